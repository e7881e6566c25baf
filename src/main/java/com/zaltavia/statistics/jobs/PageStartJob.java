/*
 * Starts tracking a page. For a non-empty name it may save a new session, drops any page already
 * stored in preferences without sending it, and stores a new page event as JSON for PageEndJob to
 * read back. An empty name leaves everything unchanged.
 */
package com.zaltavia.statistics.jobs;

import android.content.Context;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.event.PageEvent;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.PageEventUtil;
import com.zaltavia.statistics.util.SessionUtil;

public class PageStartJob extends BaseJob {
	private Context context;
	private PreferenceOperator statistics;
	private String pageName = "";
	private long startTime = System.currentTimeMillis();

	public PageStartJob(Context context, String pageName, long startTime) {
		this.pageName = pageName;
		this.startTime = startTime;
		this.context = context;
	}

	private void releaseSafely() {
		statistics.clearCurrentPageInfo();
	}

	@Override
	protected void execute() {
		statistics = PreferenceOperator.getInstance();
		if (!CommonUtil.isEmptyText(pageName)) {
			if (SessionUtil.hasSession()) {
				SessionUtil.saveSession(SessionUtil.createSession(context, startTime,
						SessionUtil.getSessionFlag()));
			}
			PageEvent currentPage = PageEventUtil.createPageEventFromPrefs();
			if (currentPage != null) {
				releaseSafely();
			}
			// The stored start time is the one PageEndJob later subtracts from its end time.
			currentPage = PageEventUtil.createPageEvent(pageName, startTime);
			statistics.setCurrentPageInfo(currentPage.toJson());
		}
	}

	@Override
	protected void release() {
	}

}
