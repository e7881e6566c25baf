/*
 * Records an activity's time and, unless a timer fired first, asks the manager to post an upload.
 * start builds the job and registers its ActivityStartCallback with ZaltaViaManager. If the timer
 * fires, the callback clears enabled and unregisters, so a later execute skips the upload post but
 * still writes the activity duration and session quit time.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.core.listener.TimerListener;
import com.zaltavia.statistics.util.ActivityUtil;
import com.zaltavia.statistics.util.SessionUtil;

public class ActivityTimerJob extends BaseJob {

    private String activityName;
    private long duration;

    private TimerListener callback = new ActivityStartCallback(this);

    /**
     * Package-private so ActivityStartCallback can clear it; stays true until the timer fires.
     */
    boolean enabled = true;

    private ActivityTimerJob(String activityName, long startTime) {
        this.activityName = activityName;
        this.duration = startTime;
    }

    public static ActivityTimerJob start(String activityName, long startTime) {
        ActivityTimerJob startTimer = new ActivityTimerJob(activityName, startTime);
        startTimer.register();
        return startTimer;
    }

    @Override
    protected void release() {
        activityName = null;
        unregister();
    }

    @Override
    protected void execute() {
        if (enabled) {
            ZaltaViaManager.getInstance().postUploadTask(duration);
        }

        // The activity duration and session quit time are updated even when no upload is posted.
        releaseSafely();

    }

    private void releaseSafely() {
        ActivityUtil.updateLastActivityDuration(activityName, duration);
        SessionUtil.updateSessionQuitTime(duration);
    }

    private void register() {
        ZaltaViaManager.addListener(callback);
    }

    final void unregister() {
        ZaltaViaManager.removeListener(callback);
    }

}
