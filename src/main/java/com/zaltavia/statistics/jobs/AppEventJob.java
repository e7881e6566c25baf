/*
 * Stores a custom event in the app_event table and attaches it to a session. The payload is built
 * from the source and filled with device info first, because its timestamp drives the session
 * steps that follow. If the latest session's start time fails CommonUtil.isSameDay, that session
 * gets its quit time set to the event timestamp and its duration updated. When there is no
 * session, or it was closed this way, a new session is created at the event time and its id is
 * copied onto the event before the row is inserted.
 */
package com.zaltavia.statistics.jobs;

import android.content.ContentValues;
import android.content.Context;

import com.zaltavia.statistics.event.AppEventRecord;
import com.zaltavia.statistics.event.CustomEvent;
import com.zaltavia.statistics.event.SessionEvent;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;
import com.zaltavia.statistics.util.SessionUtil;

public class AppEventJob extends BaseJob {

	private Context context;
	private AppEventRecord appEvent;
	private CustomEvent source;

	/**
	 * Overwritten by loadSession in execute; the initial value is never read.
	 */
	private boolean hasSession = true;
	private boolean sessionExpired = false;
	private SessionEvent session;

	public AppEventJob(Context context, CustomEvent source) {
		this.context = context;
		this.source = source;
	}

	private boolean loadSession() {
		boolean loaded = false;
		try {
			session = SessionUtil.getLastSession();
			loaded =true;
		} catch (NoRecordException e) {
		}

		return loaded;
	}

	/**
	 * 初始化AppEvent并填充设备信息
	 */
	private void initAppEvents() {
		appEvent = source.toPayload();
		CommonUtil.fillDeviceInfo(appEvent, context);
	}

	//创建并保存新的session
	private void createEventSession() {
		SessionEvent startSession = SessionUtil.createSession(context,
				appEvent.getTimestamp(), SessionUtil.getSessionFlag());

		SessionUtil.saveSession(startSession);
	}

	private void updateEventSessionId() {
		String eventSessionId = "";

		try {
			// Reads the session back because createEventSession keeps no reference to what it
			// saved; this local variable shadows the field.
			SessionEvent session = SessionUtil.getLastSession();
			eventSessionId = session.getSessionId();
		} catch (NoRecordException e) {
			SdkLogger.debug("HandleAppEventJob", SdkLogger
					.buildCallerPrefix("updateEventSessionId")
					+ "no session");
		}

		// If the session cannot be read back, the event keeps the initial value and is still
		// saved.
		appEvent.setSessionId(eventSessionId);
	}

	private void saveAppEvents() {
		ContentValues values = appEvent.toContentValues();
		LocalDatabaseHelper.getInstance().insert(
				"app_event", null, values);
	}

	private boolean isSessionExpired() {
		boolean expired = false;
		// Requires a loaded session; execute calls this only when hasSession is true.
		long sessionStart = session.getTimestamp();

		if (!CommonUtil.isSameDay(sessionStart)) {
			SdkLogger.debug("HandleAppEventJob", SdkLogger
					.buildCallerPrefix("isSessionExpired")
					+ "session Expired session start time = " + sessionStart);
			expired = true;
		}

		return expired;
	}

	private void endExpiredSession() {
		// Sets the quit time to the event's timestamp before the duration update runs.
		SessionUtil.updateSessionQuitTime(appEvent.getTimestamp());
		SessionUtil.updateSessionDuration();
	}

	@Override
	protected void execute() {
		initAppEvents();

		hasSession = loadSession();

		if (hasSession) {
			sessionExpired = isSessionExpired();

			if(sessionExpired){//如果session是生命周期超过当天，就结束session
				endExpiredSession();
			}
		}

		if (!hasSession || sessionExpired) {//如果没有session或者超过进行了结束就需要重新创建session
			createEventSession();
			//设置对应的更新的session_id
			updateEventSessionId();
		}

		saveAppEvents();
	}

	@Override
	protected void release() {
		this.source = null;
		this.appEvent = null;
		this.context = null;
		this.session = null;
	}
}
