package com.syrono.jinrong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.MyApplication;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Loading;
import com.syrono.jinrong.ui.Main;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HeartBeatControlTest extends BackendTestBase {

    /** The splash starts the heartbeat, which logs the stored user in again; the Me tab then shows the user. */
    @Test
    public void heartbeatLogsTheStoredUserIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The heartbeat is a process-wide singleton; an earlier test's one holds that test's application.
        HeartBeatControl.createHeartBeat(app).stopHeartBeat();
        Field single = HeartBeatControl.class.getDeclaredField("g_Instance");
        single.setAccessible(true);
        single.set(null, null);
        Main main = open(Main.class);
        click(main, R.id.radio_me);
        final View me = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        try {
            open(Loading.class);
            settle();
            assertEquals("登录/注册", text(me, R.id.tv_user_name)); // nothing stored, nobody logged in
            HeartBeatControl.createHeartBeat(app).stopHeartBeat();

            SharePrefUtil.saveString(app, "TEL", RICH_PHONE);
            SharePrefUtil.saveString(app, "PWD", RICH_PWD);
            open(Loading.class);
            waitForText(me, R.id.tv_user_name, "理财用户0001");
            assertFalse(server.requested("password="));

            // Later ticks refresh a logged-in user from the backend, and send nothing after a logout.
            Field task = HeartBeatControl.class.getDeclaredField("timerTask");
            task.setAccessible(true);
            TimerTask tick = (TimerTask) task.get(HeartBeatControl.createHeartBeat(app));
            MyApplication.getInstance().getCurrentUser().setUseMoney("0");
            tick.run();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "50000.00".equals(MyApplication.getInstance().getCurrentUser().getUseMoney());
                }
            });
            settle(); // the user-info answers that the logins asked for land before the logout
            me.findViewById(R.id.btn_unlogin).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            waitForText(me, R.id.tv_user_name, "登录/注册");
            tick.run();
            settle();
            assertEquals("登录/注册", text(me, R.id.tv_user_name));
        } finally {
            HeartBeatControl.createHeartBeat(app).stopHeartBeat();
        }
    }
}
