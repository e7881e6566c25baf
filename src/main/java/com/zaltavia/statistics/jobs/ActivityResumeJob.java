/*
 * Records an activity resume in the local database. It loads the latest session, closes it and
 * opens a new one when SessionUtil judges the resume time to start a new session, and opens one
 * when no session exists. It then sets the previous activity row's duration to 1 if that duration
 * is still 0, inserts a new activity row built from the constructor's name and start time, and
 * stores the activity name in preferences. execute sets the session flags before buildActivity
 * reads them, so that order must be kept.
 */
package com.zaltavia.statistics.jobs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.event.ActivityRecord;
import com.zaltavia.statistics.event.SessionEvent;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.ActivityUtil;
import com.zaltavia.statistics.util.DbUtil;
import com.zaltavia.statistics.util.SdkLogger;
import com.zaltavia.statistics.util.SessionUtil;

public class ActivityResumeJob extends BaseJob {
	private String activityName;
	private long startTime;
	private Context context;
	private boolean sessionChanged = false;
	private boolean sessionLoaded = true;
	/**
	 * Becomes true only when execute creates a session in this run; buildActivity passes it on, so
	 * the new activity row records whether it opened a session.
	 */
	private boolean sessionCreated = false;

	private SessionEvent session;

	public ActivityResumeJob(Context context, String activityName,
			long startTime) {
		this.activityName = activityName;
		this.startTime = startTime;
		this.context = context;
	}

	private void saveActivity(ActivityRecord activity) {
		ContentValues values = activity.toContentValues();
		LocalDatabaseHelper.getInstance().insert(
				"activity", null, values);
	}

	// 上一条activity记录的duration为0时视为异常中断
	private boolean isLastActivityBroken() {
		 boolean brok = false;
		try {
			ActivityRecord activity = ActivityUtil.getLastActivity();
			// When there is no previous activity, NoRecordException leaves brok false, so the
			// first resume patches nothing.
			brok = activity.getDuration() == 0;
		} catch (NoRecordException e) {
		}
		return brok;
	}

	private void updateActivityDuration() {
		Cursor cursor = null;
		try {
			cursor = DbUtil
					.querySingleRow("activity");
			long id = DbUtil.getLongValue(cursor, "_id");
			ContentValues values = new ContentValues();
			// Writing 1 instead of leaving 0 means isLastActivityBroken no longer treats this row
			// as broken on a later resume.
			values.put("duration", 1);
			DbUtil.updateById("activity", id,
					values);
		} catch (NoRecordException e) {
			SdkLogger.debug("HandleActivityResumeJob",
					SdkLogger.buildCallerPrefix("updateErrorAcitivityDutation")
							+ "no activity");
		} finally {
			// Runs whether or not querySingleRow found a row.
			DbUtil.closeCursor(cursor);
		}
	}

	private boolean loadSession() {
		boolean load = false;
		try {
			session = SessionUtil.getLastSession();
			// Reached only when a session was read; otherwise load stays false and execute creates
			// a session.
			load = true;
		} catch (NoRecordException e) {
		}

		return load;
	}

	private void createSession() {
		session = SessionUtil.createSession(context, startTime,
				SessionUtil.getSessionFlag());

		SessionUtil.saveSession(session);
	}

	private void endSession() {
		SessionUtil.updateSessionDuration();
	}

	private ActivityRecord buildActivity() {
		return ActivityUtil.createActivityEvent(context, activityName,
				startTime, sessionCreated);
	}

	@Override
	protected void execute() {
		sessionLoaded = loadSession();

		if (sessionLoaded) {
			// The stored last quit time is compared with this resume's start time; a true result
			// closes the old session's duration before a replacement is created below.
			sessionChanged = SessionUtil.isNewSession(
					session.getLastQuitTime(), startTime);

			if (sessionChanged) {
				endSession();
			}
		}
		
		// For example, with no stored session, sessionLoaded is false and a session is created; a
		// loaded session not judged new keeps sessionCreated false and is reused.
		if (!sessionLoaded || sessionChanged) {
			sessionCreated = true;
			createSession();
		}
		boolean brok = isLastActivityBroken();
		if(brok){
			updateActivityDuration();
		}
		// Built after any session creation, so sessionCreated reflects this resume.
		saveActivity(buildActivity());
		
		PreferenceOperator preference = PreferenceOperator.getInstance();
		// SessionEndJob reads this name back from preferences when it is constructed.
		preference.setLastActivityName(activityName);
	}

	@Override
	protected void release() {
		// Called by BaseJob after execute finishes, even when execute fails.
		this.activityName = null;
		this.session = null;
		this.context = null;
	}
}
