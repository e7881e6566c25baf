/*
 * Request parameters for the user-profile query, sent to the profile URL under the parent's MAC
 * signing. Values given to a constructor or setter win; any left null fall back, the user id and
 * key to the parent's values and the app id to the SDK application's app id.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BaseMacVerifyHttpParVo;

import java.io.Serializable;

/**
 * 查询用户属性
 */
public class GetUserProfileParVo extends BaseMacVerifyHttpParVo implements Serializable {

	private static final long serialVersionUID = 5359321838165742118L;

	/**
	 * Leaves app id, user id and key null, so every getter and MAC lookup takes its fallback.
	 */
	public GetUserProfileParVo() {
	}

	public GetUserProfileParVo(String appId) {
		this.a = appId;
	}

	public GetUserProfileParVo(String appId, String userId, String publicKey) {
		this.a = appId;
		this.u = userId;
		this.pk = publicKey;
	}

	@Override
	public String getPk() {
		return pk;
	}

	@Override
	public void setPk(String pk) {
		this.pk = pk;
	}

	@Override
	public void setU(String u) {
		this.u = u;
	}

	@Override
	public String getU() {
		// Only a null id defers to the parent.
		return u != null ? u : super.getU();
	}

	@Override
	protected String getUserId() {
		// The MAC header is signed for the id passed in, with its key.
		return u != null ? u : super.getUserId();
	}

	@Override
	protected String getPkForMacVerify() {
		// Same rule for the signing key: a null key means the parent's key is used.
		return pk != null ? pk : super.getPkForMacVerify();
	}

	@Override
	public void setA(String a) {
		this.a = a;
	}

	@Override
	public String getA() {
		// A null app id is read from the SDK application singleton on each call and is not stored
		// back into the field.
		return a == null ? GNAccountSDKApplication.getInstance().getAppid() : a;
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.GET_USER_PROFILE_URL;
	}

}
