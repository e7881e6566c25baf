/*
 * Reads this app's manifest meta-data and version through the PackageManager. getAppId requires
 * the "YJ_APP_ID" entry and turns every failure into a MetaDataException. getChannelId and
 * getAppVersionName only log failures and fall back to an empty string. Both meta-data readers
 * share getMetaData, whose Bundle is null when the manifest declares no meta-data.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaltavia.statistics.crash.MetaDataException;

public class PackageInfoUtil {
    public static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        Bundle metaData = null;
        final PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in.
        ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        // A null ApplicationInfo is logged and reported as NameNotFoundException, so callers
        // handle it in the same catch as a missing package.
        if (ai == null) {
            String logMsg = " applicationInfo of " + packageName + " is null";
            SdkLogger.error("PackageInfoUtils", SdkLogger.buildCallerPrefix("getMetadata") + logMsg);
            throw new PackageManager.NameNotFoundException("getApplicationInfo is null");
        }
        metaData = ai.metaData;
        return metaData;
    }

    /**
     * Fails both for a null Bundle and for an id that CommonUtil.isEmptyText rejects. Both cases
     * carry the package name in the message.
     */
    private static String getAppIdFromMetaData(Bundle metaData, String packageName) throws MetaDataException {
        String appId = "";
        if (CommonUtil.isNull(metaData)) {
            throw new MetaDataException("metaData is null " + packageName);
        }

        appId = metaData.getString("YJ_APP_ID");
        if (CommonUtil.isEmptyText(appId)) {
            throw new MetaDataException("metaData appID is null " + packageName);
        }

        return appId;
    }


    /**
     * 从AndroidManifest.xml中读取app id信息
     *
     * @param context Context
     * @return app id
     */
    public static String getAppId(Context context) throws MetaDataException {
        String packageName = context.getPackageName();
        String appId = "";
        try {
            Bundle metaData = PackageInfoUtil.getMetaData(context);
            appId = getAppIdFromMetaData(metaData, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is rethrown as MetaDataException naming the package. The original
            // exception is not attached.
            throw new MetaDataException("can not find this application " + packageName);
        }

        return appId;
    }

    private static String getChannelFromMetaData(Bundle metaData, String packageName) {
        String channelId = "";

        if (CommonUtil.isNotNull(metaData)) {
            // Bundle.getString returns null when the entry is absent. So a Bundle without
            // YJ_CHANNEL_ID gives null, while a missing Bundle keeps the empty string.
            channelId = metaData.getString("YJ_CHANNEL_ID");
        }

        return channelId;
    }

    /**
     * 读取AndroidManifest.xml中的channelID信息
     *
     * @return channelID
     */
    public static String getChannelId(Context context) {
        String packageName = context.getPackageName();
        String channelId = "";
        try {
            Bundle metaData = PackageInfoUtil.getMetaData(context);
            channelId = getChannelFromMetaData(metaData, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            SdkLogger.error("PackageInfoUtils",
                    SdkLogger.buildCallerPrefix("getChannelID") + e.toString());
        }

        return channelId;
    }

    /**
     * 获取app versionName
     *
     * @return app versionName
     */
    public static String getAppVersionName(final Context context) {
        String versionName = "";
        String metadataPackageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            metadataPackageName = context.getPackageName();
            // Any exception, including a missing package, is logged and leaves versionName as the
            // empty string. A manifest without a version name yields null.
            PackageInfo pi = pm.getPackageInfo(metadataPackageName, PackageManager.GET_ACTIVITIES);
            versionName = pi.versionName;
        } catch (Exception e) {
            SdkLogger.error("PackageInfoUtils",
                    SdkLogger.buildCallerPrefix("getAppVersionName") + " can not find " + metadataPackageName);
        }

        return versionName;
    }
}
