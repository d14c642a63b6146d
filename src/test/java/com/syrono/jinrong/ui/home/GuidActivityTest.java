/*
 * Drives GuidActivity on Robolectric's paused main looper. state() snapshots the pager page, the
 * countdown text and which of three dots is widest, and ended() snapshots whether the guide is
 * finishing, what it started and the FIRSTOPEN preference. countdownAndTap advances the clock to
 * watch the countdown turn pages and a tap skip one. lastImageTap checks that the third page's
 * image ends the guide and the first page's does not.
 */
package com.syrono.jinrong.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.syrono.jinrong.BackendTestBase;
import com.syrono.jinrong.R;
import com.syrono.jinrong.ui.Loading;
import com.syrono.jinrong.util.SharePrefUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuidActivityTest extends BackendTestBase {

    private static String state(GuidActivity guide) {
        ViewGroup dots = guide.dotLayout;
        String wide = ""; // the index of the bigger dot
        for (int i = 0; i < 3; i++) {
            // A dot counts as wide when it is wider than the next one, wrapping round; widths
            // 20,10,10 give "0", because only dot 0 beats its neighbour.
            wide += dots.getChildAt(i).getWidth() > dots.getChildAt((i + 1) % 3).getWidth() ? i : "";
        }
        return guide.viewPager.getCurrentItem() + " " + guide.countDownTv.getText() + " " + wide + ",";
    }

    private static String ended(GuidActivity guide) {
        return guide.isFinishing() + " " + started().getComponent().getShortClassName() + " "
                + SharePrefUtil.getBoolean(RuntimeEnvironment.getApplication(), "FIRSTOPEN", true);
    }

    /** The countdown's end moves on, so does a tap; the third page's end opens Main and the next start skips the guide. */
    @Test
    public void countdownAndTap() {
        GuidActivity guide = open(GuidActivity.class);
        String seen = state(guide);
        // 5.5 s from the start leaves page 0 with its countdown at "跳过 1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        seen += state(guide);
        // The next 0.5 s completes the sixth second: the pager turns to page 1 and the countdown
        // starts again at 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        seen += state(guide);
        // A tap on the countdown skips straight to page 2, the third and last.
        click(guide, R.id.tv_countdown);
        seen += state(guide);
        assertFalse(guide.isFinishing());
        // Six more seconds run out the last page's countdown, which finishes the guide, starts
        // Main and sets FIRSTOPEN to false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("0 跳过 6 0,0 跳过 1 0,1 跳过 6 1,2 跳过 6 2,true .ui.Main false", seen + ended(guide));
        // With FIRSTOPEN now false, Loading's countdown tap leads to Main rather than back to the
        // guide.
        click(open(Loading.class), R.id.tv_countdown);
        assertEquals(".ui.Main", started().getComponent().getShortClassName());
    }

    /** A tap on the first page's image does nothing; on the third page's it ends the guide. */
    @Test
    public void lastImageTap() {
        GuidActivity guide = open(GuidActivity.class);
        ((GuidFragment) guide.list.get(0)).imageView.performClick();
        assertFalse(guide.isFinishing());
        guide.viewPager.setCurrentItem(2, false);
        // Idling runs the pager's pending work so the third page is in place before its image is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((GuidFragment) guide.list.get(2)).imageView.performClick();
        assertEquals("true .ui.Main false", ended(guide));
    }
}
