/*
 * Shows the personal-center dialog with the user's icon and name plus welfare, event and
 * customer-service entries. onCreate inflates the layout, fills the views from AccountManager,
 * then builds a listener and registers it for events 1 and 7. onDestroy removes that listener.
 * Each callback is posted through GameSdkApplication before it updates views. The bitmap cached in
 * mUserIcon is recycled when it is replaced and when the activity is destroyed.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.statis.StatisHelper;

public class PersonalCenterActivity extends DialogThemeBaseActivity {
    private ImageView mUserIconView;
    private TextView mNameView;
    /**
     * Holds only the icon fetched by getUserIcon. The icons set in initView and for event 7 are
     * never stored here, so they are not recycled by this class.
     */
    private Bitmap mUserIcon;
    private GameListener mGameListener;
    /**
     * The icon and the name both open the mine screen. The welfare and event entries pass the same
     * label string that this class's statistic calls use as their category.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == GameSdkR.id.zzz_user_icon || viewId == GameSdkR.id.zzz_user_name) {
                Utils.gotoMineActivity(PersonalCenterActivity.this, v);
            } else if (viewId == GameSdkR.id.zzz_personal_center_welfare) {
                Utils.gotoGameGiftActivity("个人中心");
            } else if (viewId == GameSdkR.id.zzz_personal_center_event) {
                Utils.gotoEventListActivity("个人中心");
            } else if (viewId == GameSdkR.id.zzz_personal_center_customer_service) {
                Utils.gotoServiceActivity(PersonalCenterActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_personal_center_activity);
        StatisHelper.get().send("个人中心", "显示个人中心");
        initTitle(Utils.getString(GameSdkR.string.zzz_personal_center));
        hideBackView();
        initView();
        // initGameListener must run before addGameListener, otherwise a null listener would be
        // registered.
        initGameListener();
        addGameListener();
    }

    // 1: user info loaded, 7: head icon loaded
    protected void addGameListener() {
        // Only keys 1 and 7 are subscribed, and any other key reaching onEvent falls through the
        // switch with no effect.
        GameListenerManager.addListener(mGameListener, new int[]{1, 7});
    }

    private void initView() {
        mUserIconView = (ImageView) findViewById(GameSdkR.id.zzz_user_icon);
        mUserIconView.setImageBitmap(AccountManager.getUserIcon());
        mNameView = (TextView) findViewById(GameSdkR.id.zzz_user_name);
        String account = AccountManager.getAccountName();
        String displayName;
        // The account name is shown only when it is non-empty and the float window service reports
        // a game-hall login. For example, a stored name without a hall login still shows the
        // go-to-login prompt.
        if (!TextUtils.isEmpty(account) && FloatWindowService.isLogonGameHall()) {
            displayName = account;
        } else {
            displayName = getString(GameSdkR.string.zzz_offline_goto_login);
        }
        mNameView.setText(displayName);
        View welfareView = findViewById(GameSdkR.id.zzz_personal_center_welfare);
        View eventView = findViewById(GameSdkR.id.zzz_personal_center_event);
        View customerServiceView = findViewById(GameSdkR.id.zzz_personal_center_customer_service);
        mUserIconView.setOnClickListener(mOnClickListener);
        mNameView.setOnClickListener(mOnClickListener);
        welfareView.setOnClickListener(mOnClickListener);
        eventView.setOnClickListener(mOnClickListener);
        customerServiceView.setOnClickListener(mOnClickListener);

    }

    private void initGameListener() {
        mGameListener = new GameListener() {
            @Override
            public void onEvent(final int key, final Object... params) {
                // key and params are final so the runnable can capture them, and all view changes
                // happen inside the posted runnable.
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        switch (key) {
                            case 1:
                                updateUserName();
                                updateUserIcon();
                                break;
                            case 7:
                                // Key 7 sets the icon straight from AccountManager and bypasses
                                // getUserIcon, so this bitmap is neither cached nor recycled
                                // later.
                                mUserIconView.setImageBitmap(AccountManager.getUserIcon());
                                break;
                        }
                    }
                });
            }
        };
    }

    private void updateUserName() {
        String name = AccountManager.getAccountName();
        mNameView.setText(name);
        // The name is made clickable again whenever user info is reloaded for event 1.
        mNameView.setClickable(true);
    }

    private void updateUserIcon() {
        mUserIconView.setImageBitmap(getUserIcon());
        mUserIconView.setClickable(true);
    }

    private Bitmap getUserIcon() {
        // The previous cached bitmap is recycled before the new one is fetched. On the first call,
        // mUserIcon is still null.
        com.obtatec.gameservice.utils.Utils.recycleBitmap(mUserIcon);
        mUserIcon = AccountManager.getUserIcon();

        return mUserIcon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered first so that later events are not delivered to this
        // destroyed activity. The cached icon is recycled afterwards.
        GameListenerManager.removeListener(mGameListener);
        com.obtatec.gameservice.utils.Utils.recycleBitmap(mUserIcon);
        // The hidden-float-view flag is cleared only when FloatWindowsManager reports that no
        // shake view is showing.
        if (!FloatWindowsManager.getInstance().hasShowShackView()) {
            FloatWindowService.sHidFloatView = false;
        }
    }

}
