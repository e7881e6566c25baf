/*
 * Mutable holder for the current user's name, user id, pass key and play id, all starting as empty
 * strings. The setters route values through Utils.noNullString, whereas the three-argument
 * constructor assigns its arguments directly. isDataFull checks only name, id and pass key; the
 * play id is ignored.
 */
package com.obtatec.gameservice.account;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.Utils;

public class AccountInfo {
    public String mUserName = "";
    public String mUserId = "";
    public String mPassKey = "";
    public String mPlayId = "";

    public AccountInfo() {
        mUserId = "";
        mPassKey = "";
        mUserName = "";
        mPlayId = "";
    }
    /**
     * Stores the arguments unchanged, so nulls passed here stay null; the play id always starts
     * empty.
     */
    public AccountInfo(String userId, String passkey, String userame) {
        mUserId = userId;
        mPassKey = passkey;
        mUserName = userame;
        mPlayId = "";
    }

    public void reset() {
        mUserId = "";
        mPassKey = "";
        mUserName = "";
        mPlayId = "";
    }

    public void setUserId(String userId) {
        mUserId = Utils.noNullString(userId);
    }

    public void setAccountName(String accountName) {
        mUserName = Utils.noNullString(accountName);
    }

    public void setPassKey(String passKey) {
        mPassKey = Utils.noNullString(passKey);
    }

    public void setPlayId(String playId) {
        mPlayId = Utils.noNullString(playId);
    }

    public String getAccountName() {
        return mUserName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getPassKey() {
        return mPassKey;
    }

    public String getPlayId() {
        return mPlayId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value in any of the three fields makes
     * this false.
     */
    public boolean isDataFull() {
        return !TextUtils.isEmpty(mUserName)
                && !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mPassKey);
    }
}
