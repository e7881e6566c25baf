/*
 * Request parameters that pair a plain password pt, an SMS token s and a retry flag, with the app
 * id stored in a at construction. All three of pt, s and the flag are marked @Expose(serialize =
 * false), so a Gson instance honoring Expose annotations writes none of them. The token still
 * reaches the server through the Authorization header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetSetPasswordRegistResultHttpParVo extends BaseHttpParVo
        implements Serializable {
	
	private static final long serialVersionUID = -6236534984398564453L;
	
	@Expose(deserialize = true, serialize = false)
	private String pt;
	
	@Expose(deserialize = true, serialize = false)
	private String s;
	
	@Expose(deserialize = true, serialize = false)
	private boolean needAutoRegisterAgainIfFail;
	
	private String p;
	
	public GetSetPasswordRegistResultHttpParVo(String password, String smsToken,
	        boolean needAutoRegisterAgainIfFail) {
		this.pt = password;
		this.s = smsToken;
		this.needAutoRegisterAgainIfFail = needAutoRegisterAgainIfFail;
		// Copies the application's app id once; a later change there needs setA to take effect.
		setA(GNAccountSDKApplication.getInstance().getAppid());
	}

	/**
	 * Computes its result from pt through Utils.createPassPlain on every call instead of returning
	 * the field p. A later setPt therefore changes the result, while setP does not.
	 */
	public String getP() {
		return Utils.createPassPlain(pt);
    }

	public void setP(String p) {
	    this.p = p;
    }

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	@Override
	public String getA() {
		return a;
	}

	@Override
	public void setA(String a) {
		this.a = a;
	}

	public boolean isNeedAutoRegisterAgainIfFail() {
		return needAutoRegisterAgainIfFail;
	}

	public void setNeedAutoRegisterAgainIfFail(
	        boolean needAutoRegisterAgainIfFail) {
		this.needAutoRegisterAgainIfFail = needAutoRegisterAgainIfFail;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.REGISTER_URL;
	}

	@Override
	public void prepareHeaderPar() {
		super.prepareHeaderPar();
		// Uses the same header format as the one-key register request: a leading space, then SMS
		// s="token".
		headerParams.put("Authorization", " SMS s=\"" + s + "\"");
	}

}
