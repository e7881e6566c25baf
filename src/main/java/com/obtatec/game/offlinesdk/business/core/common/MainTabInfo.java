/*
 * Describes a top-level tab: NormalTabInfo's fields plus two icon URLs and an optional list of sub
 * tabs, and carries all of it through a Parcel. A tab built without sub tabs gets its URL from
 * ViewTypeUtil by view type. A tab built with sub tabs uses the "TabViewPager" type and an empty
 * URL.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

import java.util.ArrayList;

public class MainTabInfo extends NormalTabInfo {
    public String mNormalIconUrl;
    public String mSelectIconUrl;
    public ArrayList<NormalTabInfo> mSubTabList;

    public MainTabInfo(String tabName, String viewType, String action) {
        this(tabName, null, action, "", "", viewType, ViewTypeUtil.getUrl(viewType));
    }

    public MainTabInfo(String tabName, ArrayList<NormalTabInfo> subTabList, String action) {
        this(tabName, subTabList, action, "", "", "TabViewPager", "");
    }

    public MainTabInfo(String tabName, ArrayList<NormalTabInfo> subTabList, String action, String normalIconUrl, String selectIconUrl,
            String viewType, String tabUrl) {
        super(tabName, viewType, tabUrl, action);
        this.mSubTabList = subTabList;
        this.mNormalIconUrl = normalIconUrl;
        this.mSelectIconUrl = selectIconUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mNormalIconUrl);
        dest.writeString(this.mSelectIconUrl);
        writeSubTabList(dest, flags);
    }

    /**
     * Writes the count first, 0 for a null list, then each sub tab's own fields with no type tag,
     * which the Parcel constructor relies on when it reads them back as NormalTabInfo.
     */
    private void writeSubTabList(Parcel dest, int flags) {
        if (mSubTabList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(mSubTabList.size());
            for (NormalTabInfo tabInfo : mSubTabList) {
                tabInfo.writeToParcel(dest, flags);
            }
        }
    }

    /**
     * Reads in the same order writeToParcel wrote. A count of 0 leaves mSubTabList null, so an
     * empty list comes back as null.
     */
    private MainTabInfo(Parcel in) {
        super(in);
        mNormalIconUrl = in.readString();
        mSelectIconUrl = in.readString();
        int size = in.readInt();
        while (size > 0) {
            if (mSubTabList == null) {
                mSubTabList = new ArrayList<NormalTabInfo>();
            }
            mSubTabList.add(new NormalTabInfo(in));
            size--;
        }
    }

    /**
     * TabInfoManager.hasSubTab then reports false for this tab.
     */
    public void clear() {
        if (mSubTabList != null) {
            mSubTabList.clear();
            mSubTabList = null;
        }
    }

    public static final Parcelable.Creator<MainTabInfo> CREATOR = new Creator<MainTabInfo>() {

        @Override
        public MainTabInfo createFromParcel(Parcel source) {
            return new MainTabInfo(source);
        }

        @Override
        public MainTabInfo[] newArray(int size) {
            return new MainTabInfo[size];
        }
    };

}
