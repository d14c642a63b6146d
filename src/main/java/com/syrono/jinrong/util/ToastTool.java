/*
 * Shows a short toast with the given text, using the application instance as its context.
 */
package com.syrono.jinrong.util;

import android.widget.Toast;

import com.syrono.jinrong.MyApplication;

public class ToastTool {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
