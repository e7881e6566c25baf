/*
 * Carries the outcome of one HTTP task: the task id, an integer result code, the raw response text
 * and, optionally, the parsed JSON object.
 */
package com.obtatec.account.sdk.core.vo;

import org.json.JSONObject;

public class GnHttpTaskResultVo {
	private int taskId;
	private int resultCode;
	private String source;
	private JSONObject responseJSONObject;
	
	/**
	 * 
	 * @param taskId 表示某一次 task
	 * @param resultCode
	 *            处理的结果
	 * @param source
	 *            返回的结果
	 */
	public GnHttpTaskResultVo(int taskId, int resultCode, String source) {
		this.taskId = taskId;
		this.resultCode = resultCode;
		this.source = source;
	}
	
	/**
	 * Works like the three-argument constructor but also stores the parsed response, which the
	 * other constructor leaves null.
	 */
	public GnHttpTaskResultVo(int taskId, int resultCode, String source,
	        JSONObject responseJSONObject) {
	    super();
	    this.taskId = taskId;
	    this.resultCode = resultCode;
	    this.source = source;
	    this.responseJSONObject = responseJSONObject;
    }

	
	public JSONObject getResponseJSONObject() {
        return responseJSONObject;
    }

    public void setResponseJSONObject(JSONObject responseJSONObject) {
        this.responseJSONObject = responseJSONObject;
    }
    
    public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	/**
	 * The result code is exposed under the short name r, which matches the r= label in toString.
	 */
	public int getR() {
		return resultCode;
	}

	public void setR(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Prints taskId, the result code and source, but not responseJSONObject.
	 */
	@Override
	public String toString() {
		return "GnHttpTaskResultVo [taskId=" + taskId + ", r=" + resultCode
				+ ", source=" + source + "]";
	}
}
