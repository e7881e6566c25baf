/*
 * Stand-in for the account app (package com.obtatec.account), the device's sign-in app, which is
 * not rebuilt: what its manifest would tell Android. A plain stand-in whose provider, service and
 * screens (this package and com.obtatec.account.activity) do their work with the account SDK's
 * own core, so they keep the same accounts and tokens as the SDK's local path. The host (the
 * tests' and the demo's AccountHost) installs it only where a test or the demo asks for the app.
 */
package com.obtatec.account.app;

import android.os.Bundle;

import com.obtatec.account.activity.AccountInfoActivity;

public final class AccountApp {
    public static final String PACKAGE = "com.obtatec.account";
    /** Above the SDK's gates (2003010900 and 2004000038). */
    public static final int VERSION_CODE = 2004000200;
    public static final String VERSION_NAME = "4.0.5.a";
    public static final String SERVICE_ACTION = "com.obtatec.account.aidl.GNAccountInterface";
    public static final String NOTIFY_ACTION = "com.obtatec.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION";
    /** The screens the SDK opens by action, all answered by the account screen. */
    public static final String[] SCREEN_ACTIONS = {"gn.account.ResetPassword", "gn.account.MofifyPassword",
            "gn.account.MofifyPhoneNumber", "com.obtatec.account.action.TO_PROFILE_VIEW"};
    public static final Class<?> SCREEN_ACTIONS_ACTIVITY = AccountInfoActivity.class;

    private AccountApp() {
    }

    /** The application meta-data flags: what this version of the app supports. */
    public static Bundle metaData() {
        Bundle metaData = new Bundle();
        for (String flag : new String[] {"SUPPORT_GET_UR", "SUPPORT_FINGER_PRINCE_V2", "SUPPORT_STANDALONE",
                "SUPPORT_UPLOAD_POTRAIT"}) {
            metaData.putBoolean(flag, true);
        }
        return metaData;
    }
}
