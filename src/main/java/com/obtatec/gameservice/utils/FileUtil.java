package com.obtatec.gameservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations that log their failures instead of throwing.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    public static boolean delete(File file) {
        return file.delete();
    }

    public static boolean setLastModified(File file, long time) {
        return file.setLastModified(time);
    }

    public static boolean renameTo(File src, File dst) {
        return src.renameTo(dst);
    }

    public static boolean mkdirs(File dir) {
        return dir.mkdirs();
    }

    public static boolean createNewFile(File file) {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        }
    }

    public static boolean copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }
}
