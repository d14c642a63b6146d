/*
 * Shows a three-page first-launch guide and auto-advances it with a countdown. initView builds the
 * pages, the dot row and a MessageVerify2 countdown that reports to MyHandler. Ticks update the
 * countdown label. When the countdown finishes, or the label is tapped, skip() moves to the next
 * page and restarts the countdown. On the last page, skip() clears the "FIRSTOPEN" preference and
 * opens Main. onPageSelected keeps the dot sizes in step with the current page.
 */
package com.syrono.jinrong.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong._IBase;
import com.syrono.jinrong.adapter.VPCommonAdapter;
import com.syrono.jinrong.ui.Main;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.SharePrefUtil;
import com.syrono.jinrong.util.countdown.MessageVerify2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Built from list and titles, which must stay the same length; both hold one entry per guide
     * page.
     */
    VPCommonAdapter adapter;
    ViewPager viewPager;
    PageIndicatorView pageIndicatorView;
    List<Fragment> list = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();
    boolean running=false;
    /**
     * Receives the countdown's messages; the same instance is passed to verify.init on every
     * restart.
     */
    MyHandler mHandlder;
    LinearLayout dotLayout;
    /**
     * One dot per page, in page order; onPageSelected reads it by position 0 to 2.
     */
    List<ImageView> dotViewList = new ArrayList<ImageView>();
    TextView countDownTv;
    MessageVerify2 verify;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guid);
        initImmersionBar();
        mHandlder=new MyHandler(this);
        // The countdown is created and started before the views are looked up; its ticks touch
        // countDownTv only later, through the handler.
        verify = new MessageVerify2(this);
        verify.init(mHandlder, 6L);
        verify.start();
        viewPager=(ViewPager) findViewById(R.id.guidViewPager);
        pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        countDownTv = (TextView) findViewById(R.id.tv_countdown);
        // Each GuidFragment learns which image to show from its "index" argument (0, 1 or 2).
        for (int i = 0; i < 3; i++) {
            GuidFragment guid = new GuidFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            guid.setArguments(bundle);
            list.add(guid);
            // Empty titles only keep titles the same size as list for the adapter.
            titles.add("");
        }
        // Pages come from the support fragment manager, so they are restored and owned by this
        // activity.
        adapter = new VPCommonAdapter(getSupportFragmentManager(), titles, list);
        viewPager.setAdapter(adapter);
        pageIndicatorView.setViewPager(viewPager);
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            // The first dot starts at 10dp to mark page 0 as selected; the rest are 7dp, all with
            // the same background.
            if (i == 0) {
                params.height = CommonUtils.dip2px(this, 10);
                params.width = CommonUtils.dip2px(this, 10);
                imageView.setBackgroundResource(R.drawable.cicle_white_bg);
            } else {
                params.height = CommonUtils.dip2px(this, 7);
                params.width = CommonUtils.dip2px(this, 7);
                imageView.setBackgroundResource(R.drawable.cicle_white_bg);
            }
            dotLayout.addView(imageView, params);
            dotViewList.add(imageView);
        }
        countDownTv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_countdown:
                skip();
                break;
        }
    }

    /**
     * Either advances one page and restarts the 6-unit countdown, or ends the guide. For example,
     * from page 0 it moves to page 1. From page 2 it saves FIRSTOPEN=false, opens Main and
     * finishes. Swiping pages calls onPageSelected only and does not restart the countdown.
     */
    public void skip() {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex < 2) {
            currentIndex++;
            viewPager.setCurrentItem(currentIndex);
            verify.init(mHandlder, 6L);
            verify.start();
        } else {
            SharePrefUtil.saveBoolean(this, "FIRSTOPEN", false);
            startActivity(new Intent(this, Main.class));
            finish();
        }
    }

    @Override
    public _IBase.TransitionMode getOverridePendingTransitionMode() {
        return _IBase.TransitionMode.FADE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < 3; i++) {

            ImageView iv = dotViewList.get(i);
            if (position == i) {
                iv.getLayoutParams().width = CommonUtils.dip2px(this, 10);
                iv.getLayoutParams().height = CommonUtils.dip2px(this, 10);
                iv.setBackgroundResource(R.drawable.cicle_white_bg);
            } else {
                iv.getLayoutParams().width = CommonUtils.dip2px(this, 7);
                iv.getLayoutParams().height = CommonUtils.dip2px(this, 7);
                iv.setBackgroundResource(R.drawable.cicle_white_bg);
            }
        }
        // The dot sizes were changed by editing existing LayoutParams in place, so a layout pass
        // must be requested for them to take effect.
        dotLayout.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Static, and it holds the activity only weakly, so queued countdown messages do not keep a
     * finished activity in memory.
     */
    private static class MyHandler extends Handler {
    	private WeakReference<GuidActivity> mActivity;

        public MyHandler(GuidActivity mActivity) {
            this.mActivity = new WeakReference<GuidActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuidActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }

            // 1: countdown tick (remaining milliseconds in obj), 2: countdown finished
            switch (msg.what) {
                case 1:
                    // msg.obj carries milliseconds as a String; dividing by 1000 shows whole
                    // seconds. For example, "5300" becomes 5.
                    theActivity.countDownTv.setText(theActivity.getString(R.string.tv_count_down, String.valueOf(Long.valueOf((String) msg.obj)/1000L)));
                    break;

                case 2:
                    // Guards against advancing or launching Main after the activity has already
                    // started finishing.
                    if (!theActivity.isFinishing()) {
                        theActivity.skip();
                    }
                    break;
            }
        }
    }
}
