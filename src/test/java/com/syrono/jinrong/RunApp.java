/*
 * Runs the app end to end off-device. main drives JUnit on the nested Robolectric test, prints any
 * failure traces and exits with 0 or 1. The test starts the in-process backend with port 0 and
 * points the app at it through the jinrong.server property. It then launches the package's
 * launcher activity and advances the main looper for forty simulated seconds. Along the way it
 * follows each activity the app starts and prints the visible text of every screen it leaves, and
 * of the last one.
 */
package com.syrono.jinrong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in and then the app the way Android does, under Robolectric (its host
 * here), and prints each screen it reaches. Not a test: `mvn -q test-compile exec:exec@run-app`.
 */
public class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a calling script tell a pass from a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {
        @Test
        public void launch() throws Exception {
            BackendServer server = BackendServer.start(0);
            System.setProperty("jinrong.server", server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = start(intent);
            // A second at a time: countdowns run, backend answers arrive, started screens open.
            for (int second = 0; second < 40; second++) {
                // Real time passes so that answers from the backend's threads can reach the main
                // looper before it is advanced.
                Thread.sleep(200);
                // idleFor moves the simulated clock one second and runs everything that is due, so
                // delayed posts such as countdown ticks fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent next = shadowOf(app).getNextStartedActivity();
                // At most one started activity is followed per second, and the screen being left
                // is printed first.
                if (next != null) {
                    print(screen);
                    screen = start(next);
                }
            }
            print(screen);
            server.stop();
        }

        private static Activity start(Intent intent) throws Exception {
            // The class comes from the intent's component, so every followed intent must name an
            // explicit component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        private static void print(Activity screen) {
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getClass().getSimpleName() + texts);
        }

        private static void collect(View view, StringBuilder texts) {
            // A view that is not visible is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append(" | ").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
