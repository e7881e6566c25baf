/*
 * Token callback with complete, error and cancel; GetGioneeTokenTask forwards to it one to one.
 */
package com.obtatec.account.sdk.itf.listener;

public interface GioneeTokenListener extends GioneeAccountBaseListener {
	void onComplete(Object result);
	void onError(Object error);
	void onCancel(Object cancel);
}
