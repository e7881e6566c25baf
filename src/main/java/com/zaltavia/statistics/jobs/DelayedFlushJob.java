/*
 * Waits until one second after its start time and then triggers an upload, unless it has been
 * cancelled or the manager does not allow uploading. start registers a SessionTimeoutTask listener
 * bound to this job. cancelled is checked before and after the wait, so a cancel during the sleep
 * still stops the upload.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.core.listener.TimerListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class DelayedFlushJob extends BaseJob {

    private long delayStart;

    /**
     * AtomicBoolean, so a set from another thread during the sleep is seen by the recheck.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);

    private TimerListener callback = new SessionTimeoutTask(this);

    private DelayedFlushJob(long currentTime) {
        this.delayStart = currentTime;
    }

    public static DelayedFlushJob start(long start) {
        DelayedFlushJob scheduler = new DelayedFlushJob(start);
        scheduler.releaseSafely();
        return scheduler;
    }

    private void releaseSafely() {
        ZaltaViaManager.addListener(callback);
    }

    @Override
    protected void release() {
        unregister();
    }

    final void unregister() {
        ZaltaViaManager.removeListener(callback);
    }

    @Override
    protected void execute() {
        if (cancelled.get()) {
            return;
        }
        try {
            long loopTime = 1000L;
            long now = System.currentTimeMillis();
            // Remaining wait: with delayStart 300 ms ago, sleep is 700 ms; once 1000 ms or more
            // have passed, nothing sleeps.
            long sleep = loopTime - (now - delayStart);
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
            if (!cancelled.get()) {
                ZaltaViaManager client = ZaltaViaManager.getInstance();
                if (client.canUpload()) {
                    client.triggerUpload();
                }
            }
        } catch (InterruptedException e) {
        }
    }

}
