// Stand-in for the SlantedTextView library (not served by the registry): draws its text in white on a
// coloured diagonal band across the view's top-right corner.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        band.setColor(Color.rgb(66, 145, 241));
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setSlantedBackgroundColor(int color) {
        band.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The band lies between the diagonal (0,0)-(w,h) and the line (w/2,0)-(w,h/2).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w / 2, 0);
        path.lineTo(w, h / 2);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, band);
        // The text runs along the band's middle line, centred on it.
        float cx = w * 5 / 8;
        float cy = h * 3 / 8;
        label.setTextSize(Math.min(w, h) * 0.18f);
        canvas.save();
        canvas.rotate((float) Math.toDegrees(Math.atan2(h, w)), cx, cy);
        canvas.drawText(text, cx, cy - (label.ascent() + label.descent()) / 2, label);
        canvas.restore();
    }
}
