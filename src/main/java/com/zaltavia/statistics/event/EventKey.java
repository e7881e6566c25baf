/*
 * Groups events by their four shared context fields. fromRecord copies them from an Event, and
 * EventGroup turns them into both the grouping string and the group header. Grouping depends on
 * buildGroupKey's string rather than on equals, which this class does not override.
 */
package com.zaltavia.statistics.event;

/**
 * 事件分组标识
 */
public class EventKey {
    private String networkType; // 网络类型
    private String appVersion;  // 应用版本号
    private String wifiHotSpotMac = "";   // 连接的wifi 热点 mac
    private String baseStationInfo = "";  // 基站信息

    /**
     * Copies the values as the event holds them; Event's setters have already replaced empty input
     * with defaults, such as "**" for the network type.
     */
    public static EventKey fromRecord(Event event) {
        EventKey key = new EventKey();
        key.setNetworkType(event.getNetworkType());
        key.setAppVersion(event.getAppVersion());
        key.setWifiHotSpotMac(event.getWifiHotSpotMac());
        key.setBaseStationInfo(event.getBaseStationInfo());
        return key;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getWifiHotSpotMac() {
        return wifiHotSpotMac;
    }

    public void setWifiHotSpotMac(String wifiHotSpotMac) {
        this.wifiHotSpotMac = wifiHotSpotMac;
    }

    public String getBaseStationInfo() {
        return baseStationInfo;
    }

    public void setBaseStationInfo(String baseStationInfo) {
        this.baseStationInfo = baseStationInfo;
    }
}
