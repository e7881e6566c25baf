/*
 * Opens the installed apk at sourceDir as a zip and returns its trimmed archive comment. It
 * returns an empty string when there is no comment or reading fails, and the zip is closed in
 * every case.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 读取本应用 apk 的 zip 注释（渠道号）
 */
public class WriteApkcomment {

    /**
     * @return apk 注释，没有注释或读取失败时为空字符串
     */
    public static String readApkComentInfo(Context context) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            String comment = zipFile.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            GnLogUtil.w("GSPSDK", "读取apk注释失败:" + e);
            return "";
        } finally {
            GnUtils.closeIOStream(zipFile);
        }
    }
}
