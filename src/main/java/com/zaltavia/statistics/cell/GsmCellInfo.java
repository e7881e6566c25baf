/*
 * Holds a GSM cell's country and network codes, area code and cell id as strings, joined by
 * underscores. Int setters ignore Integer.MAX_VALUE and String setters ignore null, so skipped
 * fields keep their initial empty value.
 */
package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityGsm;

public class GsmCellInfo extends BaseCellInfo {
    private String mnc = "";
    private String lac = "";
    private String cid = "";

    public GsmCellInfo() {
    }

    /**
     * All four values, including the country code, come from the identity through the int setters.
     */
    @SuppressLint("NewApi")
    public GsmCellInfo(CellIdentityGsm identity) {
        setCid(identity.getCid());
        setMcc(identity.getMcc());
        setMnc(identity.getMnc());
        setLac(identity.getLac());
    }

    public void setMnc(int mnc) {
        if (mnc != Integer.MAX_VALUE) {
            this.mnc = String.valueOf(mnc);
        }
    }

    public void setMnc(String mnc) {
        if (mnc != null) {
            this.mnc = mnc;
        }
    }

    public void setLac(int lac) {
        if (lac != Integer.MAX_VALUE) {
            this.lac = String.valueOf(lac);
        }
    }

    public void setLac(String lac) {
        if (lac != null) {
            this.lac = lac;
        }
    }

    public void setCid(int cid) {
        if (cid != Integer.MAX_VALUE) {
            this.cid = String.valueOf(cid);
        }
    }

    public void setCid(String cid) {
        if (cid != null) {
            this.cid = cid;
        }
    }

    @Override
    public String toString() {
        // Example: "310", "260", lac 1234 and cid 5678 give "310_260_1234_5678".
        return getMcc() + "_" + mnc + "_" + lac + "_" + cid;
    }

}
