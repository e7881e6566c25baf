/*
 * MAC-signed password change to MOTIFY_PASSWORD_URL. newPt holds the new password, and
 * prepareBodyPar converts it with Utils.createPassPlain into p. The one-argument constructor signs
 * with the session user and pass key. The three-argument one supplies u and pk, which getUserId
 * and getPkForMacVerify prefer whenever they are non-empty.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ModifyPasswordHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -1362885020436080438L;

    @Expose
    private String newPt;
    private String p;

    public ModifyPasswordHttpParVo(String newPt) {
        this.newPt = newPt;
    }

    public ModifyPasswordHttpParVo(String u, String pk, String pt) {
        // The parameters are in the order (u, pk, pt), and pt is stored as the new password.
        this.newPt = pt;
        this.u = u;
        this.pk = pk;
    }

    public String getNewPt() {
        return newPt;
    }

    public void setNewPt(String newPt) {
        this.newPt = newPt;
    }

    public String getP() {
        return Utils.createPassPlain(newPt);
    }

    @Override
    public String getPk() {
        return pk;
    }

    @Override
    protected String getUserId() {
        return TextUtils.isEmpty(u) ? super.getUserId() : u;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    protected String getPkForMacVerify() {
        return TextUtils.isEmpty(getPk()) ? super.getPkForMacVerify() : getPk();
    }

    @Override
    public void prepareBodyPar() {
        this.p = Utils.createPassPlain(newPt);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.MOTIFY_PASSWORD_URL;
    }

}
