/*
 * Handles entering security settings. On success it copies the user id, session, question list,
 * question id and the "st" value from the response into the result bundle. On error 1011 it adds
 * the wrong-password message. Codes are 152 and 52, the same as the old-security handler.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

import org.json.JSONObject;

public class EnterSecuritySettingGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "EnterSecuritySettingGnHttpTaskHandler";

	public EnterSecuritySettingGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		// Each getString throws JSONException if its key is missing, so all five fields must be
		// present or none reach the bundle.
		JSONObject json = mResponseJSONObject;
		String userId = json.getString("u");
		String secureText = json.getString("s");
		String questionList = json.getString("qlt");
		String questionId = json.getString("qid");
		String sessionId = mResponseJSONObject.getString("st");
		mBundle.putString("userId", userId);
		mBundle.putString("session", secureText);
		mBundle.putString("questionList", questionList);
		mBundle.putString("questionId", questionId);
		// The "st" value is stored under the bundle key "answer", while "s" goes under "session".
		mBundle.putString("answer", sessionId);
	}

	@Override
	public int getSuccessCode() {

		return 152;
	}

	@Override
	public int getFailCode() {

		return 52;
	}

	@Override
	protected void handleERROR_1011() {
		super.handleERROR_1011();
		mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
				.getString(ResourceUtil.getStringId("gn_account_error_pwd")));
	}

}
