/*
 * Settings for a verify request: an int id, the LoginInfo to check, five display flags and an
 * optional Fragment. Every field has a plain getter and setter with no checks, so requestID stays
 * 0, the flags stay false and the references stay null unless a caller sets them.
 */
package com.obtatec.account.sdk.itf.vo.request;

import android.app.Fragment;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class RequestVerifyVo {
	private int requestID;
	/**
	 * Stored by reference rather than copied, so later changes to that LoginInfo show through
	 * getLoginInfo.
	 */
	private LoginInfo loginInfo;
	private boolean isNoAssistActivity = false;
	private boolean isFullScreen = false;
	private boolean isHideForgetPassword = false;
	private boolean isShowWhenLocked = false;
	private boolean isFinishWhenBackgroud = false;
	/**
	 * Typed as the platform android.app.Fragment, not a support-library fragment, so only that
	 * kind can be stored here.
	 */
	private Fragment fragment;

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public boolean isHideForgetPassword() {
		return isHideForgetPassword;
	}

	public void setHideForgetPassword(boolean isHideForgetPassword) {
		this.isHideForgetPassword = isHideForgetPassword;
	}

	public boolean isShowWhenLocked() {
		return isShowWhenLocked;
	}

	public void setShowWhenLocked(boolean isShowWhenLocked) {
		this.isShowWhenLocked = isShowWhenLocked;
	}

	public boolean isFinishWhenBackgroud() {
		return isFinishWhenBackgroud;
	}

	public void setFinishWhenBackgroud(boolean isFinishWhenBackgroud) {
		this.isFinishWhenBackgroud = isFinishWhenBackgroud;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
