/*
 * Schedules a callback so that it fires about delayTime milliseconds after startTime rather than
 * after the call. Time already spent since startTime is subtracted. The callback is posted through
 * GameSdkApplication.postDelayed.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

public class TimeDelayUtils {

    public static void start(final long startTime, long delayTime, final Callback callback) {
        long deltaTime = Math.abs(System.currentTimeMillis() - startTime);
        // The remaining wait is clamped to the range from 0 to delayTime. With a delay of 5000,
        // elapsed 2000 gives 3000 and elapsed 6000 gives 0. Because of abs, a startTime in the
        // future also counts as elapsed.
        long remainTime = Math.min(Math.max(delayTime - deltaTime, 0), delayTime);

        GameSdkApplication.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onTimeOut();
            }
        }, remainTime);
    }

    public interface Callback {
        void onTimeOut();
    }
}
