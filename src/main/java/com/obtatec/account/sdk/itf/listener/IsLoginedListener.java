/*
 * Login state callback with no payload for signed in or signed out, only for errors.
 */
package com.obtatec.account.sdk.itf.listener;

public interface IsLoginedListener {
	void onLogin();
	void onUnLogin();
	void onError(Object error);
}
