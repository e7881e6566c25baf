/*
 * Plays the player through the screens the float ball opens, by tapping views and waiting for each
 * activity to come to the top. run first has the message server send the logged-on account three
 * messages. It then opens the personal centre, mine, messages, prizes, switch account and customer
 * service, and returns to the game. feedback handles the feedback screen that DemoJobs' guardian
 * dialog started. Both pause the game controller while the screens cover it and resume it once the
 * game is back on top.
 */
package com.obtatec.demogame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.business.message.MessageData;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MyPrizeActivity;
import com.obtatec.game.offlinesdk.business.usercenter.OfflineFeedBackActivity;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens the float ball opens, the launcher playing the player: the personal
 * centre, mine, my messages, my prizes, customer service, switching account (run, on DemoJobs' hall
 * log-on), and the feedback screen the guardian dialog's help button opens (feedback).
 */
final class DemoScreens {

    private DemoScreens() {
    }

    /**
     * Expects DemoJobs to have logged the account on to the game hall, because the messages are
     * addressed to AccountManager's account name.
     */
    static void run(ActivityController<DemoGameActivity> controller) throws Exception {
        DemoGameActivity game = controller.get();
        AccountHost host = new AccountHost(game);
        DemoGameActivity.say("screens: the game hall's account is logged on: " + AccountManager.getAccountName());
        // Titles run Welcome 1 to 3, and the JSON param is URL-encoded so the quotes and braces
        // survive the query string.
        for (int i = 1; i <= 3; i++) {
            DemoLauncher.fetch("http://msg.example/stub/msg/send?uname=" + AccountManager.getAccountName() + "&title=Welcome+" + i + "&content=Play+on&param="
                    + URLEncoder.encode("{\"url\":\"http://portal.example/client/activity/index\",\"title\":\"Activities\"}", "UTF-8"));
        }
        DemoGameActivity.say("screens: the portal sends the account 3 messages");

        // Brings the game package to the top, so the ball shows before it is tapped.
        GameHost.onTop(game.getPackageName()); // back in the game: the ball shows again
        GameHost.tap(GameHost.ball());
        // If the centre does not appear within 1000, the ball is tapped a second time.
        if (!host.runUntil(() -> host.top(PersonalCenterActivity.class) != null, 1000)) {
            GameHost.tap(GameHost.ball()); // the first tap brought it out of the edge
        }
        // The game is paused because the SDK's screens now cover it.
        controller.pause();
        PersonalCenterActivity centre = open(host, PersonalCenterActivity.class);
        DemoGameActivity.say("screens: player taps the ball, the personal centre shows "
                + ((TextView) centre.findViewById(GameSdkR.id.zzz_user_name)).getText());
        centre.findViewById(GameSdkR.id.zzz_user_name).performClick();
        MineActivity mine = open(host, MineActivity.class);
        DemoGameActivity.say("screens: taps the name: " + mine.getClass().getSimpleName());

        mine.findViewById(GameSdkR.id.zzz_my_message).performClick();
        View messages = open(host, MyMessageActivity.class).getWindow().getDecorView();
        // Waits for the list to be drawn and to hold exactly the three messages sent above.
        host.runUntil(() -> GameHost.frame() && rows(messages).size() == 3, 10000);
        DemoGameActivity.say("screens: my messages, first tab: " + rows(messages));
        ListView list = (ListView) messages.findViewById(GameSdkR.id.zzz_listview);
        // Waiting 800 ms, longer than the SDK's 700 ms, keeps the next tap from being ignored.
        Thread.sleep(800); // the SDK takes one start each 700 ms
        // Clicks list position 1, giving the adapter's item id for that position.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        WebViewActivity target = open(host, WebViewActivity.class);
        DemoGameActivity.say("screens: taps the first message, it opens " + Shadows.shadowOf(web(target)).getLastLoadedUrl());
        target.finish();
        host.runUntil(() -> host.top(MyMessageActivity.class) != null, 10000);
        // Returns to mine, because the next buttons are tapped there.
        back(host, MyMessageActivity.class);

        mine.findViewById(GameSdkR.id.zzz_my_prize).performClick();
        MyPrizeActivity prizes = open(host, MyPrizeActivity.class);
        DemoGameActivity.say("screens: my prizes loads " + Shadows.shadowOf(web(prizes)).getLastLoadedUrl());
        DemoGameActivity.say("screens: the page calls the bridge " + GameHost.page(web(prizes)) + "; the SDK says: "
                + ShadowToast.getTextOfLatestToast());
        back(host, MyPrizeActivity.class);

        mine.findViewById(GameSdkR.id.zzz_switch_account).performClick();
        // Switch account opens an account SDK screen, and that screen is matched by its recorded
        // name rather than by its class.
        host.runUntil(() -> host.screens.contains("SDKAccountChangeActivity"), 10000);
        DemoGameActivity.say("screens: switch account opens the account SDK's " + host.screens.get(host.screens.size() - 1));
        // Finishes whatever activity is on top, which is the account screen just opened.
        host.top(Activity.class).finish();
        host.runUntil(() -> host.top(MineActivity.class) != null, 10000);
        Thread.sleep(800);

        mine.findViewById(GameSdkR.id.zzz_back).performClick();
        host.runUntil(() -> host.top(PersonalCenterActivity.class) != null, 10000);
        centre.findViewById(GameSdkR.id.zzz_personal_center_customer_service).performClick();
        CustomerServiceActivity service = open(host, CustomerServiceActivity.class);
        DemoGameActivity.say("screens: customer service, phone " + detail(service, GameSdkR.id.zzz_telephone) + ", QQ "
                + detail(service, GameSdkR.id.zzz_qq));
        service.findViewById(GameSdkR.id.zzz_close).performClick();
        // Closing customer service has to bring the game back to the top before the controller is
        // resumed.
        host.runUntil(() -> host.top(DemoGameActivity.class) != null, 10000);
        controller.resume();
    }

    /** The feedback screen the guardian dialog's help button started (DemoJobs): asks a question, prints my questions. */
    static void feedback(ActivityController<DemoGameActivity> controller, AccountHost host) throws Exception {
        // The feedback screen is already being started, so the game is paused before waiting for
        // it.
        controller.pause();
        OfflineFeedBackActivity feedback = open(host, OfflineFeedBackActivity.class);
        ((EditText) feedback.findViewById(GameSdkR.id.zzz_feedback_content)).setText("How do I unlock level 2?");
        // Cleared so the wait below ends on the toast from this submit, not an older one.
        ShadowToast.reset();
        feedback.findViewById(GameSdkR.id.zzz_feedback_submit).performClick();
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        DemoGameActivity.say("screens: feedback, asks a question; the SDK says: " + ShadowToast.getTextOfLatestToast());
        ((ViewPager) feedback.findViewById(GameSdkR.id.zzz_pager)).setCurrentItem(1);
        View questions = feedback.getWindow().getDecorView();
        host.runUntil(() -> GameHost.frame() && !rows(questions).isEmpty(), 10000);
        DemoGameActivity.say("screens: my questions: " + rows(questions));
        feedback.finish();
        host.runUntil(() -> host.top(DemoGameActivity.class) != null, 10000);
        controller.resume();
    }

    /**
     * Waits for an activity of the given class to reach the top, then returns it.
     */
    private static <T extends Activity> T open(AccountHost host, Class<T> type) throws Exception {
        host.runUntil(() -> host.top(type) != null, 10000);
        return host.top(type);
    }

    /**
     * Used only from mine's sub-screens, so it always waits for MineActivity, then sleeps past the
     * SDK's 700 ms limit before the next tap.
     */
    private static void back(AccountHost host, Class<? extends Activity> type) throws Exception {
        host.top(type).finish();
        host.runUntil(() -> host.top(MineActivity.class) != null, 10000);
        Thread.sleep(800); // the SDK takes one start each 700 ms
    }

    /**
     * The page's WebView sits inside a pull-to-refresh wrapper, so it is unwrapped here.
     */
    private static android.webkit.WebView web(Activity a) {
        return ((PullToRefreshWebView) a.findViewById(GameSdkR.id.zzz_page_webview)).getWebView();
    }

    /**
     * Reads the detail text inside the given row, so the phone number and the other contact detail
     * are both read the same way.
     */
    private static String detail(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(GameSdkR.id.zzz_detail)).getText().toString();
    }

    /**
     * Returns the titles of MessageData items only. Other adapter items are skipped, and a screen
     * without the list gives an empty list.
     */
    private static List<String> rows(View screen) {
        List<String> titles = new ArrayList<>();
        ListView list = (ListView) screen.findViewById(GameSdkR.id.zzz_listview);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageData) {
                titles.add(((MessageData) item).mTitle);
            }
        }
        return titles;
    }
}
