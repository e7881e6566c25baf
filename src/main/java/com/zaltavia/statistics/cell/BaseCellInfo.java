/*
 * Base for cell identities: keeps the country code as a string that stays empty until a setter
 * gets a usable value; subclasses must supply toString.
 */
package com.zaltavia.statistics.cell;

public abstract class BaseCellInfo {
    private String mcc = "";

    @Override
    public abstract String toString();

    public String getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        if (mcc != Integer.MAX_VALUE) {
            this.mcc = String.valueOf(mcc);
        }
    }

    public void setMcc(String mcc) {
        if (mcc != null) {
            this.mcc = mcc;
        }
    }

}
