/*
 * Acts as a singleton front end that wraps the shared GnCommplatformImplForBase for custom-channel
 * standalone billing. init passes the platform type and app key to the base and keeps the RSA
 * private key in a static field, which createOrder later hands to the base. pay drives a lazily
 * created AmigoPayer, passing the channel and user ID in a Bundle. Component checks, installs,
 * login and activity results go to the base unchanged. Call getInstance first, because it sets the
 * static base reference that every other method reads, and call init before createOrder so the key
 * is not the empty default.
 */
package com.obtatec.gsp.standalone.customchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GnCommplatformForCustomChannelStandalone {
    /**
     * Bundle keys under which pay passes the custom channel name and the user ID to
     * AmigoPayer.pay.
     */
    private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";
    private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";
    private static GnCommplatformForCustomChannelStandalone sGnCommplatform = null;
    /**
     * Static and reassigned on every getInstance call, so each later method uses the base returned
     * for the most recent context.
     */
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    private static Context sContext;
    /**
     * Created on the first pay call and reused after that; pay rebinds it to the current Activity
     * each time.
     */
    private AmigoPayer ap;
    /**
     * 应用的RSA私钥，创建订单时使用
     */
    public static String sRsaPrivate = "";

    private GnCommplatformForCustomChannelStandalone(Context context) {
        // Stores the application context rather than the given one, so the singleton does not hold
        // on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static synchronized GnCommplatformForCustomChannelStandalone getInstance(final Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForCustomChannelStandalone(context);
        }
        // Runs even when the singleton already exists, so the base reference is set before any
        // instance method uses it.
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    /**
     * 
     * @param context
     * @param type
     * 必须传递联运平台参数，详看GnEType类
     * @param apiKey
     * 传递该应用的appKey，即appid
     * @param rsaPrivate
     * 传递该应用的私钥，不能为空
     */
    public void init(Context context, GnEType type, String apiKey, String rsaPrivate) {
        // The base is initialized before the key is checked, so an empty rsaPrivate leaves the
        // base initialized, throws, and keeps the previous sRsaPrivate.
        sGnCommplatformImplForBase.init(context, type, apiKey);

        if (GnCommonUtil.isNull(rsaPrivate)) {
            throw new RuntimeException("rsaPrivate为空");
        }
        sRsaPrivate = rsaPrivate;
    }

    /**
     * 判断组件安装状态，供客户端调，详情查看GnCommplatformImplForBase类
     * @param activity
     * @return 组件是否安装状态
     */
    public boolean checkInstanllState(Activity activity) {
        return sGnCommplatformImplForBase.checkInstanllState(activity);
    }

    /**
     * 返回需要安装的插件与其所对应的安装包名
     * @param activity
     */
    public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {

        // Flattens the array of component lists into one list. Each component's APK is copied
        // through GnCommonUtil.copyApk and recorded with its package name, current version and the
        // copied file's absolute path. Empty lists add nothing, and an empty array gives an empty
        // result.
        List<GnInstanllPackageInfo> resultList = new ArrayList<GnInstanllPackageInfo>();
        // 获取需要安装的配置项结合
        List<GnComponentConfigData>[] componentConfigDataListArray = sGnCommplatformImplForBase
                .getGnComponentConfigDataList(activity);
        for (List<GnComponentConfigData> tempList : componentConfigDataListArray) {
            if (tempList.size() != 0) {
                for (GnComponentConfigData gnComponentConfigData : tempList) {
                    String packageName = gnComponentConfigData.packageName;
                    String versionName = gnComponentConfigData.currentVersion;
                    // The copy runs for every listed component on each call to this method.
                    File file = GnCommonUtil.copyApk(activity, gnComponentConfigData);
                    String filePath = file.getAbsolutePath();
                    GnInstanllPackageInfo gnInstanllPackageInfo = new GnInstanllPackageInfo(packageName, versionName,
                            filePath);
                    resultList.add(gnInstanllPackageInfo);
                }
            }
        }
        return resultList;
    }

    /**
     * 安装组件。详情看GnCommplatformImplForBase类
     * @param activity
     * @param gnInstallListener
     * 下载安装回调
     * @param isAutoInstall
     */
    public void install(Activity activity, IGnInstallListener gnInstallListener, boolean isAutoInstall) {
        sGnCommplatformImplForBase.install(activity, gnInstallListener, isAutoInstall);
    }

    /**
     * 创建订单接口。调用前必须调用好了init(Context context，GnEType type，String apiKey，String rsaPrivate)，
     * 否则在创建订单过程中使用的私钥会为空。详情查看GnCommplatformImplForBase类
     * @param activity
     * @param order
     * 创建订单参数类
     * @param gnCreateOrderListener
     * 创建订单回调接口
     */
    public void createOrder(final Activity activity, final CreateOrderForStandalone order,
            final IGnCreateOrderListener gnCreateOrderListener) {
        // Sends the key stored by init; before a successful init this is the empty string.
        sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate, gnCreateOrderListener);
    }

    /**
     * 支付接口
     * @param activity 调用支付接口的Activity
     * @param orderInfo
     * 订单信息
     * @param myPayCallback
     * 支付结果回调接口
     * @param customChannel 该订单的自定义渠道标识，不能为空
     * @param cpUserId 该订单的用户ID
     */
    public void pay(Activity activity, GnOrderInfo orderInfo, final AmigoPayer.MyPayCallback myPayCallback,
            GnECustomChannel customChannel, String cpUserId) {
        if (ap == null) {
            ap = new AmigoPayer(activity);
        }

        // The flag is set on every call before paying; the trade-data facade sets 7 on its own
        // payer.
        ap.mGspFlag = 3;
        ap.setActivity(activity);

        Bundle bundlePara = new Bundle();
        // The check comes after the payer is created and bound, so a null channel still leaves ap
        // bound to this activity but throws before any payment starts.
        if (GnCommonUtil.isNull(customChannel)) {
            // 指定渠道型独立计费，必须指定客户使用的渠道
            throw new RuntimeException("customChannel为空");
        }
        bundlePara.putString(INTENT_EXTRA_CUSTOM_CHANNEL, customChannel.toString());
        // cpUserId is not checked and goes into the Bundle as given, including null.
        bundlePara.putString(INTENT_EXTRA_CP_USER_ID, cpUserId);

        ap.pay(orderInfo, myPayCallback, bundlePara);
    }

    /**
     * 登录接口。详情查看GnCommplatformImplForBase类
     * @param activity
     * @param requestCode
     * @param isAutoLogin 是否自动登录
     * @param gnUiListener
     */
    public void loginAccount(Activity activity, int requestCode, boolean isAutoLogin, IGnUiListener gnUiListener) {
        sGnCommplatformImplForBase.loginAccount(activity, requestCode, isAutoLogin, gnUiListener);
    }

    /***
     * 告知AccountSDK onActivityResult 事件。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result straight to the base so it can finish a flow started with a request
        // code, such as loginAccount.
        sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }
}
