/*
 * Fetches a Baidu PCS token. The token info arrives as a JSON string under response key "2" and is
 * returned as the result. If the request had no access token, the access_token inside that info is
 * passed to GnSDKCommonUtils.expansion. Both codes are -1, and a response code 1011 logs the
 * account out and returns an unlogin status.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetBaiduPcsTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

public class GetBaiduPcsTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "BindMobileNoRefreshGnHttpTaskHandler";

	public GetBaiduPcsTokenGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		GetBaiduPcsTokenHttpParVo httpParVo = (GetBaiduPcsTokenHttpParVo) this.httpParVo;
		String baiduPcsTokenInfo = mResponseJSONObject.getString("2");
		LogUtil.i(TAG, "baiduPcsTokenInfo received");

		if (TextUtils.isEmpty(httpParVo.getAccess_token())) {
			// Parsing throws JSONException if the value is not a JSON object; a missing
			// access_token is only logged, and the raw info is still set as the result.
			JSONObject baiduPcsTokenInfoObj = new JSONObject(baiduPcsTokenInfo);
			if (baiduPcsTokenInfoObj.has("access_token")) {
				String accessToken = baiduPcsTokenInfoObj.getString("access_token");
				GnSDKCommonUtils.expansion(accessToken);
			} else {
				LogUtil.i(TAG, "not has access_token");
			}
		}
		setResult(baiduPcsTokenInfo);
	}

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
		LogUtil.i(TAG, "getBaiduPcsToken r=" + r);
		// Only 1011 is handled; any other r is logged and otherwise ignored.
		switch (r) {
		case 1011:
			AccountUtil.logout();
			setResult("{\"status\":\"unlogin\"}");
			break;

		default:
			break;
		}

	}
}
