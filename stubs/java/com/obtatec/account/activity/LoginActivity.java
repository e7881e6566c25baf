/*
 * Stand-in for the account app's sign-in screen (login, openLoginActivity, openRegisterActivity):
 * the account SDK's own sign-in screen, under the app's name. A new account name is registered by
 * its first sign-in at the account server, so it also stands in for the register screen. Answers
 * RESULT_OK with "accountStatus", with the app's token when started with an "app_id".
 */
package com.obtatec.account.activity;

import com.obtatec.account.sdk.core.activity.SDKLoginActivity;

public class LoginActivity extends SDKLoginActivity {
    private static final String TAG = "LoginActivity";

    @Override
    protected String getActivityTag() {
        return TAG;
    }
}
