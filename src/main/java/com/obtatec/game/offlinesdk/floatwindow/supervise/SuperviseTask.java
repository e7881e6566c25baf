/*
 * Fetches the guardian setting for this app by POSTing its package name, then parses the reply. If
 * the "data" object has status "open" (in any case), it starts SuperviseManager's timer with
 * data.timeInterval. A failed request does nothing.
 */
package com.obtatec.game.offlinesdk.floatwindow.supervise;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.gameservice.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SuperviseTask extends DataRequester {
	private static final String TAG = "SuperviseTask";
	private static final String OPEN = "open";
	private static final String CLOSE = "close";

	@Override
	protected String getDataFromNet() {
		return NetworkUtil.post("http://game-service.example/Api/Sdk_Guardian/getGuardian", getParamsMap());
	}

	private HashMap<String, String> getParamsMap() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("packageName", GamePlatformImpl.getAppContext().getPackageName());
		return params;
	}

	@Override
	protected void onRequestSuccess(String data) { 
		try {
			// Example: {"data":{"status":"OPEN","timeInterval":30}} starts a 30-minute timer; a
			// reply without a "data" object stops here.
			JSONObject dataObj = new JSONObject(data).optJSONObject("data");
			if (dataObj == null) {
				LogUtils.logd(TAG, "dataObj is null");
				return ;
			}		
			// A missing status reads as "" and is treated like any value that is not open.
			if (!OPEN.equalsIgnoreCase(dataObj.optString("status"))) {
				LogUtils.logd(TAG, "Supervise has closed");
				return ;
			}
			// A missing or non-numeric timeInterval becomes 0, which startTimingTask ignores.
			SuperviseManager.getInstance().startTimingTask(dataObj.optLong("timeInterval", 0));
		} catch (JSONException e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}

	/**
	 * With an empty failure hook, a failed request leaves the timer unstarted.
	 */
	@Override
	protected void onRequestFailed(String data) {
	}
}
