package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.account.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronous form POSTs to the game servers (call off the main thread) and the checks made on
 * their replies. A reply counts as the servers' own when it carries one of the sign markers.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final String JSON_SIGN = "GameSDK";
    private static final String JSON_GAME_HALL_SIGN = "GioneeGameHall";
    private static final String SUCCESS = "success";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    public static String postData(String url) {
        return postData(url, new HashMap<String, String>());
    }

    /**
     * The reply body, or null when the request fails. The public arguments of getRequestData are
     * sent along with the given ones.
     */
    public static String postData(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            byte[] body = getRequestData(new HashMap<String, String>(params), url).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.loge(TAG, url + " response code " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                result.write(buffer, 0, count);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName() + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The form-encoded arguments of a request to url: the given ones, the public "sp" string and,
     * when logged in, the account and the server id computed for url.
     */
    public static String getRequestData(HashMap<String, String> params, String url) {
        params.put("sp", Utils.getPublicStatisArgs(false));
        if (Utils.isLogin()) {
            params.put("uname", Utils.noNullString(AccountManager.getAccountName()));
            params.put("puuid", Utils.noNullString(AccountManager.getUUID()));
            params.put("serverId", Utils.noNullString(TimeUtils.getServerId(url)));
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(Utils.noNullString(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return sb.toString();
    }

    public static boolean hasGioneeSign(String data) {
        return data != null && data.contains(JSON_GAME_HALL_SIGN);
    }

    public static boolean hasGameSdkSign(String data) {
        return data != null && data.contains(JSON_SIGN);
    }

    /**
     * A signed JSON reply whose "success" is not false. Null (no reply, or a timeout) fails.
     */
    public static boolean isRequestDataSuccess(String data) {
        if (!hasGioneeSign(data) && !hasGameSdkSign(data)) {
            return false;
        }
        try {
            return new JSONObject(data).optBoolean(SUCCESS, true);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean getBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /**
     * The server sends times in seconds; the result is in milliseconds, 0 when absent.
     */
    public static long optTime(JSONObject jsonObject, String key) {
        return jsonObject.optLong(key) * 1000L;
    }
}
