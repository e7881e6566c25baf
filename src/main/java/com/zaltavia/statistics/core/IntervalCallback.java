/*
 * Listens for changes in the app_event row count and debounces uploads. Every increase cancels the
 * pending timeout message. Once the count reaches the configured threshold and uploading is
 * allowed, a new one-minute timeout is scheduled.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.listener.TableChangeListener;

class IntervalCallback extends TableChangeListener {
	final ZaltaViaManager manager;

	IntervalCallback (ZaltaViaManager manager2) {
		manager = manager2;
	}

	private boolean isIntervalExceeded (long eventCount) {
		int postThreshold = ConfigHolder.getInstance().getConfig().getUploadThreshold();
		// Example: with a threshold of 50, a count of 49 schedules nothing, while 50 or more does.
		if (eventCount >= postThreshold) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCountIncreased (long eventCount) {
		//删除上传事件的任务
		manager.removeUploadMessages();
		if (isIntervalExceeded(eventCount)) {
			if (manager.canUpload()) {
				// 1分钟超时
				manager.scheduleUploadTimeout();
			}
		}
	}

	@Override
	public void onCountDecreased (long count) {
	}
}
