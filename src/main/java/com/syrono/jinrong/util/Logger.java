/*
 * Debug logging under one fixed tag. i writes nothing until isDebug is set to true, and isDebug
 * starts false.
 */
package com.syrono.jinrong.util;

import android.util.Log;

public class Logger {
    public static boolean isDebug = false;
    private static final String TAG = "jinrong";

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
