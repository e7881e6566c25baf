/*
 * Base class for account tasks that run doInBackground on a new thread, between onPreExecute and
 * onPostExecute on the main looper. By default onPreExecute binds to an AIDL account service and
 * onPostExecute unbinds it. The service connection and a worker thread share mGNAccountInterface
 * through mLock: onServiceConnected sets the interface and notifies the lock, so a waiting worker
 * can resume once the binding completes. Subclasses override doInBackground. They use the
 * PostExecute helpers to turn JSON responses into listener callbacks and the token helpers to
 * reach the core account singleton.
 */
package com.obtatec.account.sdk.itf.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GioneeAccountBaseTask {
	private static final String TAG = "GioneeAccountBaseTask";
	/**
	 * Monitor for the interface handoff: the connection callback assigns the interface and calls
	 * notify while holding this lock.
	 */
	protected Object mLock = new Object();
	protected boolean mIsBindSuccess;
	
	protected GNAccountInterface mGNAccountInterface;
	protected Context  mContext;
	protected String packageName;
	/**
	 * Stored so the worker thread started in execute reads the same arguments.
	 */
	String[] mParams;
	protected ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			LogUtil.i(TAG, "onServiceConnected");
			synchronized (mLock) {
				// The interface is assigned before notify, inside the lock, so a thread woken on
				// mLock sees the new proxy.
				mGNAccountInterface = GNAccountInterface.Stub.asInterface(service);
				mLock.notify();
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			LogUtil.i(TAG, "onServiceDisconnected");
			// Cleared without the lock; onPreExecute rebinds on a later run because it checks for
			// null.
			mGNAccountInterface = null;
		}
	};
	
	protected GioneeAccountBaseTask(Context context){
		mContext = context.getApplicationContext();
	}
	/**
	 * Calls run in this order: onPreExecute on the main thread, then doInBackground on a fresh
	 * thread, then onPostExecute back on the main thread. The service connection callback also
	 * arrives on the main thread, so the worker starts before the interface may be set.
	 */
	public void execute(final String... params) {
		mParams = params;
		new Handler(mContext.getMainLooper()).post(new Runnable() {
			public void run() {
				onPreExecute();
				new Thread(new Runnable() {
					public void run() {
						final String result = doInBackground(mParams);
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							public void run() {
								onPostExecute(result);
							}
						});
					}
				}).start();
			}
		});
	}
	/**
	 * The default result is null, which onPostExecute receives as is.
	 */
	protected String doInBackground(String... params) {
		return null;
	}
	/**
	 * Unbinding happens only here, so an override that skips super leaves the binding open.
	 */
	protected void onPostExecute(String result) {
		if(needBind()){
			unbindService();
		}
	}
	protected void onPreExecute() {
		if(needBind()){
			LogUtil.d(TAG,"onPreExecute");
			// Binding is skipped when an interface is already held, for example when the same
			// instance runs again while still connected.
			if(mGNAccountInterface == null){
				bindService();
			}
		}
	}
	protected boolean needBind(){
			return true;
	}
	protected void bindService(){
		LogUtil.d(TAG,"bindService");
		try{
			// The action is the AIDL interface's fully qualified name, and setPackage targets the
			// service in one package.
			Intent i =new Intent(GNAccountInterface.class.getName());
			i.setPackage(getPackageName());
			// False means the system refused the bind, so onServiceConnected will not be called
			// for this attempt.
			mIsBindSuccess = mContext.bindService(new Intent(i), mServiceConnection, Context.BIND_AUTO_CREATE);
			if(!mIsBindSuccess){
				LogUtil.i(TAG, "bindService fail");
			}
		}
		catch(Exception e){
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		}
	}
	
	protected String getPackageName() {
		// A null or empty override falls back to the default package.
		return TextUtils.isEmpty(packageName)?"com.obtatec.account":packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	protected void unbindService(){
		LogUtil.i(TAG, "unBindService");
		// Unbinding is attempted only when an interface was received. Any exception the unbind
		// call throws is logged rather than thrown.
		if (mGNAccountInterface != null) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.i(TAG, e.toString());
			}
		}
		
	}
	
	/**
	 * Copies the keys u, tn, player_nickname, pid and pk into a BiInfo. Absent keys leave the
	 * matching field null.
	 */
	public BiInfo getBiInfo(HashMap<String, String> biInfoMap) {
		BiInfo BI = new BiInfo();
		String u = biInfoMap.get("u");
		String tn = biInfoMap.get("tn");
		String playerName = biInfoMap.get("player_nickname");
		String pid = biInfoMap.get("pid");
		String pk = biInfoMap.get("pk");
		
		BI.setPlayerId(pid);
		BI.setUid(u);
		BI.setTn(tn);
		BI.setPlayerNickName(playerName);
		BI.setPk(pk);
		return BI;
	}
		

	protected void onGetBiInfoPostExecute(String result, HashMap<String, String> BiInfoMap, GetInfoListener listener) {
		
			// A null or empty map is reported as LOGIN_UNLOGIN_ERROR rather than as an empty
			// BiInfo.
			if(BiInfoMap != null && !BiInfoMap.isEmpty()){
				BiInfo BI = getBiInfo(BiInfoMap);
				listener.onSucess(BI);
			}else {
				//未登录
				listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
			}
	}
	
	
	
	protected void onGetLoginInfoPostExecute(String result,
			LoginResultListener listener) {
		// -1 is reported when the result is empty, when parsing fails before a code is read, or
		// when the JSON has none of r, reason or status=unlogin.
		int errorCode=-1;
		if (!TextUtils.isEmpty(result)) {
			try {
				LoginInfo loginInfo = GioneeUtil
						.getTnLoginInfo(result);
				// Success needs both uid and token to be non-empty. Otherwise the raw result is
				// parsed again to find an error code.
				if (TextUtils.isEmpty(loginInfo.getUid())  || TextUtils.isEmpty(loginInfo.getToken()) ) {
					JSONObject obj = new JSONObject(result);
					// r takes priority over reason, and status unlogin then overrides either one.
					// For example, {"r":5,"status":"unlogin"} gives LOGIN_UNLOGIN_ERROR.
					if (obj.has("r")) {
                        try {
                            errorCode = obj.getInt("r");
                        } catch (Exception e) {
                            LogUtil.w(TAG, result);
                        }
                    } else if (obj.has("reason")) {
                        try {
                            errorCode = obj.getInt("reason");
                        } catch (Exception e) {
                            LogUtil.w(TAG, result);
                        }
                    }
                    if (obj.has("status")) {
                        try {
                            String status = obj.getString("status");
                            if ("unlogin".equals(status)) {
                                errorCode = ResponseCode.LOGIN_UNLOGIN_ERROR;
                            }
                        } catch (Exception e) {
                            LogUtil.w(TAG, result);
                        }
                    }
					listener.onError(errorCode);
				} else {
					listener.onSucess(loginInfo);
				}
			} catch (Exception e) {
				LogUtil.i(TAG, e.toString());
				listener.onError(errorCode);
			}

		} else {
			LogUtil.i(TAG, "result is empty");
			listener.onError(errorCode);
		}
	}
	
	
	
	protected void onGetLoginInfoStringPostExecute(String result,
			LoginResultListener listener) {
		// This default also marks that no code was found; ErrorCodeIsDefault tests for it before
		// status unlogin may replace it.
		int errorCode=ResponseCode.LOGIN_NETWORK_ERROR;
		ErrorInfo errorInfo = new ErrorInfo();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String userId = null;
				String token = null;
				if (obj.has("user_id")) {
					userId = obj.getString("user_id");
				}
				if (obj.has("token")) {
					token = obj.getString("token");
				}
				if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
					// On success the listener receives the raw JSON string, not a parsed object.
					listener.onSucess(result);
				} else {
					if(obj.has("r")){
						// This getInt is not guarded. A non-numeric r throws JSONException to the
						// outer catch, which reports LOGIN_EXCEPTION_ERROR.
						errorCode = obj.getInt("r");
					}else if(obj.has("reason")){
						try {
							errorCode = obj.getInt("reason");
							// getInt also accepts a numeric string. Both {"reason":1011} and
							// {"reason":"1011"} map to LOGIN_PASSWORD_ERROR, and 1012 maps to
							// LOGIN_APPLICATION_NOT_EXIST_ERROR. Other codes pass through
							// unchanged.
							if(errorCode==1011){
								errorCode = ResponseCode.LOGIN_PASSWORD_ERROR;
							}else if(errorCode==1012){
								errorCode = ResponseCode.LOGIN_APPLICATION_NOT_EXIST_ERROR;
							}
						} catch (Exception e) {
							LogUtil.e(e);
							LogUtil.w(TAG, result);
							try {
								// This fallback handles a reason that is not a number, such as
								// "err 1012", which matches LOGIN_APPLICATION_NOT_EXIST_ERROR
								// through contains.
								String errorString=obj.getString("reason");
								if(errorString.contains("1011")){
									errorCode = ResponseCode.LOGIN_PASSWORD_ERROR;
								}else if(errorString.contains("1012")){
									errorCode = ResponseCode.LOGIN_APPLICATION_NOT_EXIST_ERROR;
								}
							} catch (Exception e1) {
								LogUtil.e(e1);
								LogUtil.w(TAG, result);
							}
						}
					}
					if (obj.has("status")) {
						try {
							String status = obj.getString("status");
							if ("unlogin".equals(status)) {
								// unlogin applies only if r or reason did not change the default.
								// For example, {"reason":1011,"status":"unlogin"} stays
								// LOGIN_PASSWORD_ERROR.
								if(ErrorCodeIsDefault(errorCode)){
									errorCode = ResponseCode.LOGIN_UNLOGIN_ERROR;
								}
							}
						} catch (Exception e) {
							LogUtil.w(TAG, result);
						}
					}
					errorInfo.setCode(errorCode);
					// msg is optional. A msg that is not a string, such as null, makes getString
					// throw to the outer catch.
					if(obj.has("msg")){
						errorInfo.setMsg(obj.getString("msg"));
					}
					listener.onError(errorInfo);
				}
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				errorInfo.setCode(ResponseCode.LOGIN_EXCEPTION_ERROR);
				errorInfo.setMsg(e.toString());
				listener.onError(errorInfo);
			}
		} else {
			LogUtil.i(TAG, "result is empty");
			errorInfo.setCode(ResponseCode.LOGIN_EXCEPTION_ERROR);
			errorInfo.setMsg("result is empty");
			listener.onError(errorInfo);
		}
	}
	private boolean ErrorCodeIsDefault(int errorCode) {
		return errorCode == ResponseCode.LOGIN_NETWORK_ERROR;
	}
	
	protected void onGetUserProfilePostExecute(String result,
			GetUserProfileListener listener) {

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				// The md object is required; without it, getJSONObject throws and the listener
				// gets onError with that exception. Each field below is copied only when present.
				JSONObject mdObj = obj.getJSONObject("md");
				Integer gender = 0;
				Md personalInfo = new Md();
				if(mdObj.has("hap")){
					String hap = mdObj.getString("hap");
					personalInfo.setHap(hap);
				}
				
				if(mdObj.has("fim")){
					String fim = mdObj.getString("fim");
					personalInfo.setFim(fim);
				}
				
				if(mdObj.has("fam")){
					String fam = mdObj.getString("fam");
					personalInfo.setFam(fam);
				}
				
				if(mdObj.has("rem")){
					String rem = mdObj.getString("rem");
					personalInfo.setRem(rem);
				}
				if(mdObj.has("nim")){
					String nim = mdObj.getString("nim");
					personalInfo.setNim(nim);
				}
				if(mdObj.has("gnd")){
					// gnd must be numeric, or the whole parse fails with onError. When gnd is
					// absent, setGnd is never called.
					gender = mdObj.getInt("gnd");
					personalInfo.setGnd(gender);
				}
				if(mdObj.has("bid")){
					String bid = mdObj.getString("bid");
					personalInfo.setBid(bid);
				}
				if(mdObj.has("csl")){
					String csl = mdObj.getString("csl");
					personalInfo.setCsl(csl);
				}
				if(mdObj.has("phm")){
					String phm = mdObj.getString("phm");
					personalInfo.setPhm(phm);
				}
				if(mdObj.has("qq")){
					String qq = mdObj.getString("qq");
					personalInfo.setQq(qq);
				}
				if(mdObj.has("adr")){
					String adr = mdObj.getString("adr");
					personalInfo.setAdr(adr);
				}
				if(mdObj.has("loc")){
					String loc = mdObj.getString("loc");
					personalInfo.setLoc(loc);
				}
				if(mdObj.has("job")){
					String job = mdObj.getString("job");
					personalInfo.setJob(job);
				}
				if(mdObj.has("edu")){
					String edu = mdObj.getString("edu");
					personalInfo.setEdu(edu);
				}
					
				listener.onComplete(personalInfo);
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				listener.onError(e);
			}
		} else {
			LogUtil.i(TAG, "result is empty");
			// An empty result yields an Exception with no message.
			listener.onError(new Exception());
		}

	}
	
	
	
	protected String getTokenWithSignatures(String appId,
			String gvCode_text,String signatures) {
		// Delegates synchronously to the GioneeCoreAccount singleton and returns its string
		// unchanged.
		return GioneeCoreAccount.getInstance().getTokenWithSignatures(appId,
				gvCode_text,signatures);
	}
	
	
	
	protected String getToken(String appId, String account,
			String password) {
		// Same delegation as above, using account and password instead of a code and signatures.
		return GioneeCoreAccount.getInstance().getToken(appId, account, password);
	}
}
