/*
 * Message page that loads a list URL through its parent class, hands the JSON response to the
 * inner message list, and shows an empty-message label when the adapter holds no items. An expired
 * login triggers automatic re-login instead of parsing.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class MessageView extends NormalListGameView<MessageData> {
    private static final String TAG = "MessageView";

    private TextView mMessageEmpty;

    public MessageView(Context context, String listUrl) {
        super(context, listUrl, GameSdkR.layout.zzz_message_view);
    }

    @Override
    protected void addPullViewToContainer() {
        mContainer.addPullViewByDialogTheme(mPullView);
    }

    @Override
    protected boolean parseJsonData(String jsonData) {
        // An expired login starts auto-login, shows a limited toast and returns true without
        // parsing. Only an exception from startWork makes this return false.
        boolean result = true;
        if (AccountManager.isLoginExpired(jsonData)) {
            AccountManager.autoLogin();
            ToastUtils.showLimited(GameSdkR.string.zzz_login_expired);
            return result;
        }
        try {
            mListView.startWork(mActivity, mListUrl, jsonData);
        } catch (Exception e) {
            LogUtils.logd(TAG, jsonData + e);
            result = false;
        }
        return result;
    }

    @Override
    protected void parseSuccess() {
        // Posted to the view's queue, so the empty label is updated later on the UI thread from
        // the adapter count at that moment.
        post(new Runnable() {
            @Override
            public void run() {
                Utils.setViewVisible(mMessageEmpty, getMessageCount() <= 0);
            }
        });
        super.parseSuccess();
    }

    private int getMessageCount() {
        return getAdapterCount();
    }

    @Override
    public boolean isReadyForPullStart() {
        // With no messages, pull-to-refresh may start regardless of the parent's check.
        if (getMessageCount() == 0) {
            return true;
        } else {
            return super.isReadyForPullStart();
        }
    }

    @Override
    public void exit() {
        // The cached list data is cleared after the parent's exit work.
        super.exit();
        clearCacheData();
    }

    @Override
    protected void prepareView(View contentView) {
        super.prepareView(contentView);
        mMessageEmpty = (TextView) contentView.findViewById(GameSdkR.id.zzz_message_empty);
    }

}
