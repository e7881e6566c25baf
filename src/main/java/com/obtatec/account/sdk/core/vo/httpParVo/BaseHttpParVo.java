/*
 * Base for request parameter objects: subclasses supply the URL and their own fields, while this
 * class holds the common body fields and a header map. prepareBodyPar fills sdid and ver from the
 * GNAccountSDKApplication singleton. prepareHeaderPar adds the user-agent header and the JSON
 * content type. Subclasses that add an Authorization header call super first, then put their own
 * entry. Fields marked @Expose(serialize = false) are skipped on output by a Gson instance that
 * honors Expose annotations, but can still be read in.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = -5405988427700764436L;
	protected String sdid;
	protected String ver;
	protected String u;
	protected String a;
	
	@Expose(deserialize = true, serialize = false)
	protected String pk;
	@Expose(deserialize = true, serialize = false)
	protected Map<String, String> headerParams = new HashMap<String, String>();
	protected boolean host = true;
	@Expose(deserialize = true, serialize = false)
	protected boolean isVerify = false;
	@Expose(deserialize = true, serialize = false)
	protected long minStayTime = 1;
	@Expose(deserialize = true, serialize = false)
	protected long startTime = 1;
	
	public boolean isVerify() {
		return isVerify;
	}

	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	public long getMinStayTime() {
		return minStayTime;
	}

	public void setMinStayTime(long minStayTime) {
		this.minStayTime = minStayTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public abstract String getUrl();

	public void prepareEnd() {

	}

	/**
	 * Overwrites sdid and ver with the global values when hasSdid or hasVer returns true, which in
	 * this class it always does. A subclass returning false keeps whatever its setter stored.
	 */
	public void prepareBodyPar() {
		if (hasSdid()) {
			sdid = getGlobleSdid();
		}
		if (hasVer()) {
			ver = getGlobleVer();
		}
	}

	public String getSdid() {
		return sdid;
	}

	public void setSdid(String sdid) {
		this.sdid = sdid;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
	
	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	protected boolean hasSdid() {
		return true;
	}

	protected boolean hasVer() {
		return true;
	}

	public void prepareHeaderPar() {
		GnSDKCommonUtils.setUAHeader(this.headerParams);
		this.headerParams.put("Content-Type", "application/json");
	}

	public Map<String, String> getHeadPar() {
		return headerParams;
	}

	public boolean isHost() {
		return host;
	}

	public void setHost(boolean host) {
		this.host = host;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	protected String getGlobleSdid() {
		return GNAccountSDKApplication.getInstance().getEncryptedImei();
	}

	protected String getGlobleVer() {
		return GNAccountSDKApplication.getInstance().getVer();
	}

	/**
	 * Returns null in this class; subclasses can override it to supply request bytes.
	 */
	public byte[] getFileData() {
		return null;
	}
}
