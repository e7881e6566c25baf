/*
 * Process-wide wrapper around the default SharedPreferences that keeps upload bookkeeping. It
 * stores per-table read positions and highest fetched ids, bytes sent over mobile data today, the
 * previous upload time, the session interval and page info. init must run before getInstance,
 * which throws otherwise. One shared editor serves every setter, and each setter commits
 * synchronously.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class PreferenceOperator {
	/**
	 * Set once by init and never replaced.
	 */
	private static PreferenceOperator instance = null;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;

	private PreferenceOperator (Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A single editor is reused for all writes, so each commit also writes any change staged
		// on it but not yet committed.
		this.editor = this.preferences.edit();
	}

	public static PreferenceOperator getInstance () {
		if (instance == null) {
			throw new RuntimeException("preferenceOperator not init");
		}
		return instance;
	}

	public synchronized static void init (Context context) {
		if (instance == null) {
			instance = new PreferenceOperator(context);
		}
	}

	private void putMaxId (String tableName, String maxId) {
		// "-1" is what getMaxId returns for a missing entry, so it is never written back; a map
		// filled by fillDefaultMaxIds can be saved without storing placeholders.
		if (!"-1".equals(maxId)) {
			this.editor.putString(getMaxIdKey(tableName), maxId);
		}
	}

	private String getPositionKey (String tableName) {
		return "zaltavia_key_position_" + tableName;
	}

	/**
	 * 获取默认的默认游标，跟获取事件顺序有关
	 */
	private int getDefaultPosition (String tableName) {
		// Example: with no stored position, session yields 0, app_event 1, activity 2, and any
		// other table, such as error_report, yields 3.
		if ("session".equals(tableName)) {
			return 0;
		}
		if ("app_event".equals(tableName)) {
			return 1;
		}
		if ("activity".equals(tableName)) {
			return 2;
		}
		return 3;
	}

	private String getMaxIdKey (String tableName) {
		return "max_id_gotten_" + tableName;
	}

	public void addGprsUploadedSize (int size) {
		// getUploadedBytesToday yields 0 when the stored timestamp is from another day, so the
		// counter resets by itself: 1000 stored today plus 500 gives 1500, but 1000 stored
		// yesterday plus 500 gives 500.
		int total = getUploadedBytesToday() + size;
		SdkLogger.debug("PreferenceOperator", SdkLogger.buildCallerPrefix("updateUploadedSizeByGprsToday")
				+ " save gprs size = " + total);
		editor.putInt("uploaded_bytes_today", total);
		long current = System.currentTimeMillis();
		// Refreshing the timestamp marks the new total as belonging to today.
		editor.putLong("upload_by_gprs_time", current);
		editor.commit();
	}

	public void setPreviousUploadTime (long time) {
		editor.putLong("time_previous_upload", time);
		editor.commit();
	}

	public void setPublicInfoMd5 (String key) {
		editor.putString("GNKey_public_info_md5_code", key);
		editor.commit();
	}

	/**
	 * Only the given tables' positions are written; other tables keep their stored or default
	 * values.
	 */
	public void saveDefaultPositions (HashMap<String, Integer> tableNames) {
		for (Map.Entry<String, Integer> entry : tableNames.entrySet()) {
			editor.putInt(getPositionKey(entry.getKey()), entry.getValue());
		}
		editor.commit();
	}

	public void saveMaxIds (Map<String, String> maxIdPairs) {
		for (Map.Entry<String, String> entry : maxIdPairs.entrySet()) {
			putMaxId(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	public int getUploadedBytesToday () {
		long startTime = preferences.getLong("upload_by_gprs_time", 0);
		// The stored byte count is used only when the last mobile-data upload falls on the same
		// day, as judged by CommonUtil.isSameDay.
		boolean isToday = CommonUtil.isSameDay(startTime);
		if (isToday) {
			int gprsSize = preferences.getInt("uploaded_bytes_today", 0);
			return gprsSize;
		} else {
			return 0;
		}

	}

	public void setSessionIntervalTime (long interval) {
		editor.putLong("zaltavia_key_session_interval_time", interval);
		editor.commit();
	}

	public void setLastActivityName (String name) {
		editor.putString("GNKey_last_activity_name", name);
		editor.commit();
	}

	/**
	 * Overwrites the four table entries in the caller's map with the stored ids, or "-1" where
	 * none is stored.
	 */
	public void fillDefaultMaxIds (Map<String, String> maxIdPairs) {
		maxIdPairs.put("activity", getMaxId("activity"));
		maxIdPairs.put("session", getMaxId("session"));
		maxIdPairs.put("app_event", getMaxId("app_event"));
		maxIdPairs.put("error_report", getMaxId("error_report"));
	}

	public int getPosition (String tableName) {
		// Falls back to getDefaultPosition when nothing was saved for the table.
		return preferences.getInt(getPositionKey(tableName), getDefaultPosition(tableName));
	}

	public String getPublicInfoMd5 () {
		return preferences.getString("GNKey_public_info_md5_code", "");
	}

	public long getPreviousUploadTime () {
		return preferences.getLong("time_previous_upload", 0);
	}

	public String getMaxId (String tableName) {
		return preferences.getString(getMaxIdKey(tableName), "-1");
	}

	public String getLastActivityName () {
		return preferences.getString("GNKey_last_activity_name", "");
	}

	/**
	 * After removal, getMaxId reports "-1" again for this table.
	 */
	public void removeMaxId (String tableName) {
		editor.remove(getMaxIdKey(tableName));
		editor.commit();
	}

	public String getCurrentPageInfo () {
		return preferences.getString("zaltavia_key_current_page_info", "");
	}

	public void setCurrentPageInfo (String pageInfo) {
		editor.putString("zaltavia_key_current_page_info", pageInfo);
		editor.commit();
	}

	public void clearCurrentPageInfo () {
		editor.remove("zaltavia_key_current_page_info");
		editor.commit();
	}

	public long getSessionIntervalTime () {
		// Defaults to 30000 ms, that is 30 seconds, until setSessionIntervalTime stores another
		// value.
		return preferences.getLong("zaltavia_key_session_interval_time",
				30000L);
	}
}
