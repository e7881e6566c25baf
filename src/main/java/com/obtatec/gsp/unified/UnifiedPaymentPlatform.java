/*
 * Abstract payment entry point with init and pay. getInstance finds its concrete instance by
 * reflection, by calling a static getInstance(Context) on a class named by full name, so callers
 * depend only on this type.
 */
package com.obtatec.gsp.unified;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.promotion.IPromotion;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.util.GnReflectionTools;

public abstract class UnifiedPaymentPlatform implements IPromotion {
    /**
     * Fully qualified name of the class that supplies the instance through its static
     * getInstance(Context).
     */
    private static final String sPathName = "com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl";

    public static synchronized  UnifiedPaymentPlatform getInstance(final Context context) {
        try {
            return (UnifiedPaymentPlatform) GnReflectionTools.getStaticMethod(sPathName ,"getInstance"
                ,new Class[]{Context.class} ,new Object[]{context});
        } catch (Exception e) {
            // Any failure in the lookup or the call is printed and rethrown as a RuntimeException,
            // so getInstance never returns null from a failed lookup.
            e.printStackTrace();
            throw new RuntimeException("找不到类或者方法com.gionee.gsp.unified.service.UnifiedPaymentPlatformImpl.getInstance(context)");
        }
    }
    /**
     * 初始化方法
     * @param context
     * @param sGnEType
     * @param appKey
     */
    public abstract void init(Context context, GnEType sGnEType, String appKey);

    /**
     * 支付方法
     * @param activity 调用支付接口的Activity
     * @param sOrderInfo 订单
     * @param sUnifiedPayCallback 支付回调接口
     */
    public abstract void pay(Activity activity, Bundle sOrderInfo, UnifiedPayCallback sUnifiedPayCallback);
}
