/*
 * Describes the active connection as a short string for reporting. getNetworkType asks
 * ConnectivityManager for the active network, maps type 1 to "wifi", and maps type 0 to a 2g, 3g,
 * 4g or unknown subtype from TelephonyManager's code. It then prefixes mobile subtypes with an
 * operator tag taken from the IMSI prefix. One lazily created instance holds the application
 * context for all system-service lookups. When the telephony code is 0, it tries a reflective
 * query of a multi-SIM telephony manager before giving up.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obtatec.gameservice.CommonApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkParser {
    private Context mContext;
    static final class NetworkTypeList {
        public static final String NETWORK_UNKOWN = "Unknown";
        public static final String NETWORK_GPRS = "GPRS";
        public static final String NETWORK_EVDO_0 = "EVDO_0";
        public static final String NETWORK_EVDO_A = "EVDO_A";
        public static final String NETWORK_1X_RTT = "1xRTT";
        public static final String NETWORK_HSDPA = "HSDPA";
        public static final String NETWORK_HSUPA = "HSUPA";
        public static final String NETWORK_HSPA = "HSPA";
        public static final String NETWORK_HSPAP = "HSPAP";
        public static final String NETWORK_UMTS = "UMTS";
        public static final String NETWORK_EDGE = "EDGE";
        public static final String NETWORK_EHRPD = "EHRPD";
        public static final String NETWORK_LTE = "LTE";
        public static final String NETWORK_CDMA = "CDMA";
        public static final String NETWORK_EVDO_B = "EVDO_B";
        public static final String NETWORK_IDEN = "iDen";
    }

    public static final String SUBTYPE_2G = "2g";
    public static final String SUBTYPE_3G = "3g";
    public static final String SUBTYPE_4G = "4g";
    public static final String SUBTYPE_UNKNOWN = "unknown";
    public static final String SUBTYPE_WIFI = "wifi";
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
    private static NetworkParser sParser;

    private NetworkParser() {
        // Stores the application context, so the long-lived instance references no Activity.
        mContext = CommonApplication.getInstance().getApplicationContext().getApplicationContext();
    }

    public static NetworkParser getInstance() {
        if (sParser == null) {
            sParser = new NetworkParser();
        }
        return sParser;
    }

    /**
     * Returns null when there is no active network or the type is neither 0 nor 1, and "wifi" for
     * type 1; otherwise it returns operator plus subtype, so an IMSI starting 46001 on code 13
     * gives "un4g".
     */
    public String getNetworkType() {
        String subType = getNetwork();
        if (subType == null)
            return null;
        if (subType.equals(SUBTYPE_WIFI)) {
            return SUBTYPE_WIFI;
        }
        return getOperator() + subType;
    }

    public String getNetwork() {
        NetworkInfo info = getCurNetworkInfo();
        String subtype = getSubType(info);
        return subtype;
    }

    private NetworkInfo getCurNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo;
    }

    /**
     * Matches the leading digits of the IMSI; an unmatched or missing IMSI yields null.
     */
    private String getOperator() {
        String network = null;
        String IMSI = getImsi();
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                network = "cm";
            } else if (IMSI.startsWith("46001")) {
                network = "un";
            } else if (IMSI.startsWith("46003")) {
                network = "net";
            }
        }
        return network;
    }

    private String getSubType(NetworkInfo info) {
        String subtype = null;
        if (info != null) {
            // Type 0 reads the cellular code from TelephonyManager, type 1 is reported as wifi,
            // and any other type leaves null.
            if (info.getType() == 0) {
                subtype = getNetworkName(getTelephonyManager().getNetworkType());
            } else if (info.getType() == 1) {
                subtype = SUBTYPE_WIFI;
            }
        }
        return subtype;
    }

    public String getImsi() {
        // The subscriber id is returned unchanged and can be null, which getOperator handles.
        String imsi = getTelephonyManager().getSubscriberId();
        return imsi;
    }

    /**
     * Maps a cellular type code to a generation bucket; codes not listed in any case stay
     * "unknown".
     */
    private String getNetworkName(int network) {
        String networkName = SUBTYPE_UNKNOWN;
        switch (network) {
            case 0:
                // Code 0 triggers the reflective lookup; if that also returns 0, "unknown" is
                // returned directly, so the recursion goes at most one level deeper.
                network = getNetworkTypeOnQualcomm();
                return network == 0 ? SUBTYPE_UNKNOWN : getNetworkName(network);
            case 7:
            case 4:
            case 2:
            case 1:
            case 11:
                networkName = SUBTYPE_2G;
                break;
            case 13:
                networkName = SUBTYPE_4G;
                break;
            case 14:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 3:
            case 12:
            case 15:
                networkName = SUBTYPE_3G;
                break;
        }
        return networkName;
    }

    /**
     * 高通平台下返回网络类型
     */
    private int getNetworkTypeOnQualcomm() {
        // Uses reflection because MSimTelephonyManager and the phone_msim service exist only on
        // the builds named in the method comment; any failure, including a null service or a
        // non-Integer result, falls through to 0.
        Class<?> mSimTelephonyClass;
        try {
            mSimTelephonyClass = Class.forName("android.telephony.MSimTelephonyManager");
            Object mSimTelephonyManager = mContext.getSystemService("phone_msim");
            final Method mGetPreferredDataSubscription = mSimTelephonyClass
                    .getMethod("getPreferredDataSubscription");
            // Reads the preferred data subscription index first, then asks for the network type of
            // that SIM.
            final int curSim = ((Integer) mGetPreferredDataSubscription.invoke(mSimTelephonyManager))
                    .intValue();
            final Method mGetNetworkType = mSimTelephonyClass.getMethod("getNetworkType",
                    new Class[] {
                        int.class
                    });
            final Object result = mGetNetworkType.invoke(mSimTelephonyManager, curSim);
            return ((Integer) result).intValue();
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return 0;
    }
}
