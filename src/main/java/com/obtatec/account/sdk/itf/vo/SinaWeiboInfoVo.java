/*
 * Fixed once built: the constructor sets all five strings and only getters follow, so new token
 * values need a new object.
 */
package com.obtatec.account.sdk.itf.vo;

public class SinaWeiboInfoVo {
	private String sid;
	private String accessToken;
	private String refreshToken;
	/**
	 * Kept as text rather than a number, so callers parse it themselves.
	 */
	private String expiresIn;
	private String uid;

	public SinaWeiboInfoVo(String sid, String accessToken, String refreshToken, String expiresIn, String uid) {
		this.sid = sid;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expiresIn = expiresIn;
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getUid() {
		return uid;
	}
}
