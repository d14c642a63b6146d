/*
 * Asks for text in a dialog without a title. Confirm passes true with the field's text and then
 * dismisses. Cancel dismisses without calling the listener, so this class only ever reports true.
 */
package com.syrono.jinrong.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.syrono.jinrong.R;

/**
 * Asks for a password; confirm reports the text typed, cancel only closes the dialog.
 */
public class PwdDialog extends Dialog {

    public interface AlertDialogUser {
        void onResult(boolean confirm, String editText);
    }

    public PwdDialog(Context context, final AlertDialogUser listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pwd);
        final EditText editText = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so it is whatever is typed then. An empty field
                // gives an empty string, not null.
                listener.onResult(true, editText.getText().toString());
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
