/*
 * Thin facade over the payment-related entry points: every public method forwards its arguments
 * unchanged to a GnCommplatformImplForBase delegate held in a static field. getInstance sets that
 * delegate, so it must run before any other method. Otherwise those calls dereference a null
 * field. The facade itself is a lazily created singleton.
 */
package com.obtatec.gsp.epay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;

public class GnCommplatformForEPay {
    private static GnCommplatformForEPay sGnCommplatform;
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    private static Context sContext;

    private GnCommplatformForEPay(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The facade is created once, but the delegate is fetched again on every call, using that
     * call's context.
     */
    public synchronized static GnCommplatformForEPay getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForEPay(context);
        }
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }

    /**
     * 初始化api
     *
     * @param context    应用程序环境
     * @param eType      是否为单机应用
     * @param apiKey
     */
    public void init(Context context, GnEType eType, String apiKey) {
        sGnCommplatformImplForBase.init(context, eType, apiKey);
    }

    /**
     * Returns the delegate's answer unchanged.
     */
    public boolean checkInstanllState(final Activity activity) {
        return sGnCommplatformImplForBase.checkInstanllState(activity);
    }

    /**
     * This and the following start methods pass the activity, listener and bundle straight through
     * without checks.
     */
    public void startMyBankCardActivity(final Activity activity, final IGnCommonListener gnCommonListener, Bundle bundlePara) {
        sGnCommplatformImplForBase.startMyBankCardActivity(activity, gnCommonListener, bundlePara);
    }

    public void startSetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, Bundle bundlePara) {
        sGnCommplatformImplForBase.startSetPaymentPassword(activity, gnCommonListener, bundlePara);
    }

    public void startForgetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, Bundle bundlePara) {
        sGnCommplatformImplForBase.startForgetPaymentPassword(activity, gnCommonListener, bundlePara);
    }
}
