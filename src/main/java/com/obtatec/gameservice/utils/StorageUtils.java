package com.obtatec.gameservice.utils;

import android.os.Environment;

import java.io.File;

/**
 * The SDK's home folder on external storage, "<external>/gameservice": the same public folder the
 * downloads go to (Environment.getExternalStoragePublicDirectory("gameservice")).
 */
public class StorageUtils {
    private static final String HOME_DIR = "gameservice";

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Null when no external storage is mounted.
     */
    public static String getSDCardDir() {
        if (!isSDCardMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Null when no external storage is mounted.
     */
    public static String getHomeDirAbsolute() {
        String sdCardDir = getSDCardDir();
        if (sdCardDir == null) {
            return null;
        }
        return sdCardDir + File.separator + HOME_DIR;
    }

    public static void deleteFileDir(File dir, boolean deleteSelf) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFileDir(file, true);
                } else {
                    FileUtil.delete(file);
                }
            }
        }
        if (deleteSelf) {
            FileUtil.delete(dir);
        }
    }
}
