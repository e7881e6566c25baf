/*
 * Completes a change of binding to a Weibo account. It saves the response as Weibo-sourced account
 * info, stores the Weibo tokens, may show a first-login notification and broadcasts a Weibo login.
 * Codes are 371 and 370.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.itf.vo.SinaWeiboInfoVo;

public class ChangeBindWeiboAccountGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "LoginGnHttpTaskHandler";

	public ChangeBindWeiboAccountGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// Exceptions from these steps are caught and turned into a generic unknown-error bundle
		// entry, so the handler itself still returns normally.
		try {
			ChangeBindWeiboAccountHttpParVo parVo = (ChangeBindWeiboAccountHttpParVo) httpParVo;
			ResponseUtil.saveResponseInfo(true, parVo.getU(), mResponseContent, ResponseSourceTpye.WEIBO);
			// Two separate SinaWeiboInfoVo objects are built from the same request fields, one for
			// storage and one for the broadcast, each with a null last argument.
			GnSDKCommonUtils.saveSinaWeiboIntentInfo(new SinaWeiboInfoVo(parVo.getSid(), parVo.getAccess_token(),
					parVo.getRefresh_token(), parVo.getExpires_in(), null));
			GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
			GnSDKCommonUtils.sendWeiBoLoginBroadcast(new SinaWeiboInfoVo(parVo.getSid(), parVo.getAccess_token(),
					parVo.getRefresh_token(), parVo.getExpires_in(), null));
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
	}

	@Override
	public int getSuccessCode() {
		return 371;
	}

	@Override
	public int getFailCode() {
		return 370;
	}

}
