/*
 * Invite screen with two tabs: an invite-record list and an invite-link page. The pager and
 * MagicIndicator tab strip are wired the same way as on the asset-detail screen, and
 * ViewPagerHelper keeps them in sync. The title list sets both the page labels and the tab count.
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
import com.syrono.jinrong.ui.me.fragment.InviteFragment;
import com.syrono.jinrong.ui.me.fragment.InviteNoteFragment;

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

public class InviteActivity extends BaseActivity {

    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Label order must match the order of the fragments added in initView: records first, then the
     * link page.
     */
    String types[] = {"邀请记录", "邀请链接"};
    List<String> titles = Arrays.asList(types);

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("邀请好友");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        fragments.add(new InviteNoteFragment());
        fragments.add(new InviteFragment());
        VPCommonAdapter adapter = new VPCommonAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    @Override
    public int setContentView() {
        // Reuses the asset-detail layout, so that layout must keep the view_pager and
        // magic_indicator ids this class looks up.
        return R.layout.activity_asset_detail;
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so it stays two only while titles and fragments
                // stay aligned.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.blue));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                // The underline color matches the selected title color.
                linePagerIndicator.setColors(getResources().getColor(R.color.blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so swipes move the underline and update the title colors.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
