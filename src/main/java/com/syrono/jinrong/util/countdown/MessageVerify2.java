package com.syrono.jinrong.util.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Countdown for code buttons and splash screens: sends what=1 with the remaining milliseconds
 * (a String) to the given handler once a second, starting with the full time, then what=2.
 */
public class MessageVerify2 {
    private final Handler timer = new Handler(Looper.getMainLooper());
    private Handler target;
    private long totalMillis;
    private long remainingMillis;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingMillis <= 0) {
                target.sendEmptyMessage(2);
                return;
            }
            target.obtainMessage(1, String.valueOf(remainingMillis)).sendToTarget();
            remainingMillis -= 1000;
            timer.postDelayed(this, 1000);
        }
    };

    public MessageVerify2(Context context) {
    }

    public void init(Handler handler, long seconds) {
        timer.removeCallbacks(tick);
        target = handler;
        totalMillis = seconds * 1000;
    }

    public void start() {
        timer.removeCallbacks(tick);
        remainingMillis = totalMillis;
        tick.run();
    }

    public void cancel() {
        timer.removeCallbacks(tick);
    }
}
