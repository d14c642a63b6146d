/*
 * Pager adapter over a list of fragments that the caller owns. Position i is the list's element i,
 * and the page count is the list's size.
 */
package com.syrono.jinrong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainViewPagerChangeAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> pages;

    public MainViewPagerChangeAdapter(ArrayList<Fragment> pages, FragmentManager fm) {
        super(fm);
        // Kept by reference, not copied, so later changes to the caller's list change what getItem
        // and getCount return.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
