/*
 * Parcelable notice line that can be passed between screens. The Parcel constructor reads id, nid
 * and title back in the order writeToParcel writes them.
 */
package com.syrono.jinrong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home notice line; id and nid build the article's address.
 */
public class Notice implements Parcelable {
    String id;
    String nid;
    String title;

    public String getId() {
        return id;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Needed because the Parcel constructor removes the default constructor Java would otherwise
     * generate.
     */
    public Notice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order in Notice(Parcel).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nid);
        dest.writeString(this.title);
    }

    /**
     * Each readString returns the value written at the same place, null included.
     */
    protected Notice(Parcel in) {
        this.id = in.readString();
        this.nid = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a Notice.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
