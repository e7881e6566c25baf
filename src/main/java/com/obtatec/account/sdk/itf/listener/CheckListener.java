/*
 * Callback for a yes-or-no check, passing a primitive boolean rather than an Object.
 */
package com.obtatec.account.sdk.itf.listener;

public interface CheckListener {
	void onResult(boolean result);
}
