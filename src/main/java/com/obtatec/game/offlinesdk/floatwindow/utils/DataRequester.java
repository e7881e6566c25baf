/*
 * Provides the skeleton for a one-shot network request that runs as a Runnable. run fetches the
 * response text through the subclass's getDataFromNet, classifies it with isRequestSuccess, and
 * then calls exactly one of onRequestSuccess or onRequestFailed. After that it calls onFinish.
 * Every hook has an empty default, so a subclass overrides only the ones it needs.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

public abstract class DataRequester implements Runnable {
	
	protected abstract String getDataFromNet();
	
	@Override
	public void run() {
		String data = getDataFromNet();
		if (isRequestSuccess(data)) {
			onRequestSuccess(data);
		} else {
			onRequestFailed(data);
		}
		
		// Runs after either branch, but it is skipped if getDataFromNet or a hook throws.
		onFinish();
	}

	protected void onRequestFailed(String data) {
	}

	protected void onRequestSuccess(String data) {
	}

	protected boolean isRequestSuccess(String data) {
		// A null response fails. An empty string counts as success. Any other text must contain
		// one of the two marker strings, so "{\"GameSDK\":1}" passes and "{}" fails.
		return data != null && (data.isEmpty() || hasGioneeSign(data));
	}
	
	protected void onFinish() {
	}
	
	public static boolean hasGioneeSign(String jsonInfo) {
		return jsonInfo != null && (jsonInfo.contains(JsonConstant.JSON_SIGN) || jsonInfo.contains(JsonConstant.JSON_GAME_HALL_SIGN));
	}

}
