/*
 * Sends analytics events to ZaltaViaAgent. Both public send overloads go into the private send,
 * which drops the event unless GnCommonConfig.sIsInitSuccess is set. It then maps tags to ids
 * through StatisConst, builds a readable action string, adds common device and account fields, and
 * logs what was sent. The pause and resume methods put an "isCurrentApp" event around the agent's
 * session calls.
 */
package com.obtatec.game.offlinesdk.floatwindow.statis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.game.offlinesdk.floatwindow.UserInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StatisHelper {
	private static final String TAG = "StatisHelper";
	private static volatile StatisHelper sInstance = null;

	private StatisHelper() {

	}

	/**
	 * The instance is created lazily on the first call and reused after that.
	 */
	public static StatisHelper getInstance() {
		if (sInstance == null) {
			sInstance = new StatisHelper();
		}
		return sInstance;
	}

	public void send(String moduleTag, String eventTag) {
		// A null map means the action string has no bracketed part.
		send(moduleTag, eventTag, null);
	}

	public void send(String moduleTag, String eventTag, String extraInforKey, String extraInforValue) {
		// A one-entry map; a null key or value is stored as given and printed as "null" in the
		// action.
		Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
		extraInfoTagMap.put(extraInforKey, extraInforValue);
		send(moduleTag, eventTag, extraInfoTagMap);
	}

	private void send(String moduleTag, String eventTag, Map<String, Object> extraInfoTagMap) {
		// Events sent before initialisation are lost, not queued; only a verbose log line marks
		// them.
		if (!GnCommonConfig.sIsInitSuccess) {
			Log.v(TAG, "ZaltaViaAgent is not initialized yet!");
			return;
		}
		// The tags are readable labels; the ids sent to ZaltaViaAgent come from StatisConst, while
		// the action string keeps the raw tags.
		String eventId = StatisConst.getIdByTag(eventTag);
		String action = createAction(moduleTag, eventTag, extraInfoTagMap);
		Map<String, Object> extraInfoIdMap = StatisConst.getIdMapByTagMap(extraInfoTagMap);
		// Any exception from the context lookup, parameter building or the agent call is caught
		// and logged, so the event is lost but the caller never sees an error.
		try {
			Context context = GamePlatformImpl.getAppContext();
			Map<String, Object> finalIdMap = createParamsMap(extraInfoIdMap);
			ZaltaViaAgent.onEvent(context, eventId, action, finalIdMap);
			printStatisLog(eventId, action, finalIdMap);
		} catch (Exception e) {
			LogUtils.loge("test", e.getMessage());
		}
	}

	/**
	 * Prints each entry as " key:value"; an empty map leaves the buffer empty and drops the whole
	 * suffix.
	 */
	private void printStatisLog(String eventId, String action, Map<String, Object> extraInfoIdMap) {
		StringBuffer eventIdMapBuffer = new StringBuffer();
		for (Map.Entry<String, Object> entry : extraInfoIdMap.entrySet()) {
			eventIdMapBuffer.append(" ");
			eventIdMapBuffer.append(entry.getKey());
			eventIdMapBuffer.append(":");
			eventIdMapBuffer.append(entry.getValue());
		}
		Log.v(TAG, "statis send eventId = " + eventId + " *** action = " + action
				+ (TextUtils.isEmpty(eventIdMapBuffer) ? "" : (" *** extraInfoIdMap elements is" + eventIdMapBuffer.toString())));
	}

	/**
	 * Example: ("superviseDialog", "show", {k:v}) gives "superviseDialog->show(k:v)"; more entries
	 * are joined with ";" in HashMap iteration order, not insertion order.
	 */
	private String createAction(String moduleTag, String eventTag, Map<String, Object> extraInfoTagMap) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(moduleTag);
		stringBuffer.append("->");
		stringBuffer.append(eventTag);
		// Maps that Utils.isMapValid rejects, such as the null from the two-argument send, end the
		// string after the event tag.
		if (!Utils.isMapValid(extraInfoTagMap)) {
			return stringBuffer.toString();
		}
		stringBuffer.append("(");
		int index = 0;
		for (Map.Entry<String, Object> entry : extraInfoTagMap.entrySet()) {
			// The counter keeps ";" between entries, never before the first one.
			if (index > 0) {
				stringBuffer.append(";");
			}
			stringBuffer.append(entry.getKey());
			stringBuffer.append(":");
			stringBuffer.append(entry.getValue());
			index++;
		}
		stringBuffer.append(")");
		return stringBuffer.toString();
	}

	private Map<String, Object> createParamsMap(Map<String, Object> map) {
		Map<String, Object> finalMap = new HashMap<String, Object>();
		finalMap.putAll(map);
		// Common fields are added last, so they overwrite any extra entry with the same key.
		finalMap.putAll(createCommonParamsMap());
		return finalMap;
	}

	/**
	 * These values are rebuilt on every send, so account and timestamp reflect the moment of
	 * sending.
	 */
	private HashMap<String, Object> createCommonParamsMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("account", Constant.sAccount);
		map.put("GameAPP", GamePlatformImpl.getAppContext().getPackageName());
		map.put("timeStamp", getCurrentTimeStamp());
		map.put("jarVersion", Utils.getJarVersion());
		map.put("jarType", "offline");
		map.put("imei", Utils.getOriginalIMEI());
		return map;
	}

	private String getCurrentTimeStamp() {
		Date date = new Date(System.currentTimeMillis());
		// Gives 14 digits with no separators, in local time.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		return format.format(date);
	}

	/**
	 * The "isCurrentApp" event with result false goes out before ZaltaViaAgent.onPause closes the
	 * session.
	 */
	public void zaltaviaOnPause() {
		Context context = GamePlatformImpl.getAppContext();
		@SuppressWarnings("deprecation")
		Map<String, Object> map = ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context))
				.getZaltaViaBaseInfoMap(context);
		// These puts overwrite any "result" or "playerId" already in the base info map.
		map.put("result", false);
		map.put("playerId", Constant.sPlayerId);
		ZaltaViaAgent.onEvent(context, "isCurrentApp", null, map);
		ZaltaViaAgent.onPause(context);
	}

	/**
	 * The mirror of zaltaviaOnPause: onResume opens the session first, then the "isCurrentApp" event
	 * with result true is sent.
	 */
	public void zaltaviaOnResume() {
		Context context = GamePlatformImpl.getAppContext();
		@SuppressWarnings("deprecation")
		Map<String, Object> map = ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context))
				.getZaltaViaBaseInfoMap(context);
		// Same map as on pause, but result is true and the event follows onResume.
		map.put("result", true);
		map.put("playerId", Constant.sPlayerId);
		ZaltaViaAgent.onResume(context);
		ZaltaViaAgent.onEvent(context, "isCurrentApp", null, map);

	}
}
