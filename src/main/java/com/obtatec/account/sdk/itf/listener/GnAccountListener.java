/*
 * Single completion callback with no error or cancel path.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GnAccountListener {
	void onComplete(Object result);
}
