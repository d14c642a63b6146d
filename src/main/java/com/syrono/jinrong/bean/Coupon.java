/*
 * Plain record of one coupon with getters only. The amount, minimum spend and obtain time stay as
 * text and are never parsed here.
 */
package com.syrono.jinrong.bean;

/**
 * One red packet or voucher of the user.
 */
public class Coupon {
    String ticketAmount;
    /**
     * Kept as text, so any comparison with a purchase amount needs parsing somewhere else.
     */
    String lowestMoney;
    String obtaintime;
    String label;
    String status;

    public String getTicketAmount() {
        return ticketAmount;
    }

    public String getLowestMoney() {
        return lowestMoney;
    }

    public String getObtaintime() {
        return obtaintime;
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }
}
