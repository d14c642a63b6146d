/*
 * Plain money record with getters only, and no setters in this class. Amounts, times and status
 * are kept as text exactly as received.
 */
package com.syrono.jinrong.bean;

/**
 * One money record (fund detail, recharge, withdrawal, investment).
 */
public class AssetNote {
    /**
     * Text only; nothing in this class parses it into a number.
     */
    String money;
    String addTime;
    String remark;
    String status;
    String hkTime;

    public String getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getHkTime() {
        return hkTime;
    }
}
