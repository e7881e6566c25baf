package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * Sign-in of an account into an app with its pass key (GSPAutoLoginHttpParVo); the reply carries
 * the app's player. Handled as AutoLoginGnHttpTaskHandler, with its own result codes.
 */
public class GSPAutoLoginGnHttpTaskHandler extends AutoLoginGnHttpTaskHandler {

	public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getSuccessCode() {
		// These are 110/10 rather than values from command id 73, so listeners must switch on
		// these.
		return 110;
	}

	@Override
	public int getFailCode() {
		return 10;
	}
}
