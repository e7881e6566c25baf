/*
 * Profile read callback with complete, error and cancel, each taking a plain Object.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GetUserProfileListener {
	void onComplete(Object result);
	void onError(Object error);
	void onCancel(Object cancel);
}
