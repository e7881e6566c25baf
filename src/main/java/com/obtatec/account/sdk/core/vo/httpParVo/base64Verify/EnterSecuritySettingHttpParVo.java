/*
 * Password-verified request for the security-settings endpoint, SECURITY_SETTING_URL. The
 * constructor passes everything to the base class, which decides whether the account argument is
 * stored as an email in e or in tn.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * 密保设置
 */
public class EnterSecuritySettingHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = 7038093393032504753L;

    public EnterSecuritySettingHttpParVo(String vid, String vty, String vtx, String pt, String tn) {
        super(vid, vty, vtx, pt, tn);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.SECURITY_SETTING_URL;
    }

}
