/*
 * Builds a message dialog without a title from a layout and wires its two buttons to a listener.
 * Callers go through the Builder because the constructor is private. Each button calls the
 * listener first and dismisses afterwards, so the listener runs while the dialog is still showing.
 */
package com.syrono.jinrong.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrono.jinrong.R;

/**
 * A message with 确定 / 取消; either button tells the listener and closes the dialog.
 */
public class IAlertDialog extends Dialog {

    public interface IAlertDialogListener {
        void onConfirm();

        void onCancle();
    }

    private IAlertDialog(Context context, String content, final IAlertDialogListener listener) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ialert);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handlers call the listener without a null check, so one must be set
                // before create().
                listener.onConfirm();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle();
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String content;
        private IAlertDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setIAlertDialogListener(IAlertDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the fields as they are now. Content that was never
         * set reaches setText as null.
         */
        public IAlertDialog create() {
            return new IAlertDialog(context, content, listener);
        }
    }
}
