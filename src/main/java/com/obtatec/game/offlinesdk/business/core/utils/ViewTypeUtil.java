/*
 * Maps the view-type strings sent by the server to the screens that show them. Static initializers
 * build lowercased lists and maps once, and convertViewType uses them to fold many types into a
 * few groups before any lookup. Navigation JSON has its param fields copied into an Intent, which
 * starts the activity registered for the folded type; a parse failure or unknown type shows the
 * data-error toast instead. The same folding picks the fragment, tab container or game view for
 * home tabs, and getUrl returns a fixed endpoint for a few types.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.common.MainTabInfo;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.business.core.ui.BaseFragment;
import com.obtatec.game.offlinesdk.business.core.ui.GameViewFragment;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerContainer;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewContainer;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewFragment;
import com.obtatec.game.offlinesdk.business.help.MyFeedbackView;
import com.obtatec.game.offlinesdk.business.help.SubmitFeedbackView;
import com.obtatec.game.offlinesdk.business.message.MessageView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewTypeUtil {

	public final static String TYPE_DAILY_SIGN = "DailySignView";// 每日签到

	public final static String TYPE_STRATEGY_LIST = "StrategyView";// 攻略
	public final static String TYPE_FORUM = "ForumView";// 论坛
	public final static String TYPE_CATEGORY_LIST = "CategoryListView"; // 分类
	public final static String TYPE_TOPIC_LIST = "TopicListView";// 专题
	public final static String TYPE_WEBVIEW = "WebView";// webview
	public final static String TYPE_NEWEST_LIST = "NewestListView";// 最新
	public final static String TYPE_HOTEST_LIST = "HotestListView";// 最热
	public final static String TYPE_CLASSIC = "ClassicView";// 经典
	public final static String TYPE_GAME_TICKET = "GameTicketView";// 游戏礼券
	public final static String TYPE_RECHARGE_RECORD = "RechargeRecordView";// 充值记录
	public final static String TYPE_CONSUME_RECORD = "ConsumeRecordView";// 消费记录
	public final static String TYPE_USER_CENTER = "UserCenterView"; // 个人中心

	public final static String TYPE_GUESS = "GuessView"; // 猜你喜欢
	public final static String TYPE_RANK = "RankView"; // 排行榜
	public final static String TYPE_CHOSEN_GAME = "ChosenGameView"; // 推荐游戏
	public final static String TYPE_HOT_GAME = "HotGameView"; // 热门游戏
	public final static String TYPE_SINGLE_GAME = "SingleGameView"; // 单机游戏
	public final static String TYPE_WELFARE = "WelfareView"; // 游戏福利
	public final static String TYPE_EVENT_DETAIL = "ActivityDetailView"; // ActivityDetailView活动详情
	public final static String TYPE_LOTTERY_DRAW_DETAIL = "LotteryDrawDetailView"; // LotteryDrawDetailView抽奖
	public final static String TYPE_EVENT_LIST = "EventView"; //  活动列表
	public final static String TYPE_GIFT_LIST = "GiftListView"; //  礼包列表
	public final static String TYPE_GIFT_DETAIL = "GiftDetailView"; //  礼包详情
	public final static String TYPE_ALL_GIFT = "AllGiftView"; //  所有礼包
	public final static String TYPE_MY_GIFT = "MyGiftView"; //  我的礼包
	public final static String TYPE_COMMENT_DETAIL = "CommentView"; // 游戏评论详情
	public final static String TYPE_MESSAGE = "MessageView"; // 消息
    public final static String TYPE_MY_FEEDBACK = "MyFeedbackView"; // 我反馈的
    public final static String TYPE_SUBMIT_FEEDBACK = "SubmitFeedbackView"; // 我要反馈

	public final static String TYPE_MY_INVALID_GAME_TICK = "InvalidGameTickView";// 已失效游戏券
	public final static String TYPE_MY_VALID_GAME_TICK = "MyValidGameTickView";// 可用游戏券

	public final static String TYPE_LISTVIEW = "ListView";// 列表推荐
	/******** 公共类型 *********/
	// 容器
	public final static String TYPE_VIEW_PAGER = "TabViewPager"; // ViewPager
	public final static String TYPE_PLUGIN_EVENT = "onPluginEvent";
	public final static String TYPE_LATEST = "LatestView"; // 最新
	public final static String TYPE_LINK = "Link"; // 外链

	public final static String TYPE_COST_BILLBOARD = "CostBillboardView"; // 消费榜单

	/**
	 * Keyed by lowercased type. Only four types have an activity, and three of them go to
	 * WebViewActivity.
	 */
	private static HashMap<String, Class<?>> sActivityTypeMap;

	static {
		// Both maps are filled here, when the class loads, so every public method can read them
		// without a null check.
		initActivityTypeMap();
		initUrlTypeMap();
	}

	/**
	 * Types that convertViewType folds to TYPE_WEBVIEW; the sub-tab and channel lists also copy
	 * them in.
	 */
	private static ArrayList<String> sWebViewTypeList;
	/**
	 * Types that convertViewType folds to TYPE_LISTVIEW.
	 */
	private static ArrayList<String> sListViewTypeList;
	private static ArrayList<String> sHomeViewTypeList;
	private static ArrayList<String> sSlideListViewTypeList;
	/**
	 * Read only by isSubTabViewTypeValid, which matches names without folding them.
	 */
	private static ArrayList<String> sSubTabViewTypeList;
	private static ArrayList<String> sChannelViewTypeList;

	static {
		// The order matters: initHomeViewTypeList, initSubTabViewTypeList and
		// initChannelViewTypeList call addAll on the slide, web and list groups, so running them
		// first would throw NullPointerException.
		initSlideListViewTypeList();
		initWebViewTypeList();
		initListViewTypeList();
		initHomeViewTypeList();
		initSubTabViewTypeList();
		initChannelViewTypeList();
	}

	private static void initSlideListViewTypeList() {
		sSlideListViewTypeList = new ArrayList<String>();
		sSlideListViewTypeList.add(toLowerCase(TYPE_CHOSEN_GAME));
		sSlideListViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
		sSlideListViewTypeList.add(toLowerCase(TYPE_SINGLE_GAME));
	}

	private static void initWebViewTypeList() {
		sWebViewTypeList = new ArrayList<String>();
		sWebViewTypeList.add(toLowerCase(TYPE_CATEGORY_LIST));
		sWebViewTypeList.add(toLowerCase(TYPE_TOPIC_LIST));
		sWebViewTypeList.add(toLowerCase(TYPE_WEBVIEW));
		sWebViewTypeList.add(toLowerCase(TYPE_LINK));
	}

	private static void initListViewTypeList() {
		sListViewTypeList = new ArrayList<String>();
		sListViewTypeList.add(toLowerCase(TYPE_NEWEST_LIST));
		sListViewTypeList.add(toLowerCase(TYPE_HOTEST_LIST));
		sListViewTypeList.add(toLowerCase(TYPE_CLASSIC));
		sListViewTypeList.add(toLowerCase(TYPE_GUESS));
		sListViewTypeList.add(toLowerCase(TYPE_RANK));
		sListViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
	}

	private static void initHomeViewTypeList() {
		sHomeViewTypeList = new ArrayList<String>();
		sHomeViewTypeList.addAll(sSlideListViewTypeList);
		sHomeViewTypeList.addAll(sWebViewTypeList);
		sHomeViewTypeList.addAll(sListViewTypeList);
		sHomeViewTypeList.add(toLowerCase(TYPE_VIEW_PAGER));
		sHomeViewTypeList.add(toLowerCase(TYPE_LATEST));
		sHomeViewTypeList.add(toLowerCase(TYPE_FORUM));
	}

	private static void initSubTabViewTypeList() {
		sSubTabViewTypeList = new ArrayList<String>();
		sSubTabViewTypeList.addAll(sWebViewTypeList);
		sSubTabViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
		sSubTabViewTypeList.add(toLowerCase(TYPE_RANK));
		sSubTabViewTypeList.add(toLowerCase(TYPE_NEWEST_LIST));
		sSubTabViewTypeList.add(toLowerCase(TYPE_HOTEST_LIST));
		sSubTabViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
		sSubTabViewTypeList.add(toLowerCase(TYPE_COMMENT_DETAIL));
		sSubTabViewTypeList.add(toLowerCase(TYPE_MESSAGE));
	}

	private static void initChannelViewTypeList() {
		sChannelViewTypeList = new ArrayList<String>();
		sChannelViewTypeList.addAll(sWebViewTypeList);
		sChannelViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
		sChannelViewTypeList.add(toLowerCase(TYPE_CLASSIC));
		sChannelViewTypeList.add(toLowerCase(TYPE_GUESS));
		sChannelViewTypeList.add(toLowerCase(TYPE_RANK));
		sChannelViewTypeList.add(toLowerCase(TYPE_LATEST));
		sChannelViewTypeList.add(toLowerCase(TYPE_SINGLE_GAME));
		sChannelViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
		sChannelViewTypeList.add(toLowerCase(TYPE_FORUM));
	}

	private static void initActivityTypeMap() {
		sActivityTypeMap = new HashMap<String, Class<?>>();
		sActivityTypeMap.put(toLowerCase(TYPE_WEBVIEW),
				WebViewActivity.class);
		sActivityTypeMap.put(toLowerCase(TYPE_WELFARE),
				WebViewActivity.class);
		sActivityTypeMap.put(toLowerCase(TYPE_GAME_TICKET),
				WebViewActivity.class);
		sActivityTypeMap.put(toLowerCase(TYPE_LOTTERY_DRAW_DETAIL),
				LotteryDrawDetailActivity.class); // 抽奖详情
	}

	/**
	 * No initializer here, so the map that initUrlTypeMap built in the earlier static block is not
	 * reset when this declaration is reached.
	 */
	private static HashMap<String, String> sUrlTypeMap;

	private static void initUrlTypeMap() {
		sUrlTypeMap = new HashMap<String, String>();
		sUrlTypeMap.put(toLowerCase(TYPE_RECHARGE_RECORD),
				"http://service.example/api/task/myPaymentMoneyList?page=");
		sUrlTypeMap.put(toLowerCase(TYPE_CONSUME_RECORD),
				"http://service.example/api/task/myConsumeMoneyList?page=");
		sUrlTypeMap
				.put(toLowerCase(TYPE_FORUM), "http://community.example/client/bbs/index");
		sUrlTypeMap.put(toLowerCase(TYPE_SUBMIT_FEEDBACK), UrlConstant.ASK_URL);
		sUrlTypeMap.put(toLowerCase(TYPE_MY_FEEDBACK), UrlConstant.MY_QUESTION_LIST_URL);
	}

	private static String toLowerCase(String type) {
		return type.toLowerCase(Locale.US);
	}

	/**
	 * Expects an object whose viewType and param are both strings, and param is itself JSON that
	 * the overload parses again. getString throws if either key is missing, so a missing key shows
	 * the error toast and nothing starts.
	 */
	public static void onClickNavigations(Context context, String jsonData,
			String source) {
		LogUtils.logd("test", "onClickNavigations/jsonData==" + jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			String viewType = jsonObject.getString("viewType");
			String param = jsonObject.getString("param");
			onClickNavigations(context, viewType, param, source);
		} catch (JSONException e) {
			onDataError();
			return;
		}
	}

	/**
	 * Plugin events, matched case-insensitively, fall through with no effect. source must not be
	 * null, and only "push" asks for CLEAR_TOP. Missing param keys become empty-string extras
	 * through optString. The param key "source" is stored as curSource, while the source argument
	 * keeps the name source.
	 */
	public static void onClickNavigations(Context context, String type,
			String param, String source) {
		try {
			if (!TYPE_PLUGIN_EVENT.equalsIgnoreCase(type)) {
				Intent intent = getIntent(context,
						source.equals("push"));
				JSONObject json = new JSONObject(param);

				intent.putExtra("contentId",
						json.optString("contentId"));
				intent.putExtra("gameId",
						json.optString("gameId"));
				intent.putExtra("title",
						json.optString("title"));
				intent.putExtra("url",
						json.optString("url"));
				intent.putExtra("curSource",
						json.optString("source"));
				intent.putExtra("packageName",
						json.optString("package"));

				intent.putExtra("source", source);

				// The Intent is filled before the lookup, so an unknown type still parses param
				// but starts nothing.
				Class<?> nextActivity = getActivityByType(type);

				if (nextActivity != null) {
					intent.setClass(context, nextActivity);
					GameActivityUtils.startActivity(context, intent);
				} else {
					onDataError();
				}
			}
		} catch (JSONException e) {
			onDataError();
		}
	}

	/**
	 * The type is folded first. For example, "TopicListView" becomes "WebView", which maps to
	 * WebViewActivity. "NewestListView" becomes "ListView", which has no entry, so the result is
	 * null and the toast shows. A null or empty type becomes TabViewPager, which also has no
	 * entry.
	 */
	public static Class<?> getActivityByType(String type) {
		type = convertViewType(type);
		Class<?> clz =  sActivityTypeMap.get(toLowerCase(type));
		if (clz == null) {
			onDataError();
		}
		return clz;
	}

	private static void onDataError() {
		ToastUtils.showLimited(GameSdkR.string.zzz_data_error);
	}

	/**
	 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An Activity
	 * context gets no flags, so isClearTop has no effect there.
	 */
	private static Intent getIntent(Context context, boolean isClearTop) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			if (isClearTop) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return intent;
	}

	/**
	 * A null or empty type becomes TYPE_VIEW_PAGER, web-group members become "WebView" and
	 * list-group members become "ListView". For example, "categorylistview" gives "WebView".
	 * Anything else comes back unchanged, in its original case, so callers compare with
	 * equalsIgnoreCase or lowercase it first.
	 */
	private static String convertViewType(String viewType) {
		if (TextUtils.isEmpty(viewType)) {
			viewType = TYPE_VIEW_PAGER;
		} else {
			String lowerCaseType = toLowerCase(viewType);
			if (sWebViewTypeList.contains(lowerCaseType)) {
				viewType = TYPE_WEBVIEW;
			} else if (sListViewTypeList.contains(lowerCaseType)) {
				viewType = TYPE_LISTVIEW;
			}
		}
		return viewType;
	}

	/**
	 * Uses the same folding as getActivityByType but never toasts. An empty type is rejected here
	 * instead of being folded to TabViewPager.
	 */
	public static boolean isActivityTypeValid(String type) {
		if (TextUtils.isEmpty(type)) {
			return false;
		} else {
			type = convertViewType(type);
			if (sActivityTypeMap.containsKey(toLowerCase(type))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * No folding happens here, so only the listed names pass. For example, "Link" is valid through
	 * the web group, but "GameTicketView" is not.
	 */
	public static boolean isSubTabViewTypeValid(String viewType) {
		if (TextUtils.isEmpty(viewType)) {
			return false;
		} else {
			viewType = toLowerCase(viewType);
			if (sSubTabViewTypeList.contains(viewType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Forum and web-like types get a WebViewFragment loaded from mTabUrl; every other type gets a
	 * GameViewFragment.
	 */
	public static BaseFragment createFragment(NormalTabInfo tabInfo, int tabNum) {
		// A null or empty tab type folds to TabViewPager and so gets a GameViewFragment. ForumView
		// belongs to neither fold group, so it reaches this comparison unchanged.
		String viewType = convertViewType(tabInfo.mTabViewType);
		if (!(viewType.equalsIgnoreCase(ViewTypeUtil.TYPE_WEBVIEW) || viewType
				.equalsIgnoreCase(ViewTypeUtil.TYPE_FORUM))) {
			return GameViewFragment.newInstance(tabInfo, tabNum);
		} else {
			return WebViewFragment.newInstance(tabInfo.mTabUrl, tabNum);
		}
	}

	/**
	 * The message and feedback types are in no fold group, so they reach the factory unchanged.
	 * Any other type makes the factory return null.
	 */
	public static AbstractGameView createGameView(Activity activity, NormalTabInfo subTabInfo) {
		String viewType = subTabInfo.mTabViewType;

		viewType = convertViewType(viewType);

		return GameViewFactory.createGameView(activity, subTabInfo, viewType);
	}

    private static class GameViewFactory {
		/**
		 * The message and feedback types yield a view; every other type returns null.
		 */
		public static AbstractGameView createGameView(Activity activity, NormalTabInfo subTabInfo, String viewType) {
			if (TYPE_MESSAGE.equalsIgnoreCase(viewType)) {
				return new MessageView(activity, subTabInfo.mTabUrl);
			} else if (TYPE_SUBMIT_FEEDBACK.equalsIgnoreCase(viewType)) {
				return new SubmitFeedbackView(activity, subTabInfo.mTabUrl);
			} else if (TYPE_MY_FEEDBACK.equalsIgnoreCase(viewType)) {
				return new MyFeedbackView(activity, subTabInfo.mTabUrl);
			}
			return null;
		}
	}

	/**
	 * The checks run in order on the folded type. An empty type gives a ViewPagerContainer over
	 * mSubTabList, and web-group types load mTabUrl in a WebViewContainer. UserCenterView
	 * deliberately yields null. All other types go through createGameView, which returns an
	 * AbstractGameView assignable to ITabViewContainer, or null.
	 */
	public static ITabViewContainer getTabViewContainer(int mSecondMenIndex, MainTabInfo tabInfo,
			Activity sHomeActivity) {
		ITabViewContainer viewContainer = null;
		String viewType = convertViewType(tabInfo.mTabViewType);
		if (viewType.equalsIgnoreCase(ViewTypeUtil.TYPE_VIEW_PAGER)) {
			viewContainer = new ViewPagerContainer(sHomeActivity,
					tabInfo.mSubTabList, mSecondMenIndex, 0);
		} else if (viewType.equalsIgnoreCase(ViewTypeUtil.TYPE_WEBVIEW)) {
			viewContainer = new WebViewContainer(sHomeActivity,
					tabInfo.mTabUrl);
		} else if (viewType.equalsIgnoreCase(ViewTypeUtil.TYPE_STRATEGY_LIST)) {
			viewContainer = createStrategyView(sHomeActivity, tabInfo.mTabUrl);
		} else if (viewType.equalsIgnoreCase(ViewTypeUtil.TYPE_USER_CENTER)) {
			viewContainer = null;
		} else{
			viewContainer = createGameView(sHomeActivity, tabInfo);
		}
		return viewContainer;
	}
	
	private static ITabViewContainer createStrategyView(final Activity mActivity, final String mUrl) {
		return null;
	}

	/**
	 * The type is only lowercased, never folded, so "CategoryListView" gets no URL. Unmapped types
	 * return null.
	 */
	public static String getUrl(String type) {
		type = toLowerCase(type);
		return sUrlTypeMap.get(type);
	}
}
