/*
 * Parameters for confirming a mobile binding: tn and sc go in the body, and the session token of
 * the earlier step travels in the Authorization header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Binds the mobile number tn with the SMS code sc, in the session s of BindMobileNoReady.
 */
public class BindMobileNoCodeHttpParVo extends BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = 1710117778101137797L;
	private String tn;
	private String sc;
	/**
	 * Marked not to be serialised, so the session token stays out of the body.
	 */
	@Expose(deserialize = true, serialize = false)
	private String s;

	public BindMobileNoCodeHttpParVo(String tn, String sc, String sessionToken) {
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
		// Added after the base headers; a token abc gives the value SESS s="abc" with one leading
		// space kept.
		headerParams.put("Authorization", " SESS s=\"" + s + "\"");
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.BIND_MOBILE_URL;
	}
}
