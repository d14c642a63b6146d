/*
 * Signs a user in with a phone number and password. Of the three buttons, one runs the login and
 * the other two open password recovery or registration, and the login runs only after check
 * confirms both fields are filled. A successful POST reply with rc "0" is turned into a User,
 * which gets any balance fields in the reply plus the typed credentials. The phone and password
 * are then saved to shared preferences under TEL and PWD, the user is set on the application, the
 * status change goes through LoginListenerManager, and the screen closes.
 */
package com.syrono.jinrong.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.service.LoginListenerManager;
import com.syrono.jinrong.util.AndroidBug5497Workaround;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.GsonTools;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.SharePrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class Login extends BaseActivity implements View.OnClickListener {
    /**
     * Phone number field (editText1) and password field (editText2). Both stay null until initUI
     * runs, and check and login read them on every click.
     */
    EditText editText1, editText2;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        setBack();
        setTitle("登录");
        initUI();

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        findViewById(R.id.btn_rigist).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_me_login;
    }

    public void initUI() {
        editText1 = (EditText) findViewById(R.id.editEdit1);
        editText2 = (EditText) findViewById(R.id.editEdit2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A failed check has already shown its own hint and shaken the field, so nothing
                // else happens here.
                if (check())
                    login();
                break;
            case R.id.btn_forget:
                startActivity(new Intent(this, Forget.class));
                break;
            case R.id.btn_rigist:
                startActivity(new Intent(this, Rigist.class));
                break;
        }
    }

    public void login() {
        // The phone number is captured when the request is built. The password, by contrast, is
        // read from the field again when the reply arrives, so the stored password is whatever the
        // field holds at that moment.
        final String tel = editText1.getText().toString();
        OkHttpUtils.post().addParams("phone", editText1.getText().toString()).addParams("password", editText2.getText().toString()).url("https://www.portal.example/user/doLoginApp.html")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.i("登录失败 -- " + e.toString());
                showToast(R.string.HINT_REQUEST_FAILED);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.i("登录成功 -- " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws JSONException when rc is absent, which lands in the catch
                    // below and shows the generic request-failed hint. Any rc other than "0" is
                    // reported as a wrong phone number or password.
                    String rc = object.getString("rc");
                    if ("0".equals(rc)) {
                        String data = object.getString("data");
                        User usr = GsonTools.changeGsonToBean(data, User.class);
                        // Each balance value is copied only when its key is present, so a missing
                        // key leaves whatever the parsed data gave that property.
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
                        usr.setTel(tel);
                        usr.setPassword(editText2.getText().toString());

                        // TEL and PWD are the same preference keys that ModifyPwd rewrites after a
                        // password change.
                        SharePrefUtil.saveString(Login.this, "TEL", tel);
                        SharePrefUtil.saveString(Login.this, "PWD", editText2.getText().toString());

                        // The user is stored on the application before the login-status change is
                        // signalled, and finish runs last.
                        MyApplication.getInstance().setUser(usr);
                        LoginListenerManager.changeLoginStatus();

                        finish();
                    } else {
                        showToast("手机号或者密码错误");
                    }
                } catch (JSONException e) {
                    showToast(R.string.HINT_REQUEST_FAILED);
                }
            }
        });
    }

    public boolean check() {
        // Fields are checked in order and only the first empty one is flagged. For an empty phone
        // and password "x", it shows HINT_USER_NAME, shakes editText1 and returns false.
        // TextUtils.isEmpty counts a string of spaces as filled.
        if (TextUtils.isEmpty(editText1.getText().toString())) {
            showToast(R.string.HINT_USER_NAME);
            CommonUtils.startShakeAnim(this, editText1);
            return false;
        } else if (TextUtils.isEmpty(editText2.getText().toString())) {
            showToast(R.string.HINT_PWD);
            CommonUtils.startShakeAnim(this, editText2);
            return false;

        }
        return true;
    }
}
