/*
 * Routes login, token, profile, verification, phone-binding and logout requests either to the
 * separate account package named by GIONEE_ACCOUTN_PACKAGE_NAME or, when that package is absent or
 * too old, to the in-process GioneeCoreAccount. Reads from the account package go through its
 * content-provider URIs, and interactive steps start AssistActivity or one of that package's
 * activities. Most interactive calls first store their listener in the static
 * GioneeAccountBaseListenerMap under a request code and pass the same code as the TASK extra. The
 * result later returns through onActivityResult, which looks the listener up by that code. Work
 * with no UI goes to background task objects, or to threads that post callbacks to the main looper
 * of the static mContext, so getInstance must run before anything else.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.NotifycationType;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.CheckListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.itf.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetMainLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetUrTask;
import com.obtatec.account.sdk.itf.task.getinfo.LocalGetUrTask;
import com.obtatec.account.sdk.itf.task.gvc.RefreshGvcTask;
import com.obtatec.account.sdk.itf.task.islogin.IsAccountLoginByAppidTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginTask;
import com.obtatec.account.sdk.itf.task.loginaccount.SyncMainAccountTask;
import com.obtatec.account.sdk.itf.task.potrait.GetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.potrait.LocalGetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.potrait.UploadPotraitTask;
import com.obtatec.account.sdk.itf.task.profile.GetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.LocalGetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.LocalSetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.SetUserProfileTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenByUidTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetAppIdTokenByLastLoginedAccountTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.verify.VerifyTask;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.utils.LoginAccountFromAPkInstalledAccountSDKUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.Email;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.account.sdk.itf.vo.Phone;
import com.obtatec.account.sdk.itf.vo.request.RequestLoginVo;
import com.obtatec.account.sdk.itf.vo.request.RequestLogoutVo;
import com.obtatec.account.sdk.itf.vo.request.RequestVerifyVo;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.richie.gioneesotest.AntiStolenProtect;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from mAppId, the two receivers and mLock, all state is static, so every reference obtained
 * from getInstance shares the same listener map, context, channel, environment switch and test
 * override.
 */
public class GioneeAccount {
	public static final String IS_SHOWREGISTER = "isShowRegister";

	/**
	 * Set by registeLoginSyncListener to the appId it was given; empty until that method runs.
	 */
	public static String mListenedAppId = "";

	/**
	 * Read through isOnlySDKForGionee. While true, isAmigoAccountSupport accepts an installed
	 * account package of any version code, and refreshGvc does nothing.
	 */
	public static boolean mIsOnlyForGionee = true;


	public static final String FLAG_SHOW_WHEN_LOCKED = "flag_show_when_locked";
	public static final String EXTRA_INFO = "extra_info";

	public static final String PLAYER_NICKNAME = "player_nickname";

	public static final String PLAYER_ID = "pid";

	public static final String HOST = "host";
	
	public static final String LOGINING_ACTIVITY_NAME = ".activity.LoginingActivity";

	public static final String SHOW_REGISTER = "show_register";
	public static final String TN_EDITERABLE = "tn_editerable";


	/**
	 * Each request code has three roles: it is a key in GioneeAccountBaseListenerMap, it is the
	 * TASK extra sent to AssistActivity, and it is the requestCode matched in onActivityResult.
	 * Two flows pending under the same value share one map slot, and the later put replaces the
	 * earlier listener.
	 */
	public static final int CHANGE_MOBILE_RECEIVER = 104;

	public static final int GET_USER_PROFILE = 201;

	public static final int SET_USER_PROFILE = 204;

	public static final int LOGIN_GUP = 205;

	public static final int LOGIN_SUP = 206;

	public static final String INFO = "info";

	public static final String TASK_INFO = "task_info";

	public static final String CHANNEL = "channel";

	/**
	 * Channel appended to standalone token requests. authentication and the four-argument
	 * authenticationV2 reset it to empty, while the channel overloads set it. toLoginingActivityV2
	 * and toLoginingActivityHideLoginV2 pass it as a third task argument only when it is
	 * non-empty, and localAuthorizationHideLoginLayoutV2 always passes it.
	 */
	private static String mChannel = "";

	public static String getChannelId(){
		return mChannel;
	}

	/**
	 * App id that onActivityResult hands to GetGioneeTokenTask or GetGioneeTokenTaskV2 when a
	 * login result carries no token. A method whose flow can end there must set it before
	 * launching, and any later call on this singleton overwrites it.
	 */
	private String mAppId;

	public static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
	public static final String SDK_LOGIN_ACTIVITY_NAME = ".sdk.core.activity.SDKLoginActivity";

	public static final String LOGIN_ACTIVITY_ACTION = "com.obtatec.account.loginactivity";

	public static final String CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".activity.AccountChangeActivity";
	public static final String SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".sdk.core.activity.SDKAccountChangeActivity";


	private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";

	private static final String TASK_ID = "task_id";

	public static final int OPEN_CHANGE_ACCOUNT_ACTIVITY = 217;

	private static final String TO_LOGIN_ACTIVITY = "toLoginActivity";

	private static final String TO_REGISTER_ACTIVITY = "toRegisterActivity";

	
	private static final int SUPPORT_CHANNEL = 2004000136;

	public static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";

	public static final String PK = "pk";

	public static final String TN = "tn";

	private static final String U = "u";
	private static final String PT = "pt";

	public static final String UID = "user_id";

	public static final String USER_NAME = "ul_pri_displayname";

	public static final String TASK = "task";

	public static final int GET_TOKEN = 105;

	public static final String APPID = "app_id";
	
	public static final int START_LOGIN2 = 108;
	
	public static final int GET_TOKEN_AUTHORIZATION_UNLOGIN = 209;

	public static final int GET_TOKEN_AUTHORIZATION_LOGIN = 210;

	public static final int START_LOGIN_AQMM = 211;

    public static final int BIND_MOBILE_AQMM = 212;

	public static final int LOGIN_RECEIVER = 214;

	public static final int GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL = 215;

	public static final int GSP_LOGIN_OUT = 216;

	public static final int GET_TOKEN_AUTHORIZATION_LOGIN2 = 226;

	public static final int GET_TOKEN_LOGIN_RESULT = 218;

	public static final int GET_LOGINED_TOKEN_LISTENER = 219;

	public static final int GET_LOGIN_STATUS_LISTENER = 227;

	/**
	 * Version-code thresholds. Every check compares the installed account package's versionCode
	 * with a strict greater-than, so a package whose code equals the threshold does not qualify.
	 */
	private static final int SUPPORT_GVC_LOGIN = 2004000038;

	private static final int SUPPORT_VERSION_CODE = 2003010900;

	public static final int LOCAL_AUTHORIZATION2 = 225;

	public static final int LOCAL_AUTHORIZATION = 221;

	public static final int LOCAL_AUTHORIZATION_MAIN_LOGINING = 229;

	public static final int LOGOUT_PLAYER_ACCOUNT = 220;

	public static final int CALL_LOGOUT = 224;

	public static final int START_LOGIN_AMIGO_ACCOUNT_APK = 228;

	/**
	 * getGameHallAppid picks one of these two ids according to PRO_ENV. Because PRO_ENV is static,
	 * setEnv changes the choice for every caller.
	 */
	private static final String GAMEHALL_APP_ID_TEST = "YOUR_GAMEHALL_APP_ID_TEST"; //测试环境
    private static final String GAMEHALL_APP_ID = "YOUR_GAMEHALL_APP_ID"; //正式环境
    
	private static Boolean PRO_ENV = true; //设置成false 为测试环境
	
	public static final int LOGIN_OUT = 7;

	public static final String IS_SHOW_SNSLOGIN = "isShowSNSLogin";

	public static final String IS_NEED_GET_TOKEN = "getToken";

	public static final String SDK_ACCOUNT_AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthorizationActivityNew";

	public static final String SDK_AUTHENTICATE_ACTIVITY_NAME = ".sdk.core.activity.SDKAuthorizationActivity";



	public static final int BIND_MOBILE = 101;

	public static final int BIND_MOBILE_GT = 208;

	public static final int BIND_MOBILE_SUCCESS = 411;

    public static final int BIND_MOBILE_GUP = 202;

    public static final int BIND_MOBILE_FP = 107;

	public static final int BIND_MOBILE_SUP = 203;

	/**
	 * VERIFY_FOR_CHANGE_ACCOUNT has the same value as BIND_MOBILE, and START_LOGIN (below) has the
	 * same value as BIND_FOR_CHANGE_ACCOUNT. Each pair therefore shares one listener slot and one
	 * onActivityResult branch.
	 */
	public static final int VERIFY_FOR_CHANGE_ACCOUNT = 101;

	public static final int START_LOGIN_FP = 106;

	public static final int VERIFY = 103;

	public static final int BIND_FOR_CHANGE_ACCOUNT = 102;

	public static final int START_LOGIN = 102;

	private static final String NOTIFYCATION_TYPE = "notifycation_type";

	public static final String LOGIN_GN_ACCOUNT = "LOGIN_GN_ACCOUNT";

	/**
	 * Authentication_SUCCESS is accepted as success by the VERIFY group in onActivityResult, and
	 * it is the only success code in the CALL_LOGOUT branch.
	 */
	public static final int Authentication_SUCCESS = 2;

	public static final int Authentication_FAIL = 3;

	public static final int Authentication_CANCEL = 4;

	/**
	 * LOGIN_CANCEL_ERROR is the starting code of the ErrorInfo built for a failed login result. An
	 * "r" extra equal to it counts as a plain cancel in hasError.
	 */
	public static final int LOGIN_CANCEL_ERROR = 91008;

	public static final int ERROR_VERSION_NOT_SUPPORT = 5001;

	public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;

	public static final int GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN = 223;

	public static final String FLAG_HIDE_FORGET_PASSWORD = "flag_hide_forget_password";

	public static final String FLAG_SHOW_FULL_SCREEN = "flag_show_full_screen";

	public static final String FLAG_FINISH_WHEN_BACKGROUD = "flag_finish_when_backgroud";

	public static final int VERIFY_SECRET = 230;

	private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";

	protected static final String COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.obtatec.account.sdk.activity.AssistActivity";

	/**
	 * TASK_ID values sent in the bundle to BussinessActivity of the account package, alongside
	 * LOGIN_OUT, GSP_LOGIN_OUT and LOGOUT_PLAYER_ACCOUNT.
	 */
	private static final int LOGIN = 1;
	private static final int AUTO_LOGIN = 2;
	private static final String TAG = "GioneeAccountSDK";

	public static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";
	private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
	private static final String GIONEE_ACCOUTN_GET_UR_INFO_URI = "content://com.obtatec.account/getUrInfo";
	private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.obtatec.account/accountStatusByUid";
	public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
	private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.obtatec.account/fingerPrintStatus";
	private static final String GIONEE_ANTISTOLEN_STATUES_URI = "content://com.obtatec.anti.stolen/antiStolenStatus";

	public static final String ACCOUNT_APPID = "account_appid";
	public static final String ACCOUNT = "account";

	/**
	 * Value of the status column in the fingerPrintStatus provider row that isFingerPrintBinded
	 * treats as bound.
	 */
	private static final int FP_BINDED = 1;

	/**
	 * Success is -1, the same value as Activity.RESULT_OK, so an activity that finishes with
	 * RESULT_OK counts as success in onActivityResult.
	 */
	private static final int Success = -1;
	/**
	 * Column names of the single row returned by the accountStatus provider. The status column
	 * holds "login" while an account is signed in.
	 */
	protected static final String ACCOUNT_COLUMN_USERNAME = "username";
	protected static final String ACCOUNT_COLUMN_STATUS = "status";
	protected static final String ACCOUNT_COLUMN_ENCRYPEDPK = "encrypedpk";
	protected static final String ACCOUNT_COLUMN_USERID = "userid";

	/**
	 * Boolean meta-data keys that isSupportKey reads from the account package's application info
	 * to detect optional features.
	 */
	protected static final String SUPPORT_GET_UR = "SUPPORT_GET_UR";
	protected static final String SUPPORT_FINGER_PRINCE_V2 = "SUPPORT_FINGER_PRINCE_V2";
	protected static final String SUPPORT_STANDALONE = "SUPPORT_STANDALONE";
	protected static final String SUPPORT_UPLOAD_POTRAIT = "SUPPORT_UPLOAD_POTRAIT";

	/**
	 * Meta-data key on the AssistActivity component that getSDKVersion reads. A missing value
	 * leads callers to treat the package as having no SDK and to fall back to the local core
	 * account.
	 */
	protected static final String SDK_VERSION = "version";



	public static final int ANTISTOLEN_VERIFY = 11002;


	/**
	 * Static context that content queries, main-looper handlers and receiver registration use.
	 * Each getInstance call replaces it, so later work runs against the context passed most
	 * recently. It stays null until the first getInstance call, and isFirstInit relies on that.
	 */
	public static Context mContext;

	protected GNAccountInterface mGNAccountInterface;

	protected GNAccountReceiver mGNAccountReceiver;

	protected GNAccountChangePhoneReceiver mGNAccountChangePhoneReceiver;
	protected Object mLock = new Object();

    /**
     * Pending listeners keyed by request code. put replaces any listener already stored under a
     * code, so a second request with the same code before the first result arrives leaves only the
     * newer listener to be answered.
     */
    public static HashMap<Integer , GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();


	/**
	 * Static, so the colour set through setStatusBarColor applies to every caller.
	 */
	public static int mStatusBarColor = 0;		//状态栏颜色
	/**
	 * When non-null, this value answers isAmigoAccountInstalled and isAmigoAccountSupport instead
	 * of the package lookup. isAmigoAccountLargerThan3_1_1, hasGvcLoginInterface and
	 * isSupportLogout still query the package manager.
	 */
	public static Boolean mTestIsAccountApkInstalled = null;		//是否安装账号APK（只给单元测试用）


	
	public void setStatusBarColor(int color){
		mStatusBarColor = color;
	}


	//-----------------单列------------------

	private static final GioneeAccount mInstance = new GioneeAccount();

	/**
	 * Protected so that only getInstance, which returns the eagerly built mInstance, hands out the
	 * singleton.
	 */
	protected GioneeAccount() {

	}
	
	/**
	 * Starts log-server initialisation only while mContext is still null, that is, on the first
	 * call. It then stores the given context for all later calls.
	 */
	public static GioneeAccount getInstance(Context context) {
		// Must run before the assignment below, or it would never see null and initialisation
		// would never start.
		if( isFirstInit()) {
			initLogServerEnviroment(context);
		}
		GioneeAccount.mContext = context;
		 return GioneeAccount.mInstance;
	}

	private static void initLogServerEnviroment(final Context context) {
		// Initialisation runs on its own thread so getInstance returns at once. Nothing waits for
		// it to finish.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.initServerEnviroment(context);
			}
		});
		thread.start();
	}

	private static boolean isFirstInit() {
		return GioneeAccount.mContext == null;
	}
	
	/**
	 * Delegates to isAccountLoginV2, which asks the account package's provider when that package
	 * is installed and the local core account otherwise.
	 */
	public boolean isAccountLogin(){
		return isAccountLoginV2();
	}
	
	/**
	 * Reads the status column of the first row from the accountStatus provider, and "login" means
	 * signed in. Any other status closes the cursor and queries once more through
	 * isAmigoAccountApkLoginValidation, returning that second answer. A null cursor, an empty
	 * result or a missing column throws inside the try and yields false.
	 */
	private boolean isAmigoAccountApkLogin() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String status = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
			if ("login".equals(status)) {
				return true;
			}
			else{
				// Closing and nulling the cursor here keeps the finally block from closing it a
				// second time before the second query.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				return isAmigoAccountApkLoginValidation();
			}

		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Runs the login check off the main thread and posts exactly one callback to mContext's main
	 * looper: onSucess(null) when logged in, onCancel(null) when not, or onError with the
	 * exception if the check throws.
	 */
	public void isAccountLogin(final LoginResultListener loginResultListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					if(isAccountLoginV2()){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								loginResultListener.onSucess(null);
							}
						});
		
					}
					else{
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								loginResultListener.onCancel(null);
							}
						});
						
					}
				
				}catch(final Exception e){
					LogUtil.e(TAG, e.toString());
					
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							loginResultListener.onError(e);
						}
					});
				}
			}
			
		}).start();
		
	}


	/**
	 * Same single-row read as isAmigoAccountApkLogin but without a retry. Any failure returns
	 * false.
	 */
	private boolean isAmigoAccountApkLoginValidation() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String status = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
			if ("login".equals(status)) {
				return true;
			}
			else{
				return false;
			}

		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Chooses the source by isAmigoAccountSupport, which is version-aware. A supported package is
	 * asked through the provider; otherwise a non-null user id in the local core account counts as
	 * logged in.
	 */
	public boolean isMainAccountLogin(Context context){
		boolean isLogin = false;
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			isLogin = isAmigoAccountApkLogin(); 
		}
		else{
			isLogin = getUserIdFromAccountSDK() != null;
		}
		return isLogin;
	}
	
	/**
	 * True only when the status column of the fingerPrintStatus row equals FP_BINDED (1). A
	 * missing provider, an empty cursor or any other value returns false.
	 */
	public boolean isFingerPrintBinded() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			int status = cursor.getInt(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
			if (status == FP_BINDED) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Sends an update with empty ContentValues to the fingerPrintStatus URI. Failures are only
	 * logged, so callers get no signal that the mark was not stored.
	 */
	public void setFingerPrintBinded() {
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			ContentValues cv = new ContentValues();
			mContext.getContentResolver().update(uri, cv, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	/**
	 * Deletes through the same fingerPrintStatus URI, the opposite of setFingerPrintBinded.
	 * Exceptions are only logged.
	 */
	public void clearFingerPrintBindedStatus() {
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			mContext.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}

	public String getUsername() {
		return getUsernameV2();
	}
	
    /**
     * Reads the username column, which holds the phone-number login name. An empty value and any
     * failure both map to null, so callers can test for null alone.
     */
    private String getTnFromAmigoAccountApk() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String phoneName = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERNAME));
			if (TextUtils.isEmpty(phoneName)) {
				return null;
			} else {
				return phoneName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
    
    private String getAccountStatusUri() {
		return GIONEE_ACCOUTN_STATUES_URI;
	}

	/**
	 * Picks the source by isAmigoAccountSupport, whereas getUsernameV2 picks it by
	 * isAmigoAccountInstalled. When mIsOnlyForGionee is false and the package is installed below
	 * SUPPORT_VERSION_CODE, this method reads the local core account while getUsername reads the
	 * provider.
	 */
	public String getMainAccountTn(Context context) {
		boolean isSupport = isAmigoAccountSupport(context);
		String tn = null;
		if (isSupport) {
			tn = getTnFromAmigoAccountApk();
		} else {
			tn = getTnFromAccountSdk();
		}
		return tn;
	}
	
	private String getTnFromAccountSdk() {
		return GioneeCoreAccount.getInstance().getUsername();
	}
	
	/**
	 * Same source choice as getMainAccountTn, so its id and that name come from one store.
	 */
	public String getMainAccountUserId(Context context) {
		boolean isSupport = isAmigoAccountSupport(context);
		String userID = null;
		if (isSupport) {
			userID = getUserIdFromAmigoAccountApk();
		} else {
			userID = getUserIdFromAccountSDK();
		}
		return userID;
	}
	
	private String getUserIdFromAccountSDK() {
		return GioneeCoreAccount.getInstance().getUserId();
	}


	/**
	 * Reads the emailname column. Returns null when the value is empty or the query fails.
	 */
	public String getEmailname() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String emailname = cursor.getString(cursor.getColumnIndex("emailname"));
			if (!TextUtils.isEmpty(emailname)) {
				return emailname;
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Queries accountStatusByUid with the uid passed in the selection position, then parses the
	 * JSON string in its value column. Only the keys u, e and tn that are present are copied. For
	 * example, {"u":"a","tn":"b"} gives an entity with U and Tn set and E left unset. An empty
	 * value or a parse error returns null.
	 */
	private AccountInfoMainRowEntity getUserMainInfo(String uid) {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusByUidUri());
			// The uid travels as the selection string, so the provider decides how to match it.
			cursor = mContext.getContentResolver().query(uri, null, uid, null, null);
			cursor.moveToFirst();
			String userMainInfo = cursor.getString(cursor.getColumnIndex("value"));
			if (!TextUtils.isEmpty(userMainInfo)) {
				AccountInfoMainRowEntity account = new AccountInfoMainRowEntity();
				JSONObject json;
				json = new JSONObject(userMainInfo);
				if (json.has("u")) {
					account.setU(json.getString("u"));
				}
				if (json.has("e")) {
					account.setE(json.getString("e"));
				}
				if (json.has("tn")) {
					account.setTn(json.getString("tn"));
				}
				return account;
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	private String getAccountStatusByUidUri() {
		return GIONEE_ACCOUTN_STATUES_BY_UID_URI;
	}



	/**
	 * The uid is always copied. The name comes from the username column first and from emailname
	 * only when username is empty. When both are empty the method returns null, even though a uid
	 * was read.
	 */
	private LoginInfo getPhoneOrEmailLoginInfo() {
		LoginInfo loginInfo = new LoginInfo();
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String phoneName = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERNAME));
			String emailName = cursor.getString(cursor.getColumnIndex("emailname"));
			String userId = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERID));
			loginInfo.setUid(userId);
			if (!TextUtils.isEmpty(phoneName)) {
				loginInfo.setName(phoneName);
				return loginInfo;
			}
			if (!TextUtils.isEmpty(emailName)) {
				loginInfo.setName(emailName);
				return loginInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getPhoneOrEmailLoginInfo: a name is required, and the phone number is
	 * preferred over the email address.
	 */
	public LoginInfo getFpBindedLoginInfo() {
		return getPhoneOrEmailLoginInfo();

	}

	public String getUserId() {
		return getUserIdV2();
	}

	/**
	 * Reads the userid column. An empty value and any failure both return null.
	 */
	private String getUserIdFromAmigoAccountApk() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(getAccountStatusUri());
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String userid = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERID));
			if (TextUtils.isEmpty(userid)) {
				return null;
			} else {
				return userid;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			
		}
		return null;
	}
	
	

	/**
	 * Starts the account package's LoginActivity directly with the caller's reqCode and stores no
	 * listener, so the caller reads the result in its own onActivityResult.
	 */
	public void login(Activity activity, int reqCode) {
		Intent intent = new Intent();
		intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME, GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + LOGIN_ACTIVITY_NAME);
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * Passes {"tel_no":"<name>"} as the ACCOUNT extra to the account package's authentication
	 * activity. The result returns to the caller under reqCode, with no listener stored.
	 */
	public void authenticate(String name, Activity activity, int reqCode) {
		Intent intent = new Intent();
		intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME, GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME
				+ AUTHENTICATE_ACTIVITY_NAME);
		String accountInfo = "{\"tel_no\":\"" + name + "\"}";

		intent.putExtra(ACCOUNT, accountInfo);

		activity.startActivityForResult(intent, reqCode);
	}
	
	/**
	 * The listener is answered by the OPEN_CHANGE_ACCOUNT_ACTIVITY branch of onActivityResult. On
	 * success it receives the raw accountStatus string, not a parsed LoginInfo.
	 */
	public void openChangeAccountActivity(Context context , String appId , LoginResultListener listener){
		this.mAppId = appId;
		GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY, listener);
		Intent intent = new Intent(context , AssistActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity. The same check recurs before most startActivity calls below.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
		intent.putExtra(APPID, appId);
		context.startActivity(intent);
	}

	/**
	 * Runs GetLoginInfoTask against the static mContext rather than a caller-supplied context.
	 */
	public void getLoginInfo(GetLoginInfoListener getLoginInfoListener) {
			GetLoginInfoTask getLoginInfoTask = new GetLoginInfoTask(getLoginInfoListener, mContext);
			getLoginInfoTask.execute("");
	}

	/**
	 * A supported account package answers through GetLoginInfoTask. Otherwise GetMainLoginInfoTask
	 * asks the local store, and failures in building or starting it are only printed.
	 */
	public void getMainLoginInfo(Context ctx, GetLoginInfoListener getLoginInfoListener) {
		if(isAmigoAccountSupport(ctx)){
			GetLoginInfoTask getLoginInfoTask = new GetLoginInfoTask(getLoginInfoListener, mContext);
			getLoginInfoTask.execute("");
		}
		else{
			try {
				GetMainLoginInfoTask getLoginInfoTask = new GetMainLoginInfoTask(getLoginInfoListener, mContext);
				getLoginInfoTask.execute("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fire-and-forget logout through BussinessActivity with TASK_ID LOGIN_OUT and the user id
	 * under U. It always sets NEW_TASK, even when the context is an Activity.
	 */
	public void callLoginOut(Context context, String u) {
		try {
			Intent intent = new Intent();
			intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
					GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
			Bundle bundle = new Bundle();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putInt(TASK_ID, LOGIN_OUT);
			bundle.putString(U, u);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three routes. With no account package, it logs out locally and reports success at once. With
	 * a package above SUPPORT_VERSION_CODE, it goes through AssistActivity with CALL_LOGOUT and
	 * reports through onActivityResult. With an older package, it starts BussinessActivity and
	 * reports success without waiting for that activity. If anything throws, the exception is
	 * logged and the listener is not called.
	 */
	public void callLoginOut(Context context, String u , VerifyListener verifyListener) {
		try {
			if(!isAmigoAccountInstalled(context)){
				GioneeCoreAccount.getInstance().logout();
				verifyListener.onSucess(null);
			}
			else if(isAmigoAccountLargerThan3_1_1(context)){
				// In this branch success requires Authentication_SUCCESS in the CALL_LOGOUT branch
				// of onActivityResult; RESULT_OK alone reports onCancel.
				LogUtil.i("isAmigoAccountSupport");
				GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
				Intent intent = new Intent(context , AssistActivity.class);
				intent.putExtra(TASK, CALL_LOGOUT);
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
                GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
			}
			else{
				// An older package returns no result here, so success is reported as soon as the
				// activity has been started.
				LogUtil.i("AmigoAccount is not Support");
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				bundle.putInt(TASK_ID, LOGIN_OUT);
				bundle.putString(U, u);
				intent.putExtras(bundle);
				context.startActivity(intent);
				verifyListener.onSucess(null);
			
			}
		} catch (Exception e) {
			LogUtil.e( "e");
		}
	}
	
	/**
	 * The direct route requires a package above SUPPORT_VERSION_CODE and a request that opts out
	 * of AssistActivity. Every other case falls back to the three-argument callLoginOut with the
	 * request's uid.
	 */
	public void callLoginOut(Context context , RequestLogoutVo requestLogoutVo , VerifyListener verifyListener){
			boolean isSupport = isAmigoAccountLargerThan3_1_1(context);
			// The direct route casts the context to Activity. A non-Activity context throws
			// ClassCastException, which is logged, and the listener is never stored or called.
			if(isSupport&&requestLogoutVo.isNoAssistActivity()){
				try {
					LogUtil.d("CALL_LOGOUT");
					Intent intent = new Intent();
					intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME, GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + AUTHENTICATE_ACTIVITY_NAME);
					intent.putExtra(TASK, LOGIN_OUT);
					Activity activity = (Activity) context;
					activity.startActivityForResult(intent, CALL_LOGOUT);
					// Storing the listener after startActivityForResult still works, because the
					// result is delivered in a later main-thread turn, after this method has
					// returned.
					GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			else{
				callLoginOut(context , requestLogoutVo.getUid(), verifyListener);
			}

	}

	
	/**
	 * Does anything only when GioneeUtil.isGionee() is true. It sends the uid and pk to
	 * BussinessActivity with TASK_ID AUTO_LOGIN.
	 */
	public void callPhoneAutoLoginTask(Context context ,  String u  , String pk) {
		try {
			if(GioneeUtil.isGionee()){
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt(TASK_ID, AUTO_LOGIN);
				bundle.putString(U, u);
				bundle.putString(PK, pk);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both branches run CallLoginTask with the arguments (appId, u, pk). Without a supported
	 * package the task is also told the caller's own package name. Both Exception and Error are
	 * caught and printed, and the listener is not told.
	 */
	public void callPhoneAutoLoginTask(Context context , String appId, String u  , String pk , ResultListener autoLoginTaskListener) {
		try {
			if(isAmigoAccountSupport(context)){
				CallLoginTask callLoginTask = new CallLoginTask(autoLoginTaskListener, context);
				callLoginTask.execute(appId ,u,pk);
			}
			else{
				CallLoginTask callLoginTask = new CallLoginTask(autoLoginTaskListener, context);
				callLoginTask.setPackageName(context.getPackageName());
				callLoginTask.execute(appId , u , pk);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Only a supported account package can sync. In every other case onFail(null) is reported at
	 * once.
	 */
	public void syncMainAccount(Context context , String appId , ResultListener resultListener) {
		try {
			if(isAmigoAccountSupport(context)){
				SyncMainAccountTask syncMainAccountTask = new SyncMainAccountTask(resultListener, context);
				syncMainAccountTask.execute(appId);
			}
			else{
				resultListener.onFail(null);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}catch(Error e){
			LogUtil.e(e);
		}
	}
	

	/**
	 * Sends pt and tn to BussinessActivity with TASK_ID LOGIN, and only when GioneeUtil.isGionee()
	 * is true.
	 */
	public void callPhoneLoginTask(Context context , String pt  , String tn) {
		try {
			if(GioneeUtil.isGionee()){
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				bundle.putInt(TASK_ID, LOGIN);
				bundle.putString(PT, pt);
				bundle.putString(TN, tn);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three outcomes. A logged-in account with a phone or email name is verified with VERIFY and
	 * then returned. A logged-in account without such a name goes to the BIND_MOBILE_AQMM flow. A
	 * logged-out user goes to the START_LOGIN_AQMM flow. Any exception thrown while starting
	 * reports onCancel with that exception.
	 */
	public void getAmigoAccountInfoForAQMM(Context context, final GetAmigoAccountInfoListener listener) {
		try {
			boolean isLogin = isAccountLogin();
			if (isLogin){
				final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
				if (loginInfo != null) {
					verify(context, loginInfo, new VerifyListener() {

						@Override
						public void onSucess(Object result) {
							listener.onComplete(loginInfo); 
						}

						@Override
						public void onCancel(Object result) {
							listener.onCancel(null); 
						}
					});
				}
				else{
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, BIND_MOBILE_AQMM);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_AQMM, listener);
				}
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, START_LOGIN_AQMM);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(START_LOGIN_AQMM, listener);

			}
		} catch (Exception e) {
			listener.onCancel(e);
		}
	}


	/**
	 * Results reach stored listeners only through this method. Each branch fetches the listener
	 * stored under requestCode and casts it to the type its starter stored. A missing entry, a
	 * wrong type or null data throws, the outer catch logs it, and the waiting listener is never
	 * answered. Unknown request codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("requestCode="+requestCode + ",resultCode="+ resultCode);
		try {
			// BIND_MOBILE also matches VERIFY_FOR_CHANGE_ACCOUNT, and START_LOGIN matches
			// BIND_FOR_CHANGE_ACCOUNT, because their values are equal.
			switch (requestCode) {
			case BIND_MOBILE:
			case BIND_FOR_CHANGE_ACCOUNT:
			case START_LOGIN_AQMM:
			case BIND_MOBILE_AQMM:
			// This group holds listeners of three kinds and branches on the runtime type. It is
			// also the only group that checks for a missing listener before using it.
			case START_LOGIN_AMIGO_ACCOUNT_APK:{
				GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap.get(requestCode);
				if (listener == null){
					LogUtil.e("GioneeAccountBaseListener is null");
					return;
				}
                // Success is RESULT_OK (-1) or BIND_MOBILE_SUCCESS. Anything else takes the cancel
                // and error path below.
                if (resultCode == Success || resultCode == BIND_MOBILE_SUCCESS){
                    LoginInfo loginInfo = new LoginInfo();
                    // The name is re-read after the flow, phone first and email second, together
                    // with the current uid, so the listener sees the account as it is now.
                    if (listener instanceof GetAmigoAccountInfoListener) {
						LogUtil.i("GetAmigoAccountInfoListener:"+loginInfo.toString());
						if(!TextUtils.isEmpty(getUsername())){
                            loginInfo.setName(getUsername());
                        }
                        else if(!TextUtils.isEmpty(getEmailname())){
                            loginInfo.setName(getEmailname());
                        }
						loginInfo.setUid(getUserId());
						final GetAmigoAccountInfoListener temp = (GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap.get(requestCode);
						temp.onComplete(loginInfo);
					} else if (listener instanceof BindPhoneListener) {
						// Bind listeners get an empty LoginInfo. The listeners stored by the login
						// flows use onSucess only to restart their flow.
						LogUtil.i("BindPhoneListener:"+loginInfo.toString());
						BindPhoneListener bindphoneListener = (BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode);
						bindphoneListener.onSucess(loginInfo);
					} else if (listener instanceof LoginResultListener) {
						// The accountStatus extra is decoded by GioneeUtil.getTnLoginInfo. If it
						// has no token and mAppId is set, GetGioneeTokenTaskV2 fetches one and
						// answers the same listener; otherwise the decoded info is returned
						// directly.
						LogUtil.i("LoginResultListener:"+loginInfo.toString());

						String encodeString = data.getStringExtra("accountStatus");
						loginInfo = GioneeUtil.getTnLoginInfo(encodeString);
						// When mAppId is empty and the token is missing, the tokenless LoginInfo
						// itself is returned as success.
						if(TextUtils.isEmpty(loginInfo.getToken()) && !TextUtils.isEmpty(mAppId)){
							new GetGioneeTokenTaskV2((LoginResultListener)(GioneeAccountBaseListenerMap.get(requestCode)), mContext).execute(mAppId);
						}
						else{
							final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
							temp.onSucess(loginInfo);
						}
					}
				}
                else {
                    // Failure path: each listener type hears onCancel. Login listeners hear
                    // onError instead when the data carries a real error code.
                    LogUtil.i("requestCode is faile");
                    if (listener instanceof GetAmigoAccountInfoListener) {
						LogUtil.i("GetAmigoAccountInfoListener onCancel");
						GetAmigoAccountInfoListener getInfoListener = (GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap.get(requestCode);
						getInfoListener.onCancel(null);
					} else if (listener instanceof BindPhoneListener) {
						LogUtil.i("BindPhoneListener onCancel");

						BindPhoneListener bindphoneListener = (BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode);
						bindphoneListener.onCancel(null);
					} else if (listener instanceof LoginResultListener) {
						// ErrorInfo starts at LOGIN_CANCEL_ERROR and is overwritten only by an "r"
						// extra that hasError accepts.
						LogUtil.i("LoginResultListener onCancel");
						ErrorInfo errorInfo = new ErrorInfo(LOGIN_CANCEL_ERROR);
						if(hasError(data)){
							int code = data.getIntExtra("r" , LOGIN_CANCEL_ERROR);
							errorInfo.setCode(code);
							
							final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
							temp.onError(errorInfo);
						}
						else{
							final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
							temp.onCancel(errorInfo);
						
						}
					}
                }
			}
				break;
			// Fingerprint login and bind flows. On success the current name and uid are reported,
			// and the fingerprint binding is marked through the provider.
			case START_LOGIN_FP:
			case BIND_MOBILE_FP: {
				if ((resultCode == Success) || resultCode == BIND_MOBILE_SUCCESS) {
					LoginInfo loginInfo = new LoginInfo();
					if(!TextUtils.isEmpty(getUsername())){
						loginInfo.setName(getUsername());
					}
					else if(!TextUtils.isEmpty(getEmailname())){
						loginInfo.setName(getEmailname());
					}
					loginInfo.setUid(getUserId());
					setFingerPrintBinded();
					final GetAmigoAccountInfoListener temp = (GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onComplete(loginInfo);
				} else {
					final GetAmigoAccountInfoListener temp = (GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onCancel(null);
				}
			}
				break;
			// Profile-bind and token-bind flows. The BindPhoneListener gets null either way, and
			// the lambdas stored by getUserProfile and setUserProfile resume their task on
			// success.
			case BIND_MOBILE_GUP:
			case BIND_MOBILE_SUP:
			case BIND_MOBILE_GT:{
				if ((resultCode == Success) || resultCode == BIND_MOBILE_SUCCESS) {
					final BindPhoneListener temp = (BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onSucess(null);
				} else {
					final BindPhoneListener temp = (BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onCancel(null);
				}
			}
				break;
			// Profile-login flows: success and failure both carry null.
			case LOGIN_SUP:
			case LOGIN_GUP:{
				if ((resultCode == Success ) || resultCode == BIND_MOBILE_SUCCESS) {
					final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onSucess(null);
				} else {
					final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onCancel(null);
				}
			}
				break;
			// Token flow started by getGioneeToken. The listener may be a LoginResultListener or a
			// GioneeTokenListener, so every branch tests the type before casting.
			case GET_TOKEN:
									// The do/while(false) lets each branch stop early with break.
									// Those breaks leave only the loop, and control then reaches
									// the switch's own break below.
									do{
										if(GioneeAccountBaseListenerMap.get(requestCode) == null){
											LogUtil.e("getTokenlistener is null");
										}
										else if (resultCode == Success){
											// Success does not read the result data. A token is
											// always requested again for mAppId.
											if(GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener){
												new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
												break; 
											}
											else{
												new GetGioneeTokenTask((GioneeTokenListener)(GioneeAccountBaseListenerMap.get(requestCode)), mContext).execute(mAppId);
												break;
											}
										}
										else  if (5001 == resultCode) {
											// 5001 equals ERROR_VERSION_NOT_SUPPORT and is
											// reported as onError with that code.
											if(GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener){
												((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(ERROR_VERSION_NOT_SUPPORT);
												break;
											}
											else{
												((GioneeTokenListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(ERROR_VERSION_NOT_SUPPORT);
												break;
											}
										}
										else {
											// Any other code still fetches a token when a
											// phone-number login now exists. For example, a user
											// who finishes logging in but leaves the screen with
											// result 0 still gets a token; only a user without a
											// tn login hears onCancel.
											if(GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener){
												if(isTnLogin()){
													new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
													break;
												}
												else{
													final LoginResultListener temp = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
													temp.onCancel(null);
												}
											}
											else{
												if(isTnLogin()){
													new GetGioneeTokenTask((GioneeTokenListener)(GioneeAccountBaseListenerMap.get(requestCode)), mContext).execute(mAppId);
													break;
												}
												else{
													final GioneeTokenListener temp = (GioneeTokenListener) GioneeAccountBaseListenerMap.get(requestCode);
													temp.onCancel(null);
												}
											}
										}
									}while(false);
								
				break;
			// These flows hand onSucess the raw accountStatus string from the result, not a
			// decoded LoginInfo. Failure distinguishes error from cancel through hasError.
			case GET_TOKEN_LOGIN_RESULT:
			case GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL:
			case GET_TOKEN_AUTHORIZATION_LOGIN2:
			case GET_TOKEN_AUTHORIZATION_LOGIN:
			case GET_TOKEN_AUTHORIZATION_UNLOGIN:
			case OPEN_CHANGE_ACCOUNT_ACTIVITY:
			case LOCAL_AUTHORIZATION2:
			case LOCAL_AUTHORIZATION:{
				if (resultCode == Success) {
							// A missing data Intent throws here, and the outer catch leaves the
							// listener unanswered.
							String encodeString = data.getStringExtra("accountStatus");
							LoginResultListener listener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
							listener.onSucess(encodeString);
				}else {
					LoginResultListener listener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
					ErrorInfo errorInfo = new ErrorInfo(LOGIN_CANCEL_ERROR);
					if(hasError(data)){
						int code = data.getIntExtra("r" , LOGIN_CANCEL_ERROR);
						errorInfo.setCode(code);
						listener.onError(errorInfo);
					}
					else{
						listener.onCancel(errorInfo);
					}
				}
			}
				break;
			// Main-account flows decode accountStatus like the first group. A result without a
			// token triggers a token task for mAppId, chosen by listener type.
			case GET_TOKEN_LOGIN_MAIN_RESULT:
			case GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN:
			case LOCAL_AUTHORIZATION_MAIN_LOGINING:{
				if (resultCode == Success) {
								try {
									String encodeString = data.getStringExtra("accountStatus");
									LoginInfo loginInfo = GioneeUtil.getTnLoginInfo(encodeString);
									// Only the missing-token path checks the listener type. The
									// path with a token casts straight to LoginResultListener.
									if(TextUtils.isEmpty(loginInfo.getToken())){
										if(GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener){
											new GetGioneeTokenTaskV2((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
										}
										else{
											new GetGioneeTokenTask((GioneeTokenListener)GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
										}
									}
									else{
										LoginResultListener loginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
										loginResultListener.onSucess(loginInfo);
									}
									LogUtil.i("LoginResultListener:"+loginInfo.toString());
								} catch (Exception e) {
									LogUtil.e(e);
									LoginResultListener loginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
									loginResultListener.onCancel(null);
								}
				}else {
					ErrorInfo errorInfo = new ErrorInfo(LOGIN_CANCEL_ERROR);
					LoginResultListener listener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
					if(hasError(data)){
						int code = data.getIntExtra("r" , LOGIN_CANCEL_ERROR);
						errorInfo.setCode(code);
						listener.onError(errorInfo);
					}
					else{
						listener.onCancel(errorInfo);
					}
				}
			}
				break;
			// Verification flows accept RESULT_OK or Authentication_SUCCESS as success. Every
			// other code is reported as onCancel(null).
			case VERIFY:
			case VERIFY_SECRET:
			case ANTISTOLEN_VERIFY: {
				if ( (resultCode == Success)  || (resultCode == Authentication_SUCCESS)) {
					final VerifyListener temp = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onSucess(null);
				} else {
					final VerifyListener temp = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onCancel(null);
				}
			}
				break;
			// Only Authentication_SUCCESS counts here. An activity that returns RESULT_OK (-1) is
			// reported as onCancel.
			case CALL_LOGOUT:{
				if ((resultCode == Authentication_SUCCESS)) {
					final VerifyListener temp = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onSucess(null);
				} else {
					final VerifyListener temp = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
					temp.onCancel(null);
				}
			}
				break;
			}

			// Runs after the switch, whatever the listener did. A successful fingerprint flow
			// marks the binding in the provider, even if the listener threw.
			if ((requestCode == START_LOGIN_FP) || (requestCode == BIND_MOBILE_FP)) {
				if ((resultCode == Success) || resultCode == BIND_MOBILE_SUCCESS) {
					setFingerPrintBinded();
				}
			}
			
			// A successful VERIFY_SECRET clears the stored anti-theft state.
			// clearAntiStolenOpenStatus does nothing when isTeeSupport is false.
			if ((requestCode == VERIFY_SECRET) ) {
				if ((resultCode == Success) || resultCode == Authentication_SUCCESS) {
					clearAntiStolenOpenStatus(mContext);
				}

			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

	}

	/**
	 * True only when data exists and carries an "r" extra different from LOGIN_CANCEL_ERROR. For
	 * example, r=91008 gives false, so the listener hears onCancel; r=5 gives true, so it hears
	 * onError with code 5; no "r" extra also gives false.
	 */
	private boolean hasError(Intent data) {
		return (data != null)&&(data.hasExtra("r"))&&(data.getIntExtra("r", LOGIN_CANCEL_ERROR)!=LOGIN_CANCEL_ERROR);
	}

	/**
	 * Listener is stored under BIND_MOBILE after launch and answered by the first onActivityResult
	 * group with a fresh name and uid.
	 */
	public void bindPhone(Context context, final GetAmigoAccountInfoListener listener) {
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, BIND_MOBILE);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(BIND_MOBILE, listener);

	}

	/**
	 * A logged-in account with a phone name returns a Phone, and one with only an email returns an
	 * Email, both at once. A logged-in account with neither starts the bind flow. A logged-out
	 * user starts the START_LOGIN flow, whose listener shares a slot with BIND_FOR_CHANGE_ACCOUNT.
	 */
	public void getAmigoAccountInfo(Context context, final GetAmigoAccountInfoListener listener) {
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			String tn = getTnFromAmigoAccountApk();
			if (!TextUtils.isEmpty(tn)) {
				Phone phone = new Phone();
				phone.setName(tn);
				phone.setUid(getUserId());
				listener.onComplete(phone);
			}else if (!TextUtils.isEmpty(getEmailname())) {
				Email email = new Email();
				email.setName(getEmailname());
				email.setUid(getUserId());
				listener.onComplete(email);
			} 
			else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, BIND_MOBILE);
				
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE, listener);
			}
		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN, listener);
		}
	}
	/**
	 * Always starts the START_LOGIN flow, even if already logged in. The first onActivityResult
	 * group answers with a fresh name and uid.
	 */
	public void login(Context context, final GetAmigoAccountInfoListener listener) {
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, START_LOGIN);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(START_LOGIN, listener);

	}

	/**
	 * First verifies the given account in full screen. After a successful verification it compares
	 * the current uid with info's uid. If they are equal, no switch has happened yet, so it opens
	 * a login that allows a new account. If they differ, it reports the current account at once. A
	 * missing current name or uid also opens the login.
	 */
	public void changeBindedAmigoAccountInfo(final Context context, final LoginInfo info, final ChangeBindedAmigoAccountInfoListener listener) {
		verifyForChangeAccount(context, info, new VerifyListener() {
			@Override
			public void onSucess(Object result) {
				String uid = getUserId();
				String name = getUsername();
				if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(uid)){
					// info.getUid() is dereferenced here, so the caller must supply a LoginInfo
					// with a uid.
					if(info.getUid().equals(uid)){
						getNewAmigoAccountInfoForChangeAccount(context, new GetAmigoAccountInfoListener() {
							@Override
							public void onComplete(Object completeInfo) {
								listener.onComplete(completeInfo);
							}
							@Override
							public void onCancel(Object result) {
								listener.onCancel(null);
							}
						});
					}
					else{
						LoginInfo newLoginInfo = new LoginInfo();
						newLoginInfo.setUid(uid);
						newLoginInfo.setName(name);
						listener.onComplete(newLoginInfo);
					}
				}else{
					getNewAmigoAccountInfoForChangeAccount(context, new GetAmigoAccountInfoListener() {
						@Override
						public void onComplete(Object completeInfo) {
							listener.onComplete(completeInfo);
						}
						@Override
						public void onCancel(Object result) {
							listener.onCancel(null);
						}
					});
				}

			}
			@Override
			public void onCancel(Object result) {
				listener.onCancel(null);
			}
		});
	}

	/**
	 * Opens the account package's login through AssistActivity. ALLOW_NEW_ACCOUNT_LOGIN is set and
	 * TASK_INFO is BIND_FOR_CHANGE_ACCOUNT. The first onActivityResult group answers under
	 * START_LOGIN_AMIGO_ACCOUNT_APK.
	 */
	private void getNewAmigoAccountInfoForChangeAccount(final Context context, final GetAmigoAccountInfoListener listener) {
		try {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN_AMIGO_ACCOUNT_APK);
			intent.putExtra(ALLOW_NEW_ACCOUNT_LOGIN, true);
			intent.putExtra(TASK_INFO, BIND_FOR_CHANGE_ACCOUNT);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN_AMIGO_ACCOUNT_APK, listener);
		} catch (Exception e) {
			listener.onCancel(e);
		}
	}
	
	/**
	 * With a supported package, the current account must pass verification before a login that
	 * accepts a new account is opened. Without one, the unlogged main-account authorisation opens
	 * directly with no verification. Both results arrive in the main-account group of
	 * onActivityResult.
	 */
	public void changeMainAccount(final Context context, final LoginInfo info , final String appId, final LoginResultListener listener) {
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			verify(context, info, new VerifyListener() {
				@Override
				public void onSucess(Object result) {
					GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
					intent.putExtra(APPID, appId); 
					intent.putExtra(ALLOW_NEW_ACCOUNT_LOGIN, true);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
				@Override
				public void onCancel(Object result) {
					listener.onCancel(null);
				}
			});
		}
		else{
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN);
			intent.putExtra(APPID, appId); 
			context.startActivity(intent);
		}
	}
	
	/**
	 * Like getAmigoAccountInfoForAQMM, but uses fingerprint codes. A successful verification also
	 * marks the fingerprint binding.
	 */
	public void getAmigoAccountInfoForFP(Context context, final GetAmigoAccountInfoListener listener) {
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
			if (loginInfo != null) {
				verify(context, loginInfo, new VerifyListener() {
					@Override
					public void onSucess(Object result) {
						setFingerPrintBinded();
						listener.onComplete(loginInfo);
					}
					@Override
					public void onCancel(Object result) {
						listener.onCancel(null);
					}
				});
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, BIND_MOBILE_FP);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE_FP, listener);
			}
		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN_FP);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN_FP, listener);
		}
	}
	
	
	/**
	 * A logged-in user is reported at once from the stored name and uid, with no verification.
	 * Only a logged-out user goes through getAmigoAccountInfoForFP, which then takes its
	 * START_LOGIN_FP route.
	 */
	public void loginAccountForFP(Context context, GetAmigoAccountInfoListener listener) {
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setName(getUsername());
			loginInfo.setUid(getUserId());
			listener.onComplete(loginInfo);
		} else {
			getAmigoAccountInfoForFP(context, listener);
		}
	}
	public void changeAccountForFP(Context context, LoginInfo loginInfo, ChangeBindedAmigoAccountInfoListener listener) {
		changeBindedAmigoAccountInfo(context, loginInfo, listener);
	}

	/**
	 * True only when logged in with a non-empty phone name or email name. A logged-out state
	 * returns false without querying names.
	 */
	public boolean hasCleartextPdAccountLogin() {
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			String tn = getTnFromAmigoAccountApk();
			boolean hasCleartextPdAccountLogin = true;
			if (TextUtils.isEmpty(tn) && TextUtils.isEmpty(getEmailname())) {
				hasCleartextPdAccountLogin = false;
			}
			return hasCleartextPdAccountLogin;
		} else {
			return false;
		}
	}

	/**
	 * mAppId is set first because the GET_TOKEN branch of onActivityResult requests the token with
	 * it after the login screen returns.
	 */
	public void getGioneeToken(Context context, String appId, GioneeTokenListener listener) {
		this.mAppId = appId;
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			new GetGioneeTokenTask(listener, mContext).execute(appId);
		} else {
			GioneeAccountBaseListenerMap.put(GET_TOKEN, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(TASK, GET_TOKEN);
			intent.putExtra(APPID, appId);
			context.startActivity(intent);

		}
	}


	/**
	 * Resets mChannel so that a channel left by an earlier game-hall or standalone call is not
	 * sent. It then splits on package support into the account-package route or the local route.
	 */
	public void authentication(Context context, String appId,
							   LoginResultListener listener , boolean  showLoginingLayout){
		mChannel = "";
		boolean isSupport = isAmigoAccountSupport(context);
		if (isSupport) {
			accountAuthorization(context, appId, listener , showLoginingLayout);
		} else {
			localAuthorization(context, appId, listener , showLoginingLayout);
		}
	}
	
	/**
	 * Never shows a login screen. It reports LOGIN_UNLOGIN_ERROR when appId is not logged in and
	 * CONNECT_ERROR when the check fails. It relies on the three-argument isAccountLoginByAppid,
	 * which starts a check only when isAmigoAccountSupport is true; otherwise no callback fires.
	 */
	public void authenticationHideLogin(Context context, final String appId, final LoginResultListener listener){
		this.mAppId = appId;
		isAccountLoginByAppid(context, appId, new IsLoginedListener() {
			@Override
			public void onUnLogin() {
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
			@Override
			public void onLogin() {
				GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener, mContext);
				getLastLoginedAppIdTokenTask.execute(appId);
			}
			@Override
			public void onError(Object result) {
				final ErrorInfo errorInfo = new ErrorInfo(ResponseCode.CONNECT_ERROR);
				listener.onError(errorInfo);
			}
		});
	}

	
	/**
	 * Also resets mChannel. With a supported package that declares SUPPORT_STANDALONE, it uses the
	 * V2 authorisation with an empty account app id. A supported package without that key gets the
	 * older authentication. Without a supported package, it uses localAuthorizationV2.
	 */
	public void authenticationV2(final Context context,final String appId, final LoginResultListener listener , final boolean showLoginingLayout){
		mChannel = "";
		boolean isSupport = isAmigoAccountSupport(context);
		if (isSupport) {
		    boolean ifSupportV2 = isSupportAuthenticationV2(context);
		    if(ifSupportV2){
		    	accountAuthorizationV2(context,"", appId, listener, showLoginingLayout);
		    }
		    else{
		    	authentication(context, appId, listener, showLoginingLayout);
		    }
		} else {
			localAuthorizationV2(context, appId, listener , showLoginingLayout);
		}
	}
	
	/**
	 * Same routing as the four-argument form, but mChannel is left as the caller set it. The
	 * game-hall and standalone overloads depend on that.
	 */
	public void authenticationV2(final Context context,final String accountAppId,final String appId, final LoginResultListener listener , final boolean showLoginingLayout){
		boolean isSupport = isAmigoAccountSupport(context);
		if (isSupport) {
		    boolean ifSupportV2 = isSupportAuthenticationV2(context);
		    if(ifSupportV2){
		    	LogUtil.i("accountAuthorizationV2");
		    	accountAuthorizationV2(context,accountAppId, appId, listener, showLoginingLayout);
		    }
		    else{
		    	LogUtil.i("authentication");
		    	authentication(context, appId, listener, showLoginingLayout);
		    }
		} else {
			LogUtil.i("localAuthorizationV2");
			localAuthorizationV2(context, appId, listener , showLoginingLayout);
		}
	}


	/**
	 * 游戏大厅 ID 登录增加渠道参数
	 * @param channel 渠道
	 */
	public void authenticationGameHall(Context context, String appId,
									   LoginResultListener listener, boolean showLoginingLayout, String channel){

		// The channel must be stored before authenticationV2, because that overload does not reset
		// it and the token tasks read it later.
		mChannel = channel;
		authenticationV2(context, getGameHallAppid(), appId, listener, showLoginingLayout);

	}



	public void authenticationGameHall(Context context, String appId,
									   LoginResultListener listener, boolean showLoginingLayout){

		// Clears any channel left over from an earlier channel call, then authenticates against
		// the game-hall account app id.
		mChannel = "";
		authenticationV2(context, getGameHallAppid(), appId, listener, showLoginingLayout);

	}
	
	/**
	 * 单机游戏登陆
	 */
	public void authenticationForStandalone(Context context,String appId,
			LoginResultListener listener, boolean showLoginLayout) {
		// Passes an empty channel, so the token tasks send no channel argument.
		authenticationForStandalone(context, appId, listener, showLoginLayout, "");
	}


	/**
	 * 单机游戏登陆
	 * @param channel 渠道;
	 */
	public void authenticationForStandalone(Context context,String appId,
			LoginResultListener listener, boolean showLoginLayout, String channel) {
		// When showLoginLayout is true the login screen may appear, but the intermediate logining
		// screen is always suppressed. When it is false the hidden route runs, which answers
		// LOGIN_UNLOGIN_ERROR instead of showing any login.
		LogUtil.i("showLoginLayout:"+showLoginLayout);
		mChannel = channel;
		if(showLoginLayout){
			authenticationV2(context, getGameHallAppid() , appId, listener, false);
			
		}
		else{
		    authenticationHideLoginLayoutV2(context,getGameHallAppid() ,appId, listener, false);
		}
	}
	
	/**
	 * Chooses between the production and test game-hall ids by the static PRO_ENV flag.
	 */
	public String getGameHallAppid(){
		return PRO_ENV ? GAMEHALL_APP_ID : GAMEHALL_APP_ID_TEST;
	}
	
	/**
	 * Hidden-login routing with the same three-way split as authenticationV2. A package without
	 * SUPPORT_STANDALONE falls back to authenticationHideLogin, and the local side may only use a
	 * login already stored.
	 */
	private void authenticationHideLoginLayoutV2(final Context context,final String accountAppId,final String appId ,final LoginResultListener listener, final boolean showLoginingLayout){
		boolean isSupport = isAmigoAccountSupport(context);
		if (isSupport) {
		    boolean ifSupportV2 = isSupportAuthenticationV2(context);
		    if(ifSupportV2){
		    	LogUtil.i("accountAuthorizationHideLoginV2");
		    	accountAuthorizationHideLoginV2(context,accountAppId ,appId, listener, false);
		    }
		    else{
		    	LogUtil.i("不支持V2版本,用旧的接口");
		    	authenticationHideLogin( context ,  appId,  listener);
		    }
		} else {
			LogUtil.i("localAuthorizationHideLoginLayoutV2");
			localAuthorizationHideLoginLayoutV2(context, appId, listener, false);
		}
	}
	

	
	/**
	 * A token is requested only when appid is non-empty. The request code START_LOGIN decides
	 * which onActivityResult group answers.
	 */
	public void login(Context context, String appid, final LoginResultListener listener) {
		RequestLoginVo requestLoginVo = new RequestLoginVo();
		requestLoginVo.setRequestID(START_LOGIN);
		requestLoginVo.setAppid(appid);
		if (TextUtils.isEmpty(appid)){
			requestLoginVo.setGetToken(false);
		}
		else{
			requestLoginVo.setGetToken(true);
		}
		login( context, requestLoginVo ,  listener);
	}

	/**
	 * Reads login state on a worker thread, because the checks query a content provider. A
	 * phone-number login fetches the token directly. A login without a phone number opens phone
	 * binding and, once bound, restarts login with the same request. A logged-out user gets the
	 * login screen.
	 */
	private void loginPrivate(final Context context, final RequestLoginVo requestLoginVo, final LoginResultListener listener) {
		this.mAppId = requestLoginVo.getAppid();
		// mAppId is set before the thread starts, so a result handled in onActivityResult already
		// sees it.
		new Thread(new Runnable() {
		    
		    @Override
		    public void run() {
		        boolean isLogin = isAccountLogin();
		        boolean isTnlogin = isTnLogin();
		        if (isLogin && isTnlogin) {
		        	new GetGioneeTokenTaskV2(listener , mContext).execute(requestLoginVo.getAppid());
						
		        } else if (isLogin && !isTnlogin) {
		            // Activity launches and map writes are posted to the main looper instead of
		            // running on the worker thread.
		            new Handler(mContext.getMainLooper()).post(new Runnable() {
		                @Override
		                public void run() {
	                        Intent intent = new Intent(context, AssistActivity.class);
	                        if (!(context instanceof Activity)) {
	                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        }
						    if (!TextUtils.isEmpty(requestLoginVo.getInfo())){
						    	intent.putExtra(INFO, requestLoginVo.getInfo());
						    }
	                        intent.putExtra(TASK, BIND_MOBILE);
	                        context.startActivity(intent);
	                        // On success the stored bind listener calls login again with the same
	                        // request, which now finds a phone-number login and goes straight to
	                        // the token.
	                        GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {
	                            @Override
	                            public void onSucess(Object result) {
	                                login(context, requestLoginVo, listener);
	                            }
	                            @Override
	                            public void onCancel(Object result) {
	                                listener.onCancel(null);
	                            }
	                        });
		                }
		            });
		        } else if (!isLogin) {
		            new Handler(mContext.getMainLooper()).post(new Runnable() {//未登录
		                @Override
		                public void run() {
		                    GioneeAccountBaseListenerMap.put(START_LOGIN, listener);
		                    Intent intent = new Intent();
							intent.putExtra(TASK, START_LOGIN);  
							intent.putExtra(LOGIN_GN_ACCOUNT, true);
							intent.putExtra(APPID, requestLoginVo.getAppid());
							intent.putExtra(IS_SHOW_SNSLOGIN, requestLoginVo.isShowSnsLogin());
							intent.putExtra(IS_NEED_GET_TOKEN, requestLoginVo.isGetToken());
							
							if (!TextUtils.isEmpty(requestLoginVo.getInfo())){
								intent.putExtra(INFO, requestLoginVo.getInfo());
							}
		                    if (!(context instanceof Activity)) {
		                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                    }
		                    // The direct route starts LoginActivity for result with the request's
		                    // own ID and needs an Activity context. The result reaches this class
		                    // only if that activity passes it on to onActivityResult, where
		                    // START_LOGIN is handled by the first group.
		                    if (requestLoginVo.isNoAssistActivity()) {
								intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME, GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + LOGIN_ACTIVITY_NAME);
		                        Activity activity = (Activity) context;
		                        activity.startActivityForResult(intent, requestLoginVo.getRequestID());
		                    }
		                    else {
		                        intent.setClass(context , AssistActivity.class);
		                        context.startActivity(intent);
		                    }
		                }
		            });
		        }
		    }
		}).start();
	}

	/**
	 * The source is chosen by whether the package is installed, not by version.
	 * GetCurrentPortraitTask handles an installed package and LocalGetCurrentPortraitTask handles
	 * the rest.
	 */
	public void getCurrentPortrait(Context ctx ,  AmiAccResultListener getInfoListener){
		if(isAmigoAccountInstalled(ctx)){
			new GetCurrentPortraitTask(getInfoListener, ctx).execute("");
		}
		else{
			new LocalGetCurrentPortraitTask(getInfoListener, ctx).execute("");
		}
	}



	/**
	 * An empty appId returns only the main account's identity, with no token. With a supported
	 * package the split is: phone login → direct token; login without a phone number → bind, then
	 * login; logged out → GET_TOKEN_LOGIN_MAIN_RESULT. Without one, a local login gets a local
	 * token and otherwise the unlogged main authorisation screen opens.
	 */
	public void loginMainAccount(final Context context, final String appId, 
			final LoginResultListener listener) {
		this.mAppId = appId;
		// With no appId there is nothing to request a token for, so only the account identity is
		// returned.
		if(TextUtils.isEmpty(appId)){
			getMainAccountInfo( context,  listener);
		}
		else if(isAmigoAccountSupport(context)){
			if(isAccountLogin()){
				if(isTnLogin()){
					new GetGioneeTokenTaskV2(listener , mContext).execute(appId);
				}
				else{
					Intent intent = new Intent(context, AssistActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(TASK, BIND_MOBILE);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {
						
						@Override
						public void onSucess(Object result) {
							login(context, appId, listener);
						}
						
						@Override
						public void onCancel(Object result) {
							listener.onCancel(null);
						}
					});
				}
			}
			else{
				GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
				intent.putExtra(APPID, appId); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		else{
			// isLocalAccountLogin is true when the core account holds a non-empty user id.
			if(this.isLocalAccountLogin()){
				new LocalGetMainAccountGioneeTokenTaskV2(listener , mContext).execute(appId);
			}
			else{
				GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN);
				intent.putExtra(APPID, appId); 
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Differs from loginMainAccount only when already logged in: instead of fetching the token
	 * silently, it opens the LOCAL_AUTHORIZATION_MAIN_LOGINING screen, whose result goes through
	 * the main-account group.
	 */
	public void loginMainAccountV2(final Context context, final String appId, 
			final LoginResultListener listener) {
		this.mAppId = appId;
		if(TextUtils.isEmpty(appId)){
			getMainAccountInfo( context,  listener);
		}
		else if(isAmigoAccountSupport(context)){
			if(isAccountLogin()){
				if(isTnLogin()){
					// The extra "gn_login_main_account" marks this launch for the account package
					// route; the local route below uses "login_main_account" instead.
					GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION_MAIN_LOGINING, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, LOCAL_AUTHORIZATION_MAIN_LOGINING);
					intent.putExtra("gn_login_main_account", true);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.putExtra(APPID, appId); 
					context.startActivity(intent);
				}
				else{
					Intent intent = new Intent(context, AssistActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(TASK, BIND_MOBILE);
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {
						
						@Override
						public void onSucess(Object result) {
							login(context, appId, listener);
						}
						
						@Override
						public void onCancel(Object result) {
							listener.onCancel(null);
						}
					});
				}
			}
			else{
				GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
				intent.putExtra(APPID, appId); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		else{
			// The local route uses the same request code but its own main-account extra name.
			if(this.isLocalAccountLogin()){
				GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION_MAIN_LOGINING, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, LOCAL_AUTHORIZATION_MAIN_LOGINING);
				intent.putExtra("login_main_account", true);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra(APPID, appId); 
				context.startActivity(intent);
			}
			else{
				GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN);
				intent.putExtra(APPID, appId); 
				context.startActivity(intent);
			}
		}
	}


	/**
	 * 获取主账号信息，未登录时打开登录界面。
	 */
	private void getMainAccountInfo(Context context,
			final LoginResultListener listener) {
		// Adapts getAmigoAccountInfo results to a LoginResultListener: onComplete becomes onSucess
		// and onCancel passes its argument through.
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			getAmigoAccountInfo(context, new GetAmigoAccountInfoListener() {
				
				@Override
				public void onComplete(Object result) {
					listener.onSucess(result);
				}
				
				@Override
				public void onCancel(Object result) {
					listener.onCancel(result);
				}
			});
		}
		else{ 
			boolean isLogin = this.isLocalAccountLogin(); 
			if(isLogin){
				Phone phone = new Phone();
				phone.setName(getMainAccountTn(context));
				phone.setUid(getMainAccountUserId(context));
				listener.onSucess(phone);
			}
			else{
				// This launch carries no APPID extra. If the result lacks a token, the token task
				// runs with whatever mAppId holds, which loginMainAccount set to the empty appId.
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
			}
		}
	}
	
	/**
	 * Three tiers on the local core account. If this appId is already logged in, the logining step
	 * runs. If some other appId has a login, the authorisation screen for the logged-in case
	 * opens. If no appId has a login, the local login screen opens.
	 */
	private void localAuthorization(Context context, final String appId,
			final LoginResultListener listener  , boolean showLoginingLayout) {
		boolean isAppIdLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId);
		if (isAppIdLogin) { // appid已经登陆
			toLocalLoginingActivity(context, appId,listener, showLoginingLayout);
		} else {
			boolean hasAnyAccountLogin = GioneeCoreAccount.getInstance().hasAppidLogined();
			if (hasAnyAccountLogin) {//存在已经登陆的环境
				GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_LOGIN, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra(APPID, appId);
				context.startActivity(intent);
			} else {
				GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(TASK, LOCAL_AUTHORIZATION);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra(APPID, appId);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Unlike localAuthorization, any stored appId login is enough to go to the logining step,
	 * where toLocalLoginingActivity decides between existing tokens and new ones.
	 */
	private void localAuthorizationV2(Context context, final String appId,
			final LoginResultListener listener  , boolean showLoginingLayout) {
		if (GioneeCoreAccount.getInstance().hasAppidLogined()) { // 存在已经登陆的环境
			toLocalLoginingActivity(context, appId,listener, showLoginingLayout);
		} else {
			GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, LOCAL_AUTHORIZATION);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(APPID, appId);
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * Hidden variant: uses the most recently logged-in account to get a token for appId with the
	 * current channel, or reports LOGIN_UNLOGIN_ERROR at once when no appId login is stored.
	 */
	private void localAuthorizationHideLoginLayoutV2(Context context, final String appId,
			final LoginResultListener listener  , boolean showLoginingLayout) {
		
		if (GioneeCoreAccount.getInstance().hasAppidLogined()) { // 存在已经登陆的环境
			new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId ,mChannel);
		} else {
			listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
		}
		
	}
	
	
	/**
	 * With showLoginingLayout, the LOCAL_AUTHORIZATION2 screen opens and answers through
	 * onActivityResult. Without it, an appId that already has a login gets its last token, and any
	 * other appId gets a token from the last logged-in account with mChannel.
	 */
	private void toLocalLoginingActivity(Context context, String appId,
			LoginResultListener listener , boolean showLoginingLayout) {
		
		if (showLoginingLayout) {
			GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION2, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, LOCAL_AUTHORIZATION2);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(APPID, appId);
			context.startActivity(intent);
		} else {//不显示LoginingActivity时直接获取token
	    	     // Only reached when showLoginingLayout is false.
	    	     boolean isAppIdLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId);
	    	     if(isAppIdLogin){
	    	    	 new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
	    	     }
	    	     else if(showLoginingLayout){
					new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
					GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION2, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, LOCAL_AUTHORIZATION2);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.putExtra(APPID, appId);
					context.startActivity(intent);
	    	     }
	    	     else{
	    	    	 new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId ,mChannel);
	    	     }
		}
		  
	}
	
	

	/**
	 * True when the core account returns a non-empty user id.
	 */
	private boolean isLocalAccountLogin() {
		return !TextUtils.isEmpty(getUserIdFromAccountSDK());
	}
	
	/**
	 * Uses the test override when set. Otherwise only package presence counts:
	 * NameNotFoundException is printed and leaves the result false.
	 */
	public static boolean isAmigoAccountInstalled (Context context)
	{
		boolean isInstalled = false;
		PackageInfo packageInfo = null;
		// The static override answers before the package manager is consulted.
		if (mTestIsAccountApkInstalled != null) {
			isInstalled = mTestIsAccountApkInstalled;
		} else {
			try {
				packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				isInstalled = true;
			}
		}

		return isInstalled;
	}

	/**
	 * With the override unset, a package qualifies when its versionCode is above
	 * SUPPORT_VERSION_CODE. When mIsOnlyForGionee is true, any installed version qualifies. A
	 * missing package throws and yields false.
	 */
	public static boolean isAmigoAccountSupport(Context context) {
		
		boolean isSupport = false;
		if(mTestIsAccountApkInstalled != null){
			isSupport = mTestIsAccountApkInstalled;
		}
		else{
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
				int versionCode = packageInfo.versionCode;
				LogUtil.i("com.obtatec.account ,versionCode=" + versionCode);

				// For example, versionCode equal to SUPPORT_VERSION_CODE fails this strict test
				// and is supported only when mIsOnlyForGionee is true.
				if (versionCode > SUPPORT_VERSION_CODE) {
					isSupport = true;
				} 
				else if(isOnlySDKForGionee()){
					isSupport =true;
				}
				else{
					isSupport = false;
				}

			} catch (Exception e) {
				LogUtil.i("没有Amigo账号");
			}
		}
		return isSupport;
	}
	
	/**
	 * Returns true only when the package lookup throws, as it does when the account package is
	 * absent. An installed package gives false whatever its version.
	 */
	public static boolean isAmigoAccountChannelSupport(Context context){
		boolean isSupport = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			int versionCode = packageInfo.versionCode;
			LogUtil.i("com.obtatec.account ,versionCode=" + versionCode);
			isSupport = false;

		} catch (Exception e) {
			LogUtil.i("没有Amigo账号");
			isSupport = true;
		}
		return isSupport;
	}
	
	/**
	 * Version-only check that ignores both mTestIsAccountApkInstalled and mIsOnlyForGionee. It is
	 * true only for an installed package above SUPPORT_VERSION_CODE.
	 */
	public static boolean isAmigoAccountLargerThan3_1_1(Context context){
		boolean isSupport = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			int versionCode = packageInfo.versionCode;
			LogUtil.i("com.obtatec.account ,versionCode=" + versionCode);
			
			if(versionCode > SUPPORT_VERSION_CODE){
				isSupport = true;
			}
		} catch (Exception e) {
			isSupport = false;
			LogUtil.i("没有Amigo账号");
		}
		return isSupport;
	}

	/**
	 * True only for an installed account package whose versionCode is above SUPPORT_GVC_LOGIN.
	 */
	public static boolean  hasGvcLoginInterface(Context context){
		boolean isSupport = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			if (packageInfo.versionCode > SUPPORT_GVC_LOGIN) {
				isSupport = true;
			}
		} catch (Exception e) {
			isSupport = false;
			LogUtil.i("false");
		}
		return isSupport;
	}

	/**
	 * Exposes mIsOnlyForGionee, which isAmigoAccountSupport and refreshGvc consult.
	 */
	private static boolean isOnlySDKForGionee(){
		return mIsOnlyForGionee;
	}
	
	/**
	 * Checks only the presence of GSP_ACCOUTN_PACKAGE_NAME; version is ignored.
	 */
	public static boolean isGSPAccountInstall(Context context) {
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(GSP_ACCOUTN_PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Logged in with a phone name → toLoginingActivity. Logged in without one → bind a phone, then
	 * authentication again with showLoginingLayout false. Logged out →
	 * GET_TOKEN_AUTHORIZATION_UNLOGIN, answered with the raw accountStatus string.
	 */
	private void accountAuthorization(final Context context, final String appId,
			final LoginResultListener listener , final boolean  showLoginingLayout) {
		this.mAppId = appId;
		   boolean isLogin = isAccountLogin();
		    if(isLogin){
		        boolean isTnLogin = isTnLogin();
		        if(isTnLogin){
					toLoginingActivity(context, appId,listener, showLoginingLayout);
		        }		
		        else{
		            Intent intent = new Intent(context, AssistActivity.class);
		            intent.putExtra(TASK, BIND_MOBILE);
		            if (!(context instanceof Activity)) {
		                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            }
		            context.startActivity(intent);
		            GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {
		                @Override
		                public void onSucess(Object result) {
		                    authentication(context, appId, listener , false);
		                }
		                @Override
		                public void onCancel(Object result) {
		                    listener.onCancel(null);
		                }
		            });
		        }
		    }
		    else{
		        GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN, listener);
		        Intent intent = new Intent(context, AssistActivity.class);
		        if (!(context instanceof Activity)) {
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        }
		        intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
		        intent.putExtra(APPID, appId);
		        context.startActivity(intent);
		    }
	}
	
	/**
	 * Asks whether accountAppId (the account-side id, not appId) is logged in. If not,
	 * whenAccountAppidUnloginAuthorizationV2 decides the next step. If so, the logining step runs.
	 * A failed check reports CONNECT_ERROR.
	 */
	private void accountAuthorizationV2(final Context context,final String accountAppId ,final String appId,
			final LoginResultListener listener , final boolean  showLoginingLayout) {
		this.mAppId = appId;
		   isAccountLoginByAppid(context , accountAppId ,  new IsLoginedListener() {
			@Override
			public void onUnLogin() {
				LogUtil.i("onUnLogin--->whenAccountAppidUnloginAuthorizationV2");
				whenAccountAppidUnloginAuthorizationV2(context, accountAppId , appId, listener, showLoginingLayout);
			}
			@Override
			public void onLogin() {
				LogUtil.i("onLogin--->toLoginingActivityV2");
				toLoginingActivityV2(context,accountAppId ,appId, listener,
							showLoginingLayout);
			}
			@Override
			public void onError(Object errorInfo) {
				LogUtil.i("onError--->91019");
				listener.onError(ResponseCode.CONNECT_ERROR);
			}
		});
	}
	

	/**
	 * Never opens a login screen. If accountAppId is not logged in, a signed-in phone-number
	 * account still allows a standalone token; without one, LOGIN_UNLOGIN_ERROR is reported. A
	 * failed check reports CONNECT_ERROR.
	 */
	private void accountAuthorizationHideLoginV2(final Context context,final String accountAppId ,final String appId,
			final LoginResultListener listener , final boolean  showLoginingLayout) {
		this.mAppId = appId;
		   isAccountLoginByAppid(context, accountAppId , new IsLoginedListener() {
			@Override
			public void onUnLogin() {
				// Login state is read synchronously from the provider here, in the callback thread
				// of the appid check.
				boolean isLogin = isAccountLogin();
				boolean isTnLogin = isTnLogin();
				if(isLogin&&isTnLogin){
					LogUtil.i("TnLogin--->toLoginingActivityHideLoginV2");
					toLoginingActivityHideLoginV2(context,accountAppId ,appId, listener);
				}
				else{
					LogUtil.i("onError=unlogin");
					listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
				}
			}
			@Override
			public void onLogin() {
				LogUtil.i("onLogin--->toLoginingActivityHideLoginV2");
				toLoginingActivityHideLoginV2(context,accountAppId ,appId, listener);
			}
			@Override
			public void onError(Object errorInfo) {
				LogUtil.i("onError--->ResponseCode.CONNECT_ERROR");
				listener.onError(ResponseCode.CONNECT_ERROR);
			}
		});
	}

	
	/**
	 * Same three-way split as accountAuthorization, but a phone-number login continues to
	 * toLoginingActivityV2 with both app ids. The bind path restarts through the older
	 * authentication.
	 */
	private void whenAccountAppidUnloginAuthorizationV2(final Context context,final String accountAppId , final String appId,
			final LoginResultListener listener , boolean  showLoginingLayout) {
		 boolean isLogin = isAccountLogin();
		    if(isLogin){
		        boolean isTnLogin = isTnLogin();
		        if(isTnLogin){
		    		toLoginingActivityV2(context, accountAppId , appId ,  listener, showLoginingLayout);
		        }		
		        else{
		            Intent intent = new Intent(context, AssistActivity.class);
		            intent.putExtra(TASK, BIND_MOBILE);
		            if (!(context instanceof Activity)) {
		                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            }
		            context.startActivity(intent);
		            GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {
		                @Override
		                public void onSucess(Object result) {
		                    authentication(context, appId, listener , false);
		                }
		                @Override
		                public void onCancel(Object result) {
		                    listener.onCancel(null);
		                }
		            });
		        }
		    }
		    else{
		        GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN, listener);
		        Intent intent = new Intent(context, AssistActivity.class);
		        if (!(context instanceof Activity)) {
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        }
		        intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
		        intent.putExtra(APPID, appId);
		        context.startActivity(intent);
		    }
	}



	/**
	 * Checks whether appId itself is logged in. If not, the authorisation screen for the logged-in
	 * case opens. If so, the LOGIN2 screen opens when the logining layout is wanted; otherwise the
	 * last token for appId is fetched silently.
	 */
	private void toLoginingActivity(final Context context, final  String appId,
			final LoginResultListener listener , final boolean showLoginingLayout) {
		this.isAccountLoginByAppid(context, appId, new IsLoginedListener() {
				@Override
				public void onUnLogin() {
					GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_LOGIN, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.putExtra(APPID, appId);
					context.startActivity(intent);
				}
				@Override
				public void onLogin() {
					if (showLoginingLayout) {
						GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_LOGIN2, listener);
						Intent intent = new Intent(context, AssistActivity.class);
						intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN2);
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						intent.putExtra(APPID, appId);
						context.startActivity(intent);
					}
					else{
						new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
					}
				}
				@Override
				public void onError(Object errorInfo) {
					listener.onError(ResponseCode.CONNECT_ERROR);
				}
			});
	}
	
	/**
	 * With the layout wanted, logining opens the LOGIN2 screen. Without it, whether appId already
	 * has a login decides the task: a login gets its last token, and no login gets a standalone
	 * token for both ids plus the channel when one is set.
	 */
	private void toLoginingActivityV2(Context context, final String accountAppId ,final  String appId,
			final LoginResultListener listener , final boolean showLoginingLayout) {
			if (showLoginingLayout) {
				logining(context, accountAppId , appId, listener);
			}
			else{
			    // This check uses appId, while the caller checked accountAppId.
			    isAccountLoginByAppid(context, appId, new IsLoginedListener() {
					@Override
					public void onUnLogin() {
						if(TextUtils.isEmpty(mChannel)){
							new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId ,appId);
						}
						else{
							new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId ,appId , mChannel);
						}
					}
					@Override
					public void onLogin() {
						new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
					}
					@Override
					public void onError(Object errorInfo) {
						listener.onError(ResponseCode.CONNECT_ERROR);
					}
				});
			}
	}
	
	/**
	 * Fetches a standalone token with no appId check. The channel is added as a third argument
	 * only when mChannel is non-empty.
	 */
	private void toLoginingActivityHideLoginV2(Context context, final String accountAppId , final  String appId,
			final LoginResultListener listener) {
				if(TextUtils.isEmpty(mChannel)){
					new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId ,appId);
				}
				else{
					new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId ,appId , mChannel);
				}
	}

	/**
	 * Passes both ids to AssistActivity. The result comes back as a raw accountStatus string
	 * through the GET_TOKEN_AUTHORIZATION_LOGIN2 branch.
	 */
	private void logining(Context context, final String accountAppId , final  String appId,
			final LoginResultListener listener) {
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_LOGIN2, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_LOGIN2);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(APPID, appId);
			intent.putExtra(ACCOUNT_APPID, accountAppId);
			context.startActivity(intent);
	}


	/**
	 * With a supported package, opens the unlogged authorisation screen with SHOW_REGISTER set.
	 * Otherwise it falls back to a plain login for appId.
	 */
	public void toRegisterActicity(Context context , String appId , LoginResultListener listener) {
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			this.mAppId = appId;
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
			intent.putExtra(APPID, appId);
			intent.putExtra(SHOW_REGISTER, true);
			context.startActivity(intent);
		}
		else{
			login(context, appId, listener);
		}
	}
	
	/**
	 * True only for a non-empty phone-number name. Email-only accounts count as logged in but not
	 * as tn logins, which is what sends them to phone binding.
	 */
	private boolean isTnLogin() {
		return !TextUtils.isEmpty(getUsername());
	}

	/**
	 * Both routes run GetGioneeTokenByUidTask with (appId, uid). Without a supported package the
	 * task is also given the caller's package name. Support is checked against mContext, not the
	 * context argument.
	 */
	public void getTokenByUseId(Context context, final String appId, String uid, final LoginResultListener listener) {
		this.mAppId = appId;
		if(isAmigoAccountSupport(mContext)){
			new GetGioneeTokenByUidTask(listener , mContext).execute(appId,uid);
		}
		else{
			GetGioneeTokenByUidTask getGioneeTokenByUidTask = new GetGioneeTokenByUidTask(listener , mContext);
			getGioneeTokenByUidTask.setPackageName(context.getPackageName());
			getGioneeTokenByUidTask.execute(appId,uid);
		}
	}


	/**
	 * Login is checked with GIONEE_ACCOUTN_PACKAGE_NAME as the package. When unsupported, that
	 * name is neither empty nor the caller's own, so getSDKVersion looks in that package; if it is
	 * absent, version is null and the local core account answers. An appId that is not logged in
	 * opens OPEN_CHANGE_ACCOUNT_ACTIVITY; a logged-in one gets its last token.
	 */
	public void getTokenByAppID(final Context context , final String appId, final LoginResultListener listener) {
		final boolean isAmigoAccountInstall = isAmigoAccountSupport(mContext);
		if(isAmigoAccountInstall){
			this.mAppId = appId;
			this.isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME, appId ,  new IsLoginedListener() {
				@Override
				public void onUnLogin() {
					GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
					intent.putExtra(APPID, appId); 
					context.startActivity(intent);
				}
				@Override
				public void onLogin() {
					new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
				}
				@Override
				public void onError(Object errorInfo) {
					listener.onError(ResponseCode.CONNECT_ERROR);
				}
			});
		}
		else{
		    // With no supported package, a logged-in appId gets its last token from the local
		    // store.
		    this.isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME ,  appId ,  new IsLoginedListener() {
				@Override
				public void onUnLogin() {
					GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
					intent.putExtra(APPID, appId);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
				@Override
				public void onLogin() {
					new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
				}
				@Override
				public void onError(Object errorInfo) {
					listener.onError(ResponseCode.CONNECT_ERROR);
				}
			});
		}
	}
	
	/**
	 * Without a supported package, an empty or own packageName, or a package with no SDK version
	 * meta-data, is checked locally and then answered with a local token. Any other package gets a
	 * remote last-token task aimed at it. The unlogged change-account screens here carry no APPID
	 * extra, unlike the three-argument form.
	 */
	public void getTokenByAppID(final Context context , String packageName,  final String appId, final LoginResultListener listener) {
		this.mAppId = appId;
		final boolean isAmigoAccountInstall = isAmigoAccountSupport(mContext);
		if(isAmigoAccountInstall){
					  this.isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME , appId ,  new IsLoginedListener() {
						@Override
						public void onUnLogin() {
							GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY, listener);
							Intent intent = new Intent(context, AssistActivity.class);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
							context.startActivity(intent);
						}
						@Override
						public void onLogin() {
							new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
						}
						@Override
						public void onError(Object errorInfo) {
							listener.onError(ResponseCode.CONNECT_ERROR);
						}
					});
		}
		else{
			// True when packageName is empty or is the caller's own package, or when that
			// package's AssistActivity declares no version meta-data. In each case the local core
			// account answers.
			boolean noTransmitPackageNameOr1_2_0 = isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName));
			if(noTransmitPackageNameOr1_2_0){
		     		this.isAccountLoginByAppid(context, context.getPackageName(), appId ,  new IsLoginedListener() {
						@Override
						public void onUnLogin() {
							GioneeAccountBaseListenerMap.put(OPEN_CHANGE_ACCOUNT_ACTIVITY, listener);
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra(TASK, OPEN_CHANGE_ACCOUNT_ACTIVITY);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
						}
						@Override
						public void onLogin() {
							new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
						}
						@Override
						public void onError(Object errorInfo) {
							listener.onError(ResponseCode.CONNECT_ERROR);
						}
					});
			}
			else{
	     		GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener, mContext);
	     		getLastLoginedAppIdTokenTask.setPackageName(packageName);
				getLastLoginedAppIdTokenTask.execute(appId);
			}
		}
	}

	/**
	 * A supported package checks accountAppid. If it is not logged in,
	 * onError(LOGIN_UNLOGIN_ERROR) is reported with no screen; if it is, a token is fetched for
	 * both ids. A failed check passes the task's own error object through.
	 */
	public void getTokenByAppID(final Context context , String packageName, final String  accountAppid, final String token_appid, final LoginResultListener listener) {
		final boolean isAmigoAccountInstall = isAmigoAccountSupport(mContext);
		if(isAmigoAccountInstall){
			this.isAccountLoginByAppid(context, GIONEE_ACCOUTN_PACKAGE_NAME , accountAppid ,  new IsLoginedListener() {
				@Override
				public void onUnLogin() {
					listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
				}
				@Override
				public void onLogin() {
					new GetLastLoginedAppIdTokenTask(listener, mContext).execute(accountAppid,token_appid);
				}
				@Override
				public void onError(Object errorInfo) {
					listener.onError(errorInfo);
				}
			});
		}
		else{ 
			boolean noTransmitPackageNameOr1_2_0 = isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName));
			if(noTransmitPackageNameOr1_2_0){
		     	// Locally, an empty accountAppid makes token_appid the id whose login is checked.
		     	// Any not-logged-in case reports onCancel, not onError, with LOGIN_UNLOGIN_ERROR.
		     	if(TextUtils.isEmpty(accountAppid)){
		     		if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(token_appid)){
			     		LocalGetLastLoginedAppIdTokenTask localGetLastLoginedAppIdTokenTask = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
			     		localGetLastLoginedAppIdTokenTask.execute(accountAppid,token_appid);
		     		}
		     		else{
		         		listener.onCancel(ResponseCode.LOGIN_UNLOGIN_ERROR);
		     		}
		     	}
		     	else if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(accountAppid)){
		     		LocalGetLastLoginedAppIdTokenTask localGetLastLoginedAppIdTokenTask = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
		     		localGetLastLoginedAppIdTokenTask.execute(accountAppid,token_appid);
		     	}
		     	else{
		     		listener.onCancel(ResponseCode.LOGIN_UNLOGIN_ERROR);
		     	}
			}
			else{
		     	GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener, mContext);
		     	getLastLoginedAppIdTokenTask.setPackageName(packageName);
		     	getLastLoginedAppIdTokenTask.execute(accountAppid,token_appid);
			}
		}
	}
	
	/**
	 * True when the provider row for uid has a tn key, meaning a phone number is bound.
	 */
	private boolean isPhoneLogin(String uid) {
		final AccountInfoMainRowEntity userInfo = getUserMainInfo(uid);
		return null != userInfo && null != userInfo.getTn();
	}

	/**
	 * True when the provider row for uid has a u key. A null uid is false without any query.
	 */
	private boolean isLogin(String uid) {
		boolean result = false;
		if (uid != null) {
		    final AccountInfoMainRowEntity userInfo = getUserMainInfo(uid);
			result = null != userInfo && null != userInfo.getU();
		}
		return result;
	}
	
	/**
	 * With a supported package, uid must be logged in, or LOGIN_UNLOGIN_ERROR is reported. Without
	 * a bound phone, phone binding opens over the lock screen and the profile task runs after a
	 * successful bind. Without a supported package, uid must equal the local user id.
	 */
	public void getUserProfile(final Context context ,final String appId, final String uid, final GetUserProfileListener listener) {
		this.mAppId = appId;
		if(isAmigoAccountSupport(context)){
			if (isLogin(uid)) {
				if (isPhoneLogin(uid)) {
					new GetUserProfileTask(listener , mContext).execute(appId,uid);
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true); 
					intent.putExtra(TASK, BIND_MOBILE_GUP);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_GUP, new BindPhoneListener() {
						
						@Override
						public void onSucess(Object result) {
							new GetUserProfileTask(listener , mContext).execute(appId,uid);
						}

						@Override
						public void onCancel(Object result) {
							listener.onCancel(null);
						}
					});
				}
			} else {
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
		}
		else{
			// The local route has no bind step; the uid must simply match the core account's
			// current user.
			if (isLocalLogin(uid)) {
				new LocalGetUserProfileTask(listener , mContext).execute(appId,uid);
			} else {
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
		}
	}
	
	/**
	 * False for a null uid. Otherwise true only when uid equals the core account's current user id
	 * exactly.
	 */
	private boolean isLocalLogin(String uid) {
		boolean result = false;
		if (uid == null){
			result = false;
		}
		else{ 
			result = uid.equals(getUserIdFromAccountSDK());
		}
		return result;
	}
	
	/**
	 * Same gating and bind-then-retry sequence as getUserProfile, but the profile task writes md.
	 */
	public void setUserProfile(final Context context , final String appId, final String uid, final Md md, final SetUserProfileListener listener) {
		this.mAppId = appId;
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			if (isLogin(uid)) {
				if (isPhoneLogin(uid)) {
					new SetUserProfileTask(listener, mContext,md).execute(appId,uid);
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true); 
					intent.putExtra(TASK, BIND_MOBILE_SUP);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(BIND_MOBILE_SUP, new BindPhoneListener() {
						
						@Override
						public void onSucess(Object result) {
							new SetUserProfileTask(listener, mContext,md).execute(appId,uid);
						}

						@Override
						public void onCancel(Object result) {
							listener.onCancel(null);
						}
					});
				}
			} else {
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
		}
		else{
			if (isLocalLogin(uid)) {
				new LocalSetUserProfileTask(listener, mContext,md).execute(appId,uid);
			} else {
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
		}
	}

	/**
	 * Starts BussinessActivity with TASK_ID LOGIN_OUT and no user id. It does not check that the
	 * package exists; a failed launch is printed and ignored.
	 */
	public void logout(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
					GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
			Bundle bundle = new Bundle();
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			bundle.putInt(TASK_ID, LOGIN_OUT);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A supported package logs out through BussinessActivity, fire and forget. Otherwise the core
	 * account logs out synchronously.
	 */
	public void logoutMainAccount(Context context) {
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			try {
				Intent intent = new Intent();
				intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
						GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle bundle = new Bundle();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				bundle.putInt(TASK_ID, LOGIN_OUT);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			GioneeCoreAccount.getInstance().logout();
		}
	}
	
	/**
	 * A supported package reports through the CALL_LOGOUT branch of onActivityResult, which needs
	 * Authentication_SUCCESS. Otherwise the local logout runs and success is reported at once.
	 */
	public void logoutMainAccount(Context context , VerifyListener verifyListener) {
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
				GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
				Intent intent = new Intent(context , AssistActivity.class);
				intent.putExtra(TASK, CALL_LOGOUT);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
		}
		else{
			GioneeCoreAccount.getInstance().logout();
			verifyListener.onSucess(null);
		}
	
	}


	/**
	 * Does nothing for an empty uid. Locally it deletes the stored record for uid, and logs out
	 * only if that uid is the current user.
	 */
	public void logoutByUid(String appid, String uid, Context context) {
		if (!TextUtils.isEmpty(uid)) {
			try {
				if(isAmigoAccountSupport(context)){
					Intent intent = new Intent();
					intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					bundle.putInt(TASK_ID, GSP_LOGIN_OUT);
					bundle.putString(APPID, appid);
					bundle.putString(U, uid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else{
					GioneeCoreAccount.getInstance().deleteAcocuntInfo(uid);
					// A different uid is deleted without logging out the current user.
					if (uid.equals(getUserIdFromAccountSDK())) {  //保证用户id对应的tn 未登录。
						GioneeCoreAccount.getInstance().logout();
					}
				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Does nothing for an empty appid. Locally it deletes the player record for appid. The current
	 * user is then logged out only if no player record remains for their user id.
	 */
	public void logoutByAppid(String appid, Context context) {
		if (!TextUtils.isEmpty(appid)) {
			try {
				if(isAmigoAccountSupport(context)){
					Intent intent = new Intent();
					intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					bundle.putInt(TASK_ID, GSP_LOGIN_OUT);
					bundle.putString(APPID, appid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else{
					GioneeCoreAccount.getInstance().deletePlayerInfo(appid);
				
					// With no current local user there is nothing left to log out, so the record
					// deletion above is the whole effect.
					if(!TextUtils.isEmpty(getUserIdFromAccountSDK())){
						boolean isAppid_UserIdExist = GioneeCoreAccount.getInstance().isPlayerInfoExist(getUserIdFromAccountSDK());
				    	if(!isAppid_UserIdExist){
				    		GioneeCoreAccount.getInstance().logout();
				    	}
					}

				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs both uid and appid non-empty. A supported package receives LOGOUT_PLAYER_ACCOUNT
	 * through BussinessActivity; otherwise the single player record is deleted locally.
	 */
	public void logoutPlayerAccount(String appid, String uid, Context context) {
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(appid)) {
			try {
				if(isAmigoAccountSupport(context)){
					Intent intent = new Intent();
					intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
							GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME + BUSSINESSACTIVITY_ACTIVITY_NAME);
					Bundle bundle = new Bundle();
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					bundle.putInt(TASK_ID, LOGOUT_PLAYER_ACCOUNT);
					bundle.putString(APPID, appid);
					bundle.putString(U, uid);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				else{
					GioneeCoreAccount.getInstance().deletePlayerInfo(uid, appid);
				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every verify call uses the VERIFY code and so shares one listener slot. Starting a second
	 * verification before the first returns leaves only the second listener to be answered.
	 */
	public void verify(Context context, LoginInfo loginInfo, final VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(VERIFY);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context ,requestVerifyVo , verifyListener);
	}

	/**
	 * Uses the shared VERIFY code in full-screen mode. changeBindedAmigoAccountInfo uses it before
	 * switching accounts.
	 */
	private void verifyForChangeAccount(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(VERIFY);
		requestVerifyVo.setFullScreen(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context ,requestVerifyVo , verifyListener);
	}
	
	/**
	 * Uses VERIFY_SECRET with the forgot-password link hidden. A success also clears the
	 * anti-theft state in onActivityResult.
	 */
	private void verifySecret(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(VERIFY_SECRET);
		requestVerifyVo.setHideForgetPassword(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context ,requestVerifyVo , verifyListener);
	}
	
	/**
	 * Uses VERIFY with the forgot-password link hidden and the screen shown over the lock screen.
	 */
	public void verifyForSP(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(VERIFY);
		requestVerifyVo.setHideForgetPassword(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		requestVerifyVo.setShowWhenLocked(true);
		verifyPrivate(context ,requestVerifyVo , verifyListener);
	}
	
	/**
	 * 防盗保护开启且存有账号信息时进行二次验证，否则直接回调成功。
	 */
	public void securityCheck(final Context context , final VerifyListener verifyListener){
		// Below the isTeeSupport level there is nothing to read, so success is reported at once.
		// Otherwise a worker reads the anti-theft flag. A zero flag, or a missing phone or uuid,
		// counts as passing. Only a protected device with both values goes through VERIFY_SECRET
		// verification, and any read failure also reports success.
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
			verifyListener.onSucess(null);
		}
		else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
						if(antiStolenProtect.getProtect() == 0){
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									verifyListener.onSucess(null);
								}
							});
						 
						}
						else{
							final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
							if(TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)){
								new Handler(mContext.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										verifyListener.onSucess(null);
									}
								});
							}
							else{
								new Handler(mContext.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										LoginInfo loginInfo = new LoginInfo();
										loginInfo.setName(accProtect.phone);
										loginInfo.setUid(accProtect.uuid);
										RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
										requestVerifyVo.setRequestID(VERIFY_SECRET);
										requestVerifyVo.setHideForgetPassword(true);
										requestVerifyVo.setLoginInfo(loginInfo);
										 verifyPrivate(context ,requestVerifyVo , verifyListener);
									}
								});
							}
						}
					}catch(Exception e){
						LogUtil.e(e);
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								verifyListener.onSucess(null);
							}
						});
					}
					
				}
			}).start();
			
		}
	}
	
	/**
	 * Passes a caller-built request through unchanged, so the caller controls the request code,
	 * the flags and the direct-launch choice.
	 */
	public void verify(Context context, RequestVerifyVo requestVerifyVo , final VerifyListener listener){
		verifyPrivate( context, requestVerifyVo, listener);
	}


	/**
	 * Verifies without UI by handing the uid and pt to VerifyTask. No listener is stored in the
	 * map.
	 */
	public void verifyHide(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		new VerifyTask(verifyListener, context).execute(loginInfo.getUid(), loginInfo.getPt());
	}

	/**
	 * The order matters: the listener is stored under the request ID before any launch, then the
	 * account JSON and intent are built and started.
	 */
	private void verifyPrivate(Context context, RequestVerifyVo requestVerifyVo,
			VerifyListener verifyListener) {
		LogUtil.i("verify");
		GioneeAccountBaseListenerMap.put(requestVerifyVo.getRequestID(), verifyListener);
		JSONObject loginInfo = buildLoginInfo(requestVerifyVo);
		Intent intent = buildVerifyIntent(context, requestVerifyVo, loginInfo);
		startVerifyIntent(context, requestVerifyVo, intent);
	}

	/**
	 * A direct launch uses startActivityForResult with the request ID, from the Fragment when one
	 * is set, otherwise from the context cast to Activity. It then depends on that result being
	 * passed on to onActivityResult. The default route starts AssistActivity.
	 */
	private void startVerifyIntent(Context context, 
			RequestVerifyVo requestVerifyVo, Intent intent) {
		if(requestVerifyVo.isNoAssistActivity()){
			if(requestVerifyVo.getFragment() != null){
				requestVerifyVo.getFragment().startActivityForResult(intent, requestVerifyVo.getRequestID());
			}
			else{
				((Activity)context).startActivityForResult(intent, requestVerifyVo.getRequestID());
			}
		}else{
			context.startActivity(intent);
		}
	}

	
	/**
	 * Copies the request's UI flags into extras. The target is the anti-stolen package's
	 * AssistActivity action for ANTISTOLEN_VERIFY direct launches, the account package's
	 * authentication activity for other direct launches, and this SDK's AssistActivity otherwise.
	 */
	private Intent buildVerifyIntent(Context context,
			RequestVerifyVo requestVerifyVo, JSONObject loginInfo) {
		Intent intent = new Intent();
		intent.putExtra(ACCOUNT, loginInfo.toString());
		intent.putExtra(TASK, requestVerifyVo.getRequestID());
		intent.putExtra(FLAG_SHOW_WHEN_LOCKED, requestVerifyVo.isShowWhenLocked());  
		intent.putExtra(FLAG_HIDE_FORGET_PASSWORD, requestVerifyVo.isHideForgetPassword());  
		intent.putExtra(FLAG_SHOW_FULL_SCREEN, requestVerifyVo.isFullScreen());  
		intent.putExtra(FLAG_FINISH_WHEN_BACKGROUD, requestVerifyVo.isFinishWhenBackgroud());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		// Non-Activity contexts already received NEW_TASK above, whichever target is chosen here.
		if(requestVerifyVo.isNoAssistActivity()){
			if(requestVerifyVo.getRequestID() ==  ANTISTOLEN_VERIFY){
				intent.setAction("com.obtatec.anti.stolen.AssistActivity");
				intent.setPackage("com.obtatec.anti.stolen");
			}
			else{
				intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME + AUTHENTICATE_ACTIVITY_NAME);
			}
		}
		else{
			intent.setClass(context, AssistActivity.class);
		}
		return intent;
	}

	/**
	 * Fills user_id and ul_pri_displayname from the request's LoginInfo. When the request has no
	 * LoginInfo, the object stays empty and the ACCOUNT extra is {}. A JSONException is printed
	 * and the partly filled object is returned.
	 */
	private JSONObject buildLoginInfo(RequestVerifyVo requestVerifyVo) {
		JSONObject loginInfo = new JSONObject();
		    try {
				if(requestVerifyVo == null || requestVerifyVo.getLoginInfo() != null){
				    loginInfo.put(UID, requestVerifyVo.getLoginInfo().getUid());
					loginInfo.put(USER_NAME, requestVerifyVo.getLoginInfo().getName());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return loginInfo;
	}

	/**
	 * Keeps at most one change-phone receiver registered by this instance, replacing any earlier
	 * one. It registers on mContext, so the receiver is tied to whichever context getInstance saw
	 * last. The listener goes under CHANGE_MOBILE_RECEIVER.
	 */
	public void registeChangeMobileListener(ChangeMobileListener changeMobileListener) {
		try {
			if (mGNAccountChangePhoneReceiver == null) {
				mGNAccountChangePhoneReceiver = new GNAccountChangePhoneReceiver();
			} else {
				// The old receiver is unregistered from the current mContext. If it had been
				// registered on a different context, this throws, the catch logs it, and the new
				// receiver is never registered.
				mContext.unregisterReceiver(mGNAccountChangePhoneReceiver); 
				mGNAccountChangePhoneReceiver = new GNAccountChangePhoneReceiver();
			}
			final IntentFilter intentFilter = new IntentFilter("com.obtatec.changeMobileSucess");
			mContext.registerReceiver(mGNAccountChangePhoneReceiver, intentFilter);
			GioneeAccountBaseListenerMap.put(CHANGE_MOBILE_RECEIVER, changeMobileListener);
		} catch (Exception e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * Reads the fingerPrintStatus column of the fingerPrintStatus row, whereas isFingerPrintBinded
	 * reads the status column, and is true only when it equals 1.
	 */
	public boolean isFPBinded() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			int status = cursor.getInt(cursor.getColumnIndex("fingerPrintStatus"));
			if (status == 1) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return false;
	}
	
	/**
	 * Chooses by installation alone, not version. An installed package uses loginPrivate;
	 * otherwise loginMainAccount runs with the request's appid, and the request's other options
	 * are not used.
	 */
	public void login(Context context, RequestLoginVo requestLoginVo, LoginResultListener loginResultListener) {
		boolean isInstall = isAmigoAccountInstalled(context);
		if(isInstall){
			loginPrivate(context , requestLoginVo , loginResultListener);
		}
		else{
			loginMainAccount(context, requestLoginVo.getAppid(), loginResultListener);
		}
	}

	/**
	 * Creates the receiver once, registers it on mContext for the login-result broadcast and
	 * stores the listener under LOGIN_RECEIVER. Only one status listener can be stored at a time.
	 */
	public void registeLoginStatusListener(LoginStatusListener listener) {
		try {
			if (mGNAccountReceiver == null) {
				mGNAccountReceiver = new GNAccountReceiver();
			}
			final IntentFilter intentFilter = new IntentFilter("com.obtatec.account.broadcast.loginresult");
			mContext.registerReceiver(mGNAccountReceiver, intentFilter);
			GioneeAccountBaseListenerMap.put(LOGIN_RECEIVER, listener);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	

	/**
	 * Answers true only when isTeeSupport holds, the anti-theft flag is non-zero, and both the
	 * stored phone and uuid are present. Every other case, including read failures, answers false.
	 * The result is posted to the main looper.
	 */
	public void checkIfNeedSecurity(final Context context, final CheckListener checkListener) {
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
			checkListener.onResult(false);
			return;
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
					LogUtil.i("antiStolenProtect.getProtect()="+antiStolenProtect.getProtect());
					if(antiStolenProtect.getProtect() == 0){
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								checkListener.onResult(false);
							}
						});
					 
					}
					else{
						AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
						LogUtil.i("accProtect.phone"+accProtect.phone +";accProtect.uuid="+accProtect.uuid);
						if(TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)){
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									checkListener.onResult(false);
								}
							});
						}
						else{
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									checkListener.onResult(true);
								}
							});
						}
					}
				}catch(Exception e){
					LogUtil.e(e);
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							checkListener.onResult(false);
						}
					});
				}
				
			}
		}).start();
	
	}
	
	/**
	 * Build.VERSION_CODES.M is API 23, so this is true from API 24 upward.
	 */
	private boolean isTeeSupport(){
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
	}
	
	
	/**
	 * Registers a fresh receiver on every call. With a supported package, a phone-number login
	 * triggers GetGioneeTokenLimitSucessTask for appId, and a login without one reports
	 * onLoginout(""). Nothing is reported without a supported package. The listener replaces any
	 * other under LOGIN_RECEIVER.
	 */
	@Deprecated
	public void registeLoginSyncListener(LoginStatusListener loginStatusListener , String appId) {
		GNAccountReceiver gNAccountReceiver = new GNAccountReceiver();
		final IntentFilter intentFilter = new IntentFilter("com.obtatec.account.broadcast.loginresult");
		mContext.registerReceiver(gNAccountReceiver, intentFilter);
		if(isAmigoAccountSupport(mContext)){
			if(isTnLogin()){
				GetGioneeTokenLimitSucessTask getGioneeTokenLimitSucessTask = new GetGioneeTokenLimitSucessTask(loginStatusListener, mContext);
				getGioneeTokenLimitSucessTask.execute(appId);
			}
			else{
				loginStatusListener.onLoginout("");
			}
		}
		mListenedAppId = appId;
		GioneeAccountBaseListenerMap.put(LOGIN_RECEIVER, loginStatusListener);
	}


	/**
	 * A supported package follows the loginMainAccount pattern: a phone login fetches a token, a
	 * login without a phone number binds first, and a logged-out user opens
	 * GET_TOKEN_LOGIN_RESULT, whose result is the raw accountStatus string. Without a supported
	 * package, the caller's package decides between a remote token task and the local main-account
	 * task.
	 */
	public void getTokenInfo(final Context context, final String packageName , final String appId, final LoginResultListener listener) {
		this.mAppId = appId;
			if (isAmigoAccountSupport(context)) {
				if (isAccountLogin()) {
					if (isTnLogin()) {
						new GetGioneeTokenTaskV2(listener, mContext).execute(appId);
					} else {
						Intent intent = new Intent(context, AssistActivity.class);
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						intent.putExtra(TASK, BIND_MOBILE);
						context.startActivity(intent);
						GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {

							@Override
							public void onSucess(Object result) {
								login(context, appId, listener);
							}

							@Override
							public void onCancel(Object result) {
								listener.onCancel(null);
							}
						});

					}
				} else {
					GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_RESULT, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, GET_TOKEN_LOGIN_RESULT);
					intent.putExtra(APPID, appId);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}
			} else {
				// hasSDK120 is computed only for another package. A package with version meta-data
				// gets a remote token task aimed at it; any other case uses the local main-account
				// task, still told the package name.
				boolean noTransmitPackageNameOr1_2_0 = isNullOrSamePackageName(context, packageName);
				boolean hasSDK120 = !noTransmitPackageNameOr1_2_0 && !TextUtils.isEmpty(getSDKVersion(context, packageName));
				if (!noTransmitPackageNameOr1_2_0 && hasSDK120) {
					GetGioneeTokenTaskV2 getGioneeTokenTask = new GetGioneeTokenTaskV2(listener, mContext);
					getGioneeTokenTask.setPackageName(packageName);
					getGioneeTokenTask.execute(appId);
				} else {
					LocalGetMainAccountGioneeTokenTask localGetMainAccountGioneeTokenTask = new LocalGetMainAccountGioneeTokenTask(listener, mContext);
					localGetMainAccountGioneeTokenTask.setPackageName(packageName);
					localGetMainAccountGioneeTokenTask.execute(appId);
				}
			}

	}

	/**
	 * A supported package answers directly. Otherwise another package with SDK version meta-data
	 * must confirm a login for getTokenAppId before GetBiInfoTask runs against it. Any other case
	 * reads from the local core account on a background thread.
	 */
	public void getBiInfo(final Context context, final String packageName , final String getTokenAppId , final GetInfoListener getInfoListener) {
		this.mAppId = getTokenAppId;
		if(isAmigoAccountSupport(context)){
			GetBiInfoTask getBiInfoTask = new GetBiInfoTask(getInfoListener, context);
			getBiInfoTask.execute(getTokenAppId);
		}
		else{ 
			// Same test as in getTokenByAppID: empty or own package, or no version meta-data,
			// means the local store answers.
			boolean noTransmitPackageNameOr1_2_0 =  isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName));
			if(!noTransmitPackageNameOr1_2_0){
				GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName ,  getTokenAppId, new IsLoginedListener() {
					
					@Override
					public void onUnLogin() {
						getInfoListener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);						
					}
					
					@Override
					public void onLogin() {
						GetBiInfoTask getBiInfoTask = new GetBiInfoTask(getInfoListener, context);
						getBiInfoTask.setPackageName(packageName);
						getBiInfoTask.execute(getTokenAppId);
					}
					
					@Override
					public void onError(Object errorInfo) {
						getInfoListener.onError(ResponseCode.CONNECT_ERROR);
					}
				});
			}
			else{
				getBiInfoMap(getTokenAppId, getInfoListener , context);
			}
		}
	}

	/**
	 * True for an empty packageName or the caller's own package; no package-manager lookup is
	 * made.
	 */
	public static boolean isNullOrSamePackageName(final Context context,
			final String packageName) {
		return TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName);
	}
	
	/**
	 * Runs getBiInfo and passes on only the uid, so the listener gets a String on success, or
	 * getBiInfo's error object.
	 */
	public void getUserId(Context context, String packageName, String getTokenAppId, final GetInfoListener getInfoListener) {
		getBiInfo(context, packageName , getTokenAppId , new GetInfoListener() {
			
			@Override
			public void onSucess(Object result) {
				BiInfo biInfo = (BiInfo)result;
				String uid = biInfo.getUid();
				getInfoListener.onSucess(biInfo.getUid());
			}
			
			@Override
			public void onError(Object result) {
				getInfoListener.onError(result);
			}
		});
	}
	
	/**
	 * 是否需要升级账号（已登录但未绑定手机号码）
	 */
	public boolean isNeedUpgradeAccount(Context context){
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport && isAccountLogin() && !isTnLogin()){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * 绑定手机号码；不支持Amigo账号时回调onCancel。
	 */
	public void UpgradeAccount(Context context , GetAmigoAccountInfoListener listener){
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
		    bindPhone(context, listener);
		}
		else{
			listener.onCancel(null);
		}
	}
	
	/**
	 * Same as getAmigoAccountInfoForFP, but verification uses verifyForSP and both fallback
	 * screens show over the lock screen.
	 */
	public void getAmigoAccountInfoForSP(Context context, final GetAmigoAccountInfoListener listener) {
		boolean isLogin = isAccountLogin();
		if (isLogin) {
			final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
			
			if (loginInfo != null) {
				
				verifyForSP(context, loginInfo, new VerifyListener() {
					@Override
					public void onSucess(Object result) {
						setFingerPrintBinded();
						listener.onComplete(loginInfo);
					}
					@Override
					public void onCancel(Object result) {
						listener.onCancel(null);
					}
				});
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true); 
				intent.putExtra(TASK, BIND_MOBILE_FP);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE_FP, listener);
			}
		} else {
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, START_LOGIN_FP);
			intent.putExtra(FLAG_SHOW_WHEN_LOCKED, true); 

			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			GioneeAccountBaseListenerMap.put(START_LOGIN_FP, listener);
		}
	}
	

	/**
	 * 用于初始化SDK。
	 * 
	 */
	public static void inite(Context context) {
		GioneeCoreAccount.getInstance().inite(context);
		
	}
	
	
	/**
	 * Opens login with the phone number tn filled in and TN_EDITERABLE false. The account
	 * package's unlogged authorisation screen is used when supported, otherwise the local one;
	 * both answer with the raw accountStatus string.
	 */
	public void loginByTn(Context context , String appId ,  String tn , LoginResultListener loginResultListener ){
		boolean isSupport = isAmigoAccountSupport(context);
		if(isSupport){
			GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN, loginResultListener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
			intent.putExtra(APPID, appId);
			intent.putExtra(TN, tn);
			intent.putExtra(TN_EDITERABLE, false);
			context.startActivity(intent);
		}
		else{
			GioneeAccountBaseListenerMap.put(LOCAL_AUTHORIZATION, loginResultListener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra(TASK, LOCAL_AUTHORIZATION);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(APPID, appId);
			intent.putExtra(TN, tn);
			intent.putExtra(TN_EDITERABLE, false);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 检查appid是否已登录，结果回调到isLoginedListener。
	 */
	public void isAccountLoginByAppid(Context ctx,String packageName, String appid, IsLoginedListener isLoginedListener){
		// A supported package is asked remotely. An empty or own package, or one with no SDK
		// version meta-data, is answered from the local core account on a worker thread. Any other
		// package gets the remote task aimed at it.
		if(isAmigoAccountSupport(ctx)){
			IsAccountLoginByAppidTask isAccountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, ctx);
			isAccountLoginByAppidTask.execute(appid);
			
		}
		else if(isNullOrSamePackageName(ctx, packageName) || TextUtils.isEmpty(getSDKVersion(ctx, packageName))){
			isLogin(ctx, appid,isLoginedListener );
		}
		else{  
			IsAccountLoginByAppidTask isAccountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, ctx);
			isAccountLoginByAppidTask.setPackageName(packageName);
			isAccountLoginByAppidTask.execute(appid);
		}
		
	}
	
		/**
		 * Starts a check only when isAmigoAccountSupport is true; otherwise it returns without
		 * calling isLoginedListener.
		 */
		public void isAccountLoginByAppid(Context ctx, String appid, IsLoginedListener isLoginedListener){
		if(isAmigoAccountSupport(ctx)){
			IsAccountLoginByAppidTask isAccountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, ctx);
			isAccountLoginByAppidTask.execute(appid);
			
		}
	}

	/**
	 * Runs RefreshGvcTask only when mIsOnlyForGionee is false; otherwise the listener is never
	 * called.
	 */
	public void refreshGvc(Context applicationContext, RefreshGvcListener refreshGvcListener) {
		if(!isOnlySDKForGionee()){
			new RefreshGvcTask(refreshGvcListener, applicationContext).execute("");
		}
	}

	/**
	 * A supported package always wins over packageName, and an empty packageName means the
	 * caller's own package. It returns the "version" meta-data string on that package's
	 * AssistActivity. For example, an uninstalled packageName makes getActivityInfo throw, the
	 * exception is swallowed, and null comes back.
	 */
	public String getSDKVersion(Context context, String packageName) {
		String sdkName = SDK_VERSION;
		if (isAmigoAccountSupport(context)){
			packageName = GIONEE_ACCOUTN_PACKAGE_NAME;
		}
		else if(TextUtils.isEmpty(packageName)){
			packageName = context.getPackageName();
		}

		ComponentName cn =  new ComponentName(packageName, COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY);
		String version = null;
		try {
			ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
			if ((activityInfo != null) && (activityInfo.metaData != null)) {
				version = activityInfo.metaData.getString(sdkName);
			}
		} catch (Exception e) {}
		return version;
	}

	/**
	 * Opens the account package's AccountInfoActivity with from=accountManager. If the launch
	 * fails, a short toast is shown instead.
	 */
	public void toAccountInfoActivity(Context context) {
		try {
			Intent loginIntent = new Intent();
            loginIntent.setClassName("com.obtatec.account",GIONEE_ACCOUTN_PACKAGE_NAME + ".activity.AccountInfoActivity");
            loginIntent.putExtra("from", "accountManager");
            if(!(context instanceof Activity)){
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(loginIntent);
        } catch (Exception e) {
        	LogUtil.i(TAG,"gionee_account exception="+e.toString());
        	LogUtil.e(e);
        	Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * A supported package, or an empty or own packageName, goes through the five-argument
	 * getTokenByAppID. For any other package, its login for packageNameAppId must be confirmed
	 * before GetLastLoginedAppIdTokenTask runs against that package with both ids.
	 */
	public void getTokenInfo(final Context context, final String packageName, final String packageNameAppId, final String getTokenAppId,
			final LoginResultListener listener) {
		
		if(isAmigoAccountSupport(context)){
			getInstance(context).getTokenByAppID(context, packageName ,packageNameAppId ,  getTokenAppId , listener);
		}
		else if(isNullOrSamePackageName(context, packageName)){
			getInstance(context).getTokenByAppID(context, packageName ,packageNameAppId ,  getTokenAppId , listener);
		}
		else{
			getInstance(context).isAccountLoginByAppid(context, packageName, packageNameAppId, new IsLoginedListener() {
				
				@Override
				public void onUnLogin() {
					listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
				}
				
				@Override
				public void onLogin() {
					GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener, context);
					getLastLoginedAppIdTokenTask.setPackageName(packageName);
					getLastLoginedAppIdTokenTask.execute(packageNameAppId ,getTokenAppId);
				}
				
				@Override
				public void onError(Object result) {
					listener.onError(ResponseCode.CONNECT_ERROR);
				}
			});
		}
	}
	

	/**
	 * Runs GioneeCoreAccount.getBiInfo on a new thread; any thread switch for the listener is up
	 * to that call.
	 */
	public void getBiInfoMap(final String appid, final GetInfoListener listener  , final Context context){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.i("GioneeAccountSDK", "doInBackground");
				GioneeCoreAccount.getInstance().getBiInfo(appid , listener, context);
			}
		});
		thread.start();
	}
	
	
	
	
	/**
	 * Builds the map synchronously from getUserId and getUsername, so values can be null when
	 * nobody is logged in.
	 */
	public HashMap<String, String> getMainAccountBiInfo(Context context){
		 HashMap<String, String>  biInfoMap = new HashMap<String, String>();
		 biInfoMap.put("u", getUserId());
		 biInfoMap.put("tn", getUsername());
		 return biInfoMap;
	}


	    /**
	     * 同步主账号
	     */
	    public void syncAccount(final Context ctx, final String appid, final ResultListener resultListener){
	    	// Runs only without a supported package; otherwise onFail(null) is reported at once.
	    	// An existing local login succeeds immediately. Otherwise it first tries an auto-login
	    	// with the uid and encrypted pk read from the provider. That failing, or no such row,
	    	// falls back to LoginAccountFromAPkInstalledAccountSDKUtil.
	    	if(!isAmigoAccountSupport(ctx)){
	    	    if(!isMainAccountLogin(ctx)){
					// A non-null result here can still hold null uid and pk, because
					// getUserCenterAccount returns its empty object when the query throws.
					LoginInfo accountInfo = getUserCenterAccount();
	    	    	if(accountInfo != null){
	    	    		callPhoneAutoLoginTask(ctx, appid, accountInfo.getUid(), accountInfo.getPk(), new ResultListener() {
							@Override
							public void onSuccess(Object object) {
								resultListener.onSuccess(null);
							}
							@Override
							public void onFail(Object object) {
								loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
							}
						});
	    	    	}
	    	    	else{
	    	    		loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
	    	    	}

	    	    }
	    	    else{
	    	    	resultListener.onSuccess(null);
	    	    }
	    	    
	    	}
	    	else{
	    		resultListener.onFail(null);
	    	}
	    }

		/**
		 * Hands the appid and listener to LoginAccountFromAPkInstalledAccountSDKUtil and starts it
		 * through its excute method.
		 */
		public void loginAccountFromAPkInstalledAccountSDK(final Context ctx, final String appid,final ResultListener resultListener) {
			LoginAccountFromAPkInstalledAccountSDKUtil loginAccountFromAPkInstalledAccountSDKUtil = new LoginAccountFromAPkInstalledAccountSDKUtil(ctx,  appid,resultListener);
			loginAccountFromAPkInstalledAccountSDKUtil.excute();
		}

		/**
		 * Returns a filled LoginInfo only when the provider row has both userid and encrypedpk. A
		 * null cursor or a missing value returns null. An exception returns the empty LoginInfo
		 * created at the top.
		 */
		private LoginInfo getUserCenterAccount(){
				LoginInfo loginInfo = new LoginInfo();
				Cursor cursor = null;
				try {
					Uri uri = Uri.parse(getAccountStatusUri());
					cursor = mContext.getContentResolver().query(uri, null, null, null, null);
					if(cursor != null){
						cursor.moveToFirst();
						String userid = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERID));
						String username = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_USERNAME));
						String encrypedpk = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_ENCRYPEDPK));
						if (!(TextUtils.isEmpty(userid) || TextUtils.isEmpty(encrypedpk))) {
							loginInfo.setName(username);
							loginInfo.setUid(userid);
							loginInfo.setPk(encrypedpk);
							return loginInfo;
						}
					}
					else{
						return null;
					}

				} catch (Exception e) {
					// This is the one path that returns a non-null, empty object.
					return loginInfo;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				return null;
		}
	    
	    
		/**
		 * Queries the core account on a worker thread and posts onLogin or onUnLogin to ctx's main
		 * looper. This local path has no onError.
		 */
		private void isLogin(final Context ctx, final String appid, final IsLoginedListener isLoginedListener){
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean isLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid);
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(isLogin){
								isLoginedListener.onLogin();
							}
							else{
								isLoginedListener.onUnLogin();
							}
						}
					});
				}
			}).start();
		}
		
	    
	    
	    
	    /**
	     * Tries the account package's gn.account.ResetPassword action first. If the launch throws,
	     * for example because no activity answers, it falls back to the core account's web page,
	     * and a second failure is ignored.
	     */
	    public void openForgetPasswordView(Context ctx){
	    	try{
		    	Intent intent = new Intent("gn.account.ResetPassword");  
		    	intent.setPackage("com.obtatec.account");
		    	if (!(ctx instanceof Activity)) {
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    	}
		    	ctx.startActivity(intent);
	    	}catch(Exception e){
	    		try{
	    			GioneeCoreAccount.getInstance().openForgetPasswordWeb(ctx);
	    		}catch(Exception e2){
	    			;
	    		}
	    	}
	    }
	    
	    /**
	     * True only when the account package resolves the modify-password action and an account is
	     * logged in.
	     */
	    public boolean isSupportMofifyPassword(Context ctx){
	        Intent intent = new Intent("gn.account.MofifyPassword");
	        intent.setPackage("com.obtatec.account");
	        PackageManager pm = ctx.getPackageManager();
	        return pm.resolveActivity(intent, 0) != null && isAccountLogin();
	    }
	    
	    public boolean isSupportAuthenticationV2(Context ctx){
	    	return isSupportKey(ctx, SUPPORT_STANDALONE);
	    }
	    
	    public boolean isSupportFP_V2(Context ctx){
	    	return isSupportKey(ctx, SUPPORT_FINGER_PRINCE_V2);
	    }
	    
	    public boolean isSupportGetUr(Context ctx){
	    	return isSupportKey(ctx, SUPPORT_GET_UR);
	    }
	    
	    /**
	     * Reads a boolean from the account package's application meta-data. A missing key gives
	     * false. A missing package or null metaData throws, which is caught, and also gives false.
	     */
	    private static boolean isSupportKey(Context ctx,String key){
	        boolean supportAuthenticationV2 = false;
	        try {
	            final ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(GIONEE_ACCOUTN_PACKAGE_NAME, PackageManager.GET_META_DATA);
	            // getBoolean returns false for an absent key, so older packages read as
	            // unsupported.
	            supportAuthenticationV2 = appInfo.metaData.getBoolean(key);
	        } catch (Exception e) {
	            LogUtil.d("not find");
	            supportAuthenticationV2 = false;
	        }
	        return supportAuthenticationV2;
	    }

	    
	    /**
	     * True only when the modify-phone action resolves and the account has a phone-number
	     * login.
	     */
	    public boolean isSupportMofifyPhoneNumber(Context ctx){
	        Intent intent = new Intent("gn.account.MofifyPhoneNumber");
	        intent.setPackage("com.obtatec.account");
	        PackageManager pm = ctx.getPackageManager();
	        return pm.resolveActivity(intent, 0) != null && isTnLogin();
	    }
	    
	    /**
	     * If the modify-phone screen cannot start, it falls back to the forget-password web page,
	     * like openForgetPasswordView.
	     */
	    public void openModifyPhoneNumberView(Context ctx){
	    	try{
		    	Intent intent = new Intent("gn.account.MofifyPhoneNumber");  
		    	intent.setPackage("com.obtatec.account");
		    	if (!(ctx instanceof Activity)) {
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		    	}
		    	ctx.startActivity(intent);
	    	}catch(Exception e){
	    		try{
	    			GioneeCoreAccount.getInstance().openForgetPasswordWeb(ctx);
	    		}catch(Exception e2){
	    			;
	    		}
	    	}
	    }
	    
	    /**
	     * Opens LoginActivity with info=toLoginActivity. It is not for result, so no listener is
	     * answered; failures are only logged.
	     */
	    public void openLoginActivity(Activity activity){
	    	try{
	    		Intent intent = new Intent();
	        	intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity"); 
	    		intent.putExtra("info", TO_LOGIN_ACTIVITY);
	    		activity.startActivity(intent);
	    	}catch(Exception e){
	    		try{
	    			LogUtil.e(e);
	    		}catch(Exception ex){
	    		}
	    	}
	    }
	    
	    /**
	     * A worker thread checks login. A logged-in account fetches a token for appId directly. A
	     * logged-out user gets LoginActivity for result with GET_TOKEN_LOGIN_MAIN_RESULT, answered
	     * by the main-account group of onActivityResult.
	     */
	    public void openLoginActivity(final Context context , final String appId, final LoginResultListener listener) {
			this.mAppId = appId;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					 boolean isLogin = isAccountLogin();
					    if(isLogin){
								new GetGioneeTokenTaskV2(listener , mContext).execute(appId);
					    }		
					    else if(!isLogin){
					        new Handler(mContext.getMainLooper()).post(new Runnable() {
					            @Override
					            public void run() {
									GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
									Intent intent = new Intent();
									intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
									intent.putExtra(LOGIN_GN_ACCOUNT, true);  
									intent.putExtra(APPID, appId);
									intent.putExtra(INFO, "toLoginActivity");
									intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
									if(!(context instanceof Activity)){
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
									// The cast needs an Activity. A plain Context throws
									// ClassCastException, and the listener hears
									// onError(ERROR_VERSION_NOT_SUPPORT) even though NEW_TASK was
									// set above.
									try {
										((Activity)context).startActivityForResult(intent, GET_TOKEN_LOGIN_MAIN_RESULT);
									} catch (Exception e) {
										LogUtil.e(e);
										listener.onError(ERROR_VERSION_NOT_SUPPORT);
									}
					            }
					        });
					    }
				}
			}).start();
		}
	    
	    
	    
	    /**
	     * Chooses by installation only: GetUrTask for an installed package, LocalGetUrTask
	     * otherwise.
	     */
	    public void getUrInfo(Context ctx , AmiAccResultListener resultListener){
	    	if(!isAmigoAccountInstalled(ctx)){
	    		new LocalGetUrTask(resultListener , ctx).execute(null);
	    	}
	    	else{
	    		new GetUrTask(resultListener , ctx).execute(null);
	    	}
	    }
	    
	    /**
	     * PERSONAL_ACTIVITY checks that the profile action resolves, and UPLOAD_POTRAIT reads a
	     * meta-data flag. GET_USER_RANK compares the package's version name with "4.0.4.a" as
	     * text. For example, "4.1.0" compares greater and passes, while "4.0.10" compares '1' with
	     * '4' and fails. Other values return false.
	     */
	    public boolean isFunctionExist(Context context , Function function){
	    	boolean isSupport = false;
	    	switch(function){
	    	case PERSONAL_ACTIVITY:
	    		Intent intent = new Intent("com.obtatec.account.action.TO_PROFILE_VIEW");  
	    		intent.setPackage("com.obtatec.account");
	    		PackageManager pm = context.getPackageManager();
	    		if(pm.resolveActivity(intent, 0) != null){
	    			isSupport = true;
	    		}
	    		break;
			case GET_USER_RANK:
		    	// String.compareTo is lexicographic, not numeric, so this result depends on
		    	// character order in the version name.
		    	final int SUPPORT_RANK_VERSION_CODE = GioneeUtil.getAppVersionName(context, GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME).compareTo("4.0.4.a");
		    	isSupport =  SUPPORT_RANK_VERSION_CODE >= 0;
		    	break;
			case UPLOAD_POTRAIT:
				isSupport = isSupportKey(context, SUPPORT_UPLOAD_POTRAIT);
				break;
			default:
				break;
			}
	    	return isSupport;
	    }

	
	   /**
	    * Chooses by installation, not version: the provider row for an installed package, the core
	    * account's values otherwise.
	    */
	   public LoginInfo getLocalUrInfo(Context ctx){
		   boolean isAmigoAccountInstalled = isAmigoAccountInstalled(ctx);
		   LoginInfo loginInfo = null;
		   if(isAmigoAccountInstalled){
			   loginInfo = getUrInfoFromAccountApk();
		   }
		   else{
			   loginInfo = getUrInfoFromAccountSDK();
		   }
		   return loginInfo;
	   }
	   

		
			/**
			 * Returns null only if reading gv or ur from the core account throws.
			 */
			private LoginInfo getUrInfoFromAccountSDK() {
				LoginInfo loginInfo = null;
		
				try {
					loginInfo = new LoginInfo();
					loginInfo.setGv(GioneeCoreAccount.getInstance().getGv());
					loginInfo.setUr(GioneeCoreAccount.getInstance().getUr());
				} catch (Exception e) {
					LogUtil.e(e);
					loginInfo = null;
				}
		
				return loginInfo;
			}

   	
   	    /**
   	     * Reads ur and gv as strings from the getUrInfo row and parses them as ints. A null or
   	     * non-numeric value throws NumberFormatException, and null is returned.
   	     */
   	    private LoginInfo getUrInfoFromAccountApk(){
			Cursor cursor = null;
			try {
				Uri uri = Uri.parse(GIONEE_ACCOUTN_GET_UR_INFO_URI);
				cursor = mContext.getContentResolver().query(uri, null, null, null, null);
				cursor.moveToFirst();
				LoginInfo loginInfo = new LoginInfo();
				String ursStr = cursor.getString(cursor.getColumnIndex("ur"));
				String gVsStr = cursor.getString(cursor.getColumnIndex("gv"));
				int ur = Integer.parseInt(ursStr);
				int gV = Integer.parseInt(gVsStr);
				loginInfo.setUr(ur);
				loginInfo.setGv(gV);
				return loginInfo;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i(TAG, e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return null;
		}

	    /**
	     * Opens LoginActivity with info=toRegisterActivity. It is not for result; failures are
	     * only logged.
	     */
	    public void openRegisterActivity(Activity activity){
    		try{
        		Intent intent = new Intent();
            	intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity"); 
        		intent.putExtra("info", TO_REGISTER_ACTIVITY);
        		activity.startActivity(intent);
        	}catch(Exception e){
        		try{
        			LogUtil.e(e);
        		}catch(Exception ex){
        		}
        	}
	    }
	    
	    public void openModifyPasswordView(Context ctx){
	    	try{
	        	Intent intent = new Intent("gn.account.MofifyPassword");  
	        	intent.setPackage("com.obtatec.account");
	        	if (!(ctx instanceof Activity)) {
	        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        	}
	        	ctx.startActivity(intent);
	    	}catch(Exception e){
	    		LogUtil.e(e);
	    	}
	    }
	    
	    public void toPersonalActivity(Context context){
			Intent intent = new Intent("com.obtatec.account.action.TO_PROFILE_VIEW");
			intent.setPackage("com.obtatec.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			}
			context.startActivity(intent);
	    }
	    
	    /**
	     * Broadcasts a login-success notification request carrying appid. No package is set,
	     * unlike notifyRegistered, so any receiver registered for the action can receive it.
	     */
	    public void notifyLogined(Context context , String appid){
	    	Intent intent = new Intent();
	    	intent.setAction("com.obtatec.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
	    	intent.putExtra(NOTIFYCATION_TYPE, NotifycationType.LOGIN_SUCESS);
	    	intent.putExtra(APPID, appid); 
	    	context.sendBroadcast(intent);
	    }
	    
	    /**
	     * Sends the registration-success notification request with tn and pt, limited to the
	     * account package by setPackage.
	     */
	    public void notifyRegistered(Context context , String tn , String pt){
	    	Intent intent = new Intent();
	    	intent.setAction("com.obtatec.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
	    	intent.putExtra(NOTIFYCATION_TYPE, NotifycationType.REGISTER_MAIN_ACCOUNT_SUCESS);
	    	intent.putExtra(TN, tn); 
	    	intent.putExtra(PT, pt);
	    	intent.setPackage(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME);
	    	context.sendBroadcast(intent);
	    }

		/**
		 * Chooses by installation alone. An installed package is asked through its provider;
		 * otherwise isMainAccountLogin decides, which consults the local core account unless the
		 * test override says installed.
		 */
		public boolean isAccountLoginV2() {
			boolean isSupport = isAmigoAccountInstalled(mContext);
			if (isSupport) {
				return isAmigoAccountApkLogin();
			} else {
				return isMainAccountLogin(mContext);
			}
		}
		
		/**
		 * Like callLoginOut, but a package at or below SUPPORT_VERSION_CODE is treated like no
		 * package: local logout and immediate success. It has no BussinessActivity fallback.
		 */
		public void callLoginOutV2(Context context, String u, VerifyListener verifyListener) {
			try {
				boolean isSupport = isAmigoAccountLargerThan3_1_1(context);
				if (isSupport) {
					LogUtil.i("isAmigoAccountSupport");
					GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra(TASK, CALL_LOGOUT);
					if (!(context instanceof Activity)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(CALL_LOGOUT, verifyListener);
				} else {
					GioneeCoreAccount.getInstance().logout();
					verifyListener.onSucess(null);
				}
			} catch (Exception e) {
				LogUtil.e( "e");
			}
		}
		
		/**
		 * Chooses the source by installation: the provider's username column, or the core
		 * account's username.
		 */
		public String getUsernameV2() {
			boolean isSupport = isAmigoAccountInstalled(mContext);
			if (isSupport) {
				return getTnFromAmigoAccountApk();
			} else {
				return getTnFromAccountSdk();
			}
		}
		
		public String getUserIdV2() {
			boolean isSupport = isAmigoAccountInstalled(mContext);
			if (isSupport) {
				return getUserIdFromAmigoAccountApk();
			} else {
				return getUserIdFromAccountSDK();
			}
		}
		
		/**
		 * An installed package takes login, which then goes through loginPrivate. Otherwise
		 * loginMainAccount runs on the local core account.
		 */
		public void loginV2(Context context, String appId, LoginResultListener listener) {
			boolean isSupport = isAmigoAccountInstalled(context);
			if (isSupport) {
				login(context, appId, listener);
			} else {
				loginMainAccount(context, appId, listener);
			}
		}

	    
    /**
     * Starts true, so a missing package counts as supporting logout. An installed package supports
     * it only when its versionCode is above the literal, which equals SUPPORT_VERSION_CODE.
     */
    public static boolean isSupportLogout(Context context) {
		boolean isSupport = true;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GIONEE_ACCOUTN_PACKAGE_NAME, 0);
			int versionCode = packageInfo.versionCode;
			LogUtil.i("com.obtatec.account ,versionCode=" + versionCode);

			if (versionCode > 2003010900) {
				isSupport = true;
			} else {
				isSupport = false;
			}

		} catch (Exception e) {
			LogUtil.i("没有Amigo账号");
		}
		return isSupport;
	}
    
	/**
	 * 测试模块使用
	 * @param b 
	 */ 
	public static void setAmigoAccountAPKInstalled(boolean b)
	{
		// Sets the override to a non-null value, after which package lookups in
		// isAmigoAccountInstalled and isAmigoAccountSupport are skipped. This method has no way to
		// clear it back to null.
		mTestIsAccountApkInstalled = b; 
		
	}
	
	/**
	 * Starts the anti-theft verification; the result is delivered to verifyListener.
	 */
	public void verifyAntiStolen(Context context,VerifyListener verifyListener) {
		// The listener is stored before launch and answered by the verification group of
		// onActivityResult. Success is RESULT_OK or Authentication_SUCCESS.
		GioneeAccountBaseListenerMap.put(ANTISTOLEN_VERIFY, verifyListener);
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra(TASK, ANTISTOLEN_VERIFY);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	

	/**
	 * 重置防盗设备丢失状态，清空存储的数据。
	 */
	public int clearAntiStolenOpenStatus(Context context) {
	    // Returns 0 without clearing anything when isTeeSupport is false. Otherwise it returns
	    // whatever clearAccAntInfo reports.
	    int resultCode =  0;
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
		}
		else{
			resultCode =  AntAccTeeUtil.clearAccAntInfo(context);
		}
		
		return resultCode;
	}

	public void uploadPotrait(Context context,Bitmap potrait ,AmiAccResultListener amiAccResultListener) {
			new UploadPotraitTask(context, amiAccResultListener, potrait).execute();
	}
	
	/**
	 * 获取预留手机号。
	 * 获取失败：返回""。
	 */
	public String getRecoveredPhoneNumber(Context context){
		// Starts as "" and changes only when the read succeeds. In that case the stored phone
		// field is returned as read.
		String phone = "";
		if(!isTeeSupport()){
			LogUtil.w("isTeeSupport false");
		}
		else{
		    try{
		    	final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
		    	phone = accProtect.phone;
		    }catch(Exception e){
		    	LogUtil.e(e);
		    }catch(Error e){
		    	LogUtil.e(e);
		    }

		}
		return phone;
	}
	
	/**
	 * Queries the anti-stolen provider on a worker thread. A status of "1" posts onComplete(true)
	 * and any other value posts onComplete(false). A missing provider, empty cursor or other
	 * exception posts onError(null), and every callback runs on mContext's main looper.
	 */
	public void isAntiStolenOpen(Context context,  final AmiAccResultListener resultListener){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = null;
				try {
					Uri uri = Uri.parse(GioneeAccount.GIONEE_ANTISTOLEN_STATUES_URI);
					cursor = mContext.getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					String status = cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN_STATUS));
					if ("1".equals(status)) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								resultListener.onComplete(true);
							}
						});
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								resultListener.onComplete(false);
							}
						});

					}

				} catch (Exception e) {
					LogUtil.e(TAG, e.toString());
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							resultListener.onError(null);
						}
					});
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}).start();
	}
	
	//For test
	public static void setEnv(boolean isPro){
		PRO_ENV = isPro;
	}
	
}
