/*
 * Static login entry point that fetches the platform singleton and hands the request to the
 * implementation's loginAccount, which runs the version check before logging in.
 */
package com.obtatec.gsp.unified.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;

public class GNAccountManager {
	
    public GNAccountManager() {
    }

    public static void loginAccount(Activity activity, int reqCode, boolean isAutoLogin,
            IGnUiListener callback) {
        // The cast requires the singleton returned by getInstance to be a
        // UnifiedPaymentPlatformImpl.
        UnifiedPaymentPlatform instance = UnifiedPaymentPlatform.getInstance(activity);
        ((UnifiedPaymentPlatformImpl) instance).loginAccount(activity, reqCode, isAutoLogin, callback);
    }
}
