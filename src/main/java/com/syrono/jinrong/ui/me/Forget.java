/*
 * Three-step forgot-password flow. The steps are verify, reset and complete, each a fragment in a
 * pager the user cannot swipe. Movement happens only through setCurrentItem, which also highlights
 * the step label for steps 1 and 2. tel and code are public so the steps can share them through
 * the activity.
 */
package com.syrono.jinrong.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.adapter.MainViewPagerChangeAdapter;
import com.syrono.jinrong.ui.me.fragment.ForgetCompleteFragment;
import com.syrono.jinrong.ui.me.fragment.ForgetResetFragment;
import com.syrono.jinrong.ui.me.fragment.ForgetVertifyFragment;
import com.syrono.jinrong.widget.CustomViewPager;

import java.util.ArrayList;

public class Forget extends BaseActivity{

	public String tel;
	public String code;
	CustomViewPager viewPager;
	ForgetVertifyFragment vertify;
	ForgetResetFragment reset;
	ForgetCompleteFragment sucess;
	ArrayList<Fragment> pages = new ArrayList<Fragment>();
	MainViewPagerChangeAdapter pagerAdapter;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setBack();
		setTitle("忘记密码");
		viewPager = (CustomViewPager)findViewById(R.id.viewpager);
		vertify = new ForgetVertifyFragment();
		reset=new ForgetResetFragment();
		sucess = new ForgetCompleteFragment();
		pages.add(vertify);
		pages.add(reset);
		pages.add(sucess);
		pagerAdapter = new MainViewPagerChangeAdapter(pages, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Swiping is disabled, so a step can be skipped only through setCurrentItem.
		viewPager.setScrollable(false);
		// The support ViewPager raises a limit below 1 to 1, so neighbouring steps are still
		// created.
		viewPager.setOffscreenPageLimit(0);
	}
	@Override
	public int setContentView() {
		return R.layout.activity_me_forget;
	}
	
	/**
	 * Step 1 marks the reset label and step 2 marks the success label; step 0 changes no label.
	 * Earlier highlights are never cleared, so moving back leaves them set.
	 */
	public void setCurrentItem(int index){
		switch (index) {
		case 1:
			findViewById(R.id.tv_reset).setBackgroundResource(R.mipmap.laner);
			break;
		case 2:
			findViewById(R.id.tv_sucess).setBackgroundResource(R.mipmap.lansan);
			break;
		}
		viewPager.setCurrentItem(index, true);
	}

}
