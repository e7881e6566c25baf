/*
 * Collects a caller-defined event's name, label, parameter map and time. toPayload turns these
 * into an AppEventRecord, writing the parameters as a JSON string and adding the session id of
 * SessionUtil.getLastSession(). The setters must run before toPayload, because it reads the fields
 * at call time.
 */
package com.zaltavia.statistics.event;

import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SessionUtil;

import java.util.Map;

public class CustomEvent {

    private String name = "";
    private Map<String, Object> params = null;
    private String label = "";
    private long timestamp;

    public AppEventRecord toPayload() {

        AppEventRecord event = new AppEventRecord();
        event.setEventId(name);
        event.setEventLabel(label);
        event.setTimestamp(timestamp);

        // The map is converted as it is at this moment, so later changes to the caller's map do
        // not reach the record.
        String eventParam = CommonUtil.mapToJsonString(params);
        event.setParaMap(eventParam);

        // Stays empty when there is no session record: the NoRecordException is printed and
        // swallowed, so a payload is still produced.
        String sessionId = "";
        try {
            sessionId = SessionUtil.getLastSession().getSessionId();
        } catch (NoRecordException e) {
            e.printStackTrace();
        }
        event.setSessionId(sessionId);

        return event;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A null name is ignored, so the field keeps its "" default. setLabel treats null the same
     * way.
     */
    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
    }
}
