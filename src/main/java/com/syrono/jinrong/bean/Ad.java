package com.syrono.jinrong.bean;

/**
 * One home banner slide: a local image, the page it opens, and an image url (set empty by Home).
 */
public class Ad {
    String imageUrl;
    String url;
    int drawableImg;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawableImg() {
        return drawableImg;
    }

    public void setDrawableImg(int drawableImg) {
        this.drawableImg = drawableImg;
    }
}
