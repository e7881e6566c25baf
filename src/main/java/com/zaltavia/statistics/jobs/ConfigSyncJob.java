/*
 * Asks the server for updated statistics configuration and reports the outcome to a
 * ConfigListener. execute builds a query URL from the version, the app id and the device IMEI. It
 * posts the URL through HttpUtil with a ConfigResponseHandler. That handler writes config and
 * configUpdated back into this job and calls notifyListener.
 */
package com.zaltavia.statistics.jobs;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.core.callback.ConfigListener;
import com.zaltavia.statistics.core.callback.HttpCallback;
import com.zaltavia.statistics.core.config.StatisticsConfig;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.HttpUtil;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;

/**
 * 同步配置文件任务。运行于异步线程中
 * 
 */
public class ConfigSyncJob extends BaseJob {

	static final String logTag = ConfigSyncJob.class.getSimpleName();

	private ConfigListener listener;
	private int version;
	private HttpCallback callback = new ConfigResponseHandler(this);

	public ConfigSyncJob(ConfigListener listener, int version) {
		this.listener = listener;
		this.version = version;
	}

	/**
	 * Package-private so ConfigResponseHandler can write these fields. notifyListener uses
	 * configUpdated to choose between the two listener methods.
	 */
	boolean configUpdated = false;
	StatisticsConfig config;

	final void notifyListener() {
		// With a null listener, the outcome is dropped.
		if (listener != null) {
			if (configUpdated) {
				listener.onConfigUpdated(config);
			} else {
				listener.onConfigNotUpdated();
			}
		}
	}

	/**
	 * 获取请求url
	 * 
	 * 格式为 服务器url?v=xxx&vno=5&appkey=xxx&imei=xxx
	 */
	private String buildUrl() {
		StringBuffer url = new StringBuffer();

		// With version 3, the query string starts "?v=3&vno=5&appkey=", followed by the app id and
		// then "&imei=" with the device IMEI.
		url.append(getServerUrl()).append("?v=" + version)
				.append("&vno=5")
				.append("&appkey=" + ZaltaViaAgent.getAppID())
				.append("&imei=" + CommonUtil.getImei());

		return url.toString();
	}

	/**
	 * 获取服务器端url
	 */
	private String getServerUrl() {
		// CommonUtil.isTestEnvironment chooses between the test endpoint and the production
		// endpoint.
		return CommonUtil.isTestEnvironment() ? "http://test1.stats.example/stats/sysncfg"
				: "http://stats.example/stats/sysncfg";
	}

	/**
	 * 发送请求
	 */
	private InputStream sendRequest(String url) {
		HttpPost request = new HttpPost(url);

		HttpUtil.executeRequest(request, callback);
		return null;
	}

	@Override
	protected void execute() {
		// 发送请求等待Http回调通知监听器
		syncConfig();
	}

	@Override
	protected void release() {
		listener = null;
		config = null;
		callback = null;
	}

	public void syncConfig() {
		String url = buildUrl();
		sendRequest(url);
	}
}
