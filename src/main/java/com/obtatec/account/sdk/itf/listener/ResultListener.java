/*
 * Generic result callback with success and failure, each taking a plain Object.
 */
package com.obtatec.account.sdk.itf.listener;

public interface ResultListener {
	void onSuccess(Object result);
	void onFail(Object error);
}
