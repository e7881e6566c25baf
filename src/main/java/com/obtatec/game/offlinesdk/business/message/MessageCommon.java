/*
 * Converts one server JSON message object into a MessageData and formats its timestamp for display
 * with a shared static formatter.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MessageCommon {
    private static final String TAG = "MessageCommon";

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Required keys (id, type, viewType, title, content, param) use getString, which throws when a
     * key is missing. The exception is logged and null is returned, because messageData is only
     * assigned after every read succeeds. The keys uname, source and extraType are optional and
     * become empty strings when absent.
     */
    public static MessageData parseMessageItem(JSONObject jsonItem) {
        MessageData messageData = null;
        try {
            String id = jsonItem.getString("id");
            String type = jsonItem.getString("type");
            String viewType = jsonItem.getString("viewType");
            String title = jsonItem.getString("title");
            String content = jsonItem.getString("content");
            String param = jsonItem.getString("param");
            long timeStamp = JsonUtils.optTime(jsonItem, "timeStamp");
            long startTime = JsonUtils.optTime(jsonItem, "startTime");

            String userName = jsonItem.optString("uname");
            String source = jsonItem.optString("source");
            String extraType = jsonItem.optString("extraType");

            String displayTime = getDisplayTime(timeStamp);
            // Rejects items whose id is not all digits or whose type is not a known message type,
            // ignoring case. For example, type "ATickGive" passes and "subscribeDownload" does
            // not.
            if (!Utils.isTextAllNum(id) || !MessageType.isMessageType(type)) {
                return null;
            }

            messageData = new MessageData();
            messageData.mId = id;
            messageData.mType = type;
            messageData.mViewType = viewType;
            messageData.mTitle = title;
            messageData.mContent = content;
            messageData.mParam = param;
            messageData.mDisplayTime = displayTime;

            messageData.mTimeStamp = timeStamp;
            messageData.mStartTime = startTime;
            messageData.mUserName = userName;
            messageData.mSource = source;
            messageData.mExtraType = extraType;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return messageData;
    }

    // SimpleDateFormat is not thread-safe
    private synchronized static String getDisplayTime(long timeStamp) {
        // Formats the millisecond timestamp as yyyy-MM-dd HH:mm:ss in the device's default time
        // zone. A value of 0 gives the epoch moment in that zone.
        Date date = new Date(timeStamp);
        return TIME_FORMAT.format(date);
    }
}
