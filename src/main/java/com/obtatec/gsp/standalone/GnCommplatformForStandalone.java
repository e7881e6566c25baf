/*
 * Exposes a static facade for standalone apps, mostly forwarding to the shared
 * GnCommplatformImplForBase instance. getInstance creates the single facade and refreshes the
 * static base reference, so it must run before any instance method. init configures the base and
 * stores the key that createOrder later forwards. Payment goes through an AmigoPayer created
 * lazily by pay, and onResume forwards to it only after pay has run.
 */
package com.obtatec.gsp.standalone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GnCommplatformForStandalone {
    private static GnCommplatformForStandalone sGnCommplatform;
    /**
     * Reassigned on every getInstance call, and all forwarding methods read it.
     */
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;


    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private static Context sContext;

    private AmigoPayer mAmigoPayer;
    /**
     * Set by init and passed to createOrder; it is public and static, so every caller shares one
     * value and the last init call wins.
     */
    public static String sRsaPrivate = "";

    private GnCommplatformForStandalone(Context context) {
        super();
        sContext = context.getApplicationContext();
    }

    /**
     * 获取 GnCommplatform实例
     */
    public static synchronized GnCommplatformForStandalone getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForStandalone(context);
        }
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }


    /**
     * 初始化
     *
     * @param gnEType     产品类型
     * @param apiKey
     * @param rsaPrivate 传入私钥
     */
    public void init(Context context, GnEType gnEType, String apiKey,String rsaPrivate) {
        // The base init runs before the key is stored, so if it throws, sRsaPrivate keeps its
        // earlier value.
        sGnCommplatformImplForBase.init(context, gnEType, apiKey);   
        sRsaPrivate=rsaPrivate;
    }

    /**
     * 检查当前组件安装状态
     *
     * @param activity 调用Activity
     * @return 正确返回true, 错误false
     */
    public boolean checkInstanllState(Activity activity) {
    	return sGnCommplatformImplForBase.checkInstanllState(activity);
    }
    
    /**
     * 拷贝组件包并返回安装包信息列表
     * @param activity
     * @return  安装包信息列表
     */
    public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {
    	List<GnInstanllPackageInfo> list=new ArrayList<GnInstanllPackageInfo>();
    	List<GnComponentConfigData>[] listData=sGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
    	for (List<GnComponentConfigData> dataList : listData) {
    		if (dataList.size() == 0) {
				continue;
			}
    		for (GnComponentConfigData gnComponentConfigData : dataList) {
    			String packageName = gnComponentConfigData.packageName;
    	    	String versionName = gnComponentConfigData.currentVersion;
    	    	File file=GnCommonUtil.copyApk(activity,gnComponentConfigData);
    			String filePath = file.getAbsolutePath();
    			GnInstanllPackageInfo gnInstanllPackageInfo=new GnInstanllPackageInfo(packageName, versionName, filePath);
    			list.add(gnInstanllPackageInfo);
    		}
    		
		}
    	return list;
    }
    
   /**
    * 检查组件更新
    * @param activity 调用者Actiivity
    */
    public void checkUpdate(Activity activity,final IGnCheckUpdateListener gnCheckUpdateListener) {
    	sGnCommplatformImplForBase.checkUpdate(activity, gnCheckUpdateListener);
    }
    /**
     * 组件下载
     * @param activity 调用者Actiivity
     */
    public void download(Activity activity,final IGnDownloadListener gnDownloadListener) {
    	sGnCommplatformImplForBase.download(activity, gnDownloadListener);
    }
   
    /**
     * 组件安装
     * @param activity 调用者Actiivity
     */
    public void install(Activity activity,final IGnInstallListener gnInstallListener,boolean downloadFailAlert) {
    	sGnCommplatformImplForBase.install(activity, gnInstallListener, downloadFailAlert);
    }
    
    /**
     * 购买道具请求服务器为游戏创建订单接口
     * @param gnOrderEntity 订单信息
     * @param gnCreateOrderListener 回调函数  
     *
     */
    public void createOrder(Activity activity,CreateOrderForStandalone gnOrderEntity,final IGnCreateOrderListener gnCreateOrderListener) {
    	// Forwards the activity, the key stored by init and the listener to the base createOrder.
    	sGnCommplatformImplForBase.createOrder(activity,sRsaPrivate, gnCreateOrderListener);
    }
    
    /**
     * 当activity对外的onResume()方法调用时触发
     */
    public void onResume() {
        // Does nothing until pay has created the payer.
        if (mAmigoPayer != null) {
            mAmigoPayer.onResume();
        }
    }
    /**支付接口
     * @param activity     
     * @param gnOrderInfo 订单详情列表类
 	 * @param myPayCallback 回调函数
 	 *             
     */
    public void pay(Activity activity,GnOrderInfo gnOrderInfo,AmigoPayer.MyPayCallback myPayCallback) {
    	 // The payer is created once and reused; setActivity below points it at the current caller
    	 // on every call.
    	 if (mAmigoPayer == null) {
             mAmigoPayer = new AmigoPayer(activity);
         }
         // Set to 2 on every call, just before setActivity and pay.
         mAmigoPayer.mGspFlag = 2;
         mAmigoPayer.setActivity(activity);
         mAmigoPayer.pay(gnOrderInfo, myPayCallback);
    }

    
    /**登陆账号
     * @param activity     
     * @param requestCode 若需要使用升级我的账号功能，requestCode必须唯一设置
	 * @param gnUiListener 账号sdk回调UI变化
	 *             
     */
    public void loginAccount(Activity activity,int requestCode ,
    		boolean autoLogin ,final  IGnUiListener gnUiListener ) {
    	// The result arrives in the caller's onActivityResult, which has to forward it through
    	// onActivityResult below.
    	sGnCommplatformImplForBase.loginAccount(activity, requestCode, autoLogin, gnUiListener);
    }

    /**
     * 将接口从外部onActivityResult()方法调用过来,达到处理网络访问后的UI更新
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Forwards unchanged; the base instance decides what each request code means.
    	sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }

}
