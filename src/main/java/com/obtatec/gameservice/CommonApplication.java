/*
 * Holds process-wide SDK state in one instance, created on the first getInstance call. That state
 * is the application context, a channel string read from the APK comment, a main-thread Handler,
 * and a synchronized list of activities used as a stack. init must run before initCommon or
 * getApplicationContext, because it is what sets the context. initGameInfo stores identifiers and
 * then starts the server-config and game-info checks on a worker thread. finishAll pops and
 * finishes activities from the top while the top activity's local class name contains one of the
 * two SDK package names.
 */
package com.obtatec.gameservice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.GameSdkInfoUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.util.WriteApkcomment;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CommonApplication {
    public final static String GAME_PACKAGE_NAME = "com.obtatec.gamesdk";
    public final static String OFFLINE_GAME_PACKAGE_NAME = "com.obtatec.game.offlinesdk";
    protected final static String FILE = "file";

    /**
     * Static and initially empty, so getChannel returns "" until init runs; each later init call
     * overwrites it.
     */
    private static String mChannel = "";
    protected Context mApplicationContext;
    /**
     * The synchronized wrapper guards single calls only; check-then-act sequences rely on the
     * synchronized methods below. The last element counts as the top of the stack.
     */
    protected List<Activity> mActivities = Collections.synchronizedList(new LinkedList<Activity>());
    /**
     * Bound to the main looper, so post, postDelayed and removeCallbacks act on the UI thread's
     * queue whatever thread calls them.
     */
    protected Handler mMainHandler;

    /**
     * The JVM initializes this holder class once, on its first access from getInstance, which
     * gives a single lazily built instance.
     */
    private static class BaseGameSdkApplicationHolder {
        private static CommonApplication mInstance = new CommonApplication();
    }

    private CommonApplication() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized CommonApplication getInstance() {
        return BaseGameSdkApplicationHolder.mInstance;
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * Keeps the application context rather than the passed one, so a caller passing an Activity
     * does not have that Activity retained here.
     */
    public void init(Context context) {
        mChannel = WriteApkcomment.readApkComentInfo(context);
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * Relies on init having run first; otherwise mApplicationContext is still null when handed to
     * the payment platform.
     */
    public void initCommon(GnEType gnEType, String appId) {
        UnifiedPaymentPlatform unifiedPaymentPlatform = UnifiedPaymentPlatform.getInstance(mApplicationContext);
        unifiedPaymentPlatform.init(mApplicationContext, gnEType, appId);
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void removeCallbacks(Runnable r) {
        mMainHandler.removeCallbacks(r);
    }

    public void post(Runnable r) {
        mMainHandler.post(r);
    }

    public void postDelayed(Runnable r, long delay) {
        mMainHandler.postDelayed(r, delay);
    }

    public synchronized void addGameActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * A null or unknown activity is ignored. If the same activity was added twice, remove drops
     * only its first occurrence.
     */
    public synchronized void removeGameActivity(Activity activity) {
        if (activity != null && mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    /**
     * location is size minus one, so an empty list gives -1 and the method returns null instead of
     * calling get.
     */
    public Activity getTopActivity() {
        int location = mActivities.size() - 1;
        return !mActivities.isEmpty() && location <= mActivities.size() - 1 && location >= 0 ? mActivities.get(location) : null;
    }

    /**
     * Each pass re-reads the top, lets removeGameActivity finish and unlink it, then calls finish
     * again. The loop stops at an empty list or at the first activity outside the two SDK
     * packages.
     */
    public synchronized void finishAll() {
        while (isGameSdkActivity(getTopActivity())) {
            Activity activity = getTopActivity();
            removeGameActivity(activity);
            activity.finish();
        }
    }

    /**
     * getLocalClassName is the class name relative to the app package, and the test is a plain
     * substring match against either SDK package name.
     */
    private boolean isGameSdkActivity(Activity activity) {
        return activity != null
                && (activity.getLocalClassName().contains(CommonApplication.GAME_PACKAGE_NAME) || activity.getLocalClassName().contains(
                        CommonApplication.OFFLINE_GAME_PACKAGE_NAME));
    }

    /**
     * Returns false for every context.
     */
    public boolean isRefuseToConnectNetwork(Context context) {
        return false;
    }

    /**
     * initData runs on the caller's thread before the task is queued. Inside the task,
     * ServerConfig.startCheck completes before GameInfoManager.startCheck starts.
     */
    public void initGameInfo(String userId, String account, String appId, String gamePkgName) {
        GameSdkInfoUtils.initData(userId, account, appId, gamePkgName);
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                ServerConfig.startCheck();
                GameInfoManager.startCheck();
            }
        });

    }
}
