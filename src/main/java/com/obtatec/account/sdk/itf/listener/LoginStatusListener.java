/*
 * Login state callback carrying the uid; GetGioneeTokenLimitSucessTask passes an empty uid on
 * sign-out.
 */
package com.obtatec.account.sdk.itf.listener;

public interface LoginStatusListener extends GioneeAccountBaseListener {
	void onLogin(String uid);
	void onLoginout(String uid);
}
