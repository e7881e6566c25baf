/*
 * Holds the SDK's shared state in a lazily created singleton: the application context and AppInfo
 * stored by init, which later steps read. init wires up trade data, the SDK application,
 * statistics, logging, an event listener and an activity lifecycle hook. dependActivityInit then
 * starts the float window service and checks the plugin for a given activity. loginAccountAuto
 * authenticates through the account SDK and, on success, copies user fields from the returned JSON
 * into Constant's static fields before refreshing game info.
 */
package com.obtatec.game.offlinesdk.floatwindow.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.game.offlinesdk.floatwindow.receiver.FloatWindowEvent;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitDialog;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.common.GnCommonConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlatformImpl {

    private static final String TAG = "GamePlatformImpl";

    public static final String OFFLINE_GAME_PACKAGE_NAME = "com.obtatec.game.offlinesdk";

    // 插件服务
    private static final String FLOAT_WINDOW_SERVICE_CLASS_NAME = OFFLINE_GAME_PACKAGE_NAME
            + ".floatwindow.floatwindows.FloatWindowService";

    private static final String PHONE = "tel_no";
    private static final String UUID = "user_id";
    private static final String PLAYER_ID = "pid";

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static GamePlatformImpl sInstance;

    /**
     * Null until init runs; getAppContext and startFloatWindowService read it.
     */
    private Context mAppContext;
    private AppInfo mAppInfo;

    private GamePlatformImpl() {
    }

    /**
     * Creation happens under the class lock so concurrent first calls share one instance; the
     * reference is returned after the lock is released.
     */
    public static GamePlatformImpl getInstance() {
        synchronized (GamePlatformImpl.class) {
            if (sInstance == null) {
                sInstance = new GamePlatformImpl();
            }
        }
        return sInstance;
    }

    /**
     * Must run before the other methods here, since login, service start and lifecycle
     * registration use mAppContext and mAppInfo; a null appInfo throws at the first getApiKey
     * call.
     */
    public void init(Application application, AppInfo appInfo) {
        mAppContext = application.getApplicationContext();
        mAppInfo = appInfo;

        GamePlayByTradeData.getInstance().init(mAppContext, mAppInfo.getApiKey(), mAppInfo.getPrivateKey());
        GameSdkApplication.getInstance().init(mAppContext);
        // Constant.sUuid and sAccount are passed with their current values here; getUserInfo
        // repeats this call with the values from a successful login.
        GameSdkApplication.getInstance()
                .initGameInfo(Constant.sUuid, Constant.sAccount, appInfo.getApiKey(), getAppContext().getPackageName());
        registerEvent();
        StatisHelper.getInstance().send("插件初始化", "插件初始化");

        LogUtils.loadInitConfigs();
        addActivityLifecycleCallbacks();
    }

    /**
     * Resets sHidFloatView to false before the service starts, then fetches real-name info and
     * silently installs the plugin only when PluginManager reports it missing.
     */
    public void dependActivityInit(Activity activity) {
        FloatWindowService.sHidFloatView = false;
        startFloatWindowService();
        RealNameManager.getInstance().getRealNameInfo();
        if (!PluginManager.getInstance().isPluginInstalled(activity)) {
            PluginManager.getInstance().onlySilentInstall(activity);
        }
    }

    /**
     * Resolves the service class by name at run time; any failure, such as the class being absent
     * or the start being refused, is logged and swallowed so the caller continues.
     */
    private void startFloatWindowService() {
        try {
            Intent intent = new Intent(mAppContext.getApplicationContext(),
                    Class.forName(FLOAT_WINDOW_SERVICE_CLASS_NAME));
            mAppContext.startService(intent);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Static shortcut that returns null before init.
     */
    public static Context getAppContext() {
        return getInstance().mAppContext;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * Resets the float view status and the game-hall flag before authentication starts;
     * showLoginPage is passed through and also decides whether failures show a toast.
     */
    public void loginAccountAuto(Activity activity, final boolean showLoginPage) {
        GameSdkApplication.getInstance().addGameActivity(activity);
        StatisHelper.getInstance().send("登录", "登录");
        resetLotteryDrawView();
        FloatWindowService.setLogonGameHall(false);
        GioneePayAccount.getInstance(mAppContext).authenticationForStandalone(activity, mAppInfo.getApiKey(), new LoginResultListener() {

            @Override
            public void onSucess(Object result) {
                try {
                    // result is parsed through toString(); if it is not valid JSON the exception
                    // is printed and the user fields, onLoginSuccess and the success statistic are
                    // all skipped.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    getUserInfo(jsonObject);
                    NetworkUtil.onLoginSuccess();
                    StatisHelper.getInstance().send("登录", "登录帐号成功");
                    LogUtils.logd(TAG, LogUtils.getFunctionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object error) {
                LogUtils.loge(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(error));
                // Error and cancel behave alike: a toast only when the login page was requested,
                // and the same failure statistic either way.
                if (showLoginPage) {
                    ToastUtils.showLimited(GameSdkR.string.zzz_login_falied);
                }
                StatisHelper.getInstance().send("登录", "登录帐号失败");
            }

            @Override
            public void onCancel(Object result) {
                // Cancel has no error object, so 0 is logged as its code.
                LogUtils.logd(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(0));
                if (showLoginPage) {
                    ToastUtils.showLimited(GameSdkR.string.zzz_login_falied);
                }
                StatisHelper.getInstance().send("登录", "登录帐号失败");
            }
        }, showLoginPage, "");
    }

    /**
     * optString yields an empty string for any missing key, e.g. a response without pid leaves
     * sPlayerId as "". Game info is re-initialized here with GnCommonConfig.sAppId instead of the
     * API key used in init.
     */
    private void getUserInfo(JSONObject jsonObject) {
        Constant.sAccount = jsonObject.optString(PHONE);
        Constant.sUuid = jsonObject.optString(UUID);
        Constant.sPlayerId = jsonObject.optString(PLAYER_ID);
        Constant.sToken = jsonObject.optString("token");
        GameSdkApplication.getInstance()
                .initGameInfo(Constant.sUuid, Constant.sAccount, GnCommonConfig.sAppId, getAppContext().getPackageName());
    }

    public void resetLotteryDrawView() {
        FloatWindowsManager.getInstance().resetFloatViewStatus();
    }

    /**
     * Only stores the model in a static config field and triggers no redraw itself.
     */
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel positionModel) {
        GnCommonConfig.sOriginPositionModel = positionModel;
    }

    public void quitGame(Activity activity, QuitGameCallback callback) {
        QuitDialog dialog = new QuitDialog(activity, callback);
        // Back press can dismiss the dialog but a touch outside cannot; the statistic is sent
        // before the dialog shows.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        StatisHelper.getInstance().send("退出", "显示退出游戏对话框");
        dialog.show();
    }

    /**
     * Registration needs API 14 or later, so older devices get no resume hook. The cast relies on
     * the application context being the Application instance itself.
     */
    private void addActivityLifecycleCallbacks() {
        if (Build.VERSION.SDK_INT >= 14) {
            ((Application) mAppContext)
                    .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            // Any activity outside the SDK brings the float view out of background state
                            if (!activity.getLocalClassName().contains(OFFLINE_GAME_PACKAGE_NAME)) {
                                FloatWindowService.setFloatViewStatusBackground(false);
                            }
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }
                    });
        }
    }

    /**
     * FloatWindowEvent is registered only for the listed event ids.
     */
    private void registerEvent() {
        GameListenerManager.addListener(new FloatWindowEvent(), new int[] {
                1, 37, 38, 39, 40, 41, 42
        });
    }
}
