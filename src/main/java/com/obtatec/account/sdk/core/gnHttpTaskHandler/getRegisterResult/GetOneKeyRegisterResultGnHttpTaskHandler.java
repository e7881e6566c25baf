package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResponseUtil;

/**
 * Result of a one-key (SMS) registration: the new account (u, tn, pk) becomes the signed-in
 * account. The outcome is also broadcast by the base handler (command id 22).
 */
public class GetOneKeyRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetOneKeyRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// true makes the new account the device's account. A reply without "u" throws before the
		// result is set.
		ResponseUtil.saveResponseInfo(true, mResponseJSONObject.getString("u"), mResponseContent,
				ResponseSourceTpye.GIONEE);
		setResult(mResponseContent);
	}

	@Override
	public int getSuccessCode() {
		return 122;
	}

	@Override
	public int getFailCode() {
		return 22;
	}
}
