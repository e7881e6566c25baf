/*
 * Shows one alert with the secure-connection error text and closes the activity when that alert
 * goes away, so the activity lasts only as long as the dialog.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * Tells the user that the secure connection to the account server failed (SSLExceptionUtil).
 */
public class SDKDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OK button has no listener of its own; pressing it or Back dismisses the dialog, and
        // the dismiss listener then finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtil.getStringId("gn_account_ssl_error"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }).show();
    }
}
