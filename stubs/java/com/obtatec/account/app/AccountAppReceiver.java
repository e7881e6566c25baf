/*
 * Stand-in for the account app's notification receiver (notifyLogined, notifyRegistered): shows
 * what it is told as a toast.
 */
package com.obtatec.account.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obtatec.account.sdk.core.NotifycationType;

public class AccountAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("notifycation_type", 0);
        String text = type == NotifycationType.LOGIN_SUCESS ? "Signed in to " + intent.getStringExtra("app_id")
                : type == NotifycationType.REGISTER_MAIN_ACCOUNT_SUCESS ? "Registered " + intent.getStringExtra("tn")
                : null;
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
