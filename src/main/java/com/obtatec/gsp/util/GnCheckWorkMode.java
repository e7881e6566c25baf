/*
 * A process-wide holder of two flags. Test mode is fixed at the first getInstance call by whether
 * the flag file exists. The assets-plugin flag starts true, and only initTestMode clears it,
 * without checking mIsTestMode itself.
 */
package com.obtatec.gsp.util;

import com.obtatec.gsp.common.GnCommonConfig;

import java.io.File;

/**
 * 工作模式：存在测试环境标志文件 t-pay 时为测试模式，测试模式下插件从测试服务器下载，不用 assets 中的 apk
 */
public class GnCheckWorkMode {

    private static GnCheckWorkMode sInstance;

    public boolean mIsTestMode;

    /**
     * 是否使用 assets 中的插件 apk
     */
    public boolean mIsLoadAssetsGSP = true;

    private GnCheckWorkMode() {
        mIsTestMode = new File(GnCommonConfig.FLAG_TEST_ENVIRONMENT).exists();
    }

    public static synchronized GnCheckWorkMode getInstance() {
        if (sInstance == null) {
            sInstance = new GnCheckWorkMode();
        }
        return sInstance;
    }

    public void initTestMode() {
        mIsLoadAssetsGSP = false;
        GnLogUtil.w("GSPSDK", "测试模式，插件从服务器下载:" + GnCommonConfig.sRequestUrl);
    }
}
