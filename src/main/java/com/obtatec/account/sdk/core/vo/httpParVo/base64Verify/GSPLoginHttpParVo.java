/*
 * Password-verified login request for GSP_LOGIN_URL that also carries a, and optionally cn, on top
 * of the inherited verification fields.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class GSPLoginHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = -7018005554980443678L;
    private String cn;

    /**
     * Unlike the base constructor, both constructors write tn directly with no email check. e
     * therefore stays null, and getHeadPar always builds its header from tn. The implicit
     * no-argument super constructor runs first.
     */
    public GSPLoginHttpParVo(String a, String vid, String vty, String vtx, String pt, String tn, String cn) {
        this.a = a;
        this.vid = vid;
        this.vty = vty;
        this.vtx = vtx;
        this.pt = pt;
        this.tn = tn;
        this.cn = cn;
    }

    /**
     * Same as the constructor above but leaves cn null.
     */
    public GSPLoginHttpParVo(String a, String vid, String vty, String vtx, String pt, String tn) {
        this.a = a;
        this.vid = vid;
        this.vty = vty;
        this.vtx = vtx;
        this.pt = pt;
        this.tn = tn;
    }

    @Override
    public String getA() {
        return a;
    }

    @Override
    public void setA(String a) {
        this.a = a;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GSP_LOGIN_URL;
    }

}
