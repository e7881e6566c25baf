/*
 * MAC-signed login request to LOGIN_URL whose signing key comes from a plain password rather than
 * the stored session key. getPkForMacVerify returns getPk, which turns pt and u into a pass key.
 * getUserId returns u, so the header id is the supplied user.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AuthenticationHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 6648952720296067139L;

    @Expose(deserialize = true, serialize = false)
    private String pt;


    public AuthenticationHttpParVo(String u, String pt) {
        this.u = u;
        this.pt = pt;
    }


    @Override
    public String getU() {
        return u;
    }


    @Override
    public void setU(String u) {
        this.u = u;
    }


    /**
     * Computed on every call from u and pt, first through createPassPlain and then createPassKey;
     * a value passed to setPk is not what this returns.
     */
    @Override
    public String getPk() {
        String passplain = Utils.createPassPlain(getPt());
        String passKey = Utils.createPassKey(getU(), passplain);
        return passKey;
    }


    @Override
    public void setPk(String pk) {
        this.pk = pk;
    }


    @Override
    protected String getUserId() {
        return u;
    }


    @Override
    protected String getPkForMacVerify() {
        return getPk();
    }

    public String getPt() {
        return pt;
    }


    public void setPt(String pt) {
        this.pt = pt;
    }


    @Override
    public String getUrl() {
        return AccountConstants.URL.LOGIN_URL;
    }

}
