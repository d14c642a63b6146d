/*
 * First step of password reset: the phone number, SMS code and resend countdown. getVCCode
 * requests a code for the entered number; on success it starts MessageVerify2 and disables the
 * code button. The handler receives what=1 messages that show the remaining seconds and a what=2
 * message that re-enables the button. identify sends the phone and code with step "1". On an "rc"
 * of "0", it stores both on the Forget activity and moves the pager to item 1, where the reset
 * page reads them.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.ui.me.Forget;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.ToastTool;
import com.syrono.jinrong.util.countdown.MessageVerify2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的验证码界面
 */
public class ForgetVertifyFragment extends BaseFragment implements View.OnClickListener {

    EditText editText1;
    EditText editText2;
    /**
     * Countdown helper, bound to handler in initView and cancelled in onDestroy.
     */
    MessageVerify2 verify;
    /**
     * True from a successful code request until the countdown-finished message arrives.
     */
    boolean running = false;
    /**
     * Receives the countdown messages from verify. Returning false lets Handler's own
     * handleMessage run afterwards, and the base implementation does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时刷新，obj 为剩余毫秒数
                case 1:
                    // getString needs the fragment to be attached, so the label update is skipped
                    // when it is not.
                    if (isAdded()) {
                        ((TextView) getViewById(R.id.btn_code)).setText(getString(R.string.tv_get_code, Long.valueOf((String) msg.obj) / 1000));
                    }
                    break;
                // 倒计时结束
                case 2:
                    running = false;
                    getViewById(R.id.btn_code).setEnabled(true);
                    if (isAdded()) {
                        ((TextView) getViewById(R.id.btn_code)).setText(R.string.tv_click_getcode);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forget_vertify);

        verify = new MessageVerify2(mActivity);
        // Binds the countdown to the handler before any click can start it.
        verify.init(handler, 120);
        editText1 = (EditText) getViewById(R.id.editEdit1);
        editText2 = (EditText) getViewById(R.id.editEdit2);
        getViewById(R.id.btn_code).setOnClickListener(this);
        getViewById(R.id.btn_forget).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by getVCCode when the fragment is destroyed.
        verify.cancel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget:
                if(check()){
                    identify();
                }
                break;
            case R.id.btn_code:
                // A code request needs only the phone number; the code field is not checked here.
                if (TextUtils.isEmpty(editText1.getText().toString())) {
                    showToast("请输入手机号");
                    CommonUtils.startShakeAnim(mActivity, editText1);
                } else {
                    getVCCode();
                }
                break;
        }
    }

    /**
     * 校验手机号和验证码
     */
    public void identify() {
        // The verification stage of the request that the reset page later sends with step "2"; pwd
        // is sent empty here.
        OkHttpUtils.get()
                .addParams("mobilePhone", editText1.getText().toString())
                .addParams("valiCode", editText2.getText().toString())
                .addParams("pwd", "")
                .addParams("step", "1")
                .url("https://www.p2p-lender.example/user/getpwdApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(mActivity.getString(R.string.HINT_REQUEST_FAILED));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i("验证 -- " + response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String rc = object.getString("rc");
                            if ("0".equals(rc)) {
                                ((Forget) getActivity()).tel = editText1.getText().toString();
                                ((Forget) getActivity()).code = editText2.getText().toString();
                                ((Forget) getActivity()).setCurrentItem(1);
                            } else {
                                showToast("验证出错");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks the phone number first, then the code. Unlike the reset page, it only shows a toast
     * and has no shake animation.
     */
    public boolean check() {
        boolean isCorrent = false;
        if (TextUtils.isEmpty(editText1.getText().toString())) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(editText2.getText().toString())) {
            showToast("请输入验证码");
        } else {
            isCorrent = true;
        }
        return isCorrent;
    }

    /**
     * 获取验证码
     */
    public void getVCCode() {

        OkHttpUtils.get()
                .addParams("mobilePhone", editText1.getText().toString())
                .url("https://www.p2p-lender.example/user/getMsgCaptchaApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call,Exception e, int id) {
                        Logger.i("获取验证码 -err -- " + e.toString());
                        showToast(mActivity.getString(R.string.HINT_REQUEST_FAILED));
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        Logger.i("获取验证码 - " + response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            // "data" is read before "rc" is checked, so a reply without a "data"
                            // object throws JSONException and the countdown never starts.
                            JSONObject object1 = object.getJSONObject("data");
                            String rc = object.getString("rc");
                            if ("0".equals(rc)) {
                                // "des" is optional; when present, it is shown as a toast.
                                if (object1.has("des")) {
                                    String msg = object1.getString("des");
                                    ToastTool.showToast(msg);
                                }
                                // The countdown starts only after the server confirms sending. The
                                // button stays disabled until the what=2 message re-enables it.
                                verify.start();
                                running = true;
                                getViewById(R.id.btn_code).setEnabled(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
