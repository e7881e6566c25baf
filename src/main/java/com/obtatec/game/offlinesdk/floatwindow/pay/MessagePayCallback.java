/*
 * Invoked by GamePlayByTradeData's method dialog when its message-pay button is pressed.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

public interface MessagePayCallback {
    void onCallback();
}
