package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNDecodeUtils;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Holds device and version strings built lazily from TelephonyManager and the installed
 * "com.obtatec.gsp" package.
 */
public class GlobleManager {
    private static final String TAG = null;
    private static String smsTaget;
    private static String mUAInfo;
    private static String mVer;
    private static String mEncryptedImei;

    public static String getSmsTaget() {
        return smsTaget;
    }

    public static void setSmsTaget(String smsTaget) {
        GlobleManager.smsTaget = smsTaget;
    }

    /**
     * Re-initialises when either value is empty. On a device with no device id this runs on every
     * call. If init fails before mVer is set, the call returns "".
     */
    public static String getVer() {
        String ver = "";
        try {
            if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
                ver = mVer;
            } else {
                ver = mVer;
            }
        } catch (Exception e) {
            LogUtil.e("cha xun Ver fail");
        }
        return ver;
    }

    /**
     * If the device id stays empty, mEncryptedImei is never set, so init is tried again on every
     * call. Failures are logged and "" is returned.
     */
    public static String getEncryptedImei() {
        String imei = "";
        try {
            if (TextUtils.isEmpty(mEncryptedImei)) {
                initUAInfo();
                imei = mEncryptedImei;
            } else {
                imei = mEncryptedImei;
            }
        } catch (Exception e) {
            LogUtil.e("cha xun imei fail");
        }
        return imei;
    }

    private static void initUAInfo() throws Exception {
        final TelephonyManager phoneMgr = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phonem = Build.MODEL;
        String imei;
        String romver = "";

        // An empty id keeps any encrypted value found earlier rather than clearing it.
        imei = phoneMgr.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            mEncryptedImei = GNDecodeUtils.get(imei);
        }

        // romver is always empty here, so the string has an empty segment. For example, with model
        // "M1", version "2.0" and encrypted id "E" the result is "M1//com.obtatec.gsp/2.0/E".
        // Without an id it ends in a trailing "/".
        mUAInfo = phonem + "/" + romver + "/" + "com.obtatec.gsp/" + getVerCode(GNAccountSDKApplication.getInstance().getContext()) + "/"
                +  (mEncryptedImei == null ? "" : mEncryptedImei);
        // This is the same as the UA string without the final id segment, so it never ends with
        // "/".
        mVer = phonem + "/" + romver + "/" + "com.obtatec.gsp/" + getVerCode(GNAccountSDKApplication.getInstance().getContext());
        LogUtil.i(TAG, "ua info = " + mUAInfo);
    }

    private static String getVerCode(Context context) throws Exception {
        // Throws if "com.obtatec.gsp" is not installed. That aborts initUAInfo before mUAInfo and
        // mVer are assigned.
        final String versionName = context.getPackageManager().getPackageInfo("com.obtatec.gsp", 0).versionName;
        return versionName;
    }

    /**
     * Unlike the getters above, this passes init failures on to the caller instead of returning
     * "".
     */
    public static String getUAInfo() throws Exception {
        if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
            initUAInfo();
            return mUAInfo;
        }
        return mUAInfo;
    }
}
