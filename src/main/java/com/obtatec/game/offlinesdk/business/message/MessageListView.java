/*
 * List view for messages. It wires in the message adapter and data manager, drops entries without
 * an id before display, and turns a tap into navigation based on the item's viewType and param.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

import java.util.ArrayList;

public class MessageListView extends AbstractGameListView<MessageData> {

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageListAdapter<MessageData>(this, GameSdkR.layout.zzz_message_list_item);
    }

    @Override
    protected void initDataManager() {
        mDataManager = new MessageListDataManager(this);
    }

    @Override
    protected void updateList(ArrayList<MessageData> list) {
        // After a removal, i steps back so the element that shifted into slot i is also checked.
        // For example, ids ["1", "", "2"] end as ["1", "2"].
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).mId)) {
                list.remove(i);
                i--;
            }
        }
        super.updateList(list);
    }

    @Override
    protected void onItemClick(View view, long id) {
        // The id is used directly as the adapter position, and negative ids are ignored.
        if (id >= 0) {
            int realPosition = (int) id;
            MessageData item = mAdapter.getItem(realPosition);
            String viewType = item.mViewType;
            String param = item.mParam;
            ViewTypeUtil.onClickNavigations(getContext(), viewType, param, "");
        }
    }
}
