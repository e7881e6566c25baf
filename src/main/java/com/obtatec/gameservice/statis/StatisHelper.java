/*
 * Builds analytics events and sends them through ZaltaViaAgent. Every send overload leads into the
 * map version. That version maps the event tag and extra-info tags to ids through StatisConst and
 * builds a readable action string. It then merges in the common account, app id and encoded IMEI
 * parameters, reports the event with the application context, and logs it at verbose level. An
 * exception thrown while reporting is logged, not rethrown.
 */
package com.obtatec.gameservice.statis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 统计工具类，统计埋点时需要引用该类
 */
public class StatisHelper {

    private static final String TAG = "StatisHelper";

    /**
     * Lazily created shared instance; the class holds no other state.
     */
    private static volatile StatisHelper sInstance = null;

    private StatisHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static StatisHelper get() {
        if (sInstance == null) {
            sInstance = new StatisHelper();
        }
        return sInstance;
    }

    public void send(String moduleTag, String eventTag) {
        send(moduleTag, eventTag, null);
    }

    public void send(String moduleTag, String eventTag, String extraInforKey, String extraInforValue) {
        Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
        // Wraps the single key and value in a one-entry map so this overload can reuse the map
        // version.
        extraInfoTagMap.put(extraInforKey, extraInforValue);
        send(moduleTag, eventTag, extraInfoTagMap);
    }

    public void send(String moduleTag, String eventTag, Map<String, Object> extraInfoTagMap) {
        // These three lookups run outside the try, so a failure in StatisConst or createAction
        // reaches the caller instead of being logged.
        final String eventId = StatisConst.getIdByTag(eventTag);
        final String action = createAction(moduleTag, eventTag, extraInfoTagMap);
        final Map<String, Object> extraInfoIdMap = StatisConst.getIdMapByTagMap(extraInfoTagMap);

        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            // Common parameters are merged last, so they replace any extra-info id with the same
            // key, such as account.
            Map<String, Object> finalIdMap = createParamsMap(extraInfoIdMap);
            ZaltaViaAgent.onEvent(context, eventId, action, finalIdMap);
            printStatisLog(eventId, action, finalIdMap);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getThreadName() + e);
        }
    }

    private void printStatisLog(String eventId, String action, Map<String, Object> extraInfoIdMap) {
        StringBuffer eventIdMapBuffer = new StringBuffer();
        // Each entry is written as key=value followed by an ampersand; if the map is empty, the
        // log line leaves out the extra-info part.
        for (Map.Entry<String, Object> entry : extraInfoIdMap.entrySet()) {
            eventIdMapBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        Log.v(TAG, "statis send eventId = " + eventId + " *** action = " + action
                + (TextUtils.isEmpty(eventIdMapBuffer) ? ""
                        : " *** extraInfoIdMap elements is" + eventIdMapBuffer.toString()));
    }

    /**
     * Example: module home, event click and {pos:1} give home->click(pos:1); with two entries the
     * result is home->click(a:1;b:2), in HashMap iteration order.
     */
    private String createAction(String moduleTag, String eventTag, Map<String, Object> extraInfoTagMap) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(moduleTag);
        stringBuffer.append("->");
        stringBuffer.append(eventTag);
        if (!Utils.isMapValid(extraInfoTagMap)) {
            return stringBuffer.toString();
        }
        stringBuffer.append("(");
        boolean appendDelimiter = false;
        int index = 0;
        for (Map.Entry<String, Object> entry : extraInfoTagMap.entrySet()) {
            // The flag turns on from the second entry, so a semicolon comes before every entry
            // except the first.
            if (index > 0) {
                appendDelimiter = true;
            }
            if (appendDelimiter) {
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
        finalMap.putAll(createCommonParamsMap());
        return finalMap;
    }

    /**
     * These values are read again on each send, so they follow account or game changes between
     * events.
     */
    private HashMap<String, Object> createCommonParamsMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("account", AccountManager.getAccountName());
        map.put("appId", GameInfoManager.getAppId());
        map.put("imei", Utils.getEncodeIMEI());
        return map;
    }
}
