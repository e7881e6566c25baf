/*
 * Static helpers for a client SDK: file storage under a "gsp" folder on external storage, stream
 * copying, input checks, device and version queries, dialogs, notifications, and a package install
 * pipeline. The install path starts at startInstall or startInstallForStandalone. These register a
 * PACKAGE_ADDED receiver and start a timer thread, then call defaultInstall for each file.
 * defaultInstall runs a pm command with a reflective installPackage fallback, or hands the path to
 * an outside service. When the wait ends, the caller's listener is asked to recheck, or the user
 * is led through commonInstall and manualInstall. Shared mutable state is limited to the static
 * throttle timestamps, the notification id counter and the list shared between each receiver and
 * its timer thread.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GnCommonUtil extends GnUtils {

	/**
	 * Base wait in milliseconds (60,000) before the timer thread gives up on package-added
	 * broadcasts; getSleepTime adds to it for large files.
	 */
	private static final int DEFALUT_INSTALL_WAIT_TIME = 1000 * 60;// 静默安装成功等待时间
	/**
	 * Extra 20,000 ms that getSleepTime adds per size step and that getSleepTimeForManualInstall
	 * adds twice.
	 */
	private static final int ADD_INSTALL_WAIT_TIME = 1000 * 20;
	public static final int INSTALL_REPLACE_EXISTING = 0x00000002;
	/**
	 * API level compared against Build.VERSION.SDK_INT by isLollipop to choose how the top package
	 * is read.
	 */
	private static final int VERSION_CODES_LOLLIPOP = 21;

	// ----------------------------------------校验方法-------------------------------------------------

	// Regex（正则表达式）
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$");
	/**
	 * Accepts exactly 11 digits, optionally preceded by one 0, so a valid input is 11 or 12
	 * characters long.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^0?\\d{11}$");

	/**
	 * 获取SIM卡的用户标识
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimSerialNumber(Context context) {
		// Despite the method name, the value read is the subscriber id (IMSI) from the telephony
		// service.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/**
	 * Returns the absolute path of "<external storage>/gsp", creating the folder first when it
	 * does not exist, so every path helper below can append a file name to it.
	 */
	private static String savePath(Context context) {
		String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file = new File(savePath, "gsp");
		if (!file.exists()) {
			file.mkdirs();
		} else {
			if (!file.isDirectory()) {
				file.mkdirs();
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * True only when external storage is mounted and its free space exceeds 100 MiB (104,857,600
	 * bytes); multiplying the block count by the block size in long avoids int overflow on large
	 * cards.
	 */
	public static boolean isAvaiableSpace() {
		boolean ishasSpace = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			long availableSpare = (blocks * blockSize);
			if (availableSpare > (100 * 1024 * 1024)) {
				ishasSpace = true;
			} else {
				GnLogUtil.d("==剩余空间MB,availableSpare = " + availableSpare / (1024 * 1024));
			}
		}
		return ishasSpace;
	}

	public static String getVerificationCodePath(Context context) {
		return savePath(context) + File.separator + "gn_verificationCode";
	}

	public static String getLocationPath(Context context) {
		return savePath(context) + File.separator + "gn_location";
	}

	/**
	 * Builds "<gsp dir>/gntemp_gnDownloadApp_<name>.apk". A blank name becomes "temp.apk", and
	 * ".apk" is appended only when missing, checked case-insensitively, so "a" gives "…_a.apk" and
	 * "A.APK" stays unchanged.
	 */
	public static File getDownloadAppPath(Context context, String appName) {
		if (isNull(appName)) {
			appName = "temp.apk";
		} else if (!appName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
			appName = appName + ".apk";
		}

		// The "gntemp_" prefix is what checkSpace uses to find files it may delete.
		String savePath = savePath(context) + File.separator + "gntemp_gnDownloadApp_" + appName;
		return new File(savePath);
	}

	public static File getUpdateAppPath(Context context) {
		String savePath = savePath(context) + File.separator + "gntemp_gnUpdateApp.apk";
		return new File(savePath);
	}

	/**
	 * 500 MiB (524,288,000 bytes), the total size of "gntemp_" files at which checkSpace deletes
	 * them.
	 */
	private static final int GB = 500 * 1024 * 1024;

	/**
	 * Sums the lengths of the files in the gsp folder whose names contain "gntemp_"; when the
	 * total reaches GB, every such file is deleted. Both arms of the ternary use the same limit,
	 * and the method returns false in every case.
	 */
	public static boolean checkSpace(Context context) {
		String savePath = savePath(context);
		File f = new File(savePath);
		File[] savePathFileArray = f.listFiles();
		if (!isNull(savePathFileArray) && savePathFileArray.length > 0) {
			int size = 0;
			for (File file : savePathFileArray) {
				if (file.getName().indexOf("gntemp_") > -1) {
					size += file.length();
				}
			}
			if (savePathFileArray[0].getAbsolutePath().startsWith(
					Environment.getExternalStorageDirectory().getAbsolutePath()) ? size >= GB : size >= GB) {
				GnLogUtil.w("广告数据大小为：" + size + ",执行清理");
				for (File file : savePathFileArray) {
					if (file.getName().indexOf("gntemp_") > -1) {
						GnLogUtil.w("删除数据:" + file.getAbsolutePath());
						file.delete();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取默认的广告图片
	 * 
	 * @param photoPath
	 * @return
	 */
	public static byte[] getStaticADPicture(String photoPath) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(photoPath);
			byte buffer[] = new byte[1024 * 4];
			for (int count = 0; (count = inputStream.read(buffer)) > 0;) {
				bos.write(buffer, 0, count);
			}
			bos.flush();
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			closeIOStream(inputStream, bos);
		}
		return bos.toByteArray();
	}

	/**
	 * @param object
	 *            要检查的对象
	 * @return 对象是否为空
	 */
	public static boolean isNull(Object object) {
		// Blank means null or a toString() that is empty after trimming; an empty collection
		// prints as "[]", so it is not blank by this test.
		return object == null || "".equals(object.toString().trim());
	}

	/**
	 * 
	 * @Title: isNullArray
	 * @Description: 是否为空的数组
	 * @param objectArray
	 * @return boolean
	 */
	public static boolean isNullArray(Object... objectArray) {
		// True for a null or zero-length argument array, or as soon as any single element is blank
		// under isNull.
		if (isNull(objectArray) || objectArray.length == 0) {
			return true;
		} else {
			for (Object object : objectArray) {
				if (isNull(object)) {
					return true;
				}
			}
		}
		return false;
	}

	public static InputStream parseStringToInputStream(byte[] b) {
		ByteArrayInputStream bis = new ByteArrayInputStream(b);
		return bis;
	}

	/**
	 * Reads until read() returns 0 or less, then closes both streams, so the caller's stream
	 * cannot be used afterwards.
	 */
	public static byte[] readInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			closeIOStream(is, out);
		}
		return out.toByteArray();
	}

	/**
	 * Closes both streams when done, even on failure, so callers hand over ownership of is and
	 * out.
	 */
	public static void copyStream(InputStream is, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			closeIOStream(is, out);
		}
	}

	/**
	 * Sets "isLoaded" only when the intent already carries extras; an intent without extras is
	 * left untouched, and isLoadAd then still reports false for it.
	 */
	public static void clearGnBaseAdFlag(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			intent.putExtra("isLoaded", true);
		}
	}

	public static boolean isLoadAd(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			return intent.getExtras().getBoolean("isLoaded");
		}
		return false;
	}

	public static boolean getPopupWindowFlag(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			return intent.getExtras().getBoolean("PopupWindowFlag", false);
		}
		return false;
	}

	/**
	 * Creates a Bundle when the given one is blank and returns the bundle that was written to, so
	 * callers must use the return value.
	 */
	public static Bundle putPopupWindowFlag(Bundle extras, boolean isPopupWindow) {
		if (isNull(extras)) {
			extras = new Bundle();
		}
		extras.putBoolean("PopupWindowFlag", isPopupWindow);
		return extras;
	}

	/**
	 * E_mail:验证信息真伪
	 * 
	 * @param checkObject
	 * @return
	 */
	public static boolean isEmailAddress(String checkObject) {
		boolean checkResult = false;
		if (isNull(checkObject)) {
			checkResult = false;
		} else {
			Matcher matcher = EMAIL_PATTERN.matcher(checkObject.trim());
			String url = "";
			// The pattern is anchored at both ends, so find() yields at most one match, and the
			// result is true only when that match equals the whole trimmed input.
			while (matcher.find()) {
				url = matcher.group();
				GnLogUtil.i("-----------url=" + url);
				if (checkObject != null && checkObject.trim().equals(url)) {
					checkResult = true;
				}
			}
		}
		return checkResult;
	}

	/**
	 * Phone:验证信息真伪
	 * 
	 * @param checkObject
	 * @return
	 */
	public static boolean isPhone(String checkObject) {
		if (isNull(checkObject)) {
			return false;
		}
		Matcher matcher = PHONE_PATTERN.matcher(checkObject.trim());
		return matcher.matches();
	}

	/**
	 * Asks for GPS updates at most once per second with no distance filter; the listener removes
	 * itself after the first callback. The last known GPS fix, if any, is then passed to Geocoder
	 * for at most one address.
	 */
	public static void getLocation(Context mContext) {
		final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		String providerStr = LocationManager.GPS_PROVIDER;
		long minTime = 1000;
		float minDistance = 0;

		LocationListener mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					GnLogUtil.i("SuperMap", "Location changed : Lat: " + location.getLatitude() + " Lng: "
							+ location.getLongitude());
				}
				locationManager.removeUpdates(this);
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};

		locationManager.requestLocationUpdates(providerStr, minTime, minDistance, mLocationListener);
		try {
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (null != location) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();

				Geocoder geocoder = new Geocoder(mContext);
				// 取得地址相关的一些信息
				geocoder.getFromLocation(latitude, longitude, 1);
			}
		} catch (IOException e) {
			printStackTrace(e);
		}
	}

	/**
	 * Time of the last call to getInstallAPKDialog, used for the one-second throttle.
	 */
	static long sGetInstallAPKDialog = 0;

	public static void getInstallAPKDialog(final Context context, final List<GnComponentConfigData> needToUpdateGnPackageInfo,
			final List<GnComponentConfigData> needToAddGnPackageInfo, final GnCallbackListener<String> cb) {
		// A call within 1000 ms of the previous one is dropped and also resets the timestamp. With
		// calls at 0, 600 and 1200 ms, only the first runs, because each later call is 600 ms
		// after the one before.
		if (System.currentTimeMillis() - sGetInstallAPKDialog < 1000) {
			sGetInstallAPKDialog = System.currentTimeMillis();
			return;
		} else {
			sGetInstallAPKDialog = System.currentTimeMillis();
		}
		// Joins the names of the packages to update, then the packages to add, one per line with
		// CRLF, and ends with a fixed closing line. For update [A, B] and add [C], the text is
		// "A", "B", "C", then that line.
		final StringBuffer sb = new StringBuffer();
		if (needToUpdateGnPackageInfo.size() > 0) {
			for (int i = 0; i < needToUpdateGnPackageInfo.size(); i++) {
				GnComponentConfigData gnComponentConfigData = needToUpdateGnPackageInfo.get(i);
				sb.append(gnComponentConfigData.name);
				if (i != needToUpdateGnPackageInfo.size() - 1) {
					sb.append("\r\n");
				}
			}
		}

		if (needToAddGnPackageInfo.size() > 0) {
			// Adds a separator only when update names were written, so an empty update list does
			// not start the text with a blank line.
			if (isNotNull(sb.toString())) {
				sb.append("\r\n");
			}
			for (int i = 0; i < needToAddGnPackageInfo.size(); i++) {
				GnComponentConfigData gnComponentConfigData = needToAddGnPackageInfo.get(i);
				sb.append(gnComponentConfigData.name);
				if (i != needToAddGnPackageInfo.size() - 1) {
					sb.append("\r\n");
				}
			}
		}
		sb.append("\r\n").append("--其它修复和优化");

		final GnDownloadDialog alertDialog = new GnDownloadDialog(context);
		alertDialog.findViewById(GnPublic.id.default_id).setVisibility(View.GONE);
		alertDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Clicking the download button dismisses the dialog and passes the same text to cb
				// again.
				cb.callback(GnResultCode.COM_PLATFORM_SUCCESS, sb.toString());
			}
		});

		// cb receives the success code and the text as soon as the dialog is built, without
		// waiting for a click.
		cb.callback(GnResultCode.COM_PLATFORM_SUCCESS, sb.toString());
	}

	/**
	 * Time of the last call to getTipDialog; access is guarded by the method's class lock.
	 */
	static long sGetTipDialogTime = 0;

	/**
	 * 显示提示框，一秒内的重复调用被忽略
	 */
	synchronized public static void getTipDialog(final Context context, String message) {
		// The same one-second throttle as getInstallAPKDialog: a dropped call still moves the
		// timestamp forward.
		if (System.currentTimeMillis() - sGetTipDialogTime < 1000) {
			sGetTipDialogTime = System.currentTimeMillis();
			return;
		} else {
			sGetTipDialogTime = System.currentTimeMillis();
		}
		AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * Only message is applied, and the dialog can never be cancelled by the user; title,
	 * indeterminate and cancelable have no effect here.
	 */
	public static Dialog getcheckLocalEnvironmentDialog(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
		return alertDialog;
	}

	/**
	 * Overwrites the file with the content encoded as UTF-8; returns false only when an exception
	 * was thrown.
	 */
	public static boolean writeFile(String filePath, String content) {
		boolean success = true;
		OutputStream os = null;
		try {
			os = new FileOutputStream(new File(filePath));
			os.write(content.getBytes("UTF-8"));
			os.flush();
		} catch (Exception e) {
			success = false;
			printStackTrace(e);
		} finally {
			closeIOStream(os);
		}
		return success;
	}

	/**
	 * The boolean result of delete() is ignored, so true means only that no exception occurred,
	 * not that the file is gone.
	 */
	public static boolean deleteFile(String path) {
		boolean success = true;
		try {
			File file = new File(path);
			file.delete();
		} catch (Exception e) {
			success = false;
			printStackTrace(e);
		}
		return success;
	}

	/**
	 * Returns null when the file does not exist or cannot be read from the start; the bytes are
	 * decoded with the platform default charset, unlike writeFile, which writes UTF-8.
	 */
	public static String readFile(String path) {
		String intstallPkgName = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		InputStream inputStream = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				inputStream = new FileInputStream(path);
				byte buffer[] = new byte[1024 * 4];
				for (int count = 0; (count = inputStream.read(buffer)) > 0;) {
					bos.write(buffer, 0, count);
				}
				bos.flush();
				intstallPkgName = bos.toString();
			}
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			closeIOStream(inputStream, bos);
		}
		return intstallPkgName;
	}

	/**
	 * Starts from true. Only when the model name is neither "sdk" nor "google_sdk" and the
	 * telephony device id is non-null and differs from the compared constant is the device treated
	 * as real.
	 */
	public static boolean isEmulator(Context context) {
		boolean result = true;
		if (!((Build.MODEL.toLowerCase(Locale.getDefault())).equals("sdk") || (Build.MODEL.toLowerCase(Locale.getDefault())).equals("google_sdk"))) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null && !imei.equals("000000000000000")) {
				result = false;
			}
		}
		return result;
	}

	static final int PARSE_TIME = 1000;

	/**
	 * Returns the app's versionCode as text, or "0" when the package lookup fails.
	 */
	public static String getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			printStackTrace(e);
		}

		return String.valueOf(versionCode);
	}

	/**
	 * Strips one leading "v" or "V", so "V1.2" becomes "1.2"; any lookup failure, including a
	 * package that is not installed, yields "".
	 */
	public static String getVersionName(Context context, String packageName) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			if (isNotNull(versionName) && versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
				versionName = versionName.substring(1);
			}
		} catch (Exception e) {
		}

		return versionName;
	}

	/**
	 * True when the installed version is equal to or newer than latestVersion under
	 * compareVersion.
	 */
	public static boolean findApkIsExist(Context context, String packageName, String latestVersion) {
		String localVersionName = getVersionName(context, packageName);
		return compareVersion(localVersionName, latestVersion) >= 0;
	}

	/** 按"."分段比较版本号，数字段按数值比较，缺少的段按0 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			// Segments that are not both all digits fall back to String.compareTo, so an empty
			// version "" against "4" gives -1 and counts as older than any real version.
			int result = x.matches("\\d+") && y.matches("\\d+") ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * Starts the package's launch intent only when isInstallByread finds its data folder;
	 * otherwise returns false without starting anything.
	 */
	public static boolean launchApp(Context context, String packageName) {
		if (isInstallByread(context, packageName)) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Treats a package as installed when a sibling of this app's data folder carries that package
	 * name, found by going up from getFilesDir().getParent().
	 */
	private static boolean isInstallByread(Context context, String packageName) {
		if (isNull(packageName)) {
			return false;
		} else {
			String filePath = context.getFilesDir().getParent();
			return new File(filePath + "/../" + packageName).exists();
		}
	}

	/**
	 * Next id handed out by getNotificationId; starts at 50000 and only increases.
	 */
	private static int notificationId = 50000;

	/**
	 * Posts an ongoing download-icon notification whose text is text4; the PendingIntent wraps an
	 * empty Intent.
	 */
	public static void showNotification(Context context, int notificationId, String text4) {
		String tickerText = text4;
		int icon = android.R.drawable.stat_sys_download;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = tickerText;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notificationId, notification);
	}

	public static void cancelNotification(Context context, int notificationId) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(notificationId);
	}

	public static int getNotificationId() {
		// Post-increment: the first call returns 50000, the next 50001, and so on.
		return notificationId++;
	}

	/**
	 * Joins the stack frames with a "--new line--" marker into one string and stores it as an
	 * OPENADERROR log entry tagged with adId.
	 */
	public static void sendErrorInfo(Context context, Exception e, String adId) {
		String error = e.toString();
		StringBuffer sb = new StringBuffer();

		for (StackTraceElement ele : e.getStackTrace()) {
			sb.append(ele.toString() + "--new line--");
		}
		String errorInfo = sb.toString();
		GnLogUtil.e("---error info: " + errorInfo);
		GnOperatorLogInfoUtil.saveLog(context, new GnLogInfo(context, GnOperatorType.OPENADERROR, adId,
				errorInfo, true));
	}

	/**
	 * Name of the method at the top of e's stack trace, that is, where e was created.
	 */
	public static String getCurrentMethodName(Exception e) {
		return e.getStackTrace()[0].getMethodName();
	}

	public static String getMethodNameByCall() {
		// Frame 0 is this method itself, so frame 1 is the method that called getMethodNameByCall.
		return new Exception().getStackTrace()[1].getMethodName();
	}

	/**
	 * Blank input gives 0. The string is not trimmed before parsing, so " 12" throws
	 * NumberFormatException and also gives 0.
	 */
	public static Integer parseIntegerFromString(String lertTime) {
		int i = 0;
		try {
			if (isNull(lertTime)) {
				return i;
			} else {
				i = Integer.parseInt(lertTime);
			}

		} catch (NumberFormatException e) {
			printStackTrace(e);
		}
		return i;
	}

	/**
	 * Prints only when the global config flag sPrintExceptionMessage is set.
	 */
	public static void printStackTrace(Exception e) {
		if (GnCommonConfig.sPrintExceptionMessage) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the error code, with its description when GnResultCode has one, and then always
	 * finishes the activity.
	 */
	public static void printErrorByActivity(Activity activity, int errorCode) {
		String result = GnResultCode.getResult(errorCode);
		if (isNull(result)) {
			GnLogUtil.d("请求错误码 :" + errorCode);
		} else {
			GnLogUtil.d("请求错误码 :" + errorCode + ",错误描述 :" + result);
		}
		activity.finish();
	}

	public static boolean isTopApp(Context context) {
		return isTopApp(context, context.getPackageName());
	}

	public static boolean isTopApp(Context context, String pkgName) {
		// From API 21 the running process list is used; older releases read the top task.
		return Build.VERSION.SDK_INT >= 21 ? judgeByCurrentProcess(context, pkgName) : judgeByCurrentTask(context, pkgName);
	}

	private static boolean judgeByCurrentProcess(Context context, String pkgName) {
		boolean flag = false;
		try {
			int importance;
			String processName;
			ActivityManager appTasks = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = appTasks.getRunningAppProcesses();
			if (appProcesses != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					importance = appProcess.importance;
					processName = appProcess.processName;
					// 100 and 200 are the platform's foreground and visible importance values.
					// Only the first process at either level is compared, and the loop stops there
					// whether or not it matches.
					if ((importance == 100 || importance == 200)) {
						flag = pkgName.equals(processName);
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return flag;
	}

	private static boolean judgeByCurrentTask(Context context, String pkgName) {
		boolean flag = false;
		ActivityManager appTasks = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is fetched, and its top activity's package is compared
		// with pkgName.
		List<ActivityManager.RunningTaskInfo> taskInfo = appTasks.getRunningTasks(1);
		if (taskInfo != null && !taskInfo.isEmpty()) {
			ActivityManager.RunningTaskInfo info = taskInfo.get(0);
			String name = info.topActivity.getPackageName();
			flag = pkgName.equals(name);
		}
		return flag;
	}

	/**
	 * True as soon as any network reported by the ConnectivityManager is in the CONNECTED state.
	 */
	public static boolean isConnnected(Context context) {
		ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		if (cm != null) {
			NetworkInfo[] nis = cm.getAllNetworkInfo();
			if (nis != null) {
				for (NetworkInfo ni : nis) {
					if (ni.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Converts dp to px with the display density and truncates; for example, 10 dp at density 2.0
	 * gives 20 px.
	 */
	public static int parsePxByDp(Context context, int parseValue) {
		int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) parseValue, context.getResources()
				.getDisplayMetrics());
		return pxValue;
	}

	public static int parsePxBySp(Context context, int parseValue) {
		int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) parseValue, context.getResources()
				.getDisplayMetrics());
		return pxValue;
	}

	/**
	 * Returns {width, height}: taken from the activity's default display for an Activity,
	 * otherwise from the resources' DisplayMetrics.
	 */
	public static Integer[] getDefaultDisplayWidthAndHeight(Context context) {
		Integer[] integers;
		if (context instanceof Activity) {
			@SuppressWarnings("deprecation")
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			integers = new Integer[] { display.getWidth(), display.getHeight(), };
		} else {
			DisplayMetrics d = context.getResources().getDisplayMetrics();
			integers = new Integer[] { d.widthPixels, d.heightPixels };
		}
		return integers;
	}

	/**
	 * Returns a cancelable builder that dismisses on cancel; the caller adds title, message and
	 * buttons and shows it.
	 */
	public static AlertDialog.Builder isUpdateAppConfig(Context context, final GnCheckUpdate appCheckUpdate) {
		return new AlertDialog.Builder(context).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 获取手机所有已安装的应用程序列表
	 *
	 * @param context
	 * @return
	 */
	public static List<GnPackageInfo> getInstallApplicationInfo(Context context) {
		List<GnPackageInfo> appList = new ArrayList<GnPackageInfo>(); // 用来存储获取的应用信息
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		GnPackageInfo gnPackageInfo;
		for (PackageInfo pi : pinfo) {
			gnPackageInfo = new GnPackageInfo();
			gnPackageInfo.packageName = pi.applicationInfo.packageName;
			// Each version name is read through getVersionName, which performs another package
			// lookup and strips a leading "v".
			gnPackageInfo.versionName = getVersionName(context, pi.applicationInfo.packageName);
			appList.add(gnPackageInfo);
		}
		return appList;
	}

	/**
	 * Copies the asset at gnComponentConfigData.path to the download path named by
	 * getSaveLocalApkName. Returns that file, or null when opening either side or copying fails.
	 */
	public static File copyApk(Context context, GnComponentConfigData gnComponentConfigData) {
		File savePath = getDownloadAppPath(context,
				getSaveLocalApkName(gnComponentConfigData.packageName, gnComponentConfigData.currentVersion));
		OutputStream os = null;
		try {
			// Paths under external storage are written directly; any other path goes through
			// openFileOutput with world-readable mode, using just the file name.
			if (savePath.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				os = new FileOutputStream(savePath);
			} else {
				os = context.openFileOutput(savePath.getName(), Context.MODE_WORLD_READABLE);
			}
			InputStream inputStream = context.getAssets().open(gnComponentConfigData.path);
			copyStream(inputStream, os);
			return savePath;
		} catch (FileNotFoundException e) {
			printStackTrace(e);
			String errorMessage = "应用下载异常:获取本地保存地址或者读取assets apk文件失败";
			GnLogUtil.w(errorMessage);
		} catch (Exception e) {
			printStackTrace(e);
			GnLogUtil.w("下载jar到本地的时候失败，jar包信息：" + gnComponentConfigData);
		}
		return null;
	}

	public static String getSaveLocalApkName(String packageName, String versionCode) {
		// For package "a.b" and version "3", the result is "a.buserflag3"; getDownloadAppPath then
		// adds the ".apk" suffix.
		return packageName + "userflag" + versionCode;
	}

	/**
	 * Listens for package-added broadcasts during a silent install. It shares its pending list
	 * with the timer thread of startInstall or startInstallForStandalone. addParamter must be
	 * called before registration, or onReceive fails on a null list and the exception is
	 * swallowed.
	 */
	private static class MyBroadcastReceiver extends BroadcastReceiver {
		private List<GnInstanllPackageInfo> mTempNeedToInstallList;
		private Thread mThread;
		private boolean mInstallSuccessNotifyApk;
		private boolean mSilentInstallSuccessNotifyApk;

		private MyBroadcastReceiver() {
		}

		public MyBroadcastReceiver(boolean installSuccessNotifyApk, boolean silentInstallSuccessNotifyApk) {
			mInstallSuccessNotifyApk = installSuccessNotifyApk;
			mSilentInstallSuccessNotifyApk = silentInstallSuccessNotifyApk;
		}

		private void addParamter(List<GnInstanllPackageInfo> tempNeedToInstallList, Thread thread) {
			mTempNeedToInstallList = tempNeedToInstallList;
			mThread = thread;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The data string is "package:<name>"; skipping the 8 characters of "package:"
				// leaves the bare package name.
				String packageName = intent.getDataString().substring(8);
				GnLogUtil.i("---------------收到新装应用包名：" + packageName);

				for (GnInstanllPackageInfo gnInstanllPackageInfo : mTempNeedToInstallList) {
					if (packageName.equals(gnInstanllPackageInfo.packageName)) {
						mTempNeedToInstallList.remove(gnInstanllPackageInfo);
						// Only the first match is removed, and the loop is left at once so the
						// for-each iterator is not used after the list changed.
						break;
					}
				}
				// At most one notice is sent per broadcast: the manual notice takes precedence
				// when both flags are set.
				if (mInstallSuccessNotifyApk) {
					sdkManualInstallNewVersion(context);
				} else if (mSilentInstallSuccessNotifyApk) {
					sdkSupperSilentInstallNewVersion(context);
				}

				// Once every expected package has arrived, the timer thread is interrupted. Its
				// sleep ends early, the exception is caught, and the thread continues to the
				// recheck.
				if (mTempNeedToInstallList.size() == 0) {
					mThread.interrupt();
				}
			} catch (Exception e) {
				GnCommonUtil.printStackTrace(e);
			}
		}
	}

	/**
	 * 通知钱包本应用已手动安装新版本
	 * 
	 * @param context
	 * @return
	 */
	private static boolean sdkManualInstallNewVersion(Context context) {
		Cursor cursor = null;
		try {
			String uriStr = "content://com.obtatec.gsp/sdkManualInstallNewVersion";
			Uri uri = Uri.parse(uriStr);
			ContentValues values = new ContentValues();
			values.put("packageName", context.getPackageName());
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 普通安装提示框
	 * 
	 * @param activity
	 * @param installCallback
	 * @param needToInstallList
	 */
	private static void commonInstall(final Activity activity, final GnBaseInstallListener installCallback,
			final List<GnInstanllPackageInfo> needToInstallList) {

		GnInstallAimgoDialog gnInstallAimgoDialog = GnInstallAimgoDialog.getInstance(activity);
		try {
			if (gnInstallAimgoDialog.isShowing()) {
				gnInstallAimgoDialog.dismiss();
			}
			GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
			gnInstallAimgoDialog = GnInstallAimgoDialog.getInstance(activity);
			gnInstallAimgoDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		gnInstallAimgoDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GnInstallAimgoDialog.getInstance(activity).dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				manualInstall(activity, installCallback, needToInstallList);
			}
		});

		gnInstallAimgoDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GnInstallAimgoDialog.getInstance(activity).dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				installCallback.onReCheck();
			}
		});

	}

	public static void startInstall(final Activity activity, final GnCommplatformImplForBase impl, final GnBaseInstallListener installCallback,
			final List<GnInstanllPackageInfo> needToInstallList) {
		// A null or blank list means nothing to install, so the caller is told to recheck at once;
		// an empty list prints "[]" and does not take this branch.
		if (isNull(needToInstallList)) {
			installCallback.onReCheck();
			return; // 没找到那些应用包需要安装则重新检查
		} else {
			// Silent path: show a blocking progress dialog, watch for package-added broadcasts,
			// start the timer thread, then start each install. Other devices go straight to the
			// install dialog.
			if (isSupperSilentInstall(activity)) {
				final Dialog checkLocalEnvironmentDialog = getcheckLocalEnvironmentDialog(activity, "提示", "正在初始化金立钱包...",
						false, false);
				try {
					checkLocalEnvironmentDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PACKAGE_ADDED");
				filter.addDataScheme("package");

				// 金立机型、金立签名且钱包为无图标旧版本时，安装完成后通知钱包
				final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, isGionee() && isGioneeSignature(activity)
						&& checkGSPNoIcon(activity));
				// A copy of the list, so the receiver can remove arrived packages without changing
				// the caller's list.
				final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
				tempNeedToInstallList.addAll(needToInstallList);
				final Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							// The wait length is based on the size of the first file only, and an
							// interrupt from the receiver cuts it short.
							Thread.sleep(getSleepTime(needToInstallList.get(0).filePath));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							activity.unregisterReceiver(myBroadcastReceiver);
						} catch (Exception e) {
							e.printStackTrace();
						}

						activity.runOnUiThread(new Runnable() {
							public void run() {
								try {
									checkLocalEnvironmentDialog.cancel();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						// Recheck when impl reports the install state as done or every package has
						// arrived; otherwise show the install dialog with the packages still
						// missing.
						if (impl.checkInstanllState(activity) || tempNeedToInstallList.size() == 0) {
							installCallback.onReCheck();
						} else {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									commonInstall(activity, installCallback, tempNeedToInstallList);
								}
							});
						}

					}

				};

				// The receiver gets its list and thread before registration, and it is registered
				// before any install starts, so no broadcast can arrive unhandled.
				myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
				activity.registerReceiver(myBroadcastReceiver, filter);
				thread.start();
				for (GnInstanllPackageInfo gnInstanllPackageInfo : needToInstallList) {
					defaultInstall(activity, gnInstanllPackageInfo.filePath);
				}
			} else {
				commonInstall(activity, installCallback, needToInstallList);
			}
		}
	}

	/**
	 * Sizes are in whole MiB. For example, 120 MiB exceeds both 50 and 100 and waits 60,000 +
	 * 20,000 + 20,000 = 100,000 ms; 30 MiB waits 60,000 ms. An unreadable file has length 0 and
	 * gets the base wait.
	 */
	private static int getSleepTime(String filePath) {
		int time = DEFALUT_INSTALL_WAIT_TIME;

		try {
			File file = new File(filePath);
			GnLogUtil.i("file.length()=" + file.length());
			int mb = (int) file.length() / 1024 / 1024;
			GnLogUtil.i("file mb=" + mb);
			if (mb > 50) {
				time += ADD_INSTALL_WAIT_TIME;
			}
			if (mb > 100) {
				time += ADD_INSTALL_WAIT_TIME;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	private static int getSleepTimeForManualInstall(String filePath) {
		// Adds two more 20,000 ms steps, so a 30 MiB file waits 100,000 ms.
		return getSleepTime(filePath) + ADD_INSTALL_WAIT_TIME + ADD_INSTALL_WAIT_TIME;
	}

	/**
	 * Same silent flow as startInstall, but with no progress dialog and no install-dialog
	 * fallback. After the wait, or when the silent path does not apply, the listener is always
	 * asked to recheck.
	 */
	public static void startInstallForStandalone(final Activity activity, final GnCommplatformImplForBase impl,
			final GnBaseInstallListener gnInstallListener, final List<GnInstanllPackageInfo> needToInstallList) {

		if (isNull(needToInstallList)) {
			gnInstallListener.onReCheck();
			return; // 没找到那些应用包需要安装则重新检查
		} else {
			if (isSupperSilentInstall(activity)) {

				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PACKAGE_ADDED");
				filter.addDataScheme("package");

				// 金立机型、金立签名且钱包为无图标旧版本时，安装完成后通知钱包
				final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, isGionee() && isGioneeSignature(activity)
						&& checkGSPNoIcon(activity));
				final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
				tempNeedToInstallList.addAll(needToInstallList);
				final Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(getSleepTime(needToInstallList.get(0).filePath));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							activity.unregisterReceiver(myBroadcastReceiver);
						} catch (Exception e) {
							e.printStackTrace();
						}

						gnInstallListener.onReCheck();
					}

				};

				myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
				activity.registerReceiver(myBroadcastReceiver, filter);
				thread.start();
				for (GnInstanllPackageInfo gnInstanllPackageInfo : needToInstallList) {
					defaultInstall(activity, gnInstanllPackageInfo.filePath);
				}
			} else {
				gnInstallListener.onReCheck();
			}
		}
	}

	/**
	 * 提供用户手动引导安装
	 * 
	 * @param activity
	 * @param installCallback
	 * @param needToInstallList
	 */
	public static void manualInstall(Activity activity, GnBaseInstallListener installCallback,
			final List<GnInstanllPackageInfo> needToInstallList) {
		// Only the first file is handed to AssistActivity; a null or empty list, or a blank first
		// path, does nothing.
		if ((needToInstallList == null || needToInstallList.size() == 0 || isNull(needToInstallList.get(0).filePath))) {
			return;
		} else {
			Intent intent = new Intent(activity, AssistActivity.class);
			intent.putExtra("filePath", needToInstallList.get(0).filePath);
			activity.startActivity(intent);

			// The listener is stored in AssistActivity's static setter after the start request is
			// issued, so AssistActivity must read it only after creation.
			AssistActivity.setGnBaseInstallListener(installCallback);
		}
	}

	/**
	 * 通知钱包本应用已静默安装新版本
	 * 
	 * @param context
	 * @return
	 */
	private static boolean sdkSupperSilentInstallNewVersion(Context context) {
		Cursor cursor = null;
		try {
			String uriStr = "content://com.obtatec.gsp/sdkSupperSilentInstallNewVersion";
			Uri uri = Uri.parse(uriStr);
			ContentValues values = new ContentValues();
			values.put("packageName", context.getPackageName());
			context.getContentResolver().update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Acts only when the manufacturer check passes. With a matching app signature, a background
	 * thread runs the pm command and falls back to installPackage by reflection. Otherwise the
	 * file path, hex-encoded from its UTF-8 bytes, is sent to a service in package
	 * com.obtatec.gsp.
	 */
	public static void defaultInstall(final Context context, final String filePath) {
		if (isNull(context)) {
			return;
		}
		if (isGionee()) {
			if (isGioneeSignature(context)) {
				GnLogUtil.i("---------------是金立签名");
				new Thread() {
					public void run() {
						GnLogUtil.i("---------------开始装应用包：" + filePath);
						boolean result = installByCommand(filePath);
						if (!result) {
							GnLogUtil.i("---------------第一次安装失败，尝试第二种方式" + filePath);
							installByPackageManager(context, filePath);
						}
					}
				}.start();
			} else {
				GnLogUtil.i("---------------不是金立签名");
				try {
					Intent show = new Intent("com.obtatec.gsp.core.silentinstall.SilentInstallService");
					show.setPackage("com.obtatec.gsp");
					show.putExtra("silent_install_file_path", bytesToHexString(filePath.getBytes("UTF-8")));
					context.startService(show);
				} catch (Exception e) {
					e.printStackTrace();
					GnLogUtil.d("queryPromotion------->" + "Exception:" + e);
				}
			}
		}
	}

	/**
	 * Looks up PackageManager's hidden installPackage(Uri, IPackageInstallObserver, int, String)
	 * by reflection and calls it with a null observer and the value of the hidden
	 * INSTALL_REPLACE_EXISTING field. Any failure is only printed.
	 */
	private static void installByPackageManager(final Context context, final String filePath) {
		// 安装
		String className = PackageManager.class.getName();
		try {
			String methodName = "installPackage";
			Class<?> observer = Class.forName("android.content.pm.IPackageInstallObserver");
			Field field;
			try {
				field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
			} catch (Exception e) {
				field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
			}
			int flags = field.getInt(null);
			Class<?>[] parameterTypes = new Class<?>[] { Uri.class, observer, int.class, String.class };
			PackageManager pm = context.getPackageManager();
			Object[] args = new Object[] { Uri.fromFile(new File(filePath)), null, flags, context.getPackageName() };
			GnReflectionTools.getMethod(className, pm, methodName, parameterTypes, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过ROOT静默安装apk
	 * 
	 * @param context
	 * @param apkPath
	 * @return
	 */
	public static boolean installByRoot(Context context, File apkPath) {
		boolean success = false;
		OutputStream out = null;
		InputStream in = null;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("su");
			out = p.getOutputStream();
			out.write(("pm install -r " + apkPath + "\n").getBytes());
			out.write("exit\n".getBytes());
			out.flush();
			in = p.getInputStream();
			byte[] bs = new byte[256];
			for (int len = -1; (len = in.read(bs)) != -1;) {
				String state = new String(bs, 0, len);
				if (state.equals("Success\n")) {
					success = true;
					GnLogUtil.e("成功", state);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) { // 关闭输出流
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The su process is destroyed after the streams are closed, whatever the outcome.
			if (p != null) {
				p.destroy();
			}
		}
		return success;
	}

	/** 通过命令方式安装 **/
	private static final boolean installByCommand(String path) {
		boolean success = true;
		String result = null;
		try {
			long start = System.currentTimeMillis();
			if (getAndroidSDK() >= Build.VERSION_CODES.N) {
				String[] args = { "pm", "install", "-r", "-i", "com.obtatec.gsp", "--user", "0", path };
				result = executeCommand(args);
			} else if ("4.2.0".compareTo(getRomVersion()) <= 0) {
				result = executeCommand("pm", "install", "-r", "-d", path);// 降级安装
			} else {
				result = executeCommand("pm", "install", "-r", path);
			}
			long end = System.currentTimeMillis();
			GnLogUtil.i("install apk time: " + (end - start) + ", path = " + path);
		} catch (Exception e) {
			GnLogUtil.e("installApk. path = " + path + ", " + e.toString());
		}
		GnLogUtil.i(" path = " + path + ", result = " + result);
		// Success means the command output contains "Success"; null output from an exception
		// counts as failure.
		if (result == null || !result.contains("Success")) {
			success = false;
		}
		return success;
	}

	/**
	 * Runs the command and returns its standard output as text with a "/" prepended, then destroys
	 * the process; errors from starting or reading propagate to the caller.
	 */
	private static final String executeCommand(String... cmd) throws Exception {
		ProcessBuilder processBuilder = new ProcessBuilder(cmd);
		Process process = null;
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			process = processBuilder.start();
			baos.write('/');
			is = process.getInputStream();
			int read = -1;
			while ((read = is.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			String result = new String(data);
			return result;
		} finally {
			closeIOStream(is, baos);
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 是否为金立设备
	 */
	public static boolean isGionee() {
		try {
			String ro_product_manufacturer = "android.os.SystemProperties";
			// Reads the system property ro.product.manufacturer through
			// android.os.SystemProperties.get, with "" as the default, and compares it
			// case-insensitively with a fixed name.
			Object obj = GnReflectionTools.getMethod(ro_product_manufacturer, "get", new Class[] { String.class, String.class },
					new Object[] { "ro.product.manufacturer", "" });
			if ("GiONEE".toLowerCase(Locale.getDefault()).equals(obj.toString().toLowerCase(Locale.getDefault()))) {
				return true;
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return false;
	}

	public static boolean isSupperSilentInstall(Context context) {
		// Silent install needs the manufacturer check and either this app's signature match or an
		// installed com.obtatec.gsp at version "4.0.3.a" or newer.
		return isGionee() && (isGioneeSignature(context) || checkGSPIsSupperSilentInstall(context));
	}

	public static boolean checkGSPIsSupperSilentInstall(Context context) {
		return compareVersion(getVersionName(context, "com.obtatec.gsp"), "4.0.3.a") >= 0;
	}

	public static boolean checkGSPNoIcon(Context context) {
		// True when com.obtatec.gsp is older than "4.0.0.a", including when it is not installed,
		// since getVersionName then yields "" and compares as older.
		return compareVersion(getVersionName(context, "com.obtatec.gsp"), "4.0.0.a") < 0;
	}

	/**
	 * The ro.product.model property read through reflection; "" on any failure.
	 */
	public static String getModel() {
		String unknow = "";
		try {
			String ro_product_manufacturer = "android.os.SystemProperties";
			Object obj = GnReflectionTools.getMethod(ro_product_manufacturer, "get", new Class[] { String.class, String.class },
					new Object[] { "ro.product.model", "" });
			unknow = obj.toString();
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return unknow;
	}

	public static String getRomVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPlatform() {
		String unknow = "";
		try {
			String ro_product_manufacturer = "android.os.SystemProperties";
			// Reads ro.mediatek.platform first and, when that is blank, ro.hw_platform; "" if
			// reflection fails.
			Object obj = GnReflectionTools.getMethod(ro_product_manufacturer, "get", new Class[] { String.class, String.class },
					new Object[] { "ro.mediatek.platform", "" });
			if (isNull(obj)) {
				obj = GnReflectionTools.getMethod(ro_product_manufacturer, "get", new Class[] { String.class, String.class },
						new Object[] { "ro.hw_platform", "" });
			}
			unknow = obj.toString();
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		return unknow;
	}

	/**
	 * 检测包是否存在
	 * 
	 * @param packageName
	 * @return
	 */
	public boolean checkApkExist(Context context, String packageName) {
		if (isNull(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Lower-case hex MD5 that isGioneeSignature compares the signing certificate hash with.
	 */
	public static final String getGioneeSignatureMD5() {
		return "b49792a5687b641492e10a29152f7454";
	}

	/**
	 * MD5 of b as 32 lower-case hex characters, or "" if MD5 is unavailable.
	 */
	public static final String hash(byte[] b) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(b);
			return bytesToHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Each byte becomes two lower-case hex digits: 0x0A gives "0a", and -1 masked with 0xFF gives
	 * "ff". A null array gives "".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (isNullArray(new Object[] { src })) {
			return "";
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Compares the MD5 of this app's first signing certificate with the fixed value; any lookup
	 * failure yields false.
	 */
	public static final boolean isGioneeSignature(Context context) {
		boolean result = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (hash(packageInfo.signatures[0].toByteArray()).equals(getGioneeSignatureMD5())) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getTopActivityPkgName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From API 21, the first process at foreground or visible importance is used; earlier
		// releases read the package of the top task's top activity.
		return isLollipop() ? getNewTopActivityPkgName(activityManager) : getOldTopActivityPkgName(activityManager);
	}

	public static boolean isLollipop() {
		return Build.VERSION.SDK_INT >= VERSION_CODES_LOLLIPOP;
	}

	public static int getAndroidSDK() {
		return Build.VERSION.SDK_INT;
	}

	private static String getOldTopActivityPkgName(ActivityManager activityManager) {
		try {
			// Any failure, including an empty task list, gives "".
			ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
			String packageName = info.topActivity.getPackageName();
			if (packageName == null) {
				packageName = "";
			}
			return packageName;
		} catch (Exception e) {
			return "";
		}
	}

	private static String getNewTopActivityPkgName(ActivityManager activityManager) {
		try {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					int importance = appProcess.importance;
					// 100 and 200 are the platform's foreground and visible importance values; the
					// process name is returned as the package name.
					if (importance == 100 || importance == 200) {
						return appProcess.processName;
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Scans every installed package for one fixed package name; true on the first exact match.
	 */
	public static boolean isWeixinAvilible(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getClassName(Class<?> classes) {
		return !isNull(classes) ? classes.getSimpleName() : "";
	}

	/**
	 * True when the bundled asset can be opened; the stream is closed at once, so only its
	 * presence is checked.
	 */
	public static boolean isExisApk(Context context) {
		boolean sExisApk = false;
		InputStream is = null;
		try {
			is = context.getAssets().open("gionee/Amigo_Play.apk");
			sExisApk = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeIOStream(is);
		}
		GnLogUtil.d("是否携带支付apk:" + sExisApk);
		return sExisApk;
	}

	private static PackageInfo getApkInfo(Context context, String archiveFilePath) throws Exception {
		PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_META_DATA);
		return apkInfo;
	}

	/**
	 * getPackageArchiveInfo returns null for a file it cannot parse; the resulting exception is
	 * caught and "" is returned.
	 */
	public static String getApkVersionByFilePath(Context context, String archiveFilePath) {
		try {
			PackageInfo apkInfo = getApkInfo(context, archiveFilePath);
			return apkInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
