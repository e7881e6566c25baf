/*
 * Callback pair for fetching info, reporting success or error as plain Objects.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GetInfoListener {
	void onSucess(Object result);
	void onError(Object error);
}
