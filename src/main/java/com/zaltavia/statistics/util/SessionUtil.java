/*
 * Creates, stores and updates rows in the "session" table, acting on the newest row as found by
 * DbUtil.querySingleRow. A new SessionEvent gets a random hex id, zero duration and the gap since
 * the last recorded quit time. saveSession inserts it, updateSessionQuitTime stamps its quit time,
 * and updateSessionDuration derives its duration from the start and quit times. isNewSession
 * compares the time since the last quit with the interval set in ZaltaViaManager.
 */
package com.zaltavia.statistics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.crash.NoRecordException;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.event.SessionEvent;

public class SessionUtil {
    private static final String TAG = SessionUtil.class.getSimpleName();

    public static SessionEvent createSession(Context context, long currentTimeStamp, int sessionFlag) {
        // Computed before the new session is saved, so getLastSession still sees the previous
        // session.
        long sessionInterval = getSessionInterval(currentTimeStamp);
        String sessionId = generateSessionId();
        SessionEvent sessionEvent = new SessionEvent();
        sessionEvent.setSessionId(sessionId);
        sessionEvent.setDuration(0);
        sessionEvent.setInterval(sessionInterval);
        sessionEvent.setTimestamp(currentTimeStamp);
        sessionEvent.setIsLaunch(sessionFlag);
        CommonUtil.fillDeviceInfo(sessionEvent, context);
        return sessionEvent;
    }

    /**
     * 生成唯一的session id
     *
     * @return session id
     */
    public synchronized static String generateSessionId() {

        // Sixteen random bytes are hashed with MD5 into a 16-byte digest. The digest is written as
        // 32 lowercase hex characters; for example, the byte 0x3A gives nibbles 3 and 10, which
        // append '3' and 'a'.
        Random tmpRandom = new SecureRandom();
        byte[] b = new byte[16];
        tmpRandom.nextBytes(b);

        byte[] result = getMessageDigest().digest(b);

        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < result.length; ++i) {
            // Masking before the shift keeps both nibble values in 0..15 even for negative bytes.
            int val = ((byte) ((result[i] & 0xf0) >> 4));
            int val2 = ((byte) (result[i] & 0x0f));

            // 48 is the code of '0' and 97 the code of 'a', so 0..9 map to digits and 10..15 map
            // to a..f.
            if (val < 10) {
                buf.append((char) (val + 48));
            } else {
                buf.append((char) (val - 10 + 97));
            }

            if (val2 < 10) {
                buf.append((char) (val2 + 48));
            } else {
                buf.append((char) (val2 - 10 + 97));
            }

        }

        return buf.toString();
    }

    public static void updateSessionQuitTime(long lastQuitTime) {
        try {
            // This is the _id of the newest session row, which is the row updated. With no session
            // row, nothing is written and the case is only logged.
            long sessionId = getSessionId();
            ContentValues cv = new ContentValues();
            cv.put("last_quit_time", lastQuitTime);
            DbUtil.updateById("session", sessionId, cv);
        } catch (NoRecordException nre) {
            SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("updateSessionQuitTime") + "no session record");
        }
    }

    public static void saveSession(SessionEvent sessionEvent) {
        LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstance();
        localDatabaseHelper.insert("session", null, sessionEvent.toContentValues());
    }

    public static boolean isNewSession(long lastSessionQuitTime, long currentSessionStartTime) {
        boolean newSession = false;
        long sessionInterval = currentSessionStartTime - lastSessionQuitTime;
        // Only a strictly larger gap starts a new session. For example, with an interval of 30000,
        // a quit at 1000 and a start at 31000 give a gap of exactly 30000, so the result is false.
        if (sessionInterval > ZaltaViaManager.getInstance().getSessionInterval()) {
            newSession = true;
            SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("isNewSession") + " new session, sessionInterval " + sessionInterval);
        }

        return newSession;
    }

    public static int getSessionFlag() {
        // Returns 0 when the newest session row has a null session end. Returns 1 when there is no
        // row or its end is set.
        return hasValidSession() ? 0 : 1;
    }

    private static long getSessionInterval(long currentSessionStartTime) {
        long interval = 0;
        try {
            long lastQuitTime = getLastSession().getLastQuitTime();
            // A stored quit time of 0 means no quit was recorded, so the interval stays 0. With no
            // session row at all it is also 0.
            interval = lastQuitTime == 0 ? interval : CommonUtil.toSeconds(currentSessionStartTime - lastQuitTime);
        } catch (NoRecordException nre) {
            SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("getInterval") + "no session record");
        }
        return interval;
    }


    /**
     * @return session表中没有记录时为true,否则为false
     */
    public static boolean hasSession() {
        boolean noSession = false;
        try {
            // The query only tests whether a row exists; its cursor is closed at once.
            DbUtil.closeCursor(DbUtil.querySingleRow("session"));
        } catch (NoRecordException e) {
            noSession = true;
        }

        return noSession;
    }

    /**
     * 获取session表最后一条记录
     */
    public static SessionEvent getLastSession() throws NoRecordException {
        SessionEvent lastSession = new SessionEvent();
        Cursor sessionInfoCursor = null;
        try {
            sessionInfoCursor = DbUtil.querySingleRow("session");
            lastSession = SessionEvent.fromCursor(sessionInfoCursor);
        } finally {
            DbUtil.closeCursor(sessionInfoCursor);
        }
        return lastSession;
    }

    /**
     * 更新最新session信息的duration
     */
    public static void updateSessionDuration() {
        Cursor cursor = null;
        try {
            cursor = DbUtil.querySingleRow("session");
            long startTime = DbUtil.getLongValue(cursor, "start_time");
            long lastQuitTime = DbUtil.getLongValue(cursor, "last_quit_time");
            // The start-to-quit difference goes through CommonUtil.toSeconds and is then raised to
            // at least 1. A zero or negative result, such as from a quit time still 0, stores 1.
            int sessionDuration = CommonUtil.toSeconds(lastQuitTime - startTime);

            sessionDuration = sessionDuration > 0 ? sessionDuration : 1;

            ContentValues cv = new ContentValues();
            cv.put("duration", sessionDuration > 1 ? sessionDuration : 1);
            long sessionId = DbUtil.getLongValue(cursor, "_id");
            DbUtil.updateById("session", sessionId, cv);
        } catch (Exception nre) {
            nre.printStackTrace();
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    private static MessageDigest getMessageDigest() {
        MessageDigest messageDigest = null;
        try {
            // MD5 is an algorithm every Java platform must provide.
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return messageDigest;
    }

    private static boolean hasValidSession() {
        boolean sessionIsValid = false;
        try {
            SessionEvent lastSessionEvent = getLastSession();
            Object sessionEnd = lastSessionEvent.getSessionEnd();
            if (CommonUtil.isNull(sessionEnd)) {
                sessionIsValid = true;
            }
        } catch (NoRecordException e) {
            sessionIsValid = false;
        }
        return sessionIsValid;
    }

    /**
     * 获取sessionid
     */
    private static long getSessionId() throws NoRecordException {
        Cursor cursor = null;
        try {
            cursor = DbUtil.querySingleRow("session");
            // The _id is read before the finally block closes the cursor, so the returned value
            // does not depend on the cursor.
            return DbUtil.getLongValue(cursor, "_id");
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }
}
