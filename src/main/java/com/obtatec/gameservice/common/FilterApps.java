/*
 * Sets up a CoolChecker that posts the installed package names to the server and stores the
 * answer. init must run before startCheck, since startCheck calls the checker that init creates.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.constant.JsonConstant;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Once a day sends the installed packages to the server, which answers with the ones that are
 * games; the answer is kept in the preferences.
 */
public class FilterApps {
    private static final String TAG = "FilterApps";
    /**
     * Key handed to the CoolChecker constructor.
     */
    private static final String FILTER_APPS_CHECK_TIME = "filter_apps_check_time";
    /**
     * Holds the raw data field of the last answer that was accepted.
     */
    private static final String FILTER_APPS_DATA = "filter_apps_data";
    private static CoolChecker sChecker;

    public static void init() {
        sChecker = new CoolChecker(FILTER_APPS_CHECK_TIME) {
            @Override
            protected String getDataFromNet() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Package names go as one comma-joined string, so a, b and c become "a,b,c".
                params.put(JsonConstant.PARAM_APP_LIST, TextUtils.join(",", Utils.getPackageNames()));
                return JsonUtils.postData(UrlConstant.FILTER_APPS_URL, params);
            }

            @Override
            protected void onCheckSuccess(String data) {
                try {
                    // optString stores an empty string when the answer has no data field. An
                    // answer that is not JSON is only logged, and the old value stays.
                    PreferenceManager.putString(FILTER_APPS_DATA, new JSONObject(data).optString("data"));
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        };
    }

    public static void startCheck() {
        sChecker.start();
    }
}
