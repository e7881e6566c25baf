/*
 * Routes two account broadcasts to listeners kept in GioneeAccount's static listener map. A
 * mobile-number change becomes a Phone object passed to the change-mobile listener. A login
 * broadcast calls onLogin or onLoginout on the login-status listener, depending on its result
 * extra. Any exception is logged and swallowed, so a bad broadcast never reaches the caller.
 */
package com.obtatec.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Phone;

public class GNAccountReceiver extends BroadcastReceiver {


	/**
	 * When this action arrives, the two extras below supply the new phone's name and uid.
	 */
	public static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION="com.obtatec.changeMobileSucess";
	private static final String NEW_PHONE_NUMBER="newPhoneNumber";
	private static final String NEW_PHONE_UID="newPhoneUid";
	
	public static final String ACCOUNT_LOGIN_MSG_BROADCAST_ACTION="com.obtatec.account.broadcast.loginresult";
	/**
	 * These are the extra keys read from login broadcasts. Only a LOGIN_RESULT equal to LOGIN
	 * counts as logged in.
	 */
	public static final String UID="u";
	public static final String LOGIN="login";
	public static final String TN="tn";
	public static final String LOGIN_RESULT="login_result";
	
	public GNAccountReceiver(){

	}
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			LogUtil.e(intent.getAction());
			// An intent with no action makes equals throw here; the outer catch logs it and
			// nothing is dispatched.
			if (intent.getAction().equals(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION)) {
				String newPhoneNumber = intent.getExtras().getString(NEW_PHONE_NUMBER);
				String uid = intent.getExtras().getString(NEW_PHONE_UID);
				GioneeAccount.getInstance(context.getApplicationContext());
				// The cast assumes the entry stored under this key is a ChangeMobileListener. If
				// no listener is registered, the broadcast is dropped.
				ChangeMobileListener changeMobileListener = (ChangeMobileListener) GioneeAccount.GioneeAccountBaseListenerMap.get(GioneeAccount.CHANGE_MOBILE_RECEIVER);
				if(changeMobileListener!=null){
					Phone phone = new Phone();
					phone.setName(newPhoneNumber);
					phone.setUid(uid);
					changeMobileListener.onChange(phone);
				}
			}else if (intent.getAction().equals(ACCOUNT_LOGIN_MSG_BROADCAST_ACTION)) {
				try {
					String result = intent.getExtras().getString(LOGIN_RESULT);
					String uid = intent.getExtras().getString(UID);
					GioneeAccount.getInstance(context.getApplicationContext());
					LoginStatusListener loginStatusListener = (LoginStatusListener) GioneeAccount.GioneeAccountBaseListenerMap.get(GioneeAccount.LOGIN_RECEIVER);
					// Comparing from the constant side means a missing or null result falls to the
					// logout branch instead of throwing.
					if (LOGIN.equals(result)) {
						if(loginStatusListener!=null){
							loginStatusListener.onLogin(uid);
						}
					}else{
						if(loginStatusListener!=null){
							loginStatusListener.onLoginout(uid);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		
	}
}
