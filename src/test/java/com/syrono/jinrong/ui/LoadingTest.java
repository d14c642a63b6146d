/*
 * Tests the splash screen against the in-process backend. On a fresh install its countdown leads
 * to the guide screen. Once the first-open flag is false, a tap skips straight to Main carrying
 * the fetched home data. Both tests then advance the clock further and check that no second screen
 * starts.
 */
package com.syrono.jinrong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.IndexData;
import com.syrono.jinrong.util.SharePrefUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoadingTest extends BackendTestBase {

    /** A fresh install: the countdown shows 3, 2, 1, then the guide opens, once. */
    @Test
    public void countdownToGuideOnce() {
        Loading loading = open(Loading.class);
        String shown = "";
        // Each pass records the label, checks that nothing has started yet and advances one
        // second. Three passes collect 3, 2, 1 before the guide is started.
        for (int i = 0; i < 3; i++) {
            shown += loading.countDownTv.getText() + ",";
            assertNull(started());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("跳过 3,跳过 2,跳过 1,.ui.home.GuidActivity", shown + started().getComponent().getShortClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(started());
    }

    /** A later start: a tap opens Main at once with the fetched home data; the countdown's end adds nothing. */
    @Test
    public void tapToMainWithHomeData() {
        // The flag is saved before the screen opens, so it starts as a later launch.
        SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "FIRSTOPEN", false);
        final Loading loading = open(Loading.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the fetched data first ensures the tap passes it on in the Main
                // intent.
                return loading.data != null;
            }
        });
        click(loading, R.id.tv_countdown);
        Intent main = started();
        assertEquals(".ui.Main 5", main.getComponent().getShortClassName() + " "
                + ((IndexData) main.getParcelableExtra(IndexData.class.getName())).getUserCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(started());
    }
}
