/*
 * Second step of password reset. check validates the two password fields locally; identify then
 * posts the phone number and SMS code saved on the Forget activity by the verification step,
 * together with the new password and step "2". On an "rc" of "0", identify moves the host's pager
 * to item 2, the completion page. The fragment depends on being hosted by Forget with tel and code
 * already set.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.ui.me.Forget;
import com.syrono.jinrong.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的重置密码
 */
public class ForgetResetFragment extends BaseFragment implements View.OnClickListener {

    EditText editText1;
    EditText editText2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forget_modify);

        editText1 = (EditText) getViewById(R.id.editEdit1);
        editText2 = (EditText) getViewById(R.id.editEdit2);
        // The modify button is the only view wired to onClick.
        getViewById(R.id.btn_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                if(check()){
                    // No request is sent unless all three local checks pass.
                    identify();
                }
                break;
        }
    }

    public void identify() {
        // tel and code are read from the Forget activity, where the verification step stored them;
        // the casts require that activity as host.
        OkHttpUtils.post()
                .addParams("mobilePhone", ((Forget) getActivity()).tel)
                .addParams("valiCode", ((Forget) getActivity()).code)
                .addParams("pwd", editText1.getText().toString())
                .addParams("step", "2")
                .url("https://www.p2p-lender.example/user/getpwdApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(mActivity.getString(R.string.HINT_REQUEST_FAILED));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            String rc = object.getString("rc");
                            if ("0".equals(rc)) {
                                ((Forget) getActivity()).setCurrentItem(2);
                            } else {
                                // Every non-zero "rc" shows this same message.
                                showToast("验证出错");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Checks in order: new password empty, confirmation empty, then mismatch. The first check that
     * fails shows a toast, shakes the field or fields involved and returns false. For "abc" and
     * "abd", both fields are filled, so the mismatch branch shakes both.
     */
    public boolean check() {
        boolean isCorrent = false;
        if (TextUtils.isEmpty(editText1.getText().toString())) {
            showToast("请输入新密码");
            CommonUtils.startShakeAnim(mActivity, editText1);
        } else if (TextUtils.isEmpty(editText2.getText().toString())) {
            showToast("请再次输入确认密码");
            CommonUtils.startShakeAnim(mActivity, editText2);
        } else if (!editText1.getText().toString().equals(editText2.getText().toString())) {
            showToast("密码不一致");
            CommonUtils.startShakeAnim(mActivity, editText1);
            CommonUtils.startShakeAnim(mActivity, editText2);
        } else {
            isCorrent = true;
        }
        return isCorrent;
    }

}
