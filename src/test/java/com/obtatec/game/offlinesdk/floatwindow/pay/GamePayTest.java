/*
 * Runs the game's pay flow through `GamePlayByTradeData` after `GamePlatform.init`, with each test
 * in a fresh process. `startGame` registers a new RSA key pair for a random api key through
 * `GspHost.registerApp` and passes the private half to `init`. `order` builds a 6.00 order for a
 * given pay method, and `pay` appends every callback outcome, as well as message pay, to the
 * shared buffer `got`. `await` polls until `got` ends with the expected text. Tests tap dialog
 * buttons by their shown text or by id to drive plug-in install, method choice,
 * close/continue/exit and server refusals.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.GameStartTest;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gsp.GspHost;
import com.obtatec.pay.gsp.Wallet;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's pay (GamePlayByTradeData) after GamePlatform.init, with the stand-in server up. */
@RunWith(GameHost.FreshProcessRunner.class)
public class GamePayTest {
    /**
     * Callbacks may append from threads other than the test thread. `StringBuffer`'s methods are
     * synchronized.
     */
    private final StringBuffer got = new StringBuffer();
    private Activity game;
    private GspHost host;

    /** The game starts the SDK with the private key whose public key its developer registered with the order server. */
    private void startGame() throws Exception {
        GameHost.device();
        // Reuses `GameStartTest.Game` so activity results reach `GamePlatform`.
        game = Robolectric.buildActivity(GameStartTest.Game.class).setup().get();
        host = new GspHost(game);
        String apiKey = "game-" + UUID.randomUUID();
        AppInfo info = new AppInfo();
        info.setApiKey(apiKey);
        info.setPrivateKey(GspHost.registerApp(apiKey));
        GamePlatform.init(game.getApplication(), info);
    }

    private OrderInfo order(int payMethod) {
        OrderInfo order = new OrderInfo();
        // A random order number for each order keeps repeated pays within one test distinct.
        order.setCpOrderNum(UUID.randomUUID().toString());
        order.setProductName("Gems");
        order.setSubject("Gems");
        order.setTotalFee("6.00");
        order.setDealPrice("6.00");
        order.setPayMethod(payMethod);
        // The message-pay callback writes its own marker so the test can tell that choice apart
        // from the pay callback's outcomes.
        order.setMessagePayCallback(() -> got.append("message pay;"));
        return order;
    }

    private void pay(OrderInfo order) {
        GamePlayByTradeData.getInstance().pay(game, order, new PayGameCallback() {
            public void onFail(String errorCode, String message) {
                got.append("onFail " + errorCode + " " + message + ";");
            }

            public void onSuccess() {
                got.append("onSuccess;");
            }
        });
    }

    private boolean tap(int text) {
        // The string is resolved from the game's resources, and the result says whether a tap
        // happened, so this works as a `runUntil` condition.
        return GameHost.tapText(game.getString(text));
    }

    private void await(String text) throws Exception {
        // The check uses `endsWith` rather than `contains`, so only the newest outcome counts; the
        // same text earlier in the buffer does not satisfy a later wait.
        assertTrue(got.toString(), host.runUntil(() -> got.toString().endsWith(text), 10000));
    }

    @Test
    public void payInstallsThePluginPicksAMethodAndTheWalletAnswers() throws Exception {
        startGame();
        // No wallet is installed yet, so the pay first offers the plug-in install; the tap is
        // retried until that prompt shows.
        pay(order(GamePlayByTradeData.PAY_METHOD_UNSPECIFIED));
        assertTrue(host.runUntil(() -> tap(GameSdkR.string.zzz_install_now), 10000));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog, 10000));
        assertTrue(host.screens.contains("Installer"));
        // The dialog's texts appear in shown order: title, product, price with unit and the three
        // methods.
        assertEquals("PayDialog | 选择支付方式 | Gems | 6.00元 | 支付宝支付 | 微信支付 | 短信支付", GameHost.texts());
        tap(GameSdkR.string.zzz_ali_pay);
        // Until `setPaidForTest` is called, the wallet ends the pay with 6001.
        await("onFail 6001 支付被取消;");
        pay(order(GamePlayByTradeData.PAY_METHOD_UNSPECIFIED));
        // Checked right after the tap with no wait, so the message-pay callback runs within the
        // tap.
        tap(GameSdkR.string.zzz_message_pay);
        assertTrue(got.toString().endsWith("message pay;"));
        // From here on the wallet reports success; with a method preset, no choice dialog needs a
        // tap.
        Wallet.setPaidForTest(true);
        pay(order(GamePlayByTradeData.PAY_METHOD_WECHAT));
        await("onSuccess;");
    }

    @Test
    public void closedDialogsAndARefusedOrderReachTheGame() throws Exception {
        startGame();
        pay(order(GamePlayByTradeData.PAY_METHOD_UNSPECIFIED));
        // Closing the install prompt ends the pay with 7000.
        assertTrue(host.runUntil(() -> host.tapDialog(GameSdkR.id.zzz_dialog_close_button), 10000));
        await("onFail 7000 未安装支付插件;");

        // The wallet is installed at the version the component config asks for, so the next pay
        // shows `PayDialog` without an install prompt.
        GspHost.installWallet(game.getApplication(), GspHost.configVersion(game));
        pay(order(GamePlayByTradeData.PAY_METHOD_UNSPECIFIED));
        // The first close is answered with continue, which keeps the pay going; the second is
        // answered with exit, which ends it with 6001.
        for (int answer : new int[] {GameSdkR.string.zzz_continue_pay, GameSdkR.string.zzz_exit_pay}) {
            ((PayDialog) ShadowDialog.getLatestDialog()).mCloseIconButton.performClick();
            assertTrue(tap(answer));
        }
        await("onFail 6001 支付被取消;");

        OrderInfo refused = order(GamePlayByTradeData.PAY_METHOD_ALIPAY);
        // An empty subject makes the order server refuse the order, which reaches the game as
        // 4006.
        refused.setSubject("");
        pay(refused);
        await("onFail 4006 订单支付失败;");
        // The buffer is cleared so the second 4006 must be new; otherwise `endsWith` would already
        // match the first one.
        got.setLength(0);
        OrderInfo noPrice = order(GamePlayByTradeData.PAY_METHOD_ALIPAY);
        // A null deal price also ends in 4006.
        noPrice.setDealPrice(null);
        pay(noPrice);
        await("onFail 4006 订单支付失败;");
    }
}
