/*
 * Translates the Chinese tag strings that describe statistics events, such as button clicks,
 * logins, payments, plugin installs and lottery results, into short ASCII IDs. Each tag and ID is
 * a constant, and a static HashMap built once when the class loads pairs them. getIdByTag converts
 * one tag, and getIdMapByTagMap rewrites both the keys and the values of an event map. Lookup
 * compares string content, so any constant whose text equals a mapped tag resolves to the same ID.
 */
package com.obtatec.game.offlinesdk.floatwindow.statis;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members; the lookup table is filled during class initialization before either
 * lookup method can run.
 */
public class StatisConst {

	public static final String FLOAT = "offline_float";

	/**
	 * Each of these five tags is a key in sTagIdDictionary, so TAG_REASON resolves to "reason" and
	 * TAG_PAY_METHOD to "payMethod".
	 */
	public static final String TAG_REASON = "原因";
	public static final String TAG_FLOAT_STATE = "悬浮窗状态";
	public static final String TAG_INSTALL_PAY_NOW = "点击立即安装金立钱包";
	public static final String TAG_PAY_METHOD = "支付方式";
	public static final String TAG_SILENT_INSTALL_FAILED = "静默安装插件失败";
	// 1. 点击悬浮窗图标-buttonTag:click
	// 2. 点击弹出框相关活动-buttonTag:clickPopupButton
	// 3. 点击“礼包”按钮-buttonTag:gift
	// 4. 点击“活动”按钮-buttonTag:event
	// 5. 點擊“抽獎”按鈕-buttonTag:lotteryDraw
	// 6. 点击“展开”按钮-buttonTag:expand
	// 7. 点击“收起”按钮-buttonTag:extract
	// 8. 点击“我的”按钮-buttonTag:myCenter
	// 9. 点击“支付”按钮-buttonTag:pay
	private static final String ID_REASON = "reason";
	/**
	 * Most ID constants are private, so other classes reach them only through getIdByTag or
	 * getIdMapByTagMap; ID_STATUS, ID_CLICK_SUBMIT_REAL_NAME and ID_VISIT_REAL_NAME are public and
	 * can also be used directly.
	 */
	private static final String ID_FLOAT_STATE = "floatState";
	private static final String ID_EVENT = "event";
	private static final String ID_EVENT_ID = "eventId";
	/**
	 * TAG_GAME_ID and TAG_EVENT_ID map to these two IDs, so a "游戏ID" key in an event map becomes
	 * "gameId".
	 */
	private static final String ID_GAME_ID = "gameId";
	private static final String ID_PAY = "pay";
	private static final String ID_LOTTERY_DRAW = "lotteryDraw";
	private static final String ID_GIFT = "gift";
	private static final String ID_EXPAND = "expand";
	private static final String ID_EXTRACT = "extract";
	private static final String ID_MY_CENTER = "myCenter";
	/**
	 * Public, and also reached by lookup: TAG_STATUS "状态" maps to "status".
	 */
	public static final String ID_STATUS = "status";
	private static final String ID_INSTALL_PAY_NOW_TAG_PLACEHOLDER_UNUSED = null;
	private static final String ID_PAY_METHOD = "payMethod";
	private static final String ID_ON_GET_GAME_LOTTERY = "onGetLotteryInfo";
	private static final String ID_ON_GET_LOTTERY_CHANCE = "onGetLotteryChance";
	private static final String ID_NOT_GET_LOTTERY_CHANCE = "notGetLotteryChance";

	// 模块TAG
	public static final String MODULE_PLUGIN_FLOAT_WINDOWS = "floatWindows";
	/**
	 * Module names are not keys in the table, but the lookup compares text, so MODULE_LOTTERY,
	 * MODULE_PAY_INIT, MODULE_PAY, MODULE_PLUGIN_INIT and MODULE_LOGIN resolve through matching
	 * tags (MODULE_LOTTERY gives "lotteryDraw"); the other module names give null from getIdByTag.
	 */
	public static final String MODULE_FLOAT = "悬浮窗";
	public static final String MODULE_LOTTERY = "抽奖";
	public static final String MODULE_PAY_INIT = "金立钱包初始化";
	public static final String MODULE_PAY = "支付";
	public static final String MODULE_PLUGIN_INIT = "插件初始化";
	public static final String MODULE_PLUGIN_UPGRADE = "2_更新页面";
	public static final String MODULE_PLUGIN_CANCEL_PAY_DIALOG = "2_退出支付二次确认页面";
	public static final String MODULE_LOGIN = "登录";
	public static final String MODULE_QUIT_GAME = "退出";

	// 点击相关
	public static final String TAG_BTN_FLAG = "按钮标记";
	public static final String TAG_CLICK_FLOAT_WINDOWS = "点击悬浮窗";
	public static final String TAG_CLICK_POPUP_BUTTON = "点击弹出框按钮";
	public static final String TAG_CLICK_USER_ICON_LOGIN = "点击头像进行登录";
	public static final String TAG_CLOSE_SHACK_DIALOG = "关闭摇一摇动画";
	public static final String TAG_SHOW_SHACK_DIALOG = "显示摇一摇动画";
	public static final String TAG_SHOW_FLOAT_BY_SHACK = "通过摇一摇显示悬浮窗";
	public static final String TAG_HIDE_FLOAT_WINDOW = "隐藏悬浮图标";

	// 状态相关
	public static final String TAG_STATUS = "状态";
	/**
	 * These two texts are table keys too, so a map value of "成功" becomes "success" and "失败"
	 * becomes "fail".
	 */
	public static final String TAG_STATUS_SUCCESS = "成功";
	public static final String TAG_STATUS_FAIL = "失败";

	// 页面操作相关
	public static final String TAG_MY_CENTER = "我的";
	public static final String TAG_VISIT_MINE = "访问我的";
	public static final String TAG_GIFT = "礼包";
	public static final String TAG_EVENT = "活动";
	/**
	 * Shares its text "抽奖" with MODULE_LOTTERY, so both resolve to "lotteryDraw".
	 */
	public static final String TAG_LOTTERY_DRAW = "抽奖";
	/**
	 * Aliases of the module texts, so TAG_PAY and MODULE_PAY are the same key and both map to
	 * "pay".
	 */
	public static final String TAG_PAY = MODULE_PAY;
	public static final String TAG_LOGIN = MODULE_LOGIN;
	public static final String TAG_EXPAND = "展开";
	public static final String TAG_EXTRACT = "收起";

	// 点击按钮
	public static final String TAG_CLICK_GIVEUP_UPDATE = "点击暂不更新";
	public static final String TAG_CLICK_INSTALLATION = "点击安装";
	public static final String TAG_CLICK_CONTINUE_PAY = "点击继续支付";
	public static final String TAG_CLICK_CANCEL_PAY = "点击取消支付";

	// 出现提示页面
	public static final String TAG_ENTER_UPDATE_NOTICE = "出现提示页面";
	public static final String TAG_ENTER_CANCEL_PAY_DIALOG = "出现二次确认页面";

	// 登录点击
	public static final String TAG_LOGIN_ACCOUNT_SUCCESS = "登录帐号成功";
	public static final String TAG_LOGIN_ACCOUNT_FAILED = "登录帐号失败";
	public static final String TAG_LOGIN_GAMEHALL = "登录游戏大厅";
	public static final String TAG_LOGIN_GAMEHALL_SUCCESS = "登录游戏大厅成功";

	// 抽奖点击
	public static final String TAG_ON_GET_GAME_LOTTERY = "当前游戏有倒计时抽奖活动";
	public static final String TAG_ON_GET_LOTTERY_CHANCE = "获取到抽奖机会";
	public static final String TAG_NOT_GET_LOTTERY_CHANCE = "没有获取到抽奖机会";

	// 退出游戏
	public static final String TAG_SHOW_QUIT_DIALOG = "显示退出游戏对话框";
	public static final String TAG_QUIT_GAME = "退出游戏";
	public static final String TAG_CANCE_QUIT_GAME = "取消退出游戏";

	// 跳转游戏大厅
	public static final String TAG_GO_GAMEHALL = "跳转游戏大厅";
	public static final String TAG_GO_H5_GAMEHALL = "跳转游戏大厅H5";
	public static final String TAG_GO_GAMEHALL_DETAIL = "跳转游戏大厅游戏详情";
	public static final String TAG_GO_GAMEHALL_EVENT = "跳转游戏大厅活动详情";
	public static final String TAG_CONTINUE_PLAY_GAME = "继续游戏";

	// 推荐内容
	public static final String TAG_GAME_ID = "游戏ID";
	public static final String TAG_EVENT_ID = "活动ID";

	// 插件初始化
	public static final String TAG_PLUGIN_INIT = "插件初始化";

	// 用户状态
	public static final String TAG_USER_ACTIVE = "用户处于活动状态";

	// 实名认证
	public static final String TAG_VISIT_REAL_NAME = "访问实名认证页面";
	public static final String TAG_CLICK_SUBMIT_REAL_NAME = "点击提交实名认证信息";

	// 家长监护
	public static final String TAG_SHOW_SUPERVISE_DIALOG = "显示家长监护弹窗";

	// 插件及金立钱包安装
	public static final String TAG_SILENT_INSTALL_SUCCESS = "静默安装插件成功";
	public static final String TAG_MANUAL_INSTALL_FAILED = "手动安装插件失败";
	public static final String TAG_MANUAL_INSTALL_SUCCESS = "手动安装插件成功";
	public static final String TAG_PAY_INIT = "金立钱包初始化";
	public static final String TAG_VISIT_SILENT_INSTALL_PAY = "访问静默安装页面";
	public static final String TAG_VISIT_MANUAL_INSTALL_PAY = "访问手动安装金立钱包页面";

	// 弹窗名称
	public static final String SUPERVISE_DIALOG = "superviseDialog";
	public static final String REALNAME_TIPS = "realnameTips";
	public static final String REAL_NAME_COMMIT = "realnameCommit";
	public static final String REAL_NAME_DIALOG = "realNameDialog";

	/**
	 * 结果：成功
	 */
	private static final String ID_STATUS_SUCCESS = "success";

	/**
	 * 结果：失败
	 */
	private static final String ID_STATUS_FAIL = "fail";

	/**
	 * 悬浮窗图标单击标识
	 */
	private static final String ID_CLICK_FLOAT_WINDOWS = "click";

	/**
	 * 弹出框按钮单击标识
	 */
	private static final String ID_CLICK_POPUP_BUTTON = "clickPopupButton";

	/**
	 * 按钮标记
	 */
	private static final String ID_BTN_FLAG = "buttonTag";

	
	/**
	 * 用户处于活动状态
	 */
	private static final String ID_USER_ACTIVE = "userActive";
	/**
	 * 金立钱包初始化
	 */
	private static final String ID_PAY_INIT = "payInit";

	/**
	 * 暂不更新
	 */
	private static final String ID_CLICK_GIVEUP_UPDATE = "2_clickGiveupUpdate";

	/**
	 * 点击安装
	 */
	private static final String ID_CLICK_INSTALLATION = "2_clickInstallation";

	/**
	 * 点击继续支付
	 */
	private static final String ID_CLICK_CONTINUE_PAY = "2_clickContinuePay";

	/**
	 * 点击取消支付
	 */
	private static final String ID_CLICK_CANCEL_PAY = "2_clickCancelPay";

	/**
	 * 进入提示页面
	 */
	private static final String ID_ENTER_UPDATE_NOTICE = "2_enterUpdateNotice";

	/**
	 * 进入支付二次确认页面
	 */
	private static final String ID_ENTER_CANCEL_PAY_DIALOG = "2_enterCancelPayDialog";

	/**
	 * 点击头像登录
	 */
	private static final String ID_CLICK_USER_ICON_LOGIN = "clickUserIconLogin";

	/**
	 * 登录
	 */
	private static final String ID_LOGIN = "login";

	/**
	 * 登录帐号成功
	 */
	private static final String ID_LOGIN_ACCOUNT_SUCCESS = "loginAccountSuccess";

	/**
	 * 登录帐号失败
	 */
	private static final String ID_LOGIN_ACCOUNT_FAILED = "loginAccountFailed";

	/**
	 * 登录游戏大厅
	 */
	private static final String ID_LOGIN_GAMEHALL = "loginGameHall";

	/**
	 * 登录游戏大厅成功
	 */
	private static final String ID_LOGIN_GAMEHALL_SUCCESS = "loginGameHallSuccess";

	/**
	 * 退出游戏
	 */
	private static final String ID_SHOW_QUIT_DIALOG = "showQuitDialog";
	private static final String ID_QUIT_GAME = "quitGame";
	private static final String ID_CANCEL_QUIT_GAME = "cancelQuitGame";
	private static final String ID_GO_GAMEHALL = "goGameHall";

	/**
	 * 跳转游戏大厅H5
	 */
	private static final String ID_GO_H5_GAMEHALL = "goGameHallH5";

	/**
	 * 跳转游戏大厅游戏详情
	 */
	private static final String ID_GO_GAMEHALL_DETAIL = "goGameHallDetail";

	/**
	 * 跳转游戏大厅活动详情
	 */
	private static final String ID_GO_GAMEHALL_EVENT = "goGameHallEvent";

	/**
	 * 继续游戏
	 */
	private static final String ID_CONTINUE_PLAY_GAME = "continuePlayGame";

	/**
	 * 插件初始化
	 */
	private static final String ID_PLUGIN_INIT = "pluginInit";

	/**
	 * 点击提交实名认证信息
	 */
	public static final String ID_CLICK_SUBMIT_REAL_NAME = "clickSubmitRealName";

	/**
	 * 访问实名认证页面
	 */
	public static final String ID_VISIT_REAL_NAME = "visitRealName";

	/**
	 * 静默安装失败
	 */
	private static final String ID_SILENT_INSTALL_FAILED = "silentInstallFailed";

	/**
	 * 静默安装插件成功
	 */
	private static final String ID_SILENT_INSTALL_SUCCESS = "silentInstallSuccess";

	/**
	 * 显示家长监护弹窗
	 */
	private static final String ID_SHOW_SUPERVISE_DIALOG = "showSuperviseDialog";

	/**
	 * 手动安装插件失败
	 */
	private static final String ID_MANUAL_INSTALL_FAILED = "manualInstallFailed";

	/**
	 * 手动安装插件成功
	 */
	private static final String ID_MANUAL_INSTALL_SUCCESS = "manualInstallSuccess";

	/**
	 * 访问静默安装金立钱包页面
	 */
	private static final String ID_VISIT_SILENT_INSTALL_PAY = "visitSilentInstallPay";

	/**
	 * 访问手动安装金立钱包页面
	 */
	private static final String ID_VISIT_MANUAL_INSTALL_PAY = "visitManualInstallPay";

	/**
	 * 点击立即安装金立钱包
	 */
	private static final String ID_INSTALL_PAY_NOW = "installPayNow";

	/**
	 * 访问我的
	 */
	private static final String ID_VISIT_MINE = "visitMine";

	/**
	 * 隐藏悬浮图标
	 */
	private static final String ID_HIDE_FLOAT_WINDOW = "hideFloatWindow";

	/**
	 * 显示摇一摇动画
	 */
	private static final String ID_SHOW_SHACK_DIALOG = "showShackDialog";

	/**
	 * 关闭摇一摇动画
	 */
	private static final String ID_CLOSE_SHACK_DIALOG = "closeShackDialog";

	/**
	 * 通过摇一摇显示悬浮窗
	 */
	private static final String ID_SHOW_FLOAT_BY_SHACK = "showFloatByShack";

	public static final String COLON = ":";
	public static final String SEMICOLON = ";";
	public static final String LEFT_BRACKET = "(";
	public static final String RIGHT_BRACKET = ")";
	public static final String ARROW = "->";

	/**
	 * Tag text to ID table; after the static block fills it, the shown code only reads from it.
	 */
	private static Map<String, String> sTagIdDictionary = new HashMap<String, String>();

	static {
		// Must stay below the sTagIdDictionary declaration, because static initializers run in
		// textual order; placed above it, fillTagDictionary would run while the field is still
		// null.
		fillTagDictionary();
	}

	/**
	 * Puts 59 pairs. No two tags here share the same text, so no put overwrites an earlier one;
	 * adding a tag whose text matches an existing key would silently replace that key's ID.
	 */
	private static void fillTagDictionary() {
		sTagIdDictionary.put(TAG_ENTER_UPDATE_NOTICE, ID_ENTER_UPDATE_NOTICE);
		sTagIdDictionary.put(TAG_CLICK_GIVEUP_UPDATE, ID_CLICK_GIVEUP_UPDATE);
		sTagIdDictionary.put(TAG_CLICK_INSTALLATION, ID_CLICK_INSTALLATION);
		sTagIdDictionary.put(TAG_ENTER_CANCEL_PAY_DIALOG, ID_ENTER_CANCEL_PAY_DIALOG);
		sTagIdDictionary.put(TAG_CLICK_CONTINUE_PAY, ID_CLICK_CONTINUE_PAY);
		sTagIdDictionary.put(TAG_CLICK_CANCEL_PAY, ID_CLICK_CANCEL_PAY);
		sTagIdDictionary.put(TAG_CLICK_FLOAT_WINDOWS, ID_CLICK_FLOAT_WINDOWS);
		sTagIdDictionary.put(TAG_LOTTERY_DRAW, ID_LOTTERY_DRAW);
		sTagIdDictionary.put(TAG_FLOAT_STATE, ID_FLOAT_STATE);
		sTagIdDictionary.put(TAG_EXPAND, ID_EXPAND);
		sTagIdDictionary.put(TAG_EXTRACT, ID_EXTRACT);
		sTagIdDictionary.put(TAG_GIFT, ID_GIFT);
		sTagIdDictionary.put(TAG_CLICK_POPUP_BUTTON, ID_CLICK_POPUP_BUTTON);
		// Pairs with the button list near the top. An event like {"按钮标记": "礼包"} becomes
		// {"buttonTag": "gift"} once getIdMapByTagMap translates both sides.
		sTagIdDictionary.put(TAG_BTN_FLAG, ID_BTN_FLAG);
		sTagIdDictionary.put(TAG_MY_CENTER, ID_MY_CENTER);
		sTagIdDictionary.put(TAG_EVENT, ID_EVENT);
		sTagIdDictionary.put(TAG_PAY, ID_PAY);
		sTagIdDictionary.put(TAG_PAY_METHOD, ID_PAY_METHOD);
		sTagIdDictionary.put(TAG_LOGIN, ID_LOGIN);
		sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_SUCCESS, ID_LOGIN_ACCOUNT_SUCCESS);
		sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_FAILED, ID_LOGIN_ACCOUNT_FAILED);
		sTagIdDictionary.put(TAG_LOGIN_GAMEHALL, ID_LOGIN_GAMEHALL);
		sTagIdDictionary.put(TAG_LOGIN_GAMEHALL_SUCCESS, ID_LOGIN_GAMEHALL_SUCCESS);
		sTagIdDictionary.put(TAG_ON_GET_GAME_LOTTERY, ID_ON_GET_GAME_LOTTERY);
		sTagIdDictionary.put(TAG_ON_GET_LOTTERY_CHANCE, ID_ON_GET_LOTTERY_CHANCE);
		sTagIdDictionary.put(TAG_NOT_GET_LOTTERY_CHANCE, ID_NOT_GET_LOTTERY_CHANCE);
		sTagIdDictionary.put(TAG_SHOW_QUIT_DIALOG, ID_SHOW_QUIT_DIALOG);
		sTagIdDictionary.put(TAG_QUIT_GAME, ID_QUIT_GAME);
		sTagIdDictionary.put(TAG_CANCE_QUIT_GAME, ID_CANCEL_QUIT_GAME);
		sTagIdDictionary.put(TAG_GO_GAMEHALL, ID_GO_GAMEHALL);
		sTagIdDictionary.put(TAG_GO_H5_GAMEHALL, ID_GO_H5_GAMEHALL);
		sTagIdDictionary.put(TAG_GO_GAMEHALL_DETAIL, ID_GO_GAMEHALL_DETAIL);
		sTagIdDictionary.put(TAG_GO_GAMEHALL_EVENT, ID_GO_GAMEHALL_EVENT);
		sTagIdDictionary.put(TAG_CONTINUE_PLAY_GAME, ID_CONTINUE_PLAY_GAME);
		sTagIdDictionary.put(TAG_GAME_ID, ID_GAME_ID);
		sTagIdDictionary.put(TAG_EVENT_ID, ID_EVENT_ID);
		sTagIdDictionary.put(TAG_PLUGIN_INIT, ID_PLUGIN_INIT);
		sTagIdDictionary.put(TAG_CLICK_SUBMIT_REAL_NAME, ID_CLICK_SUBMIT_REAL_NAME);
		sTagIdDictionary.put(TAG_VISIT_REAL_NAME, ID_VISIT_REAL_NAME);
		// Status texts are mapped so they can be translated as values, and TAG_STATUS is mapped so
		// it can be translated as a key.
		sTagIdDictionary.put(TAG_STATUS_SUCCESS, ID_STATUS_SUCCESS);
		sTagIdDictionary.put(TAG_STATUS_FAIL, ID_STATUS_FAIL);
		sTagIdDictionary.put(TAG_STATUS, ID_STATUS);
		sTagIdDictionary.put(TAG_SHOW_SUPERVISE_DIALOG, ID_SHOW_SUPERVISE_DIALOG);
		sTagIdDictionary.put(TAG_SILENT_INSTALL_FAILED, ID_SILENT_INSTALL_FAILED);
		sTagIdDictionary.put(TAG_SILENT_INSTALL_SUCCESS, ID_SILENT_INSTALL_SUCCESS);
		sTagIdDictionary.put(TAG_MANUAL_INSTALL_FAILED, ID_MANUAL_INSTALL_FAILED);
		sTagIdDictionary.put(TAG_MANUAL_INSTALL_SUCCESS, ID_MANUAL_INSTALL_SUCCESS);
		sTagIdDictionary.put(TAG_PAY_INIT, ID_PAY_INIT);
		sTagIdDictionary.put(TAG_VISIT_SILENT_INSTALL_PAY, ID_VISIT_SILENT_INSTALL_PAY);
		sTagIdDictionary.put(TAG_VISIT_MANUAL_INSTALL_PAY, ID_VISIT_MANUAL_INSTALL_PAY);
		sTagIdDictionary.put(TAG_INSTALL_PAY_NOW, ID_INSTALL_PAY_NOW);
		// TAG_REASON is mapped, but the free-text reason placed under it is normally not a table
		// key, so getIdMapByTagMap keeps that text unchanged.
		sTagIdDictionary.put(TAG_REASON, ID_REASON);
		sTagIdDictionary.put(TAG_CLICK_USER_ICON_LOGIN, ID_CLICK_USER_ICON_LOGIN);
		sTagIdDictionary.put(TAG_VISIT_MINE, ID_VISIT_MINE);
		sTagIdDictionary.put(TAG_HIDE_FLOAT_WINDOW, ID_HIDE_FLOAT_WINDOW);
		sTagIdDictionary.put(TAG_SHOW_SHACK_DIALOG, ID_SHOW_SHACK_DIALOG);
		sTagIdDictionary.put(TAG_CLOSE_SHACK_DIALOG, ID_CLOSE_SHACK_DIALOG);
		sTagIdDictionary.put(TAG_SHOW_FLOAT_BY_SHACK, ID_SHOW_FLOAT_BY_SHACK);
		sTagIdDictionary.put(TAG_USER_ACTIVE, ID_USER_ACTIVE);
	}

	/**
	 * Returns "" for a null tag, but returns null for any non-null tag missing from the table,
	 * because HashMap.get returns null there. For example, "礼包" returns "gift", while
	 * PERSONAL_CENTER returns null.
	 */
	public static String getIdByTag(String tag) {
		return tag == null ? "" : sTagIdDictionary.get(tag);
	}

	/**
	 * Builds a new map in which each key and each value is replaced by its ID when the table has
	 * one, and otherwise kept as is. Example: {"按钮标记": "礼包", "支付方式": "wx"} becomes {"buttonTag":
	 * "gift", "payMethod": "wx"}.
	 */
	public static Map<String, Object> getIdMapByTagMap(Map<String, Object> tagMap) {
		// Results go into a fresh map, so the caller's map is never modified.
		Map<String, Object> idMap = new HashMap<String, Object>();
		// When Utils.isMapValid rejects the input, the empty map is returned rather than null.
		if (Utils.isMapValid(tagMap)) {
			for (Map.Entry<String, Object> entry : tagMap.entrySet()) {
				// A key missing from the table is kept under its original tag text, so unknown keys
				// stay separate.
				String idKey = sTagIdDictionary.get(entry.getKey());
				// HashMap.get returns null both for a missing key and for a null key, so a null
				// key from the caller is stored as null.
				if (idKey == null) {
					idKey = entry.getKey();
				}
				// Values are looked up in the same table as keys, so any value whose text equals a
				// tag is translated as well; a non-String value can never match.
				String idValue = sTagIdDictionary.get(entry.getValue());
				// TextUtils.isEmpty treats null as empty, so this branch handles values missing
				// from the table, and null values, which stay null.
				if (TextUtils.isEmpty(idValue)) {
					// The cast requires each value to be a String or null; any other object type
					// throws ClassCastException here.
					idValue = (String) entry.getValue();
				}
				// Two input keys can land on the same ID, for example "状态" and "status". The entry
				// visited later replaces the earlier one, and HashMap iteration order decides
				// which entry that is.
				idMap.put(idKey, idValue);
			}
		}
		// Declared as Map<String, Object>, but every value put into it is a String or null.
		return idMap;
	}

	/**
	 * These keys are not in the table, so getIdMapByTagMap passes entries under these names
	 * through unchanged.
	 */
	public static final String SOURCE = "source";
	public static final String TIME_STAMP = "timeStamp";
	public static final String IMEI = "imei";
	public static final String ACCOUNT = "account";
	public static final String PACKAGE_NAME = "GameAPP";
	public static final String JAR_TYPE = "jarType";
	public static final String JAR_VERSION = "jarVersion";
	public static final String INSTALL_PLUGIN = "installPlugin";

	/**
	 * Not a table key: getIdByTag(PERSONAL_CENTER) returns null, and getIdMapByTagMap keeps this
	 * text unchanged.
	 */
	public static final String PERSONAL_CENTER = "个人中心";
}
