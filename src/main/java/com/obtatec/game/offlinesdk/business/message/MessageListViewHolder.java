/*
 * initView caches the title, content and time text views of one message row, and setItemView fills
 * them from a MessageData.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.IconsManager;

public class MessageListViewHolder extends AbstractGameViewHolder {
    private TextView mTitle;
    private TextView mContent;
    private TextView mTime;

    @Override
    public void initView(View convertView, IconsManager iconsManager) {
        mTitle = (TextView) convertView.findViewById(GameSdkR.id.zzz_message_title);
        mContent = (TextView) convertView.findViewById(GameSdkR.id.zzz_message_content);
        mTime = (TextView) convertView.findViewById(GameSdkR.id.zzz_message_time);
    }

    @Override
    public void setItemView(int position, Object data) {
        // The data must be a MessageData or the cast throws. The time shown is the preformatted
        // mDisplayTime string, not the raw timestamp.
        MessageData item = (MessageData) data;
        mTitle.setText(item.mTitle);
        mContent.setText(item.mContent);
        mTime.setText(item.mDisplayTime);
    }
}
