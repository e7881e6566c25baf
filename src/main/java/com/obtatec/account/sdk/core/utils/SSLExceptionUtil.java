/*
 * Shows the SDK dialog activity when an SSL error occurs, starting it from the application
 * context.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKDialogActivity;

public class SSLExceptionUtil {

    public static void onSSLException(){
        Intent intent = new Intent(
                GNAccountSDKApplication.getInstance().getContext(),
                SDKDialogActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GNAccountSDKApplication.getInstance().getContext()
                .startActivity(intent);
    }
}
