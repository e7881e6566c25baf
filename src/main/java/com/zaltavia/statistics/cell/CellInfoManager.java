/*
 * Singleton that tracks the serving cell as an underscore-joined identity string and persists it
 * in private shared preferences. init must run before getInstance, and setListening(true)
 * registers the two listeners, whose callbacks write cellInfo and call saveCellInfo. Each path
 * picks an operator code from the primary or secondary SIM, splits it into country and network
 * codes and builds a GSM, CDMA or LTE identity. Static helpers separately report a Wi-Fi BSSID
 * from the current connection or the latest scan.
 */
package com.zaltavia.statistics.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.NetworkUtils;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CellInfoManager {
    /**
     * Set once by the synchronized init; getInstance reads it without locking.
     */
    private static CellInfoManager instance = null;
    private Context context;
    private static final String TAG = CellInfoManager.class.getSimpleName();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Starts false, so the constructor's startListening call registers nothing until
     * setListening(true).
     */
    private AtomicBoolean listenerEnabled = new AtomicBoolean(false);
    private CellInfoListener cellInfoListener;
    private CellLocationListener cellLocationListener;
    /**
     * Written by both listeners; it is "" when no identity is known or the SIM is not ready.
     */
    String cellInfo = "";
    /**
     * Cleared by CellLocationListener on a null location; while it is false, CellInfoListener lets
     * null or empty lists clear cellInfo.
     */
    boolean hasCellInfo = true;

    /**
     * startListening runs before prefs is set. This is harmless only because listenerEnabled is
     * still false, so no callback can reach saveCellInfo yet.
     */
    private CellInfoManager(Context context) {
        cellInfoListener = new CellInfoListener(this);
        cellLocationListener = new CellLocationListener(this);
        this.context = context;
        startListening();
        prefs = context.getSharedPreferences("zaltavia_cell_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Country and network codes come from the operator string; a too-short operator or any other
     * exception yields null.
     */
    private GsmCellInfo createGsmInfo(GsmCellLocation gsmLocation, String operator) {
        try {
            String mcc = getMcc(operator);
            String mnc = getMnc(operator);
            int lac = gsmLocation.getLac();
            int cellId = gsmLocation.getCid();
            // Both ids at -1 means the location carried none, so the current location is read
            // instead; a non-GSM current location fails the cast and yields null.
            if (lac == -1 && cellId == -1) {
                GsmCellLocation defaultLocation = (GsmCellLocation)CommonUtil.getTelephonyManager(context).getCellLocation();
                lac = defaultLocation.getLac();
                cellId = defaultLocation.getCid();
            }
            GsmCellInfo gsmInfo = new GsmCellInfo();
            gsmInfo.setMcc(mcc);
            gsmInfo.setMnc(mnc);
            gsmInfo.setLac(String.valueOf(lac));
            gsmInfo.setCid(String.valueOf(cellId));
            return gsmInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GSM and LTE identities carry their own country code, while CDMA takes it from the operator.
     * Cell types other than these three give null.
     */
    @SuppressLint("NewApi")
    private static BaseCellInfo createFromCellInfo(CellInfo cellInfo, String operator) {
        BaseCellInfo gsmInfo = null;
        if (cellInfo instanceof CellInfoGsm) {
            gsmInfo = new GsmCellInfo(((CellInfoGsm) cellInfo).getCellIdentity());
        } else if (cellInfo instanceof CellInfoCdma) {
            gsmInfo = new CdmaCellInfo(((CellInfoCdma) cellInfo).getCellIdentity(), getMcc(operator));
        } else if (cellInfo instanceof CellInfoLte) {
            gsmInfo = new LteCellInfo(((CellInfoLte) cellInfo).getCellIdentity());
        }
        return gsmInfo;
    }

    private BaseCellInfo createFromLocation(CellLocation location, String operator) {
        BaseCellInfo gsmInfo = null;
        if (location instanceof GsmCellLocation) {
            gsmInfo = createGsmInfo((GsmCellLocation) location, operator);
        }
        if (location instanceof CdmaCellLocation) {
            gsmInfo = createCdmaInfo((CdmaCellLocation) location, operator);
        }
        return gsmInfo;
    }

    /**
     * Only the first non-null entry is converted, even if its type gives null; a list of only
     * nulls is logged and gives null.
     */
    private BaseCellInfo createFromCellInfoList(List<CellInfo> allCells, String operator) {
        for (CellInfo cell : allCells) {
            if (cell != null) {
                return createFromCellInfo(cell, operator);
            }
        }
        SdkLogger.debug(TAG, SdkLogger
                .buildCallerPrefix("getBaseStationInfo") + "all cellinfo is null ");
        return null;
    }

    private CdmaCellInfo createCdmaInfo(CdmaCellLocation cdmaLocation,
           String operator) {
        try {
            CdmaCellInfo cdmaInfo = new CdmaCellInfo();
            String mcc = getMcc(operator);
            int networkId = cdmaLocation.getNetworkId();
            int baseStationId = cdmaLocation.getBaseStationId();
            int systemId = cdmaLocation.getSystemId();
            // Uses the same fallback as the GSM path, triggered only when all three ids are -1.
            if (networkId == -1 && baseStationId == -1 && systemId == -1) {
                CdmaCellLocation defaultLocation = (CdmaCellLocation)CommonUtil
                        .getTelephonyManager(context).getCellLocation();
                networkId = defaultLocation.getNetworkId();
                baseStationId = defaultLocation.getBaseStationId();
                systemId = defaultLocation.getSystemId();
            }
            cdmaInfo.setMcc(mcc);
            // The String setters store the ints as text, so -1 or Integer.MAX_VALUE are kept
            // rather than skipped.
            cdmaInfo.setSystemId(String.valueOf(systemId));
            cdmaInfo.setNetworkId(String.valueOf(networkId));
            cdmaInfo.setBaseStationId(String.valueOf(baseStationId));
            return cdmaInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws until init has run once.
     */
    public static CellInfoManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("LocationManager not init");
        }
        return instance;
    }

    /**
     * Gives the first scan result whose BSSID is not all zeros. If every result is all zeros, the
     * last one is kept, and an empty result list gives "".
     */
    private static String getScanBssid(WifiManager wifim) {
        List<ScanResult>  scanResults = wifim.getScanResults();
        if (scanResults.size() == 0) {
            return "";
        }
        String bssid = "";
        for (int i = 0, size = scanResults.size(); i < size; i++) {
            bssid = scanResults.get(i).BSSID;
            if ("00:00:00:00:00:00".equals(bssid)) {
                continue;
            } else {
                break;
            }
        }
        if (CommonUtil.isEmptyText(bssid)) {
            bssid = "";
        }
        return bssid;
    }

    /**
     * Null input, no usable operator, an unrecognized location type or any exception all give "".
     */
    String getLocationInfo(CellLocation location) {
        try {
            if (location == null) {
                return "";
            }
            TelephonyManager tm = CommonUtil.getTelephonyManager(context);
            String operator = getOperator(tm);
            if (CommonUtil.isEmptyText(operator)) {
                SdkLogger.debug(TAG,
                        SdkLogger.buildCallerPrefix("getBaseStationInfoToUpload")
                                + "operator is null ");
                return "";
            }
            BaseCellInfo gsmInfo = createFromLocation(location, operator);
            if (gsmInfo != null) {
                return gsmInfo.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * With both SIM operators valid, the subscriber id chooses the one it starts with. If it
     * matches neither or reading it throws, the first valid of primary then secondary wins, else
     * "". Example: primary "46000", secondary "46001" and subscriber id "460011234567890" give
     * "46001".
     */
    private String getOperator(TelephonyManager tm) {
        String primarySimOperator = CommonUtil.getPrimarySimOperator();
        String secondarySimOperator = CommonUtil.getSecondarySimOperator();
        if (isValidOperator(primarySimOperator)
                && isValidOperator(secondarySimOperator)) {
            String operator = "";
            try {
                operator = tm.getSubscriberId();
                if (operator.startsWith(primarySimOperator)) {
                    return primarySimOperator;
                }
                if (operator.startsWith(secondarySimOperator)) {
                    return secondarySimOperator;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isValidOperator(primarySimOperator)) {
            return primarySimOperator;
        } else if (isValidOperator(secondarySimOperator)) {
            return secondarySimOperator;
        }
        return "";
    }

    /**
     * Returns everything after the first three characters: "310260" gives "260"; shorter strings
     * throw.
     */
    public static String getMnc(String operator) {
        return operator.substring(3);
    }

    /**
     * Follows the same steps as getLocationInfo, but for a cell list; a null or empty list returns
     * "" before any operator lookup.
     */
    String getCellListInfo(List<CellInfo> cellInfos) {
        try {
            if (cellInfos == null || cellInfos.size() == 0) {
                return "";
            }
            TelephonyManager tm = CommonUtil.getTelephonyManager(context);
            String operator = getOperator(tm);
            if (CommonUtil.isEmptyText(operator)) {
                SdkLogger.debug(TAG,
                        SdkLogger.buildCallerPrefix("getBaseStationInfoToUpload")
                                + "operator is null ");
                return "";
            }
            BaseCellInfo gsmInfo = createFromCellInfoList(cellInfos, operator);
            if (gsmInfo != null) {
                return gsmInfo.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Synchronized so that racing first calls build one instance; later calls ignore their
     * context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CellInfoManager(context);
        }
    }

    /**
     * Returns "" when Wi-Fi is off or on any exception. Otherwise it takes the connected access
     * point's BSSID, or one from the last scan when not connected, and formats it through
     * NetworkUtils.
     */
    public static String getWifiBssid(Context context) {
        try {
            WifiManager wifim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifim.isWifiEnabled())
            {
                return "";
            }
            String bssid;
            if (NetworkUtils.isWifiConnected(context)) {
                bssid = getConnectionBssid(wifim);
            } else {
                bssid = getScanBssid(wifim);
            }
            bssid = NetworkUtils.formatBssid(bssid);
            return bssid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getConnectionBssid(WifiManager wifim) {
        WifiInfo info = wifim.getConnectionInfo();
        if (info == null) {
            return "";
        }
        String bssid = info.getBSSID();
        if (CommonUtil.isEmptyText(bssid)) {
            bssid = "";
        }
        return bssid;
    }

    /**
     * Returns the first three characters: "310260" gives "310"; shorter strings throw, which the
     * callers catch.
     */
    public static String getMcc(String operator) {
        return operator.substring(0, 3);
    }

    /**
     * Does nothing unless listenerEnabled is set; failures are printed and swallowed, so the
     * caller gets no error.
     */
    @SuppressLint("InlinedApi")
    private void startListening() {
        try {
            if (listenerEnabled.get()) {
                TelephonyManager tm = CommonUtil.getTelephonyManager(context);
                // LISTEN_CELL_INFO exists only from API level 17, so older devices get location
                // callbacks alone.
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    tm.listen(cellInfoListener, PhoneStateListener.LISTEN_CELL_INFO);
                }
                tm.listen(cellLocationListener, PhoneStateListener.LISTEN_CELL_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact string "**" is rejected; null and empty strings pass.
     */
    private static boolean isValidOperator(String operator) {
        return !"**".equals(operator);
    }

    /**
     * Unregisters regardless of listenerEnabled, with the same API-level check as startListening.
     */
    @SuppressLint("InlinedApi")
    private void stopListening() {
        try {
            TelephonyManager tm = CommonUtil.getTelephonyManager(context);
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                tm.listen(cellInfoListener, PhoneStateListener.LISTEN_NONE);
            }
            tm.listen(cellLocationListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // true when the SIM is not in the ready state
    final boolean isSimNotReady() {
        TelephonyManager tm = CommonUtil.getTelephonyManager(context);
        return tm.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Compares with the stored value first so an unchanged identity causes no write or log; commit
     * writes synchronously.
     */
    final void saveCellInfo() {
        String oldCellInfo = prefs.getString("key_cell_info", "");
        if (!cellInfo.equals(oldCellInfo)) {
            prefsEditor.putString("key_cell_info", cellInfo);
            prefsEditor.commit();
            SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("") + "new cell info is "
                    + cellInfo);
        }
    }

    /**
     * Sets the flag first because startListening checks it.
     */
    public void setListening(boolean enabled) {
        listenerEnabled.set(enabled);
        if (enabled) {
            startListening();
        } else {
            stopListening();
        }
    }

    /**
     * Returns the in-memory value, which is "" until a callback sets it; it is not loaded from the
     * preferences.
     */
    public String getCellInfo() {
        return cellInfo;
    }
}
