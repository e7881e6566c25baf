/*
 * Timer listener for one ActivityTimerJob: when the timer fires it stops that job from posting its
 * upload and unregisters itself.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.listener.TimerListener;

class ActivityStartCallback extends TimerListener {

    final ActivityTimerJob task;

    ActivityStartCallback(ActivityTimerJob task) {
        this.task = task;
    }


    @Override
    public void onTimerFired() {
        task.enabled = false;
        task.unregister();
    }

    @Override
    public void onCancel() {

    }
}
