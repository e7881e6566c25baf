/*
 * MAC-signed request to GET_BAIDU_ACCESS_TOKEN that carries a, an access token, pv and the device
 * model. It turns off the version flag through hasVer and supplies its sdid from
 * getIMEIForBaiDuToken.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.os.Build;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class GetBaiduPcsTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -4435943224347165063L;
    private String access_token;
    /**
     * pv starts at 2 and dm at Build.MODEL, read once when the object is created; both can be
     * replaced through their setters.
     */
    private int pv = 2;
    private String dm = Build.MODEL;

    public GetBaiduPcsTokenHttpParVo(String a, String access_token) {
        this.a = a;
        this.access_token = access_token;
    }

    @Override
    public String getA() {
        return a;
    }

    @Override
    public void setA(String a) {
        this.a = a;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_BAIDU_ACCESS_TOKEN;
    }

    /**
     * Returns false, where BaseBase64VerifyPasswordHttpParVo returns true for the same flag.
     */
    @Override
    protected boolean hasVer() {
        return false;
    }
    
    /**
     * Replaces the base-supplied global sdid with the value from getIMEIForBaiDuToken.
     */
    @Override
    protected String getGlobleSdid() {
    	return GNAccountSDKApplication.getInstance().getIMEIForBaiDuToken();
    }

}
