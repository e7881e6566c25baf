/*
 * Parses one page of the server's JSON into EventListData rows. The next-page flag and page number
 * are read first. Then the four arrays are joined in a fixed order (lotteries, activities, daily
 * signs, cost billboards), which becomes the display order. A non-empty result is passed to
 * onGetData. An empty page or a parse error is reported through onGetDataFail.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.EventItem;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.LotteryItem;
import com.obtatec.gameservice.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPageDataManager extends PageDataManager<EventListData> {

    private static final String TAG = "EventPageDataManager";
    protected static final String CUR_PAGE = "curPage";
    protected static final String HAS_NEXTPAGE = "hasNext";
    
    public EventPageDataManager(AbstractGameListView<EventListData> listView) {
        super(listView);
    }

    /**
     * After a page parses, mHasNextPage follows the server's hasNext flag. A page number rejected
     * by isPageInvalid returns false without calling onGetDataFail.
     */
    @Override
    protected boolean parsePageData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            // 是否有下一页  and 当前页码  
            mHasNextPage = jsonObject.optBoolean(HAS_NEXTPAGE);
            // A response without curPage counts as page 1.
            int curPage = jsonObject.optInt(CUR_PAGE, 1);
            if (isPageInvalid(curPage)) {
                return false;
            }
            mCurPage = curPage;
            
            ArrayList<EventListData> mList = new ArrayList<EventListData>();
            mList.addAll(createEventList(jsonObject.optJSONArray("lotteryList"), EventListData.LOTTERY));
            mList.addAll(createEventList(jsonObject.optJSONArray("activityList"), EventListData.EVENT));
            mList.addAll(createEventList(jsonObject.optJSONArray("dailySignList"), EventListData.DAILY_SIGN));
            mList.addAll(createEventList(jsonObject.optJSONArray("costBillboardList"), EventListData.COST_BILLBORAD));
            
            // A response that parses but holds no items in any of the four arrays is treated as a
            // failure, not as an empty page.
            if (mList.isEmpty()) {
                onGetDataFail();
                return false;
            }
            onGetData(mList, -1);
            return true;
        } catch (Exception e) {
            onGetDataFail();
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return false;
    }
    
    /**
     * A missing array gives an empty list, so any of the four keys may be absent.
     */
    private ArrayList<EventListData> createEventList(JSONArray array, int type) throws JSONException {
        ArrayList<EventListData> list = new ArrayList<EventListData>();
        if(array == null) {
            return list;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject itemObject = array.getJSONObject(i);
            EventListData newsItem = null;
            // COST_BILLBORAD and DAILY_SIGN go through parseLotteryItem, which sets mType to
            // LOTTERY. The row's original type is therefore not kept.
            if (EventListData.LOTTERY == type) {
                newsItem = parseLotteryItem(itemObject);
            } else if (EventListData.COST_BILLBORAD == type) {
                newsItem = parseLotteryItem(itemObject);
            } else if (EventListData.DAILY_SIGN == type) {
                newsItem = parseLotteryItem(itemObject);
            } else if (EventListData.EVENT == type) {
                newsItem = parseEventItem(itemObject);
            }
            if (newsItem != null) {
                // mPosition counts within this one array. For example, the first activityList item
                // gets 0 even when three lottery rows come before it in the combined list.
                newsItem.mPosition = i;
                list.add(newsItem);
            }
        }
        return list;
    }
    
    /**
     * The opt getters never throw. Missing strings become empty and a missing showPay becomes
     * false.
     */
    private EventListData parseEventItem(JSONObject jsonObject) {
        EventListData newsItem = new EventListData();
        newsItem.mType = EventListData.EVENT;
        EventItem eventItem = new EventItem();
        eventItem.mName = jsonObject.optString("name");
        eventItem.mUrl = jsonObject.optString("url");
        eventItem.mImageUrl = jsonObject.optString("imageUrl");
        eventItem.mEventId = jsonObject.optString("id");
        eventItem.mIsShowRecharge = jsonObject.optBoolean("showPay");
        eventItem.mActiveProgress = jsonObject.optString("activeProgress");
        newsItem.mData = eventItem;
        return newsItem;
    }

    private EventListData parseLotteryItem(JSONObject jsonObject) {
        EventListData newsItem = new EventListData();
        newsItem.mType = EventListData.LOTTERY;
        LotteryItem lotteryItem = new LotteryItem();
        lotteryItem.mName = jsonObject.optString("name");
        lotteryItem.mUrl = jsonObject.optString("url");
        lotteryItem.mImageUrl = jsonObject.optString("imageUrl");
        lotteryItem.mEventId = jsonObject.optString("id");
        newsItem.mData = lotteryItem;
        return newsItem;
    }
}
