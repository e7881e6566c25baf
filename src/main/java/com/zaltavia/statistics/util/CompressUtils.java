/*
 * Gzips a whole byte array in memory and returns the compressed bytes.
 */
package com.zaltavia.statistics.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 上传数据压缩（gzip）
 */
public class CompressUtils {

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // finish writes the gzip trailer before the bytes are read out. On an IOException the
            // stack trace is printed and whatever was written so far is returned, which may be
            // empty.
            gzip.finish();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeQuietly(gzip);
        }
        return out.toByteArray();
    }
}
