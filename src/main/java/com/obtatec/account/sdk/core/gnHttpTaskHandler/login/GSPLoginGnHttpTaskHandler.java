package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * Password sign-in of an account into an app (GSPLoginHttpParVo: a, cn); handled as
 * LoginGnHttpTaskHandler, with its own result codes.
 */
public class GSPLoginGnHttpTaskHandler extends LoginGnHttpTaskHandler {

	public GSPLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getSuccessCode() {
		// In SDKLoginActivity, 130 starts the token request, and 30 is shown on screen as a
		// refusal.
		return 130;
	}

	@Override
	public int getFailCode() {
		return 30;
	}
}
