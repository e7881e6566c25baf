/*
 * Verification callback with success and cancel but no error method.
 */
package com.obtatec.account.sdk.itf.listener;

public interface VerifyListener extends GioneeAccountBaseListener {
	void onSucess(Object result);
	void onCancel(Object cancel);
}
