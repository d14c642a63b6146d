// Stand-in for the MagicIndicator library (not served by the registry): a tab title in its normal
// colour, or its selected colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;
    private boolean selectedPage;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        onSelectedChange(selectedPage);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        onSelectedChange(selectedPage);
    }

    @Override
    public void onSelectedChange(boolean selected) {
        selectedPage = selected;
        setTextColor(selected ? selectedColor : normalColor);
    }
}
