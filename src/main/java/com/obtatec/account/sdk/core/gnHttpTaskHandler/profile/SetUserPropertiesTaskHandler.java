package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * Saves an account's profile. The result is Boolean.TRUE when the server took it, else FALSE.
 */
public class SetUserPropertiesTaskHandler extends GnHttpTaskBaseHandler {

	public SetUserPropertiesTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
		// Starts as FALSE, so the result stays FALSE unless handleResponseSuccess runs to its end.
		setResult(Boolean.FALSE);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// This is set only after the base handling returns without throwing.
		setResult(Boolean.TRUE);
	}

	@Override
	public int getSuccessCode() {
		return 170;
	}

	@Override
	public int getFailCode() {
		return 70;
	}
}
