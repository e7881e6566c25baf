/*
 * Password-verified request that adds only its endpoint,
 * AccountConstants.URL.CHANGEMOBILENOREAD_URL, to the inherited Basic authorization handling; all
 * five constructor arguments go straight to the base constructor.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class EnterOldSecurityForChangeMobileHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = 9136792478754872815L;

    public EnterOldSecurityForChangeMobileHttpParVo(String vid, String vty, String vtx, String pt, String tn) {
        super(vid, vty, vtx, pt, tn);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.CHANGEMOBILENOREAD_URL;
    }

}
