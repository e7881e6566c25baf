/*
 * Paged list of the account's questions that reuses the message adapter and row layout. The page
 * data manager hands each page's JSON array to createDataList, which turns every item into a
 * MessageData for the adapter.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PageDataManager;
import com.obtatec.game.offlinesdk.business.message.MessageData;
import com.obtatec.game.offlinesdk.business.message.MessageListAdapter;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list of my questions; a row shows the question as its title, the reply and the time asked,
 * in the message rows' layout.
 */
public class MyFeedbackListView extends AbstractGameListView<MessageData> {

    public MyFeedbackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageListAdapter<MessageData>(this, GameSdkR.layout.zzz_message_list_item);
    }

    @Override
    protected void initDataManager() {
        mDataManager = new PageDataManager<MessageData>(this) {
            @Override
            protected ArrayList<MessageData> createDataList(JSONArray list) throws JSONException {
                ArrayList<MessageData> dataList = new ArrayList<MessageData>();
                // An empty array yields an empty list, not null.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    MessageData data = new MessageData();
                    data.mId = item.getString("id");
                    data.mTitle = item.getString("content");
                    data.mContent = item.optString("reply");
                    data.mDisplayTime = item.optString("time");
                    dataList.add(data);
                }
                return dataList;
            }
        };
    }
}
