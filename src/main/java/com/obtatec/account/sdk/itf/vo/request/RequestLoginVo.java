/*
 * Bundles the options of one login request: app id, request number, flags for the assist activity,
 * token and SNS login, an extra info string and a channel. Only isGetToken derives its result;
 * every other accessor returns the stored value.
 */
package com.obtatec.account.sdk.itf.vo.request;

import android.text.TextUtils;

public class RequestLoginVo {
	private String  appid;
	private int requestID;
	private boolean isNoAssistActivity = false;
	/**
	 * Defaults to true, but isGetToken masks it while appid is unset.
	 */
	private boolean isGetToken = true;//是否需要摄取token
	private boolean isShowSnsLogin = false; // 是否显示sns登录
	private String info; //调用端需要返回的额外信息
	private String channel;//当前渠道

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}
	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}
	public boolean isGetToken() {
		// Returns false whenever appid is null or empty, whatever was passed to setGetToken. For
		// example, appid "" with the flag true gives false, while a non-empty appid with the flag
		// true gives true.
		return TextUtils.isEmpty(appid) ? false : isGetToken;
	}
	public void setGetToken(boolean isGetToken) {
		this.isGetToken = isGetToken;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public boolean isShowSnsLogin() {
		return isShowSnsLogin;
	}

	public void setShowSnsLogin(boolean isShowSnsLogin) {
		this.isShowSnsLogin = isShowSnsLogin;
	}
}
