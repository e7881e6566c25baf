/*
 * Stand-in for the outside anti-theft library com.richie.gioneesotest (AntAccTeeUtil), which reads
 * the anti-theft and account protection records kept in the device's trusted execution
 * environment. This host has no such store, so nothing is ever found set: the anti-theft
 * protection reads as off, the protected account as empty, and clearing has nothing to clear.
 * Only the members the account SDK calls are here.
 */
package com.richie.gioneesotest;

import android.content.Context;

public class AntAccTeeUtil {

    /** The anti-theft record; no store on this host, so protection is off (0). */
    public static AntiStolenProtect readAntInfo(Context context) {
        return new AntiStolenProtect(0);
    }

    /** The protected account record; no store on this host, so phone and uuid are empty. */
    public static AccProtect readAccInfo(Context context) {
        return new AccProtect("", "");
    }

    /** Clears both records; there is nothing stored, so it returns 0 as for an empty store. */
    public static int clearAccAntInfo(Context context) {
        return 0;
    }
}
