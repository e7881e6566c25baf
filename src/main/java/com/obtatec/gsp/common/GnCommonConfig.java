/*
 * Holds the shared constants of the SDK: intent and request keys, file names and prefixes, storage
 * sizes, timeouts, result codes, asset paths and logging switches. It also holds public static
 * fields that are not final, such as the app ids, login and init flags, the update check state and
 * the floating box position; any code can read or overwrite these, and nothing here synchronizes
 * them. The one value computed at class load is sRequestUrl, which checkURL picks by looking for
 * debug flag files on external storage. isSDKResultCode tells the SDK's own negative result codes
 * apart from server codes such as CODE_OK.
 */
package com.obtatec.gsp.common;

import android.os.Environment;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;

/**
 * 一些静态参数类
 */

@SuppressWarnings("unused")
public class GnCommonConfig {
    /**
     * App升级时，App与用户的交互
     */
    public static final int NOT_INSTALL = 0; // App未安装
    /**
     * Together with NOT_INSTALL and OLD_VERSION these form a three-way state, 0 to 2, describing
     * how an installed app compares with the wanted version.
     */
    public static final int INSTALLED = 1;    // App已安装，且版本号一致
    public static final int OLD_VERSION = 2; // App已安装，版本号比存在的版本低
    /**
     * Both values belong to the same first-entry dialog wait: a time budget in milliseconds and a
     * number of checks within it.
     */
    public static final int WAIT_FOR_INIT_TIME = 2000; //首次进入显示对话框,等待初始化的时间(ms) 如果超过了还未初始化完，则不弹对话框
    public static final int WAIT_FOR_INIT_TIME_CHECK_NUMBER = 5; //等待初始化的检查次数
    /***
     * 各类大小
     */
    public static final int MIN_SDCARD_SIZE = 100 * 1024 * 1024; // 100M
    /*在生成文件或下载APP时，对SDcard的检测*/
    public static final int GN_SDCARD_SPACE = 500 * 1024 * 1024; // 500M
    /**
     * The arithmetic is int: 500 * 1024 * 1024 = 524,288,000 bytes, well under Integer.MAX_VALUE
     * (2,147,483,647), but a size of 2048M or more written this way would overflow to a negative
     * number.
     */
    public static final int GN_FLASH_SPACE = 500 * 1024 * 1024; // 500M
    /**
     * The name begins with GN_TEMP_FILE_FLAG ("gntemp_"), so a search for temporary files by that
     * prefix also finds this download; DOWNLOAD_APP_FLAG shares the same prefix.
     */
    public static final String UPDATE_APP = "gntemp_gnUpdateApp.apk";// 更新时候下载的临时文件
    public static final String DOWNLOAD_APP_FLAG = "gntemp_gnDownloadApp_";
    public static final String DOWNLOAD_APK = "download_apk";
    public static final String GET_DOWNLOAD_URL = "checkUpgrade.do";
    public static final String USER_ID = "u";
    public static final String NAME = "na";
    public static final String TELEPHONE_NUMBER = "tn";
    public static final String RESULT = "result";
    /**
     * Server result codes are compared as strings, so "200000000" must match exactly, with no
     * leading or trailing spaces.
     */
    public static final String CODE_OK = "200000000";
    public static final String DEFAULT_VALUE = "";
    /**
     * 找回密码
     */
    public static final String BUSINESS_TYPE = "business_type";//找回密码

    //提供给调试API变量
    public static final String FLAG_TEST_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator + "t-pay";
    /**
     * Both paths are computed at runtime, so they are not compile-time constants. They must stay
     * declared above sRequestUrl, because checkURL runs during static initialization and would
     * otherwise still see them as null. They are also fixed when the class loads, against the
     * storage path at that moment.
     */
    public static final String FLAG_DEV_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator + "d-pay";

    /**
     * 游戏 请求支付服务地址
     */
    public static String sRequestUrl = checkURL();

    // 存在调试标志文件时使用测试地址
    private static String checkURL() {
        String path = "http://update.vendor.example/synth/open/";
        String testPath = "http://test1.vendor.example/synth/open/";
        // Only the existence of either flag file matters, not its content. Since this runs once at
        // class load, a flag file created later has no effect until the process restarts, unless
        // sRequestUrl is reassigned.
        if (GnCreateOrderUtils.isFileExit(FLAG_DEV_ENVIRONMENT) || GnCreateOrderUtils.isFileExit(FLAG_TEST_ENVIRONMENT)) {
            return testPath;
        }
        return path;
    }

    /**
     * 弹框出来的界面宽高参考
     */
    public static final String DEFAULT_DISPLAY_WIDTH = "defaultDisplayWidth";
    public static final String DEFAULT_DISPLAY_HEIGHT = "defaultDisplayHeight";
    public static final double WIDTH_PROPORTION = 1;// 整个窗口的宽度与屏幕比例
    public static final double HEIGTH_PROPORTION = 0.5;// 整个窗口的高度与屏幕比例
    /**
     * Generated files carry "gn_" while temporary ones carry "gntemp_". Because "gn_" is not a
     * prefix of "gntemp_", a prefix match on one does not pick up the other.
     */
    public static final String GN_FILE_FLAG = "gn_"; // 生成文件的标志
    public static final String GN_TEMP_FILE_FLAG = "gntemp_"; // 生成临时文件的标志
    public static final int CHECK_RNNING_THREAD_SLEEP = 300;//注册检测运行程序TASK 回调的时间
    /**
     * PERMISSION_FlAG与permissionFlag 接口返回值有关
     */
    public static final String PERMISSION_FLAG = "permissionFlag";
    //游戏和支付的APP_ID，用来区分
    public static final String GAME_APPID = "gameAppId";
    public static final String GN_BASEAD_FLAG = "GnBaseAdFlag";
    public static final String FILE_PATH = "filePath";

    /**
     * gsp 传值所需常量
     */
    public static final String ASSOCIATE_STRING = "as";
    /**
     * This is the same string as GSP_SDK_MODULE_NAME, so changing one without the other splits two
     * values that currently agree.
     */
    public static final String APP_PACKAGE = "com.obtatec.gsp";
    /**
     * The ad types are numeric strings: "0" static, "1" interact, "2" app list, and "-1" marks an
     * error.
     */
    public static final String APP_LIST_ADTYPE = "2";
    public static final String INTERACT_ADTYPE = "1";
    public static final String STATCIAD_TYPE = "0";
    public static final String ERROR_AD_TYPE = "-1";
    public static final String IS_CURRENT_APP = "isCurrentApp";// 调用广告接口是否为本APP
    public static final String INVOKE_NOTICE = "invokeNotice";// 有广告弹出
    public static final String INVOKE_LOGIN_PAGE = "invokeLoginPage";// 调用了登陆页面
    public static final String CLICK_NOTICE = "clickNotice";//广告信息
    public static final String GNAD_IS_LOADED = "isLoaded";// 广告控件是否加载过
    public static final String PLAYER_ID = "playerId";
    public static final String TASK_TAG = "taskTag";
    public static final String COMPONENT_CONFIG = "gn_component_config.json";
    public static final String DEPEND_CONFIG = "gn_depend_config.json";
    public static final String COM_GIONEE_ACCOUNT = "com.obtatec.account";
    public static final String COM_GIONEE_SDK_BUILD = "com.obtatec.sdk.Build";
    /**
     * This field and sGSPVersion start empty and are not assigned in this class; they keep ""
     * until some caller sets them.
     */
    public static String sAppId = "";
    public static String sGSPVersion = "";
    /**
     * 支付所需常量
     */
    public static final String OUT_ORDER_NO = "out_order_no";
    public static final String RED_PACKAGE_ID = "red_package_id";
    public static final String TOKEN_ID = "token_id";
    public static final String APP_ID = "app_id";
    public static final String CHANNEL = "channel";
    public static final String SUBMIT_TIME = "submit_time";
    public static final String STATUS = "status";
    public static final String GOLD_COIN = "gold_coin";
    public static final String MODEL = "model";
    public static final String IMSI = "imsi";
    public static final String TIMESTAMP = "timestamp";
    public static final String LOCATION = "gn_location";
    public static final String MD5 = "md5";
    public static final String PLATFORM = "platform";
    public static final String PAY = "pay";
    public static final String GSP = "gsp";
    public static final String PRODUCT = "product";
    public static final String VERSION = "version";
    public static final String VERSION_CODE = "versionCode";
    public static final String ROM = "rom";
    public static final String TEST = "test";
    public static final String pid = "pid";
    public static final int PAGE_SIZE = 10;
    public static final String COME_FORM = "come_form";
    public static final String COME_FROM_PACKAGE_NAME = "packageName";
    /**
     * Holds the same key as COME_FROM_PACKAGE_NAME, so an extra stored under either constant is
     * read back by the other.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String ORDER_RESPONSE_INFO = "order_response_info";
    public static final String RO_PRODUCT_MANUFACTURER = "GiONEE";
    /**
     * Defaults to GAME and is mutable; every reader sees whatever type was last assigned.
     */
    public static GnEType sGnEType = GnEType.GAME;
    public static final String INTENT_EXTRA_KEY_FLOATING_WINDOW_TITLE = "floating_window_title";
    /**
     * 请求参数
     */
    public static final String REQUEST_PARAMTER_ADID = "adId";
    public static final String REQUEST_PARAMTER_EMAIL = "email";
    public static final String REQUEST_PARAMTER_LOCATION = "location";
    public static final String REQUEST_PARAMTER_MOBILE = "mobile";
    public static final String REQUEST_PARAMTER_REWARDKEY = "rewardKey";
    public static final String REQUEST_PARAMTER_VERIFICATION = "verification";
    public static final String REQUEST_PARAMTER_VERSIONCODE = "versionCode";
    //是否在 查找最新版本 或 下载完新版本或 正在安装新版本
    public static boolean CHECK_UPDATE = true;
    /**
     * 悬浮窗所需图片
     */
    public static final String LOCAL_DRAWABLE_FILE_PATH = "gionee/drawable/";
    public static final String LOCAL_CONFIG_FILE_PATH = "gionee/";
    /**
     * LOCAL_DRAWABLE_FILE_PATH is a compile-time constant, so these concatenations are constants
     * too, and each resolves to a path under "gionee/drawable/". Changing the prefix moves every
     * asset path at once.
     */
    public static final String DOWNLOAD_BUTTON_NORMAL = LOCAL_DRAWABLE_FILE_PATH + "download_button_normal.png";
    public static final String DOWNLOAD_BUTTON_STATE_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "download_button_state_pressed.png";
    public static final String DOWNLOAD_BUTTON_STATE_DISABLE = LOCAL_DRAWABLE_FILE_PATH + "download_button_state_disable.jpg";
    public static final String CANCEL_BUTTON_NORMAL = LOCAL_DRAWABLE_FILE_PATH + "cancel_button_normal.png";
    public static final String CANCEL_BUTTON_STATE_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "cancel_button_state_pressed.png";
    public static final String PAY_INDIVIDUAL_CENTER_DEFAULT = LOCAL_DRAWABLE_FILE_PATH + "pay_individual_center_default.png";
    public static final String PAY_INDIVIDUAL_CENTER_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "pay_individual_center_pressed.png";
    public static final String PAY_RAPID_RECHARGE_DEFAULT = LOCAL_DRAWABLE_FILE_PATH + "pay_rapid_recharge_default.png";
    public static final String PAY_RAPID_RECHARGE_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "pay_rapid_recharge_pressed.png";
    public static final String PAY_RAPID_RECHARGE_HAS_PRESENT_EVENT = LOCAL_DRAWABLE_FILE_PATH + "pay_rapid_recharge_has_present_event.png";
    public static final String PAY_FLOATING_WINDOW_DEFAULT = LOCAL_DRAWABLE_FILE_PATH + "pay_floating_window_default.png";
    public static final String PAY_FLOATING_WINDOW_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "pay_floating_window_pressed.png";
    public static final String PAY_AMIGO_LOGO = LOCAL_DRAWABLE_FILE_PATH + "pay_amigo_logo.png";
    public static final String PAY_FOATING_WINDOW_LEFT = LOCAL_DRAWABLE_FILE_PATH + "pay_foating_window_left.png";
    public static final String PAY_FOATING_WINDOW_RIGHT = LOCAL_DRAWABLE_FILE_PATH + "pay_foating_window_right.png";
    /**
     * Two taps closer together than 2000 ms count as a double click.
     */
    public static final int DOUBLE_CLICK_INTERVAL = 2000;
    public static final int APP_UPDATE_NOTIFY_WAIT_TIME = 0;
    public static final int APP_UPDATE_WAIT_TIME = 3000;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour, computed in int and widened to long; the first run
     * is delayed by the 5000 ms below.
     */
    public static final long PERIOD_FOR_RECEIVE_SERVER_MESSAGE = 60 * 60 * 1000;
    public static final long DELAY_FOR_RECEIVE_SERVER_MESSAGE = 5000;
    /**
     * 300000 ms is five minutes.
     */
    public static final long YOUJUAGENT_SETCONTINUESESSIONMILLIS = 300000L;
    public static final String IS_EMULATOR = "isEmulator";
    public static final String EMPTY = "empty";
    /**
     * Both read and connect timeouts are 20 * 1000 = 20,000 ms.
     */
    public static final int READ_TIMEOUT = 20 * 1000;
    public static final int CONNECT_TIMEOUT = 20 * 1000;
    public static final int AUTO_INSTALL_WAITTING_INTERVAL = 15 * 1000;
    /**
     * All SDK-generated codes from -10000 to -10005 begin with '-', which is what isSDKResultCode
     * relies on to tell them apart from server codes such as "200000000".
     */
    public static final String RESULT_CODE_ORDER_ERROR = "-10000";
    //判断执行是否操作太快
    public static final String RESULT_CODE_ACTION_OPERATING_INTERVAL_TIME_NOT_ENOUGH_ERROR = "-10001";
    //判断执行是之前是否在执行
    public static final String RESULT_CODE_ACTION_EXECUTED_ERROR = "-10002";
    //安装错误
    public static final String RESULT_CODE_ACTION_INSTALL_ERROR = "-10003";
    //icon太大
    public static final String RESULT_CODE_ICON_TOO_LARGE_EXCETION = "-10004";
    //activity finish异常
    public static final String RESULT_CODE_ACTIVITY_FINISH_EXCETION = "-10005";

    //是否可以获取 金币信息 支付成功
    public static final String CODE_OK_FOR_GOLD_COIN = "200060000";
    /**
     * 符号
     */
    public static final String ASSIGNMENTFLAG = "=";// 赋值符号
    /**
     * Together with ASSIGNMENTFLAG and the brace flags, these build text of the form
     * {key=value,key=value}; NEW_LINE is a carriage return plus line feed.
     */
    public static final String SYMBOLSFLAG = ",";// 逗号符号分隔符
    public static final String STARTFLAG = "{";// 变量开始
    public static final String ENDFLAG = "}";// 变量结束
    public static final String NEW_LINE = "\r\n";// 换行
    public static final String UTF_8 = "UTF-8";// 编码

    //支持系统
    public static final String GSP_MIN_ROM = "4.0.0";

    /**
     * 验证码所需常量
     */
    public static final String VERIFICATION_CODE = "gn_verificationCode";
    /**
     * Kept as an opaque literal; it must match exactly wherever it is compared.
     */
    public static final String VERIFICATION_CODE_FLAG = "qxhl_123";
    public static final int VERIFICATION_CODE_SUCCESS = 0;// 成功
    public static final int VERIFICATION_CODE_FIALED = 1;// 失败

    // 是否打印异常信息
    public static boolean sPrintExceptionMessage = false;

    public static final int SENDLOG_SIZE = 1;

    /**
     * The module name joined with SDK_MODULE_NAME_SUFFIX gives "GioneeGameSdk.version".
     */
    public static final String GSP_GAME_SDK_MODULE_NAME = "GioneeGameSdk";
    public static final String SDK_MODULE_NAME_SUFFIX = ".version";
    public static final String GSP_SDK_MODULE_NAME = "com.obtatec.gsp";

    /**
     * 意图相关
     */
    public static final String GnETypeIntent = "GnEType";

    public static String sGnAppId = "";

    /**
     * 悬浮窗服务类名
     */
    public static final String FLOATING_WINDOW_SERVICE = "com.obtatec.gsp.floatingwindow.FloatingWindowService";
    public static final String INTENT_EXTRA_KEY_PROMOTION = "promotion";
    /**
     * 内部调用的服务所需要打开的Activity的Action
     */
    public static final String INTENT_EXTRA_KEY_TARGET_ACTIVITY_ACTION = "target_activity_action";
    /*
    静默安装
     */
    public static final String INTENT_EXTRA_KEY_SILENT_INSTALL_FILE_PATH = "silent_install_file_path";


    /**
     * 日志控制 默认打开，在发布新版本时是否需要设置为false
     */
    public static final boolean LOGV = true;   // log.v
    /**
     * These are compile-time constants, so javac inlines them into calling classes and can drop
     * code guarded by a false value. After changing one, every class that reads it must be
     * recompiled. The LOG field below is not final and can be switched at runtime.
     */
    public static final boolean LOGD = true;        // log.d
    public static final boolean LOGI = true;        // log.i
    public static final boolean LOGW = true;        // log.w
    public static final boolean LOGE = true;        // log.e
    // 日志控制
    public static boolean LOG = true;

    /**
     * 日志中所需常量
     */
    public static final String TAG = "GSPSDK";

    /**
     * Starts at INIT before any server check has run; sServerNewVersionName stays empty until a
     * newer version name is stored.
     */
    public static GnECheckServerNewVersion sCheckServerNewVersion = GnECheckServerNewVersion.INIT;
    //获取服务端 最新GSP 新版本名称
    public static String sServerNewVersionName = "";

    /**
     * 是否有任务线程在运行
     */
    public static boolean IS_RUNNING_THREAD = false;

    /**
     * 是否初始化成功
     */
    public static Boolean sIsInitSuccess = false;

    /**
     * 悬浮窗所需原始位置 默认SDK的时候左边下
     */
    public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_BOTTOM;
    /**
     * 广播的intent 账户退出通知Action，供其他activity接收，并及时finish自己
     */
    public static String sAccountLogoutNotifyAction = "com.obtatec.gsp.accountLogout";
    /**
     * 账号是否登录
     */
    public static boolean sGioneeAccountIsLogin = false;
    /**
     * 游戏SDK 的版本
     */
    public static String sGameSDKVersion = "";

    /**
     * 获取服务器端最新版本
     */
    public enum GnECheckServerNewVersion {
        /**
         * INIT is the only state carrying 0; getValue returns the number each constant was built
         * with.
         */
        INIT(0),             //初始化
        NO_NEW_VERSION(1),   //没有新版本
        HAS_NEW_VERSION(1);  //有新版本

        private final int value;

        private GnECheckServerNewVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * 判断字符串是否是 SDK 自定义的结果码（以 '-' 开头）
     *
     * @param stateCode
     * @return 按字符串比较小于 "0" 时 true
     */
    public static boolean isSDKResultCode(String stateCode) {
        // '-' 的编码小于 '0'，负数结果码比较结果为正
        boolean isSDKResultCode = "0".compareTo(stateCode) > 0;
        // "0".compareTo compares the first differing characters. For "-10001", '0' (48) minus '-'
        // (45) gives 3 > 0, so true. For "200000000", '0' minus '2' gives -2, so false. "0" itself
        // gives 0 and returns false, while an empty string gives 1 and returns true. Any code
        // starting with a character below '0', not only '-', also counts. A null argument throws
        // NullPointerException.
        return isSDKResultCode;
    }

    //gsp中的用户ID
    public static final String USERFLAG = "userflag";

    /**
     * 需要获取的权限
     */

    public static final String[] PERMISSION_ARRAY = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.RECEIVE_SMS,
            android.Manifest.permission.SYSTEM_ALERT_WINDOW,
            android.Manifest.permission.GET_TASKS,
            android.Manifest.permission.ACCESS_NETWORK_STATE, // 允许访问关于网络的信息
            android.Manifest.permission.ACCESS_FINE_LOCATION, // 允许通过GPS定位
            android.Manifest.permission.INTERNET,// 允许应用程序联网
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,// 允许程序写入外部存储
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.CHANGE_WIFI_STATE,
            android.Manifest.permission.READ_PHONE_STATE // 允许只读访问电话状态
    };

    /**
     * This key and the monitor below are separate: the key names a value, while POPUPWINDOW_SYNC
     * is one shared object instance.
     */
    public static final String GN_POPUPWINDOW_FLAG = "PopupWindowFlag";
    /**
     * Code that synchronizes or waits on this monitor must use this same instance, since another
     * new Object() would not share its lock. A wait on it is meant to be bounded by
     * POPUPWINDOW_SYNC_WAIT_TIMEOUT, 60 * 1000 = 60,000 ms.
     */
    public static final Object POPUPWINDOW_SYNC = new Object();
    //全局对话框主题
    public static final int GLOBAL_DIALOG_THEME = android.R.style.Theme_Translucent;
    //悬浮窗同步等待超时时间(ms)
    public static final int POPUPWINDOW_SYNC_WAIT_TIMEOUT = 60 * 1000;
}
