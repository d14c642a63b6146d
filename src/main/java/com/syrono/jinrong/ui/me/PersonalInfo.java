/*
 * Shows the signed-in user's account status: bound card count, account opening and real-name
 * state, and email binding, with buttons that lead to web account opening, the card list, password
 * change and email binding. initView calls updateUserInfo, which asks the server for fresh user
 * data, stores it as the application's current user and then calls initUI. initUI is reached on
 * success, on a network error and on a JSON parse error, so the screen is drawn every time, from
 * the user already held when the fetch fails. The button listeners are set only inside initUI, so
 * the buttons respond only after that request has ended.
 */
package com.syrono.jinrong.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfo extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setBack();
		setTitle("个人中心");
		updateUserInfo();
	}
	
	
	@Override
	public int setContentView() {
		return R.layout.activity_me_personalinfo;
	}

	public void initUI(){
		User usr = MyApplication.getInstance().getCurrentUser();
		// is_bind_card holds the number of bound cards as a string: "0" shows the unbound text,
		// and any other value is placed into the count, e.g. "2" gives 已绑定2张卡.
		if ("0".equals(usr.getIs_bind_card())) {
			((TextView) findViewById(R.id.textView3)).setText("未绑卡");
		} else {
			((TextView) findViewById(R.id.textView3))
					.setText("已绑定" + usr.getIs_bind_card() + "张卡");
		}

		// Any apiStatus other than "0" counts as opened, so both account-opening buttons are
		// disabled and the real name takes the place of the verification state.
		if ("0".equals(usr.getApiStatus())) {
			((TextView) findViewById(R.id.textView1)).setText("未开户");
			((TextView) findViewById(R.id.textView2)).setText("未认证");
		} else {
			((TextView) findViewById(R.id.textView1)).setText("已开户");
			((TextView) findViewById(R.id.textView2)).setText(usr.getReal_name());
			findViewById(R.id.button1).setEnabled(false);
			findViewById(R.id.button2).setEnabled(false);
		}

		// Once an email is on record the email binding button is disabled.
		if (CommonUtils.isEmpty(usr.getEmail())) {
			((TextView) findViewById(R.id.textView5)).setText("未绑定");
		} else {
			((TextView) findViewById(R.id.textView5)).setText("已绑定");
			findViewById(R.id.button5).setEnabled(false);
		}

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
	}
	
	public void updateUserInfo(){
		 OkHttpUtils.get()
			.addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
			.url("https://www.lending-site.example/user/getuserinfoApp.html")
			.build()
			.execute(new StringCallback() {
		     @Override
				public void onError(Call call, Exception e, int id) {
		         Logger.i("获取用户信息 err - " + e.toString());
		         initUI();
		     }
		     @Override
				public void onResponse(String response, int id) {
		    	 Logger.i("获取用户信息 - " + response);
		    	 try {
		    		 // The reply carries the user object as a JSON string under data, with balance
		    		 // figures beside it at top level; each figure is copied onto the parsed user
		    		 // only if its key is present, so a missing key leaves the bean's own value.
		    		 JSONObject object = new JSONObject(response);
		    		 User usr = GsonTools.changeGsonToBean(object.getString("data"), User.class);
		    		 if (object.has("total")) 
		    			 usr.setTotal(object.getString("total"));
		    		 if (object.has("noUseMoney")) 
		    			 usr.setNoUseMoney(object.getString("noUseMoney"));
		    		 if (object.has("repay")) 
		    			 usr.setRepay(object.getString("repay"));
		    		 if (object.has("useMoney")) 
		    			 usr.setUseMoney(object.getString("useMoney"));
		    		 if (object.has("collection")) 
		    			 usr.setCollection(object.getString("collection"));
		    		 
		    		 // The shared user is replaced before initUI so that initUI, and later
		    		 // screens, read the fresh values.
		    		 MyApplication.getInstance().setUser(usr);
		    		 initUI();
		    		 
				} catch (JSONException e) {
					e.printStackTrace();
					// On malformed JSON the screen is drawn from the user the application already
					// holds.
					initUI();
				}
		     }
		 });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both account-opening buttons open the same web page, keyed by the current user id.
		case R.id.button1:
			startActivity(new Intent(this, WebBrowser.class)
			.putExtra("title", "开户")
			.putExtra("url", "https://www.lending-site.example/user/hfUserRegisterApp.html?userId=" + MyApplication.getInstance().getCurrentUser().getUserId()));
			break;
		case R.id.button2:
			startActivity(new Intent(this, WebBrowser.class)
					.putExtra("title", "开户")
					.putExtra("url", "https://www.lending-site.example/user/hfUserRegisterApp.html?userId=" + MyApplication.getInstance().getCurrentUser().getUserId()));
			break;
		case R.id.button3:
			startActivity(new Intent(this, MyCards.class));
			break;
		case R.id.button4:
			startActivity(new Intent(this, ModifyPwd.class));
			break;
		case R.id.button5:
			startActivity(new Intent(this, BindEmail.class));
			break;
		}
	}

}
