/*
 * Pairs an integer code with a message: the no-argument constructor leaves code 0 and msg null,
 * and the one-argument constructor leaves msg null.
 */
package com.obtatec.account.sdk.itf.vo;

public class ErrorInfo {
	private int code;
	private String msg;

	public ErrorInfo() {
	}

	public ErrorInfo(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "ErrorInfo [code=" + code + ", msg=" + msg + "]";
	}
}
