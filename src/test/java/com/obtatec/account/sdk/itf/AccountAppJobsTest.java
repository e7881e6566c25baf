/*
 * Robolectric tests of the account jobs that the SDK hands to a separately installed account app.
 * Each job is checked through the listener it answers and the screens the host records. setUp
 * starts a fresh host process and game activity, and most tests then install the app with
 * host.installAccountApp and sign in by typing into its sign-in screen through type and signIn.
 * Every listener reports into tell; answer waits for the first report, returns its callback name
 * and clears the list, while value keeps the object of the latest report. Without the install
 * step, the tests expect the SDK to answer with errors or cancels instead of blocking.
 */
package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.obtatec.account.activity.AccountInfoActivity;
import com.obtatec.account.app.AccountApp;
import com.obtatec.account.app.AccountAppService;
import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs that only the account app answers, on its stand-in (stubs/java,
 * com.obtatec.account.app and .activity), which the host installs; and what they answer when the
 * app is absent. Needs the stand-in server (stubs/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAppJobsTest {
    /** A game hands its activity results to the SDK, as GamePlatform.onActivityResult does. */
    public static class Game extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            GioneeAccount.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private Activity game;
    private AccountHost host;
    private GioneeAccount account;
    /**
     * Callback names in arrival order; answer reads the first and empties the list.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Object from the most recent callback; when more than one report is pending it belongs to the
     * last one, not to the first that answer returns.
     */
    private Object value;

    private void tell(String callback, Object v) {
        told.add(callback);
        value = v;
    }

    private String answer() throws Exception {
        // Fails the test if no listener reports within 15 seconds.
        assertTrue("listener answered", host.runUntil(() -> !told.isEmpty(), 15000));
        String first = told.get(0);
        told.clear();
        return first;
    }

    /**
     * Each listener maps its callbacks to short names shared across listener types: onSucess,
     * onSuccess and onComplete all become "ok".
     */
    private final LoginResultListener login = new LoginResultListener() {
        public void onSucess(Object r) { tell("ok", r); }
        public void onError(Object e) { tell("error", e); }
        public void onCancel(Object c) { tell("cancel", c); }
    };
    private final VerifyListener verify = new VerifyListener() {
        public void onSucess(Object r) { tell("ok", r); }
        public void onCancel(Object c) { tell("cancel", c); }
    };
    private final ResultListener result = new ResultListener() {
        public void onSuccess(Object r) { tell("ok", r); }
        public void onFail(Object e) { tell("fail", e); }
    };
    private final AmiAccResultListener amiResult = new AmiAccResultListener() {
        public void onComplete(Object r) { tell("ok", r); }
        public void onError(Object e) { tell("error", e); }
    };
    private final GetLoginInfoListener loginInfo = new GetLoginInfoListener() {
        // The phone callback reports only the account name, so tests compare value with the number
        // typed at sign-in.
        public void onPhoneLogin(LoginInfo l) { tell("phone", l.getName()); }
        public void onSinaWeiBoLogin(LoginInfo l) { tell("weibo", l); }
        public void onQQLogin(LoginInfo l) { tell("qq", l); }
        public void onEmailLogin(LoginInfo l) { tell("email", l); }
        public void onUnKownLogin(LoginInfo l) { tell("unknown", l); }
        public void onUnLogin() { tell("unlogin", null); }
        public void onError(Object e) { tell("error", e); }
    };

    @Before
    public void setUp() throws Exception {
        AccountHost.newProcess();
        game = Robolectric.buildActivity(Game.class).setup().get();
        // The SDK is initialized with the application context and its status reset before the host
        // wraps the activity and the instance for that activity is fetched.
        GioneeAccount.inite(game.getApplicationContext());
        GnSDKCommonUtils.initStatus();
        host = new AccountHost(game);
        account = GioneeAccount.getInstance(game);
    }

    /** Types into the sign-in or password screen on top and taps its button. */
    private void type(String tn, String pt) throws Exception {
        // Waits up to 10 seconds for SDKLoginActivity on top; the password prompts of the logout
        // and verify flows are found through this class as well.
        assertTrue("screen shown", host.runUntil(() -> host.top(SDKLoginActivity.class) != null, 10000));
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        EditText accountEt = (EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"));
        // A null account leaves the field untouched, for prompts that already know the account and
        // ask only for the password.
        if (tn != null) {
            accountEt.setText(tn);
        }
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText(pt);
        screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
    }

    /** The app installed, and signed in on its sign-in screen (login(Activity, int)); the user id. */
    private String installAndSignIn(String tn) throws Exception {
        host.installAccountApp();
        return signIn(tn);
    }

    private String signIn(String tn) throws Exception {
        // Request code 1 opens the sign-in screen; the password is always secret1, and the user id
        // is read only after the screen closes and the SDK reports a login.
        account.login(game, 1);
        type(tn, "secret1");
        assertTrue(host.runUntil(() -> host.top(SDKLoginActivity.class) == null, 10000));
        assertTrue(account.isAccountLogin());
        return account.getUserId();
    }

    private void closeTop() throws Exception {
        // Finishes the top activity, then runs the loop for 100 ms with a condition that never
        // holds, only so the finish is processed.
        host.top(Activity.class).finish();
        host.runUntil(() -> false, 100);
    }

    @Test
    public void getLoginInfoAnswersThePhoneLogin() throws Exception {
        installAndSignIn("13900000101");
        account.getLoginInfo(loginInfo);
        // The phone callback's value is the name, which equals the typed number.
        assertEquals("phone", answer());
        assertEquals("13900000101", value);
    }

    @Test
    public void logoutGoesThroughTheApp() throws Exception {
        String uid = installAndSignIn("13900000102");
        // Logging out through the app first shows its authentication screen, which asks for the
        // password again.
        account.callLoginOut(game, uid, verify);
        assertTrue(host.runUntil(() -> host.screens.contains("AuthenticationActivity"), 10000));
        type(null, "secret1");
        assertEquals("ok", answer());
        assertFalse(account.isAccountLogin());
        // Signs in again to check that plain logout also ends the session; the wait is needed
        // because it completes asynchronously.
        account.login(game, 1);
        type("13900000102", "secret1");
        assertTrue(host.runUntil(() -> account.isAccountLogin(), 10000));
        account.logout(game);
        assertTrue(host.runUntil(() -> !account.isAccountLogin(), 10000));
    }

    @Test
    public void verifyAsksTheAppForThePassword() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setUid(installAndSignIn("13900000103"));
        info.setName("13900000103");
        // verify shows a password prompt, verifyHide checks the password set on the info with no
        // screen, and securityCheck answers without input; none of them signs the account out.
        account.verify(game, info, verify);
        type(null, "secret1");
        assertEquals("ok", answer());
        info.setPt("secret1");
        account.verifyHide(game, info, verify);
        assertEquals("ok", answer());
        account.securityCheck(game, verify);
        assertEquals("ok", answer());
        assertTrue(account.isAccountLogin());
    }

    @Test
    public void wrongPasswordOnVerifyIsACancel() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setUid(installAndSignIn("13900000104"));
        info.setName("13900000104");
        // A wrong password answers onCancel, not an error, both on the screen and on the hidden
        // path; the hidden path's cancel value is 0.
        account.verifyForSP(game, info, verify);
        type(null, "wrong");
        assertEquals("cancel", answer());
        info.setPt("wrong");
        account.verifyHide(game, info, verify);
        assertEquals("cancel", answer());
        assertEquals(0, value);
    }

    private void logout() throws Exception {
        account.logout(game);
        assertTrue(host.runUntil(() -> !account.isAccountLogin(), 10000));
    }

    @Test
    public void portraitUploadThenReadThroughTheApp() throws Exception {
        // Before the app is installed, the upload answers with an error.
        account.uploadPotrait(game, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), amiResult);
        assertEquals("error", answer());
        host.installAccountApp();
        // Two accounts upload portraits 3 and 4 pixels wide, so the width read back shows whose
        // portrait it is.
        for (int i = 0; i < 2; i++) {
            int width = 3 + i;
            signIn(i == 0 ? "13900000105" : "13900000109");
            account.uploadPotrait(game, Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888), amiResult);
            assertEquals("ok", answer());
            account.getCurrentPortrait(game, amiResult);
            assertEquals("ok", answer());
            assertEquals(width, ((Bitmap) value).getWidth());
            logout();
        }
        // Signing the first account in again must give width 3, not the 4 the second account
        // uploaded later.
        signIn("13900000105");
        account.getCurrentPortrait(game, amiResult);
        assertEquals("ok", answer());
        assertEquals("the first account's own", 3, ((Bitmap) value).getWidth());
    }

    @Test
    public void userRankAndTheAppsFunctions() throws Exception {
        host.installAccountApp();
        account.getUrInfo(game, amiResult);
        assertEquals("signed out", "error", answer());
        // Gives the account ending in 110 a gv of 150 on the server before it signs in.
        GameHost.fetch("http://passport.account.example/stub/account?tn=13900000110&gv=150", null);
        // Each row holds an account suffix, the expected ur and the expected gv: suffix 106 signs
        // in as 13900000106 and must read ur 10 and gv 0, suffix 110 ur 20 and gv 150.
        for (int[] rank : new int[][] {{106, 10, 0}, {110, 20, 150}}) {
            signIn("13900000" + rank[0]);
            account.getUrInfo(game, amiResult);
            assertEquals("ok", answer());
            assertEquals(rank[1], ((LoginInfo) value).getUr());
            assertEquals(rank[2], ((LoginInfo) value).getGv());
            assertEquals(3, ((LoginInfo) value).getUrConfigs().size());
            // getLocalUrInfo must agree with the gv just fetched.
            assertEquals(rank[2], account.getLocalUrInfo(game).getGv());
            logout();
        }
        // Every Function value must be reported as present while the app is installed.
        for (Function function : Function.values()) {
            assertTrue(function.name(), account.isFunctionExist(game, function));
        }
        // Making the app's service unbindable turns the next rank request into an error rather
        // than a hang.
        shadowOf(game.getApplication()).declareComponentUnbindable(new ComponentName(AccountApp.PACKAGE, AccountAppService.class.getName()));
        account.getUrInfo(game, amiResult);
        assertEquals("the app's service can't be bound", "error", answer());
    }

    @Test
    public void fingerprintFlagIsKeptByTheApp() throws Exception {
        host.installAccountApp();
        // The fingerprint flag starts unset after a fresh install; once set, both getters report
        // true, and clearing makes isFPBinded false.
        assertFalse(account.isFingerPrintBinded());
        account.setFingerPrintBinded();
        assertTrue(account.isFingerPrintBinded());
        assertTrue(account.isFPBinded());
        account.clearFingerPrintBindedStatus();
        assertFalse(account.isFPBinded());
    }

    @Test
    public void theAppsScreensOpen() throws Exception {
        host.installAccountApp();
        // The listener form of the sign-in screen answers with a LoginInfo that carries a token.
        account.openLoginActivity(game, "app-screens", login);
        type("13900000107", "secret1");
        assertEquals("ok", answer());
        assertNotNull(((LoginInfo) value).getToken());
        Runnable[] opens = {() -> account.openLoginActivity(game), () -> account.openRegisterActivity(game),
                () -> account.login(game, 2), () -> account.authenticate("13900000107", game, 3),
                () -> account.toAccountInfoActivity(game), () -> account.toPersonalActivity(game),
                () -> account.openForgetPasswordView(game), () -> account.openModifyPasswordView(game),
                () -> account.openModifyPhoneNumberView(game)};
        // Cleared so that only screens from the nine opens below are recorded.
        host.screens.clear();
        for (Runnable open : opens) {
            // Each open must add a recorded screen within 5 seconds; closeTop removes it before
            // the next, so screens do not stack.
            int shown = host.screens.size();
            open.run();
            assertTrue(host.runUntil(() -> host.screens.size() > shown, 5000));
            closeTop();
        }
        // Screens in call order: the three sign-in opens show LoginActivity, authenticate shows
        // AuthenticationActivity, and the five account and password views share
        // AccountInfoActivity.
        assertEquals(Arrays.asList("LoginActivity", "LoginActivity", "LoginActivity", "AuthenticationActivity",
                "AccountInfoActivity", "AccountInfoActivity", "AccountInfoActivity", "AccountInfoActivity",
                "AccountInfoActivity"), host.screens);
        // The notifications answer with toasts; the 100 ms run lets each toast post before it is
        // read.
        account.notifyLogined(game, "app-screens");
        host.runUntil(() -> false, 100);
        assertEquals("Signed in to app-screens", ShadowToast.getTextOfLatestToast());
        account.notifyRegistered(game, "13900000107", "secret1");
        host.runUntil(() -> false, 100);
        assertEquals("Registered 13900000107", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerAnswersAndSyncIsLeftToTheApp() throws Exception {
        String uid = installAndSignIn("13900000108");
        // A phone sign-in has no e-mail name, and the fingerprint-bound login info matches the
        // signed-in uid and number.
        assertNull(account.getEmailname());
        assertEquals(uid, account.getFpBindedLoginInfo().getUid());
        assertEquals("13900000108", account.getFpBindedLoginInfo().getName());
        assertTrue(account.hasCleartextPdAccountLogin());
        // Syncing and logging in from another installed SDK both answer fail.
        account.syncAccount(game, "app-sync", result);
        assertEquals("fail", answer());
        account.loginAccountFromAPkInstalledAccountSDK(game, "app-sync", result);
        assertEquals("fail", answer());
    }

    @Test
    public void signedOutAppAnswersUnlogin() throws Exception {
        host.installAccountApp();
        // With the app installed but signed out, getLoginInfo answers onUnLogin and the provider
        // queries answer null or false.
        account.getLoginInfo(loginInfo);
        assertEquals("unlogin", answer());
        assertFalse(account.isAccountLogin());
        assertNull(account.getFpBindedLoginInfo());
        assertFalse(account.hasCleartextPdAccountLogin());
    }

    @Test
    public void appAbsentAnswersInsteadOfHanging() throws Exception {
        // Without the app, getLoginInfo errors, verifyHide cancels, and the listener form of the
        // sign-in screen errors with ERROR_VERSION_NOT_SUPPORT, each answering within the wait.
        account.getLoginInfo(loginInfo);
        assertEquals("error", answer());
        LoginInfo info = new LoginInfo();
        info.setUid("U1");
        info.setPt("secret1");
        account.verifyHide(game, info, verify);
        assertEquals("cancel", answer());
        account.openLoginActivity(game, "app-absent", login);
        assertEquals("error", answer());
        assertEquals(GioneeAccount.ERROR_VERSION_NOT_SUPPORT, value);
    }
}
