/*
 * Gathers the member names that the rest of the program can use when reading or writing JSON
 * objects, so each key string is spelled in one place. Every field is a public static final
 * String, so the class has no behaviour or state of its own. Several constants share a value, and
 * some names differ from their values, so callers should go by the string each one holds.
 */
package com.obtatec.gameservice.constant;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * extended, though an instance carries nothing beyond these static fields.
 */
public class JsonConstant {
	public static final String DATA = "data";
	public static final String ITEMS = "items";
	public static final String LIST = "list";
	public static final String POINT = "points";
	/**
	 * Key strings are matched case-sensitively against JSON member names. A lookup with
	 * "servertime" would miss a member named "serverTime".
	 */
	public static final String SERVER_TIME = "serverTime";
	/**
	 * These two values are all lower case ("curpage", "hasnext"), unlike the camel-case keys such
	 * as serverTime nearby, and must stay exactly as written to match.
	 */
	public static final String CUR_PAGE = "curpage";
	public static final String HAS_NEXTPAGE = "hasnext";
	public static final String SUCCESS = "success";
	public static final String MESSAGE = "msg";
	public static final String STATUS = "status";
	
	public static final String ACCOUNT = "account";
	public static final String QQ = "qq";
	public static final String PHONE = "phone";
	
	public static final String VERSION = "version";
	
	/**
	 * The _S fields hold underscore-separated spellings ("game_id", "gift_id"), while GAME_ID and
	 * GIFT_ID further down hold camel-case ones ("gameId", "giftId"). They are distinct keys and
	 * cannot stand in for each other.
	 */
	public static final String GAME_ID_S = "game_id";
	public static final String GIFT_ID_S = "gift_id";
	/**
	 * Unlike the two fields above it, this value is camel case ("ticketId") despite the _S suffix.
	 */
	public static final String TICKET_ID_S = "ticketId";
	public static final String VALUE = "value";
	
	public static final String APP_ID = "appId";
	public static final String PACKAGE = "package";
	public static final String OBJECT = "object";
	public static final String VIP_LEVEL_LIMIT = "vipLevelLimit";
	public static final String EXTRA_TYPE = "extraType";
	public static final String VIP_GIFT_DES = "vipGiftDes";
	public static final String ALERT_STR = "alertStr";
	
	public static final String CONTENT = "content";
	public static final String USER_NAME = "userName";
	public static final String TIME = "time";
	public static final String DATE = "date";
	public static final String TIME_STAMP = "timeStamp";
	public static final String USER_ICON_URL = "userIconUrl";
	
	public static final String GIFT_ID = "giftId";
	public static final String CLIENT_ID = "clientId";
	public static final String IMEI = "imei";
	public static final String SERVER_ID = "serverId";
	public static final String ROLE_ID = "roleId";
	public static final String ROLE_NAME = "roleName";
	public static final String ADDRESS = "address";
	public static final String RECEIVER = "receiver";
	public static final String PHONE_NUM = "phoneNum";
	
	/**
	 * COST_RANKING and RANKING below both hold "ranking", so either constant addresses the same
	 * JSON member. Changing only one of them would make the two refer to different members.
	 */
	public static final String COST_RANKING = "ranking";
	public static final String COST_BILLBOARD_LIST = "costBillboardList";
	
	public static final String RANKING = "ranking";
	public static final String USER_RANKING = "userRanking";
	public static final String HOST_ICON_URL = "hostIconUrl";
	public static final String HOST_NAME = "hostName";
	public static final String USER_SPEND = "userSpend"; 
	public static final String HOST_SPEND = "hostSpend";
	
	public static final String COST_BILLBOARD_PRIZE = "prize";
	public static final String BILLBOARD_IS_END = "billboardEnd";
	   
	public static final String PRIZE_NO = "prizeNo";
	public static final String PRIZE_NAME = "prizeName";
	public static final String NEXT_PRIZE = "nextPrize";
	public static final String DESCRIPTION = "description";
	public static final String COUNT = "count";
	/**
	 * The value "button_words" is underscore-separated, unlike the camel-case keys in this group.
	 */
	public static final String BUTTON_DES = "button_words";
	
	 public static final String TAG = "tag";
	 public static final String IMAGE = "img";
	 public static final String LINK = "link";
	 public static final String TITLE = "title";
	 public static final String START_TIME = "startTime";
	 public static final String END_TIME = "endTime";
	 public static final String TYPE = "type";
	 
	 public static final String GAME_ID = "gameId";
	 public static final String GIFT_NUM = "giftNum";
	 public static final String GIFT_KEY = "giftKey";
	 
	 /**
	  * URL and EVENT_URL further down both hold "url", so the two constants address the same JSON
	  * member.
	  */
	 public final static String URL = "url";
	 public final static String ID = "id";
	 public final static String ACTION = "action";
	 
	 public final static String CONTENT_ID = "contentId";
	 
	 public static final String SYSTEM_MSG_TIME_STAMP = "systemMsgTimeStamp";
	 public static final String UNREAD_COUNT = "unreadCount";
	 
	 /**
	  * The field names and values differ here: FORUM_FID holds "fid" and NEED_CHECK_FID holds
	  * "needFid".
	  */
	 public final static String FORUM_FID = "fid";
	 public final static String NEED_CHECK_FID = "needFid";
	 public final static String UUID = "uuid";
     
     public final static String GIFT_TYPE = "giftType";
     public final static String GIFT_NAME = "giftName";
     public final static String GAME_NAME = "gameName";
     public final static String INTERSRC = "intersrc";
     
     public final static String GAME_LIST = "gameList";
     public final static String SERVER_INFO = "serverInfo";
     public final static String RECEIVE_LOTTERY_DRAW_CHANCE = "receiveLotteryDrawChance";
     
     public final static String PRIZE_TYPE = "prizeType";
     public final static String ACHIEVE_PRIZE = "achievePrize";
     public final static String ACHIEVE_PRIZE_NO = "achievePrizeNo";
     public final static String CURRENT_PRIZE = "currentPrize";
     public final static String RULE = "rule";
     public final static String PRIZES = "prizes";
     public final static String COUNT_DOWN_TIME = "countDownTime";
     
     public final static String ICON_URL = "iconUrl";
     public final static String DOWNLOAD_COUNT = "downloadCount";
     public final static String FILE_SIZE = "fileSize";
     public final static String DOWNLOAD_URL = "downUrl";
     public final static String PACKAGE_NAME = "packageName";
     
     public final static String BACKGROUND_COLOR = "backgroundColor";
     public final static String BANNER_URL = "bannerUrl";
     public final static String RECOMMEND = "recommend";
     
     public static final String HOST_RANKING = "hostRanking";
     public static final String BELONG_TEXT = "belongText";
     public static final String BELONG_TEXT_COLOR = "belongTextColor";
     
     public final static String DATA_VERSION = "dataVersion";
     

     public final static String SOURCE = "source";
     public final static String CUR_SOURCE = "curSource";
     
     public final static String SIGN_TASK_ONLINE = "signTaskOnline";
     
     public final static String DAILY_SIGN_LIST = "dailySignList";
     public final static String TIP = "tip";
     public final static String NEED_LOGIN = "needLogin";
     public final static String IS_TODAY_SIGNED = "isTodaySigned";
     public final static String SIGN_COUNT = "signCount";
     public final static String COUNT_DOWN_EVENT_INFO = "countDownEventInfo";
     public final static String ACTIVITY_TIPS = "activityTips";
     
     /**
      * The value is "update_tips", which differs from both the field name and the plural-free TIP
      * key above.
      */
     public final static String TIPS = "update_tips";
     
     public final static String SP = "sp";
     
     public final static String CONFIGURATION = "configuration";
     
     public final static String PARAM = "param";
     public final static String PARAM_APP_LIST = "appList";
     
     public final static String RANKING_ITEM_ROUND_BACK_COLOR = "rankingItemRoundBackgroundColor";
     public final static String PRIZE_RANKING_RANGE = "prizeRankingRange";
     public final static String PRIZE_HEAD_DESC_RIGHT_ICON = "prizeHeadDescRightIcon";
     public final static String PRIZE_HEAD_DESC_LEFT_ICON = "prizeHeadDescLeftIcon";
     public final static String PRIZE_HEAD_DESC_TEXT_COLOR = "prizeHeadDescTextColor";
     public final static String COUNT_DOWN_NUMBER_TEXT_COLOR = "countDownNumberTextColor"; 
     public final static String PRIZE_HEAD_TEXT_BACK_COLOR = "prizeHeadDescTextBackColor";
     public final static String COUNT_DOWN_NUMBER_BACK_COLOR = "countDownNumberBackColor";
     public final static String PRIZE_ITEM_BACK_COLOR = "prizeItemBackColor";
     public final static String COUNT_DOWN_TEXT_SIZE = "countDownTextSize";
     public final static String COUNT_DOWN_TEXT_COLOR = "countDownTextColor";
     public final static String COUNT_DOWN_DAY_ICON = "countDownDayIcon";
     public final static String EVENT_DETAIL = "eventDetail";
     public final static String EVENT_ICON = "eventDescIcon";
     /**
      * Shares the value "url" with URL above, so both constants address the same JSON member.
      */
     public final static String EVENT_URL = "url";
	
     public final static String ANSWER = "answer";
     public final static String QUESTION = "question";
     
     public final static String DISABLE_PULL = "disablePull";
     
     public final static String VIEW_TYPE = "viewType";
     
     /**
      * Both values begin with an upper-case letter ("ACoin", "ATick"), so an all-lowercase key
      * would not match them.
      */
     public final static String A_COIN = "ACoin";
     public final static String A_TICK = "ATick";
     
     public final static String IS_SPECIAL_GIFT = "isSpecialGift";
     public final static String IS_GRAB = "isGrab";
     
     public final static String GIFT_KEY_TOTAL = "giftKeyTotal";
     public final static String GIFT_KEY_REMAINS = "giftKeyRemains";
     
     public final static String GAIN_TYPE = "gainType";
     
     public final static String PUUID = "puuid";
	 
	 public final static String SIGN_STATUS = "signStatus";
	 public final static String GAME_PACKAGE = "gamePackage";
	 
	 /**
	  * The value "event_id" is underscore-separated, like GAME_ID_S and GIFT_ID_S, not camel case
	  * like most keys here.
	  */
	 public final static String INTENT_KEY_EVENT_ID = "event_id";
	 
}
