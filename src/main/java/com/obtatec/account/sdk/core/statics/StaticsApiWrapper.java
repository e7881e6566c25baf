/*
 * Accepts the analytics calls made by StaticsAssistant and discards them. init, onResume and
 * onPause have empty bodies, and each onEvent overload only evaluates an argument check whose
 * block is empty. As a result, no call here sends, stores or logs anything.
 */
package com.obtatec.account.sdk.core.statics;

import android.content.Context;

import java.util.Map;

// 统计上报已停用，各方法均不执行任何操作
public class StaticsApiWrapper
{
	public static final String TAG = "StaticsApiWrapper";
	public static void init(Context context)
	{
	}
	public static void onResume(Context context)
	{
	}
	public static void onPause(Context context)
	{
	}
	public static void onEvent(Context context, String eventId)
	{
		if (context != null && eventId != null && "".equals(eventId)) {
		}
	}
	public static void onEvent(Context context, String eventId, String label)
	{
		if (context != null && eventId != null && "".equals(eventId)) {
		}
	}
	public static void onEvent(Context context, String eventId, String label,
			Map<String, Object> map)
	{
		if (context != null && eventId != null && "".equals(eventId)) {
		}
	}

}
