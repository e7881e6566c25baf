package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Invisible go-between of GioneeAccount and the account screens: it starts the SDK's own screen
 * for the task code it is given ("task"), or for the verify and logout tasks the account app's
 * password screen when that app is present, with that code as request code, the caller's extras
 * and the channel, and hands the screen's result to GioneeAccount.onActivityResult.
 */
public class AssistActivity extends Activity {
    /** The account app's password screen, which answers the verify and logout tasks when the app is present. */
    private static final String AUTHENTICATION_ACTIVITY = "com.obtatec.account.activity.AuthenticationActivity";

    /**
     * Started only through GioneeAccount with a task extra; lives for exactly one task and then
     * finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the screen was already started and its result still arrives here, so
        // starting it again would open a second screen.
        if (savedInstanceState != null) {
            return;
        }
        int task = getIntent().getIntExtra(GioneeAccount.TASK, 0);
        Class<?> screen = getScreen(task);
        Intent intent = new Intent();
        if (screen != null) {
            intent.setClass(this, screen);
        } else if (isAccountAppTask(task) && GioneeAccount.isAmigoAccountSupport(this)) {
            intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME, AUTHENTICATION_ACTIVITY);
        } else {
            LogUtil.e("AssistActivity: no screen for task " + task);
            // Reports a cancel under the task code straight away so GioneeAccount's callback still
            // runs and this invisible activity does not linger.
            onActivityResult(task, RESULT_CANCELED, null);
            return;
        }
        // The caller's extras go first so the CHANNEL put next replaces any channel among them.
        intent.putExtras(getIntent());
        intent.putExtra(GioneeAccount.CHANNEL, GioneeAccount.getChannelId());
        // The task code doubles as the request code, so onActivityResult can tell GioneeAccount
        // which task answered.
        startActivityForResult(intent, task);
    }

    private static boolean isAccountAppTask(int task) {
        return task == GioneeAccount.VERIFY || task == GioneeAccount.VERIFY_SECRET || task == GioneeAccount.CALL_LOGOUT;
    }

    /**
     * null for every task with no SDK screen, including the verify and logout tasks.
     */
    private static Class<?> getScreen(int task) {
        switch (task) {
            case GioneeAccount.LOCAL_AUTHORIZATION:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN:
            case GioneeAccount.GET_TOKEN_LOGIN_MAIN_RESULT:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_UNLOGIN:
            case GioneeAccount.GET_TOKEN_LOGIN_RESULT:
                return SDKLoginActivity.class;
            case GioneeAccount.LOCAL_AUTHORIZATION2:
            case GioneeAccount.LOCAL_AUTHORIZATION_MAIN_LOGINING:
                return SDKLoginingActivity.class;
            case GioneeAccount.OPEN_CHANGE_ACCOUNT_ACTIVITY:
                return SDKAccountChangeActivity.class;
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGIN:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGIN2:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL:
                return SDKAuthorizationActivity.class;
            default:
                return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GioneeAccount.getInstance(this).onActivityResult(requestCode, resultCode, data);
        // Finishes after every result, including the immediate cancel from onCreate.
        finish();
    }
}
