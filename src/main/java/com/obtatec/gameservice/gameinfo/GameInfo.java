/*
 * Holds one game's app id, package name and game id, and fills the gaps from a local cache or a
 * network lookup. updateFromNet asks the server by package name first, or else by app id. Then, if
 * all three fields are non-empty, it stores a copy in the JSON array kept in preferences under
 * game_info, replacing entries that share either key. updateFromLocal copies in the cached entries
 * that match either key. The two setters turn null into a non-null string through noNullString.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo implements Cloneable {
	public static final String TAG = "GameInfo";
	public static final String GAME_INFO = "game_info";
	private String mAppId = "";
	private String mPackageName = "";
	private String mGameId = "";

	public GameInfo() {
		mAppId = "";
		mPackageName = "";
		mGameId = "";
	}

	public GameInfo(String appId, String gamePkgName, String gameId) {
		mAppId = appId;
		mPackageName = gamePkgName;
		mGameId = gameId;
	}

	public void reset() {
		mAppId = "";
		mPackageName = "";
		mGameId = "";
	}

	/**
	 * True only when all three fields are non-empty; this gates saving to preferences and
	 * GameInfoManager.startCheck.
	 */
	public boolean isDatefull() {
		return !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mPackageName)
				&& !TextUtils.isEmpty(mGameId);
	}

	public String getAppId() {
		return mAppId;
	}

	/**
	 * Runs updateFromNet synchronously only when the app id is empty; the result can still be
	 * empty if the lookup returns nothing usable.
	 */
	public String getAppIdFromNet() {
		if (TextUtils.isEmpty(mAppId)) {
			updateFromNet();
		}
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = Utils.noNullString(appId);
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getPackageNameFromNet() {
		if (TextUtils.isEmpty(mPackageName)) {
			updateFromNet();
		}
		return mPackageName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.mPackageName = Utils.noNullString(gamePkgName);
	}

	public String getGameId() {
		return mGameId;
	}

	public String getGameIdFromNet() {
		if (TextUtils.isEmpty(mGameId)) {
			updateFromNet();
		}
		return mGameId;
	}

	public void updateFromLocal() {
		List<GameInfo> localList = getLocalGameInfoList();
		updateFromList(localList);
	}

	/**
	 * If the manager's current package is empty, it is first set to the client package from Utils.
	 * When this object is the manager's own instance, that also fills mPackageName before the
	 * branch below.
	 */
	public void updateFromNet() {
		if (TextUtils.isEmpty(GameInfoManager.getPackageName())) {
			GameInfoManager.setPackageName(Utils.getClientPkg());
		}

		// Package name takes precedence. With neither key present no request is made, but saving
		// is still attempted.
		if (!TextUtils.isEmpty(mPackageName)) {
			updateByPackage();
		} else if (!TextUtils.isEmpty(mAppId)) {
			updateByAppId();
		}
		saveToPreference();
	}

	private void updateByPackage() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("package", mPackageName);
		updateFromUrl("http://api.example/api/Sdk_Gift/getGameInfoByPackage", map);
	}

	private void updateByAppId() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", mAppId);
		updateFromUrl("http://api.example/api/Sdk_Gift/getGameInfoByAppId", map);
	}

	private void updateFromUrl(String url, Map<String, String> map) {
		String data = JsonUtils.postData(url, map);
		// The response is parsed only when one of the sign checks passes, and its data field is a
		// JSON string that is parsed a second time. optString falls back to the current values, so
		// missing keys keep what was known. If parsing throws, the error is logged and the fields
		// stay unchanged.
		if (JsonUtils.hasGioneeSign(data) || JsonUtils.hasGameSdkSign(data)) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject dataJson = new JSONObject(json.getString("data"));
				mAppId = dataJson.optString("appId", mAppId);
				mGameId = dataJson.optString("gameId", mGameId);
				mPackageName = dataJson.optString("package", mPackageName);
			} catch (Exception e) {
				LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			}
		}
	}

	private void saveToPreference() {
		if (isDatefull()) {
			List<GameInfo> localList = getLocalGameInfoList();
			updateToList(localList);
			saveToPreference(localList);
		}
	}

	/**
	 * Removes every cached entry that matches by app id or package, then appends a clone. The i--
	 * re-checks the slot that the removal shifted; for example, matches at 0 and 1 are both
	 * removed.
	 */
	private void updateToList(List<GameInfo> listInfo) {
		for (int i = 0; i < listInfo.size(); i++) {
			GameInfo localInfo = listInfo.get(i);
			if (isSame(localInfo)) {
				listInfo.remove(localInfo);
				i--;
			}
		}
		listInfo.add((GameInfo) clone());
	}

	/**
	 * Every matching entry is applied in order, so the last match in the cache wins.
	 */
	private void updateFromList(List<GameInfo> listInfo) {
		for (GameInfo localInfo : listInfo) {
			if (isSame(localInfo)) {
				setGameInfo(localInfo);
			}
		}
	}

	private void setGameInfo(GameInfo gameInfo) {
		mAppId = gameInfo.mAppId;
		mGameId = gameInfo.mGameId;
		mPackageName = gameInfo.mPackageName;
	}

	/**
	 * Keys missing from an item become empty strings. If the stored string can't be parsed, the
	 * error is logged and the entries read before it are returned, possibly none.
	 */
	private List<GameInfo> getLocalGameInfoList() {
		List<GameInfo> localList = new ArrayList<GameInfo>();
		String localGameInfos = PreferenceManager.getString(GAME_INFO);
		JSONArray accounts;
		try {
			accounts = new JSONArray(localGameInfos);
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject item = accounts.getJSONObject(i);
				String appId = item.optString("appId");
				String packageName = item.optString("package");
				String gameId = item.optString("gameId");
				GameInfo gameInfo = new GameInfo(appId, packageName, gameId);
				localList.add(gameInfo);
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}

		return localList;
	}

	/**
	 * Overwrites the whole cached array. A serialization error is swallowed and leaves the
	 * previous stored value.
	 */
	private void saveToPreference(List<GameInfo> list) {
		try {
			JSONArray accounts = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = createJSONItem(list.get(i));
				accounts.put(item);
			}
			PreferenceManager.putString(GAME_INFO, accounts.toString());

		} catch (Exception e) {
		}
	}

	/**
	 * Entries match when either key is equal, not both; for example, the same package with a
	 * different app id still matches.
	 */
	private boolean isSame(GameInfo gameInfo) {
		return mAppId.equals(gameInfo.mAppId)
				|| mPackageName.equals(gameInfo.mPackageName);
	}

	private JSONObject createJSONItem(GameInfo info) throws JSONException {
		JSONObject infoItem = new JSONObject();
		infoItem.put("appId", info.mAppId);
		infoItem.put("package", info.mPackageName);
		infoItem.put("gameId", info.mGameId);
		return infoItem;
	}

	/**
	 * Builds a new GameInfo with the same three fields rather than calling super.clone.
	 * updateToList stores this copy, so later changes to this object don't touch the listed entry.
	 */
	@Override
	protected Object clone() {
		GameInfo gameInfo = new GameInfo();
		gameInfo.mAppId = mAppId;
		gameInfo.mGameId = mGameId;
		gameInfo.mPackageName = mPackageName;
		return gameInfo;
	}
}
