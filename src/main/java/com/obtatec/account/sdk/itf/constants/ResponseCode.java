/*
 * Integer result codes for login, uplink and downlink SMS registration and GVC login, grouped as
 * 91xxx, 92xxx and 93xxx, plus the JSON keys used in SDK error results. getMsg maps a code to its
 * Chinese message. getErrorResult builds the error JSON string from a status, a reason, a code and
 * a message.
 */
package com.obtatec.account.sdk.itf.constants;

import android.text.TextUtils;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

/**
 * 错误码及对应的提示信息
 */
public class ResponseCode {
	public static final int SUCESS = 1;
	public static final int FAIL = 0;
	public static final int UNLOGIN = 91021;
	public static final int LOGIN_NETWORK_ERROR = 91001;
	public static final int LOGIN_PASSWORD_ERROR = 91002;
	public static final int LOGIN_RESET_PASSWORDS_ERROR = 91003;
	public static final int LOGIN_APPLICATION_NOT_EXIST_ERROR = 91004;
	public static final int LOGIN_CANCEL_ERROR = 91008;
	public static final int LOGIN_SERVER_ERROR = 91009;
	public static final int CONNECT_ERROR = 91019;
	/**
	 * Shares 91019 with CONNECT_ERROR, so getMsg returns the AIDL message for both names.
	 */
	public static final int LOGIN_AIDL_CONNECT_ERROR = 91019;
	public static final int LOGIN_EXCEPTION_ERROR = 91020;
	/**
	 * Same value as UNLOGIN, so both get the not-logged-in message from getMsg.
	 */
	public static final int LOGIN_UNLOGIN_ERROR = 91021;
	// 上行注册错误码
	public static final int REGISTER_SEND_NETWORK_ERROR = 92001;
	public static final int REGISTER_SEND_GET_SMS_SERVER_ERROR = 92002;
	public static final int REGISTER_SEND_SEND_SMS_ERROR = 92003;
	public static final int REGISTER_SEND_CANCEL_ERROR = 92008;
	public static final int REGISTER_SEND_SERVER_ERROR = 92009;
	public static final int REGISTER_SEND_REPEAT_ERROR = 92010;
	public static final int REGISTER_SEND_OVERCLOCK_ERROR = 92013;
	public static final int REGISTER_SEND_OVERRUN_ERROR = 92012;
	// 下行注册错误码
	public static final int REGISTER_RECEIVE_NETWORK_ERROR = 93001;
	public static final int REGISTER_RECEIVE_SMS_VERIFICATION_ERROR = 93002;
	public static final int REGISTER_RECEIVE_CANCEL_ERROR = 93008;
	public static final int REGISTER_RECEIVE_SERVER_ERROR = 93009;
	public static final int REGISTER_RECEIVE_SESSION_ERROR = 93011;
	public static final int REGISTER_RECEIVE_REPEAT_ERROR = 93010;
	public static final int REGISTER_RECEIVE_OVERCLOCK_ERROR = 93013;
	public static final int REGISTER_RECEIVE_OVERRUN_ERROR = 93012;
	//GVC登录失败
	public static final int GVC_ERROR = 2002;
	//gvc需要验证
	public static final int VMT_NEED_VERIFY = 2001;
	//密码不正确
	public static final int PASSWORD_ERROR = 1011;
    //========================================================================

    public static final String SDK_MSG_KEY = "msg";
    /**
     * Key under which getErrorResult writes the numeric code.
     */
    public static final String SDK_ERROR_KEY = "r";
    
    
    //获取错误码对应的消息串
    public  static String getMsg(final int code) {
	// Codes with no case, such as SUCESS, FAIL, 91009, 91020, the GVC codes and PASSWORD_ERROR,
	// fall to the default and return an empty string.
	switch (code) {
	case LOGIN_NETWORK_ERROR:
	    return "登录网络异常";
	case LOGIN_PASSWORD_ERROR:
	    return "登录密码错误";
	case LOGIN_RESET_PASSWORDS_ERROR:
	    return "登录重置密码失败";
	case LOGIN_APPLICATION_NOT_EXIST_ERROR:
	    return "登录应用不存在";
	case LOGIN_CANCEL_ERROR:
	    return "登录用户取消";
	case LOGIN_AIDL_CONNECT_ERROR:
	    return "AIDL绑定失败";
	case LOGIN_UNLOGIN_ERROR:
	    return "账号未登录";
	case REGISTER_SEND_NETWORK_ERROR:
	    return "上行注册网络异常";
	case REGISTER_SEND_GET_SMS_SERVER_ERROR:
	    return "上行注册服务器没收到短信";
	case REGISTER_SEND_SEND_SMS_ERROR:
	    return "上行注册发短信失败";
	case REGISTER_SEND_CANCEL_ERROR:
	    return "上行注册用户取消";
	case REGISTER_SEND_SERVER_ERROR:
	    return "上行注册服务器异常";
	case REGISTER_SEND_REPEAT_ERROR:
	    return "上行注册重复注册";
	case REGISTER_SEND_OVERCLOCK_ERROR:
	    return "上行注册超频";
	case REGISTER_SEND_OVERRUN_ERROR:
	    return "上行注册超限";
	case REGISTER_RECEIVE_NETWORK_ERROR:
	    return "下行注册网络异常";
	case REGISTER_RECEIVE_SMS_VERIFICATION_ERROR:
	    return "下行注册短信验证码验证失败";
	case REGISTER_RECEIVE_CANCEL_ERROR:
	    return "下行注册用户取消";
	case REGISTER_RECEIVE_SERVER_ERROR:
	    return "下行注册服务器异常";
	case REGISTER_RECEIVE_SESSION_ERROR:
	    return "下行注册回话错误";
	case REGISTER_RECEIVE_REPEAT_ERROR:
	    return "下行注册重复注册";
	case REGISTER_RECEIVE_OVERCLOCK_ERROR:
	    return "下行注册超频";
	case REGISTER_RECEIVE_OVERRUN_ERROR:
	    return "下行注册超限";
	default:
	    return "";
	}
    }
    
    public static String getErrorResult(final String status,final String reason,final int code,final String errorMsg ){
        final JSONObject js = new JSONObject();
        try {
        	// Null or empty status, reason and message are left out, but the code is always
        	// written; for example (null, "", 91002, "x") gives {"r":91002,"msg":"x"}.
        	if(!TextUtils.isEmpty(status)){
        		js.put("status", status);
        	}
        	if(!TextUtils.isEmpty(reason)){
        		js.put("reason",reason);	
        	}
		    js.put(ResponseCode.SDK_ERROR_KEY, code);
		    if(!TextUtils.isEmpty(errorMsg)){
		        js.put(ResponseCode.SDK_MSG_KEY, errorMsg);
		    }

        } catch (final Exception e) {
        	// A failing put is only logged, and the keys added before it are still returned.
        	LogUtil.e(e);

        }
        // The JSON text is logged at info level before it is returned.
        String result = js.toString();
    	LogUtil.i(result);
    	return result;
    }
}
