/*
 * Receives the prepared payload from UploadDataMaker and copies its count, extra fields and hash
 * onto the owning SendDataJob, where UploadResultCallback reads them later. It then sends the
 * bytes with an UploadWorker if the manager allows uploading.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.core.listener.UploadDataListener;
import com.zaltavia.statistics.util.NetworkUtils;

import java.util.HashMap;

class DataMakerCallback extends UploadDataListener {

	final SendDataJob mainHandler;

	DataMakerCallback(SendDataJob mainHandler) {
		this.mainHandler = mainHandler;
	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onDataReady(byte[] uploadData, int dataCount,
			HashMap<String, String> extraFields, String userId) {

		// A non-null userId means public info was included, which UploadWorker sends as d=1.
		boolean isFirstUpload = userId != null;
		if (NetworkUtils.isWifiConnected(mainHandler.context)) {
			mainHandler.isFirstUpload = true;
		}
		mainHandler.extraFields = extraFields;
		mainHandler.dataCount = dataCount;
		mainHandler.userId = userId;

		ZaltaViaManager client = ZaltaViaManager.getInstance();
		if (client.canUpload()) {
			UploadWorker worker = new UploadWorker(uploadData, isFirstUpload,
					mainHandler.resultListener);
			worker.run();
		}

	}

}
