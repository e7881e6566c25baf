/*
 * Builds the Basic authorization header shared by password-verified requests. The constructor
 * stores the verification fields and puts the account name into either e or tn. getHeadPar later
 * encodes that name with a password string into the Authorization entry of headerParams.
 * Subclasses supply only the target URL through getUrl.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import android.text.TextUtils;
import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseBase64VerifyPasswordHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -7879540925848730016L;
    protected String vid;
    protected String vty;
    protected String vtx;
    @Expose(deserialize = true, serialize = false)
    protected String pt;
    @Expose(deserialize = true, serialize = false)
    protected String e;
    @Expose(deserialize = true, serialize = false)
    protected String tn;

    public BaseBase64VerifyPasswordHttpParVo() {

    }

    public BaseBase64VerifyPasswordHttpParVo(String vid, String vty, String vtx, String pt, String tn) {
        this.vid = vid;
        this.vty = vty;
        this.vtx = vtx;
        this.pt = pt;
        // Exactly one of e and tn is set here: a value that GnSDKCommonUtils.checkEmail accepts
        // goes to e, and anything else goes to tn.
        if (GnSDKCommonUtils.checkEmail(tn)) {
            this.e = tn;
        } else {
            this.tn = tn;
        }
    }

    public String getVid() {
        return vid;
    }


    public void setVid(String vid) {
        this.vid = vid;
    }


    public String getVty() {
        return vty;
    }


    public void setVty(String vty) {
        this.vty = vty;
    }


    public String getVtx() {
        return vtx;
    }


    public void setVtx(String vtx) {
        this.vtx = vtx;
    }


    public String getPt() {
        return pt;
    }


    public void setPt(String pt) {
        this.pt = pt;
    }


    public String getTn() {
        return tn;
    }


    public void setTn(String tn) {
        this.tn = tn;
    }


    public String getE() {
        return e;
    }


    public void setE(String e) {
        this.e = e;
    }


    @Override
    public abstract String getUrl();

    @Override
    protected boolean hasSdid() {
        return true;
    }

    @Override
    protected boolean hasVer() {
        return true;
    }

    @Override
    public Map<String, String> getHeadPar() {
        try {
            String pass = null;
            // An explicit pt is converted with Utils.createPassPlain. When pt is null or empty,
            // the password string already held by GNAccountSDKApplication is used, so a caller can
            // leave pt out once one is stored.
            if (!TextUtils.isEmpty(pt)) {
                pass = Utils.createPassPlain(pt);
            } else {
                pass = GNAccountSDKApplication.getInstance().getPass_plain();
            }
            // tn takes precedence over e. Example: tn "u" and pass "p" give "u:p", which encodes
            // to "dTpw", so the header value becomes " Basic dTpw" with its leading space.
            String input = (tn == null) ? this.e : tn;
            input += ":" + pass;
            byte[] bytes = input.getBytes("utf-8");
            String encode = Base64.encodeToString(bytes, Base64.DEFAULT);
            // Base64.DEFAULT adds newline characters to its output, which would break a header
            // value, so they are stripped.
            encode = encode.replace("\n", "");
            headerParams.put("Authorization", " Basic " + encode);
            return headerParams;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
