/*
 * Parameters for confirming a new mobile number: tn and sc form the body, while the session token
 * from the earlier step goes only into the Authorization header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Changes the account's mobile number to tn with the SMS code sc, in the session s of EnterOldSecurityForChangeMobile.
 */
public class ChangeMobileNoCodeHttpParVo extends BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = -15294749822527334L;
	private String tn;
	private String sc;
	/**
	 * Excluded from serialisation, so the token is not written into the request body.
	 */
	@Expose(deserialize = true, serialize = false)
	private String s;

	public ChangeMobileNoCodeHttpParVo(String tn, String sc, String sessionToken) {
		this.tn = tn;
		this.sc = sc;
		this.s = sessionToken;
	}

	public String getTn() {
		return tn;
	}

	public String getSc() {
		return sc;
	}

	@Override
	public void prepareHeaderPar() {
		super.prepareHeaderPar();
		// Put after the base headers, in the same form as the bind request: a token abc gives SESS
		// s="abc" after one leading space.
		headerParams.put("Authorization", " SESS s=\"" + s + "\"");
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.CHANGEMOBILENOREAD_URL;
	}
}
