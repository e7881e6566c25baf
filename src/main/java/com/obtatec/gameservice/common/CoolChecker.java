/*
 * Runs a DataRequester only when the time stored under a preference key is older than a cool-down
 * period, and stores a new time after a successful request. start decides through isNeedCheck;
 * when a check is due, the checker itself is posted to the thread pool after mCheckDelayMS.
 * DataRequester.run then fetches and dispatches, and onRequestSuccess here records the time before
 * calling the subclass hook onCheckSuccess.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeUtils;

/**
 * 限制间隔时间的检查器
 */
public abstract class CoolChecker extends DataRequester {
    private static final long DEFAULT_TIME_VALUE = 0L;
    protected String mTimeKey;
    private long mCheckDelayMS;
    private boolean mIsDataDirty = false;

    public CoolChecker(String timeKey, long delayCheckMS) {
        mTimeKey = timeKey;
        mCheckDelayMS = delayCheckMS;
    }

    public CoolChecker(String timeKey) {
        this(timeKey, DEFAULT_TIME_VALUE);
    }

    /**
     * 默认是按天限制
     */
    public void start() {
        // 86,400,000 ms is 24 hours.
        start(86400000L);
    }

    /**
     * 立即开始
     */
    public void startInstant() {
        start(0L);
    }

    public void start(long coolTime) {
        if (isNeedCheck(coolTime)) {
            ThreadPoolUtil.postDelayed(this, mCheckDelayMS);
        } else {
            onFinish();
        }
    }

    protected boolean isNeedCheck(long coolTime) {
        long lastTime = getLastCheckTime();
        // The decision is kept in mIsDataDirty so isDataDirty can report it after start.
        mIsDataDirty = TimeUtils.isExceedLimitTime(lastTime, System.currentTimeMillis(), coolTime);
        if (!mIsDataDirty) {
            onFinish();
        }
        return mIsDataDirty;
    }

    public boolean isDataDirty() {
        return mIsDataDirty;
    }

    @Override
    protected void onRequestSuccess(String data) {
        // The time is stored before onCheckSuccess, so a failure inside that hook still waits for
        // the next cool-down.
        putLastCheckTime();
        onCheckSuccess(data);
    }

    private long getLastCheckTime() {
        return PreferenceManager.getLong(mTimeKey, DEFAULT_TIME_VALUE);
    }

    protected void putLastCheckTime() {
        // The hashed form is written unless a subclass overrides needHashTime.
        if (needHashTime()) {
            PreferenceManager.putHashTime(mTimeKey, System.currentTimeMillis());
        } else {
            PreferenceManager.putLong(mTimeKey, System.currentTimeMillis());
        }
    }

    protected boolean needHashTime() {
        return true;
    }

    abstract protected void onCheckSuccess(String data);
}
