/*
 * Shows the phone number saved under the TEL preference and copies it to the clipboard when the
 * copy button is tapped, confirming with a toast.
 */
package com.syrono.jinrong.ui.me.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.fragment.BaseFragment;
import com.syrono.jinrong.util.SharePrefUtil;

public class InviteFragment extends BaseFragment{

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_invite);
        // Read once, when the view is built. If the key is absent this is an empty string, which
        // is shown and copied as it is.
        final String tel = SharePrefUtil.getString(mActivity, "TEL", "");
        TextView textView = (TextView) getViewById(R.id.textView1);
        textView.setText(tel);
        getViewById(R.id.btn_clicp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tel);
                showToast("复制成功");
            }
        });
    }
}
