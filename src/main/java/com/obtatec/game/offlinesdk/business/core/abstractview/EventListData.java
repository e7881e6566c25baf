/*
 * One list row. mType selects the row's view holder and click action, mPosition is its index
 * within its source JSON array, and mData holds the parsed item: an EventItem for EVENT rows and a
 * LotteryItem for the other types.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

public class EventListData {

    public static final int EVENT = 0x01;
    public static final int LOTTERY = 0x02;
    public static final int DAILY_SIGN = 0x03;
    public static final int COST_BILLBORAD = 0x04;
    public int mType;
    public int mPosition;
    public EventBaseData mData;

    public static class EventBaseData {
        public String mEventId;
        public String mName;
        public String mImageUrl;
        public String mUrl;
    }

    public static class EventItem extends EventBaseData {
        public boolean mIsShowRecharge;
        public String mActiveProgress;
    }

    public static class LotteryItem extends EventBaseData {
    }
}
