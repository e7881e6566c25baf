/*
 * Runs as the demo game's single screen and exposes the account calls a game makes, each reporting
 * into a package-visible field that the launcher polls. onCreate starts the statistics agent,
 * builds a title and a Play button that logs an event, and then starts the game SDK. The pay
 * result is handed on from onActivityResult. signIn, accountInfo and accountApp reset their field
 * before asking. Their listeners then write the outcome, so a poll only ends on the current
 * request's answer. accountInfo reads the user id that signIn left behind, so it belongs after a
 * finished sign-in.
 */
package com.obtatec.demogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The demo game: one Activity that calls the SDK as a game does.
 */
public class DemoGameActivity extends Activity {
    /** The app key the game registered with the statistics server. */
    static final String STATS_APP_KEY = "demo-game-key";

    /**
     * Package-visible so the launcher can click it directly and drive the statistics event without
     * touching the layout.
     */
    Button play;

    /** The game's app id at the account server. */
    static final String APP_ID = "demo-game-app";

    /** The account answers still awaited after accountInfo(), for the launcher. */
    int accountAnswersAwaited;

    /** Whether getLoginInfo answered, for the launcher. */
    boolean loginInfoAnswered;

    /** The last answer of the account sign-in ("ok", "error", "cancel"), for the launcher. */
    String signInAnswer;

    /**
     * Shared by every demo class, so every printed line carries the same "[demo]" prefix on
     * standard output.
     */
    static void say(String line) {
        System.out.println("[demo] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agent is initialised with the app key before anything else, because the click
        // handler, onResume and onPause all report to it.
        ZaltaViaAgent.init(this, STATS_APP_KEY, "demo");
        // 1000 * 60 * 5 = 300000 ms, that is five minutes.
        ZaltaViaAgent.setContinueSessionMillis(1000 * 60 * 5);
        say("statistics agent started, app key " + STATS_APP_KEY);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Demo game");
        root.addView(title);
        play = new Button(this);
        play.setText("Play");
        // Each click builds a fresh map holding level 1 and reports it as event "play" with label
        // "button".
        play.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("level", 1);
            ZaltaViaAgent.onEvent(this, "play", "button", params);
            say("statistics event: play (label button, level 1)");
        });
        root.addView(play);
        setContentView(root);
        say("game activity created");
        // Any exception from starting the game SDK is printed rather than thrown, so the activity
        // is still created and the rest of the demo can run.
        try {
            DemoStart.init(this);
        } catch (Exception e) {
            say("game SDK not started: " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the platform first and then to the pay singleton. Pay failures are
        // printed by message only, so they never escape the callback.
        GamePlatform.onActivityResult(this, requestCode, resultCode, data);
        try {
            GamePlayByTradeData.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            say("pay: " + e.getMessage());
        }
    }

    /** Signs in as a game does: the account SDK shows its screen only when needed. */
    void signIn() {
        // Cleared first because the launcher waits for a non-null value; a leftover answer from an
        // earlier sign-in would end that wait at once.
        signInAnswer = null;
        say("account: sign in to " + APP_ID);
        // Whichever of the three callbacks fires sets signInAnswer to "ok", "error" or "cancel",
        // and that value is what the launcher's wait sees.
        GioneePayAccount.getInstance(this).authenticationForStandalone(this, APP_ID, new LoginResultListener() {
            @Override
            public void onSucess(Object result) {
                try {
                    // The result is parsed as JSON, and optString gives "" for a missing key. If
                    // the result is not JSON at all, the catch prints it whole and the sign-in
                    // still counts as "ok".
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

    /** After signing in: the game asks for its BiInfo, sets a nickname and reads it back, and the login state. */
    void accountInfo() {
        final GioneeAccount account = GioneeAccount.getInstance(this);
        // 2 is the number of independent chains started below: the BiInfo request and the profile
        // set-then-read. Every callback path of each chain decrements once, so the count reaches 0
        // when both have ended, whatever their outcome.
        accountAnswersAwaited = 2;
        say("account: signed in " + account.isAccountLogin() + ", phone " + account.getUsername() + ", user id "
                + account.getUserId());
        account.getBiInfo(this, getPackageName(), APP_ID, new GetInfoListener() {
            @Override
            public void onSucess(Object result) {
                BiInfo bi = (BiInfo) result;
                say("account: BiInfo user id " + bi.getUid() + ", phone " + bi.getTn() + ", player id " + bi.getPlayerId());
                accountAnswersAwaited--;
            }

            @Override
            public void onError(Object error) {
                say("account: BiInfo error " + error);
                accountAnswersAwaited--;
            }
        });
        // Read once, after signing in, so the set and the later read both address the same user.
        final String uid = account.getUserId();
        Md md = new Md();
        md.setNim("Demo Hero");
        say("account: set nickname " + md.getNim());
        account.setUserProfile(this, APP_ID, uid, md, new SetUserProfileListener() {
            @Override
            public void onComplete(Object result) {
                say("account: profile set " + result);
                // The read starts only inside the set's completion, so it runs after the new
                // nickname has been stored. DemoGameActivity.this is needed here because plain
                // this is the listener.
                account.getUserProfile(DemoGameActivity.this, APP_ID, uid, new GetUserProfileListener() {
                    @Override
                    public void onComplete(Object result) {
                        say("account: profile read back, nickname " + ((Md) result).getNim());
                        accountAnswersAwaited--;
                    }

                    @Override
                    public void onError(Object error) {
                        say("account: profile read error " + error);
                        accountAnswersAwaited--;
                    }

                    @Override
                    public void onCancel(Object cancel) {
                        say("account: profile read cancelled");
                        accountAnswersAwaited--;
                    }
                });
            }

            @Override
            public void onError(Object error) {
                say("account: profile set error " + error);
                accountAnswersAwaited--;
            }

            @Override
            public void onCancel(Object cancel) {
                say("account: profile set cancelled");
                accountAnswersAwaited--;
            }
        });
    }

    /** With the account app installed: its service tells the signed-in account, and it keeps the fingerprint flag. */
    void accountApp() {
        final GioneeAccount account = GioneeAccount.getInstance(this);
        // Reset before the request so the launcher's wait ends only on this request's answer.
        loginInfoAnswered = false;
        say("account: ask the account app for the login info");
        // Every branch, including not signed in and error, goes through answered, so the flag is
        // set whatever kind of login the app reports.
        account.getLoginInfo(new GetLoginInfoListener() {
            @Override
            public void onPhoneLogin(LoginInfo info) {
                answered("phone login " + info.getName() + ", user id " + info.getUid());
            }

            @Override
            public void onSinaWeiBoLogin(LoginInfo info) {
                answered("weibo login " + info.getName());
            }

            @Override
            public void onQQLogin(LoginInfo info) {
                answered("qq login " + info.getName());
            }

            @Override
            public void onEmailLogin(LoginInfo info) {
                answered("email login " + info.getName());
            }

            @Override
            public void onUnKownLogin(LoginInfo info) {
                answered("login " + info.getName());
            }

            @Override
            public void onUnLogin() {
                answered("not signed in");
            }

            @Override
            public void onError(Object error) {
                answered("error " + error);
            }
        });
        // Prints the flag before and after setting it, so the output shows whether the set took
        // effect.
        say("account: fingerprint bound " + account.isFingerPrintBinded() + "; bind it");
        account.setFingerPrintBinded();
        say("account: fingerprint bound " + account.isFingerPrintBinded());
    }

    /**
     * The single place that sets loginInfoAnswered, after printing the app's answer.
     */
    private void answered(String text) {
        say("account: the account app answers " + text);
        loginInfoAnswered = true;
    }

    void logout() {
        // Logs out of this app id only, then prints whether the account is still signed in as
        // reported by isAccountLogin.
        GioneeAccount.getInstance(this).logoutByAppid(APP_ID, this);
        say("account: logged out of " + APP_ID + ", still signed in there: "
                + GioneeAccount.getInstance(this).isAccountLogin());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are both handed to the statistics agent. The launcher relies on the
        // pause to start the upload it later reads back.
        ZaltaViaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZaltaViaAgent.onPause(this);
    }
}
