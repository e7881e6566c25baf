/*
 * Builds one row view per EventListData, choosing the view holder from the row's mType. EVENT rows
 * get a holder with a fixed-ratio image and a progress line. LOTTERY, COST_BILLBORAD and
 * DAILY_SIGN rows share a holder with only a name and an image. Holders are created inside
 * getView, so createHolder is not used to make them. Rendering the last row calls onFoot.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.EventItem;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData.LotteryItem;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.RatioImageView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.IconsManager;
import com.obtatec.gameservice.utils.Utils;

public class EventListAdapter extends GameBaseAdapter<EventListData> {

    public EventListAdapter(AbstractGameListView<EventListData> listView, IconsManager iconsManager) {
        super(listView, iconsManager, -1);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        EventListData data = getItem(position);
        if (data != null) {
            AbstractGameViewHolder holder;
            // For an mType outside the listed cases, no holder is built and the view passed in is
            // returned unchanged.
            switch (data.mType) {
                case EventListData.EVENT:
                    holder = new EventItemViewHolder();
                    // A new row is inflated on every call instead of reusing contentView, so each
                    // visible row gets a fresh holder bound to its current position.
                    contentView = Utils.getInflater().inflate(GameSdkR.layout.zzz_event_list_item, null);
                    holder.initView(contentView, mIconsManager);
                    holder.setItemView(position, data.mData);
                    break;
                case EventListData.LOTTERY:
                case EventListData.COST_BILLBORAD:
                case EventListData.DAILY_SIGN:
                    holder = new LotteryItemViewHolder();
                    contentView = Utils.getInflater().inflate(GameSdkR.layout.zzz_event_list_item, null);
                    holder.initView(contentView, mIconsManager);
                    holder.setItemView(position, data.mData);
                    break;
                default:;
            }
            // getCount() - 1 is the last adapter row. For example, with 10 rows, drawing position
            // 9 calls onFoot.
            if(position == getCount() - 1) {
                onFoot();
            }
        }
        return contentView;
    }

    @Override
    protected AbstractGameViewHolder createHolder() {
        return null;
    }
    
    private static class LotteryItemViewHolder extends AbstractGameViewHolder {

        private TextView mEventName;
        private ImageView mEventImage;
        private IconsManager mIconsManager;
        
        @Override
        public void initView(View contentView, IconsManager iconsManager) {
            mEventName = (TextView) contentView.findViewById(GameSdkR.id.zzz_event_name);
            mEventImage = (ImageView) contentView.findViewById(GameSdkR.id.zzz_event_image);
            this.mIconsManager = iconsManager;
        }

        @Override
        public void setItemView(int position, Object data) {
            // The cast holds because the parser builds LotteryItem data for all three lottery-like
            // types.
            setText(position, (LotteryItem) data);
            setImage(position, (LotteryItem) data);
        }
        
        private void setText(int position, LotteryItem data) {
            mEventName.setText(data.mName);
        }
        

        private void setImage(int position, LotteryItem data) {
            ImageView iconView = mEventImage;
            String iconUri = data.mImageUrl;
            // An invalid URL shows the default drawable at once. Otherwise the view is tagged with
            // its position and passed to the icon manager, with the same default as the fallback
            // resource.
            if(Utils.isUrlInvalid(iconUri)) {
                iconView.setImageResource(GameSdkR.drawable.zzz_event_item_default);
            } else {
                iconView.setTag(position);
                mIconsManager.setBitmap(position, iconUri, iconView, GameSdkR.drawable.zzz_event_item_default);
            }
        }
        
    }
    
    private static class EventItemViewHolder extends AbstractGameViewHolder {

        private static final float DEFAULT_RATIO = 2.5538461f;
        
        private TextView mEventName;
        private TextView mActiveProgress;
        private RatioImageView mEventImage;
        private IconsManager mIconsManager;

        @Override
        public void initView(View contentView, IconsManager iconsManager) {
            mEventName = (TextView) contentView.findViewById(GameSdkR.id.zzz_event_name);
            mEventImage = (RatioImageView) contentView.findViewById(GameSdkR.id.zzz_event_image);
            mEventImage.setDefaultRatio(DEFAULT_RATIO);
            mActiveProgress = (TextView) contentView.findViewById(GameSdkR.id.zzz_event_active_progress);
            this.mIconsManager = iconsManager;
        }

        @Override
        public void setItemView(int position, Object data) {
            setText(position, (EventItem) data);
            setImage(position, (EventItem) data);
        }
        
        private void setText(int position, EventItem data) {
            mEventName.setText(data.mName);
            mActiveProgress.setText(data.mActiveProgress);
            // optString gives an empty string for a missing key, so a row without activeProgress
            // hides this line instead of leaving a blank gap.
            mActiveProgress.setVisibility(data.mActiveProgress.isEmpty() ? View.GONE : View.VISIBLE);
        }
        

        private void setImage(int position, EventItem data) {
            ImageView iconView = mEventImage;
            String iconUri = data.mImageUrl;
            if(Utils.isUrlInvalid(iconUri)) {
                iconView.setImageResource(GameSdkR.drawable.zzz_event_item_default);
            } else {
                iconView.setTag(position);
                mIconsManager.setBitmap(position, iconUri, iconView, GameSdkR.drawable.zzz_event_item_default);
            }
        }
    };
    
}
