/*
 * The logged-in user with money totals, verification flags and bound cards. Every value, amounts
 * and flags included, is held as a string, so callers compare text rather than numbers.
 */
package com.syrono.jinrong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user as the backend sends it; a new User (no userId) means logged out.
 */
public class User {
    String userId;
    String member_name;
    String useMoney;
    String total;
    String collection;
    String noUseMoney;
    String repay;
    String is_bind_card;
    String is_certification;
    String apiStatus;
    String real_name;
    String email;
    String tel;
    String password;
    /**
     * Starts as an empty list, so a new User has no cards rather than a null list.
     */
    List<Bank> banks = new ArrayList<>();

    /**
     * Null for a new User, which means logged out.
     */
    public String getUserId() {
        return userId;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setNoUseMoney(String noUseMoney) {
        this.noUseMoney = noUseMoney;
    }

    public void setRepay(String repay) {
        this.repay = repay;
    }

    /**
     * A string flag, not a boolean, so checks compare text.
     */
    public String getIs_bind_card() {
        return is_bind_card;
    }

    public String getIs_certification() {
        return is_certification;
    }

    public String getApiStatus() {
        return apiStatus;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getEmail() {
        return email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the live list, so a caller that adds or removes cards changes this user.
     */
    public List<Bank> getBanks() {
        return banks;
    }

    /** One bound bank card. */
    public static class Bank {
        String name;
        String card;
        String cardId;

        public String getName() {
            return name;
        }

        public String getCard() {
            return card;
        }

        public String getCardId() {
            return cardId;
        }
    }
}
