/*
 * The concrete event list. It wires in a GamesIconsManager, an EventListAdapter and an
 * EventPageDataManager. A tap sends a statistics event, then opens the win-prize detail for
 * LOTTERY rows or the event detail for EVENT rows. Because the parser stamps LOTTERY on daily-sign
 * and cost-billboard rows as well, those rows also open the win-prize detail. exit and recycle
 * both end by shutting down the icon manager.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.EventBaseData;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.EventItem;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.LotteryItem;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.gameservice.common.GamesIconsManager;
import com.obtatec.gameservice.statis.StatisHelper;

public class EventListView extends AbstractGameListView<EventListData> {

    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initIconManager() {
        // This runs inside the super constructor, before startWork, so mActivity is still null
        // here. startWork later passes the real activity through setActivity.
        mIconsManager = new GamesIconsManager(mActivity);
    }
    
    @Override
    protected void initAdapter() {
        mAdapter = new EventListAdapter(this, mIconsManager);
    }

    @Override
    protected void initDataManager() {
        mDataManager = new EventPageDataManager(this);
    }
    
    @Override
    protected void onItemClick(View view, long id) {
        // mItem点击事件  
        Activity activity = GameSdkApplication.getInstance().getTopActivity();
        // The top activity is only checked for null; navigation uses mActivity. A negative id
        // skips both the statistic and the navigation.
        if (activity != null && id >= 0) {
            EventListData event = mAdapter.getItem((int) id);
            EventBaseData data = event.mData;
            StatisHelper.get().send("活动", "点击活动列表条目", "活动id",
                    data.mEventId);
            if (EventListData.LOTTERY == event.mType) {
                goWinPrizeDetail(id);
            } else if (EventListData.EVENT == event.mType) {
                goEventDetail(id);
            }
        }
    }

    private void goEventDetail(long id) {
        int realPosition = (int) id;
        // The cast is safe only because onItemClick routes here only when mType is EVENT, and the
        // parser pairs EVENT only with EventItem.
        EventItem mItem = (EventItem) mAdapter.getItem(realPosition).mData;
        GameActivityUtils.gotoEventDetailActivity(mActivity, mItem);
    }

    private void goWinPrizeDetail(long id) {
        int realPosition = (int) id;
        LotteryItem mItem = (LotteryItem) mAdapter.getItem(realPosition).mData;
        GameActivityUtils.gotoWinPrizeDetailActivity(mActivity, mItem);
    }
    
    @Override
    public void exit() {
        super.exit();
        mIconsManager.exit();
    }

    @Override
    public void recycle() {
        super.recycle();
        // After the base class recycles the icon manager, it is also exited, so the list cannot
        // load images again until a new manager is created.
        mIconsManager.exit();
    }
}
