/*
 * Static helpers for path and file checks, string joining and SQL IN-clause building, unit
 * conversion, APK inspection and install, stream reading, and login-state queries. The session
 * methods read the current account from the GNAccountSDKApplication singleton or from DaoFactory's
 * account DAO. getAccountStatus serialises that session to a JSON string through JackonUtil, and
 * getCurrentPortrait gets an avatar from a local file, a RequestUtil server call, a URL or a
 * bundled drawable, in that order. The only shared mutable state is lastClickTime, used by the
 * double-click guard.
 */
package com.obtatec.account.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNResponseAnalyze;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountStatusVo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtil {
	public static final int ONE_MB = 1024 * 1024;
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; one static value
	 * shared by every caller in the process.
	 */
	private static long lastClickTime;
	
	/**
	 * 根据filepath，获取路径中最后的文件名
	 * 
	 * @param filepath
	 * @return
	 */
	public static String getNameFromFilepath(String filepath) {
		// Only '/' counts as a separator. "/a/b.txt" gives "b.txt", while "b.txt" (no slash) and
		// "/a/" (trailing slash) both give "".
		int pos = filepath.lastIndexOf('/');
		if (pos != -1) {
			return filepath.substring(pos + 1);
		}
		return "";
	}

	/**
	 * 判断字符串是否为null或空
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		return string == null || string.isEmpty();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 *            文件的路径，包括文件的全名
	 * @return
	 */
	public static boolean isFileExist(String filePath) {
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}

	/**
	 * 判断文夹是否存在
	 * 
	 * @param dirPath
	 *            文件夹的路径
	 * @return
	 */
	public static boolean isDirExist(String dirPath) {
		File dir = new File(dirPath);
		return dir.exists() && dir.isDirectory();
	}

	/**
	 * 判断文件路径中是否存在以隐藏文件或者文件夹，eg:
	 * <p>
	 * <h1>/a/b/c/d/.e/12345.txt</h1> 返回true <h1>/a/b/c/d/e/.12345.txt</h1> 返回true
	 * <h1>/a/b/c/d/e/12345.txt</h1> 返回false
	 * 
	 * @param filePath
	 *            文件的路径，包括文件的全名
	 * @return
	 */
	public static boolean isFileHidden(String filePath) {
		// Any segment starting with a dot counts, including "." and "..". Splitting "/a/.e/x.txt"
		// gives "", "a", ".e" and "x.txt", so ".e" makes the result true.
		String[] dirs = filePath.split("/");
		for (String dir : dirs) {
			if (dir.startsWith(".")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据传入的字段名和针对字段的list，通过适当的逗号或者引号构造成sql语句中用的" IN "。eg: <br>
	 * <h1>传入的参数为："name" 和 集合list["cc","aa","b"]</h1> <br>
	 * 则<br>
	 * 函数返回：<h1>name IN ('cc','aa','b')</h1> <br>
	 * 
	 * @param columnName
	 * @param list
	 * @return
	 */
	public static <T> String buildInSql(String columnName, List<T> list) {
		if (CommonUtil.isEmpty(list)) {
			// A null or empty list yields a condition that is always false, so the query matches
			// no rows instead of producing an invalid "IN ()".
			return " 1 = 2";
		} else {
			T i = list.get(0);
			// Quoting is chosen from the first element only, and quoted values have each single
			// quote doubled. For example, ["cc","aa"] gives name IN ('cc','aa').
			if (i instanceof String) {
				List<String> quoted = new ArrayList<String>();
				for (T obj : list) {
					quoted.add(obj.toString().replace("'", "''"));
				}
				return columnName + " IN ('" + buildStringWithToken(quoted, "','") + "')";
			} else {
				// Non-string values are joined unquoted through toString, e.g. "id" with [1,2,3]
				// gives "id IN (1,2,3)".
				return columnName + " IN (" + buildStringWithToken(list, ",") + ")";
			}
		}

	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * 根据传入的分隔符号，将集合中对应的元素排列
	 * @param <T>
	 * @param list 要连接的集合
	 * @param token 分隔符号
	 * @return
	 */
	public static <T> String buildStringWithToken(List<T> list, String token) {
		// An empty or null list gives "" and a single element is returned without any token.
		if (list == null || list.isEmpty()) {
			return "";
		} else if (list.size() == 1) {
			return list.get(0).toString();
		} else {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (T obj : list) {
				sb.append(obj.toString());
				i++;
				// The counter stops the token from being appended after the last element, so
				// ["a","b","c"] with "," gives "a,b,c".
				if (i != list.size()) {
					sb.append(token);
				}
			}
			return sb.toString();
		}
	}
	
	/**
	 * 当obj为空的时候，getString返回null，否在返回其toString()值
	 * @param obj
	 * @return
	 */
	public static String getString(final Object obj) {
		return obj == null ? null : obj.toString();
	}
	
	/**
	 * 合并两个byte数组
	 * @param b1
	 * @param b2
	 * @return
	 */
	public static byte[] merge(byte[] b1, byte[] b2) {
		// The result holds b1 first and then b2, e.g. [1,2] and [3] give [1,2,3].
		byte[] b = new byte[b1.length + b2.length];
		System.arraycopy(b1, 0, b, 0, b1.length);
		System.arraycopy(b2, 0, b, b1.length, b2.length);
		return b;
	}
	
	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 13sp at
		// scaledDensity 1.5 is 19.5, plus 0.5 is 20.
		return (int) (spValue * fontScale + 0.5f);
	}
	
	public static void setFileExecutable(File file) {
		// Permission is only changed when the file is not already executable. The second argument
		// limits the execute bit to the owner.
		if (!file.canExecute()) {
			LogUtil.d("文件：" + file + "没有可执行权限，立即开始授权");
			boolean isSuccess = file.setExecutable(true, true);
			if (isSuccess) {
				LogUtil.d("可执行权限授权成功");
			} else {
				LogUtil.d("可执行权限授权失败！！！");
			}
		}
	}
	
	/**
	 * 判断按钮是否连接单击常量
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 500 ms of the last accepted one is reported as a double click and does
		// not move lastClickTime. With an accepted click at 1000, a click at 1300 returns true,
		// and a click at 1600 (600 ms later) returns false and becomes the new reference. A zero
		// or negative gap, e.g. after a clock change, counts as a normal click.
		if ( 0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 获取 apk 的包名
	 * 
	 * @param apkPath
	 * @return
	 */
	public static String getPackageNameFromApk(String apkPath, Context context) {
		String packageName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		// Returns "" when the archive cannot be parsed.
		if (info != null) {
			packageName = info.packageName;
		}
		return packageName;
	}
	
	/**
	 * 安装 apk 安装包
	 * 
	 * @param apkPath
	 *            要安装的安装包的路径
	 * @param activity
	 */
	public static void installApk(String apkPath, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
	
	/**
	 * 判断 packageName 包名的应用是否安装
	 * 
	 * @param packageName
	 * @param context
	 * @return
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			LogUtil.d("e=" + e.toString());
		}
		return packageInfo != null;
	}

	public static Drawable getIconFromApk(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// The archive is not installed, so both source paths are pointed at the file; loadIcon
			// then reads the icon resources from it.
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;
			try {
				return appInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				LogUtil.e(e);
			}
		}
		return null;
	}
	
	/**
	 * 获取 apkPath 路径下 apk 的版本名
	 * @param apkPath
	 * @return
	 */
	public static String getVersionNameFromApk(Context context, String apkPath) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			// Returns "" when the archive cannot be parsed. It can also be null if the package
			// declares no version name.
			versionName = info.versionName;
		}
		return versionName;
	}
	
	/**
	 * 判断当前存储卡是否可用
	 * 
	 * @return
	 */
	public static boolean isStorageEnable() {
		// 用getExternalStorageState()方法先判断存储卡是否可用
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 判断IMEI是否合法
	 * @param imei
	 * @return
	 */
	public static boolean isValidIMEI(String imei) {
		// Only null and length are checked; any string of four or more characters passes.
		return imei != null && imei.length() > 3;
	}
	
	/**
	 * 将InputStream转换成String
	 * @param inputStream InputStream对象
	 * @return String对象
	 */
	public static String inputStream2String(InputStream inputStream) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String data = "";
			// readLine drops line terminators, so the lines are joined with nothing between them:
			// "a\nb" gives "ab". Any exception returns "". Closing the reader also closes the
			// given stream.
			while ((data = reader.readLine()) != null) {
				buffer.append(data);
			}
			return buffer.toString();
		} catch (Exception e) {
			LogUtil.e(e);
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
		}
	}
	
	/**
	 * 将InputStream转换成字节数组
	 * @param in InputStream对象
	 * @return  字节数组
	 */
	public static final byte[] inputStream2byte(final InputStream in) {
		byte[] b = new byte[100];
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[100];
			int n = 0;
			// The stream is read in 100-byte chunks until read reports no more data, and it is
			// closed whether or not reading succeeds.
			while ((n = in.read(buffer, 0, 100)) > 0) {
				output.write(buffer, 0, n);
			}
			b = output.toByteArray();
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
		}
		return b;
	}
	
	public static String getAccountStatus() {
		long threadId = Thread.currentThread().getId();
		LogUtil.i("getAccountStatus thread = " + threadId);
		GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
		AccountStatus status = mApp.getStatus();
		String user_id = mApp.getUser_id();
		String tel_no = mApp.getUsername();
		String email = mApp.getEmail();
		String nickName = mApp.getmCurrentNickName();
		// The nickname falls back to email. The display name then prefers the phone number, then
		// email, then that nickname.
		if (TextUtils.isEmpty(nickName)) {
			nickName = email;
		}
		String urPriDisplayName = null;
		if (!TextUtils.isEmpty(tel_no)) {
			urPriDisplayName = tel_no;
		} else if (!TextUtils.isEmpty(email)) {
			urPriDisplayName = email;
		} else {
			urPriDisplayName = nickName;
		}
		String accountType = null;
		// Each listed login type maps to a lowercase type string; any other value, or no current
		// login account, leaves accountType null and the field unset.
		if (mApp.getmCurrentLoginAccount() != null) {
			switch (mApp.getmCurrentLoginAccount()) {
			case GIONEE:
				accountType = "gionee";
				break;
			case QQ:
				accountType = "qq";
				break;
			case WEIBO:
				accountType = "weibo";
				break;
			case EMAIL:
				accountType = "email";
				break;
			}
		}

		AccountStatusVo accountStatusVo = new AccountStatusVo();

		// Every identity field is filled only for a logged-in session; otherwise the JSON carries
		// only the "unlogin" status.
		if (AccountStatus.LOGIN == status) {
			accountStatusVo.setStatus("login");
			accountStatusVo.setUser_id(user_id);
			if (accountType != null) {
				accountStatusVo.setAccount_type(accountType);
			}
			if (tel_no != null) {
				accountStatusVo.setTel_no(tel_no);
			}
			if (nickName != null) {
				accountStatusVo.setNick_name(nickName);
			}
			if (mApp.getmSNSType() != null) {
				accountStatusVo.setSns_type(mApp.getmSNSType());
			}

			if (!TextUtils.isEmpty(urPriDisplayName)) {
				accountStatusVo.setUl_pri_displayname(urPriDisplayName);
			}

		} else {
			accountStatusVo.setStatus("unlogin");
		}

		LogUtil.e("getAccountStatus() result = " + JackonUtil.serialize(accountStatusVo));

		return JackonUtil.serialize(accountStatusVo);
	}
	
	/**
	 * 获取可用的手机存储空间 单位Byte
	 * @param path
	 * @return
	 */
	public static long getSDAvailableSize(final String path) {
		// Free space is the available block count times the block size, both taken as long so
		// large volumes do not overflow int.
		StatFs stat = new StatFs(path);
		// 获取单个数据块的大小(Byte)
		long blockSize = stat.getBlockSize();
		// 空闲的数据块的数量
		long availableBlocks = stat.getAvailableBlocks();
		// 返回Byte大小值
		return availableBlocks * blockSize;
	}
	
	public static Bitmap getCurrentPortrait() throws RemoteException {
		LogUtil.e("getCurrentPortrait()");
		try {
			GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
			String tel_no = mApp.getUsername();
			// The local file and server lookups run only when a username (phone number) is set. If
			// neither yields a bitmap, control falls through to the portrait URL and then to the
			// default drawable.
			if (!TextUtils.isEmpty(tel_no)) {
				// 先从本地文件加载
				Bitmap bitmap = null;
				if (new File("/data/data/com.obtatec.account/Portrait.png").exists()) {
					bitmap = BitmapFactory.decodeFile("/data/data/com.obtatec.account/Portrait.png");
				}
				if (bitmap != null) {
					return bitmap;
				}
				// 请求服务器获取头像路径
				Map<String, String> response = RequestUtil
						.postRequest(new GetPortraitHttpParVo(GNAccountSDKApplication.getInstance().getAppid()));
				GNResponseAnalyze responseAnalyze = new GNResponseAnalyze() {

				};
				responseAnalyze.setResponse(response);
				if (responseAnalyze.analyze() == GNResponseAnalyze.ResponseTpye.ResponseSuccess) {
					JSONObject responseJSONObject = new JSONObject(response.get("content"));
					if (responseJSONObject.has("path")) {
						String path = responseJSONObject.getString("path");
						return BitmapFactory.decodeFile(path);
					}
				}
			}
			String protrait = mApp.getmCurrentPortrait();
			Bitmap bitmap = null;
			// A non-empty portrait URL is downloaded and decoded on the calling thread. Otherwise
			// the bundled default drawable's bitmap is used.
			if (protrait != null && !"".equals(protrait)) {
				LogUtil.e("protrait = " + protrait);
				URL url = new URL(protrait);

				InputStream in = url.openStream();
				LogUtil.e("url.openStream()");
				bitmap = BitmapFactory.decodeStream(in);
			} else {
				// 使用默认头像
				Drawable drawable = mApp.getContext().getResources().getDrawable(ResourceUtil.getDrawableId("gn_account_logined_portrait_nor"));
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
			
			return bitmap;
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.e("return null");
		return null;
	}
	
	/**
	 * 获取已登录过的tn列表
	 * 
	 * @return tn列表
	 */
	public static ArrayList<String> getLoginedTns() {
		List<AccountInfoMainRowEntity> list = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
		return getLoginedTns(list);
	}
	
	/**
	 * find logined tns
	 * @param list
	 * @return
	 */
	public static ArrayList<String> getLoginedTns(List<AccountInfoMainRowEntity> list) {
		ArrayList<String> loginedTns = new ArrayList<String>();
		// Rows with an empty or null tn are skipped; the order follows the DAO's list.
		for (AccountInfoMainRowEntity rowEntity : list) {
			if (!TextUtils.isEmpty(rowEntity.getTn())) {
				loginedTns.add(rowEntity.getTn());
			}
		}

		return loginedTns;
	}
	
	public static boolean isAccountLoginByAppid(String appId) {
		// Login is inferred only from whether the DAO holds a last player record for this appId.
		PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);

		if (playerInfoRowEntity == null) {
			LogUtil.i(appId + "_unlogin");
			return false;
		}
		return true;
	}
	
	public static boolean isAccountLoginByAppid(final String packageName, String appId) {
		// packageName only appears in the log message; the lookup uses appId alone.
		PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
		if (playerInfoRowEntity == null) {
			LogUtil.i(appId + "_" + packageName + "_unlogin");
			return false;
		}
		return true;
	}
	
	/**
	 * 判断所有应用是否有登陆过，登陆过则返回true，否则返回false
	 */
	public static boolean hasAppidLogined() {
		// The lookup here takes no appId, so a stored player record from any app counts as logged
		// in.
		PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
		if (playerInfoRowEntity == null) {
			LogUtil.i("unlogin");
			return false;
		}
		return true;
	}
}
