/*
 * Callback pair for a result or an error, each passed as a plain Object; the local ur and portrait
 * tasks take it.
 */
package com.obtatec.account.sdk.itf.listener;

public interface AmiAccResultListener {
	void onComplete(Object result);
	void onError(Object error);
}
