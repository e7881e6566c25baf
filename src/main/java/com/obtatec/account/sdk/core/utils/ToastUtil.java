/*
 * Shows Android toasts for the account SDK, using the context held by the GNAccountSDKApplication
 * singleton, and maps server response codes to string entries. Each plain show method builds a
 * fresh Toast and stores it in the shared static mToast. showToast reuses whatever mToast
 * currently holds, so it updates the last toast created by any method. handleResponse picks a
 * string entry by code, and for one code also by task id, then hands it to showShortToast.
 */
package com.obtatec.account.sdk.core.utils;

import android.widget.Toast;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class ToastUtil {
	/**
	 * Shared by every method. It is null until the first toast is made, then holds the most
	 * recently created or reused toast.
	 */
	private static Toast mToast;
	
	/**
	 * Toast.makeText needs a thread with a Looper, so this and the other show methods should be
	 * called from the UI thread.
	 */
	public static void showShortToast(String text) {
		mToast = Toast.makeText(GNAccountSDKApplication.getInstance()
				.getContext(), text, Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	/**
	 * Looks up the entry named gn_account_login_success through ResourceUtil and shows it as a
	 * short toast.
	 */
	public static void showLoginSuccess() {
		showShortToast(ResourceUtil.getStringId("gn_account_login_success"));
	}
	
	public static void showLongToast(String text) {
		mToast = Toast.makeText(GNAccountSDKApplication.getInstance()
				.getContext(), text, Toast.LENGTH_LONG);
		mToast.show();
	}
	
	public static void showShortToast(int res) {
		mToast = Toast.makeText(GNAccountSDKApplication.getInstance()
				.getContext(), res, Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	public static void showLongToast(int res) {
		mToast = Toast.makeText(GNAccountSDKApplication.getInstance()
				.getContext(), res, Toast.LENGTH_LONG);
		mToast.show();
	}

	/**
	 * Unlike the other show methods, this one reuses mToast when it exists, changing its text,
	 * gravity and offsets and forcing the duration back to short. For example, after
	 * showLongToast("a"), calling showToast("b", Gravity.TOP, 0, 100) turns that same toast into a
	 * short toast with text "b", top gravity and y offset 100. Gravity set here does not carry
	 * over to later show calls, since those build a new toast.
	 */
	public static void showToast(String msg, int gravity, int xOffset,
		int yOffset) {
		if (mToast == null) {
			mToast = Toast.makeText(GNAccountSDKApplication.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.setGravity(gravity, xOffset, yOffset);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	/**
	 * Shows one short toast chosen by responseCode. Any code without a case, such as 1112, 1113 or
	 * 500, falls to the default and shows gn_account_error_unknow.
	 */
	public static void handleResponse(int responseCode, int taskId) {
		// codes 0 and -1 show no toast
		if (responseCode != 0 && responseCode != -1) {
			switch (responseCode) {
			// 1009 and 1010 share one message.
			case 1009:
			case 1010:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1009"));
				break;
				
			case 1011:
				// For 1011 the message depends on the task: taskId 1 gets the account-or-password
				// entry, and any other id, such as 5, gets gn_account_error_1011.
				switch (taskId) {
				case 1:
					ToastUtil.showShortToast(ResourceUtil
							.getStringId("gn_account_account_or_password_error"));
					break;
				default:
					ToastUtil.showShortToast(ResourceUtil
							.getStringId("gn_account_error_1011"));
					break;
				}
				break;

			case 1012:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1012"));
				break;
				
			case 1020:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1020"));
				break;
				
			case 1030:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1030"));
				break;
				
			case 1031:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1031"));
				break;

			case 1040:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1040"));
				break;
			case 1041:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1041"));
				break;
			// The entry for 1042 carries a _reset_ready suffix instead of following the plain
			// gn_account_error_<code> pattern.
			case 1042:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1042_reset_ready"));
				break;

			case 1050:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1050"));
				break;
			case 1051:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1051"));
				break;

			case 1100:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1100"));
				break;
			case 1101:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1101"));
				break;
			case 1102:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1102"));
				break;
			case 1103:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1103"));
				break;
			case 1104:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1104"));
				break;
			case 1105:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1105"));
				break;
			case 1106:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1106"));
				break;
			case 1107:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1107"));
				break;
			case 1108:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1108"));
				break;
			case 1109:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1109"));
				break;
			case 1110:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1110"));
				break;
			case 1111:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1111"));
				break;
			case 1114:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1114"));
				break;
			case 1115:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1115"));
				break;
			case 1116:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1116"));
				break;
			case 1117:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1117"));
				break;
			case 1118:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_error_1118"));
				break;

			case 1201:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1201"));
				break;
			case 1251:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1251"));
				break;

			case 1222:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1222"));
				break;
			case 1223:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1223"));
				break;
			case 1224:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_1224"));
				break;
			// 1253 uses gn_account_rigistered_error rather than a code-numbered entry.
			case 1253:
				ToastUtil.showShortToast(ResourceUtil
						.getStringId("gn_account_rigistered_error"));
				break;
			// 9998 and 9999 share the gn_account_error_9999 message.
			case 9998:
			case 9999:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_9999"));
				break;

			default:
				ToastUtil
						.showShortToast(ResourceUtil
								.getStringId("gn_account_error_unknow"));
				break;
			}
		}
	}
}
