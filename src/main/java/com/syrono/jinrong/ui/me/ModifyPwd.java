/*
 * Changes the logged-in user's password. The single button runs check, and only when the new
 * password and its confirmation are both filled and equal does modifyPwd POST the current user's
 * id with the new password. On rc "0" the new password replaces PWD in shared preferences, the
 * same key Login writes, then a success toast shows and the screen closes. Any other rc shows a
 * failure toast and keeps the screen open.
 */
package com.syrono.jinrong.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syrono.jinrong.BaseActivity;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.SharePrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPwd extends BaseActivity implements View.OnClickListener{

    /**
     * editText1 holds the new password and editText2 its confirmation; only editText1 is sent and
     * saved.
     */
    EditText editText1,editText2;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setBack();
        setTitle("修改密码");

        editText1 = (EditText) findViewById(R.id.editEdit1);
        editText2 = (EditText) findViewById(R.id.editEdit2);
        findViewById(R.id.btn_modify).setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_me_modifypwd;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_modify:
                if(check())
                    modifyPwd();
                break;
        }
    }

    public void modifyPwd(){
        OkHttpUtils.post()
                .addParams("userId", MyApplication.getInstance().getCurrentUser().getUserId())
                .addParams("pwd", editText1.getText().toString())
                .url("https://www.portal.example/user/doResetPwdApp.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(R.string.HINT_REQUEST_FAILED);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply that is not JSON or lacks rc only prints a stack trace. The
                            // user sees no toast and the screen stays open.
                            if ("0".equals(object.getString("rc"))) {
                                SharePrefUtil.saveString(ModifyPwd.this, "PWD", editText1.getText().toString());
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast("修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean check(){
        // Checks run in order: empty new password, then empty confirmation, then mismatch. For
        // "abc" and "abd", both fields are filled, so equals fails, HINT_PWD_EQUA shows and both
        // fields shake. The comparison is exact, so a trailing space alone counts as a difference.
        if(TextUtils.isEmpty(editText1.getText().toString())){
            showToast("请输入新密码");
            CommonUtils.startShakeAnim(this, editText1);
            return false;
        }else if(TextUtils.isEmpty(editText2.getText().toString())){
            showToast("请再次输入确认密码");
            CommonUtils.startShakeAnim(this, editText2);
            return false;
        }else if(!editText1.getText().toString().equals(editText2.getText().toString())){
            showToast(R.string.HINT_PWD_EQUA);
            CommonUtils.startShakeAnim(this, editText1);
            CommonUtils.startShakeAnim(this, editText2);
            return false;
        }
        return true;
    }


}
