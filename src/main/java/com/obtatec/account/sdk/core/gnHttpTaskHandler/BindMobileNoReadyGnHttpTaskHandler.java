/*
 * Handles the response that prepares binding a phone number, copying the server's session id into
 * the result bundle; codes are 381 for success and 380 for failure.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class BindMobileNoReadyGnHttpTaskHandler extends
		GnHttpTaskBaseHandler {
	private static final String TAG = "BindMobileNoReadyGnHttpTaskHandler";
	
	public BindMobileNoReadyGnHttpTaskHandler(
			HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		LogUtil.e("bind mobile no ready success");
        // getString throws a JSONException if the response has no "s" field, so a reply without a
        // session id fails here.
        String sessionId = mResponseJSONObject.getString("s");
		mBundle.putString("session", sessionId);
	}

	
	@Override
	public int getFailCode() {
		
		return 380;
	}

	@Override
	public int getSuccessCode() {
		return 381;
	}

}
