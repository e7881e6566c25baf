/*
 * Drives the game SDK's start through a Robolectric `Game` activity, with each test run in a fresh
 * process by `GameHost.FreshProcessRunner`. `startGame` prepares the device, builds a resumed
 * `Game` and wraps it in an `AccountHost`, and can call `GamePlatform.init` with an `AppInfo` that
 * `appInfo` builds from the per-instance random `appKey`. The tests then check several behaviours:
 * the settings `init` fetches and its joining of the event bus; refusal of an empty private key;
 * the overlay permission dialog; the float ball's placement and visibility as the top app changes,
 * with its statistics reports; and the ball's drag, dock, long-press, shake and tap. Work the SDK
 * does on other threads is awaited by polling with `host.runUntil` or a sleep loop.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.ShackDialog;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game SDK's start as a game calls it, with the stand-in server up. */
@RunWith(GameHost.FreshProcessRunner.class)
public class GameStartTest {
    /** A game: it hands activity results to the SDK, as GamePlatform asks. */
    public static class Game extends Activity {
        /**
         * Every result goes to `GamePlatform.onActivityResult` unchanged, so results of screens
         * started from this activity reach the SDK.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            GamePlatform.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * A fresh key for each test instance keeps this test's records apart on the server, and the
     * statistics query below filters by it.
     */
    private final String appKey = "game-" + UUID.randomUUID();
    private Game game;
    private AccountHost host;

    /**
     * `GameHost.device()` runs before any activity is built. With `init` false the SDK stays
     * uninitialised, so a test can call `init` itself with its own `AppInfo`.
     */
    private void startGame(boolean init) throws Exception {
        GameHost.device();
        game = Robolectric.buildActivity(Game.class).setup().get();
        host = new AccountHost(game);
        if (init) {
            GamePlatform.init(game.getApplication(), appInfo("private-key"));
        }
    }

    private AppInfo appInfo(String privateKey) {
        AppInfo info = new AppInfo();
        info.setApiKey(appKey);
        info.setPrivateKey(privateKey);
        return info;
    }

    @Test
    public void initFetchesTheServersSettingsAndJoinsTheEventBus() throws Exception {
        startGame(true);
        // the setting's fields are stored one by one from the fetching thread: wait for its content too
        assertTrue(host.runUntil(() -> "PlayGame".equals(QuitInfoManager.getInstance().getQuitType())
                && QuitInfoManager.getInstance().getContentText().startsWith("Leaving")
                && !GameInfoManager.getGameId().isEmpty() && "4000000000".equals(ServerConfig.getServicePhoneNum()), 10000));
        // The wait above only checked the text's prefix; here the whole text, including its
        // newline, must match.
        assertEquals("Leaving already?\nYour progress is saved.", QuitInfoManager.getInstance().getContentText());
        GameListenerManager.onEvent(1); // signed in to the game hall: the float window's handler hears it
        assertTrue(FloatWindowService.isLogonGameHall());
    }

    @Test
    public void initWithoutPrivateKeyFails() throws Exception {
        // Nothing has initialised the SDK yet, so the call below is the only `init`.
        startGame(false);
        try {
            GamePlatform.init(game.getApplication(), appInfo(""));
            // This line is reached only if `init` returned normally. `AssertionError` is not a
            // `RuntimeException`, so the catch below does not swallow it.
            throw new AssertionError("init went through without a private key");
        } catch (RuntimeException e) {
            // The message is compared exactly; `GspJobsTest` expects the same message from the
            // trade-data facade's `init`.
            assertEquals("rsaPrivate为空", e.getMessage());
        }
    }

    @Test
    public void overlayPermissionRefusedThenGranted() throws Exception {
        startGame(true);
        // First a refusal, then a grant. Each pass requests the permission, taps the dialog's
        // settings button, answers the settings request and reads the toast.
        for (boolean grant : new boolean[] {false, true}) {
            GamePlatform.requestFloatWindowsPermission(game);
            ShadowDialog.getLatestDialog().findViewById(CommonR.id.zzz_go_setting).performClick();
            Intent settings = GameHost.answerOverlayRequest(game, grant);
            // The settings request must name this game's own package as a `package:` URI.
            assertEquals("package:" + game.getPackageName(), settings.getDataString());
            // Lets the posted handling of the answer run before the toast is read.
            GameHost.idle(0);
            assertEquals(game.getString(grant ? CommonR.string.zzz_overlay_permission_granted_success
                    : CommonR.string.zzz_overlay_permission_granted_failed), ShadowToast.getTextOfLatestToast());
        }
        // Clearing the latest dialog means a null below can only mean no new dialog was shown once
        // the permission was granted.
        ShadowDialog.reset();
        GamePlatform.requestFloatWindowsPermission(game);
        assertNull("asked again once granted", ShadowDialog.getLatestDialog());
    }

    @Test
    public void ballShowsWhereTheGameSetItOnlyWhileTheGameIsOnTop() throws Exception {
        startGame(true);
        // The origin is set before the service starts so the ball's first layout uses it; the test
        // demands only that both offsets be positive.
        GamePlatform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
        GamePlatform.startFloatWindowsService(game);
        // The ball is added asynchronously, so this waits up to 5 s for it.
        host.runUntil(() -> GameHost.ball() != null, 5000);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) GameHost.ball().getLayoutParams();
        assertTrue(at.x + "," + at.y, at.x > 0 && at.y > 0);
        // the first run shows the ball with its hint
        assertEquals(GameSdkR.drawable.zzz_game_float_hint,
                shadowOf(((ViewGroup) GameHost.ball()).getChildAt(0).getBackground()).getCreatedFromResId());
        // The account-change broadcast carries the new player id. After idling,
        // `Constant.sPlayerId` holds it, and the statistics check below expects the same `P9`.
        game.sendBroadcast(new Intent("amigoplay_account_change_success").putExtra("key_play_id", "P9"));
        GameHost.idle(0);
        assertEquals("P9", Constant.sPlayerId);

        // Another package on top removes the ball; the game back on top restores it.
        GameHost.onTop("com.other.app");
        assertNull(GameHost.ball());
        GameHost.onTop(game.getPackageName());
        assertNotNull(GameHost.ball());
        // the statistics helpers: the SDK's start and the game leaving the top reach the statistics server
        GameHost.onTop("com.other.app");
        // Up to 100 polls of 100 ms each, about 10 s, until the `isCurrentApp` event shows up,
        // since reports reach the server asynchronously.
        String got = "";
        for (int i = 0; i < 100 && !got.contains("event id=isCurrentApp"); i++) {
            Thread.sleep(100);
            try (InputStream in = new URL("http://stats.example/stub/stats?appkey=" + appKey).openStream()) {
                got = new String(in.readAllBytes(), "UTF-8");
            }
        }
        // The earlier `pluginInit` event and the player id set by the broadcast must both be among
        // this app key's records.
        assertTrue(got, got.contains("event id=pluginInit") && got.contains("\"playerId\":\"P9\""));
    }

    @Test
    public void ballDragDockLongPressHideShakeAndTap() throws Exception {
        startGame(true);
        GamePlatform.startFloatWindowsService(game);
        host.runUntil(() -> GameHost.ball() != null, 5000);
        View ball = GameHost.ball();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        // The window's starting position and width are kept so the drag and the dock can be
        // compared against them.
        int x = at.x, y = at.y, size = at.width;
        // The ball's first child is as wide as its window.
        assertEquals(size, ((ViewGroup) ball).getChildAt(0).getLayoutParams().width);
        // The assertions that follow expect `x` back at its side value and `y` moved by 80.
        GameHost.touch(ball, 60, 80, 100);
        assertEquals("let go, it keeps to its side", x, at.x);
        assertEquals(y + 80, at.y);
        // After 3.1 s idle the ball docks: its window is narrower and `x` is smaller than at the
        // start.
        GameHost.idle(3100);
        assertTrue("docked at the edge, half shown", at.width < size && at.x < x);

        // Two rounds. Only the first long press shows a `ShackDialog`, and in both rounds a shake
        // brings the ball back.
        for (boolean firstTime : new boolean[] {true, false}) {
            // Reset so that `getLatestDialog` sees only a dialog shown in this round.
            ShadowDialog.reset();
            GameHost.longPress(ball);
            assertNull(GameHost.ball());
            assertEquals(firstTime, ShadowDialog.getLatestDialog() instanceof ShackDialog);
            GameHost.shake();
            assertNotNull(GameHost.ball());
        }

        // Idle again so the ball has docked before it is tapped.
        GameHost.idle(3100);
        GameHost.tap(ball); // out of the edge
        // The second tap opens the personal center, which then takes the ball off the screen.
        GameHost.tap(ball);
        host.runUntil(() -> host.top(PersonalCenterActivity.class) != null, 5000);
        assertNotNull(host.top(PersonalCenterActivity.class));
        assertNull("the ball makes way for the screen", GameHost.ball());
    }
}
