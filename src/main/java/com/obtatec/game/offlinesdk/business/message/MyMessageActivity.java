/*
 * Dialog-themed screen that hosts a tabbed pager of messages loaded from a tab URL and reloads it
 * when the logged-in account changes. It stores the account UUID at creation and compares it on
 * restart, and it also reloads after a login succeeds.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.Utils;

public class MyMessageActivity extends DialogThemeBaseActivity {

    private static final String MESSAGE_TAB_URL = "http://msg.example/api/msg/getMsgTab?";

    private ViewPagerView mMessagePageView;
    private String mUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_my_message);
        initTitle(Utils.getString(GameSdkR.string.zzz_my_message));

        LinearLayout contentView = (LinearLayout) findViewById(GameSdkR.id.zzz_message_content);
        mMessagePageView = new ViewPagerView(this, MESSAGE_TAB_URL);
        // Both -1 values are MATCH_PARENT for width and height, so the pager fills the container.
        contentView.addView(mMessagePageView.getRootView(), new LinearLayout.LayoutParams(-1, -1));
        mMessagePageView.initLoad();
        mUuid = AccountManager.getUUID();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String curUuid = AccountManager.getUUID();
        // If the UUID has changed on return, the pages reload so the previous account's messages
        // are not kept.
        if (!mUuid.equals(curUuid)) {
            mUuid = curUuid;
            reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMessagePageView.exit();
    }

    @Override
    public void onLoginSuccess() {
        // The reload touches views, so it runs on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                reloadData();
            }
        });
    }

    private void reloadData() {
        // Exit, cache clear and startLoad run in that order, so the new load starts from an empty
        // state.
        mMessagePageView.exit();
        mMessagePageView.clearCacheData();
        mMessagePageView.startLoad();
    }
}
