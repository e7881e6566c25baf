/*
 * Logout request settings: the account uid, null until set, and a flag that defaults to false.
 */
package com.obtatec.account.sdk.itf.vo.request;

public class RequestLogoutVo {
	private String uid;
	private boolean isNoAssistActivity = false;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}
}
