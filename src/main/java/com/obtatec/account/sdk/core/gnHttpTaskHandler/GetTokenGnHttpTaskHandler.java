package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Token for an app. The result is the server's reply ({"as":{...},"ul":...}), or
 * {"status":"login","reason":r} when the server refuses; null when no reply came. The activity gets
 * the token ("as" as JSON text) under "token".
 */
public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "GetTokenGnHttpTaskHandler";

	public GetTokenGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// If the reply has no "as" object this throws before any result is set.
		mBundle.putString("token", mResponseJSONObject.getJSONObject("as").toString());
		setResult(mResponseContent);
	}

	@Override
	public int getSuccessCode() {
		return 120;
	}

	@Override
	public int getFailCode() {
		return 20;
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
		LogUtil.i(TAG, "getToken r=" + r);
		// On a network error no result is set, so it stays null.
		if (r != NETWORK_ERROR) {
			setResult("{\"status\":\"login\",\"reason\":" + r + "}");
		}
	}
}
