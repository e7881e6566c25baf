/*
 * Handles verifying the current security credentials before a phone number change: on success it
 * puts the server's session id into the bundle. Codes are 152 and 52.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

public class EnterOldSecurityForChangeMobileGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "EnterOldSecurityForChangeMobileGnHttpTaskHandler";
	public EnterOldSecurityForChangeMobileGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}
	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// getString throws JSONException when "s" is absent, so a success reply must carry it.
		String sessionId = mResponseJSONObject.getString("s");
        mBundle.putString("session", sessionId);
	}
	@Override
	public int getSuccessCode() {
		
		return 152;
	}

	@Override
	public int getFailCode() {
		
		return 52;
	}
	/**
	 * On error 1011 it keeps the base handling, then puts the localized gn_account_error_pwd
	 * string under "info", overwriting that key if it is already set.
	 */
	@Override
	protected void handleERROR_1011() {
	    super.handleERROR_1011();
	    mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_pwd")));
	}

	
}
