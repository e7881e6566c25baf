/*
 * Reports the upload only as JSON text. Success ignores the reply body and yields status 1. Any r
 * passed in yields status 0 with that r; for example, r 1011 gives {"status":0,"r":1011}.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * Uploads the signed-in account's portrait. The result is {"status":1} when the server took it,
 * else {"status":0,"r":r}.
 */
public class UploadPortraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public UploadPortraitGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		setResult("{\"status\":1}");
	}

	/**
	 * The codes follow command id 67: 167 for success and 67 for failure.
	 */
	@Override
	public int getSuccessCode() {
		return 167;
	}

	@Override
	public int getFailCode() {
		return 67;
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
		setResult("{\"status\":0,\"r\":" + r + "}");
	}
}
