/*
 * Turns an upload outcome into preference updates on the owning SendDataJob. Success, success with
 * config and failure all record the upload time, max ids, public info hash and source counts. Only
 * the success paths start the post-send job, success with config also refreshes the config, and
 * onError only logs.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.core.listener.UploadResultListener;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.Map;

class UploadResultCallback extends UploadResultListener {
	final SendDataJob owner;

	UploadResultCallback(SendDataJob schedule) {
		this.owner = schedule;
	}

	@Override
	public void onSuccess() {
		SdkLogger.info("ZaltaViaAgent", "send data successful");
		this.onUploadFinished(true);
	}

	@Override
	public void onFailure(int code) {
		if (code == 4001) {
			SdkLogger.info("ZaltaViaAgent", "your app key is not authorized");
		}
		SdkLogger.info("ZaltaViaAgent", "send data failed");
		SdkLogger.debug("MainHandlerJob",
				"send data failed, error code is " + code);
		this.onUploadFinished(false);
	}

	@Override
	public void onSuccessWithConfig() {
		SdkLogger.info("ZaltaViaAgent", "send data successful");
		this.onUploadFinished(true);
		ConfigHolder.getInstance().refresh();
	}

	@Override
	public void onError() {
		SdkLogger.info("ZaltaViaAgent", "send data failed");
	}

	private void onUploadFinished(boolean shouldDelete) {
		if (owner.isFirstUpload) {
			owner.statistics.addGprsUploadedSize(owner.dataCount);
		}
		// Once set, UploadDataMaker no longer treats later rounds as a first upload.
		owner.statistics.setPreviousUploadTime(System.currentTimeMillis());
		owner.statistics.saveMaxIds((Map) owner.extraFields);
		saveUserId();
		owner.saveData();
		if (shouldDelete) {
			owner.runPostSend();
		}
	}

	private void saveUserId() {
		if (CommonUtil.isNotEmptyText(owner.userId)) {
			// The stored hash is what UploadDataMaker compares the next header against.
			owner.statistics.setPublicInfoMd5(owner.userId);
		}
	}
}
