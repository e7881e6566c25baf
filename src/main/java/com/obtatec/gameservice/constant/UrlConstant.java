/*
 * Collects the server endpoint strings the program requests, held as public static final String
 * fields with no methods or state. Most values are complete request targets. Others end in
 * "page=", "id=", "gameId=", "gift_id=" or a bare "?", so the caller must append a value or query
 * text before sending. Because these are compile-time constants, edits reach other classes only
 * when those classes are recompiled.
 */
package com.obtatec.gameservice.constant;

public class UrlConstant {
	
	/**
	 * The three account entries end in a trailing slash, which is kept as part of the endpoint.
	 * Not every entry in this class shares one host, so a change of server has to be made entry by
	 * entry.
	 */
	public static final String ACCOUNT_AUTO_LOGIN_URL = "https://svc.portal.example/api/account/autologin/";
	public static final String ACCOUNT_SERVER_TIME_URL = "https://svc.portal.example/api/account/gettime/";
	public static final String ACCOUNT_TOKEN_URL = "https://svc.portal.example/api/account/gettoken/";
    public static final String SUPERVISE_URL = "http://svc.portal.example/Guardianship/index";
    public static final String USER_ADDRESS_GET_URL = "https://svc.portal.example/api/Sdk_Consumerank/getAddress";
    public static final String DAILY_SIGN_URL = "https://svc.portal.example/api/Sdk_Webcheckin/checkin";
	public static final String USER_ADDRESS_SUBMIT_URL = "https://svc.portal.example/api/Sdk_Consumerank/submitReceiver";
	public static final String ACCOUNT_SYNC_LOGIN_URL = "https://www.portal.example/Api/account/newLogin";
	public static final String ASK_URL = "https://svc.portal.example/api/Sdk_Feedback/addFeedback";
	public static final String USER_COST_BILLBOARD_STATUS_URL = "http://svc.portal.example/api/Sdk_Consumerank/index";
	public static final String COST_BILLBOARD_URL = "http://svc.portal.example/api/Sdk_Consumerank/detail";
	public static final String DAILY_SIGN_INFO_URL = "http://svc.portal.example/api/Sdk_Webcheckin/getMine";
	public static final String DAILY_SIGN_STATUS_URL = "http://svc.portal.example/api/Sdk_Webcheckin/getEvent";
	/**
	 * Ends in "?id=", so the caller appends the identifier directly. Appending 42 yields a query
	 * of id=42, and appending nothing sends an empty id.
	 */
	public static final String EVENT_DETAIL_URL = "http://svc.portal.example/client/Activity/addetail/?id=";
    public static final String RECOMMEND_GAME_LIST = "http://svc.portal.example/api/sdk_single/recommendlist";
	public static final String ROLE_INFO_GET_URL = "https://svc.portal.example/api/Sdk_Consumerank/getServerInfo";
	public static final String ROLE_INFO_SUBMIT_URL = "https://svc.portal.example/api/Sdk_Consumerank/submitServer";
	public static final String USER_MONEY_INFO_URL = "https://svc.portal.example/api/task/myBalance";
	public static final String MONEY_INTRO_H5_URL = "http://svc.portal.example/client/task/aintro";
	public static final String POINT_PRIZE_H5_URL = "http://www.portal.example/client/prize/index"; 
    public static final String POINT_PRIZE_GOODS_LIST = "http://svc.portal.example/Api/point/getPrizeConfig";
	public static final String POINT_MALL_H5_URL = "http://www.portal.example/client/Mall/index";
	/**
	 * The first page is fixed inside this string as "page=1". Any further parameter has to be
	 * joined with "&", unlike the paged entries below that end in "page=" and take the number from
	 * the caller.
	 */
	public static final String POINT_MARKET_GOODS_LIST = "http://svc.portal.example/api/Mall/index?page=1";
	/**
	 * Both paged entries end in "page=", so the caller supplies the page number. Appending 3 gives
	 * page=3.
	 */
	public static final String ACOIN_CONSUME_LIST_URL = "http://svc.portal.example/api/task/myConsumeMoneyList?page=";
	public static final String ACOIN_RECHARGE_LIST_URL = "http://svc.portal.example/api/task/myPaymentMoneyList?page=";
	public static final String STRATEGY_LIST_H5_URL = "http://svc.portal.example/client/strategy/index";
	public static final String EVENT_GAME_URL = "http://svc.portal.example/client/activity/index";
	public static final String EVENT_URL = "http://svc.portal.example/api/Sdk_Ad/activityList?page=";
	/**
	 * Ends in "?gameId=", so the game identifier is concatenated straight after it.
	 */
	public static final String SINGLE_MY_PRIZE_H5_URL = "http://svc.portal.example/game/sdk_myprize/index?gameId=";
	public static final String GAME_LOTTERY_DRAW_INFO_URL = "http://svc.portal.example/api/sdk_prize/countdown";
	public static final String GAME_LOTTERY_DRAW_COUNT_DOWN_NOTIFY = "http://svc.portal.example/api/sdk_prize/countdownend";
	public static final String LOTTERY_INFO_URL = "http://svc.portal.example/Api/Sdk_Prize/getItem";
	public static final String FILTER_APPS_URL = "http://www.portal.example/Api/Local_Mygames/FilterApps";
	public static final String WASH_QUERY_URL = "http://www.portal.example/Api/Local_Protectedgames/getList";
	public static final String GAMEHALL_INFO_URL = "http://svc.portal.example/Api/Sdk_DownloadUrl/getUrl";
	public static final String WELFARE_GUIDE_URL = "http://svc.portal.example/Api/Sdk_Wealguide/index";
	public static final String SERVER_TIME_URL = "http://svc.portal.example/Api/Freedl/serverTime";
	/**
	 * The appended value becomes the gift_id query parameter.
	 */
	public static final String GIFT_DETAIL_GAME_URL = "http://svc.portal.example/Api/Gift/detail?gift_id=";
	public static final String GIFT_KEY = "https://svc.portal.example/Api/Gift/sdkGrab";
	/**
	 * Like POINT_MARKET_GOODS_LIST, this entry carries "page=1" in the constant itself, so it
	 * always names the first page unless the caller builds a different string.
	 */
	public static final String GIFT_LIST_URL = "http://svc.portal.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1";
	public static final String GAME_HALL_DOWNLOAD_URL = "http://svc.portal.example/Api/Sdk_Game/gamehallDownload";
	public static final String GAME_TICKET_KEY = "https://svc.portal.example/Api/Sdk_Voucher/grabVoucher";
	public static final String GRAB_GAME_TICKET_LIST_URL = "http://svc.portal.example/Api/Sdk_Voucher/getVoucherList";
	/**
	 * These three ticket lists end in "page=" and need a page number appended, for example 2
	 * giving page=2.
	 */
	public static final String VALID_GAME_TICKET_URL = "http://svc.portal.example/Api/Sdk_Voucher/gameTicket?page=";
	public static final String INVALID_GAME_TICKET_URL = "http://svc.portal.example/Api/Sdk_Voucher/invalidGameTicket?page=";
	public static final String OTHER_USABLE_GAME_TICKET_URL = "http://svc.portal.example/Api/Sdk_Voucher/otherValidGameTicket?page=";
	public static final String TICKET_UNREAD_COUNT_URL = "http://svc.portal.example/Api/Sdk_Unread/ticket";
	public static final String MENU_MY_ATICKET = "http://www.portal.example/client/Voucher/aTicket"; 
	public static final String MY_GAME_TICKET_COUNT_URL = "http://svc.portal.example/Api/Sdk_Voucher/gameTicketCount";
	public static final String GET_GAME_INFO_BY_APPID = "http://svc.portal.example/api/Sdk_Gift/getGameInfoByAppId";
	public static final String GET_GAME_INFO_BY_PACKAGE = "http://svc.portal.example/api/Sdk_Gift/getGameInfoByPackage";
	/**
	 * Ends in a bare "?", so the caller appends a whole query string, which should not begin with
	 * another "?".
	 */
	public static final String SERVER_CONFIG = "http://svc.portal.example/Api/Local_Index/ServerConfig?";
	public static final String FEEDBACK_FAQ_URL = "http://svc.portal.example/client/Feedback/faq";
	public static final String NEW_MESSAGE_URL = "http://svc.portal.example/api/msg/getMyMsg";
	/**
	 * The two "my" list entries also end in "page=" and depend on the caller to supply the page
	 * number.
	 */
	public static final String MY_GIFT_LIST_URL = "http://svc.portal.example/api/Sdk_Gift/myGiftListByGameId?page=";
	public static final String MY_QUESTION_LIST_URL = "http://svc.portal.example/api/Sdk_Feedback/myFeedback?page=";
	public static final String UPLOAD_ATTACH_URL = "http://svc.portal.example/api/Sdk_Feedback/attach";
	public static final String FORUM_HOME_URL = "http://www.portal.example/client/bbs/index";
	public static final String TARGET_GAME_FORUM_URL = "http://svc.portal.example/Api/Sdk_Forum/getForumFid";
	/**
	 * Like SERVER_CONFIG, this entry ends in "?" and expects the full query text to be appended by
	 * the caller.
	 */
	public static final String MY_MESSAGE_LIST_URL = "http://www.portal.example/api/msg/getMsgTab?";

}
