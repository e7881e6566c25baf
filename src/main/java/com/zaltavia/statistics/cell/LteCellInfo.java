package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityLte;

/**
 * LTE identity; only mcc and mnc get set, so ci, pci and tac are always empty.
 */
public class LteCellInfo extends BaseCellInfo {
    private String mnc = "";
    private String ci = "";
    private String pci = "";
    private String tac = "";

    @SuppressLint("NewApi")
    public LteCellInfo(CellIdentityLte identity) {
        setMcc(identity.getMcc());
        setMnc(identity.getMnc());
        // ci, pci and tac are read but not stored, so they stay empty
        identity.getCi();
        identity.getPci();
        identity.getTac();
    }

    public void setMnc(int mnc) {
        // Integer.MAX_VALUE is the platform's value for an unknown field, and it leaves the empty
        // string in place.
        if (mnc != Integer.MAX_VALUE) {
            this.mnc = String.valueOf(mnc);
        }
    }

    @Override
    public String toString() {
        return getMcc() + "_" + mnc + "_" + ci + "_" + pci + "_" + tac;
    }

}
