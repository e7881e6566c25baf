/*
 * Broadcast receiver that passes a successful mobile-number change to the ChangeMobileListener
 * registered in GioneeAccount's static listener map, handing on the new number from the intent
 * extras.
 */
package com.obtatec.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GNAccountChangePhoneReceiver extends BroadcastReceiver {


	private static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION="com.obtatec.changeMobileSucess";
	private static final String NEW_PHONE_NUMBER="newPhoneNumber";
	public GNAccountChangePhoneReceiver(){

	}
	@Override
	public void onReceive(Context context, Intent intent) {

		LogUtil.e(intent.getAction());
		// Only this action is handled; any other action is just logged.
		if (intent.getAction().equals(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION)) {
			
			String newPhoneNumber = intent.getExtras().getString(NEW_PHONE_NUMBER);

			// Called before the static map is read; the returned instance is discarded.
			GioneeAccount.getInstance(context);
			ChangeMobileListener changeMobileListener = (ChangeMobileListener) GioneeAccount.GioneeAccountBaseListenerMap.get(GioneeAccount.CHANGE_MOBILE_RECEIVER);
			// The cast needs the map to hold a ChangeMobileListener under CHANGE_MOBILE_RECEIVER.
			changeMobileListener.onChange(newPhoneNumber);
        }
	}
}
