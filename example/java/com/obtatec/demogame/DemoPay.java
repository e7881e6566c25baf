/*
 * Makes the game's payments through the gsp platform in two ways. One creates an order with the
 * trade-data facade and pays it; the other gets a unified order and pays it on the unified
 * platform. The facade is fetched once in the constructor and reused, and the launcher calls init
 * before either payment. Each payment clears answer, and its callbacks end by writing it through
 * answered, which is how DemoPayLauncher knows a payment has finished.
 */
package com.obtatec.demogame;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.listener.UnifiedOrderCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

/**
 * The demo game's payment, as a game calls the gsp platform: the trade-data facade with the
 * game's api key and private key, the plug-in check, an order and its payment through AmigoPayer,
 * and a unified-platform order paid on the H5 page.
 */
public class DemoPay {
    /**
     * Used both as the Context for the platform calls and for runOnUiThread.
     */
    private final Activity game;
    private final String apiKey;
    private final String privateKey;
    private final GnCommplatformForStandaloneByTradeData tradeData;

    /** The last answer of the platform, for the launcher; null while one is awaited. */
    volatile String answer;

    /**
     * The key pair passed in is what init hands to the facade, and unifiedPay reuses it for the
     * unified order.
     */
    DemoPay(Activity game, String apiKey, String privateKey) {
        this.game = game;
        this.apiKey = apiKey;
        this.privateKey = privateKey;
        tradeData = GnCommplatformForStandaloneByTradeData.getInstance(game);
    }

    void init() {
        // Initialised as a standalone game. The printed install state shows whether the pay
        // plug-in is present before any order is made.
        tradeData.init(game, GnEType.GAME_STANDALONE, apiKey, privateKey);
        DemoGameActivity.say("pay: platform initialised with api key " + apiKey + "; plug-in installed: "
                + tradeData.checkInstanllState(game));
    }

    /** Creates an order with the trade data, then pays it through AmigoPayer. */
    void createOrderAndPay(String outOrderNo) {
        // Cleared so the launcher's wait ends only on this payment's outcome.
        answer = null;
        DemoGameActivity.say("pay: create order " + outOrderNo + " (Gems, 6.00, ALIPAY)");
        // The order data travels inside the listener: the caller's order number, product "Gems",
        // amount "6.00" and pay type "ALIPAY".
        tradeData.createOrder(game, new IGnCreateOrderByTradeDataListener(
                new CreateOrderForStandaloneByTradeData(outOrderNo, "Gems", "6.00", "ALIPAY")) {
            @Override
            public void onComplete(final GnOrderInfo gnOrderInfo) {
                DemoGameActivity.say("pay: order created " + gnOrderInfo.getOrderInfo() + "; pay it");
                // Payment runs on the game's UI thread whatever thread delivers onComplete.
                // MyPayCallback is an inner class, so it needs an AmigoPayer instance to be
                // created. Both overrides call super before recording the answer.
                game.runOnUiThread(() -> tradeData.pay(game, gnOrderInfo.getOrderInfo(), new AmigoPayer(game).new MyPayCallback() {
                    @Override
                    public void payEnd(String payStatus) {
                        super.payEnd(payStatus);
                        answered("payEnd " + payStatus);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        answered("pay error " + e.getMessage());
                    }
                }));
            }

            @Override
            public void onError(Exception e) {
                // An order failure ends the flow here, and nothing is paid.
                answered("order error " + e.getMessage());
            }
        });
    }

    /** Creates a unified order and pays it with UnifiedPaymentPlatform (the H5 page while no wallet is installed). */
    void unifiedPay(String outOrderNo) {
        // Cleared for the same reason as in createOrderAndPay.
        answer = null;
        DemoGameActivity.say("pay: create unified order " + outOrderNo);
        // Signed with the private key and api key passed in. Both amounts are "1.00", and the
        // submit time comes from the same utility class.
        GnCreateOrderUtils.getAmigoUnifiedOrder(game, privateKey, apiKey, outOrderNo, "demo-user", "Coins", "1.00",
                "1.00", GnCreateOrderUtils.getSubmitTime(), "", "", "demo-player", "", "", new UnifiedOrderCallback() {
                    @Override
                    public void onSuccess(String orderResponse) {
                        DemoGameActivity.say("pay: unified order " + orderResponse);
                        // The raw order response goes in unchanged under "order_response_info" for
                        // the unified platform.
                        Bundle order = new Bundle();
                        order.putString("order_response_info", orderResponse);
                        UnifiedPaymentPlatform.getInstance(game).pay(game, order, new UnifiedPayCallback() {
                            @Override
                            public void onSuccess() {
                                answered("unified pay: paid");
                            }

                            @Override
                            public void onError(Exception e) {
                                answered("unified pay error " + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        answered("unified order error " + e.getMessage());
                    }
                });
    }

    /**
     * answer is volatile, so the launcher's polling thread sees a value written from whatever
     * thread runs the callback.
     */
    private void answered(String text) {
        DemoGameActivity.say("pay: " + text);
        answer = text;
    }
}
