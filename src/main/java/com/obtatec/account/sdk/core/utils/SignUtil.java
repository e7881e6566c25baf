package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;

/**
 * The signature of an installed package as the lower-case MD5 hex of its first certificate.
 */
public class SignUtil {

    private Context mContext;

    public SignUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns "" when the package or its signature cannot be read.
     */
    public String getSign(String packageName) {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // No signatures gives "" just as a failure does, so callers cannot tell the two apart.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts toward the digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff keeps a negative byte to two digits: (byte) -1 gives "ff", not
                // "ffffffff". The result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }
}
