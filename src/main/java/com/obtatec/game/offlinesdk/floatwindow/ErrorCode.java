/*
 * Maps payment status codes to short Chinese descriptions through a static table filled once when
 * the class loads. Callers pass a code string to getErrorDescription and always get a non-null
 * string back.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {

    // 用于交易状态码
    public static final String PAY_ERROR_CODE_AMIGO_SYSTEM_EXCEPTION = "4000";
    public static final String PAY_ERROR_CODE_DATA_FORMAT_INCORRECT = "4001";
    public static final String PAY_ERROR_CODE_NO_SPACE_TO_UPGRADE = "4002";
    public static final String PAY_ERROR_CODE_PAY_FAIL = "4006";
    public static final String PAY_ERROR_CODE_AMIGO_SYSTEM_UPGRADE = "6000";
    public static final String PAY_ERROR_CODE_PAY_CANCEL = "6001";
    public static final String PAY_ERROR_CODE_NET_EXCEPTION = "6002";
    public static final String PAY_ERROR_CODE_AMIGO_NOT_INSTALL = "7000";


    /**
     * The success code has no entry in the table, so getErrorDescription("9000") returns an empty
     * string.
     */
    public static final String PAY_CODE_SUCCESS = "9000";

    // 简单的错误描述
    public static final String PAY_ERROR_INFO_AMIGO_SYSTEM_EXCEPTION = "Amigo支付系统异常";
    public static final String PAY_ERROR_INFO_DATA_FORMAT_INCORRECT = "数据格式不正确";
    public static final String PAY_ERROR_INFO_NO_SPACE_TO_UPGRADE = "空间不足，升级失败";
    public static final String PAY_ERROR_INFO_PAY_FAIL = "订单支付失败";
    public static final String PAY_ERROR_INFO_AMIGO_SYSTEM_UPGRADE = "支付服务正在进行升级操作或异常";
    public static final String PAY_ERROR_INFO_PAY_CANCEL = "支付被取消";
    public static final String PAY_ERROR_INFO_NET_EXCEPTION = "网络连接异常";
    public static final String PAY_ERROR_INFO_AMIGO_NOT_INSTALL = "未安装支付插件";

    /**
     * Keyed by code string and written only in the static initializer below, so it is fixed once
     * the class has loaded.
     */
    private static Map<String, String> sPayErrorCodeMap = new HashMap<String, String>();

    static {
        // Each code is paired with the description of the same suffix; a new code needs both
        // constants and a put here before it can be described.
        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_SYSTEM_EXCEPTION, PAY_ERROR_INFO_AMIGO_SYSTEM_EXCEPTION);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_DATA_FORMAT_INCORRECT, PAY_ERROR_INFO_DATA_FORMAT_INCORRECT);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_NO_SPACE_TO_UPGRADE, PAY_ERROR_INFO_NO_SPACE_TO_UPGRADE);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_PAY_FAIL, PAY_ERROR_INFO_PAY_FAIL);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_SYSTEM_UPGRADE, PAY_ERROR_INFO_AMIGO_SYSTEM_UPGRADE);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_PAY_CANCEL, PAY_ERROR_INFO_PAY_CANCEL);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_NET_EXCEPTION, PAY_ERROR_INFO_NET_EXCEPTION);
        sPayErrorCodeMap.put(PAY_ERROR_CODE_AMIGO_NOT_INSTALL, PAY_ERROR_INFO_AMIGO_NOT_INSTALL);
    }

    /**
     * Unknown codes, null and the success code all fall back to an empty string rather than null,
     * e.g. "1234" yields "" while "6001" yields the cancel text.
     */
    public static String getErrorDescription(String stateCode) {
        String des = sPayErrorCodeMap.get(stateCode);
        if (des == null) {
            des = "";
        }
        return des;
    }
}
