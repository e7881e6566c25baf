/*
 * Wraps a tab-and-pager layout as a tab content container. The constructor inflates the layout
 * with no parent and hands it to a ViewPagerHelper, together with the sub-tab list, id and
 * starting index. Every lifecycle call (initLoad, recycle, exit) and page query is forwarded to
 * that helper.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

public class ViewPagerContainer implements ITabViewContainer {
    private View mRootView;

    private ViewPagerHelper mViewPagerHelper;

    public ViewPagerContainer(
            Activity activity, ArrayList<NormalTabInfo> subTabList, int id, int index) {
        mRootView = Utils.getInflater().inflate(GameSdkR.layout.zzz_tab_viewpager_with_transparent_content, null);
        // The null listener means no load-end callback reaches the first page's fragment until the
        // helper's setOnLoadEndListener is called.
        mViewPagerHelper = new ViewPagerHelper(activity, mRootView, subTabList, id, index, null);
    }

    public int getSubPageIndex() {
        return mViewPagerHelper.getPageIndex();
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    public AbstractGameView getViewPagerGameView() {
        return mViewPagerHelper.getCurrentGameView();
    }

    @Override
    public void initLoad() {
        mViewPagerHelper.initLoad();
    }

    @Override
    public void recycle() {
        mViewPagerHelper.recycle();
    }

    @Override
    public void exit() {
        mViewPagerHelper.exit();
    }

}
