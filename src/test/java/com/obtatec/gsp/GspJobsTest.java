/*
 * Calls each gsp facade as a game does: standalone trade-data, standalone, custom-channel, e-pay
 * and the unified platform. It runs against the server that `StubServerTestRunner` expects to be
 * running. Field initialisers build one resumed `Activity` and a `GspHost` for each test instance.
 * `@Before` resets `GnCommonConfig.sIsInitSuccess` and registers a new RSA key pair for a random
 * api key, so every test gets its own `privateKey`. Callbacks append outcomes to `got`, and
 * `await` polls up to 10 s for a text anywhere in it. The tests cover init, plug-in install and
 * update, orders, pay, the H5 page, login, e-pay screens and promotion.
 */
package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.demogame.StubServerTestRunner;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.epay.GnCommplatformForEPay;
import com.obtatec.gsp.promotion.MarqueeTextView;
import com.obtatec.gsp.promotion.PromotionFloatWindowService;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.standalone.GnCommplatformForStandalone;
import com.obtatec.gsp.standalone.customchannel.GnCommplatformForCustomChannelStandalone;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.pay.gsp.WalletActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The gsp platform's jobs as a game calls them (stubs/start.sh must have started the stand-in server). */
@RunWith(StubServerTestRunner.class)
public class GspJobsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity. The
     * `GspHost` constructor registers the installer activity for package-archive views.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final GspHost host = new GspHost(game);
    private final String apiKey = "gsp-" + UUID.randomUUID();
    private final StringBuffer got = new StringBuffer();
    private String privateKey;

    /** Each test is a fresh process for the platform: not initialised, no wallet. */
    @Before
    public void freshPlatform() throws Exception {
        // This flag is static and lives across tests; clearing it stops an earlier test's `init`
        // from passing a later check.
        GnCommonConfig.sIsInitSuccess = false;
        // Each test registers a fresh key pair with the order server over HTTP.
        privateKey = GspHost.registerApp(apiKey);
    }

    private GnCommplatformForStandaloneByTradeData tradeData() {
        GnCommplatformForStandaloneByTradeData tradeData = GnCommplatformForStandaloneByTradeData.getInstance(game);
        // `init` runs on every call, and the facade returned is the singleton that
        // `getInstance(game)` hands out.
        tradeData.init(game, GnEType.GAME_STANDALONE, apiKey, privateKey);
        return tradeData;
    }

    /**
     * This is an inner class of a new `AmigoPayer`. The `super` calls keep the payer's own
     * handling, then the outcome is recorded.
     */
    private AmigoPayer.MyPayCallback payCallback() {
        return new AmigoPayer(game).new MyPayCallback() {
            @Override
            public void payEnd(String payStatus) {
                super.payEnd(payStatus);
                got.append("payEnd " + payStatus + ";");
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                got.append("onError " + e.getMessage() + ";");
            }
        };
    }

    private void await(String text) throws Exception {
        // The check uses `contains` rather than `endsWith`, because several outstanding calls may
        // finish in any order.
        assertTrue(got.toString(), host.runUntil(() -> got.toString().contains(text), 10000));
    }

    @Test
    public void eachFacadeAndTheUnifiedPlatformInitialise() {
        Runnable[] inits = {() -> tradeData(),
            () -> GnCommplatformForStandalone.getInstance(game).init(game, GnEType.GAME_STANDALONE, apiKey, privateKey),
            () -> GnCommplatformForCustomChannelStandalone.getInstance(game).init(game, GnEType.GAME_STANDALONE, apiKey, privateKey),
            () -> GnCommplatformForEPay.getInstance(game).init(game, GnEType.COMMON, apiKey),
            () -> UnifiedPaymentPlatform.getInstance(game).init(game, GnEType.GAME, apiKey)};
        for (Runnable init : inits) {
            // Clearing the flag before each `init` makes the assert prove that this `init` set it.
            GnCommonConfig.sIsInitSuccess = false;
            init.run();
            assertTrue(GnCommonConfig.sIsInitSuccess);
            assertEquals(apiKey, GnCommonConfig.sGnAppId);
            // No wallet is installed in this test, so every facade must report the plug-in absent.
            assertFalse(GnCommplatformForEPay.getInstance(game).checkInstanllState(game));
        }
    }

    @Test
    public void initWithoutApiKeyOrPrivateKeyIsRefused() {
        // Each slot stays null if its call does not throw, and then the matching assert fails.
        String[] refused = new String[2];
        try {
            GnCommplatformForEPay.getInstance(game).init(game, GnEType.COMMON, null);
        } catch (RuntimeException e) {
            refused[0] = e.getMessage();
        }
        try {
            GnCommplatformForStandaloneByTradeData.getInstance(game).init(game, GnEType.GAME_STANDALONE, apiKey, "");
        } catch (RuntimeException e) {
            refused[1] = e.getMessage();
        }
        assertEquals("apiKey为空", refused[0]);
        assertEquals("rsaPrivate为空", refused[1]);
    }

    private IGnInstallListener installListener(List<GnInstanllPackageInfo> list) {
        // The listener is built with the list it installs, and reports completion or error into
        // `got`.
        return new IGnInstallListener(list) {
            @Override
            public void onComplete() {
                got.append("installed;");
            }

            @Override
            public void onError(Exception e) {
                got.append("onError " + e.getMessage() + ";");
            }
        };
    }

    @Test
    public void pluginIsCopiedAndInstalled() throws Exception {
        GnCommplatformForStandaloneByTradeData tradeData = tradeData();
        // The first entry names the wallet's package and points at a plug-in file already copied
        // onto disk.
        List<GnInstanllPackageInfo> list = tradeData.getGnInstanllPackageInfoList(game);
        assertEquals(WalletActivity.PACKAGE, list.get(0).packageName);
        assertTrue(new File(list.get(0).filePath).isFile());
        // `GspHost.Installer` opens the file and installs the package and version named inside it.
        tradeData.install(game, installListener(list), false);
        await("installed;");
        assertTrue(tradeData.checkInstanllState(game));
    }

    @Test
    public void updateIsFoundDownloadedInstalledAndThenNotOffered() throws Exception {
        GnCommplatformForStandalone standalone = GnCommplatformForStandalone.getInstance(game);
        standalone.init(game, GnEType.GAME_STANDALONE, apiKey, privateKey);
        // The wallet is installed at the config version, so the update check below finds the newer
        // `4.1.0.a`.
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        final String[] info = new String[1];
        final List<GnInstanllPackageInfo> downloaded = new ArrayList<>();
        IGnCheckUpdateListener check = new IGnCheckUpdateListener() {
            public boolean isCancel() {
                return false;
            }

            // The version info string is kept so the download listener can hand it back through
            // `getCurrentVersionInfo`.
            public void onNewVesion(String currentVersionInfo) {
                info[0] = currentVersionInfo;
                got.append("new;");
            }

            public void onNoNewVesion() {
                got.append("none;");
            }

            public void onError(Exception e) {
                got.append("onError " + e.getMessage() + ";");
            }
        };
        standalone.checkUpdate(game, check);
        await("new;");
        assertEquals("4.1.0.a", new JSONObject(info[0]).getString("version"));
        standalone.download(game, new IGnDownloadListener() {
            public String getCurrentVersionInfo() {
                return info[0];
            }

            public boolean isCancel() {
                return false;
            }

            public void onComplete(List<GnInstanllPackageInfo> list) {
                downloaded.addAll(list);
                // Records whether the downloaded file is non-empty, so the wait below needs
                // `downloaded true;`.
                got.append("downloaded " + (new File(list.get(0).filePath).length() > 0) + ";");
            }

            public void onError(Exception e) {
                got.append("onError " + e.getMessage() + ";");
            }
        });
        await("downloaded true;");
        // Installing from the downloaded list makes the installer read `4.1.0.a` from that file,
        // as the next assert checks.
        standalone.install(game, installListener(downloaded), false);
        await("installed;");
        assertEquals("4.1.0.a", game.getPackageManager().getPackageInfo(WalletActivity.PACKAGE, 0).versionName);
        // The same listener is used again; with the offered version now installed, the check
        // answers `none;`.
        standalone.checkUpdate(game, check);
        await("none;");
    }

    @Test
    public void ordersAreCreatedOnTheOrderServerByEachFacade() throws Exception {
        // Order numbers embed the api key, so each facade's returned order info can be recognised
        // as its own.
        tradeData().createOrder(game, new IGnCreateOrderByTradeDataListener(
                new CreateOrderForStandaloneByTradeData("t-" + apiKey, "Gems", "6.00", "ALIPAY")) {
            public void onComplete(GnOrderInfo order) {
                got.append("trade " + order.getOrderInfo().contains("t-" + apiKey) + ";");
            }

            public void onError(Exception e) {
                got.append("onError " + e.getMessage() + ";");
            }
        });
        // Within the loop, each facade is initialised right before its own `createOrder` call.
        for (String kind : new String[] {"standalone", "channel"}) {
            CreateOrderForStandalone order = new CreateOrderForStandalone(kind + "-" + apiKey, "Gems", "6.00");
            IGnCreateOrderListener listener = new IGnCreateOrderListener(order) {
                public void onComplete(GnOrderInfo info) {
                    got.append(kind + " " + info.getOrderInfo().contains(kind + "-" + apiKey) + ";");
                }

                public void onError(Exception e) {
                    got.append("onError " + e.getMessage() + ";");
                }
            };
            if (kind.equals("standalone")) {
                GnCommplatformForStandalone.getInstance(game).init(game, GnEType.GAME_STANDALONE, apiKey, privateKey);
                GnCommplatformForStandalone.getInstance(game).createOrder(game, order, listener);
            } else {
                GnCommplatformForCustomChannelStandalone.getInstance(game).init(game, GnEType.GAME_STANDALONE, apiKey, privateKey);
                GnCommplatformForCustomChannelStandalone.getInstance(game).createOrder(game, order, listener);
            }
        }
        // The three waits use `contains`, so the completions may arrive in any order.
        await("trade true;");
        await("standalone true;");
        await("channel true;");
    }

    @Test
    public void ordersTheServerRefusesReachOnError() throws Exception {
        // A second key pair is registered under another api key. Signing this test's orders with
        // its private key makes the server answer `bad sign`.
        String otherKey = GspHost.registerApp("other-" + apiKey);
        GnCommplatformForStandaloneByTradeData tradeData = tradeData();
        // First an empty subject signed with the right key, then a valid subject signed with the
        // other key.
        for (String[] order : new String[][] {{"", privateKey}, {"Gems", otherKey}}) {
            // The static `sRsaPrivate` is swapped directly, so the order created next is signed
            // with this key.
            GnCommplatformForStandaloneByTradeData.sRsaPrivate = order[1];
            tradeData.createOrder(game, new IGnCreateOrderByTradeDataListener(
                    new CreateOrderForStandaloneByTradeData(UUID.randomUUID().toString(), order[0], "6.00", "ALIPAY")) {
                public void onComplete(GnOrderInfo info) {
                    got.append("created;");
                }

                public void onError(Exception e) {
                    // `GnException` messages are recorded bare; any other exception is recorded
                    // through its `toString`, which includes its class name.
                    got.append("onError " + (e instanceof GnException ? e.getMessage() : e) + ";");
                }
            });
        }
        await("missing subject");
        await("bad sign");
        // Neither order may have been created.
        assertFalse(got.toString().contains("created;"));
    }

    @Test
    public void payOfEachFacadeGoesThroughTheGateToTheWallet() throws Exception {
        // With no wallet, the gate shows its download dialog. Tapping re-download starts the
        // installer, and the installed wallet then ends the pay with 6001.
        tradeData().pay(game, "{\"out_order_no\":\"o1\",\"submit_time\":\"20260101000000\"}", payCallback());
        assertTrue(host.runUntil(() -> host.tapDialog(GnPublic.id.re_download_button), 10000));
        await("payEnd 6001;");
        assertTrue(host.screens.contains("Installer"));
        GnOrderInfo order = new GnOrderInfo("o2", "20260101000000");
        GnCommplatformForStandalone.getInstance(game).pay(game, order, payCallback());
        GnCommplatformForStandalone.getInstance(game).onResume();
        GnCommplatformForCustomChannelStandalone.getInstance(game).pay(game, order, payCallback(), GnECustomChannel.WECHAT, "cp-user");
        // Splitting with limit -1 keeps trailing empty parts, so `a;a;a;` split on `a;` gives 4
        // parts. A length of 4 therefore means exactly three `payEnd 6001;`, one for each facade.
        assertTrue(host.runUntil(() -> got.toString().split("payEnd 6001;", -1).length == 4, 10000));
    }

    @Test
    public void aWalletAboveTheConfigVersionByATwoDigitPartPassesTheGate() throws Exception {
        // The test's name claims this version is above the config version by a two-digit part; the
        // gate must let the pay through to the wallet, which answers 6001.
        GspHost.installWallet(game.getApplication(), "4.0.10.a");
        tradeData().pay(game, "{\"out_order_no\":\"o3\",\"submit_time\":\"20260101000000\"}", payCallback());
        await("payEnd 6001;");
    }

    @Test
    public void gateRefusesWhenThePluginIsAbsentAndTheDownloadIsCancelled() throws Exception {
        // Test mode without the bundled assets leaves no local plug-in, so the gate offers a
        // download. The `finally` block restores both flags because the singleton outlives the
        // test.
        GnCheckWorkMode.getInstance().mIsTestMode = true;
        GnCheckWorkMode.getInstance().mIsLoadAssetsGSP = false;
        try {
            tradeData().pay(game, "{}", payCallback());
            assertTrue(host.runUntil(() -> host.tapDialog(GnPublic.id.cancel_button), 10000));
            await("onError 请先安装Amigo Play安全插件;");
        } finally {
            GnCheckWorkMode.getInstance().mIsTestMode = false;
            GnCheckWorkMode.getInstance().mIsLoadAssetsGSP = true;
        }
    }

    private UnifiedPayCallback unifiedCallback() {
        return new UnifiedPayCallback() {
            public void onSuccess() {
                got.append("paid;");
            }

            public void onError(Exception e) {
                // The suffix marks an `onError` that ran off the main thread, so an await on the
                // plain text fails in that case.
                got.append("onError " + e.getMessage() + (Looper.myLooper() == Looper.getMainLooper() ? ";" : " off the main thread;"));
            }
        };
    }

    @Test
    public void unifiedPayGoesToTheWalletOrTheH5Page() throws Exception {
        UnifiedPaymentPlatform unified = UnifiedPaymentPlatform.getInstance(game);
        unified.init(game, GnEType.GAME, apiKey);
        Bundle order = new Bundle();
        // The token id is unknown to the server, so the H5 page reports a failed pay.
        order.putString("order_response_info", "{\"out_order_no\":\"u1\",\"submit_time\":\"20260101000000\",\"token_id\":\"no-such-token\"}");
        // The platform refuses a repeat pay within two seconds, as the last unified test shows, so
        // each pay here waits that long first.
        Thread.sleep(2000);
        unified.pay(game, order, unifiedCallback());
        // With no wallet installed and a token id present, the unified platform opens its H5 pay
        // page.
        assertTrue(host.runUntil(() -> host.top(PayWebViewActivity.class) != null, 10000));
        // The page's button calls the bridge's `onPayFailed` with the server's message, and that
        // message reaches `onError` on the main thread.
        assertEquals("onPayFailed('no such order')", GspHost.tapPageButton(host.top(PayWebViewActivity.class)));
        await("onError no such order;");
        // With the wallet installed, the same order goes to the wallet, which answers 6001.
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        Thread.sleep(2000);
        unified.pay(game, order, unifiedCallback());
        await("onError 6001;");
    }

    @Test
    public void unifiedPayWithoutWalletOrH5PageReachesOnErrorWhenTheInstallIsCancelled() throws Exception {
        UnifiedPaymentPlatform unified = UnifiedPaymentPlatform.getInstance(game);
        unified.init(game, GnEType.GAME, apiKey);
        Bundle order = new Bundle();
        // This order has no token id, so instead of the H5 page the install prompt appears, and
        // cancelling it reaches `onError`.
        order.putString("order_response_info", "{\"out_order_no\":\"u2\",\"submit_time\":\"20260101000000\"}");
        Thread.sleep(2000);
        unified.pay(game, order, unifiedCallback());
        assertTrue(host.runUntil(() -> host.tapDialog(GnPublic.id.cancel_button), 10000));
        await("onError 请先安装Amigo Play安全插件;");
    }

    @Test
    public void unifiedPayRefusesAMissingOrderAndARepeatWithinTwoSeconds() throws Exception {
        // Waits past the two-second window so the first call is not taken for a repeat of an
        // earlier pay.
        Thread.sleep(2000);
        UnifiedPaymentPlatform.getInstance(game).pay(game, new Bundle(), unifiedCallback());
        UnifiedPaymentPlatform.getInstance(game).pay(game, new Bundle(), unifiedCallback());
        // The empty bundle gives -10000. The immediate second call gives -10001 as a repeat. Both
        // are checked without waiting, so both arrive during the calls and on the main thread.
        assertEquals("onError -10000;onError -10001;", got.toString());
    }

    private IGnUiListener loginListener() {
        return new IGnUiListener() {
            public void onComplete(JSONObject account) {
                got.append("login " + (account.optString("pid").length() > 0) + ";");
            }

            public void onCancel() {
                got.append("cancel;");
            }

            public void onError(Exception e) {
                got.append("onError " + e.getMessage() + ";");
            }
        };
    }

    @Test
    public void loginThroughAFacadeAndTheUnifiedPlatformAnswersTheAccount() throws Exception {
        // Sets up a fresh account SDK state with the account app and the wallet installed before
        // logging in.
        AccountHost.newProcess();
        GioneeAccount.inite(game.getApplicationContext());
        host.installAccountApp();
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        Thread.sleep(2000);
        tradeData().loginAccount(game, 9499, false, loginListener());
        // Builds a number unique to this run: for example, a `nanoTime` of 5123456789 gives
        // 123456789, and adding 13000000000 gives 13123456789.
        GameHost.signIn(host, String.valueOf(13000000000L + System.nanoTime() % 1000000000L));
        await("login true;");
        // Waits before the unified login so it is not refused as a repeat within two seconds.
        Thread.sleep(2000);
        ((UnifiedPaymentPlatformImpl) UnifiedPaymentPlatform.getInstance(game)).loginAccount(game, 9499, true, loginListener());
        // Three parts after the split means two `login true;` entries: one from the facade and one
        // from the unified platform.
        assertTrue(host.runUntil(() -> got.toString().split("login true;", -1).length == 3, 10000));
    }

    @Test
    public void aLoginResultOtherThan1001ReachesOnCancel() throws Exception {
        AccountHost.newProcess();
        GioneeAccount.inite(game.getApplicationContext());
        host.installAccountApp();
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        Thread.sleep(2000);
        tradeData().loginAccount(game, 9499, false, loginListener());
        assertTrue(host.runUntil(() -> host.top(SDKLoginActivity.class) != null, 10000));
        // Backing out of the login screen ends it with a result other than 1001, which reaches
        // `onCancel`.
        host.top(SDKLoginActivity.class).onBackPressed();
        await("cancel;");
    }

    @Test
    public void epayOpensTheWalletScreens() throws Exception {
        GnCommplatformForEPay epay = GnCommplatformForEPay.getInstance(game);
        epay.init(game, GnEType.COMMON, apiKey);
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        IGnCommonListener listener = e -> got.append("onError;");
        epay.startMyBankCardActivity(game, listener, new Bundle());
        epay.startSetPaymentPassword(game, listener, new Bundle());
        epay.startForgetPaymentPassword(game, listener, new Bundle());
        String targets = ""; // the last started comes first
        Intent started;
        // `getNextStartedActivity` returns the newest start first and removes it, so the loop ends
        // once all three have been read.
        while ((started = shadowOf(game.getApplication()).getNextStartedActivity()) != null) {
            targets += started.getStringExtra("target_activity_action") + ";";
        }
        // Each call starts the wallet with the screen it wants named in `target_activity_action`.
        assertEquals("com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity;"
                + "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity;"
                + "com.obtatec.pay.epay.components.activities.MyBankCardActivity;", targets);
    }

    /** A game that only initialises a gsp facade: the account SDK never started. */
    @Test
    public void promotionFloatWindowShowsItsMarqueeAndATapOpensThePromotionScreen() throws Exception {
        // A fresh account state in which only the trade-data facade is initialised.
        AccountHost.newProcess();
        tradeData();
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        Intent start = new Intent(game, PromotionFloatWindowService.class).putExtra("floating_window_title", "Gift pack")
                .putExtra("promotion", "p1");
        // The service gets its title and promotion id through the start intent's extras.
        Robolectric.buildService(PromotionFloatWindowService.class, start).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews();
        // The view added last to the window manager must be the marquee.
        assertTrue(views.toString(), views.get(views.size() - 1) instanceof MarqueeTextView);
        views.get(views.size() - 1).performClick();
        assertTrue(host.runUntil(() -> host.top(WalletActivity.class) != null, 10000));
        // The promotion id from the start intent is passed on to the wallet's screen.
        assertEquals("p1", host.top(WalletActivity.class).getIntent().getStringExtra("promotion"));
    }
}
