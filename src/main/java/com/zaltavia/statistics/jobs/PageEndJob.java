/*
 * Closes the current page recorded by PageStartJob. It reads the page saved in preferences and
 * checks it against the last session, the last activity and this page name; on a match it sets the
 * page's duration and sends it. In every path past the early returns the stored page info is
 * cleared, so a mismatched page is dropped without being sent.
 */
package com.zaltavia.statistics.jobs;

import android.content.Context;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.event.PageEvent;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.PageEventUtil;
import com.zaltavia.statistics.util.SdkLogger;
import com.zaltavia.statistics.util.SessionUtil;

public class PageEndJob extends BaseJob {
	private static final String TAG = null;
	private Context context;
	private PreferenceOperator statistics;
	private String pageName = "";
	/**
	 * Passed in as the page end time; the page duration is measured up to it.
	 */
	private long startTime = System.currentTimeMillis();

	public PageEndJob(Context context, String pageName, long startTime) {
		this.pageName = pageName;
		this.startTime = startTime;
		this.context = context;
	}

	/**
	 * Checks run in order and stop at the first mismatch; the null check comes first so the later
	 * ones can dereference currentPage.
	 */
	private boolean isValidPage(PageEvent currentPage) {
		if (currentPage == null) {
			SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("HandlePageEnd")
					+ "no current page");
			return false;
		}
		if (isDifferentSession(currentPage)) {
			SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("HandlePageEnd")
					+ "not in same session");
			return false;
		}
		if (isDifferentActivity(currentPage)) {
			SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("HandlePageEnd")
					+ "not in same activity");
			return false;
		}
		if (isDifferentPage(currentPage)) {
			SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("HandlePageEnd")
					+ "not same page name");
			return false;
		}
		return true;
	}

	private boolean isDifferentPage(PageEvent currentPage) {
		return !pageName.equals(currentPage.getName());
	}

	private boolean releaseSafely() {
		return CommonUtil.isEmptyText(statistics.getLastActivityName());
	}

	private boolean isDifferentActivity(PageEvent currentPage) {
		return !statistics.getLastActivityName().equals(
				currentPage.getActivity());
	}

	/**
	 * No recorded session counts as a different session, so the page is not sent.
	 */
	private boolean isDifferentSession(PageEvent currentPage) {
		boolean ret = true;
		String lastSessionId = null;
		try {
			lastSessionId = SessionUtil.getLastSession().getSessionId();
		} catch (NoRecordException e) {
			e.printStackTrace();
			return ret;
		}
		if (lastSessionId.equals(currentPage.getSessionId())) {
			ret = false;
		}
		return ret;
	}

	@Override
	protected void execute() {
		// statistics is set only here, so the helper methods that read it work only after execute
		// starts.
		statistics = PreferenceOperator.getInstance();
		if (CommonUtil.isEmptyText(pageName)) {
			SdkLogger.error(TAG, SdkLogger.buildCallerPrefix("page end")
					+ "PageName is null");
			return;
		}

		if (SessionUtil.hasSession()) {
			SdkLogger.error(TAG, SdkLogger.buildCallerPrefix("page end")
					+ "no session");
			return;
		}

		if (releaseSafely()) {
			SessionUtil.updateSessionQuitTime(startTime);
		}

		PageEvent currentPage = PageEventUtil.createPageEventFromPrefs();
		if (isValidPage(currentPage)) {
			// Duration is end minus start; for example, a page started at 1000 and ended at 4500
			// gets 3500.
			currentPage.setDuration(startTime - currentPage.getStartTime());
			PageEventUtil.sendPageEvent(context, currentPage);
			statistics.clearCurrentPageInfo();
		} else {
			statistics.clearCurrentPageInfo();
		}
	}

	@Override
	protected void release() {

	}

}
