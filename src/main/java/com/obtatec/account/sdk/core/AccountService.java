/*
 * Runs account work for the SDK in two ways: as an IntentService that executes queued HTTP task
 * commands, and as a bound service whose binder answers account queries from other apps.
 * onHandleIntent takes a serialized HttpTaskCommand from the intent, lets GnHttpTaskHandlerFactory
 * pick a handler by its command ID and runs it, then acts on an extra "task" code: upload
 * statistics, start a timer, or cancel it. onBind hands out GNAccountInterfaceImpl, whose methods
 * read login state from the shared GNAccountSDKApplication, look up stored account and player rows
 * through DaoFactory, and request tokens through getToken, tagging each token request with the
 * calling package name and its signature. Static fields (sInstance, sRegistering, source) are
 * shared across the process. Most replies are JSON strings built by concatenation, with fixed
 * "unlogin" and "get token error" shapes.
 */
package com.obtatec.account.sdk.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetBaiduPcsTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetWeiboAccessTokenResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.AutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.LoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetAccessTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetBaiduPcsTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetRefreshAccessTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * As an IntentService, intents are handled one at a time on a single worker thread, while binder
 * calls into GNAccountInterfaceImpl arrive on binder threads, so both paths can run at once and
 * touch the same static fields and mApp.
 */
public class AccountService extends IntentService {
    private static final String TAG = "AccountService";

    /**
     * Taken from the application singleton in the constructor, which runs before onCreate, so it
     * may not yet have a context; onCreate initialises it in that case.
     */
    private GNAccountSDKApplication mApp;

    /**
     * Gate for one-key registration: preOneKeyRegisterLocal refuses to start while this is true.
     * It is changed only through setRegisteringTrue and setRegisteringFalse.
     */
    private static boolean sRegistering = false;
    /**
     * Null until the first intent reaches onHandleIntent, so getsInstance can return null when the
     * service has only been bound.
     */
    private static AccountService sInstance = null;
    /**
     * Holds the timer most recently created by countDown (task 26), so that task 27 can cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Filled by setSource from the intent's "source" extra, or with "" when the extra is missing.
     */
    public static String source = null;

    /**
     * The name passed to super is used by IntentService to name its worker thread.
     */
    public AccountService() {
        super("AccountService");
        mApp = GNAccountSDKApplication.getInstance();
    }

    /**
     * Reads the registration flag without any locking, so a caller sees whatever value the last
     * writer left.
     */
    public static boolean isRegistering() {
        return sRegistering;
    }

    public static AccountService getsInstance() {
        return sInstance;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null == intent) {
            LogUtil.e("intent is null");
            return;
        }
        initInstance(this);
        // An intent without "task" gets 0, which falls to the default branch and only logs.
        int task = intent.getIntExtra("task", 0);
        LogUtil.i(TAG, "onHanlder task = " + task);
        // An intent flagged with "manual_register" ends here, so neither its command nor its task
        // code is processed.
        if (isSourceManualRegister(intent)) {
            try {
                LogUtil.e("isSourceManualRegister");
            } catch (Throwable e) {
                LogUtil.e(e);
            }
            return;
        }

        // The extra must hold an HttpTaskCommand; any other Serializable under "commondVo" makes
        // this cast throw.
        HttpTaskCommand baseCommondVo = (HttpTaskCommand) intent.getSerializableExtra("commondVo");
        // Returning here also skips the task switch, so an intent that carries only a "task" code,
        // such as the one built by startUploadDataStatTask, stops at this check.
        if (baseCommondVo == null) {
            LogUtil.e("baseCommondVo is null");
            return;
        }

        // The handler is chosen by the command ID stored in the command's assist info, and its
        // return value is discarded.
        GnHttpTaskHandlerFactory.getGnHttpTaskHandler(baseCommondVo.getHttpTaskCommondAssistInfo().getCommondID(), baseCommondVo).excute();

        // Task codes: 20 uploads statistics, 26 starts the 60-second timer, 27 cancels it. Any
        // other value only logs.
        switch (task) {
            case 20:
                try {
                    uploadDataStat();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e);
                }
                break;

            case 26:
                countDown();
                break;

            case 27:
                cancelCountDown();
                break;

            default:
                LogUtil.i(TAG, "onHandleIntent() task is default");
                break;
        }
    }

    private static void initInstance(AccountService accountService) {
        sInstance = accountService;
    }

    public static void setRegisteringFalse() {
        sRegistering = false;
    }

    /**
     * Passing true also removes the notification that setRegistingForeground posted.
     */
    public void stopForeground() {
        stopForeground(true);
    }

    @Deprecated
    private void registPre(Intent intent) {
        // The order is: record the source, go to the foreground with the registering notification,
        // then raise the registration flag.
        setSource(intent);
        setRegistingForeground();
        setRegisteringTrue();
    }

    public static void setRegisteringTrue() {
        sRegistering = true;
    }

    public void setRegistingForeground() {
        // The notification ID is looked up by resource name at run time. Foreground state keeps
        // the service running with a visible notification until stopForeground is called.
        startForeground(ResourceUtil.getId("gn_account_rigistering_notification_id"),
                NotificationMgr.getRegisteringNotification());
    }

    /**
     * The static field is overwritten on every call, so it reflects only the most recent intent.
     */
    private void setSource(Intent intent) {
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source");
        } else {
            source = "";
        }
    }

    /**
     * Token request keyed by app ID and the gvCode_text value. setHapk carries the
     * "package:signature" string built by the caller. The handler runs synchronously on the
     * calling thread, so a binder caller waits for the network round trip. Callers treat a null
     * result as a token failure.
     */
    private String getToken(String appId, String gvCode_text, String signatures) {
        final long thId = Thread.currentThread().getId();
        final String thName = Thread.currentThread().getName();
        LogUtil.i(TAG, "ThreadId=" + thId + ", ThreadName=" + thName);
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, gvCode_text);
        getTokenHttpParVo.setHapk(signatures);
        GetTokenGnHttpTaskHandler gnHttpTaskHandler = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), getTokenHttpParVo));
        return (String) gnHttpTaskHandler.excute();
    }

    /**
     * Token request keyed by app ID, user ID and decoded pass key, used when a stored account
     * rather than the current session supplies the credentials. Three-String calls such as
     * getInfo's getToken(appId, null, sig) resolve to the other overload instead.
     */
    private String getToken(final String appId, String u, String pk, String signatures) {

        final long thId = Thread.currentThread().getId();
        final String thName = Thread.currentThread().getName();
        LogUtil.i(TAG, "ThreadId=" + thId + ", ThreadName=" + thName);

        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, u, pk);
        getTokenHttpParVo.setHapk(signatures);
        GetTokenGnHttpTaskHandler gnHttpTaskHandler = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), getTokenHttpParVo));
        return (String) gnHttpTaskHandler.excute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind()");
        // A fresh stub is created for each bind. All stubs share the outer service and its mApp.
        return new AccountService.GNAccountInterfaceImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final long thId = Thread.currentThread().getId();
        LogUtil.i(TAG, "onCreate thread = " + thId);

        LogUtil.i(TAG, "onCreate()");
        // Another app may bind this service before the game ran GioneeAccount.inite here.
        if (mApp.getContext() == null) {
            mApp.inite(getApplicationContext());
        }
        LogUtil.i(TAG, "mApp=" + mApp);
        LogUtil.i(TAG, "" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy()");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.i(TAG, "onStart()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.i(TAG, "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Reads the device ID through TelephonyManager; getDeviceId needs the phone-state permission
     * and throws SecurityException without it, which the task-20 caller catches as Exception. When
     * an ID is present, it is passed to GNDecodeUtils.get and the app version is read.
     */
    private void uploadDataStat() throws Exception {
        LogUtil.i(TAG, "uploadDataStat()");
        final long thId = Thread.currentThread().getId();
        final String thName = Thread.currentThread().getName();
        LogUtil.i(TAG, "ThreadId=" + thId + ", ThreadName=" + thName);

        GNAccountSDKApplication.getInstance();
        getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        String imei;
        TelephonyManager tm = (TelephonyManager) this.getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            LogUtil.i(TAG, "imei = null");
        } else {
            GNDecodeUtils.get(imei);
            mApp.getVer();
        }
    }

    /**
     * Removes every key that starts with "stat_", plus "time", and commits synchronously.
     * Iterating the map from getAll while editing through a separate Editor is fine, because the
     * edits only apply at commit. Example: keys stat_a, stat_b, username and time leave only
     * username.
     */
    private void clearData(SharedPreferences sp) {
        Map<String, ?> map = sp.getAll();
        SharedPreferences.Editor edt = sp.edit();
        Set<?> set = map.entrySet();
        Iterator<?> itr = set.iterator();
        while (itr.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) itr.next();
            if (entry.getKey().startsWith("stat_")) {
                edt.remove(entry.getKey());
            }
        }
        edt.remove("time");
        edt.commit();
    }

    /**
     * Queues a task-20 intent to this same service. IntentService runs it after the intent
     * currently being handled.
     */
    private void startUploadDataStatTask() {
        Intent intent = new Intent(this, AccountService.class);
        intent.putExtra("task", 20);
        startService(intent);
    }

    private void countDown() {
        // Total 60 * 1000 = 60000 ms with 1000 ms ticks, so onTick fires about 60 times and the
        // local counter counts down from 60. The cast makes the duration a long before it reaches
        // the constructor.
        mCountDownTimer = new CountDownTimer((long) 60 * 1000, 1000) {
            private int countDown = 60;

            @Override
            public void onTick(long millisUntilFinished) {
                countDown--;
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Defaults to false, so intents without the extra go on to normal command handling.
     */
    private boolean isSourceManualRegister(Intent intent) {
        return intent.getBooleanExtra("manual_register", false);
    }

    private void cancelCountDown() {
        // Safe to call before any countDown, because a null timer is skipped.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Checks are ordered: an ongoing registration wins over SIM state. Each failure returns
     * {"fail":"<localised text>"} with the string resource inserted as is. Otherwise the SMS-info
     * handler runs synchronously with the chosen SIM, that SIM's carrier and source "gnservice",
     * and its String result is returned.
     */
    public String preOneKeyRegisterLocal(int selectSimId) {
        if (sRegistering) {
            return "{\"fail\":\"" + getString(ResourceUtil.getStringId("registering_please_wait")) + "\"}";
        } else if (!GnSDKCommonUtils.isSimReady(selectSimId)) {
            return "{\"fail\":\"" + getString(ResourceUtil.getStringId("sim_not_ready")) + "\"}";
        }

        HttpTaskCommand httpTaskCommand = new HttpTaskCommand(new HttpTaskCommandAssistInfo().setRegisterSimId(selectSimId).setSource("gnservice"),
                new OneKeyGetSMSInfoHttpParVo(GnSDKCommonUtils.getCarrier(selectSimId)));
        OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler gnHttpTaskHandler = new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(httpTaskCommand);

        return (String) gnHttpTaskHandler.excute();
    }

    public void getOneKeyRegisterResultLocal(String session, String activityName) {
        LogUtil.i(TAG, "session=" + session);
        // A null or empty session returns without sending any request or reply.
        if (TextUtils.isEmpty(session)) {
            return;
        }

        // A null activity name becomes "" so the assist info never holds null. The command ID 22
        // is set here, unlike most commands built in this class. The false flag goes to the
        // parameter object, and the handler's result is discarded.
        HttpTaskCommand httpTaskCommand = new HttpTaskCommand(new HttpTaskCommandAssistInfo().
                setActivityName(activityName == null ? "" : activityName).setSource("gnservice").setCommondID(22),
                new GetOneKeyRegisterResultHttpParVo(session, false));
        new GetOneKeyRegisterResultGnHttpTaskHandler(httpTaskCommand).excute();
    }

    /**
     * Returning true from shouldOverrideUrlLoading means the WebView never navigates to a new URL
     * on its own. The other overrides only log and then defer to WebViewClient.
     */
    static class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.i(TAG, "on page finished");
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.i(TAG, "onLoadResource :" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.i(TAG, "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * A non-static inner class, so every method can reach the outer service's context, mApp and
     * private helpers. getCallingUid, used by getCallingPackageName, is only meaningful while a
     * binder call is in progress.
     */
    public class GNAccountInterfaceImpl extends GNAccountInterface.Stub {

        @Override
        public String getInfo(final String appId) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            LogUtil.i(TAG, "getInfo thread = " + thId);

            String s = null;
            AccountStatus as = mApp.getStatus();
            LogUtil.i(TAG, "status = " + as);
            switch (as) {
                case UNLOGIN:
                    s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;

                case LOGINING:
                    // Polls every 300 ms until the status leaves LOGINING. An interrupt is logged
                    // and the loop keeps waiting.
                    while (AccountStatus.LOGINING == mApp.getStatus()) {
                        try {
                            Thread.sleep(300);
                            LogUtil.i(TAG, "WAIT FOR LOGINING");
                        } catch (InterruptedException e) {
                            LogUtil.e(TAG, "getInfo() exception=" + e);
                            e.printStackTrace();
                        }

                    }

                    // Only a change to UNLOGIN breaks out here. Any other status reached after
                    // LOGINING falls through into the LOGIN case.
                    if (AccountStatus.UNLOGIN == mApp.getStatus()) {
                        s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                        break;
                    }
                    // login finished without being logged out: continue as logged in

                case LOGIN:
                    // The stored username is reported as "tel_no" in the reply.
                    String userName = mApp.getUsername();
                    String userId = mApp.getUser_id();
                    s = null;

                    String pkgName = getCallingPackageName();
                    String sign = new SignUtil(getApplicationContext()).getSign(pkgName);
                    // With three String arguments this resolves to the getToken(appId,
                    // gvCode_text, signatures) overload, so gvCode_text is null and the hapk value
                    // is "pkg:signature".
                    String token = getToken(appId, null, pkgName + ":" + sign);
                    if (token != null) {
                        String pid = null;
                        String player_na = null;
                        try {
                            // The last player row recorded for this appId; when none exists, pid
                            // and player_na stay null and the pid-free reply shapes are used.
                            PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
                            if (null != playerInfoRowEntity) {
                                pid = playerInfoRowEntity.getPid();
                                player_na = playerInfoRowEntity.getNa();
                            }
                            // A token reply containing "status" is passed back unchanged.
                            // Otherwise "as" and "ul" are inserted without quotes, so their text
                            // forms the JSON value. Example: as = {"k":"v"} and ul = 2 give
                            // "token":{"k":"v"},"ul":2.
                            JSONObject jo = new JSONObject(token);
                            if (jo.has("status")) {
                                s = token;
                            } else {
                                String tk = jo.getString("as");
                                // Four reply shapes, depending on whether "ul" is present and
                                // whether a player row supplied a pid.
                                if (jo.has("ul") && pid != null) {
                                    String userLevel = jo.getString("ul");
                                    s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + ",\"ul\":"
                                            + userLevel + "}";
                                } else if (jo.has("ul")) {
                                    String userLevel = jo.getString("ul");
                                    s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"token\":" + tk + ",\"ul\":" + userLevel + "}";
                                } else if (pid != null) {
                                    s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + "}";
                                } else {
                                    s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"token\":" + tk + "}";
                                }
                                // Statistics are submitted only on the success branch, and
                                // playerInfoRowEntity may be null at this point.
                                StatisticsManager.getInstance().loginPlayerInfo(playerInfoRowEntity);
                                StaticsAssistant.getInstance().submitCallInterfaceResult(appId, "\u83b7\u53d6Token");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getInfo() exception=" + e);
                            e.printStackTrace();
                        }
                    } else {
                        // A null token reports the user as logged in but without a token, so
                        // callers can tell it apart from "unlogin".
                        s = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                    }
                    LogUtil.i(TAG, "token info built: " + (s != null));
                    break;

                default:
                    s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;
            }
            return s;
        }

        @Override
        public String getAccountStatus() throws RemoteException {
            // Status text comes from CommonUtil, independent of mApp's status used by getInfo.
            return CommonUtil.getAccountStatus();
        }

        private String getCallingPackageName() throws RemoteException {
            String pkgName = null;

            // Several packages can share one UID. The first entry returned by the PackageManager
            // is used, and null is returned when the UID has no packages.
            int uid = getCallingUid();
            String[] packages = AccountService.this.getPackageManager().getPackagesForUid(uid);
            if (packages != null) {
                if (packages.length > 0) {
                    pkgName = packages[0];
                }
            }

            return pkgName;
        }

        @Override
        public String getUserId() throws RemoteException {
            return mApp.getUser_id();
        }

        /**
         * Decision by stored token versus oldAccessToken, after a LOGIN check. A stored token that
         * is non-empty and differs from oldAccessToken (or oldAccessToken is null) is returned
         * directly. An equal non-empty pair triggers a server refresh. An empty stored token
         * triggers a fresh request. Example: stored "abc" with old "abc" refreshes; stored "abc"
         * with old "xyz" returns "abc"; stored "" always requests anew.
         */
        @Override
        public String getWeiboAccessToken(String appId, String oldAccessToken) {

            GNAccountSDKApplication.getInstance();
            final SharedPreferences sp = AccountService.this.getSharedPreferences(
                    GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
            // The empty string stands for "no token stored", and every later comparison relies on
            // that default.
            String accessToken = sp.getString("sinaWeiboAccessToken", "");

            String result = null;
            if (AccountStatus.LOGIN != mApp.getStatus()) {
                LogUtil.i("getWeiboAccessToken", "getWeiboAccessToken: unlogin ");
                result = "{\"status\":\"unlogin\"}";

            } else {
                if (!"".equals(accessToken)) {
                    LogUtil.i("getWeiboAccessToken", "getWeiboAccessToken :accessToken is not null");
                    if (null == oldAccessToken || !accessToken.equals(oldAccessToken)) {
                        LogUtil.i("getWeiboAccessToken : null == oldAccessToken || !accessToken.equals(oldAccessToken)");
                        final String uid = sp.getString("sinaWeiboUid", "");

                        // The reply carries the stored token and the uid saved with it, plus a
                        // fixed app key, all as quoted strings.
                        result = "{\"access_token\":\"" + accessToken + "\""
                                + ",\"uid\":\"" + uid + "\""
                                + ",\"appkey\":" + "\"" + "YOUR_WEIBO_APP_KEY" + "\""
                                + "}";
                        LogUtil.d("getWeiboAccessToken", "getWeiboAccessToken : result built");
                        return result;
                    }
                }
                if (!"".equals(accessToken) && !accessToken.equals(oldAccessToken)) {
                    result = "{\"status\":\"unRefresh\"}";
                } else if (accessToken.equals(oldAccessToken) && !"".equals(oldAccessToken)) {
                    // refresh the expired access token
                    LogUtil.i("AccountService", "getWeiboAccessToken()");
                    Intent intent = new Intent();
                    intent.putExtra("providers", new int[]{1});
                    intent.putExtra("app_id", appId);
                    intent.putExtra("token", oldAccessToken);

                    result = (String) (new GetWeiboAccessTokenResultGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                            new GetRefreshAccessTokenHttpParVo(appId, oldAccessToken)))).excute();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("providers", new int[]{1});
                    // The array {1} is passed as the provider list for a fresh token request.
                    result = (String) (new GetWeiboAccessTokenResultGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                            new GetAccessTokenHttpParVo(new int[]{1})))).excute();
                }
            }
            return result;
        }

        @Override
        public void logoutGioneeAccount() throws RemoteException {
            AccountUtil.logout();
        }

        @Override
        public boolean hasAccountInfo() throws RemoteException {
            GNAccountSDKApplication.getInstance();
            SharedPreferences SharedPreferences
                    = getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
            String userName = SharedPreferences.getString("username", "");
            return !TextUtils.isEmpty(userName);
        }

        @Override
        public void dataStatistics(String text) throws RemoteException {
            GNAccountSDKApplication.getInstance();
            Context ctx = AccountService.this;
            ctx.getSharedPreferences(
                    GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        }

        @Override
        public String getBaiduPcsToken(String appId, String accessToken) throws RemoteException {
            StaticsAssistant.getInstance().submitCallInterfaceResult(appId, "getBaiduPcsToken");

            LogUtil.i(TAG, "getBaiduPcsToken() start");

            String result = null;
            if (AccountStatus.LOGIN != mApp.getStatus()) {
                result = "{\"status\":\"unlogin\"}";

            } else {

                LogUtil.i(TAG, "getBaiduPcsToken()");
                result = (String) (new GetBaiduPcsTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        new GetBaiduPcsTokenHttpParVo(appId, accessToken)))).excute();
            }

            return result;
        }

        @Override
        public String preOneKeyRegister(int selectSimId) {

            // Statistics are recorded without an app ID, because this call has none.
            StaticsAssistant.getInstance().submitCallInterfaceResult(null, "preOneKeyRegister");

            return preOneKeyRegisterLocal(selectSimId);
        }

        @Override
        public void getOneKeyRegisterResult(String session, String activityName) {

            // The session check happens inside getOneKeyRegisterResultLocal, so calls with an
            // empty session are still counted here.
            StaticsAssistant.getInstance().submitCallInterfaceResult(null, "getOneKeyRegisterResult");

            getOneKeyRegisterResultLocal(session, activityName);

        }

        @Override
        public int getUserLevel() throws RemoteException {
            GNAccountSDKApplication.getInstance();
            Context ctx = AccountService.this;
            SharedPreferences sp = ctx.getSharedPreferences(
                    GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
            int userLevel;
            userLevel = sp.getInt("userLevel", 0);
            return userLevel;

        }

        @Override
        public String getProfileInfo(String appid, String uid) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            final String thName = Thread.currentThread().getName();
            LogUtil.i(TAG, "ThreadId=" + thId + ", ThreadName=" + thName);
            AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(uid);
            if (null == accountInfoMainRowEntity) {
                return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            }
            String result = (String)
                    (new GetUserProfileParTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                            new GetUserProfileParVo(appid, accountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()))))).excute();
            return result;
        }

        @Override
        public boolean setProfileInfo(String appid, String uid, String fim, String fam, String rem, String nim, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            final String thName = Thread.currentThread().getName();
            LogUtil.i(TAG, "ThreadId=" + thId + ", ThreadName=" + thName);
            AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(uid);
            if (null == accountInfoMainRowEntity) {
                return false;
            }
            SetUserPropertiesParVo setUserPropertiesParVo = new SetUserPropertiesParVo(appid, accountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()));
            Md md = new Md();
            md.setFim(fim);
            md.setFam(fam);
            md.setRem(rem);
            md.setNim(nim);
            // -100 means the gender is not set
            if (gnd != -100) {
                md.setGnd(gnd);
            } else {
                md.setGnd(null);
            }
            md.setBid(bid);
            md.setCsl(csl);
            md.setPhm(phm);
            md.setQq(qq);
            md.setAdr(adr);
            md.setLoc(loc);
            md.setJob(job);
            md.setEdu(edu);
            setUserPropertiesParVo.setMd(md);
            boolean result = (Boolean) (new SetUserPropertiesTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                    setUserPropertiesParVo))).excute();
            return result;
        }

        @Override
        public String getTokenInfo(final String appId, String uid) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            LogUtil.i(TAG, "getInfo thread = " + thId);
            String s = null;
            AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(uid);
            // The player lookup runs before the account check and is keyed by both uid and appId.
            PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(uid, appId);
            if (null == accountInfoMainRowEntity) {
                s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            } else {
                String userName = accountInfoMainRowEntity.getTn();
                String userId = uid;
                s = null;

                String pkgName = getCallingPackageName();
                String sign = new SignUtil(getApplicationContext()).getSign(pkgName);
                // Four String arguments select the overload that sends user ID and decoded pass
                // key.
                String token = getToken(appId, uid, PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()), pkgName + ":" + sign);
                String pid = null;
                String player_na = null;

                if (null != playerInfoRowEntity) {
                    pid = playerInfoRowEntity.getPid();
                    player_na = playerInfoRowEntity.getNa();
                }

                if (null != token) {
                    try {
                        JSONObject jo = new JSONObject(token);
                        // As in getInfo, a reply containing "status" is returned unchanged, and
                        // "as" and "ul" are inserted unquoted.
                        if (jo.has("status")) {
                            s = token;
                        } else {
                            String tk = jo.getString("as");
                            String userLevel = null;
                            if (jo.has("ul")) {
                                userLevel = jo.getString("ul");
                                s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + ",\"ul\":"
                                        + userLevel + "}";
                            } else {
                                s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + "}";
                            }

                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                } else {
                    s = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                }
                LogUtil.i(TAG, "token info built: " + (s != null));
            }
            return s;
        }

        @Override
        public Bitmap getCurrentPortrait() throws RemoteException {
            LogUtil.e("getCurrentPortrait()");
            // The portrait Bitmap is returned through the binder as a Parcelable.
            return CommonUtil.getCurrentPortrait();
        }


        @Override
        public Bitmap getCurrentPortrait2() throws RemoteException {

            return null;
        }

        @Override
        public String getLastAppidTokenInfo(String appId) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            LogUtil.i(TAG, "getInfo thread = " + thId);
            String s = null;

            PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
            if (null == playerInfoRowEntity) {
                playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
                if (null == playerInfoRowEntity) {
                    s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    return s;

                }
            }
            AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
            if (null == accountInfoMainRowEntity) {
                s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";

            } else {
                String userName = accountInfoMainRowEntity.getTn();
                String userId = playerInfoRowEntity.getU();
                s = null;

                String pkgName = getCallingPackageName();
                String sign = new SignUtil(getApplicationContext()).getSign(pkgName);
                // The token is requested for appId using the fallback player's user, even when
                // that player was recorded under a different app.
                String token = getToken(appId, playerInfoRowEntity.getU(), PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()), pkgName + ":" + sign);
                if (token != null) {
                    String pid = null;
                    String player_na = null;

                    player_na = playerInfoRowEntity.getNa();
                    pid = playerInfoRowEntity.getPid();

                    try {
                        JSONObject jo = new JSONObject(token);
                        if (jo.has("status")) {
                            s = token;
                        } else {
                            String tk = jo.getString("as");
                            String userLevel = null;
                            if (jo.has("ul")) {
                                userLevel = jo.getString("ul");
                                s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + ",\"ul\":"
                                        + userLevel + "}";
                            } else {
                                // Same fields as the branch above in a different key order. JSON
                                // objects are unordered, so parsers see the same data.
                                s = "{\"user_id\":\"" + userId + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"tel_no\":\"" + userName + "\",\"token\":" + tk + "}";
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                } else {
                    s = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                }
                LogUtil.i(TAG, "token info built: " + (s != null));
            }
            return s;
        }

        @Override
        public String getLastAppidToken(String loginAppId, String appId) throws RemoteException {
            final long thId = Thread.currentThread().getId();
            LogUtil.i(TAG, "getInfo thread = " + thId);
            String s = null;
            PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(loginAppId);
            if (null == playerInfoRowEntity) {

                // Logs the pairing of the login app ID with this service's own package name, not
                // the caller's.
                LogUtil.i(TAG, loginAppId + "_" + getPackageName() + "_" + "unlogin");
                s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";

            } else {
                AccountStatus as = mApp.getStatus();
                if (AccountStatus.LOGIN == as && mApp.getUser_id().equals(playerInfoRowEntity.getU())) {
                    s = getInfo(appId);
                } else {
                    AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
                    if (null == accountInfoMainRowEntity) {
                        s = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    } else {
                        String userName = accountInfoMainRowEntity.getTn();
                        String userId = playerInfoRowEntity.getU();
                        s = null;

                        String pkgName = getCallingPackageName();
                        String sign = new SignUtil(getApplicationContext()).getSign(pkgName);
                        String token = getToken(appId, playerInfoRowEntity.getU(), PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()), pkgName + ":" + sign);
                        String pid = null;
                        String player_na = null;
                        player_na = playerInfoRowEntity.getNa();
                        pid = playerInfoRowEntity.getPid();

                        if (token != null) {
                            try {
                                JSONObject jo = new JSONObject(token);
                                if (jo.has("status")) {
                                    s = token;
                                } else {
                                    String tk = jo.getString("as");
                                    String userLevel = null;
                                    if (jo.has("ul")) {
                                        userLevel = jo.getString("ul");
                                        s = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + userName + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"token\":" + tk + ",\"ul\":"
                                                + userLevel + "}";
                                    } else {
                                        s = "{\"user_id\":\"" + userId + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na + "\",\"tel_no\":\"" + userName + "\",\"token\":" + tk + "}";
                                    }
                                    // A successful reply also queues statistics upload in the
                                    // service and records the call. The queued intent carries only
                                    // the task code.
                                    startUploadDataStatTask();
                                    StaticsAssistant.getInstance().submitCallInterfaceResult(appId, "\u83b7\u53d6Token");
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "getInfo() exception=" + e);
                                e.printStackTrace();
                            }
                        } else {
                            s = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                        }
                        LogUtil.i(TAG, "token info built: " + (s != null));
                    }
                }
            }
            return s;
        }

        @Override
        public List<String> getLoginedPhoneNumbers() throws RemoteException {
            // Delegates entirely to CommonUtil; nothing here filters by caller.
            return CommonUtil.getLoginedTns();
        }

        @Override
        public Map getLastLoginedInfo() throws RemoteException {
            Map map = null;
            try {
                String pkgName = getCallingPackageName();
                String sign = new SignUtil(getApplicationContext()).getSign(pkgName);
                if (!"b49792a5687b641492e10a29152f7454".equals(sign)) {
                    return null;
                }
                map = new HashMap<String, String>();
                PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
                AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
                if (null == playerInfoRowEntity || null == accountHostInfo.getU()) {
                    map = null;
                } else {
                    map.put("u", playerInfoRowEntity.getU());
                    map.put("player_nickname", playerInfoRowEntity.getNa());
                    map.put("pid", playerInfoRowEntity.getPid());
                    map.put("tn", accountHostInfo.getTn());
                    map.put("pk", accountHostInfo.getPk());
                }
            } catch (Throwable e) {
                LogUtil.e(e);
                map = null;
            }

            return map;
        }

        @Override
        public Map getBIInfo(String appId) throws RemoteException {

            Map map = new HashMap<String, String>();
            PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);

            if (null == playerInfoRowEntity) {
                map = null;
            } else {
                AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
                if (null != accountHostInfo && null != accountHostInfo.getU()) {
                    map.put("u", playerInfoRowEntity.getU());
                    map.put("player_nickname", playerInfoRowEntity.getNa());
                    map.put("pid", playerInfoRowEntity.getPid());
                    map.put("tn", accountHostInfo.getTn());
                    if ("com.obtatec.gsp".equals(getCallingPackageName())) {
                        map.put("pk", accountHostInfo.getPk());
                    }
                } else {
                    map = null;
                }
            }

            return map;
        }

        @Override
        public boolean isAccountLoginByAppid(String appId) throws RemoteException {
            // Passes this service's own package name, not the caller's, to CommonUtil.
            return CommonUtil.isAccountLoginByAppid(getPackageName(), appId);
        }

        @Override
        public boolean callAccountLoginPt(String appId, String tn, String pt) throws RemoteException {
            int loginPt = LoginPt(appId, tn, pt, null, null, null);
            return loginPt == 1;
        }

        @Override
        public int loginAccountPt(String appId, String tn, String pt, String vid, String vty, String vtx) throws RemoteException {
            int result = LoginPt(appId, tn, pt, vid, vty, vtx);
            return result;
        }

        private int LoginPt(String appId, String tn, String pt, String vid, String vty, String vtx) {
            // Three routes. With no host user and an empty appId, a plain login runs as the host.
            // With no host user and an appId, an app login runs and is marked as host. With a host
            // user present, an app login runs as non-host. The handler's result text is parsed as
            // an int, and null becomes 0.
            int result;
            try {
                if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                    // no host account logged in yet
                    if (TextUtils.isEmpty(appId)) {
                        LoginHttpParVo autoLoginHttpParVo = new LoginHttpParVo(vid, vty, vtx, pt, tn);
                        autoLoginHttpParVo.setHost(true);
                        LoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new LoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), autoLoginHttpParVo));
                        Object localObject = autoLoginGnHttpTaskHandler.excute();
                        result = localObject == null ? 0 : Integer.parseInt(localObject.toString());
                    } else {
                        GSPLoginHttpParVo gspAutoLoginHttpParVo = new GSPLoginHttpParVo(appId, vid, vty, vtx, pt, tn);
                        gspAutoLoginHttpParVo.setHost(true);
                        GSPLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo));
                        Object localObject = autoLoginGnHttpTaskHandler.excute();
                        result = localObject == null ? 0 : Integer.parseInt(localObject.toString());
                    }
                } else {
                    GSPLoginHttpParVo gspAutoLoginHttpParVo = new GSPLoginHttpParVo(appId, vid, vty, vtx, pt, tn);
                    gspAutoLoginHttpParVo.setHost(false);
                    GSPLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo));
                    Object localObject = autoLoginGnHttpTaskHandler.excute();
                    result = localObject == null ? 0 : Integer.parseInt(localObject.toString());
                }
            } catch (Exception e) {
                LogUtil.e(e);
                result = 0;
            }
            return result;
        }

        @Override
        public int verify(String u, String pt) throws RemoteException {
            return 0;
        }

        @Override
        public boolean callAccountLogin(String appId, String u, String pk) throws RemoteException {

            try {
                if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                    // no host account logged in yet
                    if (TextUtils.isEmpty(appId)) {
                        AutoLoginHttpParVo autoLoginHttpParVo = new AutoLoginHttpParVo(u, pk);
                        autoLoginHttpParVo.setHost(true);
                        AutoLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new AutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), autoLoginHttpParVo));
                        return autoLoginGnHttpTaskHandler.excute() != null;
                    } else {
                        GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(appId, u, pk);
                        gspAutoLoginHttpParVo.setHost(true);
                        GSPAutoLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo));
                        return autoLoginGnHttpTaskHandler.excute() != null;
                    }
                } else {
                    GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(appId, u, pk);
                    gspAutoLoginHttpParVo.setHost(false);
                    GSPAutoLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo));
                    return autoLoginGnHttpTaskHandler.excute() != null;
                }
            } catch (Exception e) {
                LogUtil.e(e);
                return false;
            }
        }

        @Override
        public boolean syncMainAccount(String appId) throws RemoteException {
            if (!TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(appId, GNAccountSDKApplication.getInstance().getUser_id(), GNAccountSDKApplication.getInstance().getPass_key());
                gspAutoLoginHttpParVo.setHost(false);
                GSPAutoLoginGnHttpTaskHandler autoLoginGnHttpTaskHandler = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo));
                return autoLoginGnHttpTaskHandler.excute() != null;
            }
            return false;
        }

        @Override
        public String getAccountStatusV2() throws RemoteException {

            return null;
        }

        @Override
        public String getTokenInfoForStandalone(String packageName, String appId) throws RemoteException {

            return null;
        }

        @Override
        public String request(int taskId, String jsonStr, Bitmap bitmap) throws RemoteException {

            return null;
        }
    }

}
