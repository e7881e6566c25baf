package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;

/**
 * Sign-in of an account into an app with its pass key; the reply carries the app's player.
 * The reply's account (and player, under "ply") is stored with the pass key; the result is 1, null when it fails.
 */
public class GSPAutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		GSPAutoLoginHttpParVo parVo = (GSPAutoLoginHttpParVo) httpParVo;
		String u = mResponseJSONObject.getString("u");
		if (!mResponseJSONObject.has("pk")) {
			mResponseJSONObject.put("pk", parVo.getPk());
		}
		ResponseUtil.saveResponseInfo(parVo.isHost(), u, mResponseJSONObject.toString(), ResponseSourceTpye.GIONEE);
		setResult(1);
	}

	@Override
	public int getSuccessCode() {
		return 110;
	}

	@Override
	public int getFailCode() {
		return 10;
	}
}
