/*
 * A singleton created on first use. It logs each payment request, then forwards the order string,
 * optional extras, type and callback to Wallet.pay, which reports the result through PayCallback.
 */
package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.gsp.Wallet;

/**
 * 支付：把订单交给金立钱包，钱包通过 PayCallback 返回支付结果
 */
public class PayImpl implements IPay {

    private static PayImpl sInstance;

    private PayImpl() {
    }

    /**
     * The declared return type is IPay, which has no methods, so callers must cast to PayImpl to
     * reach pay.
     */
    public static synchronized IPay getInstance() {
        if (sInstance == null) {
            sInstance = new PayImpl();
        }
        return sInstance;
    }

    /**
     * @param type 支付类型（AmigoPayer.mGspFlag，或聚合支付的 1/8）
     */
    public void pay(Activity activity, String orderInfo, PayCallback payCallback, int type) {
        pay(activity, orderInfo, null, payCallback, type);
    }

    public void pay(Activity activity, String orderInfo, Bundle extras, PayCallback payCallback, int type) {
        GnLogUtil.i("支付类型:" + type + ",订单:" + orderInfo);
        Wallet.pay(activity, orderInfo, extras, type, payCallback);
    }
}
