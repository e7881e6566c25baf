/*
 * Provides the client's shared static helpers: device and build probing, network state,
 * package-manager queries, URL parameter building, MD5 hashing, resource and view shortcuts,
 * install intents and launcher badge updates. Most methods reach the platform through the
 * application context of CommonApplication.getInstance(), so that singleton must exist before they
 * are called. The static initializer also checks storage and system properties when the class
 * first loads. Device facts are computed once and cached in static fields: the brand flag, the
 * framework-directory marker flag, the test-file flag, and the raw and encoded IMEI.
 * getPublicStatisArgs joins device model, SDK, ROM and Android versions, screen size, channel,
 * sub-network and encoded IMEI with underscores, and appendPublicArgs attaches that string to
 * URLs. Most failures are swallowed and turned into fallbacks such as false, 0, "", null or the
 * string "null".
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gsp.common.GnCommonConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Utility method exposed to public
 */
public class Utils {
    /**
     * Compared against the app's target SDK in buildInstallIntent; at 24 or above the APK is
     * handed over as a FileProvider content URI instead of a file URI.
     */
    public static final int BUILD_VERSION_CODES_N = 24;
    private static final int VERSION_CODES_ANDROID_M = 23;
    private static final int VERSION_CODES_LOLLIPOP = 21;
    /**
     * Heights from 700 to 800 are reported as 800 and heights from 1180 to 1280 as 1280 by
     * getPhonePixels; for example a measured height of 736 becomes 800.
     */
    private static final int WVGA_HEIGHT = 800;
    private static final int HD_HEIGHT = 1280;
    private static final int MIN_WVGA_HEIGHT = 700;
    private static final int MIN_HD_HEIGHT = 1180;
    /**
     * Marker file name, resolved under the storage home directory; whether it exists at class load
     * decides TEST_ENV.
     */
    private static final String TEST_FILE = "gamesdk1234567890test";
    private static final String TAG = "Utils";
    private static final String GAME_HALL_PKG = "gn.com.android.gamehall";
    private static final String AMIGAME_PKG = "com.android.amigame";
    private static final String FORUM_FROM_GAME = "fromapp=game";
    private static final String GAMEHALL_LAUNCH_ACTIVITY = "GNMainActivity";
    /**
     * Lazily filled by getEncodeIMEI and recomputed on every call while it is still null or empty.
     */
    private static String sEncodeImei;
    private static final boolean TEST_ENV;
    /**
     * The static block always overwrites this, so the initializer value never reaches callers.
     */
    private static boolean IS_GIONEE_BRAND = true;
    private static String sFrameworkPath = "/system/framework";
    private static boolean sIsAmigo = false;
    /**
     * Null means the device id has not been read yet; an empty string means it was read and
     * rejected by isValidImei.
     */
    private static String sOriginalImei = null;
    private static final String PROC_MEM_INFO = "/proc/meminfo";
    private static final String COLLAPSE_PANELS_METHOD = "collapsePanels";
    private static final String COLLAPSE_METHOD = "collapse";
    private static final int NULL_FLAGS = 0;
    private static final String STATUS_BAR = "statusbar";
    /**
     * Broadcast action and extra keys used by refreshNaviLauncherCorner to pass the package, badge
     * count and launch activity.
     */
    private static final String UPDATE_LAUNCH_ACTION = "com.obtatec.intent.action.navil.NEWREMIND";
    private static final String PACKAGE_NAME = "packageName";
    private static final String LAUNCH_ACTIVITY = "launchActivity";
    private static final String REMIND_COUNT = "remindCount";
    private static final String COLORFUL_LAUNCHER_INFOS_KEY = "miss_infos";
    /**
     * Resources.getIdentifier returns 0 when no resource matches, so getResourceIdByRef compares
     * against this.
     */
    private static final int EMPTY_ICON = 0;
    public static final String GAME_URI = "gameUri";
    private static final String SILENT_INSTALL_SUCCESS = "Success";
    private static final String SIZE_FORMAT = "0.00";
    /**
     * Upper bound for getRandomTimeMs(): 4 h is 4 × 1000 × 60 × 60 = 14,400,000 ms.
     */
    private static final int DEFAULT_RANDOM_HOUR = 4;
    static {
        // Runs first and depends on storage being mounted; with no mounted card the flag stays
        // false for the life of the process.
        TEST_ENV = isFileExisting(TEST_FILE);
        String mPhoneBrand = SystemPropertiesUtil.getPhoneBrand();
        // The brand is trimmed and compared case-insensitively, so extra spaces or a different
        // letter case still give a match.
        if (mPhoneBrand.trim().equalsIgnoreCase("GiONEE")) {
            IS_GIONEE_BRAND = true;
        } else {
            IS_GIONEE_BRAND = false;
        }
        // Any file name in the framework directory that contains the marker substring sets
        // sIsAmigo; if list() returns null because the directory cannot be read, the flag stays
        // false.
        File framework = new File(sFrameworkPath);
        if (framework != null && framework.exists()) {
            String[] fileNames = framework.list();
            if (fileNames != null) {
                for (String tmpFileName : fileNames) {
                    if (tmpFileName.contains("amigo")) {
                        sIsAmigo = true;
                        break;
                    }
                }
            }
        }
    }

    /********************* Start Client Methods ******************************/
    public static boolean isGioneeBrand() {
        return IS_GIONEE_BRAND;
    }

    public static boolean isAmigo() {
        return sIsAmigo;
    }

    /**
     * Silent install is allowed only when the brand flag is set and the target is not this app's
     * own package.
     */
    public static boolean permitSilentInstall(String clientPackage) {
        return Utils.isGioneeBrand() && !isClientSelf(clientPackage);
    }

    public static boolean isClientSelf(String packageName) {
        return getClientPkg().equals(packageName);
    }

    /**
     * Reads targetSdkVersion from this app's own manifest, not the device's running API level;
     * buildInstallIntent uses it to choose the URI scheme.
     */
    public static int getTargetSdkVersion() {
        Context context = CommonApplication.getInstance().getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo.targetSdkVersion;
    }

    public static String getClientPkg() {
        return CommonApplication.getInstance().getApplicationContext().getPackageName();
    }

    /********************* End Client Methods ******************************/
    public static boolean isFileExisting(String path) {
        boolean isExisting = false;
        if (!path.isEmpty() && StorageUtils.isSDCardMounted()) {
            path = StorageUtils.getHomeDirAbsolute() + File.separator + path;
            File file = new File(path);
            isExisting = file.exists();
        }
        return isExisting;
    }

    /** Return view inflater */
    public static LayoutInflater getInflater() {
        LayoutInflater inflater = LayoutInflater.from(CommonApplication.getInstance()
                .getApplicationContext());
        return inflater;
    }

    /**
     * Check whether network is available.
     * 
     * @return NetworkInfo.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        // Returns null when there is no active network or the lookup throws, and every caller in
        // this class treats null as offline.
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) CommonApplication.getInstance()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return info;
    }

    public static boolean hasNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null;
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant, or -1 when offline; -1 matches neither
     * isWifiNet nor isMobileNet.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        boolean hasNetwork = (info != null);
        int type = hasNetwork ? info.getType() : -1;
        return type;
    }

    public static boolean isWifiNet(int networkType) {
        switch (networkType) {
        case ConnectivityManager.TYPE_WIFI:
            return true;
        default:
            return false;
        }
    }

    public static boolean isMobileNet() {
        int networkType = getNetworkType();
        return isMobileNet(networkType);
    }

    /**
     * The plain mobile type and its DUN, MMS, HIPRI and SUPL subtypes all count as mobile; every
     * other value, including -1, gives false.
     */
    private static boolean isMobileNet(int networkType) {
        switch (networkType) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_DUN:
        case ConnectivityManager.TYPE_MOBILE_MMS:
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
        case ConnectivityManager.TYPE_MOBILE_SUPL:
            return true;
        default:
            return false;
        }
    }

    /**
     * Builds model_sdk_rom_android_WxH_channel_subnet_imei; for example needCache true yields
     * something like "M1_3.0_R2_7.0_1080*1920_null_null_<encoded imei>". The channel is always the
     * literal "null", and needCache puts "null" in the sub-network slot instead of asking
     * NetworkParser.
     */
    public static String getPublicStatisArgs(boolean needCache) {
        StringBuffer sb = new StringBuffer();
        String subNetwork;
        if (needCache) {
            subNetwork = "null";
        } else {
            subNetwork = getSubNetwork();
        }
        // getPhonePixels is called twice here, and each call reads the display metrics again.
        sb.append(SystemPropertiesUtil.getDeviceModel()).append("_").append(getGameSdkVersion())
                .append("_").append(SystemPropertiesUtil.getGioneeRomVersion()).append("_")
                .append(SystemPropertiesUtil.getAndroidVersion()).append("_")
                .append(getPhonePixels()[0] + "*" + getPhonePixels()[1]).append("_")
                .append(getChannel()).append("_").append(subNetwork).append("_")
                .append(getEncodeIMEI());
        return sb.toString();
    }

    public static String getGameSdkVersion() {
        return GnCommonConfig.sGameSDKVersion;
    }

    /**
     * The private getPackageInfo throws NameNotFoundException for a missing package, which leaves
     * the result at 0.
     */
    public static int getAppVersionCode(final String packageName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageInfo(packageName);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * True only when the installed package carries FLAG_SYSTEM; a package that is not installed
     * counts as non-system.
     */
    public static boolean isSystemApp(String packageName) {
        try {
            PackageInfo pInfo = getPackageInfo(packageName);
            return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(final String packageName)
            throws PackageManager.NameNotFoundException {
        return CommonApplication.getInstance().getApplicationContext().getPackageManager()
                .getPackageInfo(packageName, NULL_FLAGS);
    }

    /**
     * Any failure, including a missing package, returns an empty string instead of throwing.
     */
    public static String getAppName(String packageName) {
        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = getPackageInfo(packageName);
            String appName = info.applicationInfo.loadLabel(pm).toString();
            return appName;
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Only the height is snapped; for example 720×736 is returned as [720, 800], while 1080×1920
     * falls outside both ranges and is returned unchanged.
     */
    public static int[] getPhonePixels() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int curWidth = metrics.widthPixels;
        int curHeight = metrics.heightPixels;
        if (curHeight >= MIN_WVGA_HEIGHT && curHeight <= WVGA_HEIGHT) {// WVGA screen.
            curHeight = WVGA_HEIGHT;
        }
        if (curHeight >= MIN_HD_HEIGHT && curHeight <= HD_HEIGHT) {
            curHeight = HD_HEIGHT;
        }
        return new int[] {
                curWidth, curHeight
        };
    }

    public static String getChannel() {
        return "null";
    }

    private static String getSubNetwork() {
        NetworkParser netWorkParser = NetworkParser.getInstance();
        return netWorkParser.getNetworkType();
    }

    /**
     * If GNEncodeIMEIUtils returns an empty value it is not kept, so the encoding is retried on
     * the next call.
     */
    public static String getEncodeIMEI() {
        if (TextUtils.isEmpty(sEncodeImei)) {
            sEncodeImei = GNEncodeIMEIUtils.get(getOriginalIMEI());
        }
        return sEncodeImei;
    }

    /**
     * The id is read once and cached, and an invalid id is cached as "". If reading throws, "" is
     * returned without caching, so the next call tries again.
     */
    public static String getOriginalIMEI() {
        if (sOriginalImei == null) {
            String deviceId = "";
            try {
                Context context = CommonApplication.getInstance().getApplicationContext();
                deviceId = CommonUtil.getIMEI(context);
                if (!isValidImei(deviceId)) {
                    deviceId = "";
                }
                sOriginalImei = deviceId;
            } catch (Exception e) {
                return "";
            }
        }
        return sOriginalImei;
    }

    /**
     * matches needs the whole string to be zeros, so "000000" is rejected while "000123" and any
     * non-zero id pass.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && !imei.matches("0+");
    }

    private static final String INVALID_IMEI = "FD34645D0CF3A18C9FC4E2C49F11C510";

    /**
     * Compares the encoded IMEI against a fixed constant; every other encoded value counts as
     * valid.
     */
    public static boolean isIMEIValid() {
        return !getEncodeIMEI().equals(INVALID_IMEI);
    }

    /**
     * Turns every underscore into a plus sign.
     */
    private static String replace(String str) {
        return str.replaceAll("_", "+");
    }

    /**
     * Parses the archive at homeDir/fileName and returns true only when its package name equals
     * packageName; an unreadable archive or any exception gives false.
     */
    public static boolean isSamePackage(String fileName, String packageName) {
        String path = StorageUtils.getHomeDirAbsolute() + File.separator + fileName;
        try {
            PackageInfo info = getPackageInfoByPath(path);
            if (info != null) {
                if (info.packageName != null) {
                    if (info.packageName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String getUrlArg(final String url, final String argName) {
        String ret = "";
        if (url != null) {
            String[] items = url.split("&");
            for (String item : items) {
                if (item.contains(argName + "=")) {
                    ret = item.substring(item.indexOf("=") + 1, item.length());
                    break;
                }
            }
            return ret;
        }
        return ret;
    }

    /**
     * Scans every installed package with flags 0 and compares exact package names.
     */
    public static boolean isGameInstalled(String gameUri) {
        boolean isInstalled = false;
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            String pkgName = info.packageName;
            if (pkgName.equals(gameUri)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    public static String appendPublicArgs(String url, boolean needCache) {
        HashMap<String, String> map = new HashMap<String, String>();
        String publicArgs = getPublicStatisArgs(needCache);
        String clientPkg = getClientPkg();
        String phoneBrand = SystemPropertiesUtil.getPhoneBrand();
        map.put("sp", publicArgs);
        map.put("client_pkg", clientPkg);
        map.put("brand", phoneBrand);
        StringBuffer sb = new StringBuffer(url);
        if (!url.contains("?")) {
            sb.append("?");
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    public static String getForumWrapUrl(String forumUrl) {
        if (!forumUrl.contains(FORUM_FROM_GAME)) {
            StringBuilder stringBuilder = new StringBuilder(forumUrl);
            if (forumUrl.contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            forumUrl = stringBuilder.append(FORUM_FROM_GAME).toString();
        }
        return forumUrl;
    }

    /**
     * Hashes the file in 8 KB chunks and returns lowercase hex through byteArrayToString. A null
     * file returns the string "null", while a read or digest failure is logged and returns a real
     * null.
     */
    public static String getFileMd5(File file) {
        if (null == file) {
            return "null";
        }
        InputStream in = null;
        byte[] digest = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            in = new FileInputStream(file);
            // The loop stops on the first read that returns 0 or -1; any bytes read before that
            // are already in the digest.
            while ((byteCount = in.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            digest = digester.digest();
        } catch (Exception e) {
            LogUtils.loge(TAG, "Unable to compute MD5 of \"" + file + "\"", e);

        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
        }

        return digest == null ? null : byteArrayToString(digest);
    }

    /**
     * Hashes the UTF-8 bytes and formats them as 32 lowercase hex characters; a failure is logged
     * and returns "".
     */
    public static String getStringMd5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.loge(TAG, "Unable to compute MD5 of \"" + string + "\"", e);
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads single-digit bytes, so 0x0A becomes "0a" instead of "a" and every byte
            // contributes exactly two characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Writes two hex digits per byte, high nibble first, so 0xAB becomes "ab". The & 0xf masks
     * away the sign bits that >> copies in for negative bytes.
     */
    private static String byteArrayToString(byte[] bytes) {
        final StringBuilder ret = new StringBuilder(bytes.length << 1);

        for (int i = 0; i < bytes.length; i++) {
            ret.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            ret.append(Character.forDigit(bytes[i] & 0xf, 16));
        }

        return ret.toString();
    }

    /**
     * Returns only non-system packages, because getPackageInfos filters them; the flags also ask
     * for disabled components.
     */
    public static final ArrayList<PackageInfo> getPackageInfo() {
        int flags = PackageManager.GET_DISABLED_COMPONENTS;
        return getPackageInfos(flags);
    }

    public static final ArrayList<String> getPackageNames() {
        ArrayList<PackageInfo> res = getPackageInfo();
        ArrayList<String> packageNames = new ArrayList<String>();
        for (PackageInfo r : res) {
            packageNames.add(r.packageName);
        }
        return packageNames;
    }

    public static final PackageInfo getPackageInfoByPath(String path) {
        return getPackageInfoByPath(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * Returns null when the archive cannot be parsed or the package manager throws.
     */
    public static final PackageInfo getPackageInfoByPath(String path, int flag) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager packageManger = context.getPackageManager();
        PackageInfo p = null;
        try {
            p = packageManger.getPackageArchiveInfo(path, flag);
        } catch (Exception e) {
        }
        return p;
    }

    /**
     * Returns the first signing certificate as a char string, or null when the archive has no info
     * or no signatures, since the exception is swallowed.
     */
    public static final String getPackageSignatureByPath(PackageManager pm, String path) {
        String s = null;
        try {
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            s = pkgInfo.signatures[0].toCharsString();

        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Goes to the public two-argument overload, which returns null instead of throwing when the
     * package is missing.
     */
    public static final PackageInfo getPackageInfoByName(String packageName) {
        return getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    }

    public static boolean isUrlInvalid(String url) {
        return !isUrlValid(url);
    }

    /**
     * Prefix check only, and case-sensitive: any string starting with "http", including "https",
     * passes, and null fails.
     */
    public static boolean isUrlValid(String url) {
        boolean isUrlValid = (url != null) && (url.startsWith("http") || url.startsWith("https"));
        return isUrlValid;
    }

    private static Object getSystemService(String serviceName) {
        return CommonApplication.getInstance().getApplicationContext().getSystemService(serviceName);
    }

    /**
     * From Lollipop on, the running-process list is used; before that, the most recent task.
     */
    public static String getTopActivityPkgName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        if (isLollipop()) {
            return Utils.getNewTopActivityPkgName(activityManager);
        } else {
            return Utils.getOldTopActivityPkgName(activityManager);
        }
    }

    /**
     * Reads Build.VERSION_CODES.LOLLIPOP through reflection and falls back to 21 when the field is
     * missing or unreadable.
     */
    public static boolean isLollipop() {
        final int defaultAPIVersion = 21;
        int apiVersion = defaultAPIVersion;
        Field field = null;
        String lolipopName = "LOLLIPOP";
        try {
            field = Build.VERSION_CODES.class.getField(lolipopName);
            if (field != null) {
                Object obj = field.get(null);
                if (obj != null) {
                    apiVersion = (Integer) obj;
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return Build.VERSION.SDK_INT >= apiVersion;
    }

    /**
     * Returns defaultValue when the field is missing, not public static, or not an Integer, since
     * the ClassCastException is caught and logged too.
     */
    public static int getStaticField(Class clazz, String name, int defaultValue) {
        int apiVersion = defaultValue;
        Field field = null;
        try {
            field = clazz.getField(name);
            if (field != null) {
                Object obj = field.get(null);
                if (obj != null) {
                    apiVersion = (Integer) obj;
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return apiVersion;
    }

    /**
     * Takes the top activity of the single most recent task; an empty list, a null top activity or
     * a denied call all give "".
     */
    private static String getOldTopActivityPkgName(ActivityManager activityManager) {
        String pkg = "";
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = taskInfo.get(0);
            pkg = task.topActivity.getPackageName();
            pkg = pkg == null ? "" : pkg;
        } catch (Exception e) {

        }
        return pkg;
    }

    /**
     * Returns the process name of the first foreground or visible process in list order. The loop
     * resets to "" after each non-matching process, so no match gives "". A secondary process name
     * can carry a suffix after the package name.
     */
    private static String getNewTopActivityPkgName(ActivityManager activityManager) {
        String topPackageName = "";
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    int importance = appProcess.importance;
                    topPackageName = appProcess.processName;
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        break;
                    }
                    topPackageName = "";
                }
            }
        } catch (Exception e) {

        }
        return topPackageName;
    }

    /**
     * Puts the text on the system clipboard as plain text under a fixed label, replacing the
     * current primary clip.
     */
    public static void copyToClipboard(String data) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("gamehall", data);
        cm.setPrimaryClip(clip);
    }

    public static void hideInputMethod(View view) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly; the view only
        // supplies the window token.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showInputMethod(View view) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so it hides the keyboard if it is
        // already showing.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * An interrupt ends the sleep early and is swallowed, leaving the thread's interrupted status
     * cleared.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Checks the Binder calling pid and uid; outside an incoming binder call these are this
     * process's own ids. Any exception counts as not granted.
     */
    public static boolean hasPermission(String permission) {
        boolean isGranted = false;
        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            int granted = context.checkPermission(permission, Binder.getCallingPid(),
                    Binder.getCallingUid());
            isGranted = PackageManager.PERMISSION_GRANTED == granted;
        } catch (Exception e) {
        }
        return isGranted;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not an image.
     */
    public static Bitmap transformBase64ToBitmap(String base64Icon) {
        byte[] imgByte = Base64.decode(base64Icon, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
    }

    /**
     * Needs at least one ASCII digit and nothing else, so "" and "12a" give false.
     */
    public static boolean isTextAllNum(String str) {
        String IsNum = "[0-9]+";
        return Pattern.matches(IsNum, str);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isLogin() {
        return AccountManager.getLoginStatus();
    }

    public static void clearLogin() {
        AccountManager.setLoginStatus(false, false);
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public static Resources getResources() {
        return CommonApplication.getInstance().getApplicationContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Entries that are not resources become 0; the TypedArray is recycled only after all ids are
     * copied out.
     */
    public static int[] getResourceArray(int id) {
        TypedArray icons = getResources().obtainTypedArray(id);
        int len = icons.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();
        return resIds;
    }

    /**
     * Captures the decor view's drawing cache and crops off everything above the visible frame's
     * top. For example, a 1080×1920 display with top 72 gives a 1080×1848 bitmap. The cache is
     * destroyed afterwards, and the crop is returned as a new bitmap.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 1.View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();

        // 2.Rect
        Rect rec = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rec);
        int top = rec.top;
        System.out.println(top);

        bmp = Bitmap.createBitmap(bmp, 0, top, dm.widthPixels, dm.heightPixels - top);
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * The product 14,400,000 fits in int; the result lies in [0, 14,400,000).
     */
    public static long getRandomTimeMs() {
        long maxTime = DEFAULT_RANDOM_HOUR * 1000 * 60 * 60;
        return getRandomValue(maxTime, 0);
    }

    /**
     * The limit is computed in int milliseconds; for example maxMinute 5 gives 300,000 and a
     * result in [0, 300,000).
     */
    public static long getRandomTimeMs(int maxMinute) {
        int maxTime = maxMinute * 1000 * 60;
        return getRandomValue(maxTime, 0);
    }

    /**
     * Math.random lies in [0,1), so the result is uniform in [minMs, maxMs) after truncation to
     * long.
     */
    private static long getRandomValue(long maxMs, long minMs) {
        return (long) (Math.random() * (maxMs - minMs)) + minMs;
    }

    /**
     * Form-encodes the value as UTF-8, so a space becomes '+' and '&' becomes "%26"; the literal
     * "null" is returned only if the encoding is rejected.
     */
    public static String getUTF8Code(String value) {
        String imei = "null";
        try {
            imei = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return imei;
    }

    /**
     * Divides bytes by 1,048,576 and formats to two decimals with the default locale; for example
     * 1,572,864 gives "1.50M".
     */
    public static String transFileSizeToMb(int size) {
        java.text.DecimalFormat df = new java.text.DecimalFormat(SIZE_FORMAT);
        float intSize = 1024 * 1024;
        float szMB = size / intSize;
        String size_MB = df.format(szMB) + "M";
        return size_MB;
    }

    /**
     * True only for exactly one of the two fixed client package names.
     */
    public static boolean isSameClient(String packageName) {
        return GAME_HALL_PKG.equals(packageName) || AMIGAME_PKG.equals(packageName);
    }

    /**
     * Does nothing unless the framework marker was found at class load. Otherwise it pushes the
     * count through both the launcher broadcast and a system setting.
     */
    public static void refreshCornerIcon(int num) {
        if (!isAmigo()) {
            return;
        }
        String packageName = ((CommonApplication) CommonApplication.getInstance())
                .getApplicationContext().getPackageName();
        Context context = CommonApplication.getInstance().getApplicationContext();
        refreshNaviLauncherCorner(context, packageName, num);
        refreshColorfulLauncherCorner(context, packageName, num);
    }

    private static void refreshNaviLauncherCorner(Context context, String packageName, int size) {
        Intent intent = new Intent(UPDATE_LAUNCH_ACTION);
        intent.putExtra(PACKAGE_NAME, packageName);
        intent.putExtra(REMIND_COUNT, size);
        intent.putExtra(LAUNCH_ACTIVITY, packageName + "." + GAMEHALL_LAUNCH_ACTIVITY);
        context.sendBroadcast(intent);
    }

    /**
     * The setting key has the form pkg_pkg.GNMainActivity.miss_infos, and the count is written as
     * an int system setting.
     */
    private static void refreshColorfulLauncherCorner(Context context, String packageName, int size) {
        String uri = packageName + "_" + packageName + "." + GAMEHALL_LAUNCH_ACTIVITY + "."
                + COLORFUL_LAUNCHER_INFOS_KEY;
        Settings.System.putInt(context.getContentResolver(), uri, size);
    }

    /**
     * Runs "pm install -r" and reads its stdout to EOF, which blocks until the process closes the
     * stream. The method is synchronized, so only one install runs at a time. Success means the
     * output contains "Success"; an IOException leaves the result empty, which returns false.
     */
    public  static synchronized boolean silentInstall(String filePath) {
        String[] args =
        {
                "pm", "install", "-r", filePath
        };
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream inIs = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = processBuilder.start();
            // The leading '/' is written before the output and does not affect the contains check.
            baos.write('/');
            inIs = process.getInputStream();
            int read;
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            result = new String(data, "UTF-8");
            baos.close();
        } catch (IOException e) {

        } finally {
            try {
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result.contains(SILENT_INSTALL_SUCCESS);
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getApplicationLabel(String packageName) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        String appName = null;
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            appName = (String) pm.getApplicationLabel(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    /**
     * Returns the bitmap inside the package's icon drawable, or null when the package is not
     * installed.
     */
    public static Bitmap getGamesIcon(String packageName) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo gAppInfo;
        Bitmap gamesIcon = null;
        try {
            gAppInfo = pm.getApplicationInfo(packageName, 0);
            Drawable gAppIcon = pm.getApplicationIcon(gAppInfo);
            BitmapDrawable bd = (BitmapDrawable) gAppIcon;
            gamesIcon = bd.getBitmap();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return gamesIcon;
    }

    /**
     * Truncates to whole percent and caps at 99 once the download reaches or passes cacheSize; for
     * example 250 of 1000 gives "25%". A zero download or non-positive total gives "0%".
     */
    public static String getPercentText(long downloadSize, long cacheSize) {
        String percentText;
        if (downloadSize == 0 || cacheSize <= 0) {
            percentText = "0%";
        } else if (downloadSize < cacheSize) {
            percentText = (int) (downloadSize / (cacheSize * 1f) * 100) + "%";
        } else {
            percentText = "99%";
        }
        return percentText;
    }

    /**
     * Any exception, including a missing package, returns null.
     */
    public static final PackageInfo getPackageInfo(String packageName, int flag) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo p = null;
        try {
            p = pm.getPackageInfo(packageName, flag);
        } catch (Exception e) {
        }
        return p;
    }

    /**
     * FLAG_SYSTEM is a single positive bit, so <= 0 keeps exactly the packages without it. If the
     * package manager throws partway, the packages collected so far are still returned.
     */
    public static final ArrayList<PackageInfo> getPackageInfos(int flags) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager packageManger = context.getPackageManager();
        ArrayList<PackageInfo> res = new ArrayList<PackageInfo>();
        try {
            List<PackageInfo> packs = packageManger.getInstalledPackages(flags);
            for (PackageInfo p : packs) {
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    res.add(p);
                }
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "Package manager has died");
        }
        return res;
    }

    public static int getDimenPx(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Check app whether installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            Context ctx = CommonApplication.getInstance().getApplicationContext();
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_DISABLED_COMPONENTS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String noNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Ready only when position 0 is first visible and its top edge sits exactly at
     * headerViewHeight; an empty list gives false.
     */
    public static boolean isListReadyForPullStart(ListView lv, int headerViewHeight) {
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0) != null
                && lv.getChildAt(0).getTop() == headerViewHeight;
    }

    /**
     * Accepts tab, LF, CR, NUL and the ranges 0x20–0xD7FF and 0xE000–0xFFFD, along with the
     * supplementary range test.
     */
    public static boolean isTextCharacter(char d) {
        return (d == 0x0 || d == 0x9 || d == 0xA || d == 0xD || (d >= 0x20 && d <= 0xD7FF)
                || (d >= 0xE000 && d <= 0xFFFD) || (d >= 0x10000 && d <= 0x10FFFF));
    }

    public static boolean isTestEnv() {
        return Utils.TEST_ENV;
    }

    /**
     * Rejects null and empty maps.
     */
    public static boolean isMapValid(Map<String, Object> data) {
        return data != null && data.size() > 0;
    }

    /**
     * The color argument is a color resource id resolved through getColor. No span is added when
     * start >= end, and setSpan throws if the range falls outside the string.
     */
    public static SpannableString getSpannableString(String str, int start, int end, int color) {
        SpannableString coinInfo = new SpannableString(str);
        if (start < end) {
            CharacterStyle cs = new ForegroundColorSpan(Utils.getColor(color));
            coinInfo.setSpan(cs, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return coinInfo;
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space; a null view is ignored.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_ANDROID_M;
    }

    /**
     * Starts the launch intent from the current top activity with its package cleared, then
     * reports an event with the source and package name. A missing launch intent or failed start
     * falls into the catch and shows a toast.
     */
    public static void launchGame(String source,String packageName) {
        try{
            Context curActivity = CommonApplication.getInstance().getTopActivity();
            PackageManager manager = curActivity.getPackageManager();
            Intent targetIntent = manager.getLaunchIntentForPackage(packageName);
            targetIntent.setPackage(null);
            GameActivityUtils.startActivity(curActivity, targetIntent);
            StatisHelper.get().send(source, "\u6253\u5f00\u6e38\u620f", "\u6e38\u620f\u5305\u540d", packageName);
        }catch(Exception e){
            ToastUtils.showLimited(CommonR.string.zzz_can_not_launch_game);
        }
    }

    /**
     * Returns 1 for enough space, 0 for too little and -1 when the card directory is missing or
     * StatFs fails; a 0 result is checked once more.
     */
    public static int checkSDCard(long compareSize) {
        int state = checkSDCardSpace(compareSize);
        if (state == 0) {
            state = checkSDCardSpace(compareSize);
        }
        return state;
    }

    private static int checkSDCardSpace(long compareSize) {
        int sdCardSatus = -1;
        String sdCardDir = StorageUtils.getSDCardDir();
        long blockSize = 0;
        int availCount = 0;
        if (sdCardDir != null) {
            try {
                StatFs statFs = new StatFs(sdCardDir);
                blockSize = statFs.getBlockSize(); // bytes, 例如:4096
                availCount = statFs.getAvailableBlocks();
                // Needs compareSize plus a 15 MB margin (15,728,640 bytes). For example, 4096-byte
                // blocks × 10,000 free = 40,960,000 bytes, and compareSize 20,000,000 gives a
                // threshold of 35,728,640, so the result is 1. The double factor keeps the product
                // from overflowing.
                if (blockSize * (double) availCount > (compareSize + 15 * 1024 * 1024)) {
                    sdCardSatus = 1;
                } else {
                    sdCardSatus = 0;
                }
            } catch (Exception e) {
                LogUtils.log(TAG, LogUtils.getFunctionName() + e.getMessage());
            }
        }
        return sdCardSatus;

    }

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Parses the first /proc/meminfo line, such as "MemTotal: 2946840 kB", takes the second token
     * in kB and divides by 1024, giving "2877" MB. Any failure leaves the default "512".
     */
    public static String getPhoneRAM() {
        final String defaultRam = "512";
        String strRam = defaultRam;
        InputStreamReader isr = null;
        BufferedReader localBufferedReader = null;
        try {
            isr = new InputStreamReader(new FileInputStream(PROC_MEM_INFO), "UTF-8");
            localBufferedReader = new BufferedReader(isr, 8192);
            String readLineInfo = localBufferedReader.readLine();
            String[] readLines = readLineInfo.split("\\s+");
            String freeString = readLines[1];
            int memory = Integer.parseInt(freeString);
            strRam = String.valueOf(memory / 1024);
        } catch (NullPointerException e) {

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (IOException e) {
                LogUtils.printException(e);
            }
        }
        return strRam;
    }

    /**
     * Produces white with the given opacity; alpha should be in 0..1, and 0.5 gives 127, that is
     * 0x7FFFFFFF.
     */
    public static int setColorFloat(float alpha) {
        int color = Color.WHITE;
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * One full turn around the view's centre every 500 ms, at constant speed and repeating
     * forever.
     */
    public static RotateAnimation createRotateAnim() {
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setDuration(500);

        return animation;
    }

    public static void setTextInContentView(View contentView, int viewResId, int txtResId) {
        TextView titleView = (TextView) contentView.findViewById(viewResId);
        // findViewById returns null when the id is not in contentView, so the id must belong to
        // that layout.
        titleView.setText(txtResId);
    }

    public static void setTextInContentView(View contentView, int viewResId, String text) {
        TextView titleView = (TextView) contentView.findViewById(viewResId);
        titleView.setText(text);
    }

    public static void setImageInContentView(View contentView, int viewResId,
            int drawableResourceId) {
        ImageView imgView = (ImageView) contentView.findViewById(viewResId);
        imgView.setImageResource(drawableResourceId);
    }

    /**
     * Looks the name up in this app's own package; a result of 0 means not found and is logged but
     * still returned.
     */
    public static int getResourceIdByRef(String resName, String type) {
        int id = getResources().getIdentifier(resName, type, getClientPkg());
        if (id == EMPTY_ICON) {
            LogUtils.loge(TAG, "Resource not found ===:" + resName + " type:" + type);
        }
        return id;
    }

    /**
     * getDimension already returns pixels for the current density; the cast truncates, so 10.6 px
     * becomes 10.
     */
    public static int parsePxByDp(int dimenId) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        float dim = context.getResources().getDimension(dimenId);
        return (int) dim;
    }

    public static Drawable getDrawable(int imageId) {
        return Utils.getResources().getDrawable(imageId);
    }

    /**
     * The pressed entry is added first because StateListDrawable uses the first matching state and
     * the empty state set matches everything.
     */
    public static Drawable createBgDrawableByNinePatch(Context context, int listImageId,
            int rollImageId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {
            android.R.attr.state_pressed
        }, getDrawable(listImageId));
        stateListDrawable.addState(new int[] {}, getDrawable(rollImageId));
        return stateListDrawable;
    }

    /**
     * Expects homeDir/apkName.apk. No NEW_TASK flag is set because the start goes through an
     * Activity.
     */
    public static void installApp(String apkName, Activity activity) {
        File apkFile = new File(StorageUtils.getHomeDirAbsolute() + File.separator + apkName
                + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        GameActivityUtils.startActivity(activity,
                buildInstallIntent(apkFile, activity, intent));
    }

    /**
     * Adds NEW_TASK because starting an activity from a non-Activity context requires it.
     */
    public static void installApp(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GameActivityUtils.startActivity(context,
                buildInstallIntent(apkFile, context, intent));
    }

    /**
     * Fills in and returns the given intent, or returns null when an argument is null or
     * FileProvider yields no URI. At target SDK 24 or above, file URIs cannot leave the app, so a
     * content URI is used, read/write permission is granted to this package and the grant flags
     * are added.
     */
    public static Intent buildInstallIntent(File apkFile, Context context, Intent intent) {
        String type = "application/vnd.android.package-archive";
        if (intent == null || context == null || apkFile == null) {
            intent = null;
        } else if (getTargetSdkVersion() >= Utils.BUILD_VERSION_CODES_N) {
            Uri contentUri = FileProvider.getUriForFile(context, getProviderName(), apkFile);
            if (contentUri == null) {
                intent = null;
            } else {
                context.grantUriPermission(getClientPkg(), contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, type);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), type);
        }
        return intent;
    }

    /**
     * Must match the authority of the FileProvider declared for this package, otherwise
     * getUriForFile throws.
     */
    private static String getProviderName() {
        return getClientPkg() + ".fileprovider";
    }

    public static File getFile(String dirType, String file) {
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        Uri baseUri = Uri.fromFile(dir);
        return new File(Uri.withAppendedPath(baseUri, file).getPath());
    }
}
