/*
 * Keeps process-wide static state for the home screen's tabs: the MainTabInfo list, the content
 * container built for each tab index, and the home Activity. The list is created lazily by init(),
 * either restored from a saved Bundle when the Activity is recreated or filled with a default set,
 * and every getter calls init() first. TabHost asks TAB_CONTENT_FACTORY for content, which creates
 * and stores a container per index. initLoad then loads that container after recycling distant
 * ones. onHomeDestroy ends all containers, and clear drops the list and the Activity.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TabInfoManager {
    private static final String TABINFO_LIST_KEY = "tabinfo_list";
    private static final int MAX_CACHE_TAB_CONTAINER = 3;

    private static ArrayList<MainTabInfo> sTabList;

    /**
     * Keyed by tab index; an entry is replaced each time getTabContent runs for that index.
     */
    private static HashMap<Integer, ITabViewContainer> sTabViewContainers = new HashMap<Integer, ITabViewContainer>();
    private static Activity sHomeActivity;
    private static HashMap<String, Bitmap> sMainTabIconsMap = new HashMap<String, Bitmap>();

    /**
     * Indexes already recorded by sendVisitStatis, emptied in onHomeDestroy.
     */
    private static ArrayList<Integer> sHasSendTab = new ArrayList<Integer>();

    public static void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(TABINFO_LIST_KEY, sTabList);
    }

    /**
     * The Activity reference is always replaced, but the Bundle is read only when no list exists
     * yet. A missing key yields null and falls through to the default list.
     */
    public static void init(Activity activity, Bundle savedInstanceState) {
        sHomeActivity = activity;
        if (sTabList == null) {
            if (savedInstanceState != null) {
                sTabList = savedInstanceState.getParcelableArrayList(TABINFO_LIST_KEY);
            }
            init();
        }
    }

    public static void init() {
        if (sTabList == null) {
            sTabList = getDefaultTabInfo();
        }
    }

    /**
     * Builds five main tabs with names from string resources. The gift and help tabs each carry
     * two sub tabs; the others have none.
     */
    private static ArrayList<MainTabInfo> getDefaultTabInfo() {
        Context context = GameSdkApplication.getInstance().getApplicationContext();
        ArrayList<MainTabInfo> tablist = new ArrayList<MainTabInfo>();
        tablist.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_user_center), "UserCenterView",
                "com.obtatec.pay.ic.IndividualCenterActivity"));

        ArrayList<NormalTabInfo> subGiftView = new ArrayList<NormalTabInfo>();
        subGiftView.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_gift_list), "GiftListView",
                "http://portal.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1"));
        subGiftView.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_my_gift), "MyGiftView",
                "http://portal.example/api/Sdk_Gift/myGiftListByGameId?page="));
        tablist.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_gift), subGiftView, "amigoplay.intent.action.GIFT"));

        tablist.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_event), "EventView", "amigoplay.intent.action.EVENT_LIST"));
        tablist.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_strategy), "StrategyView", "amigoplay.intent.action.STRATEGY"));

        ArrayList<NormalTabInfo> subHelpView = new ArrayList<NormalTabInfo>();
        subHelpView.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_ask), "SubmitFeedbackView"));
        subHelpView.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_my_question), "MyFeedbackView"));
        tablist.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_help), subHelpView, "amigoplay.intent.action.HELP"));
        return tablist;
    }

    public static int getTabSize() {
        init();
        return sTabList.size();
    }

    public static String getTabName(int pagerIndex) {
        init();
        return sTabList.get(pagerIndex).mTabName;
    }

    /**
     * Valid only for tabs where hasSubTab is true; otherwise mSubTabList is null.
     */
    public static String getSubTabName(int pagerIndex, int index) {
        init();
        return sTabList.get(pagerIndex).mSubTabList.get(index).mTabName;
    }

    /**
     * Falls back to index 0, the first tab, when no action matches.
     */
    public static int getTabIndex(String action) {
        init();
        for (int index = 0; index < sTabList.size(); index++) {
            if (sTabList.get(index).mAction.equals(action)) {
                return index;
            }
        }
        return 0;
    }

    public static boolean hasSubTab(int pageIndex) {
        init();
        return sTabList.get(pageIndex).mSubTabList != null;
    }

    /**
     * The tag must be the tab index written in decimal, or parseInt throws.
     */
    public static final TabHost.TabContentFactory TAB_CONTENT_FACTORY = new TabHost.TabContentFactory() {
        @Override
        public View createTabContent(String tag) {
            return getTabContent(Integer.parseInt(tag));
        }
    };

    public static View getTabContent(int pageIndex) {
        init();
        MainTabInfo tabInfo = sTabList.get(pageIndex);
        ITabViewContainer tabViewContainer = ViewTypeUtil.getTabViewContainer(pageIndex, tabInfo, sHomeActivity);
        sTabViewContainers.put(pageIndex, tabViewContainer);
        return tabViewContainer.getRootView();
    }

    private static void setPageSource(int pageIndex) {
        if (hasSubTab(pageIndex)) {
        }
    }

    private static void sendVisitStatis(int pageIndex) {
        if (!sHasSendTab.contains(pageIndex) && !hasSubTab(pageIndex)) {
            sHasSendTab.add(pageIndex);
        }
    }

    /**
     * Distant containers are recycled before the current one loads. Exceptions from the container
     * lookup and its initLoad are caught and ignored, so a position whose content was never
     * created does nothing.
     */
    public static void initLoad(int position) {
        setPageSource(position);
        sendVisitStatis(position);
        recycleRemotePage(position);
        try {
            sTabViewContainers.get(position).initLoad();
        } catch (Exception e) {
        }
    }

    /**
     * Runs only once more than three containers are stored. needCache is how far from curPage a
     * container may sit before it is recycled. With the five default tabs, curPage 0 gives minItem
     * 0 and needCache 3, recycling indexes 3 and 4. curPage 2 gives minItem 2 and needCache 2,
     * recycling 0 and 4. Recycled containers stay in the map.
     */
    private static void recycleRemotePage(int curPage) {
        if (sTabViewContainers.size() > MAX_CACHE_TAB_CONTAINER) {
            int allPageCount = getTabSize();
            int maxNeedCache = MAX_CACHE_TAB_CONTAINER;
            int minItem = Math.min(curPage, allPageCount - curPage - 1);
            int needCache = minItem < maxNeedCache / 2 ? Math.max(minItem, Math.abs(maxNeedCache - minItem)) : maxNeedCache / 2 + 1;
            for (Integer key : sTabViewContainers.keySet()) {
                int distance = Math.abs(curPage - key);
                if (distance >= needCache) {
                    sTabViewContainers.get(key).recycle();
                }
            }
        }
    }

    /**
     * The tab list survives this; call clear to drop it as well.
     */
    public static void onHomeDestroy() {
        for (Integer key : sTabViewContainers.keySet()) {
            sTabViewContainers.get(key).exit();
        }
        sTabViewContainers.clear();
        sHasSendTab.clear();
        recycleIcons();
    }

    public static void clear() {
        if (sTabList != null) {
            for (MainTabInfo tabInfo : sTabList) {
                tabInfo.clear();
            }
            sTabList.clear();
            sTabList = null;
        }
        sHomeActivity = null;
    }

    private static void recycleIcons() {
        Collection<Bitmap> values = sMainTabIconsMap.values();
        for (Bitmap bitmap : values) {
            Utils.recycleBitmap(bitmap);
        }
        sMainTabIconsMap.clear();
    }

}
