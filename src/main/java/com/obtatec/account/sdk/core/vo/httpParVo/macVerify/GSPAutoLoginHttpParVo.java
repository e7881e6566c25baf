package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Sign-in of an account into an app (a, channel cn) with the account's pass key. The MAC is made
 * with the given user id and key, not the application's.
 */
public class GSPAutoLoginHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -3105839287315539823L;
    private String cn;

    /**
     * Sets the inherited a, u and pk directly. cn stays null unless the four-argument form is
     * used.
     */
    public GSPAutoLoginHttpParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    /**
     * Delegates first, so cn is the only extra field. A null cn is kept as it is.
     */
    public GSPAutoLoginHttpParVo(String a, String u, String pk, String cn) {
        this(a, u, pk);
        this.cn = cn;
    }

    @Override
    public String getU() {
        return u;
    }

    @Override
    public void setU(String u) {
        this.u = u;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    /**
     * getUserId and getPkForMacVerify both read the fields set here. Changing u through setU
     * therefore also changes the MAC user.
     */
    @Override
    protected String getUserId() {
        return u;
    }

    @Override
    protected String getPkForMacVerify() {
        return pk;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GSP_AUTO_LOGIN_URL;
    }

}
