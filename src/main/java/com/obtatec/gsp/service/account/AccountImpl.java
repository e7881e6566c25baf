/*
 * Singleton IAccount that opens the login screen by starting AssistActivity with the auto-login
 * flag and request code. It ignores calls that come within 2 seconds of the last accepted one. It
 * also holds a ServiceConnection that binds to the GSPAccountInterface AIDL service in the
 * "com.obtatec.gsp" package and publishes the binder in static sGSPAccountInterface.
 * onServiceConnected notifies mLock so a thread waiting on that lock can wake once the interface
 * is set. unBindAccount clears that reference before unbinding.
 */
package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.account.aidl.GSPAccountInterface;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.util.GnLogUtil;

public class AccountImpl implements IAccount {
    public class IntentGoalConstants {
        public static final String INTENT_GOAL = "intent_goal";
        public static final int GET_USING_NORMAL_ACCOUNTINFO = 1100;
    }

    private static AccountImpl sInstance = null;

    private AccountImpl(Context context) {
    }

    /**
     * Synchronized, so the inner null check adds nothing; the context is not used by the
     * constructor.
     */
    public static synchronized IAccount getInstance(Context context) {
        if (sInstance == null) {
            if (sInstance == null) {
                sInstance = new AccountImpl(context);
            }
        }
        return sInstance;
    }
    /**
     * Any thread waiting for the binder must wait on this object, because onServiceConnected
     * notifies it.
     */
    private final Object mLock = new Object();
    /**
     * Starts at 0, so the first login call is always accepted.
     */
    private long mClickTime = 0;
    /**
     * Null until the service connects and again after disconnect or unBindAccount, so callers must
     * check it before use.
     */
    public static GSPAccountInterface sGSPAccountInterface = null;
    public static final String A_APP_ID ="a";
    public static final String SHOW_NOTICE = "showNotice";
    public static final String SHOW_LOGINING_LAYOUT = "showLoginingLayout";
    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            synchronized (mLock) {
                GnLogUtil.e("---账号绑定成功 onServiceConnected");
                sGSPAccountInterface = GSPAccountInterface.Stub.asInterface(service);
                // notify wakes a single waiter; other threads waiting on mLock keep waiting.
                mLock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            sGSPAccountInterface = null;
            GnLogUtil.e("---账号解除绑定 onServiceDisconnected");
        }
    };
    private void bindAccount(Context context) throws Exception{
        GnLogUtil.i("---开始绑定账号");
        // The action is the interface's fully qualified class name, and setPackage makes the
        // intent explicit, which Android requires for bindService since 5.0.
        Intent intent = new Intent(GSPAccountInterface.class.getName());
        intent.setPackage("com.obtatec.gsp");
        // The application context keeps the binding from being tied to one Activity's lifetime.
        context.getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindAccount(Context context){
        try {
            GnLogUtil.i("---解绑定账号");
            sGSPAccountInterface = null;
            // unbindService throws if the connection is not bound, and the empty catch makes a
            // repeated unbind harmless.
            context.getApplicationContext().unbindService(mServiceConnection);
        } catch (Exception e) {

        }
    }

    public static final String COME_FROM_PACKAGE_NAME = "packageName";
    public static final String FOR_PAY_PLAYER_ID  = "playerId";
    public static final String FOR_PAY_APP_ID     = "app_id";
    public static final String REQUEST_CODE       = "requestCode";
    public static final String MODE               = "mode";
    public static final String PID                = "pid";

    /** 1 代表自动登录 */
    public static final int AUTO_LOGIN = 1;
    public static final int SHIELD_VISITOR = 6;

    /**
     * 启动登录界面，短时间内重复点击时忽略
     * @param activity
     * @param requestCode
     * @param autoLogin 是否自动登录
     * @param listener
     */
    @Override
    public void loginAccount(Activity activity, int requestCode, boolean autoLogin,IGnUiListener listener) {
        if (!dearUserTMDClickTooFast()) {
            Intent intent = new Intent(activity, AssistActivity.class);
            // The MODE key carries the boolean auto-login flag.
            intent.putExtra(MODE, autoLogin);
            intent.putExtra(REQUEST_CODE, requestCode);
            activity.startActivity(intent);
        }
    }

    /** 距上次点击不足2秒时返回true */
    private boolean dearUserTMDClickTooFast() {
        // Example: with mClickTime 10000, a call at 11500 is ignored, and a call at 12500 is
        // accepted and sets mClickTime to 12500. Ignored calls do not move the timestamp.
        if(System.currentTimeMillis() - mClickTime < 2000)
        {
            return true;
        } else {
            mClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
