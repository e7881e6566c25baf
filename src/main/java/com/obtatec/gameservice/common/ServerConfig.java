/*
 * Holds server-supplied settings (support contacts, a strategy source flag, a feedback hint and an
 * FAQ switch) in static fields. init restores them from the JSON last saved in PreferenceManager.
 * startCheck runs a CoolChecker that posts the stored data version to the server and, when the
 * reply parses, applies it and saves both the JSON and its version. parseData is the only path
 * that fills the fields; the getters only filter what it left.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 服务器可配置内容。
 */
public class ServerConfig {
    private static final String SERVER_CONFIG_DATA = "server_config_data";
    private static final String SERVER_CONFIG_VERSION = "server_config_version";
    private static final String USE_WANKA_DATA = "1";
    private static final String SERVER_CONFIG_TIMEKEY = "server_config";
    /**
     * Returned by parseData for empty or unparseable data; onCheckSuccess saves nothing when it
     * sees this value.
     */
    private static final String DEFAULT_VERSION = "-1";
    private static final String CUSTOMER_SERVICE_PHONE = "cuphone";
    private static final String CUSTOMER_SERVICE_QQ = "cuQQ";
    private static final String CUSTOMER_SERVICE_WORK_TIME = "cuWorkTime";
    private static final String CUSTOMER_WECHAT = "cuWechat";
    private static final String STRATEGY_SOURCE = "strategySource";
    private static final String FEEDBACK_CONTENT_HINT = "feedbackContentHint";
    private static final String USE_GIONEE_DATA = "2";
    private static final String FEEDBACK_HAS_FAQ = "feedbackHasFAQ";

    /**
     * Static state shared by every caller; empty until init or a check parses data, and read
     * without locking.
     */
    private static String sCustomerServicePhone = "";
    private static String sCustomerServiceQQ = "";
    private static String sCustomerServiceWorkTime = "";
    private static String sCustomerServiceWechat = "";
    /**
     * Defaults to a value other than USE_WANKA_DATA, so isUseWanKaStrategy is false until the
     * server sends otherwise.
     */
    private static String sStrategySource = USE_GIONEE_DATA;
    private static String sFeedbackContentHint = "";
    private static boolean sHasFeedbackFAQ = true;

    public static void init() {
        String data = PreferenceManager.getString(SERVER_CONFIG_DATA);
        parseData(data);
    }

    public static void startCheck() {
        CoolChecker checker = new CoolChecker(SERVER_CONFIG_TIMEKEY) {
            @Override
            protected String getDataFromNet() {
                String version = PreferenceManager.getString(SERVER_CONFIG_VERSION);
                HashMap<String, String> param = new HashMap<String, String>();
                // Sends the version saved by onCheckSuccess below.
                param.put("dataVersion", version);
                String url = "https://config.example/Api/Local_Index/ServerConfig?";
                return JsonUtils.postData(url, param);
            }

            @Override
            protected void onCheckSuccess(String data) {
                String version = parseData(data);
                // Only a reply that parsed with both data and dataVersion is stored, so init
                // reloads only text that has already parsed once.
                if (!version.equals(DEFAULT_VERSION)) {
                    PreferenceManager.putString(SERVER_CONFIG_DATA, data);
                    PreferenceManager.putString(SERVER_CONFIG_VERSION, version);
                    sendStatis();
                }
            }

        };
        checker.start();
    }

    /**
     * Fields change only after both the data object and dataVersion are read, so a reply missing
     * either leaves the previous values and returns DEFAULT_VERSION. A missing inner key falls
     * back on its own: empty text, the default strategy source, or "true" for the FAQ flag.
     */
    private static String parseData(String data) {
        String version = DEFAULT_VERSION;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                JSONObject newData = json.getJSONObject("data");
                version = json.getString("dataVersion");
                sCustomerServicePhone = newData.optString(CUSTOMER_SERVICE_PHONE);
                sCustomerServiceQQ = newData.optString(CUSTOMER_SERVICE_QQ);
                sCustomerServiceWorkTime = newData.optString(CUSTOMER_SERVICE_WORK_TIME);
                sStrategySource = newData.optString(STRATEGY_SOURCE,
                        String.valueOf(USE_GIONEE_DATA));
                sFeedbackContentHint = newData.optString(FEEDBACK_CONTENT_HINT);
                sCustomerServiceWechat = newData.optString(CUSTOMER_WECHAT);
                sHasFeedbackFAQ = JsonUtils.getBoolean(newData.optString(FEEDBACK_HAS_FAQ, "true"));
            } catch (Exception e) {
                version = DEFAULT_VERSION;
            }
        }
        return version;
    }

    private static void sendStatis() {

    }

    /**
     * 获取客服电话。
     */
    public static String getServicePhoneNum() {
        // Returns the number only when Utils.isTextAllNum accepts it; anything else yields an
        // empty string.
        if (Utils.isTextAllNum(sCustomerServicePhone)) {
            return sCustomerServicePhone;
        }
        return "";
    }

    public static String getCustomerServiceQQ() {
        if (Utils.isTextAllNum(sCustomerServiceQQ)) {
            return sCustomerServiceQQ;
        }
        return "";
    }

    /**
     * 获取微信账号。
     */
    public static String getWechatAccount() {
        // Rejects the literal text "null" as well as empty text.
        if (!TextUtils.isEmpty(sCustomerServiceWechat) && !"null".equals(sCustomerServiceWechat)) {
            return sCustomerServiceWechat;
        }
        return "";
    }

    /**
     * 获取客服服务时间。
     */
    public static String getServiceWorkTime() {
        return sCustomerServiceWorkTime;
    }

    /**
     * 是否使用玩咖渠道来源策略。
     */
    public static boolean isUseWanKaStrategy() {
        // Case-insensitive match against USE_WANKA_DATA.
        return sStrategySource.equalsIgnoreCase(USE_WANKA_DATA);
    }

    /**
     * 是否打开有出现faq界面。
     */
    public static boolean hasFeedbackFAQ() {
        return sHasFeedbackFAQ;
    }

    /**
     * 反馈内容输入框中的提示信息。
     */
    public static String getFeedbackContentHint() {
        return sFeedbackContentHint;
    }
}
