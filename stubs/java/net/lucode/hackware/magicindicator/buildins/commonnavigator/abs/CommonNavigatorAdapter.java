// Stand-in for the MagicIndicator library (not served by the registry): what a CommonNavigator shows.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    // Must return a View.
    public abstract IPagerTitleView getTitleView(Context context, int index);

    // Must return a View (or null for none).
    public abstract IPagerIndicator getIndicator(Context context);
}
