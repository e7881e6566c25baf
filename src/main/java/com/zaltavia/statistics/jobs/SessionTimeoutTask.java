/*
 * When the timer fires, sets the job's cancelled flag and unregisters the job. Cancellation does
 * nothing.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.listener.TimerListener;

class SessionTimeoutTask extends TimerListener{
	
	final DelayedFlushJob job;
	
	SessionTimeoutTask(DelayedFlushJob job){
		this.job = job;
	}

	@Override
	public void onTimerFired() {
		job.cancelled.set(true);
		job.unregister();
	}

	@Override
	public void onCancel() {
		
	}
}
