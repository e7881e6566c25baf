package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Sign-in of an account with its pass key (AutoLoginHttpParVo; GSPAutoLoginGnHttpTaskHandler signs into an app).
 * The reply's account (and player, under "ply") is stored with the pass key; the result is 1, null when it fails.
 */
public class AutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public AutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		BaseHttpParVo parVo = (BaseHttpParVo) httpParVo;
		String u = mResponseJSONObject.getString("u");
		// A pk in the reply is kept; otherwise the pass key that was sent is stored, so the saved
		// account can sign in again.
		if (!mResponseJSONObject.has("pk")) {
			mResponseJSONObject.put("pk", parVo.getPk());
		}
		// isHost decides whether this account becomes the device's account.
		ResponseUtil.saveResponseInfo(parVo.isHost(), u, mResponseJSONObject.toString(), ResponseSourceTpye.GIONEE);
		setResult(1);
	}

	@Override
	public int getSuccessCode() {
		return 108;
	}

	@Override
	public int getFailCode() {
		return 8;
	}
}
