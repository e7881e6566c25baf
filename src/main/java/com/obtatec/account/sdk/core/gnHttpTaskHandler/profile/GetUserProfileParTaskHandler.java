package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * Profile of an account. The result is the server's reply ({"md":{...}}), null when it fails.
 */
public class GetUserProfileParTaskHandler extends GnHttpTaskBaseHandler {

	public GetUserProfileParTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// The reply text is passed on unparsed, so callers read "md" themselves.
		setResult(mResponseContent);
	}

	@Override
	public int getSuccessCode() {
		return 169;
	}

	@Override
	public int getFailCode() {
		return 69;
	}
}
