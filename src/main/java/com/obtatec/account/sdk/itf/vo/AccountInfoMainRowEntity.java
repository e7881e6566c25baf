/*
 * Holds one account row as a mutable bean. It has a nullable Long id plus boxed Integer and String
 * fields, each with a plain getter and setter. There is no validation and there are no defaults,
 * so every field reads null until it is set.
 */
package com.obtatec.account.sdk.itf.vo;

public class AccountInfoMainRowEntity {
	
	/**
	 * Boxed Long, so this is null rather than 0 until set_id is called.
	 */
	private Long _id;
    private Integer host;
    private String e;
    private String u;
    private String tn;
    private String na;
    private String p;
    private String ptr;
    private Integer ul;
    private String pk; 
    private Integer sty;
    private Integer fl;
    
    public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getE() {
		return e;
	}
	public void setE(String e) {
		this.e = e;
	}
	public Long get_id() {
		return _id;
	}
	public void set_id(Long id) {
		this._id = id;
	}
	public Integer getHost() {
		return host;
	}
	public void setHost(Integer host) {
		this.host = host;
	}
	public String getU() {
		return u;
	}
	public void setU(String u) {
		this.u = u;
	}
	public String getTn() {
		return tn;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public String getNa() {
		return na;
	}
	public void setNa(String na) {
		this.na = na;
	}
	public String getPtr() {
		return ptr;
	}
	public void setPtr(String ptr) {
		this.ptr = ptr;
	}
	public Integer getUl() {
		return ul;
	}
	public void setUl(Integer ul) {
		this.ul = ul;
	}
	public String getPk() {
		return pk;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public Integer getSty() {
		return sty;
	}
	public void setSty(Integer sty) {
		this.sty = sty;
	}
	
	public Integer getFl() {
		return fl;
	}
	public void setFl(Integer fl) {
		this.fl = fl;
	}
	
	/**
	 * Leaves p out of the text while every other field appears, starting with _id, host, u and e.
	 */
	@Override
	public String toString() {
		return "AccountInfoMainRowEntity [_id=" + _id + ", host=" + host + ", u="
				+ u + ", e=" + e + ", tn=" + tn + ", na=" + na
				+ ", ptr=" + ptr + ", ul=" + ul + ", pk=" + pk
				+ ", sty=" + sty + ", fl=" + fl + "]";
	}

}
