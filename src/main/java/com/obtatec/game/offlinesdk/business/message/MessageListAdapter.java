/*
 * Adapter for the message list. It passes null as the base adapter's second argument and gives
 * each row a new MessageListViewHolder, so row binding lives in that holder.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;

public class MessageListAdapter<T> extends GameBaseAdapter<T> {

    public MessageListAdapter(AbstractGameListView<T> gameListView, int itemLayoutId) {
        super(gameListView, null, itemLayoutId);
    }

    @Override
    protected AbstractGameViewHolder createHolder() {
        return new MessageListViewHolder();
    }
}
