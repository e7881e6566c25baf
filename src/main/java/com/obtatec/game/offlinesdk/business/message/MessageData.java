/*
 * Plain holder for one parsed message. MessageCommon.parseMessageItem fills every field, and the
 * list row shows title, content and display time.
 */
package com.obtatec.game.offlinesdk.business.message;

public class MessageData {
    public String mId;
    public String mType;
    public String mViewType;
    public String mTitle;
    public String mContent;
    public String mParam;
    public String mDisplayTime;
    public long mTimeStamp;
    public long mStartTime;
    public String mUserName;
    public String mSource;
    public String mExtraType;
}
