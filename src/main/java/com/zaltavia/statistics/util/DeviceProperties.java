/*
 * Reads Android system properties once, in the static initializer, and exposes them as constants.
 * Each read falls back to the given default when the property is unset. The two public operator
 * getters read their property again on every call instead of caching it.
 */
package com.zaltavia.statistics.util;

import android.os.SystemProperties;

public class DeviceProperties {
    public static final String ROM_VERSION;
    public static final String BRAND;
    public static final String MODEL;
    public static final String EXT_MODEL;
    public static final String ZN_VERSION;
    public static final boolean MULTI_SIM;
    public static final boolean MTK_GEMINI;
    public static final boolean IS_GIONEE;
    public static final boolean IS_VENDOR_ROM;
    public static final String DEVICE_NAME;

    static {
        ROM_VERSION = getRomVersion("");
        BRAND = getSystemProperty("ro.product.brand", "GiONEE");
        MODEL = getSystemProperty("ro.product.model", "Phone");
        EXT_MODEL = getSystemProperty("ro.gn.extmodel", "Phone");
        ZN_VERSION = getSystemProperty("ro.gn.gnznvernumber", "");
        // The device counts as multi-SIM when the operator numeric property holds a comma, as with
        // two comma-joined codes. An unset property gives the empty default and therefore false.
        MULTI_SIM = getOperatorNumeric("").contains(",");
        MTK_GEMINI = getSystemProperty("ro.mediatek.gemini_support", "").equals("true");
        // Compares the manufacturer property with a fixed string, ignoring case. IS_VENDOR_ROM
        // just mirrors this flag.
        IS_GIONEE = getSystemProperty("ro.product.manufacturer", "").equalsIgnoreCase("GIONEE");
        IS_VENDOR_ROM = IS_GIONEE;
        // The empty string adds nothing, so brand and model are joined with no separator.
        DEVICE_NAME = BRAND + "" + MODEL;
    }

    public static String getOperatorNumeric(String defaultValue) {
        return getSystemProperty("gsm.operator.numeric", defaultValue);
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        return SystemProperties.get(propName, defaultValue);
    }

    public static String getSecondOperatorNumeric(String defaultValue) {
        return getSystemProperty("gsm.operator.numeric.2", defaultValue);
    }

    private static String getRomVersion(String defaultValue) {
        return getSystemProperty("ro.gn.gnromvernumber", defaultValue);
    }
}
