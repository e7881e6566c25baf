/*
 * Tracks one page visit: name, activity, owning session id, start time and display duration.
 * toJson and fromJson round-trip it through a JSON string with the same five keys. toEvent
 * converts it into an AppEventRecord named "newPage", whose parameters carry the page data and
 * whose context fields are read from the device at conversion time.
 */
package com.zaltavia.statistics.event;

import android.content.Context;

import com.zaltavia.statistics.cell.CellInfoManager;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent {
    private String name = "";
    private String sessionId = "";// 所属会话标识
    private long duration = 0;    // 页面显示时长
    private String activity = "";
    /**
     * Defaults to the time the object is created; fromJson and setStartTime overwrite it.
     */
    private long startTime = System.currentTimeMillis();      // 页面访问开始时的Unix时间戳

    private long getSafeDuration(long safeValue) {
        // Converts the duration field with CommonUtil.toSeconds and substitutes 1 when that gives
        // 0, so a very short visit is reported as 1 second while 5 stays 5.
        long s = CommonUtil.toSeconds(duration);
        return (s == 0) ? 1 : s;
    }

    public static PageEvent fromJson(String data) {
        // Returns null for empty input and when any of the five keys is missing or has the wrong
        // type, since each get call throws JSONException.
        if (!CommonUtil.isEmptyText(data)) {
            PageEvent pageEvent = new PageEvent();
            try {
                JSONObject pageJson = new JSONObject(data);
                pageEvent.setActivity(pageJson.getString("activity"));
                pageEvent.setName(pageJson.getString("name"));
                pageEvent.setStartTime(pageJson.getLong("start_time"));
                pageEvent.setSessionId(pageJson.getString("session_id"));
                pageEvent.setDuration(pageJson.getLong("duration"));
                return pageEvent;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public AppEventRecord toEvent(Context context) {
        AppEventRecord event = new AppEventRecord();
        event.setEventId("newPage");
        event.setTimestamp(startTime);
        event.setSessionId(sessionId);
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("activity", activity);
        mapParam.put("name", name);
        // The start time appears twice: raw milliseconds as the record timestamp, and text from
        // CommonUtil.formatDate inside the parameters.
        mapParam.put("start_time", CommonUtil.formatDate(startTime));
        mapParam.put("duration", getSafeDuration(duration));
        String param = CommonUtil.mapToJsonString(mapParam);
        event.setParaMap(param);
        // Network type, cell info and Wi-Fi BSSID are read when toEvent runs, not when the page
        // was shown.
        event.setNetworkType(NetworkUtils.getNetworkType(context));
        event.setBaseStationInfo(CellInfoManager.getInstance().getCellInfo());
        event.setWifiHotSpotMac(CellInfoManager.getWifiBssid(context));
        return event;
    }

    public String getName() {
        return name;
    }

    /**
     * Empty text is ignored, keeping the "" default; setSessionId and setActivity follow the same
     * rule.
     */
    public void setName(String name) {
        if (!CommonUtil.isEmptyText(name)) {
            this.name = name;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        if (!CommonUtil.isEmptyText(sessionId)) {
            this.sessionId = sessionId;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        if (!CommonUtil.isEmptyText(activity)) {
            this.activity = activity;
        }
    }

    @Override
    public String toString() {
        return toJson();
    }

    public String toJson() {
        JSONObject pageJson = new JSONObject();
        try {
            pageJson.put("name", name);
            // The raw millisecond value is saved so that fromJson can restore it with getLong.
            pageJson.put("start_time", startTime);
            pageJson.put("activity", activity);
            pageJson.put("session_id", sessionId);
            pageJson.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageJson.toString();
    }
}
