/*
 * Routes integer event ids to GameListener callbacks kept in three SparseArray registries keyed by
 * id. Regular and static listeners stay registered until removed. Once listeners for an id are
 * dropped right after that id is next dispatched. onEvent notifies regular, then once, then static
 * listeners synchronously on the caller's thread while holding the class lock, since every public
 * method is synchronized. exit clears the regular and once registries but leaves static ones in
 * place.
 */
package com.obtatec.gameservice.listener;

import android.util.SparseArray;

import java.util.ArrayList;

public class GameListenerManager {
	/**
	 * These values key all three registries, and each listener receives the id with the payload,
	 * so two events sharing a value would reach each other's listeners.
	 */
	public static final int LOGIN_SUCCESS = 1;// 登陆成功
	public static final int ACCOUNT_OFFLINE = 2;// 账号下线
	public static final int GAME_INFO_UPDATE_FROM_NET = 3;// 网络获取游戏信息成功
	public static final int MONEY_INFO_RECEIVED = 4;// 保存用户金币消息（网络获取之后）
	public static final int IMAGE_PICKER_BY_GALLERY = 5;// pick success
	public static final int FEEDBACK_CHANGED = 6;
	public static final int ACCOUNT_ICON_DOWNLOADED = 7;
	public static final int GRAB_GIFT_SUCCESS = 8;
	public static final int POINT_MARKET_GOODS_RECEIVED = 9;
	public static final int POINT_PRIZE_GOODS_RECEIVED = 10;
	public static final int ON_LOGIN_FAILED = 11;
	public static final int GRAB_GIFT_END = 12;
	public static final int DAILY_SIGN_INFO_RECEIVED = 13; // 签到的各种状态
	public static final int USER_COST_BILLBOARD_RECEIVED = 14;// 用户消费排行榜信息的更新

	public static final int BILLBOARD_COUNT_DOWN_END = 15;// 排行榜倒计时结束
	public static final int GET_USER_CENTER_UNREAD_STATE = 16;// 获取个人中心未读信息状态成功
	public static final int CHECK_USER_CENTER_UNREAD_STATE = 17;

	// 更新礼包领取记录信息
	// Click the button to get a gift in a game details page whether successful
	// or not to update the message status
	public static final int GRAB_GAME_TICKET_END = 18;
	// 更新游戏版本成功
	public static final int CHECK_GAME_HALL_VERSION_FINISHED = 19;

	public static final int GET_GAME_UPGRADE_INFO_FINISH = 20;
	public static final int UPGRADE_GAME_FINISH = 21;
	public static final int UPGRADE_GAME_GOING_ON = 22;

	public static final int SPLASH_SCREEN_DISMISS = 23;

	public static final int PLUGIN_INSTALL_BEGIN = 24;
	public static final int SILENT_INSTALL_FAIL = 25;
	public static final int SILENT_INSTALL_SUCCESS = 26;
	public static final int MANUAL_INSTALL_FAIL = 27;
	public static final int MANUAL_INSTALL_SUCCESS = 28;

	public static final int VERSION_CHANGED = 29;

	public static final int FLOAT_VIEW_GO_EDGE = 30;// 浮动view是否靠边

	public static final int ON_GET_GAME_LOTTERY_DRAW_INFO = 31;// 获取大抽奖券信息成功

	public static final int ON_GATE_LOTTERY_DRAW_CHANCE_RESULT = 32;// 大抽奖时的获取抽奖机会的回调

	public static final int LOGON_GAMEHALL = 33;

	public static final int GET_GAME_LOTTERY_DRAW_INFO = 34;// 获取大抽奖倒计时时间

	public static final int GET_ON_COUNT_DOWN_END = 35;

	public static final int DOWNLOAD_GAME_HALL = 36;// 游戏大厅下载完成

	public static final int ON_GET_LOTTERY_DRAW_INFO = 37;

	public static final int ON_GET_COUNT_DOWN_END_RESULT = 38;

	public static final int GET_USER_INFO_STATUS = 39; // 悬浮窗显示香糖商城的狀態

	// 消息中心，事件变已读，更新事件消息未读数个数
	public static final int SET_EVENT_STATUS_AS_READ = 40;

	// 消息中心，领取成功之后更新事件消息礼包未读数个数
	public static final int SET_GIFT_STATUS_AS_READ = 41;

	// 消息中心，领取成功之后更新事件消息游大是未读数个数
	public static final int SET_GAME_TICKET_STATUS_AS_READ = 42;

	public static final int INSTALL_PlUGIN_BEGIN = 43; // 安装插件辟邪状态，不显示浮动窗与之交互的view

	public static final int FLOAT_WINDOWS_STATUS_CHANGED = 44;
	/**
	 * Each registry maps an event id to its listener list. The list is created on the first add
	 * for that id and is kept even after removeListener empties it.
	 */
	private static SparseArray<ArrayList<GameListener>> sListeners = new SparseArray<ArrayList<GameListener>>();
	private static SparseArray<ArrayList<GameListener>> sOnceListeners = new SparseArray<ArrayList<GameListener>>();
	private static SparseArray<ArrayList<GameListener>> sStaticListeners = new SparseArray<ArrayList<GameListener>>();

	/**
	 * Adding the same listener for the same id twice has no effect, and a null listener is
	 * ignored.
	 */
	public static synchronized void addListener(GameListener listener, int id) {
		add(listener, id, sListeners);
	}

	/**
	 * Registers the listener under each id in turn; a repeated id is absorbed by the contains
	 * check in add.
	 */
	public static synchronized void addListener(GameListener listener, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			addListener(listener, ids[i]);
		}
	}

	/**
	 * The listener is dropped for this id after that id's next dispatch, together with every other
	 * once listener for the id.
	 */
	public static synchronized void addOnceListener(GameListener listener,
			int id) {
		add(listener, id, sOnceListeners);
	}

	public static synchronized void addOnceListener(GameListener listener,
			int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			addOnceListener(listener, ids[i]);
		}
	}

	/**
	 * Behaves like addListener, except that exit does not clear these.
	 */
	public static synchronized void addStaticListener(GameListener listener,
			int id) {
		add(listener, id, sStaticListeners);
	}

	public static synchronized void addStaticListener(GameListener listener,
			int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			addStaticListener(listener, ids[i]);
		}
	}

	/**
	 * Removes the listener from every id in all three registries; emptied lists stay in place.
	 */
	public static synchronized void removeListener(GameListener listener) {
		remove(listener, sListeners);
		remove(listener, sOnceListeners);
		remove(listener, sStaticListeners);
	}

	/**
	 * contains uses equals, so a listener equal to one already in the list is not added again.
	 */
	private static void add(GameListener listener, int id,
			SparseArray<ArrayList<GameListener>> listeners) {
		if (listener != null) {

			ArrayList<GameListener> list = listeners.get(id);

			if (list != null) {
				if (!list.contains(listener)) {
					list.add(listener);
				}

			} else {
				ArrayList<GameListener> newList = new ArrayList<GameListener>();
				newList.add(listener);
				listeners.put(id, newList);
			}
		}
	}

	/**
	 * Walks every id's list. ArrayList.remove drops only the first occurrence, which is enough
	 * because add never stores duplicates.
	 */
	private static void remove(GameListener listener,
			SparseArray<ArrayList<GameListener>> listeners) {

		int size = listeners.size();
		for (int i = 0; i < size; ++i) {
			ArrayList<GameListener> list = listeners.valueAt(i);
			list.remove(listener);
		}
	}

	/**
	 * Dispatches with a single fresh Object as the payload, so listeners see a one-element array
	 * rather than an empty one.
	 */
	public static synchronized void onEvent(int id) {
		onEvent(id, new Object());
	}

	/**
	 * The once entries for the id are removed only after all three passes. So a listener
	 * registered both as once and as regular or static runs once per registry. An id with no
	 * listeners does nothing except the remove.
	 */
	public static synchronized void onEvent(int id, Object... obj) {
		onEvent(id, sListeners.get(id), obj);
		onEvent(id, sOnceListeners.get(id), obj);
		onEvent(id, sStaticListeners.get(id), obj);
		sOnceListeners.remove(id);
	}

	/**
	 * Calls each listener on the caller's thread. A listener that throws stops the remaining
	 * listeners, and the once-listener removal for that id is skipped.
	 */
	private static void onEvent(int id, ArrayList<GameListener> target,
			Object... obj) {
		if (target != null) {
			for (GameListener listener : target) {
				listener.onEvent(id, obj);
			}
		}
	}

	/**
	 * Clears only the regular and once registries; static listeners stay registered for later
	 * events.
	 */
	public static synchronized void exit() {
		recycle(sListeners);
		recycle(sOnceListeners);
	}

	/**
	 * Empties each list, then drops all ids from the array.
	 */
	private static void recycle(SparseArray<ArrayList<GameListener>> listeners) {
		int size = listeners.size();
		for (int i = 0; i < size; ++i) {
			ArrayList<GameListener> list = listeners.valueAt(i);
			list.clear();
		}
		listeners.clear();
	}

}
