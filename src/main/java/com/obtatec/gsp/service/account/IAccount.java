/*
 * Contract for starting account login from an Activity with a request code, auto-login flag and UI
 * listener.
 */
package com.obtatec.gsp.service.account;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

public interface IAccount {
	public void loginAccount(Activity activity,int requestCode,boolean isAutoLogin,IGnUiListener listener);
}
