// Stand-in for the Umeng common SDK (not served by the registry): remote analytics set-up, so this
// stand-in sends nothing anywhere and its body is empty on purpose.
package com.umeng.commonsdk;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }
}
