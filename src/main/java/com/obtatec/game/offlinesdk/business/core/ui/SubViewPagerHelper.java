/*
 * Pager helper for sub-tabs. Its constructors pass straight to ViewPagerHelper, and it changes
 * only the tab width. The activity width minus the tab margins is split evenly among the tabs,
 * capped at a fixed maximum width.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

/**
 * 盛放子Tab的ViewPager的辅助类
 *
 */
public class SubViewPagerHelper extends ViewPagerHelper {

    public SubViewPagerHelper(Activity activity, View parentView, String jsonData) {
        super(activity, parentView, jsonData);
        
    }
    
    public SubViewPagerHelper(Activity activity, View parentView, String jsonData, int pageIndex, 
            IOnLoadEndListener listener) {
        super(activity, parentView, jsonData, pageIndex, listener);
        
    }

    public SubViewPagerHelper(Activity activity, View parentView, ArrayList<NormalTabInfo> tabInfos) {
        super(activity, parentView, tabInfos);
    }

    public SubViewPagerHelper(Activity activity, View parentView, ArrayList<NormalTabInfo> tabInfos,
            int viewPageId, int pageIndex, IOnLoadEndListener listener) {
        super(activity, parentView, tabInfos, viewPageId, pageIndex, listener);
    }
    
    @Override
    protected int caculateTabWidth(int size) {
        // Example: activity width 1000 px, margins 40 and 4 tabs give 240, which a 200 px maximum
        // lowers to 200; size must be positive, since 0 would divide by zero.
        int tabWidth = (Utils.getDimenPx(GameSdkR.dimen.zzz_activity_width) - tabWidgetMargin()) / size;
        int maxWidth = (int) mActivity.getResources().getDimension(GameSdkR.dimen.zzz_view_pager_tab_width);
        return Math.min(tabWidth, maxWidth);
    }
}
