/*
 * Stand-in for the account app's GSP sign-in screen (action com.obtatec.account.activity.GSPLoginActivity,
 * started by the gsp AssistActivity for a result): signs the app id it is sent (extra "a") in on the
 * account server through the account SDK's own core, with the app's signed-in account
 * (SDKLoginingActivity), or, when none is signed in, on its sign-in screen (SDKLoginActivity).
 * Answers 1001 with the "accountStatus" json of the signed-in player and token, or 1010 (cancelled).
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;

public class GSPLoginActivity extends Activity {
    public static final String ACTION = "com.obtatec.account.activity.GSPLoginActivity";
    private static final int LOGIN_SUCCESS = 1001;
    private static final int LOGIN_CANCEL = 1010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        boolean signedIn = !TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id());
        Intent intent = new Intent(this, signedIn ? SDKLoginingActivity.class : SDKLoginActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("app_id", getIntent().getStringExtra("a"));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode == RESULT_OK ? LOGIN_SUCCESS : LOGIN_CANCEL, data);
        finish();
    }
}
