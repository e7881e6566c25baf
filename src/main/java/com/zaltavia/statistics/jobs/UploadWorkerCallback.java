/*
 * Reads the status header of an upload response into the worker's resultCode and picks the worker
 * notification. 900 leads to notifyRetry, 901 to notifySuccess, and any other code to
 * notifyErrorCode, including the default 500 when the header is missing. Transport failures go to
 * releaseSafely.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class UploadWorkerCallback extends HttpCallback {

	final UploadWorker worker;

	UploadWorkerCallback(UploadWorker worker) {
		this.worker = worker;
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		worker.releaseSafely();
	}

	@Override
	public void onResponse(HttpResponse response) {
		handleResponse(response);
	}

	private void handleResponse(HttpResponse response) {
		boolean isRetryRequired;
		try {
			// A non-numeric status value throws NumberFormatException, which is reported as an
			// error code without changing resultCode.
			parseResponse(response);

		} catch (Exception e) {
			e.printStackTrace();
			worker.notifyErrorCode();
			return;
		}
		// Checked before isRetryRequired, so only 900 and 901 reach the success branch.
		if (isNormalResult()) {
			worker.notifyErrorCode();
		} else {
			isRetryRequired = isRetryRequired();
			if (isRetryRequired) {
				worker.notifyRetry();
			} else {
				worker.notifySuccess();
			}
		}
	}

	private void parseResponse(HttpResponse response) {
		parseStatusHeader(response);
	}

	private void parseStatusHeader(HttpResponse response) {
		Header status = response.getFirstHeader("status");
		parseResultCode(status);
	}

	private void parseResultCode(Header status) {
		if (CommonUtil.isNull(status)) {
			return;
		}

		String statusValue = status.getValue();
		int resultCode = Integer.parseInt(statusValue);
		worker.resultCode = resultCode;
		SdkLogger.debug("UploadWorker", SdkLogger.buildCallerPrefix("parseHeader")
				+ " mResultCode = " + worker.resultCode);
	}

	private boolean isRetryRequired() {
		boolean isRetryRequired = worker.resultCode == 900;
		return isRetryRequired;
	}

	/**
	 * True for every code but 900 and 901; for example, 200 counts as an error here.
	 */
	private boolean isNormalResult() {
		boolean isNormalResult = worker.resultCode != 901
				&& worker.resultCode != 900;
		return isNormalResult;
	}
}
