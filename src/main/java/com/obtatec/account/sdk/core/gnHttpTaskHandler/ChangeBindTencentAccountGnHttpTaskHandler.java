/*
 * Completes a change of binding to a QQ account. After the base processing it saves the response
 * as QQ-sourced account info, may show a first-login notification and saves the QQ openid from the
 * request. It then sets the application's SNS type to "qq" and its status to LOGIN. Success and
 * failure codes are 441 and 440.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindTencentAccountHttpParVo;

public class ChangeBindTencentAccountGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "GetSMSInfoGnHttpTaskHandler";

	public ChangeBindTencentAccountGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// A failure at any step skips the later ones, so the status becomes LOGIN only when every
		// earlier step succeeded; the exception becomes an unknown-error bundle entry.
		try {
			ChangeBindTencentAccountHttpParVo parVo = (ChangeBindTencentAccountHttpParVo)httpParVo;
			ResponseUtil.saveResponseInfo(true,parVo.getU(),mResponseContent,ResponseSourceTpye.QQ);
			GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
			// 保存QQ openid
			GnSDKCommonUtils.saveQQOpenId(parVo.getSid());
			GNAccountSDKApplication.getInstance().setmSNSType("qq");
			GNAccountSDKApplication.getInstance().setStatus(AccountStatus.LOGIN);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
	}

	@Override
	public int getSuccessCode() {
		return 441;
	}

	@Override
	public int getFailCode() {
		return 440;
	}

}
