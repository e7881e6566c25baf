/*
 * Static helpers for an in-game overlay and its menu: asset and resource loading, state-based
 * backgrounds, package and device queries, and launching companion screens. Most helpers read the
 * application context from GamePlatformImpl, so it must be available before they are called. Each
 * screen launcher builds an Intent, often restricted to the host package and carrying shared
 * account extras from createExtraIntent, and then sends it through the private startActivity. That
 * method starts nothing when no activity resolves; after a start it hides the floating window. The
 * request-signing helpers combine the URL, the device IMEI, the account and the uuid into
 * MD5-based values, which are handed to GNEncodeIMEIUtils.encrypt.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.gameservice.utils.GNEncodeIMEIUtils;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.gameservice.utils.CommonUtil;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gsp.common.GnCommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {
    private static final String TAG = "Utils";
    private static final String STR_NULL = "null";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_GAME_PACKAGE = "key_game_package";

    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_UUID = "key_uuid";
    private static final String TEST_FILE = "gamesdk1234567890test";
    /**
     * Evaluated once, when the class loads, so a marker file created later is not seen until the
     * process restarts.
     */
    private static final boolean TEST_ENV = isFileExisting(TEST_FILE);
    private static final String UTF_8 = "UTF-8";
    /**
     * Cache for getOriginalIMEI; it stays null until the first successful lookup.
     */
    private static String sOriginalImei;
    private static final int VERSION_CODES_LOLLIPOP = 21;
    private static final int NULL_FLAGS = 0;
    private static final String ACTION_GAMEHALL = "gn.com.android.gamehall.action.HOME";
    private static final int KITKAT = 19;
    private static final String KEY_LOGOUT = "account_logout_intent_extra";
    private static final String ACTION_CUSTOMER_SERVICE = "com.obtatec.pay.ic.CUSTOMER_SERVICE";
    private static final String AMIGOPLAY_INTENT_ACTION_PERSONAL_CENTER = "amigoplay.intent.action.PERSONAL_CENTER";
    private static final String AMIGOPLAY_INTENT_ACTION_WELFARE = "amigoplay.intent.action.PERSONAL_CENTER_WELFARE";
    private static final String AMIGOPLAY_INTENT_ACTION_EVENTLIST = "amigoplay.intent.action.PERSONAL_CENTER_EVENT";
    private static final String AMIGOPLAY_INTENT_ACTION_LOTTERY_DRAW_DETAIL = "amigoplay.intent.action.LOTTERY_DRAW_DETAIL";

    public static boolean isTestEnv() {
        return TEST_ENV;
    }

    /**
     * Needs a non-null name, since an empty check runs first; an empty name or an unmounted SD
     * card gives false without touching the file system.
     */
    public static boolean isFileExisting(String fileName) {
        boolean is = false;
        if ((!fileName.isEmpty()) && StorageUtils.isSDCardMounted()) {
            is = isFileExisting(StorageUtils.getHomeDirAbsolute(), fileName);
        }
        return is;
    }

    private static boolean isFileExisting(String parentDir, String fileName) {
        // Joins with the platform separator, so "a/b" and "c" give "a/b/c".
        String filePath = parentDir + File.separator + fileName;
        return new File(filePath).exists();
    }

    public static Rect getScreenRect() {
        // The "window" name is the WindowManager service key; the rectangle filled below is the
        // default display size in pixels.
        WindowManager windowManager = (WindowManager) GamePlatformImpl.getAppContext().getSystemService("window");
        Rect outSize = new Rect();
        Display display = windowManager.getDefaultDisplay();
        display.getRectSize(outSize);
        return outSize;
    }

    /**
     * 设置背景图片
     * 
     * @param view
     *            需要设置背景的View
     * @param normalBg
     *            正常状态下View的图片背景的路径
     * @param focusedBg
     *            焦点及按下状态下View的图片背景的路径
     * 
     */
    public static void setBackground(View view, String normalBg, String focusedBg) {
        // The focused path is decoded twice, so the focused and pressed states get separate
        // Drawable instances rather than one shared object.
        Drawable drawableNormal = getDrawable(normalBg);
        Drawable drawableFocused = getDrawable(focusedBg);
        Drawable drawablePressed = getDrawable(focusedBg);
        setBackground(view, drawableNormal, drawableFocused, drawablePressed);
    }

    /**
     * 设置背景图片
     * 
     * @param view
     *            需要设置背景的View
     * @param normalDrawable
     *            normal状态下View的图片Drawable
     * @param focusedDrawable
     *            获得焦点下View的图片Drawable
     * 
     */
    public static void setBackground(View view, Drawable normalDrawable, Drawable focusedDrawable) {
        // The same focused drawable serves both the focused and the pressed states.
        StateListDrawable bg = getStateListDrawable(normalDrawable, focusedDrawable, focusedDrawable);
        view.setBackgroundDrawable(bg);
    }

    /**
     * 按正常、焦点、按下三种状态设置背景
     */
    private static void setBackground(View view, Drawable drawableNormal, Drawable drawableFocused, Drawable drawablePressed) {
        StateListDrawable bg = getStateListDrawable(drawableNormal, drawableFocused, drawablePressed);
        view.setBackgroundDrawable(bg);
    }

    public static Drawable getDrawable(int resId) {
        // Goes through the shared Resources from getResources, not through the caller's context.
        return getResources().getDrawable(resId);
    }

    /**
     * 从assets的game/drawable目录中读取Drawable
     * 
     * @param filePath
     *            相对于game/drawable的图片路径
     * @return 返回得到的Drawable，读取失败时为null
     * 
     */
    public static Drawable getDrawable(String filePath) {
        Context myContext = GamePlatformImpl.getAppContext();
        Drawable d = null;
        InputStream ins = null;
        try {
            // Paths are relative to game/drawable inside assets, so "a.png" opens
            // "game/drawable/a.png".
            filePath = "game/drawable/" + filePath;
            AssetManager am = myContext.getAssets();
            ins = am.open(filePath);
            // Any failure while opening or decoding leaves d null, and the stream is still closed
            // in the finally block.
            d = BitmapDrawable.createFromResourceStream(myContext.getResources(), null, ins, "", null);
        } catch (Exception e) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }
        return d;
    }

    /**
     * Builds the state list consulted by pressed, focused and enabled state; the order of addState
     * calls decides priority.
     */
    public static StateListDrawable getStateListDrawable(Drawable drawableNormal, Drawable drawableFocused, Drawable drawablePressed) {
        StateListDrawable bg = new StateListDrawable();
        int[][] states = new int[][] { new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                new int[] { android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused, android.R.attr.state_window_focused }, new int[] { android.R.attr.state_window_focused },
                new int[] {} };
        // A StateListDrawable picks the first entry whose states all match, so pressed-and-enabled
        // is checked before anything else.
        bg.addState(states[0], drawablePressed);
        // The focused entry also needs window focus; a focused view in an unfocused window falls
        // through to the normal entry.
        bg.addState(states[3], drawableFocused);
        bg.addState(states[2], drawableNormal);
        // Loaded through getDrawable(String), so this path also resolves under game/drawable/ in
        // assets.
        Drawable background = getDrawable("gionee/drawable/download_button_state_disable.jpg");
        // The empty state set matches any state, so it must come last; in practice it shows when
        // the view is not enabled, because every enabled view already matched an earlier entry.
        bg.addState(states[5], background);
        return bg;
    }

    /**
     * 按正常、焦点、按下三种状态的图片路径创建StateListDrawable
     */
    public static StateListDrawable getStateListDrawable(String normalBg, String focusedBg, String pressedBg) {
        // Each path is read from assets independently; any of them may come back null when the
        // file is missing.
        Drawable drawableNormal = getDrawable(normalBg);
        Drawable drawableFocused = getDrawable(focusedBg);
        Drawable drawablePressed = getDrawable(pressedBg);
        return getStateListDrawable(drawableNormal, drawableFocused, drawablePressed);
    }

    public static String getUTF8Code(String pkg) {
        String encode = STR_NULL;
        try {
            // On the unexpected encoding failure the literal "null" is returned, which isStrValid
            // rejects.
            encode = URLEncoder.encode(pkg, UTF_8);
        } catch (UnsupportedEncodingException e) {
        }
        return encode;
    }

    /**
     * 判断应用是否安装
     * 
     * @param pkg
     *            应用的包名
     * @return
     */
    public static boolean isAppInstalled(String pkg) {
        Context ctx = GamePlatformImpl.getAppContext();
        PackageManager pm = ctx.getPackageManager();
        boolean installed = false;
        try {
            // The lookup only serves to test presence; flag 0 asks for no extra data.
            pm.getApplicationInfo(pkg, 0);
            installed = true;
        } catch (NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static String getPackageName() {
        return GamePlatformImpl.getAppContext().getPackageName();
    }

    public static int getVersionCode() {
        return getAppVersionCode(getPackageName());
    }

    public static int getAppVersionCode(String pkg) {
        // Stays 0 when the package is not installed.
        int versionCode = 0;
        try {
            PackageInfo pi = getPackageInfo(pkg);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getAppVersionName(String pkg) {
        // Stays empty when the package is not installed.
        String versionName = "";
        try {
            PackageInfo pi = getPackageInfo(pkg);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    public static PackageInfo getPackageInfo(String pkg) throws NameNotFoundException {
        PackageManager pm = GamePlatformImpl.getAppContext().getPackageManager();
        return pm.getPackageInfo(pkg, 0);
    }

    public static String getAppName(String pkgName) {
        String appName = "";
        try {
            PackageManager pm = GamePlatformImpl.getAppContext().getPackageManager();
            PackageInfo info = getPackageInfo(pkgName);
            // Any failure, including a missing package, leaves the empty default.
            appName = info.applicationInfo.loadLabel(pm).toString();
        } catch (NameNotFoundException e) {
        } catch (Exception e) {
        }
        return appName;
    }
    
    public static boolean isKiakat() {
        // The fallback value is used when the KITKAT constant cannot be read by reflection.
        int kitkat = KITKAT;
        try {
            // Reads the constant at run time via reflection rather than using a compiled-in value.
            Field version = VERSION_CODES.class.getField("KITKAT");
            if (null != version) {
                Object kitkatObj = version.get(null);
                if (null != kitkatObj) {
                    kitkat = (Integer) kitkatObj;
                }
            }
        } catch (Exception e) {
            LogUtils.loge("Utils", LogUtils.getFunctionName(), e);
        }
        // True on API level 19 and above.
        return VERSION.SDK_INT >= kitkat;
    }

    /**
     * 获取参数文件的MD5值
     * 
     * @param file
     * @return
     */
    public static String getFileMd5(File file) {
        String value = null;
        // A null file gives the literal "null" rather than a hash; a read or digest failure gives
        // null.
        if (file == null) {
            value = STR_NULL;
        } else {
            InputStream is = null;
            byte[] buffer = new byte[8192];
            int len;
            byte[] digestCode = null;
            try {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                is = new FileInputStream(file);
                // Feeds the digest in chunks of up to 8 KB until read signals end of stream with
                // -1.
                while ((len = is.read(buffer)) > 0) {
                    digester.update(buffer, 0, len);
                }
                digestCode = digester.digest();
            } catch (Exception e) {
                LogUtils.loge("test", e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
            // An MD5 digest is 16 bytes, so a successful call yields a 32-character lowercase hex
            // string.
            value = (digestCode == null ? null : byteArrayToString(digestCode));
        }
        return value;
    }

    private static String byteArrayToString(byte[] b) {
        // Two hex characters per byte, so capacity is twice the length.
        StringBuilder sb = new StringBuilder(b.length << 1);
        for (int i = 0; i < b.length; i++) {
            // Masking after the shift removes sign extension: the byte -1 (0xFF) shifts to -1,
            // masks to 15 and prints as 'f'.
            sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b[i] & 0xF, 16));
        }
        return sb.toString();
    }

    public static String getStringFromAssetsFile(String filePath) {
        String res = null;
        InputStream in = null;
        ByteArrayOutputStream result = null;
        try {
            Context context = GamePlatformImpl.getAppContext();
            AssetManager assetManager = context.getAssets();
            in = assetManager.open(filePath);
            result = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length = 0;
            while ((length = in.read(buf)) > 0) {
                result.write(buf, 0, length);
            }
            result.flush();
            // The whole asset is buffered in memory and decoded as UTF-8; any IOException leaves
            // res null.
            res = new String(result.toByteArray(), UTF_8);
        } catch (IOException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (result != null) {
                    result.close();
                }
            } catch (IOException e1) {
            }
        }
        return res;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        Context context = GamePlatformImpl.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 检测网络连接状态
     * 
     * @return
     */
    public static boolean hasNetwork() {
        // Only checks that an active network exists, not that it is connected.
        return (getActiveNetworkInfo() != null);
    }

    public static boolean isStrValid(String str) {
        // Rejects null, empty and the literal "null" in any letter case, matching what getUTF8Code
        // returns on failure.
        return (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase(STR_NULL));
    }

    public static boolean isMapValid(final Map<String, Object> map) {
        // Null and empty maps are both invalid.
        return (null != map && map.size() > 0);
    }

    public static String getTopActivityPkgName() {
        // 依赖android.permission.GET_TASKS权限
        Context context = GamePlatformImpl.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // API 21 and above use the process list; older releases use the running-task list.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return getNewTopActivityPkgName(am);
        } else {
            return getOldTopActivityPkgName(am);
        }
    }

    public static boolean isLollipop() {
        return android.os.Build.VERSION.SDK_INT >= VERSION_CODES_LOLLIPOP;
    }
    
    /**
     * Gets old top activity pkg name.
     *
     * @param am the am
     * @return the old top activity pkg name
     */
    //SUPPRESS CHECKSTYLE NPathComplexity
    private static String getOldTopActivityPkgName(final ActivityManager am) {
        String pkgName = "";
        try {
            // Only the topmost task is requested; an empty list, a null name or any other
            // exception leaves the empty default.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = taskList.get(0);
            ComponentName name = info.topActivity;
            pkgName = name.getPackageName();
            pkgName = pkgName == null ? "" : pkgName;
        } catch (Exception e) {
            //not process
        }
        return pkgName;
    }

    /**
     * Gets new top activity pkg name.
     *
     * @param am the am
     * @return the new top activity pkg name
     */
    //SUPPRESS CHECKSTYLE NPathComplexity
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getNewTopActivityPkgName(final ActivityManager am) {
        String topPkgName = "";
        try {
            // A null list gives the empty string.
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs == null) {
                return topPkgName;
            }
            for (ActivityManager.RunningAppProcessInfo proc : procs) {
                int imp = proc.importance;
                // The process name stands in for the package name; a later process overwrites it
                // until one qualifies.
                topPkgName = proc.processName;
                // 第一个处于前台或可见状态的进程视为顶部应用
                if (imp == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || imp == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return topPkgName;
                }
            }
        } catch (Exception e) {
            // not process
        }
        // Reached when no process is foreground or visible, or on an exception, so a partial
        // process name is never returned.
        return "";
    }
    


    
    public static void startLotteryDrawDetailActivity(String url, String eventId, String source) {
        // Restricted to the host package, carrying the shared extras plus the draw's url and event
        // id.
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_LOTTERY_DRAW_DETAIL);
        intent.setPackage(getClientPkg());
        // putExtras(Intent) copies the extras of the carrier intent built below.
        intent.putExtras(createExtraIntent(source));
        intent.putExtra("url", url);
        intent.putExtra("id", eventId);
        Utils.startActivity(intent);
    }
    
    private static Intent createExtraIntent(String source) {
        
        // A carrier intent used only to bundle extras; the account, uuid, app id and logout action
        // are read from static config at call time, so they must be set before any launcher runs.
        Intent extralIntent = new Intent();
        extralIntent.putExtra("source", source);
        extralIntent.putExtra(KEY_LOGOUT, GnCommonConfig.sAccountLogoutNotifyAction);
        extralIntent.putExtra(KEY_APP_ID, GnCommonConfig.sAppId);
        extralIntent.putExtra(KEY_GAME_PACKAGE, GamePlatformImpl.getAppContext().getPackageName());
        extralIntent.putExtra(KEY_ACCOUNT, Constant.sAccount);
        extralIntent.putExtra(KEY_UUID, Constant.sUuid);
        return extralIntent;
    }

    public static void gotoGameGiftActivity(String source) {
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_WELFARE);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    private static void startActivity(Intent intent) {
        // Resolving first avoids starting an intent that no activity handles; in that case the
        // float window is left untouched.
        ComponentName componet = intent.resolveActivity(GamePlatformImpl.getAppContext().getPackageManager());
        if (null == componet) {
            LogUtils.logv(TAG, "resolveActivity null return");
            return;
        }
        Context context = GamePlatformImpl.getAppContext();
        // Required because the start comes from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The float window is marked and dismissed only after the start call, so a failed resolve
        // keeps it on screen.
        FloatWindowService.setFloatViewStatusBackground(true);
        FloatWindowsManager.getInstance().dismissFloat();
    }
    
    /**
     * Is current app in top boolean.
     *
     * @return the boolean
     */
    public static boolean isCurrentAppInTop() {
        // Without an app context there is nothing to compare, so the answer is false.
        if (GamePlatformImpl.getAppContext() == null) {
            return false;
        }
        String currPkgName = GamePlatformImpl.getAppContext().getPackageName();
        // Compares against the top package from getTopActivityPkgName, which is empty when it
        // cannot be determined.
        return currPkgName.equals(getTopActivityPkgName());
    }

    public static void gotoPersonalCenterActivity(String source) {
        // Opens the personal-center screen in the host package with the shared extras.
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_PERSONAL_CENTER);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }

    public static void gotoMineActivity(final Activity activity, final View view) {
        // When not signed in, a statistics event is sent, automatic login starts and the clicked
        // view is disabled; view must be non-null in that branch.
        boolean isLogon = FloatWindowService.isLogonGameHall();
        if (!isLogon) {
            StatisHelper.getInstance().send("\u4e2a\u4eba\u4e2d\u5fc3", "\u70b9\u51fb\u5934\u50cf\u8fdb\u884c\u767b\u5f55");
            GamePlatformImpl.getInstance().loginAccountAuto(activity, true);
            view.setClickable(false);
        } else {
            Intent intent = new Intent();
            // An explicit class target, so the action is not needed; no shared extras are added
            // here.
            intent.setClass(activity, MineActivity.class);
            intent.setPackage(getClientPkg());
            startActivity(intent);
            StatisHelper.getInstance().send("\u4e2a\u4eba\u4e2d\u5fc3", "\u8bbf\u95ee\u6211\u7684");
        }
    }

    public static void gotoEventListActivity(String source) {
        // Opens the event list in the host package with the shared extras.
        Intent intent = new Intent(AMIGOPLAY_INTENT_ACTION_EVENTLIST);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }

    /**
     * Gets the client id.
     *
     * @return the client id
     */
    public static String getClientId() {
        // Overwrites uuid characters with account characters at positions derived from each char
        // code; for uuid "abcd" and account "AB": 'A' (65) at i 0 gives p 1 and "aAcd", then 'B'
        // (66) at i 1 gives p 3 and "aAcB", which is then hashed.
        String id = Constant.sUuid;
        String account = Constant.sAccount;
        int length = account.length();
        for (int i = 0; i < length; i++) {
            char ch = account.charAt(i);
            // Divides by the uuid length, so a non-empty account needs a non-empty uuid; the uuid
            // keeps its length throughout.
            int p = (ch + i) % id.length();
            id = id.substring(0, p) + ch + id.substring(p + 1);
        }
        return getStringMd5(id);
    }

    private static String getStringMd5(String account) {
        String value = "";
        byte[] digestCode = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes; any exception returns the empty string.
            digestCode = digester.digest(account.getBytes(UTF_8));
        } catch (Exception e) {
            return value;
        }
        StringBuilder hexSb = new StringBuilder(digestCode.length * 2);
        int intByte;
        for (byte b : digestCode) {
            intByte = b & 0xFF;
            // Pads single-digit bytes: 0x0a becomes "0a", so the result is always 32 characters.
            if (intByte < 0x10) {
                hexSb.append("0");
            }
            hexSb.append(Integer.toHexString(intByte));
        }
        value = hexSb.toString();
        return value;
    }

    public static String getJarVersion() {
        return com.obtatec.gameservice.utils.Utils.getGameSdkVersion();
    }

    public static String getServerId(String rqUrl) {
        // The three parts passed to encrypt are a 16-char seed, a plain source string and a
        // 16-char IV-like value, all derived below.
        String seed = getSeed(rqUrl);
        String srcServerId = getSrcServerId();
        String ivParam = getIvParam();
        return GNEncodeIMEIUtils.encrypt(seed, srcServerId, ivParam);
    }

    // 取URL特征（URL的结尾部分无分割符“/”的最后面的字符串,如http://.../test? 则取test）+（IMEI）+（账号）
    private static String getSeed(String rqUrl) {
        // Joins the uppercase URL tail, the IMEI and the account, then keeps the first 16 hex
        // characters of their MD5.
        String urlSeed = getUrlSeed(rqUrl);
        String imeiSeed = getOriginalIMEI();
        String accountSeed = Constant.sAccount;
        String seed = urlSeed + imeiSeed + accountSeed;
        // 只取seed的MD5值的前16位
        seed = getStringMd5(seed);
        // The min guard covers the empty string returned when hashing fails.
        int length = Math.min(16, seed.length());
        return seed.substring(0, length);
    }

    // [SDK版本号]_（IMEI）_（账号）
    private static String getSrcServerId() {
        // Underscore-joined version, IMEI and account, not hashed.
        return getJarVersion() + "_" + getOriginalIMEI() + "_" + Constant.sAccount;
    }

    public static String getOriginalIMEI() {
        // Retries while the cache is null or empty; a null IMEI is stored as the empty string.
        if (TextUtils.isEmpty(sOriginalImei)) {
            try {
                // If the lookup throws, the field keeps its previous value, which can still be
                // null on the first call.
                sOriginalImei = CommonUtil.getIMEI((GamePlatformImpl.getAppContext()));
                if (sOriginalImei == null) {
                    sOriginalImei = "";
                }
            } catch (Exception exception) {

            }
        }
        return sOriginalImei;
    }

    // uuid取md5的值的前16位
    private static String getIvParam() {
        String uuid = Constant.sUuid;
        // First 16 hex characters of the uuid's MD5, or empty when hashing fails.
        uuid = getStringMd5(uuid);
        int length = Math.min(16, uuid.length());
        return uuid.substring(0, length);
    }

    // 取url去掉查询参数后的最后一段路径，转为大写
    private static String getUrlSeed(String rqUrl) {
        String pattern = "/*(\\?+.*)?$";
        rqUrl = rqUrl.replaceAll(pattern, "");
        int begin = rqUrl.lastIndexOf("/");
        // Keeps the text after the last slash, "test" here, then uppercases it with a fixed locale
        // to give "TEST".
        rqUrl = rqUrl.substring(begin + 1);
        rqUrl = rqUrl.toUpperCase(Locale.US);
        return rqUrl;
    }
    
    public static boolean isAndroidM(){
         // True only for API levels 23 and 24.
         return Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 25 ;
    }
    
    public static boolean isAndroidN(){
        // True for API level 25 and above.
        return Build.VERSION.SDK_INT >= 25;
   }
    
    
    public static boolean isStandardId(String id) {
        // Needs a non-null id; empty gives false.
        if (id.isEmpty()) {
            return false;
        }
        // Accepts 18 characters: a nonzero digit, five digits, a nonzero digit and three digits, a
        // two-digit month up to 12, a two-digit day group, three digits, then a digit or X in
        // either case.
        return id.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
    }

    public static boolean isStandardName(String name) {
        // Needs a non-null name; empty gives false.
        if (name.isEmpty()) {
            return false;
        }
        // Between 2 and 16 characters, each from the CJK Unified Ideographs range, a slash or the
        // middle dot.
        return name.matches("[\u4e00-\u9fa5/\u00b7]{2,16}");
    }
    
    public static ImageView getProgressView(Context context) {
        ImageView view =  new ImageView(context);
        // The spinner image is looked up through getDrawable(int) and the shared resources.
        Drawable bgDrawable = getDrawable(GameSdkR.drawable.zzz_activation_code_receive_progress);
        view.setBackgroundDrawable(bgDrawable);
        // Rotates a full turn about the view centre, once per second, forever, at constant speed.
        RotateAnimation anim = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        view.setAnimation(anim);
        return view;
    }

    /**
     * 根据资源id创建按下和默认两种状态的背景。
     *
     * @param normalImgRef 按下状态使用的背景图片
     * @param press        默认状态使用的背景图片
     * @return the drawable
     */
    public static Drawable createBgDrawableByNinePatch(Context context, int normalImgRef, int press) {
        // The first resource is shown while pressed and the second in every other state, whatever
        // the parameter names suggest.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                getDrawable(normalImgRef));
        // The empty state set goes last because it matches everything.
        background.addState(new int[]{}, getDrawable(press));
        return background;
    }

    /**
     * Create drawable by nine patch drawable.
     *
     * @param normalImgRef the normal img ref
     * @param press        the press
     * @return the drawable
     */
    public static Drawable createBgDrawableByNinePatch(Context context, String normalImgRef, String press) {
        StateListDrawable background = new StateListDrawable();
        // Both images are decoded from assets by NinePatchUtils; the first is again the pressed
        // image.
        background.addState(new int[]{android.R.attr.state_pressed},
                NinePatchUtils.decodeDrawableFromAsset(context, normalImgRef));
        background.addState(new int[]{}, NinePatchUtils.decodeDrawableFromAsset(context, press));
        return background;
    }

    /**
     * 跳转游戏大厅首页，未安装游戏大厅时跳转H5详情页
     */
    public static void gotoGameHall(Activity activity) {
        // The hall is entered through its SDK entry action with a target action extra; without the
        // hall installed the web detail page opens instead.
        boolean isInstall = Utils.isAppInstalled("gn.com.android.gamehall");
        if (isInstall) {
            Intent intent = new Intent();
            intent.putExtra("from", "gamesdk");
            intent.putExtra("packageName", Utils.getPackageName());
            intent.putExtra("targetAction", ACTION_GAMEHALL);
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.startActivity(intent);
            StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385");
        } else {
            goGameHallH5Detail(activity);
        }
    }

    /**
     * 去游戏大厅H5详情页
     * @param activity
     */
    private static void goGameHallH5Detail(Activity activity) {
        String source = "offline_" + Utils.getPackageName();
        // The base address goes through UrlTranslator before the id and source are appended.
        String address = UrlTranslator.translateUrl("http://game.vendor.example/index/detail?id=");
        // The marker-file test environment uses one detail id and the normal build another; the
        // source is "offline_" plus this package name.
        if (Utils.isTestEnv()) {
            address += "66&intersrc=" + source;
        } else {
            address += "117&intersrc=" + source;
        }
        Uri uri = Uri.parse(address);
        // A plain view intent, so any handler for the address may open it.
        Intent intent_web = new Intent(Intent.ACTION_VIEW, uri);
        Utils.startActivity(intent_web);
        StatisHelper.getInstance().send("\u9000\u51fa", "\u8df3\u8f6c\u6e38\u620f\u5927\u5385H5");
    }

    /**
     * Goto service activity.
     *
     * @param activity
     *            the activity
     */
    public static void gotoServiceActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setPackage(getClientPkg());
        // An explicit class target inside the caller's own package.
        intent.setClass(activity, CustomerServiceActivity.class);
        startActivity(intent);
    }

    /**
     * go to game detail
     *
     * @param offlineGameData: game data need go to gamehall
     */

    public static void gotoGameDetailActivity(Activity activity, final OfflineGameListData.RecommendGameData offlineGameData) {
        // A null game falls back to the id and package recorded by QuitInfoManager.
        if (offlineGameData == null) {
            QuitInfoManager qim = QuitInfoManager.getInstance();
            gotoGameDetailActivity(activity, qim.getId(), qim.getQuitGamePackage());
        } else {
            gotoGameDetailActivity(activity, offlineGameData.mGameId, offlineGameData.mPackageName);
        }
    }

    /**
     * go to game detail
     *
     * @param gameId:      game id
     * @param packageName: game package name
     */

    public static void gotoGameDetailActivity(Activity activity, String gameId, String packageName) {
        // Passes the game id and package with the detail target action; the statistics event
        // records the game id.
        boolean isInstall = Utils.isAppInstalled("gn.com.android.gamehall");
        if (isInstall) {
            Intent intent = new Intent();
            intent.putExtra("gameId", gameId);
            intent.putExtra("packageName", packageName);
            intent.putExtra("from", "gamesdk");
            intent.putExtra("targetAction", "gn.com.android.gamehall.action.DETAIL");
            intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.startActivity(intent);
            StatisHelper.getInstance().send("\u9000\u51fa",
                    "\u8df3\u8f6c\u6e38\u620f\u5927\u5385\u6e38\u620f\u8be6\u60c5", "\u6e38\u620fID", gameId);
        } else {
            goGameHallH5Detail(activity);
        }
    }

    /** go to event detail
     *
     * @param activity: activity which calls go to gamehall
     */

    public static void gotoEventDetailActivity(Activity activity) {
        // Content id and game id both come from QuitInfoManager, which must hold the quit data
        // before this call.
        boolean isInstall = Utils.isAppInstalled("gn.com.android.gamehall");
        if (isInstall) {
            Intent intent = new Intent();
            intent.putExtra("packageName", Utils.getPackageName());
            intent.putExtra("contentId", QuitInfoManager.getInstance().getId());
            intent.putExtra("gameId", QuitInfoManager.getInstance().getQuitGameId());
            intent.putExtra("from", "gamesdk");
            intent.setAction("gn.com.android.gamehall.action.EVENT_DETAIL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.startActivity(intent);
            StatisHelper.getInstance().send("\u9000\u51fa",
                    "\u8df3\u8f6c\u6e38\u620f\u5927\u5385\u6d3b\u52a8\u8be6\u60c5", "\u6d3b\u52a8ID",
                    QuitInfoManager.getInstance().getId());
        } else {
            goGameHallH5Detail(activity);
        }
    }

    /**
     * go to gift detail
     *
     * @param object: recommend offline data including gift game info
     */

    public static void gotoGiftDetailActivity(Activity activity, OfflineGameListData.GiftData object) {
        // The gift object must be non-null; launching is delegated to GameHallUtils.
        Intent intent = new Intent("gn.com.android.gamehall.action.GIFT_DETAIL");
        intent.putExtra("gameId", object.mGameId);
        intent.putExtra("contentId", object.mGiftId);
        GameHallUtils.goToGameHall(activity, intent);
    }
    
    public static void gotoFeedBackActivity(Activity activity, String source) {
        // Opens the customer-service action in the host package with the shared extras.
        Intent intent = new Intent(ACTION_CUSTOMER_SERVICE);
        intent.setPackage(getClientPkg());
        intent.putExtras(createExtraIntent(source));
        startActivity(intent);
    }
    
    /**
     * append offlineapi公共统计参数
     * @param url
     * @param needPhoneNumber
     * @return
     */
    public static String appendPublicArgs(String url, boolean needPhoneNumber) {
        // Adds three public parameters; HashMap order is unspecified, so their order in the URL
        // can vary.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("sp", SystemPropertiesUtil.getPublicStatisArgs(needPhoneNumber));
        parameters.put("client_pkg", Utils.getPackageName());
        parameters.put("brand", SystemPropertiesUtil.getPhoneBrand());
        StringBuffer sb = new StringBuffer(url);
        if (!url.contains("?")) {
            sb = sb.append("?");
        }
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
    
    /**
     * 根据引用类型和名字获取资源id
     *
     * @param name 资源名称
     * @param defType 资源类型，一般指入R.XX中的XX
     * @return the id by ref
     */
    public static int getResourceIdByRef(final String name, final String defType) {
        // Looks the name up in the host package; 0 means not found and is logged and returned as
        // is.
        int id = getResources().getIdentifier(name, defType, getClientPkg());
        if (id == 0) {
            LogUtils.loge(TAG, "Resource not found ===:" + name + " type:" + defType);
        }
        return id;
    }
    
    private static Resources getResources() {
        return com.obtatec.gameservice.utils.Utils.getResources();
    }
    
    /**
     * Gets the client pkg.
     *
     * @return the client pkg
     */
    private static String getClientPkg() {
        // Taken from CommonApplication's context, not from GamePlatformImpl's.
        return CommonApplication.getInstance().getApplicationContext().getPackageName();
    }
    public static int getId(int resRef) {
        // Returns the value of an integer resource, not a resource id.
        return getResources().getInteger(resRef);
    }
    
    /**
     * 获得ｃolor资源
     *
     * @param resRef 资源引用
     *            
     * @return the color
     */
    public static int getColor(int resRef) {
        return getResources().getColor(resRef);
    }
    
    /**
     * 获得 dimen 资源.
     *
     * @param resRef 资源引用
     *             
     * @return the dimen
     */
    public static int  getDimen(int resRef) {
        // Converts the dimension to whole pixels for the current display.
        return getResources().getDimensionPixelSize(resRef);
    }
    /**
     * 获得string资源.
     *
     * @param resRef 资源引用
     *             
     * @return the string
     */
    public static String getString(int resRef) {
        return getResources().getString(resRef);
    }

}
