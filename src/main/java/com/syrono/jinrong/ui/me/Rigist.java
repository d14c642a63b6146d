/*
 * Registration screen: it collects a phone number, an SMS code, the password twice and a referrer
 * phone, requests an SMS code and submits the registration. The Handler passed to the verifier
 * through init(handler, 120) drives the code button: message 1 shows the remaining time and
 * message 2 re-enables the button and restores its label. getVCCode locks the button and starts
 * the verifier only after a reply whose data holds name. onClick runs check before rigister, which
 * closes the screen when rc is "0".
 */
package com.syrono.jinrong.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.WebBrowser;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.ToastTool;
import com.syrono.jinrong.util.countdown.MessageVerify2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Rigist extends BaseActivity implements View.OnClickListener {

	MessageVerify2 verify;
	
	EditText editText1; // 手机号码
	EditText editText2; // 验证码
	EditText editText3; // 密码
	EditText editText4; // 确认密码
	EditText editText5; // 推荐电话

	boolean running = false;
	Handler handler = new Handler(new Handler.Callback() {
		@SuppressLint("NewApi")
		@Override
		public boolean handleMessage(Message message) {
			// Message 1 carries the remaining time as a string of milliseconds, divided by 1000
			// for the label, e.g. "45000" shows 45.
			switch (message.what) {
			case 1:
				((TextView) findViewById(R.id.btn_code)).setText(getString(
						R.string.tv_get_code, Long.valueOf((String) message.obj) / 1000));
				break;
			case 2:
				running = false;
				findViewById(R.id.btn_code).setEnabled(true);
				((TextView) findViewById(R.id.btn_code)).setText(R.string.tv_click_getcode);
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setBack();
		setTitle("注册");

		verify = new MessageVerify2(this);
		// The verifier must exist before any click on btn_code, because getVCCode calls
		// verify.start().
		verify.init(handler, 120);

		initUI();
		findViewById(R.id.textView1).setOnClickListener(this);
		findViewById(R.id.btn_rigist).setOnClickListener(this);
		findViewById(R.id.btn_code).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls cancel on the verifier as the activity is destroyed, the counterpart of
		// verify.start() in getVCCode.
		verify.cancel();
	}

	
	@Override
	public int setContentView() {
		return R.layout.activity_rigist;
	}

	
	/**
	 * This must run before any click handling or check, which read these fields.
	 */
	public void initUI() {
		editText1 = (EditText) findViewById(R.id.editEdit1);
		editText2 = (EditText) findViewById(R.id.editEdit2);
		editText3 = (EditText) findViewById(R.id.editEdit3);
		editText4 = (EditText) findViewById(R.id.editEdit4);
		editText5 = (EditText) findViewById(R.id.editEdit5);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView1:
			startActivity(new Intent(this, WebBrowser.class)
					.putExtra("title", "平台注册协议")
					.putExtra("url", "file:///android_asset/rigitst_protocol.html"));
			break;
		case R.id.btn_rigist:
			if (check()) {
				rigister();
			}
			break;
		case R.id.btn_code:
			// An empty phone field blocks the code request with a hint and a shake; the phone
			// format is not checked.
			if (TextUtils.isEmpty(editText1.getText().toString())) {
				showToast(R.string.HINT_USER_TEL);
				CommonUtils.startShakeAnim(this, editText1);
			} else {
				getVCCode();
			}
			break;
		}
	}
	

	/**
	 * 注册
	 */
	public void rigister() {
		// The referrer phone is sent even when empty. editText4 is not sent because check has
		// already matched it against editText3, and agree is fixed at "1" because check requires
		// the checkbox.
		OkHttpUtils.post()
				.addParams("phone", editText1.getText().toString())
				.addParams("valiCode", editText2.getText().toString())
				.addParams("password", editText3.getText().toString())
				.addParams("recommendPhone", editText5.getText().toString())
				.addParams("agree", "1")
				.url("https://www.lending-site.example/user/doNewRegisterApp.html").build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Logger.i("获取验证码 -err -- " + e.toString());
						showToast(R.string.HINT_REQUEST_FAILED);
					}

					@Override
					public void onResponse(String response, int id) {
						Logger.i("获取验证码 - " + response);

						try {
							JSONObject object = new JSONObject(response);
							// A reply without a data object throws JSONException and ends in the
							// catch, so the user sees nothing.
							JSONObject data = object.getJSONObject("data");
							String rc = object.getString("rc");
							// The server message in data.name is shown whatever rc is; only rc "0"
							// closes the screen.
							if (data.has("name")) {
								String name = data.getString("name");
								ToastTool.showToast(name);
							}
							if ("0".equals(rc)) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	

	/**
	 * 获取验证码
	 */
	public void getVCCode() {
		OkHttpUtils.get()
			.addParams("mobile", editText1.getText().toString())
			.url("https://www.lending-site.example/user/sms.html")
			.build()
			.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							Logger.i("获取验证码 -err -- " + e.toString());
							showToast(R.string.HINT_REQUEST_FAILED);
						}

						@Override
						public void onResponse(String response, int id) {
							Logger.i("获取验证码 - " + response);

							try {
								JSONObject object = new JSONObject(response);
								JSONObject data = object.getJSONObject("data");
								
								// Presence of data.name is the only success test, so any reply
								// carrying a message starts the countdown and locks the button.
								if (data.has("name")) {
									String name = data.getString("name");
									verify.start();
									running = true;
									findViewById(R.id.btn_code)
											.setEnabled(false);
									ToastTool.showToast(name);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
	}
	
	
	/**
	 * Checks the fields in screen order and stops at the first problem, giving one toast and
	 * shaking that field. Mismatched passwords shake both password fields, and the agreement
	 * checkbox is checked last. Example: phone and code filled but password empty gives only
	 * HINT_PWD.
	 */
	private boolean check() {
		boolean ok;
		
		if (TextUtils.isEmpty(editText1.getText().toString())) {
			showToast(R.string.HINT_USER_TEL);
			CommonUtils.startShakeAnim(this, editText1);
			ok = false;
		} else if(TextUtils.isEmpty(editText2.getText().toString())){
			showToast(R.string.HINT_USER_VCODE);
			CommonUtils.startShakeAnim(this, editText2);
			ok = false;
		} else if(TextUtils.isEmpty(editText3.getText().toString())){
			showToast(R.string.HINT_PWD);
			CommonUtils.startShakeAnim(this, editText3);
			ok = false;
		} else if(TextUtils.isEmpty(editText4.getText().toString())){
			showToast(R.string.HINT_CONFIM_PWD);
			CommonUtils.startShakeAnim(this, editText4);
			ok = false;
		} else if (!editText3.getText().toString().equals(editText4.getText().toString())) {
			showToast(R.string.HINT_PWD_EQUA);
			CommonUtils.startShakeAnim(this, editText3);
			CommonUtils.startShakeAnim(this, editText4);
			ok = false;
		} else if (!((CheckBox)findViewById(R.id.checkbox)).isChecked()) {
			showToast("您未同意用户协议");
			ok = false;
		} else {
			ok = true;
		}	
		return ok;
	}
}
