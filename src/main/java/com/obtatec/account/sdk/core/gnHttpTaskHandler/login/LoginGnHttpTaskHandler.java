/*
 * On success, reads the account id u and, when the reply lacks a pass key, adds one built from u
 * and the typed password. It then stores the reply under the parameter's host flag and returns 1.
 * The app sign-in subclass inherits all of this. A refusal returns r as the result, and for 1011
 * the bundle's "info" gets the wrong-password text that the sign-in screen shows.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.BaseBase64VerifyPasswordHttpParVo;

/**
 * Password sign-in of an account (LoginHttpParVo; GSPLoginGnHttpTaskHandler signs into an app). The reply's account (and player, under "ply") is stored
 * with the pass key; the result is 1, or the server's r when it refuses.
 */
public class LoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public LoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		BaseBase64VerifyPasswordHttpParVo parVo = (BaseBase64VerifyPasswordHttpParVo) httpParVo;
		String u = mResponseJSONObject.getString("u");
		// A pk sent by the server is kept as it is; only a missing one is built locally, so the
		// stored account always carries a pass key for later pass-key sign-ins.
		if (!mResponseJSONObject.has("pk")) {
			mResponseJSONObject.put("pk", Utils.createPassKey(u, Utils.createPassPlain(parVo.getPt())));
		}
		ResponseUtil.saveResponseInfo(parVo.isHost(), u, mResponseJSONObject.toString(), ResponseSourceTpye.GIONEE);
		setResult(1);
	}

	@Override
	protected void handleERROR_1011() {
		mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
				.getString(ResourceUtil.getStringId("gn_account_account_or_password_error")));
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
		setResult(r);
	}

	@Override
	public int getSuccessCode() {
		return 101;
	}

	@Override
	public int getFailCode() {
		return 1;
	}
}
