package com.obtatec.gameservice.utils;

import android.widget.Toast;

import com.obtatec.gameservice.CommonApplication;

/**
 * Toasts shown on the main thread, whichever thread asks. showLimited drops a text that is the
 * same as the one shown less than LIMIT_INTERVAL_MS ago.
 */
public class ToastUtils {
    private static final long LIMIT_INTERVAL_MS = 2000L;
    private static String sLastText;
    private static long sLastTime;

    public static void show(int resId) {
        show(Utils.getString(resId), false);
    }

    public static void showLimited(int resId) {
        showLimited(Utils.getString(resId));
    }

    public static void showLimited(String text) {
        show(text, true);
    }

    private static void show(final String text, final boolean limited) {
        CommonApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (limited && text != null && text.equals(sLastText) && now - sLastTime < LIMIT_INTERVAL_MS) {
                    return;
                }
                sLastText = text;
                sLastTime = now;
                Toast.makeText(CommonApplication.getInstance().getApplicationContext(), text,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
