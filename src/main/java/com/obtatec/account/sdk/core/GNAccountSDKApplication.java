/*
 * Holds process-wide account state for the SDK in a single eagerly created instance. This state
 * covers environment flags chosen from marker files on external storage, and the logged-in user's
 * identity and social-profile fields restored from SharedPreferences. It also builds device
 * identifiers from the IMEI. inite must run first: it stores the Context and the global
 * SharedPreferences that many other methods read. It also picks the environment before anything
 * opens the preferences file named by getSpName. All three showToast overloads share one Toast
 * object.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.statics.StaticsApiWrapper;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class GNAccountSDKApplication {

    private static final String TAG = "GNAccountApplication";

    /**
     * Fallback device id returned by getIMEI when the lookup throws, and substituted by
     * getIMEIForBaiDuToken for empty or too-short IMEIs; getEncryptedImei(String) logs it as an
     * error value.
     */
    private static final String IMEI_DEFAULT = "111111111100000";

    private static final String NULL_ENCRYPTED_IMEI = "FD34645D0CF3A18C9FC4E2C49F11C510";

    /**
     * Built by initUAInfo as model/rom/package/versionName and rebuilt lazily by getVer while it
     * or mEncryptedImei is empty.
     */
    private String mVer;

    private String mUAInfo;

    /**
     * Encoded IMEI cached by initUAInfo; while it stays empty, getUAInfo and getVer rerun
     * initUAInfo on every call.
     */
    private String mEncryptedImei;

    private static final GNAccountSDKApplication instance = new GNAccountSDKApplication(); //饿汉模式

    /**
     * Static although it is assigned from the instance method initInstance; null until inite runs
     * with a non-null Context.
     */
    private static Context mContext = null;

    /**
     * These defaults stay in force when external storage is not mounted, because initEnv only
     * overwrites them when it is.
     */
    private static boolean PRO_ENV = true;

    private static boolean DEV_ENV = false;

    /**
     * Preferences file chosen by getSpName when inite runs; getGur and getGurVersion dereference
     * it, so they throw NullPointerException before inite.
     */
    private static SharedPreferences globleSp;

    public static String thremeType;

    /**
     * Null until initStatus runs, and still null after it if the stored status is neither 0 nor 1;
     * isLogined then reports false.
     */
    private AccountStatus status;

    private String username;

    private String email;

    private String password;
    // 密码设置页面需要的session
    private String passwordSetSeesion;

    private String user_id;

    private String pass_plain;

    private String pass_key;

    private int ur;

    private int gv;

    private ArrayList<String> mSimList;

    private String oldUsername;

    private Toast mToast;

    /**
     * Restored from the "timeDiff" preference by initStatus, defaulting to 0.
     */
    private long timeDiff = 0;

    /**
     * Restored by initStatus from the preference key "getBindStatuesSuccess", defaulting to false.
     */
    private boolean getBindStatusSuccess = false;

    public boolean isExitLogin() {
        return exitLogin;
    }

    public void setExitLogin(boolean exitLogin) {
        this.exitLogin = exitLogin;
    }

    private boolean exitLogin;

    public Context getContext() {
        return mContext;
    }

    public boolean isGetBindStatusSuccess() {
        return getBindStatusSuccess;
    }

    public void setGetBindStatusSuccess(boolean getBindStatusSuccess) {
        this.getBindStatusSuccess = getBindStatusSuccess;
    }

    public String getOldUsername() {
        return oldUsername;
    }

    public void setOldUsername(String oldUsername) {
        this.oldUsername = oldUsername;
    }

    public ArrayList<String> getmSimList() {
        return mSimList;
    }

    public void setmSimList(ArrayList<String> mSimList) {
        this.mSimList = mSimList;
    }

    public String getPass_key() {
        return pass_key;
    }

    public void setPass_key(String pass_key) {
        this.pass_key = pass_key;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Private so that outside code reaches the eager instance through getInstance; all state
     * arrives through inite and the setters.
     */
    private GNAccountSDKApplication() {
    }

    public static GNAccountSDKApplication getInstance() {
        return instance;
    }

    /**
     * Initialises in a fixed order. initEnv comes first because getSpName, used by
     * initPasskeyStatus, initStatus and the lookup below, depends on the environment flags.
     * initInstance must come before initPasskeyStatus and initStatus, which read mContext. A null
     * ctx logs and returns with nothing set up.
     */
    public void inite(Context ctx) {
        if(ctx == null) {
            LogUtil.e("ctx is null");
            return;
        }
        initEnv();
        initInstance(ctx);
        GioneeAccount.mIsOnlyForGionee = false;
        initPasskeyStatus();
        // Replaced with a fresh empty list on every inite, discarding any list set earlier through
        // setmSimList.
        mSimList = new ArrayList<String>();
        initStatus();

        GioneeAccount.getInstance(ctx);

        Intent intent = new Intent("gn.android.intent.action.PopupNetworkAlert");
        intent.putExtra("appname", "com.obtatec.account");
        ctx.sendBroadcast(intent);

        SharedPreferences sp = ctx.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);



        // Must come before checkPhoneInfo, which reads the stored phone info through getSp.
        initSp(sp);
        ToastEnumUtil.builder.init(ctx);
        StaticsApiWrapper.init(ctx);

        checkSim();
        checkPhoneInfo();

        registerBroadcast();
        setWriteSmsPermission();
    }

    /**
     * Logs the account out when the stored "phone_info" differs from getPhoneInfo(), e.g. stored
     * "M1abc" against current "M2abc" after the model changes. An empty stored value or a
     * logged-out account leaves things alone. Any exception is printed and swallowed, so a failure
     * never aborts inite.
     */
    private void checkPhoneInfo() {

        try {
            SharedPreferences sp = getSp();
            String phoneInfo = sp.getString("phone_info", "");
            GnSDKCommonUtils.isAccountLogin();
            TextUtils.isEmpty(phoneInfo);
            if (GnSDKCommonUtils.isAccountLogin()
                    && !TextUtils.isEmpty(phoneInfo) && !phoneInfo.equals(getPhoneInfo())) {
                AccountUtil.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Concatenates Build.MODEL with the encoded IMEI from getIMEIForRecord with no separator;
     * checkPhoneInfo compares the stored "phone_info" against this value.
     */
    public String getPhoneInfo() {
        return Build.MODEL + getIMEIForRecord();
    }

    private void setWriteSmsPermission() {
    }

    private void registerBroadcast() {
    }

    private void checkSim() {
    }

    private void initInstance(Context gnAccountApplication) {
        this.mContext = gnAccountApplication;
    }

    private static void initSp(SharedPreferences sp) {
        globleSp = sp;
    }

    public static SharedPreferences getSp() {
        return globleSp;
    }

    /**
     * Reads the preferences file for the current environment, so initEnv and initInstance must
     * have run. When the not-encrypted tag is present and a pass key is stored, the raw "pass_key"
     * value is passed back through PassKeyUtil.storePassKey before tagging. Every branch ends by
     * storing the encrypt tag.
     */
    private void initPasskeyStatus() {
        SharedPreferences p = mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);

        if (PassKeyUtil.hasNotEncryptTag(p)) {
            if (PassKeyUtil.hasStoredPassKey(p)) { // 本地有PassKey需要存密文
                String passkey = p.getString("pass_key", null);
                PassKeyUtil.storePassKey(p, passkey);
                PassKeyUtil.storeEncryptTag(p);// 加密标记
            } else {
                PassKeyUtil.storeEncryptTag(p);
            }
        } else {
            PassKeyUtil.storeEncryptTag(p);
        }
    }

    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    /**
     * Restores login state from the environment's preferences. Stored status 0 means logged out.
     * Status 1 restores identity, the pass key (decoded by PassKeyUtil.decodePasskey), login type
     * and social profile. Any other value leaves status untouched. A missing "ur" defaults to 10
     * and a missing "gv" to 0.
     */
    private void initStatus() {
        SharedPreferences p = mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        int statusInt = p.getInt("status", 0);
        switch (statusInt) {
            case 0:
                setStatus(AccountStatus.UNLOGIN);
                break;
            case 1:
                setStatus(AccountStatus.LOGIN);
                String username = p.getString("username", null);
                String email = p.getString("e", null);
                String user_id = p.getString("user_id", null);
                String pass_key = p.getString("pass_key", null);
                String pass_plain = p.getString("p", null);
                int ur = p.getInt("ur", 10);
                int gv = p.getInt("gv", 0);

                setUser_id(user_id);
                setUsername(username);
                setEmail(email);
                setPass_plain(pass_plain);
                setUr(ur);
                setGv(gv);
                setPass_key(PassKeyUtil.decodePasskey(pass_key));
                // 记录用户当前登录时使用哪种方式
                String accountType = p.getString("accountType", null);
                // A non-null accountType outside these four strings leaves mCurrentLoginAccount as
                // it was.
                if ("gionee".equals(accountType)) {
                    setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
                } else if ("qq".equals(accountType)) {
                    setmCurrentLoginAccount(CurrentLoginAccount.QQ);
                } else if ("weibo".equals(accountType)) {
                    setmCurrentLoginAccount(CurrentLoginAccount.WEIBO);
                } else if ("email".equals(accountType)) {
                    setmCurrentLoginAccount(CurrentLoginAccount.EMAIL);
                }

                //兼容用户升级时
                if (accountType == null) {
                    // Stores the default type for later starts; commit writes synchronously, so
                    // the value is on disk before initialisation continues.
                    SharedPreferences.Editor et = p.edit();
                    et.putString("accountType", "gionee");
                    //保存缓存
                    et.commit();
                    setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
                }
                //about weibo
                String sinaWeiboUid = p.getString("sinaWeiboUid", null);
                setmSinaWeiboUid(sinaWeiboUid);
                String sinaWeiboNickName = p.getString("sinaWeiboNickName", null);
                setmWeiboNickName(sinaWeiboNickName);
                String sinaWeiboPortrait = p.getString("sinaWeiboPortrait", null);
                setmWeiboPortrait(sinaWeiboPortrait);
                // -1 when the key is absent, matching the field's initializer.
                int sinaWeiboGender = p.getInt("sinaWeiboGender", -1);
                setmWeiboGender(sinaWeiboGender);
                String sinaWeiboLocation = p.getString("sinaWeiboLocation", null);
                setmWeiboLocation(sinaWeiboLocation);
                String currentNickName = p.getString("currentNickName", null);
                setmCurrentNickName(currentNickName);
                String currentPortrait = p.getString("currentPortrait", null);
                setmCurrentPortrait(currentPortrait);
                String snsType = p.getString("snsType", null);
                setmSNSType(snsType);
                boolean getBindStatuesSuccess = p.getBoolean("getBindStatuesSuccess", false);
                setGetBindStatusSuccess(getBindStatuesSuccess);

                break;
        }

        // timeDiff and oldUsername are restored whatever the stored status is.
        long timeDiff = p.getLong("timeDiff", 0);
        setTimeDiff(timeDiff);

        String oldusername = p.getString("oldUsername", null);
        setOldUsername(oldusername);
    }

    /**
     * Reuses one Toast, so a new message replaces the previous text instead of queuing another
     * toast. Only the first creation through this overload uses LENGTH_LONG; every later call
     * through any overload sets LENGTH_SHORT.
     */
    public void showToast(String text) {
        if (this.mToast == null) {
            mToast = android.widget.Toast.makeText(mContext, text, android.widget.Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showToast(int res) {
        if (this.mToast == null) {
            mToast = android.widget.Toast.makeText(mContext, res, android.widget.Toast.LENGTH_SHORT);
        } else {
            mToast.setText(res);
            mToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * The gravity and offsets set here stay on the shared Toast, and the other overloads never
     * reset gravity, so their later toasts appear at the same position.
     */
    public void showToast(String msg, int gravity, int xOffset, int yOffset) {
        if (this.mToast == null) {
            mToast = android.widget.Toast.makeText(mContext, msg, android.widget.Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void setPass_plain(String pass_plain) {
        this.pass_plain = pass_plain;
    }

    public String getPass_plain() {
        return pass_plain;
    }

    /**
     * Chooses the environment from marker files in the root of external storage. A file named
     * account1234567890test turns PRO_ENV off, and account1234567890dev turns DEV_ENV on. When
     * storage is not mounted neither flag is touched, so the defaults or earlier setter values
     * remain. mTestMode is refreshed in either case.
     */
    private void initEnv() {
        String sdStatus = Environment.getExternalStorageState();
        boolean sdCardExist = sdStatus.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        LogUtil.i(TAG, "SDCard exist=" + sdCardExist);
        // sd卡存在,判断PRO_ENV的值
        if (sdCardExist) {
            String sdDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (new File(sdDirPath + "/account" + "1234567890" + "test").exists()) {
                LogUtil.i(TAG, "file exist");
                setPRO_ENV(false);
            } else {
                LogUtil.i(TAG, "file not exist");
                setPRO_ENV(true);
            }

            // dev账户
            if (new File(sdDirPath + "/account" + "1234567890" + "dev").exists()) {
                LogUtil.i(TAG, "file exist");
                setDEV_ENV(true);
            } else {
                LogUtil.i(TAG, "file not exist");
                setDEV_ENV(false);
            }
            LogUtil.i(TAG, "GNAccountApplication.isPRO_ENV()=" + isPRO_ENV());
        }
        //判断是否测试模式
        mTestMode = GnSDKCommonUtils.isTestMode();
    }

    /**
     * Picks the production or test app id from PRO_ENV alone; DEV_ENV plays no part.
     */
    public String getAppid() {

        return isPRO_ENV() ? "YOUR_APP_ID_PRO" : "YOUR_APP_ID_TEST";
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    /**
     * Fills mUAInfo, caches the encoded IMEI only when an IMEI was read, and builds mVer. With
     * romModel always empty, model "M1", package "com.a" and version "2.1" give "M1//com.a/2.1".
     * If the package lookup throws, mUAInfo and mEncryptedImei are already set but mVer keeps its
     * old value.
     */
    private void initUAInfo() throws Exception {
        mUAInfo = Utils.getUaString();

        TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        String phoneModel = Build.MODEL;
        String romModel = "";
        String imei = getIMEI();
        if (!TextUtils.isEmpty(imei)) {
            mEncryptedImei = GNDecodeUtils.get(imei);
        }

        mVer = new StringBuilder().append(phoneModel == null ? "" : phoneModel).append("/").append(romModel == null ? "" : romModel).append("/").append(mContext.getApplicationInfo().packageName)
                .append("/").append(getVerCode(mContext)).toString();

        LogUtil.i(TAG, "ua info = " + mUAInfo);
    }

    /**
     * Returns versionName rather than the numeric version code; PackageManager throws
     * NameNotFoundException if the package is not found.
     */
    private static String getVerCode(Context context) throws Exception {

        String verName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionName;
        return verName;
    }

    /**
     * Exceptions from initUAInfo propagate to the caller; a device that yields no IMEI reruns
     * initUAInfo on each call.
     */
    public String getUAInfo() throws Exception {
        if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
            initUAInfo();
        }
        return mUAInfo;
    }

    /**
     * Unlike getUAInfo, swallows initUAInfo failures and can then return null or a previously
     * built value.
     */
    public String getVer() {
        if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
            try {
                initUAInfo();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return mVer;
    }

    /**
     * Logs when the IMEI is empty or shorter than 10 characters but still encodes it as read,
     * unlike getIMEIForBaiDuToken, which substitutes IMEI_DEFAULT first.
     */
    public String getEncryptedImei() {
        String imei = getIMEI();
        if (isNotIMEIOK(imei)) {
            LogUtil.e("imei is error. imei =" + imei);
        }
        return GNDecodeUtils.get(imei);
    }

    /**
     * Accepts any non-empty string of 10 or more characters; digits and the default IMEI are not
     * checked here.
     */
    private boolean isIMEIOK(String imei) {

        if (TextUtils.isEmpty(imei) || imei.length() < 10) {
            LogUtil.e("imei is error. imei =" + imei);
            return false;
        }
        return true;
    }

    private boolean isNotIMEIOK(String imei) {
        return !isIMEIOK(imei);
    }

    /**
     * Also flags IMEI_DEFAULT in the log, but always encodes the argument it is given.
     */
    public String getEncryptedImei(String imei) {
        if (imei == null || imei.length() < 10 || IMEI_DEFAULT.equals(imei)) {
            LogUtil.e("imei is error. imei =" + imei);
        }

        return GNDecodeUtils.get(imei);
    }

    /**
     * Returns IMEI_DEFAULT only when the lookup throws, for example a SecurityException without
     * the phone-state permission; a null or empty id from getDeviceId is returned unchanged.
     */
    private String getIMEI() {
        String imei;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = phoneMgr.getDeviceId();
        } catch (Exception e) {
            imei = IMEI_DEFAULT;

            LogUtil.e(e);
        }
        return imei;
    }

    /**
     * Ensures the encoded value comes from at least 10 characters: an empty or "12345" IMEI
     * becomes IMEI_DEFAULT. That path then logs an error inside getEncryptedImei(String), which
     * flags the default.
     */
    public String getIMEIForBaiDuToken() {
        String imei = getIMEI();
        if (isNotIMEIOK(imei)) {
            imei = IMEI_DEFAULT;
        }
        String encryptStr = getEncryptedImei(imei);
        return encryptStr;
    }

    /**
     * Shares getIMEIForBaiDuToken's result, so getPhoneInfo uses the same substituted, encoded
     * IMEI.
     */
    public String getIMEIForRecord() {
        return getIMEIForBaiDuToken();
    }

    public String getPasswordSetSeesion() {
        return passwordSetSeesion;
    }

    public void setPasswordSetSeesion(String passwordSetSeesion) {
        this.passwordSetSeesion = passwordSetSeesion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    //当前登录时使用的是哪种登录方式
    private CurrentLoginAccount mCurrentLoginAccount = null;

    public CurrentLoginAccount getmCurrentLoginAccount() {
        return mCurrentLoginAccount;
    }

    public void setmCurrentLoginAccount(CurrentLoginAccount mCurrentLoginAccount) {
        this.mCurrentLoginAccount = mCurrentLoginAccount;
    }


    private String mSinaWeiboAccessToken = null;

    private String mSinaWeiboRefreshToken = null;

    private String mSinaWeiboExpiresTime = null;

    private String mSinaWeiboRemindTime = null;

    private String mSinaWeiboUid = null;


    private String mWeiboNickName = null;

    private String mWeiboPortrait = null;

    private int mWeiboGender = -1;

    private String mWeiboLocation = null;


    private String mCurrentNickName = null;

    private String mCurrentPortrait = null;

    private String mSNSType = null;

    public String getmSinaWeiboAccessToken() {
        return mSinaWeiboAccessToken;
    }

    public String getmSinaWeiboUid() {
        return mSinaWeiboUid;
    }

    public void setmSinaWeiboUid(String mSinaWeiboUid) {
        this.mSinaWeiboUid = mSinaWeiboUid;
    }

    public String getmWeiboNickName() {
        return mWeiboNickName;
    }

    public void setmWeiboNickName(String mWeiboNickName) {
        this.mWeiboNickName = mWeiboNickName;
    }

    public String getmWeiboPortrait() {
        return mWeiboPortrait;
    }

    public void setmWeiboPortrait(String mWeiboPortrait) {
        this.mWeiboPortrait = mWeiboPortrait;
    }

    public int getmWeiboGender() {
        return mWeiboGender;
    }

    public void setmWeiboGender(int mWeiboGender) {
        this.mWeiboGender = mWeiboGender;
    }

    public String getmWeiboLocation() {
        return mWeiboLocation;
    }

    public void setmWeiboLocation(String mWeiboLocation) {
        this.mWeiboLocation = mWeiboLocation;
    }

    public String getmCurrentNickName() {
        return mCurrentNickName;
    }

    public void setmCurrentNickName(String mCurrentNickName) {
        this.mCurrentNickName = mCurrentNickName;
    }

    public String getmCurrentPortrait() {
        return mCurrentPortrait;
    }

    public void setmCurrentPortrait(String mCurrentPortrait) {
        this.mCurrentPortrait = mCurrentPortrait;
    }

    public String getmSNSType() {
        return mSNSType;
    }

    public void setmSNSType(String mSNSType) {
        this.mSNSType = mSNSType;
    }

    //腾讯QQ相关的变量
    private String mTencentAccessToken = null;

    private String mTencentExpiresIn = null;

    private String mTencentOpenId = null;

    private String mTencentNickName = null;

    private String mTencentPortrait = null;

    private int mTencentGender = -1;

    private String mTencentLocation = null;

    public String getmTencentAccessToken() {
        return mTencentAccessToken;
    }

    public void setTencentAccessToken(String mTencentAccessToken) {
        this.mTencentAccessToken = mTencentAccessToken;
    }

    public String getTencentExpiresIn() {
        return mTencentExpiresIn;
    }

    public void setTencentExpiresIn(String mTencentExpiresIn) {
        this.mTencentExpiresIn = mTencentExpiresIn;
    }

    public String getTencentOpenId() {
        return mTencentOpenId;
    }

    public void setTencentOpenId(String mTencentOpenId) {
        this.mTencentOpenId = mTencentOpenId;
    }

    public String getTencentNickName() {
        return mTencentNickName;
    }

    public void setTencentNickName(String mTencentNickName) {
        this.mTencentNickName = mTencentNickName;
    }

    public String getTencentPortrait() {
        return mTencentPortrait;
    }

    public void setTencentPortrait(String mTencentPortrait) {
        this.mTencentPortrait = mTencentPortrait;
    }

    public int getTencentGender() {
        return mTencentGender;
    }

    public void setTencentGender(int mTencentGender) {
        this.mTencentGender = mTencentGender;
    }

    public String getTencentLocation() {
        return mTencentLocation;
    }

    public void setTencentLocation(String mTencentLocation) {
        this.mTencentLocation = mTencentLocation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUr() {
        return ur;
    }

    public void setUr(int ur) {
        this.ur = ur;
    }

    public int getGv() {
        return gv;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    /**
     * Returns the stored "gurver" only when a non-empty "gur" string is stored, otherwise 0.
     */
    public int getGurVersion() {
        if (!TextUtils.isEmpty(getGur())) {
            return globleSp.getInt("gurver", 0);
        }
        return 0;
    }

    public String getGur() {
        return globleSp.getString("gur", "");
    }


    /**
     * Like getAppid, depends only on PRO_ENV.
     */
    public static String getBaiDuApiKey() {
        String baiduApiKey;
        if (isPRO_ENV()) {
            baiduApiKey = "YOUR_BAIDU_API_KEY_PRO";
        } else {
            baiduApiKey = "YOUR_BAIDU_API_KEY_TEST";
        }
        return baiduApiKey;

    }

    /**
     * PRO_ENV takes precedence over DEV_ENV. With both marker files present, PRO is false and DEV
     * is true, giving "GNAccountDev". The test file alone gives "GNAccountTest". The dev file
     * alone leaves PRO true, giving "GNAccount" even though DEV is set.
     */
    public static String getSpName() {
        String spName = isPRO_ENV() ? "GNAccount" : isDEV_ENV() ? "GNAccountDev" : "GNAccountTest";
        return spName;
    }

    public static boolean isPRO_ENV() {
        return PRO_ENV;
    }

    public static void setPRO_ENV(boolean pRO_ENV) {
        PRO_ENV = pRO_ENV;
    }

    public static boolean isDEV_ENV() {
        return DEV_ENV;
    }

    public static void setDEV_ENV(boolean dEV_ENV) {
        DEV_ENV = dEV_ENV;
    }

    /**
     * False while status is null, that is before initStatus or after an unrecognised stored
     * status.
     */
    public boolean isLogined() {
        return AccountStatus.LOGIN == getStatus();
    }

    /**
     * 显示名优先级：用户名、邮箱、昵称
     */
    public String getUrPriDisplayName() {
        // Username wins when non-empty, then email, then nickname: with username "", email null
        // and nickname "Bob" the result is "Bob". If all three are empty, the email value itself,
        // possibly null, is returned.
        String telNo = getUsername();
        String mail = getEmail();
        String nikeName = getmCurrentNickName();
        String name = !TextUtils.isEmpty(nikeName) ? nikeName : mail;
        String name2 = !TextUtils.isEmpty(telNo) ? telNo : !TextUtils.isEmpty(mail) ? mail : name;
        return name2;
    }

    //test mode
    private static boolean mTestMode = false;

    /**
     * Static flag refreshed by initEnv from GnSDKCommonUtils.isTestMode; false until inite runs.
     */
    public static boolean isTestMode() {
        return mTestMode;
    }

    public boolean isGNSupport() {
        return isGNSupport;
    }

    public void setGNSupport(boolean isGNSupport) {
        this.isGNSupport = isGNSupport;
    }

    private boolean isGNSupport = false;


    /**
     * Checks marker files ur10 through ur50 in the storage root in ascending order and returns the
     * first match, so with ur20 and ur40 present it returns 20. Returns -1 when none exists or
     * storage is not mounted.
     */
    public static int getTestUr() {

        String sdStatus = Environment.getExternalStorageState();
        boolean sdCardExist = sdStatus.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        LogUtil.i(TAG, "SDCard exist=" + sdCardExist);
        if (sdCardExist) {
            String sdDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (new File(sdDirPath + "/ur10").exists()) {
                return 10;
            } else if (new File(sdDirPath + "/ur20").exists()) {
                return 20;
            } else if (new File(sdDirPath + "/ur30").exists()) {
                return 30;
            } else if (new File(sdDirPath + "/ur40").exists()) {
                return 40;
            } else if (new File(sdDirPath + "/ur50").exists()) {
                return 50;
            }
        }
        return -1;
    }
}
