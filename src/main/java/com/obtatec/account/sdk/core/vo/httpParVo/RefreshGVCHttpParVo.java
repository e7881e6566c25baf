/*
 * Minimal request parameters carrying only the vty value given at construction. It is sent to
 * REFRESH_GVC_URL with the base class's default headers and the common sdid and ver fields.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class RefreshGVCHttpParVo extends BaseHttpParVo implements Serializable {

    private static final long serialVersionUID = -7633296815951323568L;
    private String vty;

    
    public String getVty() {
        return vty;
    }

    public void setVty(String vty) {
        this.vty = vty;
    }

    public RefreshGVCHttpParVo(String verifyType) {
        this.vty = verifyType;
        
    }
    
    @Override
    public String getUrl() {
        return AccountConstants.URL.REFRESH_GVC_URL;
    }

}
