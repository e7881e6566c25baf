/*
 * Builds a StatisticsConfig from the JSON text in a stream and writes its package-private fields
 * directly, starting from a fresh instance so that its values serve as the defaults for absent
 * keys.
 */
package com.zaltavia.statistics.core.config;

import com.zaltavia.statistics.util.HttpUtil;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 解析服务器下发的json配置，缺少的字段取默认值
 */
public class ConfigParser {

	public static StatisticsConfig parse(InputStream in) throws Exception {
		// The whole stream is read and decoded as UTF-8 before parsing; text that is not a JSON
		// object makes the constructor throw, and the declared Exception carries that to the
		// caller.
		JSONObject json = new JSONObject(new String(HttpUtil.readStreamBytes(in), "UTF-8"));
		StatisticsConfig config = new StatisticsConfig();
		// Each opt call gets the current default as its fallback, so a key that is missing or
		// cannot be read as that type keeps it: {"uploadThreshold":80} gives 80 here and leaves
		// maxCapacity at 1000.
		config.version = json.optInt("version", config.version);
		config.uploadThreshold = json.optInt("uploadThreshold", config.uploadThreshold);
		config.maxRecordCount = json.optInt("maxRecordCount", config.maxRecordCount);
		config.maxCapacity = json.optInt("maxCapacity", config.maxCapacity);
		config.enabled = json.optBoolean("enabled", config.enabled);
		config.wifiMinSize = json.optInt("wifiMinSize", config.wifiMinSize);
		config.gprsMinSize = json.optInt("gprsMinSize", config.gprsMinSize);
		config.wifiMaxSize = json.optInt("wifiMaxSize", config.wifiMaxSize);
		config.gprsMaxSize = json.optInt("gprsMaxSize", config.gprsMaxSize);
		return config;
	}
}
