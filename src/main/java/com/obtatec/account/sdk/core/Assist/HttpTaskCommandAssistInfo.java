/*
 * Serializable holder for the values carried alongside one HTTP task command: command id, activity
 * name, SIM id, source, register type and pt. Each setter except setRegisteType returns this, so
 * the values can be set in one chained expression.
 */
package com.obtatec.account.sdk.core.Assist;

import com.obtatec.account.sdk.core.emun.RegisteType;

import java.io.Serializable;

public class HttpTaskCommandAssistInfo implements Serializable {

    private static final long serialVersionUID = -1410929248706800734L;
    private int commondID;
    private String activityName;
    private int registerSimId;
	private String source;
	private RegisteType registeType;
    private String pt;

    public RegisteType getRegisteType()
    {
        return registeType;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a setter chain and must
     * be called as its own statement.
     */
    public void setRegisteType(RegisteType registeType)
    {
        this.registeType = registeType;
    }

    public int getRegisterSimId() {
        return registerSimId;
    }

    public HttpTaskCommandAssistInfo setRegisterSimId(int registerSimId) {
        this.registerSimId = registerSimId;
        return this;
    }

    public int getCommondID() {
        return commondID;
    }

    public HttpTaskCommandAssistInfo setCommondID(int commondID) {
        this.commondID = commondID;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public HttpTaskCommandAssistInfo setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

	public String getSource() {
		// A null source reads back as an empty string, so callers can concatenate or compare it
		// without a null check; storing null is still allowed.
		return source == null? "" : source;
	}

	public HttpTaskCommandAssistInfo setSource(String source) {
		this.source = source;
		return this;
	}

    public String getPt() {
        return pt;
    }

    public HttpTaskCommandAssistInfo setPt(String pt) {
        this.pt = pt;
        return this;
    }

}
