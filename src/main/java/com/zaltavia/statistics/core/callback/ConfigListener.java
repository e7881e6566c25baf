/*
 * Callback pair for a configuration sync: the new config when it changed, otherwise a notice with
 * no argument.
 */
package com.zaltavia.statistics.core.callback;

import com.zaltavia.statistics.core.config.StatisticsConfig;

/**
 * 配置同步结果监听
 */
public interface ConfigListener {

	void onConfigUpdated(StatisticsConfig config);

	void onConfigNotUpdated();
}
