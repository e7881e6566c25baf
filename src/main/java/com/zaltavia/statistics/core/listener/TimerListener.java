/*
 * Abstract timer callbacks; the two concrete methods forward upload-state changes to a subclass's
 * fire or cancel handler.
 */
package com.zaltavia.statistics.core.listener;

/**
 * 定时任务监听：上传被关闭时取消等待中的任务
 */
public abstract class TimerListener {

	public abstract void onTimerFired();

	public abstract void onCancel();

	public void onUploadDisabled() {
		onTimerFired();
	}

	public void onUploadEnabled() {
		onCancel();
	}
}
