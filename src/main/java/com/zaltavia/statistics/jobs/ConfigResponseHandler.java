/*
 * Handles the HTTP result of a config sync for its owning ConfigSyncJob. A failed request, or a
 * status other than OK, notifies the owner's listener at once. Otherwise the body is parsed into
 * owner.config, configUpdated is set, and the listener is notified in a finally block. Each
 * callback therefore ends in exactly one notifyListener call.
 */
package com.zaltavia.statistics.jobs;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.core.config.ConfigParser;
import com.zaltavia.statistics.util.HttpUtil;
import com.zaltavia.statistics.util.SdkLogger;

/**
 * 获取配置信息Http回调。运行于异步线程中
 * 
 */
class ConfigResponseHandler extends HttpCallback {

	final ConfigSyncJob owner;

	ConfigResponseHandler(ConfigSyncJob owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(HttpResponse response) {
		handleResponse(response);
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		owner.notifyListener();
	}

	private boolean isFailedStatus(int resultCode) {
		return resultCode != HttpStatus.SC_OK;
	}

	private void handleResponse(HttpResponse response) {
		int resultCode = parseResultCode(response);

		// On failure the listener is notified that the config was not updated.
		if (isFailedStatus(resultCode)) {
			SdkLogger.debug(ConfigSyncJob.logTag, SdkLogger
					.buildCallerPrefix("handleHttpResponse")
					+ " result code = "
					+ resultCode);
			owner.notifyListener();
		} else {
			parseConfig(response);
		}
	}

	private int parseResultCode(HttpResponse response) {
		String statusHeader = HttpUtil.getStatusHeaderValue(response);

		// Defaults to OK, so a missing or non-numeric status header counts as success and the body
		// is parsed. A header of "500" gives 500, which is a failure.
		int resultCode = HttpStatus.SC_OK;

		try {
			resultCode = Integer.parseInt(statusHeader);
		} catch (NumberFormatException nfe) {
		}

		return resultCode;
	}

	private void parseConfig(HttpResponse response) {
		try {
			InputStream content = HttpUtil.getContent(response);

			owner.config = ConfigParser.parse(content);

			SdkLogger.debug(ConfigSyncJob.logTag, SdkLogger
					.buildCallerPrefix("parseCfgData")
					+ " new cfg is "
					+ owner.config.toString());

			// Set only after parsing and logging succeed. An exception leaves it false, so the
			// listener receives onConfigNotUpdated.
			owner.configUpdated = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			owner.notifyListener();
		}
	}
}
