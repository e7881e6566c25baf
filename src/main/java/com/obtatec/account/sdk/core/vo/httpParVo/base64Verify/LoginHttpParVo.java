/*
 * Password-verified login request for LOGIN_URL. The base constructor moves tn into e when it
 * looks like an email, so the header is built the same way as in LoginEmailHttpParVo.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class LoginHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = -7018005554980443678L;

    public LoginHttpParVo(String vid, String vty, String vtx, String pt, String tn) {
        super(vid, vty, vtx, pt, tn);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.LOGIN_URL;
    }

}
