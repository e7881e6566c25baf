/*
 * Holds one order for GamePayManager as public string fields that start empty. It also holds the
 * callback that receives that order's results.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import com.obtatec.pay.third.GnCreateOrderUtils;

@Deprecated
 class GameOrder {
    public String mOutOrderNo = "";
    public String mSubmitTime = "";
    public String mUserId = "";
    public String mSubject = "";
    public String mTotalFee = "";
    public String mExpireTime = "";
    public String mNotifyURL = "";
    public String mPlayerId = "";

    public GamePayCallBack mGamePayCallback;

    /**
     * Delegates to GnCreateOrderUtils so these orders get the same submit-time value as the
     * trade-data flow.
     */
    public static String getSubmitTime() {
        return GnCreateOrderUtils.getSubmitTime();
    }
}
