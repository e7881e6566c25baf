/*
 * Request parameters holding four values, tn, vid, vty and vtx, taken in that order from the
 * constructor and sent to RESET_READY_URL. It overrides neither header nor body preparation, so it
 * gets the base user-agent and JSON content type plus sdid and ver.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class ResetReadyHttpParVo extends BaseHttpParVo implements Serializable {

	private static final long serialVersionUID = -7854646236125967251L;
	private String tn;
	private String vid;
	private String vty;
	private String vtx;

	

	public ResetReadyHttpParVo(String token, String verifyId,
			String verifyType, String verifyText) {
		super();
		this.tn = token;
		this.vid = verifyId;
		this.vty = verifyType;
		this.vtx = verifyText;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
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

	@Override
	public String getUrl() {
		return AccountConstants.URL.RESET_READY_URL;
	}

}
