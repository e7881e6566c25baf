/*
 * Buys an item through the game SDK's pay singleton and plays the player through each dialog the
 * SDK puts up. The flow waits for an install dialog, taps its install text, then waits for the pay
 * dialog and taps a pay option. Each wait also ends early if the callback has already answered. At
 * the end it removes the wallet package so DemoPayLauncher's next payment starts without it.
 */
package com.obtatec.demogame;

import com.obtatec.game.offlinesdk.floatwindow.GameHost;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.game.offlinesdk.floatwindow.pay.OrderInfo;
import com.obtatec.game.offlinesdk.floatwindow.pay.PayGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gsp.GspHost;
import com.obtatec.pay.gsp.WalletActivity;

import org.robolectric.Shadows;

/**
 * The demo game pays for an item through the game SDK: GamePlayByTradeData.pay after
 * GamePlatform.init, the method left to the player. The launcher's part: the player installs the
 * plug-in from the install tip (GspHost plays the installer), the pay dialog is printed and the
 * player picks Alipay; the game prints its PayGameCallback's answer.
 */
final class DemoGamePay {

    private DemoGamePay() {
    }

    static void run(DemoGameActivity game) throws Exception {
        GspHost host = new GspHost(game);
        // A one-element array so the anonymous callback and the wait lambdas can share a mutable
        // answer.
        final String[] answer = new String[1];
        OrderInfo order = new OrderInfo();
        // The current time makes the order number differ on each run.
        order.setCpOrderNum("demo-item-" + System.currentTimeMillis());
        order.setProductName("Gems");
        order.setSubject("100 Gems");
        order.setTotalFee("6.00");
        order.setDealPrice("6.00");
        order.setMessagePayCallback(() -> DemoGameActivity.say("game pay: the player chose message pay"));
        DemoGameActivity.say("game pay: pay for " + order.getSubject() + ", " + order.getTotalFee() + " (order "
                + order.getCpOrderNum() + "); plug-in installed: " + PluginManager.getInstance().isPluginInstalled(game));
        GamePlayByTradeData.getInstance().pay(game, order, new PayGameCallback() {
            @Override
            public void onFail(String errorCode, String message) {
                answer[0] = "onFail " + errorCode + " " + message;
            }

            @Override
            public void onSuccess() {
                answer[0] = "onSuccess";
            }
        });
        // Stops on the callback's answer or on a dialog whose printed text starts with
        // "GameDialog", with 10000 as the limit passed to runUntil.
        host.runUntil(() -> answer[0] != null || GameHost.texts() != null && GameHost.texts().startsWith("GameDialog"), 10000);
        DemoGameActivity.say("game pay: the silent install is refused (not the vendor's device); the SDK shows " + GameHost.texts());
        // The button is found by its localised text, read from the SDK's own string resource.
        GameHost.tapText(game.getString(GameSdkR.string.zzz_install_now));
        // Same wait as before, now for text starting with "PayDialog", which the SDK shows once
        // the plug-in is installed.
        host.runUntil(() -> answer[0] != null || GameHost.texts() != null && GameHost.texts().startsWith("PayDialog"), 10000);
        DemoGameActivity.say("game pay: the plug-in installed: " + PluginManager.getInstance().isPluginInstalled(game)
                + "; the SDK shows " + GameHost.texts());
        GameHost.tapText(game.getString(GameSdkR.string.zzz_ali_pay));
        // From here on only the callback's answer ends the wait.
        host.runUntil(() -> answer[0] != null, 10000);
        DemoGameActivity.say("game pay: the game's PayGameCallback: " + answer[0]);
        // DemoPayLauncher runs DemoPay next, and its unified payment takes the H5 page only while
        // no wallet is installed.
        Shadows.shadowOf(game.getPackageManager()).removePackage(WalletActivity.PACKAGE);
        DemoGameActivity.say("the wallet is removed again, for the platform's own pay demo");
    }
}
