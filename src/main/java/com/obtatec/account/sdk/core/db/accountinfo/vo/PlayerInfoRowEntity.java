package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * One row of the player table: the player (pid, na) an account (u) has in an app (a).
 */
public class PlayerInfoRowEntity {
    /**
     * u links the row to its account row, as in SDKLoginActivity's
     * getAccountHostInfo(player.getU()).
     */
    private String u;
    private String na;
    private String pid;
    private String a;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
