/*
 * Launches the SDK's own screens and outside apps from a caller's Activity, building each Intent
 * with the extras the target needs. Most launches pass through the shared startActivity or
 * startActivityForResult guards. These drop the launch on a null context, or when another guarded
 * launch was accepted less than 700 ms earlier, using the static sLastVisitTime shared by every
 * method. Hall screens are sent through GameHallUtils instead, carrying account identifiers from
 * AccountManager, and its boolean result is handed back to the caller.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MyPrizeActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

public class GameActivityUtils {
	private static final String TAG = "GameActivityUtils";
	private static final String COME_FROM = "come_form";
	private static final String RECHARGE_STYLE = "2";
	private static final String ACTION_EVENT_LIST = "amigoplay.intent.action.EVENT_LIST";
	/**
	 * Time in milliseconds of the last launch the throttle accepted; starting at 0 lets the first
	 * call through, and every guarded launch reads and writes it.
	 */
	private static long sLastVisitTime = 0;

	/**
	 * 距上次打开页面不足700毫秒时返回true，防止短时间内重复打开
	 */
	private static boolean isTimeTooShort() {
		boolean isTooShort = false;
		long currentTime = System.currentTimeMillis();
		// The absolute difference treats a clock set backwards like one set forwards, so a large
		// jump either way lets the launch through.
		isTooShort = Math.abs(currentTime - sLastVisitTime) < 700L;
		// The stamp is refreshed only on an accepted launch: with one accepted at 1000, a call at
		// 1500 is refused (500 < 700) and one at 1800 passes (800) and becomes the new stamp.
		if (!isTooShort) {
			sLastVisitTime = currentTime;
		}
		return isTooShort;
	}

	public static void startActivity(Context context, Intent intent) {
		if (context == null) {
			return;
		}
		// A refused call returns silently, so a second tap on any launcher here within 700 ms of
		// an accepted one does nothing, even if it targets a different screen.
		if (isTimeTooShort()) {
			return;
		}
		// When nothing on the device handles the intent, the launch is skipped with a log line
		// instead of letting startActivity throw ActivityNotFoundException.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			LogUtils.logv(TAG, "resolveActivity null return");
			return;
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		if (activity == null) {
			return;
		}
		// Only the throttle applies on this path; the intent is not checked for a handler before
		// launching.
		if (isTimeTooShort()) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void gotoRechargeActivity(Activity activity) {
		Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
		intent.putExtra(COME_FROM, RECHARGE_STYLE);
		intent.putExtra("app_id", GameInfoManager.getAppId());
		// The target is named only by an action string, so the handler check in startActivity
		// decides whether anything opens; NEW_TASK is added to the intent's existing flags.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activity, intent);
	}

	public static void goToMyATicket(Activity activity) {
		goToWebviewActivity(activity, WebViewActivity.class,
				"http://game.example/client/Voucher/aTicket", GameSdkR.string.zzz_my_aticket, false);
	}

	public static void goToWebviewActivity(Activity activity, String url, int titleId) {
		goToWebviewActivity(activity, url, titleId, false);
	}

	public static void goToWebviewActivity(Activity activity, String url, int titleId, boolean disablePull) {
		goToWebviewActivity(activity, WebViewActivity.class, url, titleId, disablePull);
	}

	/**
	 * The title is resolved from the resource id with the activity's own resources, so callers
	 * pass a string id. The caller supplies the activity class that reads the url, title and
	 * disablePull extras.
	 */
	public static void goToWebviewActivity(Activity activity, Class<?> cla, String url, int titleId, boolean disablePull) {
		String title = activity.getString(titleId);
		Intent intent = new Intent();
		intent.setClass(activity, cla);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("disablePull", disablePull);
		startActivity(activity, intent);
	}

	public static void goToDialPlate(Activity activity, String phoneNum) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNum));
		startActivity(activity, intent);
	}

	public static void goToMyMessage(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MyMessageActivity.class);
		startActivity(activity, intent);
	}

	public static void gotoMyPrize(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MyPrizeActivity.class);
		intent.putExtra("gameId", GameInfoManager.getGameId());
		startActivity(activity, intent);
	}

	public static boolean goToHotGiftActivity(Activity activity) {
		return goToGameHall(activity, "gn.com.android.gamehall.action.SDK_GIFT_LIST");
	}

	/**
	 * Hall launches skip the throttle. The outer SDK_ENTRY action is fixed, and the wanted page
	 * travels as targetAction, alongside the account uuid, name and passkey read at call time.
	 */
	private static boolean goToGameHall(Activity activity, String action) {
		Intent intent = new Intent();
		intent.putExtra("targetAction", action);
		intent.putExtra("puuid", AccountManager.getUUID());
		intent.putExtra("userName", AccountManager.getAccountName());
		intent.putExtra("passkey", AccountManager.getPassKey());
		intent.putExtra("from", "gamesdk");
		intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
		// setFlags replaces any existing flags with NEW_TASK alone, unlike addFlags in
		// gotoRechargeActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return GameHallUtils.goToGameHall(activity, intent);
	}

	public static boolean goToGameHallMarket(Activity activity) {
		return goToGameHallWebView(activity, "gn.com.android.gamehall.action.POINT_MALL_WEBVIEW",
				"http://game.example/client/Mall/index", GameSdkR.string.zzz_point_market, false);
	}

	/**
	 * Builds the same entry intent as goToGameHall, plus url, title and disablePull for a web page
	 * opened inside the hall; the title is resolved through Utils.getString, not the activity.
	 */
	private static boolean goToGameHallWebView(Activity activity, String action, String url, int titleId, boolean disablePull) {
		String title = Utils.getString(titleId);
		Intent intent = new Intent();
		intent.putExtra("targetAction", action);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("disablePull", disablePull);
		intent.putExtra("puuid", AccountManager.getUUID());
		intent.putExtra("userName", AccountManager.getAccountName());
		intent.putExtra("passkey", AccountManager.getPassKey());
		intent.putExtra("from", "gamesdk");
		intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return GameHallUtils.goToGameHall(activity, intent);
	}

	public static boolean goToGameHallPointLottery(Activity activity) {
		return goToGameHallWebView(activity, "gn.com.android.gamehall.action.POINT_LOTTERY_WEBVIEW",
				"http://game.example/client/prize/index", GameSdkR.string.zzz_point_prize, false);
	}

	public static boolean goToAccountCenter(Activity activity) {
		return goToGameHall(activity, "gn.com.android.gamehall.action.VIP_CENTER");
	}

	public static void gotoEventListActivity(Intent intent, Activity activity) {
		Intent homeIntent = new Intent(ACTION_EVENT_LIST);
		// The incoming intent's extras are copied onto an implicit intent for the event list
		// action.
		homeIntent.putExtras(intent);
		// This launch bypasses the throttle and the handler check. overridePendingTransition must
		// follow startActivity directly to apply the slide animation to this transition.
		activity.startActivity(homeIntent);
		activity.overridePendingTransition(GameSdkR.anim.zzz_slide_in_right, GameSdkR.anim.zzz_slide_out_left);
	}

	public static boolean goToUserInfo(Activity activity) {
		return goToGameHall(activity, "gn.com.android.gamehall.action.USER_INFO_EDIT");
	}

	public static void gotoEventDetailActivity(Activity activity, EventListData.EventItem data) {
		
	}

	public static void gotoWinPrizeDetailActivity(Activity activity, EventListData.LotteryItem data) {
		Intent intent = new Intent(activity, LotteryDrawDetailActivity.class);
		intent.putExtra("url", data.mUrl);
		// The event id is stored under both "id" and "event_id", so it can be read under either
		// key.
		intent.putExtra("id", data.mEventId);
		intent.putExtra("key_account", AccountManager.getAccountName());
		intent.putExtra("app_id", GameInfoManager.getAppId());
		intent.putExtra("event_id", data.mEventId);
		startActivity(activity, intent);
	}

	public static void gotoCallActivity(Activity activity, String phoneNumber) {
		// Opens the dialer with the number prefilled rather than placing the call; unlike
		// goToDialPlate, this path also sets NEW_TASK.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activity, intent);
	}

	/**
	 * 跳转到qq临时会话
	 */
	public static void gotoOpenQQ(Activity activity, String qqNumber) {
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;// uin是发送过去的qq号码
		// Goes through startActivity, so if no installed app handles this URI scheme the launch is
		// skipped with a log line instead of failing.
		startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
