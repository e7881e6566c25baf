/*
 * Writes each message to logcat at the matching priority. Once init has found either environment
 * flag file, it also appends a timestamped line to a file in the app's files directory. The five
 * level methods share one synchronized writer, so file lines from different threads don't
 * interleave.
 */
package com.obtatec.gsp.util;

import android.content.Context;
import android.util.Log;

import com.obtatec.gsp.common.GnCommonConfig;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志输出到 logcat；调试环境（存在 t-pay 或 d-pay 标志文件）下同时写入应用目录的 gsp_log.txt
 */
public class WriteLogUtil {

    private static File sLogFile;

    /**
     * Without init, or when neither flag file exists, sLogFile stays null and only logcat is used.
     * init never resets it to null.
     */
    public static void init(Context context) {
        if (new File(GnCommonConfig.FLAG_TEST_ENVIRONMENT).exists()
                || new File(GnCommonConfig.FLAG_DEV_ENVIRONMENT).exists()) {
            sLogFile = new File(context.getFilesDir(), "gsp_log.txt");
        }
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static synchronized void write(int priority, String tag, String msg) {
        // String.valueOf passes the text "null" for a null msg instead of a null reference.
        Log.println(priority, tag, String.valueOf(msg));
        if (sLogFile != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(sLogFile, true);
                // Each line is epoch milliseconds, the tag and the message, for example "1000 TAG:
                // hello".
                writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                GnUtils.closeIOStream(writer);
            }
        }
    }
}
