package com.obtatec.game.offlinesdk.business.help;

import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.business.message.MessageData;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

/**
 * The my-questions tab of the feedback screen: the questions the account asked, with their
 * replies, paged from the tab's url. An empty list shows the no-data view.
 */
public class MyFeedbackView extends NormalListGameView<MessageData> {

    public MyFeedbackView(Context context, String listUrl) {
        // Paging, loading and the no-data view come from NormalListGameView. This class picks the
        // layout and clears the cache on exit.
        super(context, listUrl, GameSdkR.layout.zzz_my_feedback_view);
    }

    @Override
    public void exit() {
        super.exit();
        // Cleared on exit, as the message lists are, so the next open shows the questions asked since.
        clearCacheData();
    }
}
