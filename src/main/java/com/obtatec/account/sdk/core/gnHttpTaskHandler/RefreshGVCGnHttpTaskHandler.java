package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.StringConstants;

/**
 * A fresh verification code (GVC). The result is a Bundle with its id, type and text (vid, vty,
 * vtext), null when it fails.
 */
public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public RefreshGVCGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		mBundle.putString(StringConstants.VID, mResponseJSONObject.getString("vid"));
		mBundle.putString(StringConstants.VTY, mResponseJSONObject.getString("vty"));
		// The server calls the text "vtx"; it is stored under VTEXT.
		mBundle.putString(StringConstants.VTEXT, mResponseJSONObject.getString("vtx"));
		// The copy keeps later changes to mBundle's mappings out of the returned result.
		setResult(new Bundle(mBundle));
	}

	@Override
	public int getSuccessCode() {
		return 109;
	}

	@Override
	public int getFailCode() {
		return 9;
	}
}
