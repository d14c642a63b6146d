// Stand-in for the MagicIndicator library (not served by the registry): a line along the bottom under
// the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode; // 0: as wide as the title; otherwise as wide as the title's text
    private Integer[] colors = {};
    private int index;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    // The line takes colors[index % colors.length].
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageSelected(int index, View title) {
        this.index = index;
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null || colors.length == 0) {
            return;
        }
        float left = title.getLeft();
        float right = title.getRight();
        if (mode != 0 && title instanceof TextView) {
            TextView text = (TextView) title;
            float half = text.getPaint().measureText(text.getText().toString()) / 2;
            float centre = (left + right) / 2;
            left = centre - half;
            right = centre + half;
        }
        paint.setColor(colors[index % colors.length]);
        canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
    }
}
