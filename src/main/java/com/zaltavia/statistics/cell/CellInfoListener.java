/*
 * Telephony callback that turns each reported cell list into the manager's identity string and
 * saves it, printing and swallowing any exception.
 */
package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;

import java.util.List;

class CellInfoListener extends PhoneStateListener {
    final CellInfoManager manager;
    CellInfoListener(CellInfoManager manager2) {
        manager = manager2;
    }

    @SuppressLint({
            "NewApi", "Override"
    })
    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfos) {
        try {
            // This branch runs when the SIM is not ready, and it clears the stored cell info.
            if (manager.isSimNotReady()) {
                manager.cellInfo = "";
                manager.saveCellInfo();
            } else if (!manager.hasCellInfo
                    || (cellInfos != null && cellInfos.size() != 0)) {
                // Runs when the list has entries or when a null location has cleared hasCellInfo.
                // In the latter case a null or empty list yields "" and clears the stored info;
                // otherwise such a callback changes nothing.
                manager.cellInfo = manager.getCellListInfo(cellInfos);
                manager.saveCellInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
