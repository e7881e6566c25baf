/*
 * MAC-signed login to LOGIN_URL that can be keyed either by a password or by a ready pass key.
 * getPk and getPkForMacVerify choose between the two in the same way, and getUserId returns u for
 * the header id.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AutoLoginHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {

    private static final long serialVersionUID = 4699851592097042572L;

    @Expose(deserialize = true, serialize = false)
    private String pt;


    /**
     * The third parameter is never read; it only gives this password-based constructor a signature
     * distinct from the (u, pk) one.
     */
    public AutoLoginHttpParVo(String u, String pt, String nil) {
        this.u = u;
        this.pt = pt;
    }

    public AutoLoginHttpParVo(String u, String pk) {
        this.u = u;
        this.pk = pk;
    }


    @Override
    public String getU() {
        return u;
    }


    @Override
    public void setU(String u) {
        this.u = u;
    }


    @Override
    public String getPk() {
        // A non-null pt takes precedence, and the key is rebuilt from u and pt on each call. pk is
        // used only when pt is null, as after the two-argument constructor.
        if (pt != null) {
            String passplain = Utils.createPassPlain(pt);
            String passKey = Utils.createPassKey(getU(), passplain);
            return passKey;
        } else {
            return pk;
        }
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
        if (pt != null) {
            String passplain = Utils.createPassPlain(pt);
            String passKey = Utils.createPassKey(getU(), passplain);
            return passKey;
        } else {
            return pk;
        }
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.LOGIN_URL;
    }

}
