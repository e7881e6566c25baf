/*
 * Builds activity records and keeps the newest row of the "activity" table up to date. It uses
 * DbUtil to read that row and SessionUtil to link each record to the newest session.
 * createActivityEvent fills a record with zero duration and a referrer. updateLastActivityDuration
 * later sets the duration of the newest row when the same activity pauses. The referrer is the
 * last activity name kept in preferences, or empty for the first activity of a session.
 */
package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.event.ActivityRecord;
import com.zaltavia.statistics.event.SessionEvent;

public class ActivityUtil {
    /**
     * Reads the row with the largest _id in the "activity" table. A NoRecordException from an
     * empty table passes to the caller, and the cursor is closed in either case once the record is
     * built.
     */
    public static ActivityRecord getLastActivity() throws NoRecordException {
        Cursor c = null;
        try {
            c = DbUtil.querySingleRow("activity");
            return ActivityRecord.fromCursor(c);
        } finally {
            DbUtil.closeCursor(c);
        }
    }

    public static ActivityRecord createActivityEvent(Context context, String className, long currentTimeStamp, boolean newSession) {
        ActivityRecord activityRecord = new ActivityRecord();

        // Stays empty when the session table has no row, so the record is still built and carries
        // an empty session id.
        String sessionId = "";
        try {
            SessionEvent lastSession = SessionUtil.getLastSession();
            sessionId = lastSession.getSessionId();
        } catch (NoRecordException e) {
            SdkLogger.debug("ActivityUtil", SdkLogger.buildCallerPrefix("createNewActivityEvent") + "no session record");
        }
        activityRecord.setSessionId(sessionId);
        activityRecord.setTimestamp(currentTimeStamp);
        activityRecord.setDuration(0);
        activityRecord.setActivityName(className);
        // A true newSession gives an empty referrer; otherwise the referrer is the activity name
        // last stored by PreferenceOperator.
        String prefix = getActivityPrefix(newSession);
        activityRecord.setRefer(prefix);
        activityRecord.setRealtime(0L);
        CommonUtil.fillDeviceInfo(activityRecord, context);
        return activityRecord;
    }

    public static String getActivityPrefix(boolean isSessionStartActivity) {
        if (isSessionStartActivity) {
            return "";
        } else {
            return PreferenceOperator.getInstance().getLastActivityName();
        }
    }

    public static void updateLastActivityDuration(String activityName, long onPauseTimeStamp) {
        Cursor activityCursor = null;
        try {
            activityCursor = DbUtil.querySingleRow("activity");
            String lastAcitivyClassName = DbUtil.getStringValue(activityCursor, "name");

            // Only the newest row is ever updated, and only when its name matches the pausing
            // activity; otherwise the row is left unchanged.
            if (!activityName.equals(lastAcitivyClassName)) {
                SdkLogger.debug("ActivityUtil", SdkLogger.buildCallerPrefix("updateActivityDataInfos") + "last activity is " + lastAcitivyClassName + " current activity name is " + activityName);
                return;
            }
            long index = DbUtil.getLongValue(activityCursor, "_id");
            long onResumeTimeStamp = DbUtil.getLongValue(activityCursor, "start_time");
            // The gap between the stored start_time and the pause time goes through
            // CommonUtil.toSeconds, and the result is written as the duration of the row with that
            // _id.
            int duration = CommonUtil.toSeconds(onPauseTimeStamp - onResumeTimeStamp);

            ContentValues cv = new ContentValues();
            cv.put("duration", duration);
            DbUtil.updateById("activity", index, cv);
        } catch (NoRecordException nre) {
            // An empty activity table is only logged, so a pause without any stored activity
            // changes nothing.
            SdkLogger.debug("ActivityUtil", SdkLogger.buildCallerPrefix("updateLastAcitivityDutation") + "no activity record");
        } finally {
            DbUtil.closeCursor(activityCursor);
        }
    }
}
