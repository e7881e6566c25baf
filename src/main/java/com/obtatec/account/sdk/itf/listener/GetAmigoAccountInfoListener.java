/*
 * Callback for reading account info, with completion and cancel but no error path.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GetAmigoAccountInfoListener extends GioneeAccountBaseListener {
	void onComplete(Object result);
	void onCancel(Object cancel);
}
