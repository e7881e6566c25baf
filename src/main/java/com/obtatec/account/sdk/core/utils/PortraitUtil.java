/*
 * Holds fixed file paths for portrait images in the app's data directory, and starts background
 * loads of social-account portraits held by the application object, reporting through a listener.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class PortraitUtil {
    public static final String QQ_POTRAIT_PATH = "/data/data/"
            + GnSDKCommonUtils.getApkPackageName() + "/QQ_Portrait.png";
    public static final String SINA_POTRAIT_PATH = "/data/data/"
            + GnSDKCommonUtils.getApkPackageName() + "/SINA_Portrait.png";

    public static final String CACHE_PHONE_POTRAIT_PATH = "/data/data/"
            + GnSDKCommonUtils.getApkPackageName() + "/Portrait_cache.png";

    public static final String PHONE_POTRAIT_PATH = "/data/data/"
            + GnSDKCommonUtils.getApkPackageName() + "/Portrait.png";

    public interface GetSNSPortraitListener {
        public void onComplete(Object portrait);
    }

    public static void getQQPortrait(GetSNSPortraitListener Listener) {
        // When no portrait value is stored, the task is not started and the listener is never
        // called, so callers must not wait on it.
        if (GNAccountSDKApplication.getInstance().getTencentPortrait() != null) {
            new GetSNSPortraitTask(Listener).execute(GNAccountSDKApplication
                    .getInstance().getTencentPortrait());
        }
    }

    /**
     * Same rule for the Weibo portrait value.
     */
    public static void getSinaPortrait(GetSNSPortraitListener Listener) {
        if (GNAccountSDKApplication.getInstance().getmWeiboPortrait() != null) {
            new GetSNSPortraitTask(Listener).execute(GNAccountSDKApplication
                    .getInstance().getmWeiboPortrait());
        }
    }
}
