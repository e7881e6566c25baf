package com.obtatec.demogame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The demo game: one Activity that calls the SDK as a game does. Each part of the SDK joins it
 * as its issue brings that part into the build.
 */
public class DemoGameActivity extends Activity {
    /** The app key the game registered with the statistics server. */
    static final String STATS_APP_KEY = "demo-game-key";

    Button play;

    /** The game's app id at the account server. */
    static final String APP_ID = "demo-game-app";

    /** The last answer of the account sign-in ("ok", "error", "cancel"), for the launcher. */
    String signInAnswer;

    static void say(String line) {
        System.out.println("[demo] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZaltaViaAgent.init(this, STATS_APP_KEY, "demo");
        ZaltaViaAgent.setContinueSessionMillis(1000 * 60 * 5);
        say("statistics agent started, app key " + STATS_APP_KEY);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Demo game");
        root.addView(title);
        play = new Button(this);
        play.setText("Play");
        play.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("level", 1);
            ZaltaViaAgent.onEvent(this, "play", "button", params);
            say("statistics event: play (label button, level 1)");
        });
        root.addView(play);
        setContentView(root);
        say("game activity created");
        // until the gameservice account manager that does this comes in, the game starts the
        // account SDK itself
        GioneeAccount.inite(getApplicationContext());
    }

    /** Signs in as a game does: the account SDK shows its screen only when needed. */
    void signIn() {
        signInAnswer = null;
        say("account: sign in to " + APP_ID);
        GioneePayAccount.getInstance(this).authenticationForStandalone(this, APP_ID, new LoginResultListener() {
            @Override
            public void onSucess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    say("account: signed in, user id " + json.optString("user_id") + ", player id "
                            + json.optString("pid") + ", token " + json.optString("token"));
                } catch (Exception e) {
                    say("account: signed in, " + result);
                }
                signInAnswer = "ok";
            }

            @Override
            public void onError(Object error) {
                say("account: sign-in error " + error);
                signInAnswer = "error";
            }

            @Override
            public void onCancel(Object cancel) {
                say("account: sign-in cancelled " + cancel);
                signInAnswer = "cancel";
            }
        }, true);
    }

    void logout() {
        GioneeAccount.getInstance(this).logoutByAppid(APP_ID, this);
        say("account: logged out of " + APP_ID + ", still signed in there: "
                + GioneeAccount.getInstance(this).isAccountLogin());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZaltaViaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZaltaViaAgent.onPause(this);
    }
}
