/*
 * Holds a CDMA cell's country code and system, network and base station ids as strings, joined
 * with underscores. Int setters skip Integer.MAX_VALUE and String setters skip null, so a field
 * keeps its earlier value, which starts out empty.
 */
package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellIdentityCdma;

public class CdmaCellInfo extends BaseCellInfo {
    private String systemId = "";
    private String networkId = "";
    private String baseStationId = "";

    public CdmaCellInfo() {
    }

    /**
     * The country code comes from the caller because the CDMA identity is not asked for one; the
     * three ids come from the identity through the int setters.
     */
    @SuppressLint("NewApi")
    public CdmaCellInfo(CellIdentityCdma identity, String mcc) {
        setMcc(mcc);
        setBaseStationId(identity.getBasestationId());
        setNetworkId(identity.getNetworkId());
        setSystemId(identity.getSystemId());

    }

    public void setSystemId(int systemId) {
        if (systemId != Integer.MAX_VALUE) {
            this.systemId = String.valueOf(systemId);
        }
    }

    public void setSystemId(String systemId) {
        if (systemId != null) {
            this.systemId = systemId;
        }
    }

    public void setNetworkId(int networkId) {
        if (networkId != Integer.MAX_VALUE) {
            this.networkId = String.valueOf(networkId);
        }
    }

    public void setNetworkId(String networkId) {
        if (networkId != null) {
            this.networkId = networkId;
        }
    }

    public void setBaseStationId(int baseStationId) {
        if (baseStationId != Integer.MAX_VALUE) {
            this.baseStationId = String.valueOf(baseStationId);
        }
    }

    public void setBaseStationId(String baseStationId) {
        if (baseStationId != null) {
            this.baseStationId = baseStationId;
        }
    }

    @Override
    public String toString() {
        // Example: mcc "460", system 13824, network 1 and station 3402 give "460_13824_1_3402";
        // fields never set leave empty segments.
        return getMcc() + "_" + systemId + "_" + networkId + "_" + baseStationId;
    }

}
