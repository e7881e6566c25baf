/*
 * Builds the notifications of the account service from the host app's resources, which
 * ResourceUtil looks up by name.
 */
package com.obtatec.account.sdk.core.manager;

import android.app.Notification;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * Notifications the account service shows.
 */
public class NotificationMgr {

    public static Notification getRegisteringNotification() {
        // Uses the context set at SDK init; the notification is only built and returned here, and
        // showing it is up to the caller.
        android.content.Context ctx = GNAccountSDKApplication.getInstance().getContext();
        return new Notification.Builder(ctx)
                .setContentTitle(ctx.getString(ResourceUtil.getStringId("gn_account_registering_please_wait")))
                .setSmallIcon(ResourceUtil.getDrawableId("gn_account_logined_portrait_nor"))
                .build();
    }
}
