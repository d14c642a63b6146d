// Stand-in for the MagicIndicator library (not served by the registry): a view drawn over the tab row
// that marks the selected title (title's left/right are in the indicator's coordinates).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onPageSelected(int index, View title);
}
