/*
 * Results that GamePayManager reports for one order: created order text, success or failure.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

@Deprecated
 interface GamePayCallBack {
    void onCreateOrderSuccess(String orderStr);

    void onPaySuccess();

    void onPayFail(Exception e);
}
