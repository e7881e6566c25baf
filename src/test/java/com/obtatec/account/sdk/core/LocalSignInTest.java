/*
 * Drives the SDK's standalone sign-in with the account app left uninstalled, so the SDK shows its
 * own SDKLoginActivity; the tests fill that screen in and tap it. AccountHost pumps the looper and
 * the screens until the listener answers, and each result is checked by its kind and by its JSON
 * text.
 */
package com.obtatec.account.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's sign-in on the local path (no account app): the sign-in screen, the account server
 * stand-in, the SDK's database and the token tasks. Needs the stand-in server (stubs/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSignInTest {
    private Activity game;
    private AccountHost host;
    /**
     * answer[0] holds the kind of the last callback (ok, error or cancel) and answer[1] its
     * payload; a null kind means no callback has come yet.
     */
    private final Object[] answer = new Object[2];

    private final LoginResultListener listener = new LoginResultListener() {
        public void onSucess(Object result) { answer[0] = "ok"; answer[1] = result; }
        public void onError(Object error) { answer[0] = "error"; answer[1] = error; }
        public void onCancel(Object cancel) { answer[0] = "cancel"; answer[1] = cancel; }
    };

    @Before
    public void setUp() throws Exception {
        // Static SDK state from the previous test is cleared before anything initialises it again,
        // and the host is built after the game so the game becomes the bottom of its stack.
        AccountHost.newProcess();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GioneeAccount.inite(game.getApplicationContext());
        GnSDKCommonUtils.initStatus(); // the session fields are static: start signed out
        host = new AccountHost(game);
    }

    private void signIn(String appId) throws Exception {
        answer[0] = null;
        GioneePayAccount.getInstance(game).authenticationForStandalone(game, appId, listener, true);
        // This returns on either an answer or the sign-in screen on top, without asserting which,
        // so each caller decides what it expects; a stored sign-in answers with no screen at all.
        host.runUntil(() -> answer[0] != null || host.top(SDKLoginActivity.class) != null, 10000);
    }

    private SDKLoginActivity typeAndTap(String tn, String pt) throws Exception {
        // The fields are found by resource name through ResourceUtil; the click starts the
        // sign-in, and its result arrives only while runUntil is pumping.
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        assertNotNull("sign-in screen shown", screen);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText(tn);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText(pt);
        screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
        return screen;
    }

    private JSONObject firstSignIn(String tn, String appId) throws Exception {
        signIn(appId);
        typeAndTap(tn, "secret1");
        // Waits up to ten seconds for the listener, then parses the text of the success payload as
        // JSON.
        assertTrue(host.runUntil(() -> answer[0] != null, 10000));
        assertEquals("ok", answer[0]);
        return new JSONObject(answer[1].toString());
    }

    @Test
    public void firstSignInGoesThroughTheScreen() throws Exception {
        JSONObject result = firstSignIn("13800000001", "app-first");
        // The user and player ids must carry the prefixes U and P, the token's a field must equal
        // the app id, and the SDK must now report the same user id.
        assertTrue(result.getString("user_id").startsWith("U"));
        assertTrue(result.getString("pid").startsWith("P"));
        assertEquals("app-first", result.getJSONObject("token").getString("a"));
        assertEquals(result.getString("user_id"), GioneeAccount.getInstance(game).getUserId());
    }

    @Test
    public void signInAgainNeedsNoScreen() throws Exception {
        JSONObject first = firstSignIn("13800000002", "app-again");
        // Clearing screens first means the final check sees only the second sign-in, which must
        // return the same user, player and token without showing SDKLoginActivity.
        host.screens.clear();
        signIn("app-again");
        assertTrue(host.runUntil(() -> answer[0] != null, 10000));
        assertEquals("ok", answer[0]);
        JSONObject again = new JSONObject(answer[1].toString());
        assertEquals(first.getString("user_id"), again.getString("user_id"));
        assertEquals(first.getString("pid"), again.getString("pid"));
        assertEquals(first.getJSONObject("token").toString(), again.getJSONObject("token").toString());
        assertFalse(host.screens.contains("SDKLoginActivity"));
    }

    @Test
    public void tokenForAnotherAppId() throws Exception {
        JSONObject first = firstSignIn("13800000003", "app-a");
        answer[0] = null;
        // While signed in for app-a, asks for a token for app-b: the user must be the same, and
        // the token's a field must now be app-b.
        GioneeAccount.getInstance(game).getTokenByAppID(game, "", "app-a", "app-b", listener);
        assertTrue(host.runUntil(() -> answer[0] != null, 10000));
        assertEquals("ok", answer[0]);
        JSONObject token = new JSONObject(answer[1].toString());
        assertEquals(first.getString("user_id"), token.getString("user_id"));
        assertEquals("app-b", token.getJSONObject("token").getString("a"));
    }

    @Test
    public void logoutClearsTheSignIn() throws Exception {
        firstSignIn("13800000004", "app-out");
        GioneeAccount.getInstance(game).logoutByAppid("app-out", game);
        // After logout, the app id is no longer signed in and the user id is null, so the next
        // sign-in must show the screen again.
        assertFalse(GioneeCoreAccount.getInstance().isAccountLoginByAppid("app-out"));
        assertEquals(null, GioneeAccount.getInstance(game).getUserId());
        signIn("app-out");
        assertNotNull("signs in through the screen again", host.top(SDKLoginActivity.class));
    }

    @Test
    public void wrongPasswordIsToldOnTheScreen() throws Exception {
        firstSignIn("13800000005", "app-pw");
        GioneeAccount.getInstance(game).logoutByAppid("app-pw", game);
        signIn("app-pw");
        // The account is signed in once with secret1 and logged out, and then a wrong password is
        // typed for the same number.
        final SDKLoginActivity screen = typeAndTap("13800000005", "wrong");
        final TextView error = (TextView) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_error"));
        // The wait ends once the error view becomes visible; the listener must not have been
        // called, and the screen stays open for another try.
        assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertEquals(screen.getString(ResourceUtil.getStringId("gn_account_account_or_password_error")), error.getText().toString());
        assertEquals(null, answer[0]);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backOnTheScreenCancels() throws Exception {
        signIn("app-cancel");
        // Pressing back on the sign-in screen must make the listener report cancel.
        host.top(SDKLoginActivity.class).onBackPressed();
        assertTrue(host.runUntil(() -> answer[0] != null, 10000));
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void serverDownIsAnError() throws Exception {
        signIn("app-down");
        // The setting is switched only after the screen is shown, so only the tap's request goes
        // to the dead port; the finally block restores it whatever the outcome.
        GNAccountSDKApplication.setPRO_ENV(false); // the https port becomes 6443, where nothing listens
        try {
            typeAndTap("13800000007", "secret1");
            assertTrue(host.runUntil(() -> answer[0] != null, 15000));
        } finally {
            GNAccountSDKApplication.setPRO_ENV(true);
        }
        assertEquals("error", answer[0]);
        // The error payload must be an ErrorInfo whose code is 91001.
        assertEquals(91001, ((ErrorInfo) answer[1]).getCode());
    }
}
