/*
 * Telephony callback for serving cell location changes: it clears the manager's identity when the
 * SIM is not ready, and otherwise rebuilds it via getLocationInfo and saves it.
 */
package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

class CellLocationListener extends PhoneStateListener {
    final CellInfoManager manager;

    CellLocationListener(CellInfoManager manager2) {
        manager = manager2;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            if (manager.isSimNotReady()) {
                manager.cellInfo = "";
                manager.saveCellInfo();
            } else if (location == null) {
                // A null location keeps cellInfo but clears hasCellInfo, so later empty cell lists
                // can clear it.
                manager.hasCellInfo = false;
            } else {
                manager.cellInfo = manager.getLocationInfo(location);
                manager.saveCellInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
