/*
 * Helpers for checking HTTP responses: judging Content-Type headers, where a missing header is
 * judged by whether the mobile access point is cmwap, and reading the "r" error code from JSON
 * reply bodies.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * A non-null type passes when it starts with application/octet-stream, text/xml or
     * text/vnd.wap.wml, or contains application/json anywhere; a null type passes only on the
     * cmwap access point.
     */
    public static boolean checkContentType(String contentType) {
        boolean isRightContentType = true;
        if (contentType != null) {
            if (!contentType.startsWith("application/octet-stream") && !contentType.contains("application/json") && !contentType.startsWith("text/xml")
                    && !contentType.startsWith("text/vnd.wap.wml")) {
                isRightContentType = false;
            }
        } else if (!isCMWAP()) {
            return false;
        }
        return isRightContentType;
    }
    
    /**
     * Returns true for types starting with application/octet-stream, text/xml or text/vnd.wap.wml,
     * and false for every other non-null type, JSON included; a null type gives the cmwap check
     * result.
     */
    public static boolean ContentTypeIsWrong(String contentType) {
        boolean isWrongContentType = true;
        if (contentType != null) {
            if (!contentType.startsWith("application/octet-stream") && !contentType
                    .startsWith("text/xml") && !contentType.startsWith("text/vnd.wap.wml")) {
                isWrongContentType = false;
            }
        } else if (!isCMWAP()) {
            return false;
        }
        return isWrongContentType;
    }

    /**
     * The mobile network's extra info must equal "cmwap" exactly, case included; with no mobile
     * network info the result is false.
     */
    public static boolean isCMWAP() {
        boolean isCMWAP = false;

        // 获取当前移动网络的接入点
        ConnectivityManager conManager = (ConnectivityManager) GNAccountSDKApplication.getInstance()
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);      
        String currentAPN = networkInfo == null ? null : networkInfo.getExtraInfo();
        if (currentAPN != null && !"".equals(currentAPN)) {// 判断当前apn是否为cmwap类型
            if ("cmwap".equals(currentAPN)) {
                LogUtil.e("Current APN is CMWAP");
                isCMWAP = true;
            }
        }

        return isCMWAP;
    }

    /**
     * False for an empty result; a result that is not valid JSON keeps the start value, so it
     * yields true.
     */
    public static boolean HasR(String result, String code) {
        boolean iFailtRes = true;
        try {
            iFailtRes = TextUtils.isEmpty(result) ? false : new JSONObject(result).has(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iFailtRes;

    }
    
    public static boolean responseIsNotEmpty(Map<String, String> response){
        return !responseIsEmpty(response);
    }

    public static boolean responseIsEmpty(Map<String, String> response) {
        return response == null || response.isEmpty();
    }
    
    /**
     * Returns 9999 when "r" is missing or not an integer, for example "r":"abc".
     */
    public static int getErrorCode(JSONObject objcontent) {
    	int error = 9999;
		try {
			error = Integer.parseInt(objcontent.getString("r"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * True only when the content entry exists, parses as JSON and its "r" parses to 1011; content
	 * that is not valid JSON throws to the caller.
	 */
	public static boolean resultIsERROR_1011(Map<String, String> response) throws Exception {
		return responseIsNotEmpty(response) && response.containsKey("content")
				&& response.get("content") != null
				? new JSONObject(response.get("content")).has("r")
				? getErrorCode(new JSONObject(response.get("content")))==1011
				:false
				:false;
	}
}
