/*
 * Captures app and device identifiers once, at construction, and renders them as a single
 * comma-separated line in a fixed order. EventHeader.buildHeader length-prefixes that line for
 * uploads.
 */
package com.zaltavia.statistics.core.info;

import android.content.Context;
import android.os.Build;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.DeviceProperties;

/**
 * 公共信息（应用与设备），上传时放在数据最前面：
 * appKey,channel,packageName,appVersion,imei,model,androidVersion,operator
 */
public class PublicInfo {
    private String appKey;
    private String channel;
    private String packageName;
    private String appVersion;
    private String imei;
    private String model;
    private String androidVersion;
    private String operator;

    /**
     * Each value is read only here, so later changes to the channel, the version or the SIM are
     * not seen by this instance.
     */
    public PublicInfo(Context context) {
        appKey = ZaltaViaAgent.getAppID();
        channel = ZaltaViaAgent.getChannel();
        packageName = context.getPackageName();
        appVersion = ZaltaViaAgent.getAppVersion();
        imei = CommonUtil.getImei();
        model = DeviceProperties.MODEL;
        androidVersion = Build.VERSION.RELEASE;
        operator = CommonUtil.getPrimarySimOperator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // This array fixes each field's position in the line. A null value becomes an empty field,
        // so eight nulls give seven commas and nothing else.
        String[] values = {appKey, channel, packageName, appVersion, imei, model, androidVersion, operator};
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // 字段内的逗号替换掉，保证按逗号可以拆分
            sb.append(values[i] == null ? "" : CommonUtil.sanitizeString(values[i]));
        }
        return sb.toString();
    }
}
