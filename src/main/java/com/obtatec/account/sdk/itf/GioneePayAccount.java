/*
 * Payment-side account entry point, kept as a single instance, that routes login checks, BI info,
 * user id, token lookups and phone auto-login to one of three paths. When isAmigoAccountSupport
 * holds, work goes straight to a task or to the base GioneeAccount. When the given package is not
 * null or the caller's own, as isNullOrSamePackageName decides, and carries an SDK version, it
 * first asks whether that package is logged in. A logged-in package gets a task aimed at it,
 * otherwise a local task runs. Any other case falls back to local lookups. Results arrive through
 * the passed listeners, and getInstance sets the shared static mContext that some branches use.
 */
package com.obtatec.account.sdk.itf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoLocalTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginedPhonesTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginPtTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;

public class GioneePayAccount extends GioneeAccount {
    /**
     * Created eagerly; getInstance also overwrites the static mContext on every call, so the
     * context from the latest caller is the one later tasks see.
     */
    private static final GioneePayAccount mInstance = new GioneePayAccount();

    public static GioneePayAccount getInstance(Context context) {
        // Sets up the server environment from the given context before the instance is handed out.
        LogUtil.initServerEnviroment(context);
        mContext = context;
        return mInstance;
    }

    @Override
    public void isAccountLoginByAppid(final Context context, final String packageName, final String appid,
            final IsLoginedListener isLoginedListener) {
        // Delegates to the base GioneeAccount instance and wraps the listener so that only the
        // not-logged-in answer is changed.
        GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, appid, new IsLoginedListener() {

            @Override
            public void onUnLogin() {

                // 未登录时再按空包名查询一次
                if (!TextUtils.isEmpty(packageName) && !GioneeAccount.isAmigoAccountSupport(context)) {
                    GioneeAccount.getInstance(context).isAccountLoginByAppid(context, "", appid, isLoginedListener);
                } else {
                    isLoginedListener.onUnLogin();
                }

            }

            @Override
            public void onLogin() {
                isLoginedListener.onLogin();
            }

            @Override
            public void onError(final Object errorReturn) {
                isLoginedListener.onError(errorReturn);
            }
        });
    }

    @Override
    public void getBiInfo(final Context context, final String packageName, final String appId,
            final GetInfoListener listener) {
        // Same three-way choice as payGetTokenInfo: Amigo support, then another package that
        // embeds the SDK, then local data.
        if (GioneeAccount.isAmigoAccountSupport(context)) {
            GetBiInfoTask task = new GetBiInfoTask(listener, context);
            task.execute(appId);
        } else if (!GioneeAccount.isNullOrSamePackageName(context, packageName)
                && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {

            GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, appId,
                    new IsLoginedListener() {

                        @Override
                        public void onUnLogin() {
                            // The other package is not logged in, so the info is read locally
                            // without a package name.
                            GetBiInfoLocalTask task = new GetBiInfoLocalTask(listener, context);
                            task.execute(appId);
                        }

                        @Override
                        public void onLogin() {
                            // The other package is logged in, so the task is pointed at it through
                            // its package name.
                            GetBiInfoTask task = new GetBiInfoTask(listener, context);
                            task.setPackageName(packageName);
                            task.execute(appId);
                        }

                        @Override
                        public void onError(final Object errorReturn) {
                            listener.onError(errorReturn);
                        }
                    });
        } else {

            // Neither Amigo nor an SDK-bearing package: BI info comes from getBiInfoMap in the
            // base class.
            getBiInfoMap(appId, listener, context);
        }

    }

    @Override
    public void getUserId(final Context context, final String packageName, final String appId,
            final GetInfoListener listener) {
        // Reuses getBiInfo and keeps only the uid. The success result is cast to BiInfo, so any
        // other result type throws a ClassCastException inside the callback.
        getBiInfo(context, packageName, appId, new GetInfoListener() {

            @Override
            public void onSucess(final Object result) {
                final BiInfo biInfo = (BiInfo) result;
                biInfo.getUid();
                listener.onSucess(biInfo.getUid());
            }

            @Override
            public void onError(final Object errorReturn) {
                listener.onError(errorReturn);

            }
        });
    }

    /**
     * 获取用户登录信息
     */
    public void payGetTokenInfo(final Context context, final String packageName, final String packageNameAppId,
            final String payAppId, final LoginResultListener listener) {

        LogUtil.i("payGetTokenInfo-->packageNameAppId=" + packageNameAppId + ";payAppId=" + payAppId);
        // Amigo support and the final fallback both call getTokenByAppID with the same arguments;
        // only the middle case checks the other package's login first.
        if (GioneeAccount.isAmigoAccountSupport(context)) {
            GioneeAccount.getInstance(context).getTokenByAppID(context, packageName, packageNameAppId, payAppId,
                    listener);
        } else if (!GioneeAccount.isNullOrSamePackageName(context, packageName)
                && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {

            GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, packageNameAppId,
                    new IsLoginedListener() {

                        @Override
                        public void onUnLogin() {
                            // Built with the shared mContext from the latest getInstance call, not
                            // the context argument.
                            LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener,
                                    mContext);
                            task.execute(packageNameAppId, payAppId);
                        }

                        @Override
                        public void onLogin() {
                            GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, context);
                            task.setPackageName(packageName);
                            task.execute(packageNameAppId, payAppId);
                        }

                        @Override
                        public void onError(final Object errorReturn) {
                            listener.onError(errorReturn);
                        }
                    });

        } else {

            GioneeAccount.getInstance(context).getTokenByAppID(context, packageName, packageNameAppId, payAppId,
                    listener);

        }
        return;
    }

    @Override
    public String getSDKVersion(final Context context, final String packageName) {
        // Returns null when the package name is empty, when the lookup throws, or when the
        // activity has no meta-data or no "version" entry.
        String sdkVersion = null;
        if (!TextUtils.isEmpty(packageName)) {
            // A package counts as embedding the SDK when it declares this assist activity with a
            // "version" meta-data string.
            final ComponentName assistRegisteActName = new ComponentName(packageName,
                    "com.obtatec.account.sdk.activity.AssistActivity");

            ActivityInfo ai = null;
            // A package or activity that is not installed makes getActivityInfo throw; the catch
            // logs a warning and leaves the result null.
            try {
                ai = context.getPackageManager().getActivityInfo(assistRegisteActName,
                        PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (ai.metaData != null) {
                        sdkVersion = ai.metaData.getString("version");
                    }
                }

            } catch (final Exception e) {
                LogUtil.w(packageName + "\u6ca1\u6709\u96c6\u6210sdk");
            }
        }

        return sdkVersion;
    }

    public static void setRequestSoTimeout(final int milliseconds) {
        // Forwards to the core account singleton; the value is in milliseconds.
        GioneeCoreAccount.getInstance().setRequestSoTimeout(milliseconds);
    }

    public static void setRequestsetConnectionTimeout(final int milliseconds) {
        GioneeCoreAccount.getInstance().setRequestsetConnectionTimeout(milliseconds);
    }

    /*******************************************************************************************************
     * 与Task相关的函数
     ********************************************************************************************************/
    public void getLoginedPhoneNumbers(final Context context, final GnAccountListener listener) {

        // With Amigo support the numbers arrive later from a task built with mContext. Otherwise
        // they are read at once from the core account and the listener is called on the calling
        // thread before this method returns.
        if (isAmigoAccountSupport(context)) {
            GetLoginedPhonesTask getAccountInfoTask = new GetLoginedPhonesTask(listener, mContext);
            getAccountInfoTask.execute();
        } else {
            ArrayList<String> accountInfos = new ArrayList<String>();
            accountInfos = GioneeCoreAccount.getInstance().getLoginedTns();
            listener.onComplete(accountInfos);
        }
    }

    public void callPhoneAutoLoginPtTask(final Context context, final String appid, final String tn, final String pt,
            final ResultListener resultListener) {
        // Any Exception or Error, including one thrown while creating or starting the task, is
        // printed and swallowed, so in that case this method delivers no callback.
        try {

            // Both branches run the same task; only the non-Amigo branch sets the caller's own
            // package name on it.
            if (isAmigoAccountSupport(context)) {
                CallLoginPtTask task = new CallLoginPtTask(resultListener, context);

                task.execute(appid, tn, pt);

            } else {
                CallLoginPtTask task = new CallLoginPtTask(resultListener, context);
                task.setPackageName(context.getPackageName());
                task.execute(appid, tn, pt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public void callPhoneAutoLoginPtTask(final Context context, final String appid, final String tn, final String pt,
            final String vid, String vty, String vtx, final ResultListener resultListener) {
        try {

            if (isAmigoAccountSupport(context)) {

                // The verification values vid, vty and vtx are passed only when
                // hasGvcLoginInterface holds; otherwise the three-argument form drops them.
                if (hasGvcLoginInterface(context)) {
                    // An empty vid clears vty and vtx; for example vid "" with vty "a" starts the
                    // task with (appid, tn, pt, "", null, null).
                    if (TextUtils.isEmpty(vid)) {
                        vty = null;
                        vtx = null;
                    }
                    CallLoginPtTask task = new CallLoginPtTask(resultListener, context);
                    task.execute(appid, tn, pt, vid, vty, vtx);
                } else {
                    CallLoginPtTask task = new CallLoginPtTask(resultListener, context);
                    task.execute(appid, tn, pt);
                }

            } else {
                if (TextUtils.isEmpty(vid)) {
                    vty = null;
                    vtx = null;
                }

                CallLoginPtTask task = new CallLoginPtTask(resultListener, context);
                task.setPackageName(context.getPackageName());
                task.execute(appid, tn, pt, vid, vty, vtx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

}
