/*
 * Drives the whole demo as one JUnit test under Robolectric. It builds DemoGameActivity and runs
 * the account sign-in, the float window, the payments, a Play click and DemoJobs, in that order,
 * each step on the state the previous one left. After closing the activity, it polls the
 * statistics server until at least three lines arrive and prints them. fetch is the shared helper
 * that the other demo classes use to call the servers.
 */
package com.obtatec.demogame;

import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.obtatec.account.app.AccountApp;
import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the demo game under Robolectric, the host here (example/run.sh starts it with the
 * stand-in server up), and prints what the SDK answers.
 */
@RunWith(StubServerTestRunner.class)
@Config(shadows = {GameHost.RealTabHost.class, GameHost.RealTabSpec.class})
public class DemoLauncher {

    // Wi-Fi scans are set to return an empty list before the activity is built, so the SDK sees no
    // networks from the start.
    @Test
    public void runDemo() throws Exception {
        // the host device: Wi-Fi on, no networks in range
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class))
                .setScanResults(Collections.emptyList());
        // setup() takes the activity through create, start and resume, so onCreate and onResume
        // have already run here.
        ActivityController<DemoGameActivity> game = Robolectric.buildActivity(DemoGameActivity.class).setup();
        DemoGameActivity.say("demo game is up: " + game.get().getClass().getSimpleName());
        signInDemo(game.get());
        DemoStart.floatWindow(game);
        DemoPayLauncher.run(game.get());
        game.get().play.performClick();
        // Real time passes between the Play event and the jobs.
        Thread.sleep(1500); // the player plays
        DemoJobs.run(game);
        // The pause that the statistics upload depends on happens in this chain.
        game.pause().stop().destroy();
        DemoGameActivity.say("demo game closed");

        // onPause hands the records to the statistics upload, which runs a second later
        DemoGameActivity.say("waiting for the statistics upload ...");
        // Starts as "", and "".split("\n") has length 1, so the loop runs until a reply has three
        // lines.
        String got = "";
        // At most 150 polls 100 ms apart, so about 15 s in total.
        for (int i = 0; i < 150 && got.split("\n").length < 3; i++) {
            Thread.sleep(100);
            got = fetch("http://stats.example/stub/stats?appkey=" + DemoGameActivity.STATS_APP_KEY);
        }
        for (String line : got.split("\n")) {
            DemoGameActivity.say("statistics server received: " + line);
        }
    }

    // Reads the whole body, decodes it as UTF-8 and trims it, so a reply with a trailing newline
    // does not add an empty line.
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8").trim();
        }
    }

    /**
     * The account sign-in: the SDK's screen, filled in as a player would; again without it; the
     * account app's part with the app installed; logout.
     */
    private void signInDemo(DemoGameActivity game) throws Exception {
        AccountHost host = new AccountHost(game);
        game.signIn();
        // Ends either when the SDK signs in without a screen or when its login screen comes up.
        host.runUntil(() -> game.signInAnswer != null || host.top(SDKLoginActivity.class) != null, 10000);
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        // The form is filled only when the screen appeared; otherwise the answer is already set.
        if (screen != null) {
            DemoGameActivity.say("player types account 13900000000 and a password, taps sign in");
            ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText("13900000000");
            ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText("demo-pass");
            screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
            host.runUntil(() -> game.signInAnswer != null, 10000);
        }
        // Cleared so that the check below only counts screens opened by the second sign-in.
        host.screens.clear();
        game.signIn();
        host.runUntil(() -> game.signInAnswer != null, 10000);
        DemoGameActivity.say("second sign-in showed a screen: " + !host.screens.isEmpty());
        game.accountInfo();
        // Waits until both of accountInfo's chains have ended.
        host.runUntil(() -> game.accountAnswersAwaited == 0, 10000);
        DemoGameActivity.say("the account app (its stand-in) is installed");
        host.installAccountApp();
        game.accountApp();
        host.runUntil(() -> game.loginInfoAnswered, 10000);
        // Deleted again so the steps after this one run without the account app.
        Shadows.shadowOf(game.getPackageManager()).deletePackage(AccountApp.PACKAGE);
        DemoGameActivity.say("the account app is removed again");
        game.logout();
    }
}
