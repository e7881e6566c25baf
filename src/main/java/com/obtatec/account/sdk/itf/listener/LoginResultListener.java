/*
 * Login result callback; GetGioneeTokenLimitSucessTask and GetGioneeTokenTask adapt other
 * listeners onto it.
 */
package com.obtatec.account.sdk.itf.listener;

public interface LoginResultListener extends GioneeAccountBaseListener {
	void onSucess(Object result);
	void onError(Object error);
	void onCancel(Object cancel);
}
