/*
 * Login request aimed at LOGIN_URL, the same endpoint as LoginHttpParVo. The e argument goes
 * through the base constructor, which stores it as e only when checkEmail accepts it and as tn
 * otherwise.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class LoginEmailHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = 247122762733236803L;



    public LoginEmailHttpParVo(String vid, String vty, String vtx, String pt, String e) {
        super(vid, vty, vtx, pt, e);
    }


    @Override
    public String getUrl() {
        return AccountConstants.URL.LOGIN_URL;
    }

}
