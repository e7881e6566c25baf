/*
 * Finishes binding a Weibo account. On success it saves the response as Weibo-sourced account
 * info, stores the Weibo tokens, marks the account type as Weibo and broadcasts the bind. Error
 * 1011 flags a logout in the bundle. Error 1221 returns the Weibo credentials from the request so
 * the caller can act on them. Codes are 341 and 340.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.itf.vo.SinaWeiboInfoVo;

public class BindWeiboAccountGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "LoginGnHttpTaskHandler";
	
	public BindWeiboAccountGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public void handleResponseSuccess() throws Exception, Throwable {
		super.handleResponseSuccess();
		// Any exception in the save and broadcast steps is caught and turned into a generic
		// unknown-error entry in the bundle instead of propagating, and the steps after the
		// failing one are skipped.
		try {
			BindWeiboAccountHttpParVo parVo = (BindWeiboAccountHttpParVo)httpParVo;
			ResponseUtil.saveResponseInfo(true,parVo.getU(),mResponseContent,ResponseSourceTpye.WEIBO);
			GnSDKCommonUtils.saveSinaWeiboIntentInfo(new SinaWeiboInfoVo(parVo.getSid(), parVo.getAccess_token(), parVo.getRefresh_token(), parVo.getExpires_in(), null));
			GnSDKCommonUtils.setAccountTpyeWeibo();
			GnSDKCommonUtils.sendWeibobindBroadcast(new SinaWeiboInfoVo(parVo.getSid(), parVo.getAccess_token(), parVo.getRefresh_token(), parVo.getExpires_in(), null));
			
		} catch (Exception e) {
	            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
		    e.printStackTrace();
		}
	}
	@Override
	protected void handleERROR_1011() {
	    mBundle.putBoolean("logout", true);
	}
	@Override
	protected void handleERROR_1221() {
	    BindWeiboAccountHttpParVo parVo = (BindWeiboAccountHttpParVo)httpParVo;
	    mBundle.putInt("status", 1);
	    mBundle.putString("uid", parVo.getSid());
	    mBundle.putString("access_token", parVo.getAccess_token());
	    mBundle.putString("refresh_token", parVo.getRefresh_token());
	    // expires_in is held as a string in the request; a value that is not a decimal number
	    // makes parseLong throw NumberFormatException.
	    mBundle.putLong("expires_in", Long.parseLong(parVo.getExpires_in()));
	}
	@Override
	public int getSuccessCode() {
		return 341;
	}

	@Override
	public int getFailCode() {
		return 340;
	}

}
