/*
 * Shows a dialog-themed user-center screen with entries for messages, prizes and switching
 * account. onCreate inflates the layout, fills and wires the entries, then logs a visit statistic.
 * One shared click listener sends each entry's view id to a handler, which logs a click statistic
 * under the same category before navigating or switching the sub-account.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.Utils;

public class MineActivity extends DialogThemeBaseActivity {
    /**
     * All three entries share this listener, and any view id that matches none of the branches is
     * ignored.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == GameSdkR.id.zzz_my_message) {
                gotoMyMessage();
            } else if (viewId == GameSdkR.id.zzz_my_prize) {
                gotoMyPrize();
            } else if (viewId == GameSdkR.id.zzz_switch_account) {
                gotoSwitchAccount();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_mine_activity);
        // This must come after setContentView, because initView looks views up in the inflated
        // layout and findViewById would return null before it.
        initView();
        // The visit statistic is sent only after the views are set up, once for each creation of
        // the activity.
        sendStatis();
    }

    private void sendStatis() {
        StatisHelper.get().send("个人中心", "访问单机个人中心");
    }

    private void initView() {
        initTitle(Utils.getString(GameSdkR.string.zzz_mine));
        initPropertyItems();
        // The switch-account row only gets a click listener, while its icon and label come from
        // the layout itself, unlike the two rows filled by initPropertyItems.
        findViewById(GameSdkR.id.zzz_switch_account).setOnClickListener(mOnclickListener);

    }

    private void initPropertyItems() {
        initPropertyItem(GameSdkR.id.zzz_my_message, GameSdkR.drawable.zzz_my_message,
                GameSdkR.string.zzz_single_my_message);
        initPropertyItem(GameSdkR.id.zzz_my_prize, GameSdkR.drawable.zzz_my_prize, GameSdkR.string.zzz_single_my_prize);
    }

    /**
     * Each row must contain child views with the shared icon and property ids, or the casts and
     * setters below fail. The icon and label come from the drawable and string resource ids passed
     * in.
     */
    private void initPropertyItem(int itemId, int iconId, int propertyId) {
        View itemView = findViewById(itemId);
        ImageView iconView = (ImageView) itemView.findViewById(GameSdkR.id.zzz_item_icon);
        iconView.setImageResource(iconId);
        TextView name = (TextView) itemView.findViewById(GameSdkR.id.zzz_item_property);
        // propertyId is a string resource id, so the resource overload of setText shows the text
        // rather than the number.
        name.setText(propertyId);
        itemView.setOnClickListener(mOnclickListener);
    }

    private void gotoMyMessage() {
        StatisHelper.get().send("个人中心", "点击我的消息");
        GameActivityUtils.goToMyMessage(this);
    }

    private void gotoMyPrize() {
        StatisHelper.get().send("个人中心", "点击我的奖品");
        GameActivityUtils.gotoMyPrize(this);
    }


    private void gotoSwitchAccount() {
        StatisHelper.get().send("个人中心", "点击切换帐号");
        GNAccountManager.switchSubAccount(this);
    }

}
