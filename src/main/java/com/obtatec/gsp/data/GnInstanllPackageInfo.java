package com.obtatec.gsp.data;

/**
 * 需要安装的组件包：包名、版本名和本地 apk 文件路径
 */
public class GnInstanllPackageInfo {

    public String packageName;

    public String versionName;

    public String filePath;

    public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.filePath = filePath;
    }
}
