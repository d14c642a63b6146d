/*
 * Form that binds an email to the current user. The button checks that the field is not empty,
 * then sends a GET request to the server's sendEmailApp endpoint with the email and userId. The
 * activity closes only when the JSON reply's "rc" field is "0".
 */
package com.syrono.jinrong.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmail extends BaseActivity implements View.OnClickListener {

    EditText editText;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("绑定邮箱");
        editText = (EditText) findViewById(R.id.editEdit1);
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_me_bind_email;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Only emptiness is checked; the text's format is not validated before sending.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    showToast("请输入邮箱账号");
                } else {
                    bindEmail();
                }
                break;
        }
    }

    public void bindEmail() {
        // The email and userId travel as query parameters. The userId comes from the
        // application-wide current user, which must already be set.
        OkHttpUtils.get().addParams("email", editText.getText().toString())
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .url("https://www.lender-app.example/user/sendEmailApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or HTTP failures show a generic failure hint and keep the screen
                        // open.
                        showToast(R.string.HINT_REQUEST_FAILED);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String ret = jsonObject.getString("rc");
                            // "rc" equal to "0" means success. Any other value shows a failure
                            // toast and keeps the form.
                            if ("0".equals(ret)) {
                                showToast("绑定成功");
                                finish();
                            } else {
                                showToast("绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
