/*
 * Request parameters with qid and st in the body and the token s in an Authorization header, which
 * uses a SESS scheme instead of SMS. u takes the user id from the GNAccountSDKApplication
 * singleton. The class is Serializable through BaseHttpParVo without redeclaring it.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.google.gson.annotations.Expose;

public class SaveSecuritySettingHttpParVo extends BaseHttpParVo {

	private static final long serialVersionUID = 7464901881008725345L;
	
	private String qid;
	private String st;
	@Expose(deserialize = true, serialize = false)
	private String s;

	
	public SaveSecuritySettingHttpParVo(String questionId, String settingType,
	        String sessionToken) {
		super();
		this.qid = questionId;
		this.st = settingType;
		this.s = sessionToken;
		// The user id is copied at construction, so a later change in the application object is
		// not seen unless setU is called.
		this.u = GNAccountSDKApplication.getInstance().getUser_id();
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	
	@Override
    public void setU(String u) {
	    this.u = u;
    }

	@Override
    public String getU() {
	    return this.u;
    }

	@Override
	public void prepareHeaderPar() {
		super.prepareHeaderPar();
		// A token t yields the header value ` SESS s="t"`, leading space included.
		headerParams.put("Authorization", " SESS s=\"" + s + "\"");
	}

	@Override
	public String getUrl() {
		return AccountConstants.URL.SECURITY_SETTING_URL;
	}

}
