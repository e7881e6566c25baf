/*
 * Counts account events as long counters in SharedPreferences under keys beginning with "stat_",
 * and later posts all of them to a statistics server as a single JSON body. record must run before
 * an upload can send anything: it stamps a "time" entry on first use, and getData refuses to build
 * a body while "time" is empty or no stat_ counters exist. uploadData counts as successful only on
 * a 2xx response whose content type is JSON, octet-stream or XML. A missing content type passes
 * only when the mobile APN reports cmwap.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStatisticsUtils {
    public static final String TAG = "DataStatisticsUtils";
    /**
     * Every event key carries the "stat_" prefix, which is what getData uses to pick counters out
     * of the preferences.
     */
    public static final String STAT_ENTER_REGISTER = "stat_enter_register";
    public static final String STAT_CLICK_REGISTER = "stat_click_register";
    public static final String STAT_CLICK_ACCOUNT_MANAGER = "stat_click_account_manager";
    public static final String STAT_CLICK_CUSTOMER_SERVICE = "stat_click_customer_service";
    public static final String STAT_CLICK_CLOUD_SYNCHRONIZER = "stat_click_cloud_synchronizer";
    public static final String STAT_ENTER_GIONEE_SERVICE = "stat_enter_gionee_service";
    public static final String STAT_MANUAL_LOGOUT = "stat_manual_logout";
    public static final String STAT_FEINT_LOGOUT = "stat_feint_logout";
    /**
     * Sent in the "a" field of every uploaded body.
     */
    public static final String APP_PACKAGE_NAME = "com.obtatec.account";
    public static final String STAT_REGISTER_FAIL_NO_NETWORK = "stat_register_fail_no_network";
    public static final String STAT_REGISTER_FAIL_NO_SIMCARD = "stat_register_fail_no_simcard";
    public static final String STAT_REGISTER_FAIL_SIMCARD_CLOSED = "stat_register_fail_simcard_closed";
    public static final String STAT_REGISTER_FAIL_SIMCARD_AIRPLANE_MODE = "stat_register_fail_simcard_airplane_mode";
    public static final String STAT_REGISTER_FAIL_SIMCARD_UNKNOW = "stat_register_fail_simcard_unknow";
    public static final String STAT_REGISTER_FAIL_NETWORK_ERROR = "stat_register_fail_network_error";
    public static final String STAT_REGISTER_FAIL_NO_RECEIVE_SMS = "stat_register_fail_no_receive_sms";
    // 使用yyyyMMddHHmmss
    public static final String DATE_FORMAT_YMDH = "yyyyMMddHHmmss";

    /**
     * A missing key reads as 0, so the first call for an event stores 1. commit writes
     * synchronously, so each increment is on disk before the method returns.
     */
    public static void record(SharedPreferences statSp, String key) {
        checkTime(statSp);
        long value = statSp.getLong(key, 0);
        value++;
        statSp.edit().putLong(key, value).commit();
        LogUtil.i(TAG, key + "=" + value);
    }

    /**
     * The stamp is written only once, so "time" keeps the moment of the first recorded event until
     * something else clears it.
     */
    private static void checkTime(SharedPreferences statSp) {
        String time = statSp.getString("time", "");
        if (TextUtils.isEmpty(time)) {
            LogUtil.i(TAG, "checkTime, time is empty, recordTime now");
            recordTime(statSp);
        }
    }

    private static void recordTime(SharedPreferences statSp) {
        long timeLong = System.currentTimeMillis();
        Date date = new Date(timeLong);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YMDH);
        String dateString = simpleDateFormat.format(date);
        statSp.edit().putString("time", dateString).commit();
        LogUtil.i(TAG, "recordTime, time=" + dateString);
    }

    /**
     * @return true : 成功；false：失败
     */
    public static boolean uploadData(SharedPreferences statSp, String enKey, String platform, Context context) throws Exception {
        OutputStreamWriter out = null;
        try {
            String content = getData(statSp, enKey, platform);
            if (TextUtils.isEmpty(content)) {
                LogUtil.i(TAG, "uploadDataStat cancel, requestContent is empty");
                return false;
            }
            URL url = new URL(AccountConstants.URL.UPLOAD_STATISTICS_DATA);
            LogUtil.i(TAG, "uploadData url=" + AccountConstants.URL.UPLOAD_STATISTICS_DATA);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("content-type", "application/json");

            out = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
            out.write(content);
            out.flush();

            // The content type is read before disconnect, because the check below needs it after
            // the connection is closed.
            int responseCode = connection.getResponseCode();
            String contentType = connection.getContentType();
            LogUtil.i(TAG, "ResponseCode:" + responseCode);
            connection.disconnect();

            if (200 <= responseCode && responseCode < 300) {
                boolean checkResult = checkContentType(contentType, context);
                if (checkResult) {
                    LogUtil.i(TAG, "uploadDataStat success");
                    return true;
                } else {
                    LogUtil.i(TAG, "uploadDataStat fail, contentType not right");
                }
            } else {
                LogUtil.i(TAG, "uploadDataStat fail, responseCode not right");
            }
        } finally {
            // The writer is closed on every path, including early returns and thrown exceptions.
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return false;
    }

    private static String getData(SharedPreferences statSp, String enKey, String platform) throws Exception {
        String time = statSp.getString("time", "");
        if (TextUtils.isEmpty(time)) {
            LogUtil.i(TAG, "uploadDataStat cancel, time is empty");
            return null;
        }

        JSONArray dataArray = new JSONArray();

        // getAll also returns "time" and "user_id", which the prefix test skips; item order
        // follows the map's iteration order.
        Map<String, ?> dataMap = statSp.getAll();
        Set<?> entrys = dataMap.entrySet();
        for (Iterator<?> itr = entrys.iterator(); itr.hasNext(); ) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) itr.next();
            if (entry.getKey().toString().startsWith("stat_")) {
                String name = (String) entry.getKey();
                // Requires every stat_ entry to be stored as a long, as record does; a stat_ key
                // of any other type throws ClassCastException out of uploadData.
                long value = (Long) entry.getValue();
                JSONArray item = new JSONArray();
                // Each item is [name, 0, firstRecordTime, count], for example
                // ["stat_click_register", 0, time, 3] after three clicks.
                item.put(name).put(0).put(time).put(value);
                dataArray.put(item);
            }
        }
        LogUtil.i(TAG, "dataArray.length = " + dataArray.length());

        if (dataArray.length() == 0) {
            LogUtil.i(TAG, "uploadDataStat cancel, dataArray.lenth()=0");
            return null;
        }

        long timeLong = System.currentTimeMillis();
        Date date = new Date(timeLong);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_YMDH);
        String uploadTime = simpleDateFormat.format(date);
        // Defaults to an empty string when no user id has been saved.
        String userId = statSp.getString("user_id", "");

        JSONObject obj = new JSONObject();
        obj.put("v", dataArray);
        obj.put("u", userId);
        obj.put("e", enKey);
        obj.put("s", platform);
        obj.put("a", APP_PACKAGE_NAME);
        obj.put("t", uploadTime);

        String content = obj.toString();
        // Removes every backslash from the serialized JSON text, including any escapes the JSON
        // writer inserted.
        content = content.replace("\\", "");
        LogUtil.i(TAG, "dataContent = " + content);
        return content;
    }

    private static boolean checkContentType(String contentType, Context context) {
        if (contentType == null) {
            return isCMWAP(context);
        }
        // Prefix matching lets parameters through, so "application/json; charset=utf-8" is
        // accepted.
        if (!contentType.startsWith("application/octet-stream")
                && !contentType.startsWith("application/json")
                && !contentType.startsWith("text/xml")) {
            return false;
        }
        return true;
    }

    private static boolean isCMWAP(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the mobile network's info whether or not it is the active connection.
        NetworkInfo networkinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // devices without mobile data have no such network info
        if (networkinfo == null) {
            return false;
        }
        String access_APN = networkinfo.getExtraInfo();
        // Only an APN extra-info value of exactly "cmwap" (case-sensitive) counts.
        if (access_APN != null && !"".equals(access_APN) && "cmwap".equals(access_APN)) {
            LogUtil.e("Current APN is CMWAP");
            return true;
        }
        return false;
    }
}
