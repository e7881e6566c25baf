/*
 * Builds identifying strings for an installed package from its PackageInfo: the app label, the MD5
 * of its APK file, and one MD5 over all its signing certificates. It also decides whether a
 * package may be installed silently right now. For the signature hash, each certificate's bytes
 * are MD5-hashed to hex and reformatted as uppercase colon-separated pairs. The pairs are then
 * sorted, concatenated and hashed again with Utils.getStringMd5.
 */
package com.obtatec.gameservice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public class WashUtils {
	public static String getAppName(PackageInfo pkgInfo) {
		Context mContext = CommonApplication.getInstance().getApplicationContext();
		PackageManager packageManger = mContext.getPackageManager();
		// getApplicationLabel returns a CharSequence, which is cast to String here.
		String applicationName = (String) packageManger.getApplicationLabel(pkgInfo.applicationInfo);
		return applicationName;
	}

	public static String getApkMd5(PackageInfo pkgInfo) {
		// sourceDir is the path of the package's base APK file.
		File file = new File(pkgInfo.applicationInfo.sourceDir);
		String fileMd5 = Utils.getFileMd5(file);
		return fileMd5;
		 
	}


	public static String getSignMd5(PackageInfo pkgInfo) {
		String signMd5 = "";
		// signatures is null unless the PackageInfo was fetched with signature data. Both that
		// case and an empty array give "".
		Signature[] signs = pkgInfo.signatures;
		if (signs == null) {
			signMd5 = "";
		} else if (signs.length > 0) {
			signMd5 = getMultiSignatureMd5(signs);
		}
		return signMd5;
	}

	private static String getMultiSignatureMd5(Signature[] signs) {
		ArrayList<String> signMd5Array = new ArrayList<String>(signs.length);
		for (Signature sign : signs) {
			signMd5Array.add(getSignatureFormatMd5(sign));
		}
		// Sorting makes the combined hash independent of the order the certificates are listed in.
		Collections.sort(signMd5Array);
		StringBuilder signMd5s = new StringBuilder();
		for (int i = 0; i < signMd5Array.size(); i++) {
			signMd5s.append(signMd5Array.get(i));
		}
		return Utils.getStringMd5(signMd5s.toString());
	}

	private static String getSignatureFormatMd5(Signature sign) {
		String signMd5 = getMessageDigest(sign.toByteArray());
		return formatMd5(signMd5);
	}

	private static String getMessageDigest(byte[] signature) {
		String result = null;
		MessageDigest localMessageDigest = null;
		char[] arrayOfChar1 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f' };
		try {
			localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(signature);
			byte[] arrayOfByte = localMessageDigest.digest();
			char[] arrayOfChar2 = new char[arrayOfByte.length * 2];
			int k = 0;
			for (int m = 0; m < arrayOfByte.length; m++) {
				int i1 = arrayOfByte[m];
				// Shift binds tighter than &, so this is 0xF & (i1 >>> 4), the high nibble with
				// its sign extension masked off. A byte of -1 gives "ff", and a 16-byte digest
				// gives 32 characters. If MD5 is unavailable, the result stays null.
				arrayOfChar2[(k++)] = arrayOfChar1[(0xF & i1 >>> 4)];
				arrayOfChar2[(k++)] = arrayOfChar1[(i1 & 0xF)];
			}
			result = new String(arrayOfChar2);
		} catch (Exception e) {
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	private static String formatMd5(String signMd5) {
		if (TextUtils.isEmpty(signMd5)) {
			return "";
		}
		// "0a1b..." becomes "0A:1B:...", so 32 hex characters become 16 pairs joined by 15 colons.
		// This reads two characters per step, so the input must have even length.
		char[] signMd5Chars = signMd5.toUpperCase().toCharArray();
		StringBuilder signMd5SB = new StringBuilder();
		for (int i = 0; i < signMd5Chars.length; i += 2) {
			if (i != 0) {
				signMd5SB.append(":");
			}
			signMd5SB.append(signMd5Chars[i]);
			signMd5SB.append(signMd5Chars[i + 1]);
		}
		return signMd5SB.toString();
	}

	public static boolean shouldInstall(String pkgName) {
		boolean shouldInstall = false;
		boolean permitSilentInstall = Utils.permitSilentInstall(pkgName);
		// True only when silent install is permitted, package info is found for the name, and that
		// package is not the one owning the top activity.
		if (permitSilentInstall && Utils.getPackageInfoByName(pkgName) != null) {
			String forwardPkgName = Utils.getTopActivityPkgName();
			if (!pkgName.equals(forwardPkgName)) {
				shouldInstall = true;
			}
		}
		return shouldInstall;
	}
}
