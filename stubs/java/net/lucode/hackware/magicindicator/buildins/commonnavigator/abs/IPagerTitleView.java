// Stand-in for the MagicIndicator library (not served by the registry): a tab title view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelectedChange(boolean selected);
}
