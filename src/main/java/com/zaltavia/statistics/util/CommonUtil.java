/*
 * Static helpers for reporting device statistics: device and SIM identity, text cleanup before
 * upload, and small time and IO utilities. Every SIM operator lookup starts from the
 * operator-numeric property read through DeviceProperties. When that property holds a
 * comma-separated list, getSplitItem picks the entry for a slot; otherwise separate first- and
 * second-slot properties are read. Text bound for a report goes through truncateText and
 * sanitizeString, which turn newlines into tabs and commas into a marker, then remove pattern
 * matches. The only shared state is the cached IMEI, which keeps its default until loadImei stores
 * a non-empty device id.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.cell.CellInfoManager;
import com.zaltavia.statistics.event.Event;

import java.io.Closeable;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 常用工具类
 */
public class CommonUtil {
    /**
     * Cached device id, shared by loadImei and getImei; getUserAgent takes its id as a parameter
     * instead of reading this field.
     */
    private static String imei = "000000000000000";

    /**
     * app版本信息
     *
     * @return String 返回版本信息
     */
    public static String getAppVersionInfo() {
        // Kept as the result when reading the version throws, so callers always get a non-null
        // prefix.
        String appVersionInfo = "Unkown version: ";
        try {
            appVersionInfo = "App version: " + ZaltaViaAgent.getAppVersion() + " ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionInfo;
    }

    /**
     * Returns the operator numeric of the given SIM slot
     *
     * @param simSlot SIM slot index, 0 for the first SIM card, and 1 for
     *                the second one.
     */
    public static String getSimOperator(int simSlot) {
        // Stays empty for any slot other than 0 or 1 on a single-list device, because the switch
        // has no default.
        String simOperator = "";
        // A comma in the first-slot property means both slots are listed there, so the slot index
        // picks an entry; otherwise each slot has its own property.
        if (hasMultiSimOperator()) {
            simOperator = splitOperator(simSlot);
        } else {
            switch (simSlot) {
                case 0:
                    simOperator = DeviceProperties.getOperatorNumeric("");

                    break;
                case 1:
                    simOperator = DeviceProperties.getSecondOperatorNumeric("");
                    break;
            }
        }
        return simOperator;
    }

    public static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSplitItem(String originString, int index) {
        String result;
        // Null and empty input give an empty string; a string without commas is returned whole
        // whatever the index, so index 1 of "a" is "a".
        if (CommonUtil.isEmptyText(originString)) {
            result = "";
        } else if (containsComma(originString)) {
            // String.split drops trailing empty entries. "a,b" gives two items and index 1 returns
            // "b", while "a," gives one item, so index 1 falls to the empty result.
            String[] items = originString.split(",");
            if (items == null || items.length < index + 1) {
                result = "";
            } else {
                result = items[index];
            }
        } else {
            result = originString;
        }

        return result;
    }

    /**
     * Returns the full stack trace for the given <tt>throwable</tt>. This
     * contains the output from <tt>Throwable.printStackTrace()</tt>.
     *
     * @param throwable the throwable.
     * @return the stacktrace for the throwable.
     */
    public static String getStackTraceString(Throwable throwable) {
        PrintWriter pw = null;
        StringWriter sr = null;
        try {
            sr = new StringWriter();
            pw = new PrintWriter(sr);
            throwable.printStackTrace(pw);
            // The PrintWriter is flushed before the StringWriter is read so the whole trace is in
            // the text; both writers are closed in finally even if printing throws.
            pw.flush();
            return sr.toString();
        } finally {
            closeQuietly(pw);
            closeQuietly(sr);
        }
    }

    public static String mapToJsonString(Map<String, Object> dataInfo) {
        if (dataInfo != null) {
            // Filling a new map leaves the caller's map unchanged; keys that become equal after
            // truncation collapse, and the later one in the source map's iteration order wins.
            final Map<String, Object> map = new HashMap<String, Object>();
            final Set<String> keys = dataInfo.keySet();
            int count = 0;
            for (final String key : keys) {
                // Which 30 entries survive depends on the iteration order of the given map's key
                // set.
                if (count == 30) { // 最多30个key-value
                    break;
                }

                // Keys are cut to 32 characters and values to 256, each then sanitized; a null
                // value is stored as an empty string rather than skipped.
                String tmpKey = truncateText(key, 32);

                String tmpValue = "";
                Object keyValue = dataInfo.get(key);
                if (keyValue != null) {
                    tmpValue = truncateText(keyValue.toString(), 256);
                }

                map.put(tmpKey, tmpValue);
                count++;
            }

            // Sanitizing the whole JSON text also rewrites the commas between members into the
            // marker, so the returned text is not the JSONObject output as is.
            String jsonString = new JSONObject(map).toString();
            // 尽量替换掉特殊字符
            jsonString = sanitizeString(jsonString);

            return jsonString;
        } else {
            // A null map gives an empty string, not "{}".
            return "";
        }
    }

    public static void fillDeviceInfo(Event event, Context context) {
        // Network type, cell information and Wi-Fi BSSID are each fetched at call time and set on
        // the event.
        event.setNetworkType(NetworkUtils.getNetworkType(context));
        event.setBaseStationInfo(CellInfoManager.getInstance().getCellInfo());
        event.setWifiHotSpotMac(CellInfoManager.getWifiBssid(context));
    }

    public static void closeQuietly(final Closeable... closeables) {
        // A null varargs array returns at once; null entries are skipped, and a failed close is
        // printed without stopping the remaining closes.
        if (CommonUtil.isNull(closeables)) {
            return;
        }

        for (final Closeable closeable : closeables) {
            try {
                if (CommonUtil.isNull(closeable)) {
                    continue;
                }

                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 比较此时间和当前时间是否在同一天
     */
    public static boolean isSameDay(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        // Days are counted in the device's time zone.
        TimeZone zone = TimeZone.getDefault();
        // Adding the zone offset before dividing by the 86400000 ms in a day turns instants into
        // local day numbers. With an offset of 28800000 ms, 72000000 becomes 100800000, which is
        // day 1, where plain division would give day 0.
        long timestampDay = (timestamp + zone.getOffset(timestamp)) / 86400000L;
        long currentDay = (currentTimeMillis + zone.getOffset(currentTimeMillis)) / 86400000L;
        return timestampDay == currentDay;
    }

    public static boolean isEmptyText(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean containsComma(String str) {
        // Throws NullPointerException on null; getSplitItem and getPrimarySimOperator check for
        // empty text before calling it.
        return str.contains(",");
    }

    public static int toSeconds(long milliseconds) {
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1; spans
        // above Integer.MAX_VALUE seconds wrap in the int cast.
        return (int) (milliseconds / 1000L);
    }

    public static TelephonyManager getTelephonyManager(final Context context) {
        // "phone" is the value of Context.TELEPHONY_SERVICE, the constant that loadImei passes for
        // the same service.
        return (TelephonyManager) context.getSystemService("phone");
    }

    public static SimType getSimType() {
        // MTK_GEMINI is checked first, so a device flagged both ways reports MTK_MULTISIM.
        if (DeviceProperties.MTK_GEMINI) {
            return SimType.MTK_MULTISIM;
        } else if (DeviceProperties.MULTI_SIM) {
            return SimType.QC_MULTISIM;
        } else {
            return SimType.SINGLE_SIM;
        }
    }

    public static String getSimOperatorSegment(int sim) {
        // Reads only the comma list in the first-slot property, with no fallback to the
        // second-slot property; a list too short for the index gives an empty string.
        return splitOperator(sim);
    }

    /**
     * 获取userAgent, 包含ROM版本
     *
     * @return String
     */
    public static String getUserAgent(String imei) {
        String uaString = "";
        try {
            // Any failure in looking up or calling the reflected method, including a missing
            // class, leads to the string built in the catch block.
            Class localClass = Class
                    .forName("com.amigo.utils.ProductConfiguration");
            Method localMethod = localClass.getMethod(
                    "getUAString", new Class[]{String.class});
            uaString = (String) localMethod.invoke(localClass,
                    new Object[]{imei});
        } catch (Exception e) {
            // SystemProperties is hide in android
            String brand = SystemProperties.get("ro.product.brand", "GiONEE");
            String model = SystemProperties.get("ro.product.model", "Phone");
            String extModel = SystemProperties.get("ro.gn.extmodel", "Phone");
            String romVersion = getRomVersionTrimmed();
            String lc = Locale.getDefault().getLanguage();
            // The country code is lowercased with a fixed locale, so the result does not depend on
            // the device's default locale rules.
            String ct = Locale.getDefault().getCountry().toLowerCase(Locale.CHINESE);

            // The device id is encoded before it goes into the string, and the trimmed ROM version
            // follows it directly with no separator.
            String id = IdEncoder.encode(imei);

            uaString = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + lc + "-" + ct + ";" + brand + "-" + model + "/" + extModel + " Build/IMM76D) " +
                    "AppleWebKit534.30(KHTML,like Gecko)Version/4.0 Mobile Safari/534.30 Id/" + id + "" + romVersion;

            // Only the fallback path logs the string; the reflected result is returned without
            // logging.
            SdkLogger.debug("uaString", "uaString=" + uaString);
        }
        return uaString;
    }

    public static String truncateText(String text, int maxLength) {
        // Null and empty both give an empty string.
        if (isEmptyText(text)) {
            return "";
        }

        // The text is cut before it is sanitized, so the result can exceed maxLength: a
        // 32-character key made only of commas grows to 128 characters once each comma becomes the
        // four-character marker.
        return sanitizeString(
                text.length() > maxLength
                        ? text.substring(0, maxLength)
                        : text
        );
    }

    public static boolean isNotEmptyText(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static int getPhoneType2(final Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm.getPhoneType();
    }

    public static int getFirstNonEmptyIndex(final String url) {
        // Only the first match counts: if it is non-empty its start is returned, and an empty or
        // absent first match leaves 0, so getRomVersionTrimmed then keeps the whole string.
        int index = 0;
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(url);
        while (matcher.find() && !"".equals(matcher.group())) {
            index = matcher.start();
            break;
        }
        return index;
    }

    public static String getImei() {
        // An empty cached value falls back to the same default the field starts with.
        return isNotEmptyText(imei) ? imei : "000000000000000";
    }

    private static String splitOperator(int i) {
        // Reads only the first-slot property, so it yields a slot entry only when that property
        // holds a comma list.
        return getSplitItem(DeviceProperties.getOperatorNumeric(""), i);
    }

    /**
     * 格式化日期
     *
     * @return String 格式化后的日期字符串
     */
    public static String formatDate(final long timestamp) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared; Locale.US fixes the output whatever the device locale.
        return new SimpleDateFormat("", Locale.US).format(new Date(timestamp));
    }

    public static String getRomVersionTrimmed() {
        // A missing property reads as an empty string, and substring of that is empty too, so the
        // result is never null.
        String romVersionTmp = SystemProperties.get("ro.gn.gnromvernumber", "");
        int index = getFirstNonEmptyIndex(romVersionTmp);
        String romVersion = romVersionTmp.substring(index);
        return romVersion;
    }

    /**
     * 过滤特殊字符
     *
     * @param input 原始字符串
     * @return 过滤后的字符串
     */
    public static String sanitizeString(String input) {
        String result = input;
        try {
            // Newlines become tabs first so that removeSpecialChars, which skips tab matches,
            // keeps them; each comma becomes the four-character marker.
            result = input.replaceAll("\n", "\t");
            result = result.replaceAll(",", "#*##");
            // 删除正则表达式匹配到的内容
            result = removeSpecialChars(result);
        } catch (Exception e) {
            // A null input throws inside the try, is printed, and null is returned; a failure
            // after a replacement returns the partly cleaned text.
            e.printStackTrace();
        }
        return result;
    }

    public static void loadImei(final Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without the telephony service leaves the cached id unchanged.
        if (tm != null) {
            try {
                // Any exception from reading the id is swallowed and keeps the earlier value; an
                // empty id is ignored the same way.
                String imeiTmp = tm.getDeviceId();
                if (!isEmptyText(imeiTmp)) {
                    imei = imeiTmp;
                }
            } catch (Exception e) {
            }
        }
    }

    private static String removeSpecialChars(String input) {
        String result = input;
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(input);
        // Matching runs over the original input, while each match other than a tab is removed from
        // the accumulated result with replaceAll, which reads the matched text itself as a
        // pattern.
        while (matcher.find()) {
            String tmp = matcher.group();
            if (!"\t".equals(tmp)) {
                result = result.replaceAll(tmp, "");
            }
        }
        return result;
    }

    public static void killProcess() {
        // Kills the current process by its own pid, then also calls System.exit.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    public static boolean isTestEnvironment() {
        // The test environment is decided only by whether the path from StorageUtil exists on
        // disk; a debug line is logged when it does.
        String dir = StorageUtil.getExternalStoragePath() + "";
        boolean testEnv = false;
        File localFile = new File(dir);
        if (localFile.exists()) {
            testEnv = true;
            SdkLogger.debug(
                    "Utils",
                    "isTestEnvironment");
        }
        return testEnv;
    }

    public static String getPrimarySimOperator() {
        String result = "";
        // Both multi-SIM kinds read slot 0: MTK through getSimOperator with its per-slot property
        // fallback, QC only from the comma list. Single-SIM reads the whole first-slot property.
        switch (getSimType()) {
            case MTK_MULTISIM:
                result = getSimOperator(0);
                break;
            case QC_MULTISIM:
                result = getSimOperatorSegment(0);
                break;
            default:
                result = DeviceProperties.getOperatorNumeric("");
                break;
        }
        if (CommonUtil.isNotEmptyText(result)) {
            // A single-SIM property can still hold a list, so the first entry is taken: "a,b"
            // gives "a".
            if (CommonUtil.containsComma(result)) {
                result = getSplitItem(result, 0);
            }
        } else {
            // "**" marks an unknown operator, the same placeholder the secondary lookup uses.
            result = "**";
        }
        return result;
    }

    public static String getSecondarySimOperator() {
        // Single-SIM devices match no case and keep "**".
        String result = "**";
        switch (getSimType()) {
            case MTK_MULTISIM:
                result = getSimOperator(1);
                break;
            case QC_MULTISIM:
                result = getSimOperatorSegment(1);
                break;
        }
        // An empty multi-SIM answer is also replaced by "**"; unlike the primary lookup, no comma
        // split is done here.
        if (CommonUtil.isNotEmptyText(result)) {
        } else {
            result = "**";
        }
        return result;
    }

    private static boolean hasMultiSimOperator() {
        // Reads the property on every call; getSimOperator uses the result to choose between the
        // list and the per-slot properties.
        return DeviceProperties.getOperatorNumeric("").contains(",");
    }
}
