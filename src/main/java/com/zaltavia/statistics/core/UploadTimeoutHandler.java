/*
 * Handles the delayed upload-timeout message, code 599, on the looper the manager passes in, which
 * is the one scheduleUploadTimeout sends to. It responds by calling triggerUpload and ignores
 * other codes.
 */
package com.zaltavia.statistics.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;

@SuppressLint("HandlerLeak")
class UploadTimeoutHandler extends Handler {
	final ZaltaViaManager manager;

	public UploadTimeoutHandler(ZaltaViaManager manager, Looper mainLooper) {
		super(mainLooper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (CommonUtil.isNull(msg)) {
			return;
		}
		try {
			switch (msg.what) {
			//超时触发上传
			case 599:
				SdkLogger.debug("ZaltaViaManager", "handle message UPLOAD_WHEN_EVENT_TIMEOUT ");
				// triggerUpload posts a SendDataJob to this same handler, so the job runs on this
				// thread after handleMessage returns.
				manager.triggerUpload();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Catching here keeps an exception from escaping into the handler thread's looper.
			e.printStackTrace();
		}
	}
}
