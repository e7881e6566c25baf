/*
 * Helpers for device and package details: a manufacturer check read from the system property
 * ro.product.manufacturer, conversion of a JSON login reply or an existing LoginInfo into a
 * LoginInfo, and an app version lookup through the PackageManager.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.Locale;

import org.json.JSONObject;

public class GioneeUtil {

	/**
	 * function to check Gionee.
	 */
	public static boolean isGionee() {

		boolean result = true;
		try {
			String roProductManufacturer = "GIONEE";

			Object obj = null;
			String className = "android.os.SystemProperties";
			String methodName = "get";
			Class<?>[] parameterTypes = new Class[] { String.class, String.class };
			Object[] args = new Object[] { "ro.product.manufacturer", "" };
			obj = ReflectionTools.getMethod(className, methodName, parameterTypes, args);

			// Case-insensitive match against "GIONEE"; a null obj or any reflection failure throws
			// and ends in the catch, which returns false.
			if ((roProductManufacturer.toLowerCase(Locale.getDefault())).equals(obj.toString().toLowerCase(
					Locale.getDefault()))) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * Parses the JSON text; a key that is absent leaves its field null, and tel_no becomes the
	 * name. Malformed JSON throws JSONException to the caller.
	 */
	private static LoginInfo getTnLoginInfo(String result) throws Exception {
		LoginInfo loginInfo = new LoginInfo();
		JSONObject obj = new JSONObject(result);
		String userId = null;
		String telNo = null;
		String token = null;
		String pid = null;
		String player_na = null;
		if (obj.has("user_id")) {
			userId = obj.getString("user_id");
		}
		if (obj.has("tel_no")) {
			telNo = obj.getString("tel_no");
		}
		if (obj.has("token")) {
			token = obj.getString("token");
		}
		if (obj.has("pid")) {
			pid = obj.getString("pid");
		}
		if (obj.has("pid")) {
			pid = obj.getString("pid");
		}
		if (obj.has("player_na")) {
			player_na = obj.getString("player_na");
		}
		loginInfo.setName(telNo);
		loginInfo.setUid(userId);
		loginInfo.setToken(token);
		loginInfo.setPid(pid);
		loginInfo.setPlayerNa(player_na);
		return loginInfo;
	}

	/**
	 * function to get LoginInfo from a JSON string or a LoginInfo.
	 * @param result:String or LoginInfo
	 * @throws Exception
	 */
	public static LoginInfo getTnLoginInfo(Object result) throws Exception {
		LoginInfo info = null;
		// A LoginInfo passes through unchanged, a String is parsed as JSON, and null or any other
		// type returns null.
		if (result instanceof LoginInfo) {
			info = (LoginInfo) result;
		} else if (result instanceof String) {
			String stringResult = (String) result;
			info = getTnLoginInfo(stringResult);
		}
		return info;
	}

	/**
	 * function to get the version name of an app.
	 */
	public static String getAppVersionName(Context context, String pkgName) {
		// Returns "" when the package is not installed, the lookup throws, or versionName is null;
		// the exception is only logged.
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
			versionName = pi.versionName;
			if (versionName == null) {
				versionName = "";
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return versionName;
	}
}
