/*
 * Callback pair for a refresh, reporting success or error as plain Objects.
 */
package com.obtatec.account.sdk.itf.listener;

public interface RefreshGvcListener {
	void onSucess(Object result);
	void onError(Object error);
}
