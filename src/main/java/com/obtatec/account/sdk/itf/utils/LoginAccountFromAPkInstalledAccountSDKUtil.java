/*
 * On a worker thread, finds services answering the account SDK action and, for the package
 * com.obtatec.gsp when it is not the host app, fetches its last logged-in user and tries a phone
 * auto-login with it. The worker waits on a latch for each attempt, and the final result is posted
 * to the ResultListener on the main looper: onSuccess after a successful login, onFail otherwise
 * or when no service is found.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetLastLoginedInfoTask;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LoginAccountFromAPkInstalledAccountSDKUtil {

	ResultListener mResultListener;
	String mAppid;
	Context mCtx;
	private static final String ACTION_SDK_SERVICE = "com.obtatec.account.aidl.GNAccountInterface";
	ArrayList<String> packageList = new ArrayList<String>();
	protected Object mLock = new Object();
	/**
	 * Set from the auto-login success callback and read by the worker thread between and after
	 * attempts.
	 */
	boolean mGetAccountSucess = false;

	public LoginAccountFromAPkInstalledAccountSDKUtil(Context ctx, String appid,
			ResultListener resultListener) {
		mResultListener = resultListener;
		mAppid = appid;
		mCtx = ctx;
	}

	public void excute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PackageManager pm = mCtx.getPackageManager();
				// Every app that declares a service for this action is listed, the host app
				// included.
				List<ResolveInfo> resolveInfoList = pm.queryIntentServices(new Intent(ACTION_SDK_SERVICE, null), 0);
				if (isNotEmpty(resolveInfoList)) {
					int availableServiceCount = resolveInfoList.size();
					LogUtil.i("集成账号sdk的数量为:" + availableServiceCount);
					for (ResolveInfo resolveInfo : resolveInfoList) {
						// Once a login has succeeded, the remaining services are skipped and
						// success is reported right away.
						if (mGetAccountSucess) {
							Handler mainHandler = new Handler(mCtx.getMainLooper());
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									mResultListener.onSuccess(null);
								}
							});
							return;
						}
						// A fresh latch per attempt; each of the three callbacks that end an
						// attempt counts it down once.
						final CountDownLatch latch = new CountDownLatch(1);
						String packageName = resolveInfo.serviceInfo.packageName;
						if (!packageName.equals(mCtx.getPackageName()) && "com.obtatec.gsp".equals(packageName)) {
							GetLastLoginedInfoTask LoginAccountFromAPkInstalledAccountSDKTask = new GetLastLoginedInfoTask(
									new ResultListener() {
										@Override
										public void onSuccess(Object o) {
											// The result is cast to BiInfo; its uid and decoded
											// passkey are passed to the auto-login.
											BiInfo BI = (BiInfo) o;
											GioneeAccount.getInstance(mCtx)
													.callPhoneAutoLoginTask(mCtx, mAppid, BI.getUid(),
															GioneeCoreAccount.getInstance().decodePasskey(BI.getPk()),
															new ResultListener() {
																@Override
																public void onSuccess(Object object) {
																	mGetAccountSucess = true;
																	latch.countDown();
																}

																@Override
																public void onFail(Object object) {
																	latch.countDown();
																}
															});
										}

										@Override
										public void onFail(Object object) {
											latch.countDown();
										}
									}, mCtx);
							LoginAccountFromAPkInstalledAccountSDKTask.setPackageName(packageName);
							LoginAccountFromAPkInstalledAccountSDKTask.execute();
							try {
								// Blocks the worker until the attempt ends; a callback that never
								// fires leaves the thread waiting here.
								latch.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// the login may have succeeded on the last service of the list
					final boolean loginSuccess = mGetAccountSucess;
					Handler mainHandler = new Handler(mCtx.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (loginSuccess) {
								mResultListener.onSuccess(null);
							} else {
								mResultListener.onFail(null);
							}
						}
					});
				} else {
					// No matching service: report failure on the main thread and log a warning
					// with the action.
					Handler mainHandler = new Handler(mCtx.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							mResultListener.onFail(null);
						}
					});
					LogUtil.w("无法找到任何Service," + "action = " + ACTION_SDK_SERVICE);
				}
			}
		}).start();
	}

	/**
	 * Null counts as empty, so a null service list takes the failure path.
	 */
	public static boolean isEmpty(final Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(final Collection<?> c) {
		return !isEmpty(c);
	}

}
