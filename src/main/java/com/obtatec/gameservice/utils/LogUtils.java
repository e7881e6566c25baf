package com.obtatec.gameservice.utils;

import android.util.Log;

/**
 * Tagged logcat output for the SDK. Errors are always written; debug, verbose and info lines only
 * while the debug switch is on, which loadInitConfigs sets from the test environment flag file.
 */
public class LogUtils {
    private static final String TAG_PREFIX = "GameSDK_";
    private static boolean sIsDebug = false;

    public static void loadInitConfigs() {
        sIsDebug = Utils.isTestEnv();
    }

    public static void logv(String tag, String msg) {
        if (sIsDebug) {
            Log.v(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (sIsDebug) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (sIsDebug) {
            Log.i(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        Log.e(TAG_PREFIX + tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable t) {
        Log.e(TAG_PREFIX + tag, String.valueOf(msg), t);
    }

    public static void printException(Throwable t) {
        Log.e(TAG_PREFIX + "Exception", Log.getStackTraceString(t));
    }

    /**
     * "[Class.method:line] " of the method that calls this one.
     */
    public static String getFunctionName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 is getStackTrace, 1 is this method, 2 is the caller.
        if (stack.length < 3) {
            return "";
        }
        StackTraceElement caller = stack[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return "[" + className + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
    }

    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    public static String getErrorCode(Object error) {
        return " errorCode:" + error;
    }
}
