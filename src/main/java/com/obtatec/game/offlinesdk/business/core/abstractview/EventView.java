/*
 * The event page. Each initLoad clears cached data, starts loading and sends a statistics event
 * with the request params. The first page goes to the list together with a gamePackage param, so
 * next-page requests carry the same param.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.content.Context;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statis.StatisHelper;

import java.util.HashMap;
import java.util.Map;

public class EventView extends NormalListGameView<EventListData> {

    public EventView(Context context, String title, int subPageId) {
        super(context, title, subPageId);
    }
    
    @Override
    public void initLoad() {
        clearCacheData();
        super.startLoad();
        StatisHelper.get().send("活动", "显示活动列表", (Map) getPostMap());
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        // A new map is built on each call, so the statistic, the first-page handoff and the list's
        // stored params each get their own instance.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gamePackage", GameInfoManager.getPackageNameFromNet());
        return params;
    }
    
    @Override
    protected boolean parseJsonData(String data) {
        return mListView.startWork(mActivity, getKeyUrl(), getPostMap(), data);
    }

    @Override
    public void exit() {
        super.exit();
    }
    
}
