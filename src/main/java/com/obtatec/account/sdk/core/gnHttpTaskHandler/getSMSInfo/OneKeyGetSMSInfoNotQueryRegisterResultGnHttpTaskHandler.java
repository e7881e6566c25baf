package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONObject;

/**
 * First step of a one-key registration: the server answers the session (s) and the SMS to send
 * from the chosen SIM. The result is that reply with the SIM id, or {"fail": text}. The register
 * result is not asked for here (see GetOneKeyRegisterResultGnHttpTaskHandler).
 */
public class OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// The SIM id and source are added to the reply, so the next step knows which SIM sends the
		// SMS.
		mResponseJSONObject.put("simId", assistInfo.getRegisterSimId());
		mResponseJSONObject.put("source", assistInfo.getSource());
		setResult(mResponseJSONObject.toString());
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
		try {
			// When bd has no "info", put with null leaves the key out and the result is {}. The
			// catch falls back to r as text.
			setResult(new JSONObject().put("fail", bd.getString("info")).toString());
		} catch (Exception e) {
			setResult("{\"fail\":\"" + r + "\"}");
		}
	}

	@Override
	public int getSuccessCode() {
		return 121;
	}

	@Override
	public int getFailCode() {
		return 21;
	}
}
