package com.obtatec.demogame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.BitmapManager;

import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo game's jobs after the start: the sign-in that logs the player on to the game
 * hall, the real-name dialogs, the lottery overlay, the guardian dialog and the quit dialog; the
 * launcher plays the player (signs in, fills in the real name, taps the overlay and the buttons)
 * and the clock (the countdown, the minutes of play).
 */
final class DemoJobs {
    private static final String TEL = "13900000001";
    /**
     * Null until the quit callback answers.
     */
    private static String quitAnswer;

    private DemoJobs() {
    }

    static void run(ActivityController<DemoGameActivity> controller) throws Exception {
        DemoGameActivity game = controller.get();
        AccountHost host = new AccountHost(game);
        DemoGameActivity.say("portal settings for the demo game: " + DemoLauncher.fetch("http://portal.example/stub/hall?packageName="
                + game.getPackageName() + "&isForce=false&isThirdPart=0&lottery=3&prizes=1&guardian=1"));

        // sign-in: the game signs in with the account SDK, and the SDK logs the account on to the game hall
        game.signIn();
        // game.signIn() runs first, so its listener is waiting before the player signs in.
        GameHost.signIn(host, TEL);
        DemoGameActivity.say("player signs in as " + TEL);
        // The order matters: the sign-in answer, then the float window service, then the hall
        // log-on (up to 15000 ms), then the icon cached under TEL.
        host.runUntil(() -> game.signInAnswer != null, 10000);
        GamePlatform.startFloatWindowsService(game);
        host.runUntil(FloatWindowService::isLogonGameHall, 15000);
        host.runUntil(() -> BitmapManager.getFromCache(TEL) != null, 5000);
        DemoGameActivity.say("game hall: logged on " + FloatWindowService.isLogonGameHall() + " as " + AccountManager.getAccountName()
                + " (" + AccountManager.getNickName() + "), icon " + (BitmapManager.getFromCache(TEL) != null ? "fetched" : "not fetched"));

        // real-name: the tips dialog, the input dialog filled in and committed, the result
        Dialog tips = dialog(host, "RealNameTipsDialog");
        text(tips, GameSdkR.string.zzz_realname_auth_now).performClick();
        Dialog input = dialog(host, "RealNameCommitDialog");
        // The fields are taken in layout order: the first holds the name, the second the id.
        List<EditText> fields = GameHost.findAll(input.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("张三");
        fields.get(1).setText("110101199003074477");
        DemoGameActivity.say("player types name 张三 and id 110101199003074477, taps " + text(input, GameSdkR.string.zzz_realname_commit).getText());
        text(input, GameSdkR.string.zzz_realname_commit).performClick();
        // The committing text counts only if its parent row is visible.
        DemoGameActivity.say("the dialog shows: " + (((View) text(input, GameSdkR.string.zzz_realname_committing).getParent())
                .getVisibility() == View.VISIBLE ? Utils.getString(GameSdkR.string.zzz_realname_committing) : "no committing row"));
        Dialog result = dialog(host, "CheckResultDialog");
        DemoGameActivity.say("the portal's answer: " + text(result, GameSdkR.string.zzz_check_success).getText());

        // lottery: the countdown of the game's lottery event ends, the overlay shows and the player taps it
        GameHost.idle(4000);
        host.runUntil(() -> GameHost.window(LotteryView.class) != null, 10000);
        DemoGameActivity.say("lottery countdown over, the overlay shows: " + (GameHost.window(LotteryView.class) != null));
        // The lottery step is skipped if the overlay never shows.
        if (GameHost.window(LotteryView.class) != null) {
            GameHost.find(GameHost.window(LotteryView.class), TextView.class,
                    Utils.getString(GameSdkR.string.zzz_click_join_lottery_draw)).performClick();
            // The pause is matched by the resume after the screen has finished.
            controller.pause(); // the screen comes over the game
            host.runUntil(() -> host.top(LotteryDrawDetailActivity.class) != null, 10000);
            DemoGameActivity.say("player taps it, the screen: " + host.screens.get(host.screens.size() - 1) + " on "
                    + host.top(LotteryDrawDetailActivity.class).getIntent().getStringExtra("url"));
            GameHost.page(((PullToRefreshWebView) host.top(LotteryDrawDetailActivity.class).findViewById(GameSdkR.id.zzz_page_webview)).getWebView());
            DemoGameActivity.say("the page loads and its script alerts through the bridge: " + ShadowToast.getTextOfLatestToast());
            host.top(LotteryDrawDetailActivity.class).finish();
            host.runUntil(() -> host.top(LotteryDrawDetailActivity.class) == null, 5000);
            controller.resume();
        }
        // Runs while the hall log-on above is still in place.
        DemoScreens.run(controller); // the screens the float ball opens, on this log-on

        // guardian: after the interval set for the game (1 minute) the supervise dialog shows
        for (int minute = 1; minute <= 3 && !isLatest("SuperviseDialog"); minute++) {
            GameHost.idle(61000);
            host.runUntil(() -> isLatest("SuperviseDialog"), 1000);
        }
        Dialog supervise = dialog(host, "SuperviseDialog");
        // Back is pressed to show that the dialog stays open.
        supervise.onBackPressed();
        DemoGameActivity.say("after a minute of play: the guardian dialog, still shown after back: " + supervise.isShowing());
        text(supervise, GameSdkR.string.zzz_contact_customer_service).performClick();
        // The button starts its screen for a result, so the intent is read from the next
        // started-for-result activity.
        Intent service = Shadows.shadowOf(game).peekNextStartedActivityForResult().intent;
        DemoGameActivity.say("player taps " + Utils.getString(GameSdkR.string.zzz_contact_customer_service) + ": "
                + service.getAction() + " -> " + service.resolveActivity(game.getPackageManager()).getShortClassName());
        // Handles the feedback screen that the guardian dialog's button opened.
        DemoScreens.feedback(controller, host);

        // quit: the quit dialog with the portal's text, the player taps quit
        GamePlatform.quitGame(game, new QuitGameCallback() {
            public void onCancel() {
                quitAnswer = "onCancel";
            }

            public void onQuit() {
                quitAnswer = "onQuit";
            }
        });
        Dialog quit = dialog(host, "QuitDialog");
        DemoGameActivity.say("quit dialog: \"" + GameHost.findAll(quit.getWindow().getDecorView(), TextView.class).get(0).getText()
                + "\", buttons " + GameHost.findAll(quit.getWindow().getDecorView(), TextView.class).subList(1, 3).stream()
                .map(v -> "[" + v.getText() + "]").reduce("", String::concat));
        text(quit, GameSdkR.string.zzz_quit_game).performClick();
        host.runUntil(() -> quitAnswer != null, 5000);
        // 3100 ms of clock pass before the check that the float ball is gone.
        GameHost.idle(3100);
        DemoGameActivity.say("player taps quit: the game hears " + quitAnswer + ", the float ball is gone: " + (GameHost.ball() == null));
    }

    /**
     * Only the latest dialog counts, matched by simple class name; an older dialog that is still
     * showing does not.
     */
    private static boolean isLatest(String type) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals(type);
    }

    /**
     * Waits up to 10000 ms for a dialog of that type, then returns the latest dialog.
     */
    private static Dialog dialog(AccountHost host, String type) throws Exception {
        host.runUntil(() -> isLatest(type), 10000);
        DemoGameActivity.say("[dialog] " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the TextView by the text of a string resource, not by view id.
     */
    private static TextView text(Dialog dialog, int text) {
        return GameHost.find(dialog.getWindow().getDecorView(), TextView.class, Utils.getString(text));
    }
}
