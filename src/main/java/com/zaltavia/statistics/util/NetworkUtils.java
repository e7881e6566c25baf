/*
 * Reads the active network through ConnectivityManager and answers connectivity questions from it.
 * getNetworkType maps that network to a two-character code, and formatBssid normalises a Wi-Fi
 * access point address. Each query fetches the network again, so two calls in a row can see
 * different states.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 网络状态工具。网络类型固定为两个字符（上传分组头部中不带长度）：
 * WF wifi, 2G, 3G, 4G, 5G, MB 其他移动网络, ** 无网络
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service gives null. Any exception, for example from a missing
            // network-state permission, is printed and treated the same way, so every caller then
            // sees no network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkInvalid(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not yet connected also counts as invalid.
        return info == null || !info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "**";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WF";
        }
        // Any connected network other than Wi-Fi reaches this switch; a subtype not listed below,
        // such as NETWORK_TYPE_UNKNOWN, gives MB.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MB";
        }
    }

    /**
     * 去掉bssid中的冒号并转为大写，例如 "aa:bb:cc:dd:ee:ff" 为 "AABBCCDDEEFF"（12个字符）
     */
    public static String formatBssid(String bssid) {
        if (CommonUtil.isEmptyText(bssid)) {
            return "";
        }
        String mac = bssid.replace(":", "").toUpperCase(Locale.US);
        // After stripping, anything longer than 12 characters is cut to its first 12; Locale.US
        // keeps the upper-casing independent of the device language.
        return mac.length() > 12 ? mac.substring(0, 12) : mac;
    }
}
