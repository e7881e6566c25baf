package com.obtatec.demogame;

import android.app.Activity;
import android.view.WindowManager;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GspHost;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo game's start of the game SDK: the game's calls (init, the float window) and
 * the launcher's part (the player answers the overlay request, sees the float ball, taps it, and
 * leaves the game for another app).
 */
final class DemoStart {

    private DemoStart() {
    }

    /** The game, in onCreate: starts the game SDK with its api key (its app id) and private key. */
    static void init(Activity game) throws Exception {
        AppInfo info = new AppInfo();
        info.setApiKey(DemoGameActivity.APP_ID);
        // The private key is the one GspHost.registerApp returns for APP_ID.
        info.setPrivateKey(GspHost.registerApp(DemoGameActivity.APP_ID)); // its developer registered the public key
        // The SDK is given the application, not the Activity.
        GamePlatform.init(game.getApplication(), info);
        DemoGameActivity.say("game SDK started for app " + DemoGameActivity.APP_ID + " (with it the account SDK)");
    }

    /** The game asks for the float window, and the launcher plays the player and the device. */
    static void floatWindow(ActivityController<DemoGameActivity> controller) throws Exception {
        DemoGameActivity game = controller.get();
        AccountHost host = new AccountHost(game);
        // The device is set up before any float window call.
        GameHost.device();
        GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
        GamePlatform.requestFloatWindowsPermission(game);
        DemoGameActivity.say("float window: the SDK asks for the overlay permission: "
                + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The go to settings button in the permission dialog.
        ShadowDialog.getLatestDialog().findViewById(CommonR.id.zzz_go_setting).performClick();
        DemoGameActivity.say("player taps go to settings and turns the permission on: "
                + GameHost.answerOverlayRequest(game, true).getAction());
        // 100 ms of clock lets the SDK show its toast.
        GameHost.idle(100);
        DemoGameActivity.say("the SDK says: " + ShadowToast.getTextOfLatestToast());

        GamePlatform.startFloatWindowsService(game);
        host.runUntil(() -> GameHost.ball() != null, 10000);
        // The printed x and y are measured from the screen's centre.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) GameHost.ball().getLayoutParams();
        DemoGameActivity.say("float ball shown at x=" + at.x + ", y=" + at.y + " from the screen's centre (right top), "
                + at.width + "x" + at.height + " px");
        GameHost.tap(GameHost.ball());
        // Paused because the screen comes over the game, and resumed once it has finished.
        controller.pause(); // the screen comes over the game
        host.runUntil(() -> host.top(PersonalCenterActivity.class) != null, 10000);
        DemoGameActivity.say("player taps the ball, the screen that opens: " + host.screens.get(host.screens.size() - 1)
                + "; the ball makes way: " + (GameHost.ball() == null));
        host.top(PersonalCenterActivity.class).finish();
        host.runUntil(() -> host.top(PersonalCenterActivity.class) == null, 10000);
        controller.resume();
        // GameHost.onTop decides the ball's visibility: it shows with the game's package on top
        // and hides with the launcher's.
        GameHost.onTop(game.getPackageName());
        DemoGameActivity.say("the player closes it, back in the game the ball shows again: " + (GameHost.ball() != null));
        controller.pause();
        GameHost.onTop("com.android.launcher");
        DemoGameActivity.say("the game goes to the background (the launcher on top), the ball hides: " + (GameHost.ball() == null));
        controller.resume();
        GameHost.onTop(game.getPackageName());
        DemoGameActivity.say("the game is on top again, the ball shown: " + (GameHost.ball() != null));
    }
}
