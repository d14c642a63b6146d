// Stand-in for the circleprogress library's DonutProgress (the served version lacks setDonut_progress):
// a ring filled clockwise from the top to the given percentage, with the number and "%" in its middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private static final int FINISHED = Color.rgb(66, 145, 241);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private String progress = "0";

    /**
     * This stub hands attrs only to View and reads no donut_* attributes, so the colours, stroke
     * width and text size are fixed here, unlike the library, which styles the ring from XML
     * attributes.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        label.setColor(FINISHED);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setDonut_progress(String percent) {
        progress = percent;
        invalidate();
    }

    public String getDonut_progress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = (size - stroke) / 2;
        box.set(cx - r, cy - r, cx + r, cy + r);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.rgb(204, 204, 204));
        canvas.drawArc(box, 0, 360, false, ring);
        float value = Math.max(0, Math.min(100, Float.parseFloat(progress)));
        ring.setColor(FINISHED);
        canvas.drawArc(box, -90, value * 360 / 100, false, ring);
        label.setTextSize(size / 5);
        canvas.drawText(progress + "%", cx, cy - (label.ascent() + label.descent()) / 2, label);
    }
}
