/*
 * Signs in through the SDK's own screen and then calls the game-facing account methods, each of
 * which answers through a listener, while AccountHost pumps the looper until a listener has
 * spoken. Every callback is recorded into told; answer() waits for the first one and returns its
 * kind, and value keeps the payload of the latest. Each test starts from cleared static SDK state
 * and uses its own phone number and app id.
 */
package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account API a game calls with the account app absent, answered by the SDK's own
 * core after the local sign-in. Needs the stand-in server (stubs/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAccountApiTest {
    private Activity game;
    private AccountHost host;
    private GioneeAccount account;
    /** Every answer a listener gives, as "callback:value". */
    private final List<String> told = new ArrayList<>();
    /**
     * The payload of the most recent callback; tests read it after answer().
     */
    private Object value;

    private void tell(String callback, Object v) {
        told.add(callback + ":" + v);
        value = v;
    }

    /**
     * Called before each API call, so that answer() and value see only that call's callbacks.
     */
    private void reset() {
        told.clear();
        value = null;
    }

    private String answer() throws Exception {
        assertTrue("listener answered", host.runUntil(() -> !told.isEmpty(), 15000));
        // Waits up to 15 seconds for any callback and returns the kind of the first one, that is,
        // the text before its first colon.
        return told.get(0).split(":")[0];
    }

    /**
     * The shared listeners map every callback to ok, error or cancel, so a test can match the kind
     * without knowing the listener's type.
     */
    private final LoginResultListener login = new LoginResultListener() {
        public void onSucess(Object r) { tell("ok", r); }
        public void onError(Object e) { tell("error", e); }
        public void onCancel(Object c) { tell("cancel", c); }
    };
    private final GetInfoListener info = new GetInfoListener() {
        public void onSucess(Object r) { tell("ok", r); }
        public void onError(Object e) { tell("error", e); }
    };
    private final AmiAccResultListener result = new AmiAccResultListener() {
        public void onComplete(Object r) { tell("ok", r); }
        public void onError(Object e) { tell("error", e); }
    };

    @Before
    public void setUp() throws Exception {
        // Static SDK state from the previous test is cleared before the game and the SDK are set
        // up again.
        AccountHost.newProcess();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GioneeAccount.inite(game.getApplicationContext());
        GnSDKCommonUtils.initStatus();
        host = new AccountHost(game);
        account = GioneeAccount.getInstance(game);
        // the host binds this app's own AccountService for the tasks that ask for it
        shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(game, AccountService.class),
                Robolectric.buildService(AccountService.class).create().get().onBind(new Intent()));
    }

    private JSONObject signIn(String tn, String appId) throws Exception {
        reset();
        GioneePayAccount.getInstance(game).authenticationForStandalone(game, appId, login, true);
        // Unlike LocalSignInTest, this assumes the screen appears: if the top is not an
        // SDKLoginActivity, screen is null and the next line throws.
        host.runUntil(() -> host.top(SDKLoginActivity.class) != null, 10000);
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText(tn);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText("secret1");
        screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
        // The password is always secret1, and a success is parsed into JSON holding user_id, pid
        // and token.
        assertEquals("ok", answer());
        return new JSONObject(value.toString());
    }

    @Test
    public void loginState() throws Exception {
        String uid = signIn("13900000001", "app-state").getString("user_id");
        assertTrue(account.isAccountLogin());
        assertTrue(account.isMainAccountLogin(game));
        assertEquals("13900000001", account.getUsername());
        assertEquals(uid, account.getUserId());
        assertEquals(uid, account.getMainAccountBiInfo(game).get("u"));
        // After the synchronous checks, the same state is asked for through the listener-based
        // form, which must answer ok.
        reset();
        account.isAccountLogin(login);
        assertEquals("ok", answer());
        reset();
        // This form takes the package name and the app id; for the signed-in app id it must call
        // onLogin.
        account.isAccountLoginByAppid(game, game.getPackageName(), "app-state", new IsLoginedListener() {
            public void onLogin() { tell("login", null); }
            public void onUnLogin() { tell("unlogin", null); }
            public void onError(Object e) { tell("error", e); }
        });
        assertEquals("login", answer());
    }

    @Test
    public void accountInfoForTheGame() throws Exception {
        JSONObject signedIn = signIn("13900000002", "app-info");
        reset();
        // getBiInfo, given an empty first argument and the app id, must return the signed-in user
        // and player ids.
        account.getBiInfo(game, "", "app-info", info);
        assertEquals("ok", answer());
        assertEquals(signedIn.getString("user_id"), ((BiInfo) value).getUid());
        assertEquals(signedIn.getString("pid"), ((BiInfo) value).getPlayerId());
        reset();
        account.getUserId(game, game.getPackageName(), "app-info", info);
        assertEquals("ok", answer());
        assertEquals(signedIn.getString("user_id"), value);
        reset();
        // A phone sign-in must come back through onPhoneLogin with the phone number as its name;
        // every other callback records a kind that fails the check.
        account.getMainLoginInfo(game, new GetLoginInfoListener() {
            public void onPhoneLogin(LoginInfo l) { tell("phone", l.getName()); }
            public void onSinaWeiBoLogin(LoginInfo l) { tell("weibo", l); }
            public void onQQLogin(LoginInfo l) { tell("qq", l); }
            public void onEmailLogin(LoginInfo l) { tell("email", l); }
            public void onUnKownLogin(LoginInfo l) { tell("unknown", l); }
            public void onUnLogin() { tell("unlogin", null); }
            public void onError(Object e) { tell("error", e); }
        });
        assertEquals("phone", answer());
        assertEquals("13900000002", value);
    }

    @Test
    public void profileSetThenRead() throws Exception {
        String uid = signIn("13900000003", "app-profile").getString("user_id");
        // The nickname set through Md must be read back by getUserProfile for the same app id and
        // user.
        Md md = new Md();
        md.setNim("Hero");
        reset();
        account.setUserProfile(game, "app-profile", uid, md, new SetUserProfileListener() {
            public void onComplete(Object r) { tell("ok", r); }
            public void onError(Object e) { tell("error", e); }
            public void onCancel(Object c) { tell("cancel", c); }
        });
        // answer() waits here, so the write has completed before the read starts.
        assertEquals("ok", answer());
        reset();
        account.getUserProfile(game, "app-profile", uid, new GetUserProfileListener() {
            public void onComplete(Object r) { tell("ok", ((Md) r).getNim()); }
            public void onError(Object e) { tell("error", e); }
            public void onCancel(Object c) { tell("cancel", c); }
        });
        assertEquals("ok", answer());
        assertEquals("Hero", value);
    }

    @Test
    public void portraitRankAndGvc() throws Exception {
        signIn("13900000004", "app-rank");
        reset();
        // The expected answers without the account app: a Bitmap portrait, a LoginInfo whose getUr
        // matches GNAccountSDKApplication's, PERSONAL_ACTIVITY reported absent, and a Bundle from
        // refreshGvc.
        account.getCurrentPortrait(game, result);
        assertEquals("ok", answer());
        assertTrue(value instanceof Bitmap);
        reset();
        account.getUrInfo(game, result);
        assertEquals("ok", answer());
        assertEquals(GNAccountSDKApplication.getInstance().getUr(), ((LoginInfo) value).getUr());
        assertFalse(account.isFunctionExist(game, Function.PERSONAL_ACTIVITY));
        reset();
        account.refreshGvc(game, new RefreshGvcListener() {
            public void onSucess(Object r) { tell("ok", r); }
            public void onError(Object e) { tell("error", e); }
        });
        assertEquals("ok", answer());
        assertTrue(value instanceof Bundle);
    }

    @Test
    public void silentSignInThroughOwnService() throws Exception {
        String uid = signIn("13900000005", "app-silent").getString("user_id");
        ResultListener sync = new ResultListener() {
            public void onSuccess(Object r) { tell("ok", r); }
            public void onFail(Object e) { tell("fail", e); }
        };
        reset();
        // Signs a second app id in with a number and a password and no screen; afterwards the core
        // must report app-pt as signed in, and syncAccount must succeed for it.
        GioneePayAccount.getInstance(game).callPhoneAutoLoginPtTask(game, "app-pt", "13900000005", "secret1", sync);
        assertEquals("ok", answer());
        assertTrue(GioneeCoreAccount.getInstance().isAccountLoginByAppid("app-pt"));
        reset();
        account.syncAccount(game, "app-pt", sync);
        assertEquals("ok", answer());
        reset();
        // No wait follows this call, so the listener must run before the call returns; otherwise
        // value is still null and the next line throws.
        GioneePayAccount.getInstance(game).getLoginedPhoneNumbers(game, r -> tell("ok", r));
        assertTrue(((List<?>) value).contains("13900000005"));
        // The binder of a freshly created AccountService, used through its AIDL interface, must
        // return the token JSON of the first app id for the same user.
        GNAccountInterface service = GNAccountInterface.Stub.asInterface(
                Robolectric.buildService(AccountService.class).create().get().onBind(new Intent()));
        JSONObject token = new JSONObject(service.getInfo("app-silent"));
        assertEquals(uid, token.getString("user_id"));
        assertEquals("app-silent", token.getJSONObject("token").getString("a"));
    }

    @Test
    public void serviceBoundInAColdProcessInitsTheSdk() throws Exception {
        String uid = signIn("13900000009", "app-cold").getString("user_id");
        // Clears the SDK's static state and its session after the sign-in, as a process restart
        // would; a newly bound service's getInfo must then find the user again without an inite
        // call.
        AccountHost.newProcess();
        GNAccountSDKApplication.getInstance().setStatus(null); // no session loaded yet
        GNAccountInterface service = GNAccountInterface.Stub.asInterface(
                Robolectric.buildService(AccountService.class).create().get().onBind(new Intent()));
        assertEquals(uid, new JSONObject(service.getInfo("app-cold")).getString("user_id"));
    }

    @Test
    public void broadcastsReachTheListeners() throws Exception {
        // No sign-in is needed here: the listeners are registered, and then broadcasts with the
        // SDK's actions and extras must reach them with the given user id and number.
        account.registeLoginSyncListener(new LoginStatusListener() {
            public void onLogin(String uid) { tell("login", uid); }
            public void onLoginout(String uid) { tell("logout", uid); }
        }, "app-cast");
        account.registeChangeMobileListener(new ChangeMobileListener() {
            public void onChange(Object r) { tell("change", r); }
        });
        reset();
        game.sendBroadcast(new Intent("com.obtatec.account.broadcast.loginresult")
                .putExtra("login_result", "login").putExtra("u", "U42"));
        // answer() pumps the looper, which gives the broadcast a chance to be delivered.
        assertEquals("login", answer());
        assertEquals("U42", value);
        reset();
        // The change broadcast carries the new number under newPhoneNumber and must reach the
        // change listener.
        game.sendBroadcast(new Intent("com.obtatec.changeMobileSucess").putExtra("newPhoneNumber", "13900000099"));
        assertEquals("change", answer());
    }

    @Test
    public void aChangeListenerRegisteredAgainStillHearsTheBroadcast() throws Exception {
        // With the field cleared, two registrations follow; the first recorded answer must come
        // from the second listener, and value must hold the new number.
        account.mGNAccountChangePhoneReceiver = null; // as in a new process: none registered yet
        account.registeChangeMobileListener(new ChangeMobileListener() {
            public void onChange(Object r) { tell("first", r); }
        });
        account.registeChangeMobileListener(new ChangeMobileListener() {
            public void onChange(Object r) { tell("change", r); }
        });
        reset();
        game.sendBroadcast(new Intent("com.obtatec.changeMobileSucess").putExtra("newPhoneNumber", "13900000098"));
        assertEquals("change", answer());
        assertEquals("13900000098", value);
    }

    @Test
    public void changeAccountThroughTheLocalScreen() throws Exception {
        String first = signIn("13900000006", "app-change").getString("user_id");
        reset();
        account.openChangeAccountActivity(game, "app-change", login);
        // Waits until the change screen has been pushed; the screen on top must then be an
        // SDKLoginActivity, since its fields are used below without a null check.
        host.runUntil(() -> host.screens.contains("SDKAccountChangeActivity"), 10000);
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText("13900000007");
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText("secret1");
        screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
        assertEquals("ok", answer());
        String second = new JSONObject(value.toString()).getString("user_id");
        // Signing in with a second number through the change screen must give a different user,
        // and getBiInfo must then report that second user.
        assertFalse(first.equals(second));
        reset();
        account.getBiInfo(game, "", "app-change", info);
        assertEquals("ok", answer());
        assertEquals(second, ((BiInfo) value).getUid());
    }

    @Test
    public void notSignedInIsToldOnce() throws Exception {
        // With nobody signed in, the synchronous checks give false and null, getBiInfo answers
        // error with 91021, getUserProfile answers error, and the listener form of isAccountLogin
        // answers cancel.
        assertFalse(account.isAccountLogin());
        assertEquals(null, account.getUserId());
        reset();
        account.getBiInfo(game, "", "app-none", info);
        assertEquals("error", answer());
        assertEquals(91021, value);
        reset();
        account.getUserProfile(game, "app-none", "U0", new GetUserProfileListener() {
            public void onComplete(Object r) { tell("ok", r); }
            public void onError(Object e) { tell("error", e); }
            public void onCancel(Object c) { tell("cancel", c); }
        });
        assertEquals("error", answer());
        reset();
        account.isAccountLogin(login);
        assertEquals("cancel", answer());
        // Pumps for 300 ms with a condition that never holds, so a late second callback from
        // isAccountLogin would be recorded; told, reset before that call, must still hold exactly
        // one entry.
        host.runUntil(() -> false, 300);
        assertEquals("each listener answers once", 1, told.size());
    }

    @Test
    public void serverErrorIsAnError() throws Exception {
        signIn("13900000008", "app-down");
        // The setting is switched after the sign-in, so only refreshGvc goes to the dead port, and
        // it is restored in finally whatever the outcome.
        GNAccountSDKApplication.setPRO_ENV(false); // the https port becomes 6443, where nothing listens
        try {
            reset();
            account.refreshGvc(game, new RefreshGvcListener() {
                public void onSucess(Object r) { tell("ok", r); }
                public void onError(Object e) { tell("error", e); }
            });
            assertEquals("error", answer());
        } finally {
            GNAccountSDKApplication.setPRO_ENV(true);
        }
    }
}
