/*
 * Request parameters for writing user properties, sent to the set-properties URL under the
 * parent's MAC signing. The user id, key and app id come from the three-argument constructor or
 * the setters. The properties themselves are held in a separate Md field that only this class
 * reads or writes.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BaseMacVerifyHttpParVo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.io.Serializable;

/**
 * Same id, key and app-id fallbacks as the profile query, plus an Md payload.
 */
public class SetUserPropertiesParVo extends BaseMacVerifyHttpParVo implements Serializable {
	private static final long serialVersionUID = 5359838165742118L;

	/**
	 * Properties to write; stays null until setMd is called, since no constructor takes it.
	 */
	private Md md;

	/**
	 * The gioneeId argument is stored as the user id that the MAC header is signed for.
	 */
	public SetUserPropertiesParVo(final String appId, final String gioneeId, final String publicKey) {
		this.a = appId;
		this.u = gioneeId;
		this.pk = publicKey;
	}
	
	@Override
	public String getU() {
		return u != null ? u : super.getU();
	}

	@Override
	protected String getUserId() {
		// The MAC header is signed for the id passed in, with its key.
		return u != null ? u : super.getUserId();
	}
	
	@Override
	protected String getPkForMacVerify() {
		return pk != null ? pk : super.getPkForMacVerify();
	}
	
	@Override
	public void setU(final String u) {
		this.u = u;
	}
	
	@Override
	public String getPk() {
		return pk;
	}

	@Override
	public void setPk(final String u) {
		this.pk = u;
	}

	public Md getMd() {
		return md;
	}

	public void setMd(final Md md) {
		this.md = md;
	}

	@Override
	public void setA(final String a) {
		this.a = a;
	}

	/**
	 * Leaves app id, user id and key null, so each resolves through its fallback when read.
	 */
	public SetUserPropertiesParVo() {
	}

	@Override
	public String getA() {
		return a == null ? GNAccountSDKApplication.getInstance().getAppid() : a;
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.SET_USERPROPERTIES_URL;
	}
}
