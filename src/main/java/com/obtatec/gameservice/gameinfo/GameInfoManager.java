/*
 * Static front over the single shared GameInfo for the current game. init must run before most
 * calls, which use sCurGameInfo with no null check; only isAppIdChanged and isGamePkgChanged
 * create it when it is missing. startCheck runs the network lookup on the thread pool when any
 * field is missing and a network is available. It then broadcasts GAME_INFO_UPDATE_FROM_NET
 * through GameListenerManager.
 */
package com.obtatec.gameservice.gameinfo;

import android.text.TextUtils;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

public class GameInfoManager {
	private static GameInfo sCurGameInfo;

	public static void init() {
		sCurGameInfo = new GameInfo();
	}

	public static void resetData() {
		sCurGameInfo.reset();
	}

	public static void setAppId(String appId) {
		sCurGameInfo.setAppId(appId);
	}

	public static void setPackageName(String packageName) {
		sCurGameInfo.setGamePkgName(packageName);
	}

	public static String getAppId() {
		return sCurGameInfo.getAppId();
	}

	public static String getGameId() {
		return sCurGameInfo.getGameId();
	}

	public static String getPackageName() {
		return sCurGameInfo.getPackageName();
	}

	public static void updateGameInfoFromLocal() {
		sCurGameInfo.updateFromLocal();
	}

	public static String getAppIdFromNet() {
		return sCurGameInfo.getAppIdFromNet();
	}

	public static String getGameIdFromNet() {
		return sCurGameInfo.getGameIdFromNet();
	}

	public static String getPackageNameFromNet() {
		return sCurGameInfo.getPackageNameFromNet();
	}

	/**
	 * Does nothing when the data is already complete or there is no network.
	 */
	public static void startCheck() {
		if (!isDataFull() && Utils.hasNetwork()) {
			ThreadPoolUtil.post(new Runnable() {

				@Override
				public void run() {
					updateGameInfoFromNet();
				}
			});
		}
	}

	/**
	 * The event fires after the lookup whether or not any field was filled.
	 */
	private static void updateGameInfoFromNet() {
		sCurGameInfo.updateFromNet();
		GameListenerManager
				.onEvent(GameListenerManager.GAME_INFO_UPDATE_FROM_NET);
	}

	/**
	 * Returns true when the instance had to be created, since nothing was known yet. Otherwise it
	 * compares with TextUtils.equals, so null and "" count as different.
	 */
	public static boolean isAppIdChanged(String appId) {
		boolean isChanged = true;
		if (sCurGameInfo == null) {
			init();
		} else if (TextUtils.equals(appId, sCurGameInfo.getAppId())) {
			isChanged = false;
		}
		return isChanged;
	}

	public static boolean isGamePkgChanged(String gamePkg) {
		boolean isChanged = true;
		if (sCurGameInfo == null) {
			init();
		} else if (TextUtils.equals(gamePkg, sCurGameInfo.getPackageName())) {
			isChanged = false;
		}

		return isChanged;
	}

	private static boolean isDataFull() {
		return sCurGameInfo.isDatefull();
	}
}
