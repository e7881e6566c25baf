/*
 * Lazily created singleton facade that starts the SDK's shared services and forwards lifecycle,
 * threading and activity-tracking calls to CommonApplication. init is called with a context; it
 * sets up CommonApplication, then the account, game-info, preference, cache, server-config,
 * web-view and filter managers in a fixed order. It then registers a game-event listener and
 * starts the hall apk check. initGameInfo is a separate step that hands over account and app ids.
 * Every other method is a one-line delegation.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.ui.GameViewDataCache;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewHelper;
import com.obtatec.game.offlinesdk.business.receiver.GameEvent;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.common.FilterApps;
import com.obtatec.gameservice.common.GameHallApkInfoChecker;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gsp.GnEType;

public class GameSdkApplication {
    public static final String FILE = "file";
    
    private GameSdkApplication() {
        // 隐藏默认构造器
    }
    
    public static synchronized GameSdkApplication getInstance() {
        return GameSdkApplicationHolder.mInstance;
    }
    
    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, and class
     * initialization guarantees the single instance is built once across threads.
     */
    private static class GameSdkApplicationHolder {
        private static GameSdkApplication mInstance = new GameSdkApplication();
    }
    
    public void init(Context offlineApplication) {
    	// Must run before initApp, because the managers that take a context get it through
    	// getApplicationContext, which reads it back from CommonApplication.
    	CommonApplication.getInstance().init(offlineApplication);
        initApp();
    }
    
    private void initApp() {
        AccountManager.init();
        GameInfoManager.init();
        PreferenceManager.init(getApplicationContext());
        AccountPreferenceManager.init(getApplicationContext());
        GameViewDataCache.init(getApplicationContext());
        ServerConfig.init();
        WebViewHelper.init();
        GNAccountManager.init();
        FilterApps.init();
        FilterApps.startCheck();
        LogUtils.loadInitConfigs();
        registerGameEvent();
        GameHallApkInfoChecker.startCheck();
    }
    
    /**
     * Subscribes one new GameEvent instance to event codes 33, 34 and 35 of GameListenerManager.
     */
    private static void registerGameEvent() {
        // 注册GameEvent监听的事件
        GameListenerManager.addListener(new GameEvent(), new int[]{33, 34, 35});
    }
    
    public void initGameInfo(String accountId, String accountName, String appId, String appPackageName) {
    	CommonApplication.getInstance().initGameInfo(accountId, accountName, appId, appPackageName);
    	// Account and app data are set first, then the common layer starts for the GAME type with
    	// the same appId.
    	CommonApplication.getInstance().initCommon(GnEType.GAME, appId);
    }
    
    public Context getApplicationContext() {
        return CommonApplication.getInstance().getApplicationContext();
    }
    
    public void removeCallbacks(Runnable r) {
    	CommonApplication.getInstance().removeCallbacks(r);
    }

    public void post(Runnable r) {
    	CommonApplication.getInstance().post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
    	CommonApplication.getInstance().postDelayed(r, delayMillis);
    }
    
    public synchronized void addGameActivity(Activity activity) {
    	CommonApplication.getInstance().addGameActivity(activity);
    }
    
    public synchronized void removeGameActivity(Activity activity) {
    	CommonApplication.getInstance().removeGameActivity(activity);
    }
    
    public Activity getTopActivity() {
    	return CommonApplication.getInstance().getTopActivity();
    }
    
    public synchronized void finishAll() {
    	CommonApplication.getInstance().finishAll();
    }
    
    public boolean isRefuseToConnectNetwork(Context ctx) {
    	return CommonApplication.getInstance().isRefuseToConnectNetwork(ctx);
    }
 
}
