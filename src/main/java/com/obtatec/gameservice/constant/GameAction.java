/*
 * Holds string constants that other code can use as action identifiers, mostly in the dotted
 * Android intent-action form, plus one key name. The class has no methods and no mutable state, so
 * nothing here depends on call order.
 */
package com.obtatec.gameservice.constant;

public class GameAction {
	
	/**
	 * Every field is a public static final String set from a literal, which makes it a
	 * compile-time constant: Java copies the value into each class that reads it, so a changed
	 * value reaches callers only after they are recompiled too.
	 */
	public final static String ACTION_VIP_CENTER = "gn.com.android.gamehall.action.VIP_CENTER";
	public final static String ACTION_LOGON_GAMEHALL_SUC = "com.obtatec.gameservice.action.LOGON_GAMEHALL_SUC";
	public final static String ACTION_GAME_HALL_HOME_PAGE = "gn.com.android.gamehall.action.HOME";
	public final static String ACTION_GAME_DETAIL = "gn.com.android.gamehall.action.DETAIL";
	public final static String ACTION_GIFT_DETAIL = "gn.com.android.gamehall.action.GIFT_DETAIL";
	/**
	 * This value and ACTION_RECHARGE have the form of a fully qualified class name ending in
	 * Activity, not the dotted action form of the entries around them.
	 */
	public final static String ACTION_USER_CENTER = "com.obtatec.pay.ic.IndividualCenterActivity";
	public final static String ACTION_USER_INFO_EDIT = "gn.com.android.gamehall.action.USER_INFO_EDIT";
    public static final String ACTION_STRATEGY = "amigoplay.intent.action.STRATEGY";
	public static final String ACTION_EVENT_LIST = "amigoplay.intent.action.EVENT_LIST";
	public static final String ACTION_FORUM = "amigoplay.intent.action.FORUM";
	public final static String ACTION_GOTO_MARKET = "gn.com.android.gamehall.action.POINT_MALL_WEBVIEW";
	public final static String ACTION_RECHARGE = "com.obtatec.pay.components.activities.GoldRechargeActivity";
	public final static String ACTION_GOTO_POINT_LETTERY = "gn.com.android.gamehall.action.POINT_LOTTERY_WEBVIEW";
	public final static String ACTION_GO_TO_HOT_GIFT = "gn.com.android.gamehall.action.SDK_GIFT_LIST";
	public final static String ACTION_GO_TO_GAMEHALL = "gn.com.android.gamehall.action.SDK_ENTRY";
	/**
	 * Holds a key name, not an action value like its neighbours.
	 */
	public final static String TARGET_ACTION="targetAction";
	public final static String ACTION_HELP = "amigoplay.intent.action.HELP";
	public final static String ACTION_GIFT = "amigoplay.intent.action.GIFT";
	public final static String AMIGOPLAY_INTENT_ACTION_WELFARE_GUIDE = "amigoplay.intent.action.WELFARE_GUIDE";
	public final static String ACTION_WEBVIEW_ACTIVITY = "amigoplay.intent.action.WEBVIEW";
	public final static String ACTION_GAMEHALL_MESSAGE = "gn.com.android.gamehall.action.MESSAGE";
	public static final String ACTION_GET_DATA_FROM_AMIGO_PLAY = "amigoplay.intent.action.GET_DATA";
	 
}
