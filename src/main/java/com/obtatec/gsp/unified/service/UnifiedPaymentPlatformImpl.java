/*
 * Singleton payment platform that chooses how a payment or login is carried out: through the
 * wallet apk, through an H5 web page, or through an install or upgrade step first. pay throttles
 * repeated requests, reads the order JSON from the bundle and sets H5 support from token_id. It
 * then calls unifiedCheck, which answers through one UnifiedCheckCallback branch: onApk builds an
 * order for PayImpl, and onH5 opens PayWebViewActivity. Static state is shared by every caller.
 * The base implementation is set only by getInstance, so getInstance must run before init, pay or
 * login, and setAssetsApkVersionName must run before a check for a bundled apk to be considered.
 */
package com.obtatec.gsp.unified.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.listener.UnifiedCheckCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

/**
 * 金立支付聚合SDK管理类，提供初始化、支付、登录以及统一版本校验接口
 */
public class UnifiedPaymentPlatformImpl extends UnifiedPaymentPlatform {
    /**
     * Lazily created singleton; the constructor does not use its context.
     */
    private static UnifiedPaymentPlatform sGnCommplatform;
    /**
     * Refetched on every getInstance call and used by init, pay, login and unifiedCheck, so
     * calling any of them before getInstance dereferences null.
     */
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    /**
     * Time in milliseconds of the last accepted pay request, shared by all callers; the initial 0
     * makes the first request pass.
     */
    private static long sClickTime = 0;
    /**
     * Read only by unifiedCheck, so setAssetsApkVersionName must be called before a check for the
     * bundled-apk branch to apply.
     */
    private static String sAssetsApkVersionName = "";//表示当前集成的金立钱包apk版本号。如果该值为空字符串，则表示本地assets没有apk

    private UnifiedPaymentPlatformImpl(Context context) {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the base implementation is
     * fetched again with each caller's context.
     */
    public static synchronized UnifiedPaymentPlatform getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new UnifiedPaymentPlatformImpl(context);
        }
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    public static void setAssetsApkVersionName(String assetsApkVersionName) {
        sAssetsApkVersionName = assetsApkVersionName;
    }

    @Override
    public void init(Context context, GnEType type, String apiKey) {
        sGnCommplatformImplForBase.initUnifiedPaymentPlatform(context, type, apiKey);
    }

    @Override
    public void pay(final Activity activity, final Bundle bundlePara, final UnifiedPayCallback callback) {
        // The throttle runs before validation, so even a rejected bundle counts as a request and
        // blocks the next one for 2000 ms.
        if (checkActionTime(callback)) {
            if (GnCommonUtil.isNull(bundlePara)) {
                // Reports the same -10000 code that is used for a missing order_response_info and
                // for parse failures in the routes below.
                callback.onError(new Exception("-10000"));
            } else {
                // Defaults to "" when the key is absent.
                final String orderResponseInfo = bundlePara.getString("order_response_info", "");
                if (GnCommonUtil.isNull(orderResponseInfo)) {
                    callback.onError(new Exception("-10000"));
                } else {
                    boolean isSupportH5;
                    try {
                        // H5 counts as supported only if the JSON parses and token_id passes the
                        // isNull check; any failure, including malformed JSON, is only logged and
                        // sets the flag to false without failing the payment.
                        String tokenId = new JSONObject(orderResponseInfo).optString("token_id");
                        if (GnCommonUtil.isNull(tokenId)) {
                            throw new Exception("tokenId is null");
                        }
                        isSupportH5 = true;
                    } catch (Exception e) {
                        isSupportH5 = false;
                        GnLogUtil.w("", "下单接口不支持h5支付:" + e + ",下单数据：" + orderResponseInfo);
                    }

                    //提供h5和apk的统一版本校验
                    unifiedCheck(activity, isSupportH5, "3.0.9.a", new UnifiedCheckCallback() {
                        @Override
                        public void onError(Exception e) {
                            // Version-check failures go straight to the caller's callback, and the
                            // route callbacks below also report their own parse failures as
                            // -10000.
                            callback.onError(e);
                        }

                        @Override
                        public void onApk() {
                            //拿到订单号，创建order，调用PayImpl的pay接口进行支付
                            try {
                                // The order is parsed again here; getString throws if out_order_no
                                // or submit_time is missing, and the catch turns that into -10000.
                                JSONObject jo = new JSONObject(orderResponseInfo);
                                String outOrderNo = jo.getString("out_order_no");
                                String submitTime = jo.getString("submit_time");
                                GnOrderInfo gnOrderInfo = new GnOrderInfo(outOrderNo, submitTime);
                                String orderInfo = gnOrderInfo.getOrderInfo();
                                PayCallback myPayCallback = new PayCallback() {
                                    @Override
                                    public void onError(Exception e) {
                                        callback.onError(e);
                                    }

                                    @Override
                                    public void payEnd(String payStatus) {
                                        // Only the status "9000" counts as success; any other
                                        // status string is passed back as the exception message.
                                        if ("9000".equals(payStatus)) {
                                            callback.onSuccess();
                                        } else {
                                            callback.onError(new Exception(payStatus));
                                        }
                                    }
                                };
                                // Picks the PayImpl mode from the installed app version: for
                                // example 4.0.3.a gives mode 1, while 4.0.4.a or later gives mode
                                // 8.
                                String minPayVersion = GnCommonUtil.getVersionName(activity, "com.obtatec.gsp");
                                // Numeric parts are compared as numbers. An empty version
                                // name from getVersionName sorts below and selects mode 1.
                                if (GnCommonUtil.compareVersion(minPayVersion, "4.0.4.a") < 0) {
                                    ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, bundlePara, myPayCallback,
                                            1);
                                } else {
                                    ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, bundlePara, myPayCallback,
                                            8);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError(new Exception("-10000"));
                            }
                        }

                        @Override
                        public void onH5() {
                            //拿到tokenId，走h5支付
                            try {
                                JSONObject jo = new JSONObject(orderResponseInfo);
                                // Unlike the check in pay, which uses optString, getString throws
                                // when token_id is absent, and the catch then reports -10000.
                                String tokenId = jo.getString("token_id");
                                if (GnCommonUtil.isNull(tokenId)) {
                                    throw new Exception("tokenId is null");
                                }
                                PayWebViewActivity.startPayWebViewActivity(activity, tokenId, "pay");
                                PayWebViewActivity.setUnifiedPayCallback(callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError(new Exception("-10000"));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 重复请求校验，同一时间内只能一次请求.
     */
    private boolean checkActionTime(UnifiedPayCallback callback) {
        // Example: a request accepted at t=0 rejects one at 1500 ms with -10001, leaving
        // sClickTime at 0, and accepts one at 2000 ms because the test is strictly less than.
        boolean isPass = false;
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - sClickTime;
        if (duration < 2000L) {
            GnLogUtil.i("2000毫秒之内重复请求支付，忽略请求");
            callback.onError(new Exception("-10001"));
        } else {
            sClickTime = System.currentTimeMillis();
            isPass = true;
        }
        return isPass;
    }

    public void loginAccount(final Activity activity, final int requestCode,
            final boolean isAutoLogin, final IGnUiListener callback) {
        // Passes false for H5 support and does not override onH5, so login continues only through
        // onApk or ends in onError.
        unifiedCheck(activity, false, "3.0.9.a", new UnifiedCheckCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onApk() {
                // Calls the non-checking login because unifiedCheck has already resolved the
                // version.
                sGnCommplatformImplForBase.loginAccountNotCheck(activity, requestCode, isAutoLogin, callback);
            }
        });
    }

    /**
     * 应用接入UnifiedPaymentPlatform sdk使用的版本校验接口。
     * 根据金立钱包apk版本，决定走apk流程、h5流程或者升级安装流程
     *
     * @param activity
     * @param isSupportH5            下单数据是否支持h5支付
     * @param supportMiniVersionName 表示当前接入sdk需要金立钱包的最低版本，小于该apk版本的客户端不支持sdk下单
     * @param unifiedCheckCallback   检验结果的回调接口
     */
    public void unifiedCheck(final Activity activity, boolean isSupportH5, String supportMiniVersionName, final UnifiedCheckCallback unifiedCheckCallback) {
        //assets有apk，按当前接口声明版本集成apk为基准来判断apk逻辑
        String currentVersionName = GnCommonUtil.getVersionName(activity, "com.obtatec.gsp");
        // First branch: a bundled apk whose version is at least the minimum takes priority and
        // returns early, skipping the installed-version test; a version equal to the minimum
        // qualifies because the test is >= 0.
        if (GnCommonUtil.isNotNull(sAssetsApkVersionName)) {
            if (GnCommonUtil.compareVersion(sAssetsApkVersionName, supportMiniVersionName) >= 0) {
                GnLogUtil.w("apk有集成金立钱包apk，优先走集成逻辑");
                GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, unifiedCheckCallback, sGnCommplatformImplForBase) {

                    @Override
                    public void onComplete() {
                        // onApk fires only when the base check finishes through this listener's
                        // onComplete.
                        unifiedCheckCallback.onApk();
                    }
                };
                sGnCommplatformImplForBase.check(activity, installCallback);
                return;
            } else {
                // A bundled version below the minimum is ignored and control falls through to the
                // installed-app checks.
                GnLogUtil.w("apk有集成金立钱包apk，但是版本小于当前接口的要求，忽略集成apk");
            }
        }
        // Reached when no bundled apk is set or the bundled one is too old; the order is then
        // installed app, then H5, then server, so an order that has a token_id still uses the apk
        // when the installed version is high enough.
        GnLogUtil.w("apk没有集成金立钱包apk，走接口依赖版本校验");

        // Version comparison, so a missing app reported as an empty name always falls below the
        // minimum.
        if (GnCommonUtil.compareVersion(currentVersionName, supportMiniVersionName) >= 0) {//本地是否有达到要求的apk
            GnLogUtil.w("本地apk支持");
            unifiedCheckCallback.onApk();
        } else if (isSupportH5) {
            GnLogUtil.w("h5支持");
            //apk不支持，h5支持，拉起h5支付
            unifiedCheckCallback.onH5();
        } else {
            // Reached only when neither the installed app nor H5 can serve the request; the server
            // is asked whether a version meeting the minimum exists.
            GnLogUtil.w("检查服务是否有新版本");
            //apk和h5都不支持，开始检查服务器版本
            sGnCommplatformImplForBase.checkServerNewVersion(activity, supportMiniVersionName, new CheckServerNewVersionCallback() {
                @Override
                public void onNoNewVersion() {
                    //提示用户下载apk
                    PayWebViewActivity.startPayWebViewActivity(activity, "", "download_apk");
                    // Opens the download page with an empty token and still reports onError, so
                    // the caller's flow ends in failure while the user is prompted.
                    unifiedCheckCallback.onError(new Exception("请先下载安装Amigo_Play"));
                    GnLogUtil.w("请先下载安装Amigo_Play");
                }

                @Override
                public void onHasNewVersion() {
                    //走应用升级流程
                    GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, unifiedCheckCallback, sGnCommplatformImplForBase) {

                        @Override
                        public void onComplete() {
                            GnLogUtil.w("应用升级服务器下载安装成功");
                            unifiedCheckCallback.onApk();
                        }
                    };
                    // Runs the same install check as the bundled branch; onApk runs only after the
                    // upgrade completes.
                    sGnCommplatformImplForBase.check(activity, installCallback);
                }
            });
        }
    }
}
