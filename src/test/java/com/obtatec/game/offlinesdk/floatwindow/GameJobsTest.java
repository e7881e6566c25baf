/*
 * Robolectric tests of what the game SDK does once a game has started: hall sign-in, the
 * real-name, guardian and lottery flows, the quit dialog and the install intent. Each test calls
 * startGame, which initializes GamePlatform with a random API key and tells the local portal
 * server which features to enable for the game's package. Most tests then call logOn to sign in
 * with a random phone number. Dialogs are found by the simple class name of the latest dialog and
 * their controls by resource text; GameHost.idle moves the clock on. Quit callbacks and game
 * events are collected in answers.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryView;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.QuitInfoManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.StorageUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The game SDK's jobs after its start: sign-in to the hall, quit, real-name, guardian, lottery. */
@RunWith(GameHost.FreshProcessRunner.class)
public class GameJobsTest {
    private Activity game;
    private AccountHost host;
    /**
     * Random for each test instance.
     */
    private final String apiKey = "game-" + UUID.randomUUID();
    /**
     * An 11-digit number, "139" followed by 10000000 to 99999998, so a Math.random() of 0 gives
     * 13910000000.
     */
    private final String tel = "139" + (10000000 + (int) (Math.random() * 89999999));
    /**
     * Synchronized, so adds from callbacks and the test's reads share one lock.
     */
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());

    /** Starts the game with the portal's settings for its package (real-name, guardian, lottery). */
    private void startGame(String settings) throws Exception {
        GameHost.device();
        game = Robolectric.buildActivity(GameStartTest.Game.class).setup().get();
        host = new AccountHost(game);
        AppInfo info = new AppInfo();
        info.setApiKey(apiKey);
        info.setPrivateKey("private-key");
        GamePlatform.init(game.getApplication(), info);
        // All features start off; settings are appended after these defaults to enable them, for
        // example "&lottery=3&prizes=1".
        GameHost.fetch("http://portal.example/stub/hall?packageName=" + game.getPackageName()
                + "&isForce=false&isThirdPart=0&guardian=0&lottery=0&prizes=0" + settings, null);
    }

    /** The game signs in with the account SDK, then starts the float window: the SDK logs on to the hall. */
    private void logOn(String settings) throws Exception {
        startGame(settings);
        // Fails the test if the sign-in or the hall logon does not succeed.
        assertTrue(GameHost.logOn(host, game, apiKey, tel));
    }

    private Dialog dialog(String type) throws Exception {
        // Waits up to 10 seconds for a dialog of that class name; the asserts after it fail with
        // the actual class if it never comes and also require it to be showing.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals(type), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(type, dialog.getClass().getSimpleName());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private TextView text(Dialog dialog, int text) {
        // Looks a view up by the text of a string resource, so it returns null when no view shows
        // that text.
        return GameHost.find(dialog.getWindow().getDecorView(), TextView.class, Utils.getString(text));
    }

    @Test
    public void signInLogsOnToTheHallWithTheAccountsNameAndIcon() throws Exception {
        logOn("");
        assertEquals(tel, Constant.sAccount);
        assertEquals(tel, AccountManager.getAccountName());
        // The nickname is "Player " plus the last four digits: tel.substring(7) of 13912345678 is
        // "5678".
        assertEquals("Player " + tel.substring(7), AccountManager.getNickName());
        // The account icon is cached under the phone number once it has been fetched.
        assertTrue(host.runUntil(() -> BitmapManager.getFromCache(tel) != null, 10000));
        // a hall account without sex: the fields after it are still kept
        AccountManager.onAutoLoginSuccess("{\"account\":{\"uuid\":\"u2\",\"uname\":\"n2\",\"lltime\":\"0\","
                + "\"nickname\":\"Two\",\"vipLevel\":\"3\"}}", true);
        assertEquals("3", AccountManager.getUserVIPLevel());
    }

    @Test
    public void realNameTipsInputCommitAndResult() throws Exception {
        logOn("");
        // The tips dialog's auth-now button opens the input dialog, whose first two fields are the
        // name and the 18-character id.
        Dialog tips = dialog("RealNameTipsDialog");
        text(tips, GameSdkR.string.zzz_realname_auth_now).performClick();
        Dialog input = dialog("RealNameCommitDialog");
        List<EditText> fields = GameHost.findAll(input.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("张三");
        fields.get(1).setText("110101199003074477");
        text(input, GameSdkR.string.zzz_realname_commit).performClick();
        // The committing row is checked right after the click, before the result dialog replaces
        // it.
        assertEquals("the committing row shows", View.VISIBLE,
                ((View) text(input, GameSdkR.string.zzz_realname_committing).getParent()).getVisibility());
        dialog("CheckResultDialog");
        // After the result dialog, the server no longer asks this user for real-name data.
        assertTrue(GameHost.fetch("http://sdk-server.example/Api/User/realnameSingleCheck?packageName=" + game.getPackageName()
                + "&puuid=" + Constant.sUuid, null).contains("\"showRealname\":0"));
    }

    @Test
    public void realNameChecksOfTheDialogAndRefusalByTheServer() throws Exception {
        // The id held here is the same one entered below, so the server refuses it.
        logOn("&heldId=110101199003071234");
        text(dialog("RealNameTipsDialog"), GameSdkR.string.zzz_realname_auth_now).performClick();
        Dialog input = dialog("RealNameCommitDialog");
        List<EditText> fields = GameHost.findAll(input.getWindow().getDecorView(), EditText.class);
        TextView commit = text(input, GameSdkR.string.zzz_realname_commit);
        View checkbox = input.findViewById(GameSdkR.id.realname_commit_checkbox);
        fields.get(0).setText("张三");
        fields.get(1).setText("11010119900307"); // too short: the dialog's own check catches it
        commit.performClick();
        assertEquals(View.VISIBLE, text(input, GameSdkR.string.zzz_realname_warn_id).getVisibility());
        fields.get(1).setText("110101199003071234"); // the id the portal holds for another account
        checkbox.performClick(); // not agreed: nothing is sent
        commit.performClick();
        // A commit button that is still visible shows that no committing state began.
        assertEquals(View.VISIBLE, commit.getVisibility());
        checkbox.performClick();
        // Once ticked again, the commit reaches the server: its refusal text appears in the
        // dialog, the button changes to the recommit text and the dialog stays open.
        commit.performClick();
        String refused = "This id is already verified for another account.";
        assertTrue(host.runUntil(() -> GameHost.find(input.getWindow().getDecorView(), TextView.class, refused) != null, 10000));
        assertEquals(Utils.getString(GameSdkR.string.zzz_realname_recommit), commit.getText().toString());
        assertTrue(input.isShowing());
    }

    @Test
    public void forcedRealNameAsksToSignInAndIgnoresBack() throws Exception {
        // With isForce the test starts the float window and signs in itself instead of calling
        // logOn, then waits up to 15 seconds for the hall logon.
        startGame("&isForce=true");
        GamePlatform.startFloatWindowsService(game);
        GameHost.signIn(host, tel);
        assertTrue(host.runUntil(FloatWindowService::isLogonGameHall, 15000));
        Dialog tips = dialog("RealNameTipsDialog");
        assertNull("no later", text(tips, GameSdkR.string.zzz_realname_auth_delay));
        // Back is ignored on both forced dialogs, and the tips dialog has no later button.
        tips.onBackPressed();
        assertTrue(tips.isShowing());
        text(tips, GameSdkR.string.zzz_realname_auth_now).performClick();
        Dialog input = dialog("RealNameCommitDialog");
        input.onBackPressed();
        assertTrue(input.isShowing());
    }

    @Test
    public void realNameOnTheThirdPartyPage() throws Exception {
        logOn("&isThirdPart=1");
        text(dialog("RealNameTipsDialog"), GameSdkR.string.zzz_realname_auth_now).performClick();
        Dialog page = dialog("InfoInputDialog");
        WebView web = GameHost.findAll(page.getWindow().getDecorView(), WebView.class).get(0);
        // The third-party page is a WebView whose URL carries the hall user's puuid; submitting
        // its form leads to the same result dialog.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("puuid=" + Constant.sUuid));
        GameHost.submitWebForm(web, "realname=" + URLEncoder.encode("李四", "UTF-8") + "&realname_id=11010119900307567X");
        dialog("CheckResultDialog");
    }

    @Test
    public void guardianShowsSuperviseDialogAfterTheInterval() throws Exception {
        logOn("&guardian=1");
        // The condition moves the clock on each time it is polled, so the 10-second limit bounds
        // real waiting, not play time.
        assertTrue(host.runUntil(() -> {
            GameHost.idle(61000); // the player plays on, a minute at a time
            return ShadowDialog.getLatestDialog() != null // none may show before the first minute
                    && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("SuperviseDialog");
        }, 10000));
        Dialog supervise = dialog("SuperviseDialog");
        // The supervise dialog ignores back, and its customer-service button must start an
        // activity whose action resolves on this device.
        supervise.onBackPressed();
        assertTrue(supervise.isShowing());
        text(supervise, GameSdkR.string.zzz_contact_customer_service).performClick();
        Intent service = shadowOf(game.getApplication()).peekNextStartedActivity();
        assertEquals("com.obtatec.pay.ic.CUSTOMER_SERVICE", service.getAction());
        assertNotNull(service.resolveActivity(game.getPackageManager()));
    }

    private LotteryDrawManager countDown(String settings) throws Exception {
        logOn(settings);
        LotteryDrawManager lottery = LotteryDrawManager.getInstance(game);
        // Waits for the hall to deliver the lottery event, then idles 4 seconds, longer than the
        // countdown; lottery=3 sets three seconds, as the mTimeSecond check further down shows.
        assertTrue(host.runUntil(() -> lottery.mEventId != null, 10000));
        GameHost.idle(4000);
        return lottery;
    }

    @Test
    @Config(qualifiers = "xhdpi") // text sizes in pixels, not scaled again
    public void lotteryOverlayAfterTheCountdownOpensTheDrawDetail() throws Exception {
        countDown("&lottery=3&prizes=1");
        assertTrue(host.runUntil(() -> GameHost.window(LotteryView.class) != null, 10000));
        TextView join = GameHost.find(GameHost.window(LotteryView.class), TextView.class,
                Utils.getString(GameSdkR.string.zzz_click_join_lottery_draw));
        // Text size is compared in pixels with half a pixel of slack.
        assertEquals(Utils.getDimen(GameSdkR.dimen.zzz_lottery_view_text_size), join.getTextSize(), 0.5f);
        join.performClick();
        assertTrue(host.runUntil(() -> host.top(LotteryDrawDetailActivity.class) != null, 10000));
        // Opening the detail removes the overlay window.
        assertNull(GameHost.window(LotteryView.class));
        WebView web = ((PullToRefreshWebView) host.top(LotteryDrawDetailActivity.class).findViewById(GameSdkR.id.zzz_page_webview)).getWebView();
        String id = GameInfoManager.getGameId(), url = shadowOf(web).getLastLoadedUrl();
        // The detail URL carries the game id, a time that may be negative, the account name, the
        // uuid and an sp value in any form.
        assertTrue(url, url.matches("http://portal\\.example/client/lottery/index\\?id=" + id + "&time=-?\\d+&uname=" + tel
                + "&puuid=" + AccountManager.getUUID() + "&sp=.*"));
        GameHost.page(web);
        // Loading the page leads to a toast naming the lottery id and the account.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Lottery " + id + " for " + tel + ": drawn in "));
    }

    @Test
    public void noChanceAtCountdownEndShowsNoOverlay() throws Exception {
        // Records the first argument of each event 32 sent to game listeners; with prizes=0 the
        // test waits for a false among them.
        GameListenerManager.addListener((id, args) -> answers.add(args[0]), new int[] {32});
        countDown("&lottery=1&prizes=0");
        assertTrue(host.runUntil(() -> answers.contains(false), 10000));
        // Runs tasks already due without moving the clock, then checks that no overlay was added.
        GameHost.idle(0);
        assertNull(GameHost.window(LotteryView.class));
    }

    @Test
    public void aHallLogOnAgainDuringTheCountdownStillLetsTheWakeLockGo() throws Exception {
        logOn("&lottery=3&prizes=0");
        LotteryDrawManager lottery = LotteryDrawManager.getInstance(game);
        assertTrue(host.runUntil(() -> lottery.mEventId != null, 10000));
        // The latest wake lock, taken once the lottery event has arrived.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        GameHost.idle(1000);
        AccountManager.autoLogin(); // the hall sends the countdown again
        // Waits until the repeated logon resets the countdown to 3 seconds, then idles past it;
        // the lock from the first countdown must no longer be held.
        assertTrue(host.runUntil(() -> lottery.mTimeSecond == 3, 10000));
        GameHost.idle(4000);
        assertFalse(lock.isHeld());
    }

    private final QuitGameCallback quitCallback = new QuitGameCallback() {
        public void onCancel() {
            answers.add("cancel");
        }

        public void onQuit() {
            answers.add("quit");
        }
    };

    private Dialog quitDialog() throws Exception {
        // quitGame is called only after the PlayGame quit type has loaded, so the plain quit
        // dialog shows.
        assertTrue(host.runUntil(() -> "PlayGame".equals(QuitInfoManager.getInstance().getQuitType()), 10000));
        GamePlatform.quitGame(game, quitCallback);
        return dialog("QuitDialog");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void quitStopsTheFloatWindowAndCallsOnQuit() throws Exception {
        startGame("");
        GamePlatform.startFloatWindowsService(game);
        Dialog quit = quitDialog();
        // The dialog shows the game's leave message, and the quit button's text size is checked in
        // pixels under xhdpi.
        assertNotNull(GameHost.find(quit.getWindow().getDecorView(), TextView.class, "Leaving already?\nYour progress is saved."));
        TextView button = text(quit, GameSdkR.string.zzz_quit_game);
        assertEquals(Utils.getDimen(GameSdkR.dimen.zzz_float_quit_dialog_content_text_size), button.getTextSize(), 0.5f);
        button.performClick();
        assertTrue(host.runUntil(() -> answers.contains("quit"), 5000));
        assertFalse(quit.isShowing());
        // Idles 3.1 seconds after quitting, then checks that the float ball is gone and the float
        // window service stopped itself.
        GameHost.idle(3100);
        assertNull(GameHost.ball());
        assertTrue(shadowOf(host.services.get(FloatWindowService.class).get()).isStoppedBySelf());
    }

    @Test
    public void quitDialogsOtherTypesOpenTheGameHallsPageWithoutTheHall() throws Exception {
        startGame("");
        quitDialog().dismiss();
        try {
            // For each non-play quit type, the dialog's positive button must open the hall's
            // detail page in a browser activity, with the game's package in intersrc.
            for (String type : new String[] {"GameHallHome", "GameDetail", "EventDetail"}) {
                GameHost.fetch("http://portal.example/stub/hall?jarType=offline&quit=" + type, null);
                String before = QuitInfoManager.getInstance().getPositiveButtonText();
                // Reloads the quit settings after the server's type was changed.
                QuitInfoManager.getInstance().init();
                // the type is stored before the button's text: wait for the text too
                assertTrue(host.runUntil(() -> type.equals(QuitInfoManager.getInstance().getQuitType())
                        && !before.equals(QuitInfoManager.getInstance().getPositiveButtonText()), 10000));
                GamePlatform.quitGame(game, quitCallback);
                Dialog quit = dialog("QuitDialog");
                GameHost.find(quit.getWindow().getDecorView(), TextView.class, QuitInfoManager.getInstance().getPositiveButtonText()).performClick();
                assertTrue(type, host.runUntil(() -> host.top(GameHost.Browser.class) != null, 5000));
                assertEquals("http://game.vendor.example/index/detail?id=117&intersrc=offline_" + game.getPackageName(),
                        host.top(GameHost.Browser.class).getIntent().getDataString());
                host.top(GameHost.Browser.class).finish();
                quit.dismiss();
            }
        } finally {
            // Restores PlayGame on the server even if an assertion fails, so later tests get the
            // plain quit dialog.
            GameHost.fetch("http://portal.example/stub/hall?jarType=offline&quit=PlayGame", null);
        }
        // Opening the hall page and dismissing the dialog call neither quit callback.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void quitByBackCloseOrKeepPlayingCallsOnCancel() throws Exception {
        startGame("");
        // Back, the first ImageView and Keep playing each close a newly opened dialog, and each
        // must call onCancel once.
        quitDialog().onBackPressed();
        GameHost.findAll(quitDialog().getWindow().getDecorView(), ImageView.class).get(0).performClick();
        GameHost.find(quitDialog().getWindow().getDecorView(), TextView.class, "Keep playing").performClick();
        assertTrue(host.runUntil(() -> answers.size() == 3, 5000));
        assertEquals(Collections.nCopies(3, "cancel"), answers);
    }

    @Test
    public void installIntentOfAGameTargetingNUsesAContentUri() throws Exception {
        startGame("");
        // Targeting API 24 makes the install intent use a content URI rather than a file URI.
        game.getApplicationInfo().targetSdkVersion = 24;
        File apk = new File(StorageUtils.getHomeDirAbsolute(), "gamehall.apk");
        Intent install = com.obtatec.gameservice.utils.Utils.buildInstallIntent(apk, game, new Intent(Intent.ACTION_VIEW));
        assertEquals("content", install.getData().getScheme());
    }
}
