/*
 * Builds analytics events for account actions and hands them to StaticsApiWrapper. The actions
 * covered are registration results, password and phone changes, third-party logins, interface
 * calls and token errors. The submit methods other than submitStartEvent take their context from
 * GNAccountSDKApplication rather than from the caller. The three registration-result methods share
 * one pattern: success sends label "Y" with no attribute map, while failure sends "N" with the
 * error type in a map through the four-argument onEvent. The class is a singleton created at class
 * load, and its methods keep no state between calls.
 */
package com.obtatec.account.sdk.core.statics;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于账户系统注册统计
 */
public class StaticsAssistant
{
	/**
	 * Created during class initialization, so getInstance never returns null and needs no locking.
	 */
	private static StaticsAssistant mInstance = new StaticsAssistant();
	private StaticsAssistant()
	{
	    
	}

	public static StaticsAssistant getInstance()
	{
		return mInstance;
	}

	/**
	 * 统计使用次数
	 */
	public void submitStartEvent(Context context) {
		// Usage counting is tied to the wrapper's onResume, not to an onEvent call.
		StaticsApiWrapper.onResume(context);
	}
	
	public void init(Context context) {
	    StaticsApiWrapper.init(context);
	}
	
	
	/**
	 * 一键注册注册结果
	 */
	public void submitOneKeyRegisteResult(boolean resultValue, int errorType)
	{
		String result = null;
		if (resultValue) {
			result = "Y";
		} else {
			result = "N";
		}

		// The map is allocated on every call but is filled and sent only when resultValue is
		// false.
		Map<String, Object> datas = new HashMap<String, Object>();
		if(!resultValue){
			datas.put("\u9519\u8bef\u7c7b\u578b", errorType);
		}
		
		if(resultValue){
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
					.getContext(), "\u4e00\u952e\u6ce8\u518c",
					result);
		}else{
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
					.getContext(), "\u4e00\u952e\u6ce8\u518c",
					result, datas);
		}
	}
	
	/**
	 * 带密码一键注册结果
	 */
	public void submitSetPasswordOneKeyRegisteResult(boolean resultValue, int errorType)
	{
		String result = null;
		if (resultValue) {
			result = "Y";
		} else {
			result = "N";
		}

		Map<String, Object> datas = new HashMap<String, Object>();
		if(!resultValue){
			datas.put("\u9519\u8bef\u7c7b\u578b", errorType);
		}
		
		if(resultValue){
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
					.getContext(), "\u5e26\u5bc6\u7801\u6ce8\u518c",
					result);
		}else{
			StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
					.getContext(), "\u5e26\u5bc6\u7801\u6ce8\u518c",
					result, datas);
		}
	}
	
	/**
	 * 下行短信注册结果
	 */
	public void submitDownSMSRegisteResult(boolean resultValue, int errorType)
	{
		String result = null;
		if (resultValue) {
			result = "Y";
		} else {
			result = "N";
		}

		Map<String, Object> datas = new HashMap<String, Object>();
		if(!resultValue){
			datas.put("\u9519\u8bef\u7c7b\u578b",errorType);
		}
		
		if(resultValue){
			StaticsApiWrapper.onEvent(
					GNAccountSDKApplication.getInstance().getContext(),
					"\u4e0b\u884c\u77ed\u4fe1\u6ce8\u518c", result);
		}else{
			StaticsApiWrapper.onEvent(
					GNAccountSDKApplication.getInstance().getContext(),
					"\u4e0b\u884c\u77ed\u4fe1\u6ce8\u518c", result,datas);
		}
	}
	/**
	 * 账户系统上重置密码的次数
	 */
	public void submitResetPasswordResult()
	{
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
				.getContext(), "\u91cd\u7f6e\u5bc6\u7801");

	}
	
	/**
	 * 更换手机号次数
	 */
	public void submitChangePhoneResult(String oldNumber,String newNumber)
	{

		Map<String, Object> datas = new HashMap<String, Object>();
		// Both numbers go into the map as given; HashMap accepts null values, and the event label
		// passed is null.
		datas.put("\u65e7\u624b\u673a", oldNumber);
		datas.put("\u65b0\u624b\u673a",newNumber);
		StaticsApiWrapper.onEvent(
				GNAccountSDKApplication.getInstance().getContext(),
				"\u66f4\u6362\u624b\u673a\u53f7", null, datas);
	}
	
	/**
	 * 调用接口
	 */
	public void submitCallInterfaceResult(String appKey,String interfaceName)
	{

		Map<String, Object> datas = new HashMap<String, Object>();
		// The caller key is added only when non-empty, while interfaceName is put unconditionally,
		// even when null.
		if(!TextUtils.isEmpty(appKey)){
			datas.put("\u8c03\u7528\u8005", appKey);
		}
		
		datas.put("\u63a5\u53e3\u540d", interfaceName);
		StaticsApiWrapper.onEvent(
				GNAccountSDKApplication.getInstance().getContext(),
				"\u8c03\u7528\u63a5\u53e3", null, datas);
	}
	
	/**
	 * 绑定手机号的次数
	 */
	public void submitBindPhoneResult(String phoneNumber)
	{
		// The phone number travels as the event label, not as a map attribute.
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
				.getContext(), "\u7ed1\u5b9a\u624b\u673a\u53f7", phoneNumber);
	}
	/**
	 * 修改密码次数
	 */
	public void submitChangePasswordResult()
	{
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
				.getContext(), "\u4fee\u6539\u5bc6\u7801");
	}
	
	/**
	 * 设置密码保护次数
	 */
	public void submitSetPasswordProtectResult()
	{
		StaticsApiWrapper
				.onEvent(GNAccountSDKApplication.getInstance().getContext(),
						"\u5bc6\u7801\u4fdd\u62a4");
	}

	public void submitQQLoginResult() {
		StaticsApiWrapper
		.onEvent(GNAccountSDKApplication.getInstance().getContext(),
				"QQ\u767b\u5f55");
	}
	public void submitWeiBoLoginResult() {
		StaticsApiWrapper
		.onEvent(GNAccountSDKApplication.getInstance().getContext(),
				"\u5fae\u535a\u767b\u9646");
	}
	public void submitEmailLoginResult() {
		StaticsApiWrapper
		.onEvent(GNAccountSDKApplication.getInstance().getContext(),
				"Emal\u767b\u5f55");
	}
	
	/**
	 * 统计token出错几率
	 */
	public void submitTokenErrorResult(String appID, String token,String localUID,String serverUID)
	{
		HashMap<String, Object> datas = new HashMap<String, Object>();
		// Token error events carry the encrypted IMEI from the application object, the app ID, the
		// token, and both the local and server UID so the two can be compared.
		datas.put("IMEI", GNAccountSDKApplication.getInstance()
				.getEncryptedImei());
		datas.put("AppID", appID);
		datas.put("token", token);
		datas.put("localUID", localUID);
		datas.put("serverUID", serverUID);
		// The timestamp is epoch milliseconds at the moment of the call, and the label passed is
		// an empty string rather than null.
		datas.put("time", System.currentTimeMillis());
		StaticsApiWrapper.onEvent(GNAccountSDKApplication.getInstance()
				.getContext(), "tokenError","",datas);
	}

	public static final String[] VALUE_KEYS = new String[] { "data_contact",
		"data_sms", "data_calllog", "data_calendar", "data_wifi" };
	
}
