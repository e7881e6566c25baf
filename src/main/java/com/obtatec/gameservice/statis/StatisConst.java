/*
 * Translates the Chinese-labelled event names and parameters used for statistics into camelCase
 * ids through one static lookup table. Each event or parameter has a TAG_ constant holding display
 * text, and most have an ID_ constant holding the id. fillTagDictionary pairs them in a HashMap
 * when the class is first initialized. getIdByTag resolves one tag. getIdMapByTagMap rewrites a
 * whole parameter map, translating each key and, through getExtraValue, each value that is itself
 * a registered tag. Text with no entry passes through the map translation unchanged but yields
 * null from getIdByTag.
 */
package com.obtatec.gameservice.statis;

import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static fields and static methods, and every lookup reads the single dictionary built
 * during class initialization.
 */
public class StatisConst {
    
    /**
     * TAG_ constants are the keys of the dictionary and ID_ constants are its values. A tag with
     * no put call in fillTagDictionary, such as this first one, is never translated.
     */
    public static final String TAG_DOWNLOAD_GAMEHALL = "下载游戏大厅";
    public static final String TAG_DOWNLOAD_GAMEHALL_SUCCESS = "下载游戏大厅成功";
    public static final String TAG_INSTALL_GAMEHALL_SUCCESS = "安装游戏大厅成功";
    /**
     * These private ids can only be reached from outside as lookup results, because each of them
     * is registered with its tag in fillTagDictionary.
     */
    private static final String ID_DOWNLOAD_GAMEHALL_FAIL = "downloadGamehallFail";
    private static final String ID_DOWNLOAD_GAMEHALL_SUCCESS = "downloadGamehallSuccess";
    public static final String TAG_DOWNLOAD_GAMEHALL_FAIL = "下载游戏大厅失败";
    public static final String TAG_CLICK_GAMEHALL_INSTALL_BUTTON = "点击立即下载游戏大厅";
    private static final String ID_CLICK_GAMEHALL_INSTALL_BUTTON = "clickInstallGamehall";
    public static final String TAG_CLICK_GAMEHALL_UPGRADE_BUTTON = "点击立即升级游戏大厅";
    private static final String ID_CLICK_GAMEHALL_UPGRADE_BUTTON = "clickUpgradeGamehall";
    public static final String TAG_CLICK_GAMEHALL_INSTALL_CLOSE = "关闭下载游戏大厅框";
    public static final String TAG_CLOSE_USER_CENTER = "关闭个人中心";
    private static final String ID_CLOSE_USER_CENTER = "closeUserCenter";
    /**
     * Unlike most pairs near it, the id here is public, and this pair is the last one registered
     * in fillTagDictionary.
     */
    public static final String TAG_SUPERVISE = "点击家长监护"; 
    public static final String ID_SUPERVISE = "clickSupervise";
    public static final String TAG_CLICK_USER_ICON = "点击头像";
    private static final String ID_CLICK_USER_ICON = "clickUserIcon";
    public static final String TAG_CLICK_CLOSE = "点击关闭";
    private static final String ID_CLICK_CLOSE = "clickClose";
    public static final String TAG_CLICK_GAME_TICKET = "点击游戏券";
    private static final String ID_CLICK_GAME_TICKET = "clickGameTicket";
    public static final String TAG_CLICK_CUSTOMER_SERVICE = "点击客服";
    public static final String ID_CLICK_CUSTOMER_SERVICE = "clickCustomerService";
    public static final String TAG_LOGIN_ACCOUNT_SUCCESS = "登录帐号成功";
    private static final String ID_LOGIN_ACCOUNT_SUCCESS = "loginAccountSuccess";
    public static final String TAG_LOGIN_ACCOUNT_FAILED = "登录帐号失败";
    private static final String ID_LOGIN_ACCOUNT_FAILED = "loginAccountFailed";
    public static final String TAG_SHOW_USER_CENTER = "显示个人中心";
    public static final String ID_SHOW_USER_CENTER = "showUserCenter";
    public static final String TAG_CLICK_USER_RECHARGE = "点击充值";
    public static final String ID_CLICK_USER_RECHARGE = "clickUserCenterRecharge";
    public static final String TAG_CLICK_A_CION = "点击我的A币";
    public static final String ID_CLICK_A_CION = "clickACoin";
    /**
     * Tag and id hold the same text here and in the two lottery pairs below, so translating them
     * returns the input text unchanged.
     */
    public static final String TAG_CLICK_LOTTERY = "sdklotteryclick";
    public static final String ID_CLICK_LOTTERY = "sdklotteryclick";
    public static final String TAG_LOTTERY_WINING = "winning";
    public static final String ID_LOTTERY_WINING = "winning";
    public static final String TAG_LOTTERY_NOT_WINING = "notwinning";
    public static final String ID_LOTTERY_NOT_WINING = "notwinning";
    public static final String TAG_CLICK_A_TICKET = "点击我的A券";
    public static final String ID_CLICK_A_TICKET = "clickATicket";
    public static final String TAG_CLICK_MY_MESSAGE = "点击我的消息";
    public static final String ID_CLICK_MY_MESSAGE = "clickMessage";
    public static final String TAG_CLICK_ABOUT = "点击关于";
    public static final String ID_CLICK_ABOUT = "clickAbout";
    public static final String TAG_SHOW_EVENT_LIST = "显示活动列表";
    public static final String ID_SHOW_EVENT_LIST = "showEventList";
    public static final String TAG_CLICK_EVENT_ITEM = "点击活动列表条目";
    public static final String ID_CLICK_EVENT_ITEM = "clickEventList";
    public static final String TAG_SHOW_EVENT_DETAIL = "显示活动详情";
    public static final String ID_SHOW_EVNET_DETAIL = "showEventDetail";
    public static final String TAG_CLICK_EVENT_RECHARGE = "点击充值";
    public static final String ID_CLICK_EVENT_RECHARGE = "clickEventRecharge";
    public static final String TAG_SHOW_GIFT_LIST = "显示礼包列表";
    public static final String ID_SHOW_GIFT_LIST = "showGiftList";
    public static final String TAG_SHOW_GIFT_DETAIL = "显示礼包详情";
    public static final String ID_SHOW_GIFT_DETAIL = "showGiftDetail";
    public static final String TAG_SHOW_MY_GIFT_LIST = "显示我的礼包列表";
    public static final String ID_SHOW_MY_GIFT_LIST = "showMyGiftList";
    public static final String TAG_CLICK_GRAB_GIFT = "点击抢礼包";
    public static final String ID_CLICK_GRAB_GIFT = "clickGrabGift";
    public static final String TAG_GRAB_GIFT_RESULT = "抢礼包结果";
    public static final String ID_GRAB_GIFT_RESULT = "grabGiftResult";
    public static final String TAG_SHOW_STRATEGY_LIST = "显示攻略列表";
    public static final String ID_SHOW_STRATEGY_LIST = "showStrategyList";
    public static final String TAG_SHOW_STRATEGY_DETAIL = "显示攻略详情";
    public static final String ID_SHOW_STRATEGY_DETAIL = "showStrategyDetail";
    public static final String TAG_CLICK_SUBMIT_QUESTION = "点击提交";
    public static final String ID_CLICK_SUBMIT_QUESTION = "clickSubmit";
    public static final String TAG_SUBMIT_QUESTION_RESULT = "提交状态";
    public static final String ID_SUBMIT_QUESTION_RESULT = "submitStatus";
    public static final String TAG_CLICK_FQA = "点击常见问题";
    public static final String ID_CLICK_FQA = "clickFQA";
    /**
     * Parameter-name pairs sit in the same table as the event pairs, so one lookup serves map keys
     * and map values alike.
     */
    public static final String TAG_GAME_ID = "游戏id";
    public static final String ID_GAME_ID = "gameId";
    public static final String TAG_GIFT_ID = "礼包id";
    public static final String ID_GIFT_ID = "giftId";
    public static final String TAG_EVENT_ID = "活动id";
    public static final String ID_EVENT_ID = "eventId";
    public static final String ID_STATUS = "status";
    public static final String TAG_STATUS = "状态";
    public static final String ID_FROM = "from";
    public static final String TAG_FROM = "来源";
    /**
     * Value pairs: when a parameter value equals one of these tags, getExtraValue swaps it for the
     * matching id, for example a TAG_FROM entry whose value is the TAG_FROM_WANKA text becomes
     * from -> wanka.
     */
    public static final String ID_FROM_WANKA = "wanka";
    public static final String TAG_FROM_WANKA = "玩咖";
    public static final String ID_FROM_GIONEE = "gionee";
    public static final String TAG_FROM_GIONEE = "金立";
    public static final String ID_STRATEGY_ID = "strategyId";
    public static final String TAG_STRATEGY_ID = "攻略id";
    /**
     * Status values: an entry of TAG_STATUS mapped to TAG_STATUS_SUCCESS comes out of
     * getIdMapByTagMap as status -> success.
     */
    public static final String ID_STATUS_SUCCESS = "success";
    public static final String TAG_STATUS_SUCCESS = "成功";
    public static final String ID_STATUS_FAIL = "fail";
    public static final String TAG_STATUS_FAIL = "失败";
    public static final String TAG_CLICK_DAILY_SIGN = "点击每日签到";
    public static final String ID_CLICK_DAILY_SIGN = "clickDailySign";
    public static final String TAG_CLICK_MY_WALLET = "点击我的钱包";
    public static final String ID_CLICK_MY_WALLET = "clickMyWallet";
    public static final String TAG_CLICK_POINT_MARKET = "点击积分商城";
    public static final String ID_CLICK_POINT_MARKET = "clickPointMall";
    public static final String TAG_CLICK_POINT_PRIZE = "点击积分抽奖";
    public static final String ID_CLICK_POINT_PRIZE = "clickPointPrize";
    public static final String TAG_CLICK_ACCOUNT = "点击个人账户";
    public static final String ID_CLICK_ACCOUNT = "clickUserAccount";
    public static final String TAG_CLICK_DAILY_SIGN_GIFT = "点击签到礼物";
    public static final String ID_CLICK_DAILY_SIGN_GIFT = "clickDailySignGift";
    public static final String TAG_VISIT_DAILY_SIGN = "访问签到页面";
    public static final String ID_VISIT_DAILY_SIGN = "visitDailySign";
    public static final String ID_CLICK_SIGN = "clickSign";
    public static final String TAG_CLICK_SIGN = "点击签到";
    public static final String ID_SIGN_SUCCESS = "signSuccess";
    public static final String TAG_SIGN_SUCCESS = "签到成功";
    public static final String TAG_CLICK_RECOMMEND_GAME = "点击跳转到游戏大厅游戏详情";
    public static final String ID_CLICK_RECOMMEND_GAME = "clickRecommendGame";
    public static final String TAG_CLICK_GRAP_GIFT = "点击领取礼包";
    public static final String ID_CLICK_GRAP_GIFT = "clickGrapGift";
    public static final String TAG_DOWNLOAD_GAME = "点击下载游戏";
    public static final String ID_DOWNLOAD_GAME = "download";
    /**
     * This is a parameter name. Its value is free text, so getExtraValue keeps the value as it is
     * unless it happens to equal a registered tag.
     */
    public static final String TAG_PACKAGE_NAME = "游戏包名";
    public static final String ID_PACKAGE_NAME = "packageName";
    public static final String TAG_VISIT_OFFLINE_RECOMMEND_GAME = "访问单机游戏礼包推荐游戏列表";
    public static final String ID_VISIT_OFFLINE_RECOMMEND_GAME = "visitOfflineRecommendGame";
    public static final String TAG_OPEN_GAME = "打开游戏";
    public static final String ID_OPEN_GAME = "openGame";
    public static final String TAG_PAUSE_DOWNLOAD = "暂停下载游戏";
    public static final String ID_PAUSE_DOWNLOAD = "pauseDownload";
    public static final String TAG_CONTINUE_DOWNLOAD = "继续下载游戏";
    public static final String ID_CONTINUE_DOWNLOAD = "continueDownload";
    public static final String TAG_INSTATLL_GAME = "安装游戏";
    public static final String ID_INSTALL_GAME = "installGame";
    public static final String TAG_DOWNLOAD_COMPLETE = "下载完成";
    public static final String ID_DOWNLOAD_COMPLETE = "downloadComplete";
    public static final String TAG_MY_PRIZE_DETAIL = "我的奖品详情";
    public static final String ID_MY_PRIZE_DETAIL = "myPrizeDetail";
    public static final String TAG_VISIT_OFFLINE_USER_CENTER = "访问单机个人中心";
    public static final String ID_VISIT_OFFLINE_USER_CENTER = "visitOfflineUserCenter";
    public static final String TAG_CLICK_SWITCH_ACCOUNT = "点击切换帐号";
    public static final String ID_CLICK_SWITCH_ACCOUNT = "clickSwitchAccount";
    public static final String TAG_CLICK_MY_PRIZE = "点击我的奖品";
    public static final String ID_CLICK_MY_PRIZE = "clickMyPrize";
    public static final String TAG_AUTO_LOGIN = "自动登录";
    public static final String ID_AUTO_LOGIN = "autoLoginGameHall";
    public static final String TAG_VISIT_A_COIN = "访问我的A币";
    public static final String ID_VISIT_A_COIN = "visitACoin";
    public static final String TAG_CLICK_MORE_GAME_TICKET = "点击更多游戏券";
    public static final String ID_CLICK_MORE_GAME_TICKET = "clickMoreGameTicket";
    /**
     * Values under these version keys are turned into text, so an Integer 12 comes out as "12".
     */
    public static final String TAG_VERSION_CODE = "版本号";
    public static final String ID_VERSION_CODE = "versionCode";
    public static final String TAG_VERSION_NAME = "版本名称";
    public static final String ID_VERSION_NAME = "versionName";
    public static final String TAG_APP_NAME = "应用名称";
    public static final String ID_APP_NAME = "appName";
    public static final String TAG_WASH_SCAN = "洗包扫描";
    public static final String ID_WASH_SCAN = "washscan";
    public static final String TAG_WASH_SCAN_SUCCESS = "洗包扫描成功";
    public static final String ID_WASH_SCAN_SUCCESS = "washscansuccess";
    /**
     * This parameter name is registered. A numeric value stored under it becomes its decimal
     * string, so 42L becomes "42".
     */
    public static final String TAG_TIME_STAMP = "时间戳";
    public static final String ID_TIME_STAMP = "timeStamp";
    /**
     * No id exists for this tag, so getIdByTag returns null for it, and getIdMapByTagMap keeps
     * its value under the tag text itself.
     */
    public static final String TAG_ERROR_CODE = "错误码";
    public static final String ID_WASH_SLIENT_INSTALL = "washSlientInstall";
    public static final String TAG_WASH_SLIENT_INSTALL = "洗包静默安装";
    
    public static final String TAG_CLICK_GOTO_OFFLINE_FEEDBACK = "点击单机意见反馈";
    public static final String ID_CLICK_GOTO_OFFLINE_FEEDBACK = "clickGotoOfflineFeedback";
    
    public static final String TAG_GOTO_GAME_HALL_MORE_GIFT = "点击更多热门游戏礼包";
    public static final String ID_GOTO_GAME_HALL_MORE_GIFT = "gotoGameHallMoreGift";
    
    /**
     * TAG_LOGIN has no dictionary entry and has the same text as MODULE_LOGIN, so getIdByTag
     * returns null for either one.
     */
    public static final String TAG_LOGIN = "登录";
    /**
     * None of the module names below is a dictionary key. getIdByTag returns null for each of
     * them, and getIdMapByTagMap passes them through as written.
     */
    public static final String MODULE_DAILY_SIGN = "签到";
    public static final String MODULE_A_COIN = "我的A币";
    public static final String MODULE_ACCOUNT = "账户";
    public static final String MODULE_MY_PRIZE = "我的奖品";
    public static final String MODULE_WASH = "洗包";
    public static final String MODULE_USER_CENTER = "个人中心";
    public static final String MODULE_LOGIN = "登录";
    public static final String MODULE_EVENT = "活动";
    public static final String MODULE_GAME_GIFT = "单机游戏礼包";
    public static final String MODULE_RECOMMEND_GAME = "单机推荐游戏";
    public static final String MODULE_INSTALL_GAMEHALL = "安装游戏大厅";
    public static final String MODULE_GIFT = "礼包";
    public static final String MODULE_STRATEGY = "攻略";
    public static final String MODULE_BILLBOARD = "消费榜单";
    public static final String MODULE_HELP = "帮助";
    public static final String MY_PRIZE = "sdkmyprize";
    public static final String TAG_CLICK_COST_BILLBOARD = "点击消费榜单";
    public static final String ID_CLICK_COST_BILLBOARD = "clickCostBillboard";
    public static final String TAG_VISIT_COST_BILLBOARD = "访问消费榜单";
    public static final String ID_VISIT_COST_BILLBOARD = "visitCostBillboard";
    /**
     * This id is declared after fillTagDictionary's source text refers to it. That works because
     * static final String constants are compile-time constants and are inlined whatever their
     * textual order.
     */
    private static final String ID_INSTALL_GAMEHALL_SUCCESS = "installGamehallSuccess";
    /**
     * Like MY_PRIZE, these strings are not dictionary keys, so map translation leaves them as they
     * are.
     */
    public static final String STRATEGY = "strategy";
    public static final String SOURCE = "source";
    public static final String ARROW = "->";
    public static final String LEFT_BRACKET = "(";
    public static final String RIGHT_BRACKET = ")";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";
    public static final String ACCOUNT = "account";
    public static final String APPID = "appId";
    
    /**
     * Maps tag text to id. It is written only during class initialization and only read after
     * that.
     */
    private static Map<String, String> sTagIdDictionary = new HashMap<String, String>();
    
    static {
        // This call must stay below the field initializer of sTagIdDictionary. Static initializers
        // run in textual order, so placed above it this call would find the map still null and
        // throw NullPointerException.
        fillTagDictionary();
    }

    /**
     * HashMap.put keeps only the last id given for a repeated text, so the order of these calls
     * decides the result whenever two tags share the same text.
     */
    private static void fillTagDictionary() {
        sTagIdDictionary.put(TAG_INSTALL_GAMEHALL_SUCCESS, ID_INSTALL_GAMEHALL_SUCCESS);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAMEHALL_FAIL, ID_DOWNLOAD_GAMEHALL_FAIL);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAMEHALL_SUCCESS, ID_DOWNLOAD_GAMEHALL_SUCCESS);
        sTagIdDictionary.put(TAG_CLICK_GAMEHALL_INSTALL_BUTTON, ID_CLICK_GAMEHALL_INSTALL_BUTTON);
        sTagIdDictionary.put(TAG_CLICK_GAMEHALL_UPGRADE_BUTTON, ID_CLICK_GAMEHALL_UPGRADE_BUTTON);
        sTagIdDictionary.put(TAG_CLOSE_USER_CENTER, ID_CLOSE_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_USER_ICON, ID_CLICK_USER_ICON);
        sTagIdDictionary.put(TAG_CLICK_CLOSE, ID_CLICK_CLOSE);
        sTagIdDictionary.put(TAG_CLICK_GAME_TICKET, ID_CLICK_GAME_TICKET);
        sTagIdDictionary.put(TAG_CLICK_CUSTOMER_SERVICE, ID_CLICK_CUSTOMER_SERVICE);
        sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_SUCCESS, ID_LOGIN_ACCOUNT_SUCCESS);
        sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_FAILED, ID_LOGIN_ACCOUNT_FAILED);
        sTagIdDictionary.put(TAG_SHOW_USER_CENTER, ID_SHOW_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_USER_RECHARGE, ID_CLICK_USER_RECHARGE);
        sTagIdDictionary.put(TAG_CLICK_A_CION, ID_CLICK_A_CION);
        sTagIdDictionary.put(TAG_CLICK_A_TICKET, ID_CLICK_A_TICKET);
        sTagIdDictionary.put(TAG_CLICK_MY_MESSAGE, ID_CLICK_MY_MESSAGE);
        sTagIdDictionary.put(TAG_CLICK_ABOUT, ID_CLICK_ABOUT);
        sTagIdDictionary.put(TAG_SHOW_EVENT_LIST, ID_SHOW_EVENT_LIST);
        sTagIdDictionary.put(TAG_CLICK_EVENT_ITEM, ID_CLICK_EVENT_ITEM);
        sTagIdDictionary.put(TAG_SHOW_EVENT_DETAIL, ID_SHOW_EVNET_DETAIL);
        sTagIdDictionary.put(TAG_CLICK_EVENT_RECHARGE, ID_CLICK_EVENT_RECHARGE);
        sTagIdDictionary.put(TAG_SHOW_GIFT_LIST, ID_SHOW_GIFT_LIST);
        sTagIdDictionary.put(TAG_SHOW_GIFT_DETAIL, ID_SHOW_GIFT_DETAIL);
        sTagIdDictionary.put(TAG_SHOW_MY_GIFT_LIST, ID_SHOW_MY_GIFT_LIST);
        sTagIdDictionary.put(TAG_CLICK_GRAB_GIFT, ID_CLICK_GRAB_GIFT);
        sTagIdDictionary.put(TAG_GRAB_GIFT_RESULT, ID_GRAB_GIFT_RESULT);
        sTagIdDictionary.put(TAG_SHOW_STRATEGY_LIST, ID_SHOW_STRATEGY_LIST);
        sTagIdDictionary.put(TAG_SHOW_STRATEGY_DETAIL, ID_SHOW_STRATEGY_DETAIL);
        sTagIdDictionary.put(TAG_CLICK_SUBMIT_QUESTION, ID_CLICK_SUBMIT_QUESTION);
        sTagIdDictionary.put(TAG_SUBMIT_QUESTION_RESULT, ID_SUBMIT_QUESTION_RESULT);
        sTagIdDictionary.put(TAG_CLICK_FQA, ID_CLICK_FQA);
        sTagIdDictionary.put(TAG_GAME_ID, ID_GAME_ID);
        sTagIdDictionary.put(TAG_GIFT_ID, ID_GIFT_ID);
        sTagIdDictionary.put(TAG_EVENT_ID, ID_EVENT_ID);
        sTagIdDictionary.put(TAG_STATUS, ID_STATUS);
        sTagIdDictionary.put(TAG_FROM, ID_FROM);
        sTagIdDictionary.put(TAG_STRATEGY_ID, ID_STRATEGY_ID);
        // Value entries: getExtraValue uses them to translate parameter values such as a status
        // result, as well as keys.
        sTagIdDictionary.put(TAG_STATUS_SUCCESS, ID_STATUS_SUCCESS);
        sTagIdDictionary.put(TAG_STATUS_FAIL, ID_STATUS_FAIL);
        sTagIdDictionary.put(TAG_FROM_WANKA, ID_FROM_WANKA);
        sTagIdDictionary.put(TAG_FROM_GIONEE, ID_FROM_GIONEE);
        sTagIdDictionary.put(TAG_CLICK_DAILY_SIGN, ID_CLICK_DAILY_SIGN);
        sTagIdDictionary.put(TAG_CLICK_MY_WALLET, ID_CLICK_MY_WALLET);
        sTagIdDictionary.put(TAG_CLICK_POINT_MARKET, ID_CLICK_POINT_MARKET);
        sTagIdDictionary.put(TAG_CLICK_POINT_PRIZE, ID_CLICK_POINT_PRIZE);
        sTagIdDictionary.put(TAG_CLICK_ACCOUNT, ID_CLICK_ACCOUNT);
        sTagIdDictionary.put(TAG_CLICK_DAILY_SIGN_GIFT, ID_CLICK_DAILY_SIGN_GIFT);
        sTagIdDictionary.put(TAG_VISIT_DAILY_SIGN, ID_VISIT_DAILY_SIGN);
        sTagIdDictionary.put(TAG_CLICK_SIGN, ID_CLICK_SIGN);
        sTagIdDictionary.put(TAG_SIGN_SUCCESS, ID_SIGN_SUCCESS);
        sTagIdDictionary.put(TAG_CLICK_RECOMMEND_GAME, ID_CLICK_RECOMMEND_GAME);
        sTagIdDictionary.put(TAG_CLICK_GRAP_GIFT, ID_CLICK_GRAP_GIFT);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAME, ID_DOWNLOAD_GAME);
        sTagIdDictionary.put(TAG_PACKAGE_NAME, ID_PACKAGE_NAME);
        sTagIdDictionary.put(TAG_VISIT_OFFLINE_RECOMMEND_GAME, ID_VISIT_OFFLINE_RECOMMEND_GAME);
        sTagIdDictionary.put(TAG_OPEN_GAME, ID_OPEN_GAME);
        sTagIdDictionary.put(TAG_PAUSE_DOWNLOAD, ID_PAUSE_DOWNLOAD);
        sTagIdDictionary.put(TAG_CONTINUE_DOWNLOAD, ID_CONTINUE_DOWNLOAD);
        sTagIdDictionary.put(TAG_INSTATLL_GAME, ID_INSTALL_GAME);
        sTagIdDictionary.put(TAG_DOWNLOAD_COMPLETE, ID_DOWNLOAD_COMPLETE);
        sTagIdDictionary.put(TAG_MY_PRIZE_DETAIL, ID_MY_PRIZE_DETAIL);
        // These lottery entries map text to identical text. They leave translation unchanged but
        // make getIdByTag return these texts instead of null.
        sTagIdDictionary.put(TAG_CLICK_LOTTERY, ID_CLICK_LOTTERY);
        sTagIdDictionary.put(TAG_LOTTERY_NOT_WINING, ID_LOTTERY_NOT_WINING);
        sTagIdDictionary.put(TAG_LOTTERY_WINING, ID_LOTTERY_WINING);
        sTagIdDictionary.put(TAG_VISIT_OFFLINE_USER_CENTER, ID_VISIT_OFFLINE_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_SWITCH_ACCOUNT, ID_CLICK_SWITCH_ACCOUNT);
        sTagIdDictionary.put(TAG_CLICK_MY_PRIZE, ID_CLICK_MY_PRIZE);
        sTagIdDictionary.put(TAG_AUTO_LOGIN, ID_AUTO_LOGIN);
        sTagIdDictionary.put(TAG_VISIT_A_COIN, ID_VISIT_A_COIN);
        sTagIdDictionary.put(TAG_CLICK_MORE_GAME_TICKET, ID_CLICK_MORE_GAME_TICKET);
        sTagIdDictionary.put(TAG_VERSION_CODE, ID_VERSION_CODE);
        sTagIdDictionary.put(TAG_VERSION_NAME, ID_VERSION_NAME);
        sTagIdDictionary.put(TAG_APP_NAME, ID_APP_NAME);
        sTagIdDictionary.put(TAG_WASH_SCAN, ID_WASH_SCAN);
        sTagIdDictionary.put(TAG_WASH_SCAN_SUCCESS, ID_WASH_SCAN_SUCCESS);
        sTagIdDictionary.put(TAG_WASH_SLIENT_INSTALL, ID_WASH_SLIENT_INSTALL);
        sTagIdDictionary.put(TAG_TIME_STAMP, ID_TIME_STAMP);
        sTagIdDictionary.put(TAG_GOTO_GAME_HALL_MORE_GIFT, ID_GOTO_GAME_HALL_MORE_GIFT);
        sTagIdDictionary.put(TAG_CLICK_GOTO_OFFLINE_FEEDBACK, ID_CLICK_GOTO_OFFLINE_FEEDBACK);
        sTagIdDictionary.put(TAG_CLICK_COST_BILLBOARD, ID_CLICK_COST_BILLBOARD);
        sTagIdDictionary.put(TAG_VISIT_COST_BILLBOARD, ID_VISIT_COST_BILLBOARD);
        sTagIdDictionary.put(TAG_SUPERVISE, ID_SUPERVISE);
    }
    
    /**
     * Looks up a single tag: "状态" gives "status", while an unregistered text such as TAG_LOGIN
     * gives null.
     */
    public static String getIdByTag(String tag) {
        // A null tag yields the empty string rather than null, so null comes back only for a
        // non-null tag that has no entry.
        return tag == null ? "" : sTagIdDictionary.get(tag);
    }

    /**
     * Builds a new map and never changes tagMap. Each key is translated to its id, and each value
     * is turned into a string that is itself translated when it is a registered tag. For example,
     * {"游戏id": 1001, "状态": "成功"} becomes {"gameId": "1001", "status": "success"}. Every value in
     * the result is a String even though the declared type is Object.
     */
    public static Map<String, Object> getIdMapByTagMap(
            Map<String, Object> tagMap) {
        Map<String, Object> idMap = new HashMap<String, Object>();
        // When Utils.isMapValid rejects the input, the loop is skipped and an empty map is
        // returned rather than null.
        if (Utils.isMapValid(tagMap)) {
            for (String key : tagMap.keySet()) {
                // An unregistered key has no id, so it is kept under its original tag text and
                // unknown keys stay separate.
                String idKey = sTagIdDictionary.get(key);
                if (idKey == null) {
                    idKey = key;
                }
                // The value is resolved separately from the key, so a value that equals a tag text
                // is translated even when it sits under an unregistered key.
                String idValue = getExtraValue(tagMap, key);
                // Different input keys can end up on the same id, such as "游戏id" and a key already
                // written as "gameId". The later put wins, so the value kept depends on the input
                // map's iteration order.
                idMap.put(idKey, idValue);
            }
        }
        return idMap;
    }
    
    /**
     * Turns the value stored under key into text, and translates that text when it is a registered
     * tag. Any other text is returned as is.
     */
    private static String getExtraValue(Map<String, Object> tagMap, String key) {
        // String.valueOf(Object) turns a null value into the four-letter text "null", which is not
        // a dictionary key and so reaches the result unchanged.
        String idKey = String.valueOf(tagMap.get(key));
        // The value is looked up as a tag: a Boolean true becomes "true" and stays that way, while
        // the text "失败" becomes "fail".
        String value = sTagIdDictionary.get(idKey);
        if (value == null) {
            value = idKey;
        }
        return value;
    }
}
