/*
 * Tests each screen the float window opens, with the game started against the test server. Each
 * test first calls start, which builds the game activity and its AccountHost, initialises
 * GamePlatform with a key made from a random player number, and waits for the server config and
 * game id. It can also log that player on. The helpers then poll through host.runUntil rather than
 * assert at once: open waits until an activity is on top, waitRows until a list has enough rows,
 * and ask until a toast appears. The fields game, host and player are set per test and are shared
 * by every helper.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.ui.GameViewDataCache;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MyPrizeActivity;
import com.obtatec.game.offlinesdk.business.usercenter.OfflineFeedBackActivity;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.GameStartTest;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** The screens the float window opens, each from its starter, with the stand-in server up. */
@RunWith(GameHost.FreshProcessRunner.class)
@Config(shadows = {GameHost.RealTabHost.class, GameHost.RealTabSpec.class})
public class ScreensTest {
    // Cache key of the message tab list; the cache test rewrites the entry under this key to make
    // it look old.
    private static final String TABS = "http://msg.example/api/msg/getMsgTab?";
    // 10000000 plus a value below 89999999 always gives eight digits, so player is always eleven
    // characters, e.g. "13912345678". The random number keeps each test's account and key apart on
    // the server.
    private final String player = "139" + (10000000 + (int) (Math.random() * 89999999));
    private Activity game;
    private AccountHost host;

    private void start(boolean logOn) throws Exception {
        GameHost.device();
        game = Robolectric.buildActivity(GameStartTest.Game.class).setup().get();
        host = new AccountHost(game);
        AppInfo info = new AppInfo();
        info.setApiKey("game-" + player);
        info.setPrivateKey("private-key");
        GamePlatform.init(game.getApplication(), info);
        // The service phone number and the game id both arrive from the server after init, so both
        // being non-empty means init's requests have finished.
        assertTrue(host.runUntil(() -> !ServerConfig.getServicePhoneNum().isEmpty() && !GameInfoManager.getGameId().isEmpty(), 10000));
        // When logOn is false the condition is true without calling logOn, so the hall stays
        // logged off.
        assertTrue("logged on to the hall", !logOn || GameHost.logOn(host, game, "game-" + player, player));
    }

    private <T extends Activity> T open(Class<T> type) throws Exception {
        // host.top returns null until an activity of that type is on top, so this waits up to
        // 10000 ms for the screen to open.
        assertTrue("opens " + type.getSimpleName(), host.runUntil(() -> host.top(type) != null, 10000));
        return host.top(type);
    }

    private static WebView web(Activity a) {
        return ((PullToRefreshWebView) a.findViewById(GameSdkR.id.zzz_page_webview)).getWebView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Messages are numbered from 1 up, so the one sent last has the highest number. Each carries a
    // URL-encoded JSON param whose url is the page a tapped message opens.
    private void send(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            GameHost.fetch("http://msg.example/stub/msg/send?uname=" + player + "&title=Message+" + i + "&content=Hello&param="
                    + URLEncoder.encode("{\"url\":\"http://portal.example/client/activity/index\",\"title\":\"Activities\"}", "UTF-8"), null);
        }
    }

    /** The rows of a screen's list as the player sees them (the row titles). */
    private List<String> rows(View screen) throws Exception {
        ListView list = (ListView) screen.findViewById(GameSdkR.id.zzz_listview);
        List<String> titles = new ArrayList<>();
        // A screen without a list yet gives no rows, so waitRows keeps polling instead of failing.
        if (list == null) {
            return titles;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only MessageData items count as rows; items of any other type in the adapter are
            // skipped.
            if (item instanceof com.obtatec.game.offlinesdk.business.message.MessageData) {
                titles.add(((com.obtatec.game.offlinesdk.business.message.MessageData) item).mTitle);
            }
        }
        return titles;
    }

    private List<String> waitRows(View screen, int count) throws Exception {
        // Each poll advances a frame before reading the rows. The result of runUntil is ignored,
        // so after a timeout the short list is returned and the caller's assertion reports it.
        host.runUntil(() -> {
            GameHost.frame();
            try {
                return rows(screen).size() >= count;
            } catch (Exception e) {
                return false;
            }
        }, 10000);
        return rows(screen);
    }

    @Test
    public void personalCentreShowsTheHallAccountRefreshesOnLogOnAndOpensMine() throws Exception {
        start(false);
        Utils.gotoPersonalCenterActivity("float");
        PersonalCenterActivity centre = open(PersonalCenterActivity.class);
        // Before log-on the name field shows the go-to-login prompt.
        assertEquals(centre.getString(GameSdkR.string.zzz_offline_goto_login), text(centre, GameSdkR.id.zzz_user_name));
        assertTrue(GameHost.logOn(host, game, "game-" + player, player));
        assertTrue("the name refreshes", host.runUntil(() -> player.equals(text(centre, GameSdkR.id.zzz_user_name)), 5000));
        centre.findViewById(GameSdkR.id.zzz_user_name).performClick();
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(GameSdkR.id.zzz_close).performClick();
        // The game activity is on top again only once both Mine and the personal centre have
        // finished.
        assertTrue("close finishes all", host.runUntil(() -> host.top(GameStartTest.Game.class) != null, 5000));
    }

    @Test
    public void customerServiceShowsTheServerConfigAndTheGuardianshipPage() throws Exception {
        start(false);
        Utils.gotoPersonalCenterActivity("float");
        open(PersonalCenterActivity.class).findViewById(GameSdkR.id.zzz_personal_center_customer_service).performClick();
        CustomerServiceActivity service = open(CustomerServiceActivity.class);
        // These three details come from the server config that start waited for.
        assertEquals("4000000000", ((TextView) service.findViewById(GameSdkR.id.zzz_telephone).findViewById(GameSdkR.id.zzz_detail)).getText());
        assertEquals("10000", ((TextView) service.findViewById(GameSdkR.id.zzz_qq).findViewById(GameSdkR.id.zzz_detail)).getText());
        assertEquals("9:00-18:00", ((TextView) service.findViewById(GameSdkR.id.zzz_working_time).findViewById(GameSdkR.id.zzz_detail)).getText());
        service.findViewById(GameSdkR.id.zzz_supervise).performClick();
        WebViewActivity page = open(WebViewActivity.class);
        assertTrue(shadowOf(web(page)).getLastLoadedUrl()
                .startsWith("http://help.example/Guardianship/index"));
        List<String> calls = GameHost.page(web(page));
        // The page's bridge call to gamehall.alert is recorded by GameHost.page and also raises
        // the toast checked next.
        assertTrue(calls.toString(), calls.toString().contains("onEvent[gamehall.alert, {\"alertStr\":\"Guardianship: ask us to limit a child's play\"}]"));
        assertEquals("Guardianship: ask us to limit a child's play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineOpensMessagesPrizesAndSwitchesAccount() throws Exception {
        start(true);
        Utils.gotoPersonalCenterActivity("float");
        open(PersonalCenterActivity.class).findViewById(GameSdkR.id.zzz_user_icon).performClick();
        MineActivity mine = open(MineActivity.class);
        mine.findViewById(GameSdkR.id.zzz_my_message).performClick();
        open(MyMessageActivity.class).finish();
        // Waiting 800 ms lets more than one 700 ms interval pass before the next screen is
        // started.
        host.runUntil(() -> false, 800); // the SDK takes one start each 700 ms
        open(MineActivity.class).findViewById(GameSdkR.id.zzz_my_prize).performClick();
        open(MyPrizeActivity.class).finish();
        host.runUntil(() -> false, 800);
        open(MineActivity.class).findViewById(GameSdkR.id.zzz_switch_account).performClick();
        assertTrue(host.runUntil(() -> host.screens.contains("SDKAccountChangeActivity"), 10000));
        // Next account with the same prefix, e.g. 13912345678 gives 1391234 + 5679 = 13912345679.
        // A suffix of 9999 wraps to 0000, and the %04d format keeps the leading zeros.
        String other = player.substring(0, 7) + String.format("%04d", (Integer.parseInt(player.substring(7)) + 1) % 10000);
        String before = AccountManager.getUUID();
        GameHost.signIn(host, other);
        // The nickname the server gives is "Player " plus the last four digits, and a different
        // UUID shows that a new log-on took place.
        assertTrue("the hall logs on as the chosen account", host.runUntil(() -> other.equals(AccountManager.getAccountName())
                && ("Player " + other.substring(7)).equals(AccountManager.getNickName()) && !before.equals(AccountManager.getUUID()), 10000));
        String log = GameHost.fetch("http://msg.example/stub/log", null);
        // Only the text after the last auto-login entry is checked, so it must be the log-on of
        // the current UUID.
        assertTrue(log.substring(log.lastIndexOf("hall: auto-login of ")).startsWith("hall: auto-login of " + AccountManager.getUUID() + "\n"));
    }

    @Test
    public void myMessagesTabsPagesCacheAndATappedMessageOpensItsTarget() throws Exception {
        start(true);
        send(12);
        com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils.goToMyMessage(game);
        MyMessageActivity messages = open(MyMessageActivity.class);
        View root = messages.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> root.findViewById(GameSdkR.id.zzz_tabhost) != null, 10000));
        assertEquals(2, ((TabHost) root.findViewById(GameSdkR.id.zzz_tabhost)).getTabWidget().getTabCount());
        // Twelve messages are sent but the first page holds ten, newest first, so Message 12
        // leads.
        List<String> first = waitRows(root, 10);
        assertEquals("Message 12", first.get(0));
        assertEquals(10, first.size());
        ListView list = (ListView) root.findViewById(GameSdkR.id.zzz_listview);
        ((com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView<?>) list).onFoot();
        assertEquals("Message 1", waitRows(root, 12).get(11));
        ((ViewPager) root.findViewById(GameSdkR.id.zzz_pager)).setCurrentItem(1);
        GameHost.idle(100); // the web tab (a GNCordovaActivity host) loads its page

        host.runUntil(() -> false, 800); // the SDK takes one start each 700 ms
        // Position 1 is Message 11; every message was sent with the same target, so the tapped row
        // opens the portal page.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        WebViewActivity target = open(WebViewActivity.class);
        assertTrue(shadowOf(web(target)).getLastLoadedUrl()
                .startsWith("http://portal.example/client/activity/index"));
    }

    @Test
    public void messageListsKeepAnHourInTheCache() throws Exception {
        start(true);
        for (int i = 0; i < 3; i++) {
            // On the third pass the tab list is made to look stale. Passes 0 and 2 must ask the
            // server once and pass 1 must use the cache.
            if (i == 2) { // the tab list was kept more than an hour ago
                String kept = GameViewDataCache.getString(TABS, "");
                // The stored entry starts with its save time before '@'. Replacing that time with
                // now minus 3601000 ms makes the entry one hour and one second old and keeps the
                // rest.
                GameViewDataCache.putString(TABS, (System.currentTimeMillis() - 3601000) + kept.substring(kept.indexOf('@')));
            }
            // Splitting with limit -1 gives one more piece than there are matches, so the
            // difference of two counts is the number of tab requests made by this open.
            int before = GameHost.fetch("http://msg.example/stub/log", null).split("tabs of " + player, -1).length;
            com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils.goToMyMessage(game);
            MyMessageActivity messages = open(MyMessageActivity.class);
            host.runUntil(() -> false, 2500);
            int asked = GameHost.fetch("http://msg.example/stub/log", null).split("tabs of " + player, -1).length - before;
            assertEquals("open " + i, i == 1 ? 0 : 1, asked);
            messages.finish();
            host.runUntil(() -> false, 800);
        }
    }

    @Test
    public void loginExpiredOnTheMessageServerSignsInAgain() throws Exception {
        start(true);
        send(1);
        // The tab list is asked once with the current UUID before the server is told to expire the
        // player's log-on.
        GameHost.fetch("http://msg.example/api/msg/getMsgTab?uname=" + player + "&puuid=" + AccountManager.getUUID(), null);
        GameHost.fetch("http://msg.example/stub/msg/expire?uname=" + player, null);
        List<Integer> events = new ArrayList<>();
        // Records the key of each event 1 the SDK sends; the first one marks that a sign-in ran.
        GameListenerManager.addListener((key, params) -> events.add(key), new int[] {1});
        com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils.goToMyMessage(game);
        MyMessageActivity messages = open(MyMessageActivity.class);
        // The expired log-on is reported by this toast; the tests then check that the log-on
        // status is cleared and the list still loads after sign-in.
        assertTrue(host.runUntil(() -> messages.getString(GameSdkR.string.zzz_login_expired).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse("the expired log-on is cleared", AccountManager.getLoginStatus());
        assertTrue("a sign-in ran", host.runUntil(() -> !events.isEmpty(), 10000));
        assertEquals("Message 1", waitRows(messages.getWindow().getDecorView(), 1).get(0));
    }

    @Test
    public void anEmptyMessageListShowsNoData() throws Exception {
        start(true);
        com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils.goToMyMessage(game);
        View root = open(MyMessageActivity.class).getWindow().getDecorView();
        // The frame is advanced on each poll, and the empty view must exist and be visible, since
        // it may be present but hidden.
        assertTrue(host.runUntil(() -> GameHost.frame() && root.findViewById(GameSdkR.id.zzz_message_empty) != null
                && root.findViewById(GameSdkR.id.zzz_message_empty).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void myPrizePageCarriesTheGameAndItsAlertAndIsloginReachTheBridge() throws Exception {
        start(true);
        com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils.gotoMyPrize(game);
        WebView web = web(open(MyPrizeActivity.class));
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the game id from start.
        assertTrue(url, url.startsWith("https://portal.example/game/sdk_myprize/index?gameId=" + GameInfoManager.getGameId()));
        List<String> calls = GameHost.page(web);
        assertTrue(calls.toString(), calls.contains("getValue[gamehall.islogin, {}] = true"));
        assertEquals("Prizes of " + player + " in game " + GameInfoManager.getGameId() + ": none yet", ShadowToast.getTextOfLatestToast());
        // Clearing the shadow's last URL makes the next check prove that the pull loaded the page
        // again, rather than seeing the old value.
        ReflectionHelpers.setField(shadowOf(web), "lastUrl", null);
        GameHost.pull((ViewGroup) web.getParent());
        assertEquals("pulled, the page loads again", url, shadowOf(web).getLastLoadedUrl());
    }

    private OfflineFeedBackActivity feedback() throws Exception {
        Utils.gotoFeedBackActivity(game, "superviseDialog");
        return open(OfflineFeedBackActivity.class);
    }

    private void ask(OfflineFeedBackActivity screen, String question) throws Exception {
        // The form may not be laid out yet, so the wait comes before the text is set.
        host.runUntil(() -> screen.findViewById(GameSdkR.id.zzz_feedback_content) != null, 5000);
        ((EditText) screen.findViewById(GameSdkR.id.zzz_feedback_content)).setText(question);
        // Clearing the toasts makes the wait below stop only on a toast raised by this submit.
        ShadowToast.reset();
        screen.findViewById(GameSdkR.id.zzz_feedback_submit).performClick();
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
    }

    private List<String> myQuestions(OfflineFeedBackActivity screen, int count) throws Exception {
        ((ViewPager) screen.findViewById(GameSdkR.id.zzz_pager)).setCurrentItem(1);
        host.runUntil(() -> false, 1500);
        return waitRows(screen.getWindow().getDecorView(), count);
    }

    @Test
    public void anAskedQuestionWithAPictureAppearsInMyQuestions() throws Exception {
        start(true);
        OfflineFeedBackActivity screen = feedback();
        File picture = File.createTempFile("save", ".png");
        // A real 4x4 PNG is written so that the upload has file content to compare against later.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        host.runUntil(() -> screen.findViewById(GameSdkR.id.zzz_feedback_attach) != null, 5000);
        screen.findViewById(GameSdkR.id.zzz_feedback_attach).performClick();
        GameHost.pickPicture(screen, picture);
        // After upload the attach button shows the file name.
        assertTrue("uploaded", host.runUntil(() -> picture.getName().equals(text(screen, GameSdkR.id.zzz_feedback_attach)), 10000));
        ask(screen, "Where is my save?");
        assertEquals(screen.getString(GameSdkR.string.zzz_feedback_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals("[Where is my save?]", myQuestions(screen, 1).toString());
        // Pulls the first attach URL from the player's feedback JSON returned by the server.
        Matcher attach = Pattern.compile("\"attach\":\"([^\"]+)").matcher(GameHost.fetch(
                "http://svc.portal.example/api/Sdk_Feedback/myFeedback?uname=" + player + "&puuid=" + AccountManager.getUUID(), null));
        assertTrue("the question carries the picture's url", attach.find());
        // The bytes served at the attach URL must match the file, read on both sides as UTF-8
        // text.
        assertEquals(new String(Files.readAllBytes(picture.toPath()), "UTF-8"), GameHost.fetch(attach.group(1), null));
    }

    @Test
    public void aRefusedQuestionIsToldAndNotListed() throws Exception {
        // Without log-on, submitting fails with the submit-failed toast.
        start(false);
        OfflineFeedBackActivity screen = feedback();
        ask(screen, "Where is my save?");
        assertEquals(screen.getString(GameSdkR.string.zzz_submit_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(GameHost.logOn(host, game, "game-" + player, player));
        // Waiting for one row times out and returns none, so even after log-on the refused
        // question is not listed.
        assertEquals("[]", myQuestions(screen, 1).toString());
    }
}
