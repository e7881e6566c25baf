/*
 * A background service that keeps the floating icon in step with the app. A runnable on
 * GameSdkApplication's queue polls every 3 seconds. It shows the window via FloatWindowsManager
 * when the app is on top and neither hidden nor backgrounded, dismisses it otherwise, and reports
 * foreground/background transitions to StatisHelper. Static flags written from FloatView, the
 * shake listener and other callers steer that poll, and sIsExit makes the next poll stop the
 * service. A second runnable reports activity once a minute, and a broadcast receiver copies
 * changed account details into Constant.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.sensor.SensorListener;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;

public class FloatWindowService extends Service {

    /**
     * Set by FloatView's long-press hide and cleared only by onShake; while true the poll keeps
     * dismissing the window.
     */
    public static boolean sHidFloatView = false;
    private static final String TAG = "FloatWindowService";
    /**
     * When true the poll dismisses the window; FloatView sets it just before opening the personal
     * center.
     */
    private static boolean sIsBackground = false;
    /**
     * Reset by every onStartCommand; once set, the next poll stops the service instead of
     * rescheduling.
     */
    private static boolean sIsExit = false;
    private static boolean sIsLogonGameHall = false;

    synchronized public static void setFloatViewStatusBackground(boolean isBackground) {
        sIsBackground = isBackground;
    }

    synchronized public static void setExitTrue() {
        sIsExit = true;
    }

    private void printFloatViewStateChangeLog(boolean isCurrentAppOnTop) {
        LogUtils.logd(TAG, "Show FloatWindows is Current App on Top:" + isCurrentAppOnTop);

    }

    /**
     * Last foreground state sent to StatisHelper, so resume and pause go out once per transition
     * rather than on every 3-second poll.
     */
    private boolean mIsCurrentApp = false;
    private BroadcastReceiver mReceiver;
    private SensorManager mSensorManager;
    private SensorListener mSensorListener;
    private Vibrator mVibrator;
    private FloatWindowsManager mFloatWindowsManager;
    private Runnable mCheckAppInTop = new Runnable() {

        @Override
        public void run() {
            if (sIsExit) {
                FloatWindowService.this.stopSelf();
                return;
            }
            // All three conditions are needed to show. showFloat is called on every poll while
            // they hold, but the log fires only on a hidden-to-shown change.
            if (Utils.isCurrentAppInTop() && !sHidFloatView && !sIsBackground) {
                if (!mFloatWindowsManager.mIsFloatShow) {
                    printFloatViewStateChangeLog(true);
                }
                mFloatWindowsManager.showFloat(FloatWindowService.this);
                backToForeStatis();
            } else {
                if (mFloatWindowsManager.mIsFloatShow) {
                    printFloatViewStateChangeLog(false);
                }
                mFloatWindowsManager.dismissFloat();
                foreToBackStatis();
            }
            // Reschedules itself, so polling continues until sIsExit stops it or onDestroy removes
            // it.
            GameSdkApplication.getInstance().postDelayed(mCheckAppInTop, 3000);
        }
    };

    private Runnable mUserOnlineStatisRunnable = new Runnable() {

        @Override
        public void run() {
            if (Utils.isCurrentAppInTop()) {
                StatisHelper.getInstance().send("悬浮窗", "用户处于活动状态");
            }
            // Sixty-second period; it reports only while the app is on top but reschedules either
            // way.
            GameSdkApplication.getInstance().postDelayed(mUserOnlineStatisRunnable, 1000 * 60);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        LogUtils.logd(TAG, "onCreate");
    }

    private void init() {
        // Without an app context the service stops before any field is set, which is why onDestroy
        // null-checks each resource.
        if (GamePlatformImpl.getAppContext() == null) {
            stopSelf();
            return;
        }
        mFloatWindowsManager = FloatWindowsManager.getInstance();
        // Shows the window at once, ahead of the first poll, which comes 3 seconds after
        // onStartCommand.
        mFloatWindowsManager.showFloat(this);

        mReceiver = new AccountBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AccountBroadcastReceiver.AMIGOPLAY_CHANGE_ACCOUNT_SUCCESS);
        registerReceiver(mReceiver, filter);
        initSensor();

        GameSdkApplication.getInstance().post(mUserOnlineStatisRunnable);
    }

    private void initSensor() {
        mVibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without an accelerometer no shake listener exists, and in this code nothing else
            // clears sHidFloatView, so a hidden icon stays hidden.
            if (mAccelerometer != null) {
                mSensorListener = new SensorListener() {
                    @Override
                    public void onShake() {
                        // A shake acts only when the icon was hidden. It clears the flag and posts
                        // an immediate poll instead of waiting up to 3 seconds.
                        if (sHidFloatView) {
                            sHidFloatView = false;
                        } else {
                            return;
                        }
                        StatisHelper.getInstance().send("悬浮窗", "通过摇一摇显示悬浮窗");
                        GameSdkApplication.getInstance().post(mCheckAppInTop);
                        LogUtils.logd("FloatingWindowService", "显示悬浮窗====================");
                        if (mVibrator == null) {
                            LogUtils.logd("FloatingWindowService", "无法获取震动传感器====================");
                        } else {
                            mVibrator.vibrate(300);
                        }
                    }
                };
                mSensorManager.registerListener(mSensorListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * Setting false also clears AccountManager data; setting true leaves it intact.
     */
    synchronized public static void setLogonGameHall(boolean flag) {
        sIsLogonGameHall = flag;
        if (!sIsLogonGameHall) {
            AccountManager.resetData();
        }
    }

    public static boolean isLogonGameHall() {
        return sIsLogonGameHall;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start cancels a pending exit. START_NOT_STICKY means the system will not recreate
        // the service after killing it unless a new start arrives.
        sIsExit = false;
        startCheckAppInTop();
        return START_NOT_STICKY;
    }

    private void startCheckAppInTop() {
        // Removing first keeps a single polling chain when starts repeat, instead of multiplying
        // it.
        GameSdkApplication.getInstance().removeCallbacks(mCheckAppInTop);
        GameSdkApplication.getInstance().postDelayed(mCheckAppInTop, 3000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void foreToBackStatis() {
        if (mIsCurrentApp) {
            mIsCurrentApp = false;
            Log.v(TAG, "isCurrentAppInTop" + mIsCurrentApp);
            StatisHelper.getInstance().zaltaviaOnPause();
        }
    }

    private void backToForeStatis() {
        if (!mIsCurrentApp) {
            mIsCurrentApp = true;
            Log.v(TAG, "isCurrentAppInTop" + mIsCurrentApp);
            StatisHelper.getInstance().zaltaviaOnResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release below is guarded because init may have stopped early and left these fields
        // null.
        GameSdkApplication.getInstance().removeCallbacks(mCheckAppInTop);
        if (mFloatWindowsManager != null) {
            mFloatWindowsManager.exit();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
            GameSdkApplication.getInstance().removeCallbacks(mUserOnlineStatisRunnable);
            LogUtils.logd(TAG, "onDestroy");
        }
    }

    /**
     * Static, so it holds no reference to the service instance; it writes global state only.
     */
    public static class AccountBroadcastReceiver extends BroadcastReceiver {

        private static final String AMIGOPLAY_CHANGE_ACCOUNT_SUCCESS = "amigoplay_account_change_success";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The new account is copied into Constant first. Then the lottery view is reset, the
            // game-hall login flag is cleared (which resets AccountManager data), and NetworkUtil
            // is notified.
            if (AMIGOPLAY_CHANGE_ACCOUNT_SUCCESS.equals(intent.getAction())) {
                asyncAccountWithAmigoplay(intent);
                GamePlatformImpl.getInstance().resetLotteryDrawView();
                setLogonGameHall(false);
                NetworkUtil.onLoginSuccess();
            }
        }

        /**
         * getStringExtra returns null for an absent key, so any missing extra becomes null in
         * Constant.
         */
        public void asyncAccountWithAmigoplay(Intent intent) {
            String uuid = intent.getStringExtra("key_uuid");
            String account = intent.getStringExtra("key_account");
            String pId = intent.getStringExtra("key_play_id");
            Constant.sAccount = account;
            Constant.sPlayerId = pId;
            Constant.sUuid = uuid;
        }

    }
}
