/*
 * Lazily created singleton GnCommplatform whose only working method forwards onActivityResult to
 * GamePlayByTradeData. loginAccount, init and setFloatingBoxOriginPosition do nothing, and
 * checkLocalEnvironment returns false. The constructor fills the static sGamePlatformInner, so
 * getInstance must run before onActivityResult can reach the inner platform.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * @ClassName: GnCommplatformImpl
 */
public class GnCommplatformImpl extends GnCommplatform {

    private static final String TAG = "GnCommplatformImpl";

    private static GnCommplatformImpl sGnCommplatformImpl = null;

    private static GamePlayByTradeData sGamePlatformInner = null;

    private GnCommplatformImpl(Context context) {

        sGamePlatformInner = GamePlayByTradeData.getInstance();
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context is ignored by the
     * constructor.
     */
    public static synchronized GnCommplatform getInstance(Context context) {
        if (sGnCommplatformImpl == null) {
            sGnCommplatformImpl = new GnCommplatformImpl(context);
        }
        return sGnCommplatformImpl;
    }

    @Override
    public void loginAccount(Activity activity,int requestCode,boolean flag,IGnUiListener listener) {

    }

    @Override
    public void init(Context context, GnEType requestCode, String key) {

    }

    /**
     * 该方法已废弃，默认返回false. 为兼容老接口.
     */
    @Deprecated
    @Override
    public boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener gnBaseInstallListener) {
        return false;
    }

    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel gnEFloatingBoxPositionModel) {

    }

    @Deprecated
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any exception from the forward, including a null sGamePlatformInner, is logged and
            // swallowed rather than passed to the caller.
            sGamePlatformInner.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }
}
