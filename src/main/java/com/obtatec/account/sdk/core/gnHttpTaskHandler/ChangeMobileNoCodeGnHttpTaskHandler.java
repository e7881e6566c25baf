/*
 * Handles a successful change of phone number. It reports the old and new numbers for statistics,
 * saves the new number through saveOldUsername, and broadcasts the new number with the user id.
 * Codes 401 and 400 are the same pair the bind handler uses.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class ChangeMobileNoCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "ChangeMobileNoCodeGnHttpTaskHandler";
	private static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.changeMobileSucess";
	private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	private static final String NEW_PHONE_UID = "newPhoneUid";
	public ChangeMobileNoCodeGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// The local variable shadows the inherited httpParVo field with its narrowed type.
		ChangeMobileNoCodeHttpParVo httpParVo = (ChangeMobileNoCodeHttpParVo) this.httpParVo;
		// The stored "oldUsername" preference, empty if absent, is read before saveOldUsername is
		// called with the new number, so statistics receive the value held before this change.
		String oldeSession = GNAccountSDKApplication.getSp().getString("oldUsername", "");
		StaticsAssistant.getInstance().submitChangePhoneResult(oldeSession, httpParVo.getTn());
		LogUtil.e("changeMobileNoCode success");
		GnSDKCommonUtils.saveOldUsername(httpParVo.getTn());
		sendChangeMobileBroadCast(httpParVo);
	}

	/**
	 * Broadcast extras are newPhoneNumber, the new number from the request, and newPhoneUid, the
	 * current user id from the application singleton.
	 */
	private void sendChangeMobileBroadCast(ChangeMobileNoCodeHttpParVo httpParVo) {
		Intent intent = new Intent();
		intent.setAction(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION);
		intent.putExtra(NEW_PHONE_NUMBER, httpParVo.getTn());
		intent.putExtra(NEW_PHONE_UID, GNAccountSDKApplication.getInstance().getUser_id());
		GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
	}

	@Override
	public int getSuccessCode() {
		return 401;
	}

	@Override
	public int getFailCode() {
		return 400;
	}

}
