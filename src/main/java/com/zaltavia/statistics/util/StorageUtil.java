package com.zaltavia.statistics.util;

import android.os.Environment;

import java.io.File;

/**
 * 此类用于检查SD卡是否已挂载和获取外部存储根路径
 */
public class StorageUtil {

    /**
     * sd card is mounted
     * @return true or false
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 得到外部存储根路径,以路径分隔符结尾
     * @return 外部存储根路径
     */
    public static String getExternalStoragePath(){
        String path = Environment.getExternalStorageDirectory().getPath();
        if(!path.endsWith(File.separator)){
            path = path + File.separator;
        }
        return path;
    }

    /**
     * sd card is not mounted
     * @return true or false
     */
    public static boolean isExternalStorageUnmounted() {
        return !isExternalStorageMounted();
    }
}
