package com.obtatec.demogame;

import android.widget.EditText;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the demo game under Robolectric, the host here (example/run.sh starts it with the
 * stand-in server up), and prints what the SDK answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void runDemo() throws Exception {
        ActivityController<DemoGameActivity> game = Robolectric.buildActivity(DemoGameActivity.class).setup();
        DemoGameActivity.say("demo game is up: " + game.get().getClass().getSimpleName());
        signInDemo(game.get());
        game.pause().stop().destroy();
        DemoGameActivity.say("demo game closed");
    }

    /** The account sign-in: the SDK's screen, filled in as a player would; again without it; logout. */
    private void signInDemo(DemoGameActivity game) throws Exception {
        AccountHost host = new AccountHost(game);
        game.signIn();
        host.runUntil(() -> game.signInAnswer != null || host.top(SDKLoginActivity.class) != null, 10000);
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        if (screen != null) {
            DemoGameActivity.say("player types account 13900000000 and a password, taps sign in");
            ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText("13900000000");
            ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText("demo-pass");
            screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
            host.runUntil(() -> game.signInAnswer != null, 10000);
        }
        host.screens.clear();
        game.signIn();
        host.runUntil(() -> game.signInAnswer != null, 10000);
        DemoGameActivity.say("second sign-in showed a screen: " + !host.screens.isEmpty());
        game.accountInfo();
        host.runUntil(() -> game.accountAnswersAwaited == 0, 10000);
        game.logout();
    }
}
