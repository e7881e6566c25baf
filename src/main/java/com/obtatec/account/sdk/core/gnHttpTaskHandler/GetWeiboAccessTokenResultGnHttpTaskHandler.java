/*
 * Reads the object under key "1" of the reply, saves its token and uid to the shared preferences,
 * and returns them with an app key as JSON text. A refusal with r 1011 signs the account out and
 * returns the unlogin status. Any other r returns an error object carrying that r.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.AccountUtil;

import org.json.JSONObject;

/**
 * Weibo access token of the signed-in account. The result is {"access_token","uid","appkey"} and
 * the token is kept in preferences; {"status":...} when the server refuses.
 */
public class GetWeiboAccessTokenResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetWeiboAccessTokenResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		JSONObject weibo = mResponseJSONObject.getJSONObject("1");
		String accessToken = weibo.getString("access_token");
		String uid = weibo.optString("uid", null);
		// optString with a null default lets a reply without a uid still succeed; the uid is then
		// null in the result.
		GNAccountSDKApplication.getSp().edit().putString("sinaWeiboAccessToken", accessToken)
				.putString("sinaWeiboUid", uid).commit();
		JSONObject result = new JSONObject();
		result.put("access_token", accessToken);
		result.put("uid", uid);
		result.put("appkey", "YOUR_WEIBO_APP_KEY");
		setResult(result.toString());
	}

	/**
	 * Both codes are -1, so this handler reports its outcome only through its result string.
	 */
	@Override
	public int getSuccessCode() {
		return -1;
	}

	@Override
	public int getFailCode() {
		return -1;
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle bd, String responseContent) {
		if (r == 1011) {
			AccountUtil.logout();
			setResult("{\"status\":\"unlogin\"}");
		} else {
			setResult("{\"status\":\"error\",\"r\":" + r + "}");
		}
	}
}
