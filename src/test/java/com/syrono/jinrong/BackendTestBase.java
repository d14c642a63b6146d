package com.syrono.jinrong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrono.jinrong.config.Config;
import com.syrono.jinrong.ui.me.Login;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import backend.BackendServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the job tests: the backend stand-in runs in-process and the app reaches it through
 * the base-address setting; answers arrive on the main looper, which the helpers idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    /** Seed users (stubs/backend/resources/backend/seed.json). */
    protected static final String RICH_PHONE = "13800000001", RICH_PWD = "123456";

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("jinrong.server", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for the backend's answer");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles until no request is queued or running and every answer has been handed to the app,
     * including those of requests that the answers themselves sent.
     */
    protected static void settle() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
                client.setAccessible(true);
                Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
                return calls.queuedCallsCount() + calls.runningCallsCount() == 0
                        && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /** Idles until the view shows the text. */
    protected static void waitForText(final View root, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    /** Idles until the latest toast reads the text. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the Login screen, as a user does. */
    protected static void login(String phone, String pwd) {
        final Login login = open(Login.class);
        type(login, R.id.editEdit1, phone);
        type(login, R.id.editEdit2, pwd);
        click(login, R.id.btn_login);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() && Config.isLogin();
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A local port where nothing listens: requests sent there fail as when the network is down. */
    protected static int closedPort() {
        try {
            ServerSocket socket = new ServerSocket(0);
            socket.close();
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app started last, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
