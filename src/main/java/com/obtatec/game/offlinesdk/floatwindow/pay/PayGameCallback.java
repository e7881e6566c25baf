/*
 * Callback for a payment result: failure with a code and message, or success.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

public interface PayGameCallback {
	void onFail(String errorCode, String message);

	void onSuccess();
}
