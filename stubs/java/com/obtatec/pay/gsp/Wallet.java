/*
 * Stand-in for the wallet app (package com.obtatec.gsp), which takes the order and does the
 * payment. Billing is not rebuilt here: the wallet answers every order unpaid with "6001"
 * (payment cancelled, ErrorCode.PAY_ERROR_CODE_PAY_CANCEL). Only a test's own call to
 * setPaidForTest(true) makes it answer "9000".
 */
package com.obtatec.pay.gsp;

import android.app.Activity;
import android.os.Bundle;

public class Wallet {

    private static final String PAID = "9000";
    private static final String NOT_PAID = "6001";

    private static boolean sPaid = false;

    /** For tests only: whether the wallet answers the next orders paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /** Takes the order and answers on the UI thread, as the wallet app's result comes back. */
    public static void pay(Activity activity, String orderInfo, Bundle extras, int type, final PayCallback callback) {
        final String result = sPaid ? PAID : NOT_PAID;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                callback.payEnd(result);
            }
        });
    }
}
