/*
 * Converts account-server result codes into SDK statistics codes for three flows: login, sending
 * the registration SMS and receiving the registration SMS. Each flow has an int overload that maps
 * a raw code through a switch. An unknown code falls back to a flow-specific default. Each flow
 * also has a Message overload that first reads the raw code from the message's Bundle under the
 * key "r" via getErrorCode. When that key is absent, the Message overloads return the caller's
 * default, so the caller decides what a missing code means.
 */
package com.obtatec.account.sdk.core.statics;

import android.os.Bundle;
import android.os.Message;

/**
 * 用于sdk统计
 */
public class SdkStaticsAssistant {

	//登录错误
	public static final int LOGIN_NETWORK_ERROR = 91001;// 网络错误
	/**
	 * Codes in the 91xxx range are login, 92xxx are SMS sending and 93xxx are SMS receiving; in
	 * each range the suffix 001 means network, 008 cancel and 009 server.
	 */
	public static final int LOGIN_PASSWORD_ERROR = 91002;// 密码错误
	public static final int LOGIN_RESET_PASSWORDS_ERROR = 91003;// 重置密码
	public static final int LOGIN_APPLICATION_NOT_EXIST_ERROR = 91004;// 应用不存在
	public static final int LOGIN_SERVER_ERROR = 91009;// 服务器堵塞  
	public static final int LOGIN_CANCEL_ERROR = 91008;//其他错误（包括取消登录）  
	
	public static final int LOGIN_AIDL_CONNECT_ERROR = 91019;//为登录的AIDL连接错误  
	public static final int LOGIN_EXCEPTION_ERROR = 91020;//登录异常  
	public static final int LOGIN_UNLOGIN_ERROR = 91021;//未登录  
	public static final int LOGIN_UID_CHECK_ERROR = 91022;//UID验证错误  
	
	//注册发送短信
	public static final int REGISTER_SEND_NETWORK_ERROR = 92001;// 网络接连错误
	public static final int REGISTER_SEND_GET_SMS_SERVER_ERROR = 92002;// 获取下行短信服务器拥堵
	public static final int REGISTER_SEND_SEND_SMS_ERROR = 92003;// 上行短信发送失败
	public static final int REGISTER_SEND_SERVER_ERROR = 92009;// 重复服务器超时
	public static final int REGISTER_SEND_REPEAT_ERROR = 92010;// 短时间内重复
	public static final int REGISTER_SEND_OVERRUN_ERROR = 92012;// 重复注册速度超限
	public static final int REGISTER_SEND_OVERCLOCK_ERROR = 92013;// 重复注册速度超限
	public static final int REGISTER_SEND_CANCEL_ERROR = 92008;// 用户自动取消
	
	//注册接收短信
	public static final int REGISTER_RECEIVE_NETWORK_ERROR = 93001;// 网络接连错误
	public static final int REGISTER_RECEIVE_SMS_VERIFICATION_ERROR = 93002;// 短信校验错误
	public static final int REGISTER_RECEIVE_SERVER_ERROR = 93009;// 重复服务器超时
	public static final int REGISTER_RECEIVE_REPEAT_ERROR = 93010;// 短时间内重复
	public static final int REGISTER_RECEIVE_CANCEL_ERROR = 93008;// 用户自动取消 
	public static final int REGISTER_RECEIVE_OVERRUN_ERROR = 93012;// 重复注册速度超限
	public static final int REGISTER_RECEIVE_OVERCLOCK_ERROR = 93013;// 重复注册速度超限
	
	/**
	 * Exposed through getErrorKey and getMsgKey so that senders store values under the same names
	 * the readers look up; getErrorCode reads only the "r" key.
	 */
	private final static String SDK_ERROR_KEY = "r";
	private static final String SDK_MSG_KEY = "msg";
    
	/**
	 * 登录一些列“尝试“、错误码
	 */
	private static int loginError = LOGIN_CANCEL_ERROR;
	private static int registerSendError = REGISTER_SEND_CANCEL_ERROR;
    private static int registerReceiveError = REGISTER_RECEIVE_CANCEL_ERROR;
	
	public static String getErrorKey(){
	    return SDK_ERROR_KEY;
	}
	
    public static String getMsgKey(){
	    return SDK_MSG_KEY;
	}

	// 将账户服务器返回的结果码转换为sdk统计错误码
	public static int getLoginErrorCode(int errorCode)
	{
		// 包括取消
		int ret = LOGIN_CANCEL_ERROR;
		switch (errorCode) {
		// 密码错误
		case 1011:
		case 1102:
			ret = LOGIN_PASSWORD_ERROR;
			break;
			
		// 应用不存在
		case 1012:
			ret = LOGIN_APPLICATION_NOT_EXIST_ERROR;
			break;
			
		case 1020:
		case 9995:
			ret = LOGIN_SERVER_ERROR;
			break;
			
		case 1100:
			ret = REGISTER_SEND_REPEAT_ERROR;		
			break;
			
		case 1103:
			 ret = REGISTER_SEND_GET_SMS_SERVER_ERROR;
			 break;
			 
		case 9994:
			ret = LOGIN_UID_CHECK_ERROR;
			break;
		
		case 9997:
			 ret = REGISTER_SEND_SEND_SMS_ERROR;
			 break;
		// 网络错误
		case 9998:
		case 10001:
			ret = LOGIN_NETWORK_ERROR;
			break;
			
		case 60000:
			 ret =  REGISTER_SEND_OVERCLOCK_ERROR;
			 break;    
		case 60001:
			 ret =  REGISTER_SEND_OVERRUN_ERROR;
			 break;
			
		// The SDK's own code 91003 is accepted as input and returned unchanged, so an already
		// converted reset-password code survives a second pass.
		case LOGIN_RESET_PASSWORDS_ERROR:
	        ret = LOGIN_RESET_PASSWORDS_ERROR;
		    break;
		
		default:
			break;
		}
		return ret;
	}

	public static int getLoginErrorCode(Message msg, int defaultValue)
	{
		int sdkErrorCode = getErrorCode(msg);
		// -1 is the "no code" sentinel, so a Bundle that really holds -1 under "r" also returns
		// defaultValue instead of being mapped.
		if (sdkErrorCode == -1) {
			return defaultValue;
		} else {
			return getLoginErrorCode(sdkErrorCode);
		}
	}

	private static int getErrorCode(Message msg)
	{
		int ret = -1;
		// Message.getData creates an empty Bundle when none is attached, so a message without data
		// simply yields -1.
		Bundle data = msg.getData();
		if (data.containsKey(SDK_ERROR_KEY)) {
			// The stored value must be a non-null Integer; any other type fails the cast, and null
			// fails on unboxing.
			ret = (Integer) data.get(SDK_ERROR_KEY);
		} 
		return ret;
	}

	public static int getRegisterSendErrorCode(int errorCode)
	{
		// Codes outside this switch give 92008; e.g. 1012, which the login mapping turns into
		// 91004, becomes 92008 here.
		int ret = REGISTER_SEND_CANCEL_ERROR;
		switch (errorCode) {
			case 1020:
			case 9995:
				ret = REGISTER_SEND_SERVER_ERROR;
			    break;
			    
			case 1100:
				 ret = REGISTER_SEND_REPEAT_ERROR;
				 break;				 	
			// 注册到下行短信
			case 1103:
				ret = REGISTER_SEND_GET_SMS_SERVER_ERROR;
				break;
			// 上行短信发送失败
			case 9997:
				ret = REGISTER_SEND_SEND_SMS_ERROR;
				break;
				
			case 9998:
			case 10001: 	
				 ret = REGISTER_SEND_NETWORK_ERROR;
				 break;
				
			case 60000:
				 ret =  REGISTER_SEND_OVERCLOCK_ERROR;
				 break;
			case 60001:
				 ret =  REGISTER_SEND_OVERRUN_ERROR;
				 break;
			 
			default:
				break;
		}
		return ret;
	}

	public static int getRegisterSendErrorCode(Message msg, int defaultValue)
	{
		int sdkErrorCode = getErrorCode(msg);
		if (sdkErrorCode == -1) {
			return defaultValue;
		} else {
			return getRegisterSendErrorCode(sdkErrorCode);
		}
	}

	public static int getRegisterDownErrorCode(int errorCode)
	{
		int ret = REGISTER_SEND_CANCEL_ERROR;
		switch (errorCode) {
		case 1020:
		case 9995:
			ret = REGISTER_RECEIVE_SERVER_ERROR;
			break;
		case 1100:
			ret = REGISTER_RECEIVE_REPEAT_ERROR;
			break;
		// 短信校验失败
		case 1101:
			// 1101 is recognised only by this receive mapping; the login and send mappings both
			// leave it at their default.
			ret = REGISTER_RECEIVE_SMS_VERIFICATION_ERROR;
			break;
		// 网络错误
		case 9998:
		case 10001:
			ret = REGISTER_RECEIVE_NETWORK_ERROR;
			break;
			
		case 60000:
			 ret =  REGISTER_RECEIVE_OVERRUN_ERROR;
			 break;
		case 60001:
			 ret =  REGISTER_RECEIVE_OVERCLOCK_ERROR;
			 break;	 
		// 93008 passes through unchanged, so an already converted cancel code can be fed back in.
		case REGISTER_RECEIVE_CANCEL_ERROR:	
			ret =  REGISTER_RECEIVE_CANCEL_ERROR;
			break;	 	 
			default:
			break;
		}
		return ret;
	}

	public static int getRegisterDownErrorCode(Message msg, int defaultValue)
	{
		int sdkErrorCode = getErrorCode(msg);
		if (sdkErrorCode == -1) {
			return defaultValue;
		} else {
			return getRegisterDownErrorCode(sdkErrorCode);
		}
	}	

}
