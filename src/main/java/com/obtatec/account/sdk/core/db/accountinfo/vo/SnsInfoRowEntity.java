/*
 * A plain holder of one row: two int fields and five String fields, each with a getter and a
 * setter. There are no checks and no logic, so every value is kept exactly as given.
 */
package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * One row of the third-party (weibo, QQ) sign-in table of an account.
 */
public class SnsInfoRowEntity {
    /**
     * A field whose setter was never called stays at its default: 0 for the int fields and null
     * for the String fields.
     */
    private int type;
    private int gd;
    private String u;
    private String na;
    private String sid;
    private String lt;
    private String ptr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }
}
