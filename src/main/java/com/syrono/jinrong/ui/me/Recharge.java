/*
 * Takes a recharge amount and validates it in check; on success it opens the recharge web page in
 * WebBrowser, with the current user id and the amount text appended as query parameters.
 */
package com.syrono.jinrong.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.WebBrowser;

public class Recharge extends BaseActivity implements View.OnClickListener {

	EditText editText;
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setBack();
		setTitle("用户充值");
		editText = (EditText) findViewById(R.id.editEdit1);
		findViewById(R.id.button1).setOnClickListener(this);
	}
	
	
	@Override
	public int setContentView() {
		return R.layout.activity_me_recharge;
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			if (check()) {
				// The amount is sent exactly as typed, so "150." reaches the page with its
				// trailing point.
				startActivity(new Intent(this, WebBrowser.class)
						.putExtra("title", "充值")
				.putExtra("url", "https://www.lending-site.example/user/hfNetSaveApp.html?userId=" 
							+ MyApplication.getInstance().getCurrentUser().getUserId()
							+ "&transAmt="
							+ editText.getText().toString()));
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * The regex accepts digits with an optional point and fraction, or a leading point, e.g.
	 * "120", "120.", "120.5", ".5"; signs, spaces and empty input fail with the enter-amount hint.
	 * Values that pass go through Float.parseFloat, so "99.9" gets the minimum-100 toast and "100"
	 * passes.
	 */
	public boolean check(){
		boolean ok = false;
		if(!editText.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")){
			showToast("请输入金额");
		} else if (Float.parseFloat(editText.getText().toString()) < 100) {
			showToast("充值金额不能低于100元");
		} else {
			ok = true;
		}
		return ok;
	}
}
