package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.pay.IPay;
import com.obtatec.gsp.service.promotion.IPromotion;
import com.obtatec.gsp.util.GnReflectionTools;

/**
 * 交易平台
 * 此系统提供操作-交易功能API接口
 * 
 */
public abstract class GnCommplatform implements IPay, IAccount, IPromotion {

	/**
	 * 单例实例(通过反射调用com.gionee.gsp.service.GnCommplatformImpl.getInstance(context)获取，找不到时抛出异常)
	 * @param context
	 * @return
	 */
	public synchronized static GnCommplatform getInstance(Context context) {
		// Name and method are kept as constants so the error message reports exactly what was
		// searched for.
		final String className = "com.obtatec.gsp.service.GnCommplatformImpl";
		final String methodName = "getInstance";
		Class<?>[] types = { Context.class };
		Object[] args = { context };
		try {
			// The implementation class is looked up by name at run time, so it must keep this
			// exact name and a public static getInstance(Context); renaming it only fails here,
			// not at compile time.
			return (GnCommplatform) GnReflectionTools.getStaticMethod(className, methodName, types, args);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup or invocation failure, including one thrown inside the implementation's
			// getInstance, surfaces as this unchecked exception, so callers get no null to test
			// for.
			throw new RuntimeException("找不到类或者方法" + className + "." + methodName + "(context)");
		}
	}
	
	/**
	 * 初始化（开发者开始用SDK服务，必须调用此接口。）
	 * 
	 * @param context
	 *        当前上下文环境
	 * @param gnEType
	 *        接入类型，见GnEType
	 * @param APPID
	 *        接入平台时候提供APPId
	 */
	public abstract void init(final Context context, final GnEType gnEType, final String APPID);

	/**
	 * 判断手机是否安装了中间件引擎服务
	 * 
	 * @param activity
	 *        当前上下文环境
	 * @param GnBaseInstallListener
	 *        安装结果回调函数
	 * 
	 * @return True 中间件安装服务已经安装 False 未检测到服务
	 */
	@Deprecated
	public abstract boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener GnBaseInstallListener);

	
	/**
	 * 用户横竖屏切换浮标时记录浮标原始位置
	 * @param model
	 */
	public abstract void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel model);
	
	
	
	/**
	 * 接受到activity的onActivityResult回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Deprecated
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
