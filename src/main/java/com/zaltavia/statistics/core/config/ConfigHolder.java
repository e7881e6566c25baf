/*
 * A process-wide holder of the current StatisticsConfig. The constructor loads the last saved
 * config text from private SharedPreferences and falls back to defaults if it is absent or
 * unparseable. init then starts a background ConfigSyncJob with the current version, and that job
 * reports back through the listener methods, which replace and persist the config.
 */
package com.zaltavia.statistics.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.statistics.core.callback.ConfigListener;
import com.zaltavia.statistics.jobs.ConfigSyncJob;
import com.zaltavia.statistics.util.SdkLogger;

import java.io.ByteArrayInputStream;

/**
 * 统计配置：启动时读取本地保存的配置（没有时使用默认值），并在后台线程从服务器同步
 */
public class ConfigHolder implements ConfigListener {
	private static ConfigHolder instance;

	private SharedPreferences preferences;
	/**
	 * volatile because the sync thread replaces it while other threads read it through getConfig.
	 */
	private volatile StatisticsConfig config = new StatisticsConfig();

	private ConfigHolder(Context context) {
		preferences = context.getSharedPreferences("zaltavia_config", Context.MODE_PRIVATE);
		String saved = preferences.getString("config", "");
		if (saved.length() > 0) {
			try {
				config = ConfigParser.parse(new ByteArrayInputStream(saved.getBytes("UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ConfigHolder(context);
			// refresh runs only when the instance is first created, so repeated init calls start
			// no extra sync threads.
			instance.refresh();
		}
	}

	public static ConfigHolder getInstance() {
		if (instance == null) {
			throw new RuntimeException("config not init");
		}
		return instance;
	}

	public StatisticsConfig getConfig() {
		return config;
	}

	/**
	 * 在后台线程同步配置
	 */
	public void refresh() {
		new Thread(new ConfigSyncJob(this, config.getVersion()), "ConfigSyncThread").start();
	}

	@Override
	public void onConfigUpdated(StatisticsConfig newConfig) {
		config = newConfig;
		// The config is saved through toString, which must give text that ConfigParser can read
		// back on the next start. commit writes synchronously on the sync thread.
		preferences.edit().putString("config", newConfig.toString()).commit();
	}

	@Override
	public void onConfigNotUpdated() {
		SdkLogger.debug("ConfigHolder", "config not updated, keep " + config);
	}
}
