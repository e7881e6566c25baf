package com.obtatec.gsp;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

/**
 * 支付入口：把订单交给 GnCommplatformImplForBase.pay，由它做插件检查后交给钱包
 */
public class AmigoPayer {

    /**
     * 支付类型，由调用方在每次支付前设置（2 独立计费，3 指定渠道，7 透传数据）
     */
    public int mGspFlag;

    private Activity mActivity;

    /**
     * The callback of the payment the wallet has not answered yet, or null.
     */
    private MyPayCallback mPendingCallback;

    public AmigoPayer(Activity activity) {
        mActivity = activity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void pay(GnOrderInfo gnOrderInfo, MyPayCallback myPayCallback) {
        pay(gnOrderInfo.getOrderInfo(), myPayCallback);
    }

    public void pay(GnOrderInfo gnOrderInfo, MyPayCallback myPayCallback, Bundle bundlePara) {
        mPendingCallback = myPayCallback;
        getPlatform().pay(mActivity, gnOrderInfo.getOrderInfo(), bundlePara, myPayCallback, mGspFlag);
    }

    public void pay(String orderInfo, MyPayCallback myPayCallback) {
        mPendingCallback = myPayCallback;
        getPlatform().pay(mActivity, orderInfo, myPayCallback, mGspFlag);
    }

    /**
     * 当activity对外的onResume()方法调用时触发
     */
    public void onResume() {
        if (mPendingCallback != null) {
            GnLogUtil.i("支付结果等待钱包返回, mGspFlag:" + mGspFlag);
        }
    }

    private GnCommplatformImplForBase getPlatform() {
        return (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(mActivity);
    }

    /**
     * 支付结果回调；子类覆盖时先调用 super
     */
    public class MyPayCallback implements PayCallback {

        @Override
        public void payEnd(String payStatus) {
            GnLogUtil.i("支付结果:" + payStatus);
            mPendingCallback = null;
        }

        @Override
        public void onError(Exception e) {
            GnLogUtil.e("支付异常:" + e);
            mPendingCallback = null;
        }
    }
}
