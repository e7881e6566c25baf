/*
 * Turns each page's JSON array into MessageData objects for the message list view.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PageDataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListDataManager extends PageDataManager<MessageData> {

    public MessageListDataManager(AbstractGameListView<MessageData> gameListView) {
        super(gameListView);
    }

    @Override
    protected ArrayList<MessageData> createDataList(JSONArray list) throws JSONException {
        ArrayList<MessageData> dataList = new ArrayList<MessageData>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            MessageData data = MessageCommon.parseMessageItem(item);
            if (data != null) {
                dataList.add(data);
            }
        }
        return dataList;
    }
}
