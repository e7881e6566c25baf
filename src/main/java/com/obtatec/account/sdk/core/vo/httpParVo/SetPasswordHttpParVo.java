/*
 * Request parameters for setting a password: s, tn, sc and a derived p go in the body, while the
 * plain password stays in pt, which a Gson instance honoring Expose annotations does not
 * serialize. It does not override prepareHeaderPar, so only the base headers are sent and s is not
 * placed in a header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Map;

public class SetPasswordHttpParVo extends BaseHttpParVo implements Serializable {

	private static final long serialVersionUID = 6542402082169021954L;

	private String s;
	
	@Expose(deserialize = true, serialize = false)
    private String pt;
	
	private String tn;
	private String sc;
	private String p;
	
	
	
	public SetPasswordHttpParVo(String sessionId, String password, String token,
	        String securityCode) {
		super();
		this.s = sessionId;
		// The password goes into pt, which getP reads; the body's p carries getP's value.
		this.pt = password;
		// Must run after pt is assigned; moved earlier, getP would hand null to createPassPlain
		// instead of the password. A later setPt does not refresh the stored p, although getP
		// reflects it.
		this.p = getP();
		this.tn = token;
		this.sc = securityCode;
	}

	
	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getP() {
        return Utils.createPassPlain(pt);
    }

    public void setP(String p) {
        this.p = p;
    }

	public String getSc() {
		return sc;
	}
	public void setSc(String sc) {
		this.sc = sc;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	
    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }


	@Override
    public String getUrl() {
	    return AccountConstants.URL.LOGIN_URL;
    }


	@Override
    public Map<String, String> getHeadPar() {
	    return headerParams;
    }

}
