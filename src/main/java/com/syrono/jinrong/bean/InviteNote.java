/*
 * Plain record of one invited friend. Its snake_case field names are matched by getters of the
 * same names, and it has no setters.
 */
package com.syrono.jinrong.bean;

/**
 * One invited friend's record.
 */
public class InviteNote {
    String money;
    String add_time;
    String user_name;

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getUser_name() {
        return user_name;
    }
}
