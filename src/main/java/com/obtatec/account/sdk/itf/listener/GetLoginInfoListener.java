/*
 * Callback that routes a login lookup to one method per sign-in type, with separate methods for an
 * unknown type, for no signed-in account and for errors.
 */
package com.obtatec.account.sdk.itf.listener;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

public interface GetLoginInfoListener {
	void onPhoneLogin(LoginInfo loginInfo);
	void onSinaWeiBoLogin(LoginInfo loginInfo);
	void onQQLogin(LoginInfo loginInfo);
	void onEmailLogin(LoginInfo loginInfo);
	void onUnKownLogin(LoginInfo loginInfo);
	void onUnLogin();
	void onError(Object error);
}
