/*
 * Describes one downloadable component entry as plain public fields, with the JSON_* constants
 * naming the JSON key for each field. Instances order by ascending id, so a sorted list runs from
 * the lowest id to the highest.
 */
package com.obtatec.gsp.data;

public class GnComponentConfigData implements Comparable<GnComponentConfigData> {

    public final static String JSON_ID = "id";
    public final static String JSON_NAME = "name";
    public final static String JSON_PATH = "path";
    public final static String JSON_PRODUCT = "product";
    public final static String JSON_ROM = "rom";
    public final static String JSON_MODEL = "model";
    public final static String JSON_PLATFORM = "platform";
    public final static String JSON_MD5 = "md5";
    public final static String JSON_TEST = "test";
    public final static String JSON_GAME_SDK_VERSION = "gameSDKVersion";
    public final static String JSON_PACKAGENAME = "packageName";

    public final static String JSON_CURRENT_VERSION = "currentVersion";
    public final static String JSON_MIN_VERSION = "minVersion";

    /**
     * The only field compareTo uses.
     */
    public int id;
    //插件名称
    public String name;
    //插件下载地址
    public String path;
    //插件名称前缀
    public String product;
    public String currentVersion;
    //插件最低版本号
    public String minVersion;
    public String rom;
    public String model;
    public String platform;
    public String md5;
    public boolean test;
    public String gameSDKVersion;

    public String packageName;

    @Override
    public String toString() {
        // packageName is left out; the trailing CRLF puts each entry on its own line when several
        // are concatenated.
        return "id=" + id + ",name=" + name + ",path=" + path + ",product=" + product + ",currentVersion=" + currentVersion + ",minVersion=" + minVersion
                + ",rom=" + rom + ",model=" + model + ",platform=" + platform + ",md5=" + md5 + ",test=" + test + ",gameSDKVersion=" + gameSDKVersion + "\r\n";
    }

    @Override
    public int compareTo(GnComponentConfigData another) {
        // Subtraction gives the sign: ids 3 and 7 give -4, so 3 sorts before 7; equal ids give 0.
        return this.id - another.id;
    }
}
