/*
 * Builds page events and stores them. An event is either restored from the JSON that
 * PreferenceOperator keeps as current page info, or built from a page name plus the last activity
 * name and the last session's id. sendPageEvent converts it to a row in the app_event table, the
 * table whose count ZaltaViaManager watches to schedule uploads.
 */
package com.zaltavia.statistics.util;

import android.content.Context;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.event.AppEventRecord;
import com.zaltavia.statistics.event.PageEvent;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;

/*
 * Summary: 页面事件的创建与保存
 */
public class PageEventUtil {
	private static final String tag = PageEventUtil.class.getSimpleName();

	public static PageEvent createPageEventFromPrefs () {
		PreferenceOperator preferenceOperator = PreferenceOperator.getInstance();
		String pageEventJson = preferenceOperator.getCurrentPageInfo();
		return PageEvent.fromJson(pageEventJson);
	}

	/**
	 * 创建应用内计时事件
	 * @param pageName 记录页面名称
	 * @param startTime 动作开始的时刻
	 * @return 当前的应用内计时事件
	 */
	public static PageEvent createPageEvent (String pageName, long startTime) {
		PageEvent pageEvent = new PageEvent();
		pageEvent.setName(pageName);
		pageEvent.setActivity(PreferenceOperator.getInstance().getLastActivityName());

		try {
			// When no session is recorded, NoRecordException is logged, setSessionId is skipped,
			// and the event is still returned.
			pageEvent.setSessionId(SessionUtil.getLastSession().getSessionId());
		} catch (NoRecordException e) {
			SdkLogger.error(PageEventUtil.tag, SdkLogger.buildCallerPrefix("createPageEvent")
					+ "session is null");
		}

		pageEvent.setStartTime(startTime);
		return pageEvent;
	}

	public static void sendPageEvent (Context context, PageEvent pageEvent) {
		AppEventRecord appEventRecord = pageEvent.toEvent(context);
		// Uses the LocalDatabaseHelper singleton, so it must already be initialized, as
		// ZaltaViaManager's constructor does.
		LocalDatabaseHelper.getInstance().insert("app_event", null,
				appEventRecord.toContentValues());
	}
}
