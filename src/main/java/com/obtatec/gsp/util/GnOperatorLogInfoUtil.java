/*
 * Appends each entry's toString, plus a newline, to a file in the app's files directory. The
 * method is synchronized so concurrent saves in this process don't interleave lines. Write
 * failures are only logged.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.data.GnLogInfo;

import java.io.File;
import java.io.FileWriter;

/**
 * 操作日志：每条日志一行，追加到应用目录的 gn_operator_log 文件
 */
public class GnOperatorLogInfoUtil {

    public static synchronized void saveLog(Context context, GnLogInfo gnLogInfo) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(context.getFilesDir(), "gn_operator_log"), true);
            writer.write(gnLogInfo.toString() + "\n");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        } finally {
            GnUtils.closeIOStream(writer);
        }
    }
}
