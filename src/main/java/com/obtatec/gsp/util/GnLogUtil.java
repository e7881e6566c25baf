/*
 * Logging facade in which each tag-less overload forwards with "GSPSDK", and each tagged overload
 * writes through WriteLogUtil only when GnCommonConfig.LOG is true. Every level writes under the
 * fixed tag "GSPSDK", whatever tag is passed in, so messages from all callers share one tag.
 */
package com.obtatec.gsp.util;

import com.obtatec.gsp.common.GnCommonConfig;

/**
 * SDK提供给外部的log日志管理类
 */
public class GnLogUtil {

    public static void v(String msg) {
        v("GSPSDK", msg);
    }

    public static void v(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.v("GSPSDK", msg);
        }
    }

    public static void d(String msg) {
        d("GSPSDK", msg);
    }

    public static void d(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.d("GSPSDK", msg);
        }
    }

    public static void i(String msg) {
        i("GSPSDK", msg);
    }

    public static void i(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.i("GSPSDK", msg);
        }
    }

    public static void w(String msg) {
        w("GSPSDK", msg);
    }

    public static void w(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.w("GSPSDK", msg);
        }
    }

    public static void e(String msg) {
        e("GSPSDK", msg);
    }

    public static void e(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.e("GSPSDK", msg);
        }
    }
}
