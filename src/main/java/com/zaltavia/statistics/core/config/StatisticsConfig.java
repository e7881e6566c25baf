/*
 * Holds the upload and storage limits and exposes them through getters. ConfigParser writes the
 * package-private fields, and toString writes the same nine keys, so parsing its output gives back
 * equal values.
 */
package com.zaltavia.statistics.core.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计配置：上传阈值、各表容量和单次/每日上传大小（字节）。toString为ConfigParser可读的json
 */
public class StatisticsConfig {
	int version = 0;
	int uploadThreshold = 50;      // app_event记录数达到此值后延时上传
	int maxRecordCount = 100;      // error_report最大记录数
	int maxCapacity = 1000;        // session、activity、app_event最大记录数
	boolean enabled = true;        // 是否采集和上传activity
	int wifiMinSize = 1024;
	int gprsMinSize = 1024;
	int wifiMaxSize = 1024 * 1024; // wifi每日上传上限
	int gprsMaxSize = 30 * 1024;   // 移动网络单次上传上限

	public int getVersion() {
		return version;
	}

	public int getUploadThreshold() {
		return uploadThreshold;
	}

	public int getMaxRecordCount() {
		return maxRecordCount;
	}

	public int getMaxCapacity() {
		return maxCapacity;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getWifiMinSize() {
		return wifiMinSize;
	}

	public int getGprsMinSize() {
		return gprsMinSize;
	}

	public int getWifiMaxSize() {
		return wifiMaxSize;
	}

	public int getGprsMaxSize() {
		return gprsMaxSize;
	}

	@Override
	public String toString() {
		try {
			// The keys match the ones ConfigParser reads; with the defaults this writes
			// wifiMaxSize as 1048576 and gprsMaxSize as 30720.
			return new JSONObject().put("version", version).put("uploadThreshold", uploadThreshold)
					.put("maxRecordCount", maxRecordCount).put("maxCapacity", maxCapacity)
					.put("enabled", enabled).put("wifiMinSize", wifiMinSize)
					.put("gprsMinSize", gprsMinSize).put("wifiMaxSize", wifiMaxSize)
					.put("gprsMaxSize", gprsMaxSize).toString();
		} catch (JSONException e) {
			// An empty object parses back into a config that holds only the defaults.
			return "{}";
		}
	}
}
