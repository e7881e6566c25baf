/*
 * Generic list adapter whose items live in one ArrayList guarded by locking on that list.
 * Subclasses provide a view holder through createHolder, and getView binds each position through
 * it. getView also calls onFoot when the last row is bound, which forwards to the optional
 * AbstractGameListView. notifyDataSetChanged is deferred to the application's post queue, while
 * baseNotifyDataSetChanged notifies immediately.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.common.IconsManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

public abstract class GameBaseAdapter<T> extends BaseAdapter {
    protected AbstractGameListView<T> mGameListView;
    protected IconsManager mIconsManager;
    /**
     * Every read and write of this list is wrapped in synchronized on the list itself.
     */
    private ArrayList<T> mDataList = new ArrayList<T>();
    protected int mItemLayoutId;

    public GameBaseAdapter(AbstractGameListView<T> gameListview, IconsManager iconsManager, int itemLayoutId) {
        mGameListView = gameListview;
        mIconsManager = iconsManager;
        mItemLayoutId = itemLayoutId;
    }

    public GameBaseAdapter(AbstractGameListView<T> gameListview, int itemLayoutId) {
        this(gameListview, null, itemLayoutId);
    }

    public GameBaseAdapter(IconsManager iconsManager, int itemLayoutId) {
        this(null, iconsManager, itemLayoutId);
    }

    public GameBaseAdapter(int itemLayoutId) {
        this(null, null, itemLayoutId);
    }

    public void clearData() {
        synchronized (mDataList) {
            mDataList.clear();
        }
    }

    public void setAllData(ArrayList<T> data) {
        synchronized (mDataList) {
            mDataList.clear();
            // Clear and addAll run under one lock, so a reader never sees a half-replaced list.
            mDataList.addAll(data);
        }
    }

    public void addData(ArrayList<T> data) {
        synchronized (mDataList) {
            mDataList.addAll(data);
        }
    }

    @Override
    public int getCount() {
        synchronized (mDataList) {
            return mDataList.size();
        }
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        if (position >= getCount()) {
            return null;
        }
        synchronized (mDataList) {
            return mDataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getDataList() {
        synchronized (mDataList) {
            // Returns the backing list itself, so changes made through it show up in the adapter.
            return mDataList;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractGameViewHolder holder;
        if (convertView == null) {
            holder = createHolder();
            // The row is inflated without a parent, and the holder is stored as the tag for reuse
            // when the view is recycled.
            convertView = Utils.getInflater().inflate(mItemLayoutId, null);
            holder.initView(convertView, mIconsManager);
            convertView.setTag(holder);
        } else {
            holder = (AbstractGameViewHolder) convertView.getTag();
        }
        holder.setItemView(position, getItem(position));

        int loadDataTriggerIndex = getCount() - 1;
        // With 20 items, binding position 19 calls onFoot. It fires again each time that last row
        // is rebound.
        if (position == loadDataTriggerIndex) {
            onFoot();
        }

        return convertView;
    }

    protected abstract AbstractGameViewHolder createHolder();

    protected void onFoot() {
        if (mGameListView != null) {
            mGameListView.onFoot();
        }
    }

    public void baseNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GameBaseAdapter.super.notifyDataSetChanged();
            }
        });
    }
}
