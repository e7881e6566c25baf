/*
 * Static entry point for the host game; each public method forwards to GamePlatformImpl or a
 * helper singleton. init must come first, because it stores the application context and AppInfo
 * that starting the float window service reads later. Permission requests, float window start,
 * position changes and the quit dialog are then independent calls from the host activity.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.gameservice.utils.OverlayPermissionManager;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;

public class GamePlatform {

    private static boolean sIsInit = false;

    private GamePlatform() {
    }

    public static void init(Application application, AppInfo appInfo) {
        GamePlatformImpl.getInstance().init(application, appInfo);
        // Applies the default top-left position after the impl is set up; a later
        // setFloatingBoxOriginPosition call simply overwrites it.
        setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.LEFT_TOP);
        QuitInfoManager.getInstance().init();
        sIsInit = true;
    }

    public static void requestFloatWindowsPermission(Activity activity) {
        OverlayPermissionManager.requestFloatWindowsPermission(activity);
    }

    public static void startFloatWindowsService(Activity activity) {
        // Registers the activity with the SDK application before dependActivityInit starts the
        // service and checks the plugin.
        GameSdkApplication.getInstance().addGameActivity(activity);
        GamePlatformImpl.getInstance().dependActivityInit(activity);
    }

    /**
     * Forwards the permission request's result so the overlay manager can act on it.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OverlayPermissionManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel positionModel) {
        GamePlatformImpl.getInstance().setFloatingBoxOriginPosition(positionModel);
    }

    private void checkInit() {
        if (!sIsInit) {
            throw new RuntimeException("GamePlatform must be init before call getInstance");
        }
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        GamePlatformImpl.getInstance().quitGame(activity, callback);
    }
}
