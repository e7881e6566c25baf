/*
 * Callback for changing bound account info, with completion and cancel but no error path.
 */
package com.obtatec.account.sdk.itf.listener;

public interface ChangeBindedAmigoAccountInfoListener extends GioneeAccountBaseListener {
	void onComplete(Object result);
	void onCancel(Object cancel);
}
