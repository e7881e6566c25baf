/*
 * Acts as a singleton front end over the shared GnCommplatformImplForBase for standalone billing
 * driven by trade data. init initializes the base and stores the RSA private key statically.
 * createOrder passes that key to the base's trade-data order call, and pay sends an order string
 * through a lazily created AmigoPayer with no extra Bundle. Installs, login and activity results
 * go to the base unchanged. getInstance must run first because it sets the base reference every
 * method reads, and init must succeed before createOrder for the key to be non-empty.
 */
package com.obtatec.gsp.standalone.tradedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 独立计费支付Api。调用前先调用init进行sdk初始化
 *  
 */
public class GnCommplatformForStandaloneByTradeData {
    private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";
    private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";
    private static GnCommplatformForStandaloneByTradeData sGnCommplatform = null;
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    /**
     * Set to the application context, so the singleton keeps no Activity alive.
     */
    private static Context sContext;
    private AmigoPayer ap;
    /**
     * Empty until init succeeds; createOrder passes whatever value it holds at call time.
     */
    public static String sRsaPrivate = "";
    private GnCommplatformForStandaloneByTradeData(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized GnCommplatformForStandaloneByTradeData getInstance(final Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForStandaloneByTradeData(context);
        }
        // Reassigned on every call, even when the singleton already exists, so the latest context
        // decides which base instance is used.
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    /**
     * 尽可能的放在Application中就调用init方法
     * @param context
     * 传入Application
     * @param type
     * 联运平台类标，详情看GnEType类
     * @param apiKey
     * 你申请的应用的appKey，即appid
     * @param rsaPrivate
     * 传递该应用的私钥，不能为空
     */
    public void init(Context context, GnEType type, String apiKey, String rsaPrivate) {
        // The base is initialized before the key is validated, so a null or empty rsaPrivate
        // throws after the base init and leaves sRsaPrivate unchanged.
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

        // Combines all non-empty component lists from the base into one list. Each entry copies
        // the component's APK and records its package name, current version and copied file path,
        // so an empty array returns an empty list.
        List<GnInstanllPackageInfo> resultList = new ArrayList<GnInstanllPackageInfo>();
        // 获取需要安装的配置项结合
        List<GnComponentConfigData>[] componentConfigDataListArray = sGnCommplatformImplForBase
                .getGnComponentConfigDataList(activity);
        for (List<GnComponentConfigData> tempList : componentConfigDataListArray) {
            if (tempList.size() != 0) {
                for (GnComponentConfigData gnComponentConfigData : tempList) {
                    String packageName = gnComponentConfigData.packageName;
                    String versionName = gnComponentConfigData.currentVersion;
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

    public void createOrder(final Activity activity,
            final IGnCreateOrderByTradeDataListener gnCreateOrderByTradeDataListener) {
        // Uses the trade-data variant of the base call, signed with the stored key; the listener
        // receives the result.
        sGnCommplatformImplForBase.createOrderForStandaloneByTradeData(activity, sRsaPrivate,
                gnCreateOrderByTradeDataListener);
    }

    /**
     * 支付接口
     * @param activity 调用支付接口的Activity
     * @param orderInfo 支付订单
     * @param myPayCallback 支付回调接口
     */
    public void pay(Activity activity, String orderInfo, final AmigoPayer.MyPayCallback myPayCallback) {
        // One payer per facade instance is kept across calls, and setActivity points it at the
        // caller on each call.
        if (ap == null) {
            ap = new AmigoPayer(activity);
        }
        // Set on every call before pay; the custom-channel facade sets 3 on its payer instead.
        ap.mGspFlag = 7;
        ap.setActivity(activity);
        // Takes the order as a string with no channel Bundle, unlike the custom-channel pay.
        ap.pay(orderInfo, myPayCallback);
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
        // Must be called from the host Activity's onActivityResult so the base can finish flows
        // that loginAccount started.
        sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }
}
