// Stand-in for the MagicIndicator library (not served by the registry): a tab title that takes the
// colour of its state (here the same as SimplePagerTitleView: the switch happens on selection).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
