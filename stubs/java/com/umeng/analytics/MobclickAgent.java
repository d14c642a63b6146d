// Stand-in for the Umeng analytics SDK (not served by the registry): a remote analytics service, so
// this stand-in sends nothing anywhere and its bodies are empty on purpose.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
