/*
 * Provides one shared entry point to the account app: it reads login state, user name and user id
 * from a content provider, opens the account app's login and authentication screens for a result,
 * and starts background tasks that fetch or refresh Sina Weibo and Baidu PCS tokens. getInstance
 * must be called first because it stores the Context in a static field that every other method
 * uses. Each of the three readers runs its own query against the same URI, reads the first row and
 * closes the cursor.
 */
package com.obtatec.gsp.service.account.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.gsp.service.account.sdk.listener.BaiduPCSListener;
import com.obtatec.gsp.service.account.sdk.listener.SinaWeiboListener;
import com.obtatec.gsp.service.account.sdk.task.GetBaiduPCSAccessTokenTask;
import com.obtatec.gsp.service.account.sdk.task.GetSinaWeiboAccessTokenTask;
import com.obtatec.gsp.util.GnLogUtil;

public class GioneeAccount {
	private static final String TAG = "GioneeAccountSDK";
	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object.
	 */
	private static final GioneeAccount mInstance = new GioneeAccount();
	/**
	 * Overwritten on each getInstance call, so all later queries and tasks use the Context from
	 * the most recent caller.
	 */
	private static Context mContext;
	/**
	 * Row source for the three reader methods, which read the "status", "username" and "userid"
	 * columns.
	 */
	private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
	private static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
	private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";
	private static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
	public static final int Authentication_SUCCESS = 2;
	public static final int Authentication_FAIL = 3;
	public static final int Authentication_CANCEL = 4;	
	
	private GioneeAccount() {
		
	}
	
	public static GioneeAccount getInstance(Context context) {
		GnLogUtil.i(TAG,"getInstance");
		// Stored before returning so the reader and token methods have a Context to resolve the
		// provider and start tasks.
		mContext = context;
		return mInstance;
	}
	
	/**
	 * Returns true only when the first row's "status" column equals "login"; any exception while
	 * querying or reading is logged and gives false.
	 */
	public boolean isAccountLogin() {
		Cursor loginInfo = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			ContentResolver resolver = mContext.getContentResolver();
			loginInfo = resolver.query(uri, null, null, null, null);
			// The return value is not checked, so an empty result reaches getString and goes down
			// the exception path, which returns false.
			loginInfo.moveToFirst();
			String status = loginInfo.getString(loginInfo.getColumnIndex("status"));
			// Comparing from the literal side means a null status gives false instead of throwing.
			if ("login".equals(status)) {
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG,e.toString());
		}
		finally {
			// Runs after the return inside the try as well, so the cursor is closed on every path.
			if(loginInfo != null){
				loginInfo.close();
			}
		}
		return false;
	}
	
	/**
	 * Returns null both when the "username" value is empty and when reading fails, so callers
	 * cannot tell the two apart.
	 */
	public String getUsername() {
		Cursor loginInfo = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			ContentResolver resolver = mContext.getContentResolver();
			loginInfo = resolver.query(uri, null, null, null, null);
			loginInfo.moveToFirst();
			String username = loginInfo.getString(loginInfo.getColumnIndex("username"));				
			if (TextUtils.isEmpty(username)) {
				return null;
			}else {				
				return username;
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG,e.toString());
		}	
		finally {
			if(loginInfo != null){
				loginInfo.close();
			}
		}
			
		return null;
	}
	
	/**
	 * Follows the same steps as getUsername, but reads the "userid" column.
	 */
	public String getUserId() {
		Cursor loginInfo = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			ContentResolver resolver = mContext.getContentResolver();
			loginInfo = resolver.query(uri, null, null, null, null);
			loginInfo.moveToFirst();
			String userid = loginInfo.getString(loginInfo.getColumnIndex("userid"));
			if (TextUtils.isEmpty(userid)) {
				return null;
			}else {
				return userid;
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.i(TAG,e.toString());
		}	
		finally {
			if(loginInfo != null){
				loginInfo.close();
			}
		}
		return null;
	}
	
	/**
	 * 登录,跳转到登录的Activity
	 * @param activity 调用登录的上下文
	 * @param requestCode 我们调用登录的意图标识
	 */
	public void login(Activity activity, int requestCode) {  
		// Names the login screen by its full class name inside the account package, so no other
		// app can answer this intent.
		ComponentName componetName = new ComponentName(
				GIONEE_ACCOUTN_PACKAGE_NAME,
				"com.obtatec.account.activity.LoginActivity");
		try {  
			Intent intent = new Intent();  
			intent.setComponent(componetName);  
			// Sends an empty "mode" extra to the login screen.
			intent.putExtra("mode", "");  
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {  
			// Reached when the launch throws, for example when the account app is not installed; a
			// short toast is shown and nothing else is reported.
			Toast.makeText(activity, "可以在这里提示用户没有找到应用程序，或者是做其他的操作！",Toast.LENGTH_SHORT).show();  
		} 
	}
	
	/**
	 * 身份认证
	 * @param telNo 手机号
	 * @param activity 调用登录的上下文
	 * @param requestCode 我们调用登录的意图标识
	 */
	public void authenticate(String telNo, Activity activity, int requestCode) {
		// Unlike login, this launch has no try/catch, so a missing target activity throws to the
		// caller.
		Intent intent = new Intent();
		intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME+AUTHENTICATE_ACTIVITY_NAME);
        // Builds the JSON by string concatenation; "13800000000" gives {"tel_no":"13800000000"},
        // and null gives {"tel_no":""}.
        String account = "{\"tel_no\":\"" + (telNo == null ? "" : telNo) + "\"}";
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, requestCode);
	}
	
	//获取新浪微博access_token和uid
	public void getSinaWeiboAccessToken(SinaWeiboListener listener) {
		// An empty string as the first parameter marks a fresh request, while the refresh method
		// below passes the rejected token there instead.
		new GetSinaWeiboAccessTokenTask(listener, mContext).execute("");
	}
	
	//更新新浪微博access_token
	public void refreshSinaWeiboAccessToken(String invalidToken, SinaWeiboListener listener) {
		new GetSinaWeiboAccessTokenTask(listener, mContext).execute(invalidToken);
	}
	
	//获取百度access_token
	public void getBaiduPCSAccessToken(String appId,BaiduPCSListener listener) {
		// The task reads params[0] as the app id and params[1] as the token, with an empty token
		// meaning a fresh request.
		new GetBaiduPCSAccessTokenTask(listener, mContext).execute(appId,"");
	}
	
	//更新百度access_token
	public void refreshBaiduPCSAccessToken(String appId,String invalidToken, BaiduPCSListener listener) {
		new GetBaiduPCSAccessTokenTask(listener, mContext).execute(appId,invalidToken);
	}
	
}
