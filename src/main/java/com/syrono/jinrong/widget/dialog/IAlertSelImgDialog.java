/*
 * Shows three choices from a layout. A tap reports the chosen one as 1, 2 or 3 and then dismisses
 * the dialog.
 */
package com.syrono.jinrong.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.syrono.jinrong.R;

/**
 * The gift choice for a purchase: tapping choice k (1..3) reports k and closes the dialog.
 */
public class IAlertSelImgDialog extends Dialog {

    public interface ISelImgListener {
        void onResult(int op);
    }

    public IAlertSelImgDialog(Context context, final ISelImgListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sel_img);
        int[] ids = {R.id.btn_op1, R.id.btn_op2, R.id.btn_op3};
        for (int i = 0; i < ids.length; i++) {
            // Each iteration gets its own final copy, so each handler keeps its own number. Index
            // 0 maps to 1, so btn_op3 reports 3.
            final int op = i + 1;
            findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onResult(op);
                    dismiss();
                }
            });
        }
    }
}
