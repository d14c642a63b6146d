/*
 * Shows the user's red packets in three swipeable CouponFragment pages under a MagicIndicator tab
 * strip. The titles 未使用, 已使用 and 已过期 are paired by position with fragments built from 0, 2 and -1,
 * and both VPCommonAdapter and the navigator read their counts from these lists.
 * initMagicIndicator runs after viewPager is assigned, since title clicks and ViewPagerHelper.bind
 * use that field.
 */
package com.syrono.jinrong.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.VPCommonAdapter;
import com.syrono.jinrong.ui.me.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyWalletActivity extends BaseActivity {

    ViewPager viewPager;

    /**
     * Filled in initView; its order must follow types, because pages and tabs are matched by
     * index.
     */
    List<Fragment> fragments = new ArrayList<>();

    String[] types = {"未使用","已使用","已过期"};

    /**
     * Fixed-size list backed by types; its three entries set the number of tabs.
     */
    List<String> titles = Arrays.asList(types);

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("我的红包");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The arguments are handed to CouponFragment unchanged; only their position links each
        // fragment to a title.
        fragments.add(CouponFragment.getInstance(0));
        fragments.add(CouponFragment.getInstance(2));
        fragments.add(CouponFragment.getInstance(-1));
        VPCommonAdapter adapter = new VPCommonAdapter(getSupportFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    @Override
    public int setContentView() {
        // Shares the activity_asset_detail layout, which must provide view_pager and
        // magic_indicator.
        return R.layout.activity_asset_detail;
    }

    private void initMagicIndicator(){
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip instead of making it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts titles, not fragments, so the two lists must have the same length or a
                // tab would lack a page.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour moves between black_ and blue as its page is scrolled into or
                // out of selection.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.blue));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);//设置指示器模式
                indicator.setColors(getResources().getColor(R.color.blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Binding keeps the indicator and pager in step: swipes move the indicator and selected
        // title, and title taps move the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

}
