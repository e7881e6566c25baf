/*
 * Closes the current activity and session at a given time. The constructor captures the last
 * activity name read from preferences. execute then applies the timestamp to that activity's
 * duration and to the session's quit time.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.util.ActivityUtil;
import com.zaltavia.statistics.util.SessionUtil;

public class SessionEndJob extends BaseJob {
	private String lastActivityName;

	private long timestamp;


	public SessionEndJob(long timestamp) {
		this.lastActivityName = PreferenceOperator.getInstance().getLastActivityName();
		this.timestamp = timestamp;
	}


	@Override
	protected void execute() {
		ActivityUtil.updateLastActivityDuration(lastActivityName, timestamp);

		SessionUtil.updateSessionQuitTime(timestamp);
	}

	@Override
	protected void release() {
	}

}
