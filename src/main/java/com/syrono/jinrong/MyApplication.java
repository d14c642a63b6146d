/*
 * Holds state for the whole process. onCreate stores the instance for getInstance and initialises
 * Config, and the current user is kept here so every screen reads the same one.
 */
package com.syrono.jinrong;

import android.app.Application;

import com.syrono.jinrong.bean.User;
import com.syrono.jinrong.config.Config;

public class MyApplication extends Application {
    private static MyApplication instance;
    // The logged-in user; an empty User (no userId) means logged out.
    private User user;

    public static MyApplication getInstance() {
        // Gives null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Config.get().init();
    }

    public User getCurrentUser() {
        // This method never returns null. Before a login, or after setUser(null), it creates and
        // keeps an empty User, which means logged out.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
