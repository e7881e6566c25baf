package com.obtatec.demogame;

import com.obtatec.gsp.GspHost;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;

/**
 * The launcher's part in the demo game's payment (DemoPay): registers the game's key pair with the
 * order server as its developer did, taps the page's button on the H5 pay page and the Install
 * button of the plug-in dialog as a player would, and plays the system installer (GspHost).
 */
public class DemoPayLauncher {

    static void run(DemoGameActivity game) throws Exception {
        // The game SDK pay runs first and removes the wallet at its end, so the unified pay below
        // runs without one.
        DemoGamePay.run(game);
        GspHost host = new GspHost(game);
        String apiKey = DemoGameActivity.APP_ID;
        DemoGameActivity.say("the developer registered " + apiKey + "'s public key with the order server");
        // registerApp's result is passed to DemoPay as the private key for apiKey.
        DemoPay pay = new DemoPay(game, apiKey, GspHost.registerApp(apiKey));
        pay.init();
        // One timestamp serves both order numbers of this run.
        String run = String.valueOf(System.currentTimeMillis());
        pay.unifiedPay("demo-unified-" + run);
        // The H5 page may not show; its button is tapped only if it did.
        host.runUntil(() -> pay.answer != null || host.top(PayWebViewActivity.class) != null, 10000);
        if (host.top(PayWebViewActivity.class) != null) {
            DemoGameActivity.say("player taps the pay page's button");
            GspHost.tapPageButton(host.top(PayWebViewActivity.class));
        }
        host.runUntil(() -> pay.answer != null, 10000);
        pay.createOrderAndPay("demo-order-" + run);
        // tapDialog is tried on every poll until it returns true or an answer arrives.
        host.runUntil(() -> pay.answer != null || host.tapDialog(GnPublic.id.re_download_button), 10000);
        DemoGameActivity.say("player tapped Install in the plug-in dialog; waiting for the wallet's answer");
        host.runUntil(() -> pay.answer != null, 10000);
    }
}
