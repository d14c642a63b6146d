/*
 * Key-value storage for the whole app, held in one private preferences file named "config". Saves
 * use apply, so the disk write happens in the background, but later reads see the new value at
 * once.
 */
package com.syrono.jinrong.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives defValue when the key is absent. If the key holds a value of another type, the call
     * throws ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * apply does not report failure, so a write error goes unnoticed.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
