package com.obtatec.account.sdk.core.activity;

/**
 * Signs in with another account for the app (started from SDKLoginingActivity's "change account"
 * and for task 217): the sign-in screen under its own name, so its replies do not mix with those
 * of a sign-in screen below it.
 */
public class SDKAccountChangeActivity extends SDKLoginActivity {
    private static final String TAG = "SDKAccountChangeActivity";

    /**
     * This becomes mActivityName, so the commands and pending messages of this screen stay apart
     * from SDKLoginActivity's.
     */
    @Override
    protected String getActivityTag() {
        return TAG;
    }
}
