/*
 * Final page of the password-reset flow: a success layout whose underlined login text, when
 * tapped, finishes the hosting activity.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.fragment.BaseFragment;

/**
 * 忘记密码完成界面
 */
public class ForgetCompleteFragment extends BaseFragment {

    TextView tvLogin;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_forget_sucess);

        tvLogin = (TextView) getViewById(R.id.btn_login);
        //给文字添加下划线
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole activity that holds the reset steps, not just this page.
                getActivity().finish();
            }
        });
    }
}
