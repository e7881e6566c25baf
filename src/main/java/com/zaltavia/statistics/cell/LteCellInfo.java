package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityLte;

/**
 * LTE identity; fields the platform reports as unknown stay empty.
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
        // ci, pci and tac stay empty when the platform reports them as unknown
        ci = valueOrEmpty(identity.getCi());
        pci = valueOrEmpty(identity.getPci());
        tac = valueOrEmpty(identity.getTac());
    }

    private static String valueOrEmpty(int value) {
        return value != Integer.MAX_VALUE ? String.valueOf(value) : "";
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
