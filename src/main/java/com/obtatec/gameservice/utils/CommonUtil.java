package com.obtatec.gameservice.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtil {

    /**
     * The device IMEI. It needs READ_PHONE_STATE and throws a SecurityException (or gives null) where
     * the system no longer hands it out; every caller catches that.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
