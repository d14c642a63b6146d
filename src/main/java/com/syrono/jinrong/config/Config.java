/*
 * App-wide settings: init sets logging and runs one of two mode hooks, and static helpers read the
 * current user's id and the stored session id.
 */
package com.syrono.jinrong.config;

import android.text.TextUtils;

import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.util.Logger;
import com.syrono.jinrong.util.SharePrefUtil;

import java.text.DecimalFormat;

/**
 * 参数
 */
public class Config {
    // debug模式
    public static boolean isDebug = false;
    public static boolean isPrint=false;
    static Config config=null;
    /**
     * Always two decimals with at least one integer digit: 5 gives "5.00", 1234.567 gives
     * "1234.57".
     */
    public final static DecimalFormat price_df=new DecimalFormat("######0.00");
    public void init() {
        // Logging follows isPrint; isDebug only picks the mode hook.
        Logger.isDebug = isPrint;
        if (isDebug) {
            debugMode();
        } else {
            onlineMode();
        }
    }
    /**
     * Creates the instance on first call, then returns that same one.
     */
    public static Config get(){
        if(config==null){
            config= new Config();
        }
        return config;
    }
    public void debugMode() {
    }

    public void onlineMode() {
    }


    public static boolean isLogin(){
        User usr=MyApplication.getInstance().getCurrentUser();

        return !TextUtils.isEmpty(usr.getUserId());
    }

    /**
     * Null or empty stored values both come back as an empty string.
     */
    public static String getSession(){
        String sessionId = SharePrefUtil.getString(MyApplication.getInstance().getApplicationContext(), "SESSIONID", "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return sessionId;
    }
}
