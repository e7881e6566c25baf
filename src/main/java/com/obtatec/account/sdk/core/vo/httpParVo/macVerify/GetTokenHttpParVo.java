/*
 * MAC-signed token request to HTTP_GET_TOKEN_URL that can run for the logged-in session or for an
 * explicit user and pass key. getUserId and getPkForMacVerify prefer the u and pk set by the
 * constructor and fall back to the session values. prepareBodyPar fills hapk with this
 * application's package name and signature when none was set.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 8420845823646322675L;

    private String hapk;

    @Expose(deserialize = true, serialize = false)
    private String gt;

    @Expose(deserialize = true, serialize = false)
    private String callingPackageName;

    public GetTokenHttpParVo(String a, String gt) {
        this.a = a;
        // u is still null when getUserId runs here, so it resolves to the session user id, which
        // is then stored in u for later calls.
        this.u = getUserId();
        this.gt = gt;
    }

    public GetTokenHttpParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    @Override
    public String getUserId() {
        return (u != null) ? u : super.getUserId();
    }

    public String getHapk() {
        // Returns "packageName:signature" for callingPackageName, with the signature read through
        // SignUtil, or an empty string when no calling package was set; it does not read the hapk
        // field.
        String signatures = "";

        if (!TextUtils.isEmpty(callingPackageName)) {
            SignUtil signUtil = new SignUtil(GNAccountSDKApplication.getInstance().getContext());
            signatures = signUtil.getSign(callingPackageName);
            signatures = callingPackageName + ":" + signatures;
        }

        return signatures;
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    @Override
    public void prepareBodyPar() {
        super.prepareBodyPar();

        // Only an empty hapk is filled, so a value from setHapk is kept; the filled value has the
        // same "package:signature" form, built for this application's own package.
        if (TextUtils.isEmpty(hapk)) {
            SignUtil signUtil = new SignUtil(GNAccountSDKApplication.getInstance().getContext());
            String signatures = signUtil.getSign(GNAccountSDKApplication.getInstance().getContext().getPackageName());
            hapk = GNAccountSDKApplication.getInstance().getContext().getPackageName() + ":" + signatures;
        }
    }

    @Override
    protected String getPkForMacVerify() {
        // An explicit pk from the three-argument constructor wins; otherwise the session pass key
        // signs the request.
        return (pk != null) ? pk : super.getPkForMacVerify();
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
        return pk;
    }


    @Override
    public void setPk(String pk) {
        this.pk = pk;
    }


    @Override
    public String getA() {
        return a;
    }


    @Override
    public void setA(String a) {
        this.a = a;
    }


    public String getGt() {
        return gt;
    }


    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.HTTP_GET_TOKEN_URL;
    }

}
