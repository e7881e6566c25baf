/*
 * Handles a successful bind-phone-number response. After the base processing, it records the bind
 * result for statistics. It then broadcasts the bound number and the current user id so other
 * components can react. Success and failure codes are 401 and 400.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoCodeHttpParVo;

public class BindMobileNoCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private final static String TAG = "BindMobileNoCodeGnHttpTaskHandler";

    private static final String BIND_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.bindMobileSucess";

    public BindMobileNoCodeGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public int getSuccessCode() {
        return 401;
    }

    /**
     * Builds the broadcast from the request's number (tn) and the user id held by the application
     * singleton, and sends it with no receiver permission.
     */
    private void bindChangeMobileBroadCast(BindMobileNoCodeHttpParVo parVo) {
        Intent intent = new Intent();
        intent.setAction(BIND_MOBILE_SUCESS_BROADCAST_ACTION);
        intent.putExtra("tn", parVo.getTn());
        intent.putExtra("u", GNAccountSDKApplication.getInstance().getUser_id());
        GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
    }
    @Override
    public void handleResponseSuccess() throws Throwable, Exception {
        super.handleResponseSuccess();
        // The cast assumes the command carried a BindMobileNoCodeHttpParVo; any other type throws
        // ClassCastException.
        BindMobileNoCodeHttpParVo bindMobileNoCodeHttpParVo = (BindMobileNoCodeHttpParVo) httpParVo;
        StaticsAssistant.getInstance().submitBindPhoneResult(bindMobileNoCodeHttpParVo.getTn());
        bindChangeMobileBroadCast(bindMobileNoCodeHttpParVo);
    }
    @Override
    public int getFailCode() {
        return 400;
    }

}
