/*
 * Stand-in for the account app's account screens (toAccountInfoActivity, and by action the
 * profile, reset-password, modify-password and modify-phone-number screens): shows the signed-in
 * account of the account SDK's own core and the action it was opened for; Back closes it.
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class AccountInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        TextView text = new TextView(this);
        text.setText(app.isLogined() ? "Account " + app.getUsername() + " (" + app.getUser_id() + ")" : "Not signed in");
        text.append("\n" + (getIntent().getAction() != null ? getIntent().getAction() : getIntent().getStringExtra("from")));
        setContentView(text);
    }
}
