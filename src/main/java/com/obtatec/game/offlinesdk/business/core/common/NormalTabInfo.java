/*
 * Holds a tab's name, view type, URL and action string, and moves them through a Parcel as four
 * strings in a fixed order. The shorter constructors fill the URL from ViewTypeUtil by type and
 * set the action to an empty string.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

public class NormalTabInfo implements Parcelable {
    public String mTabName;
    public String mTabViewType;
    public String mTabUrl;
    public String mAction;
    
    /**
     * Leaves every field null.
     */
    public NormalTabInfo() {
    }
    
    public NormalTabInfo(String tabName, String type) {
        this(tabName, type, ViewTypeUtil.getUrl(type));
    }
    
    public NormalTabInfo(String tabName, String type, String tabUrl) {
        this(tabName, type, tabUrl, "");
    }

    public NormalTabInfo(String tabName, String type, String tabUrl, String action) {
        mTabName = tabName;
        mTabViewType = type;
        mTabUrl = tabUrl;
        this.mAction = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MainTabInfo appends its own fields after these four, so the order here and in the Parcel
     * constructor must stay matched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTabName);
        dest.writeString(mTabViewType);
        dest.writeString(mTabUrl);
        dest.writeString(this.mAction);
    }
    
    /**
     * Public so MainTabInfo can read sub tabs straight from its own parcel.
     */
    public NormalTabInfo(Parcel in) {
        mTabName = in.readString();
        mTabViewType = in.readString();
        mTabUrl = in.readString();
        mAction = in.readString();
    }

    public static final Parcelable.Creator<NormalTabInfo> CREATOR = new Creator<NormalTabInfo>() {

        @Override
        public NormalTabInfo createFromParcel(Parcel source) {
            return new NormalTabInfo(source);
        }

        @Override
        public NormalTabInfo[] newArray(int size) {
            return new NormalTabInfo[size];
        }
    };

}
