/*
 * Request parameters that carry an SMS token s in the body and in an Authorization header, and
 * store the app id from the GNAccountSDKApplication singleton in a. needAutoRegisterAgainIfFail is
 * a flag that a Gson instance honoring Expose annotations does not serialize.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo implements
        Serializable {

	private static final long serialVersionUID = -7018005554980443678L;

	private String s;

	@Expose(deserialize = true, serialize = false)
	private boolean needAutoRegisterAgainIfFail = false;

	/**
	 * The app id is read once here, so a later change in the application object is not picked up
	 * unless setA is called.
	 */
	public GetOneKeyRegisterResultHttpParVo(String smsToken) {
		this.s = smsToken;
		setA(GNAccountSDKApplication.getInstance().getAppid());
	}

	public GetOneKeyRegisterResultHttpParVo(String smsToken,
	        boolean needAutoRegisterAgainIfFail) {
		this(smsToken);
		this.needAutoRegisterAgainIfFail = needAutoRegisterAgainIfFail;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	@Override
	public String getA() {
	    return a;
	}

	@Override
	public void setA(String a) {
	    this.a = a;
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.GET_REGISTER_RESULT_URL;
	}

	public boolean isNeedAutoRegisterAgainIfFail() {
		return needAutoRegisterAgainIfFail;
	}

	public void setNeedAutoRegisterAgainIfFail(
	        boolean needAutoRegisterAgainIfFail) {
		this.needAutoRegisterAgainIfFail = needAutoRegisterAgainIfFail;
	}

	@Override
	public void prepareHeaderPar() {
		super.prepareHeaderPar();
		// With token abc the header value is ` SMS s="abc"`, leading space included. A null token
		// yields s="null" through string concatenation.
		headerParams.put("Authorization", " SMS s=\"" + s + "\"");
	}

}
