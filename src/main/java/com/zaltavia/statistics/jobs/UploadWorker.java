/*
 * Posts an upload payload over HTTP and reports the outcome to an UploadResultListener. execute
 * builds the URL and a POST whose body streams data, then hands it to HttpUtil with an
 * UploadWorkerCallback, which sets resultCode and calls one of the notify methods. An exception
 * while building or sending reports onError. Every notify method does nothing once release has
 * cleared the listener.
 */
package com.zaltavia.statistics.jobs;

import java.io.ByteArrayInputStream;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.core.listener.UploadResultListener;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.HttpUtil;
import com.zaltavia.statistics.util.SdkLogger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

public class UploadWorker extends BaseJob {
	private boolean isFirstAttempt;

	/**
	 * Stays 500 when the response has no status header; UploadWorkerCallback overwrites it
	 * otherwise.
	 */
	int resultCode = 500;

	private byte[] data;

	private UploadResultListener listener;

	private HttpCallback callbackHandler = new UploadWorkerCallback(this);

	public UploadWorker(byte[] data, boolean isFirstAttempt,
			UploadResultListener callback) {
		this.data = data;
		this.isFirstAttempt = isFirstAttempt;
		this.listener = callback;
	}

	@Override
	protected void execute() {
		HttpPost httpRequest = null;
		String actionUrl = null;
		ByteArrayInputStream inputStream = null;
		try {
			actionUrl = buildUrl(isFirstAttempt);
			inputStream = new ByteArrayInputStream(data);
			httpRequest = buildPost(actionUrl, inputStream);
			SdkLogger.info("ZaltaViaAgent", "send data to server");
			HttpUtil.executeRequest(httpRequest, callbackHandler);
		} catch (Exception e) {
			e.printStackTrace();
			releaseSafely();
		} finally {
			CommonUtil.closeQuietly(inputStream);
		}

	}

	@Override
	protected void release() {
		listener = null;
		data = null;
		callbackHandler = null;
	}

	final void releaseSafely() {
		if (listener != null) {
			listener.onError();
		}
	}

	/**
	 * Maps the 900 result to onSuccessWithConfig.
	 */
	final void notifyRetry() {
		if (listener != null) {
			listener.onSuccessWithConfig();
		}
	}

	final void notifySuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	final void notifyErrorCode() {
		if (listener != null) {
			listener.onFailure(resultCode);
		}
	}

	private String buildUrl(boolean isFirstUpload) {
		StringBuilder builder = new StringBuilder();

		if (CommonUtil.isTestEnvironment()) {
			builder.append("https://test1.analytics.example/stats/uploadData?vno=5&c=2");
		} else {
			builder.append("https://analytics.example/stats/uploadData?vno=5&c=2");
		}
		builder.append("&d=");
		// d is 1 when DataMakerCallback saw a non-null userId, meaning the public info header was
		// included, and 0 otherwise.
		if (isFirstUpload) {
			builder.append("1");
		} else {
			builder.append("0");
		}
		return builder.toString();
	}

	private HttpPost buildPost(String actionUrl, ByteArrayInputStream inputStream) {
		HttpPost httpRequest;
		InputStreamEntity reqEntity;
		httpRequest = new HttpPost(actionUrl);
		// available() on a fresh ByteArrayInputStream is the whole array, so the declared length
		// equals data.length.
		reqEntity = new InputStreamEntity(inputStream, inputStream.available());

		httpRequest.setEntity(reqEntity);
		return httpRequest;
	}

}
