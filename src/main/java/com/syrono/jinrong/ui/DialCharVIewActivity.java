/*
 * Activity whose only customization is its layout, R.layout.view_1, returned from setContentView;
 * initView just defers to BaseActivity.
 */
package com.syrono.jinrong.ui;

import android.os.Bundle;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;

public class DialCharVIewActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.view_1;
    }
}
