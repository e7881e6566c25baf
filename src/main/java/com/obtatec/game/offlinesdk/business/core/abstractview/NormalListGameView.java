/*
 * Hosts an AbstractGameListView looked up by id in the page's content view. It adds a blank,
 * non-selectable header to the list and passes the first page's JSON to it through startWork. exit
 * and recycle are forwarded to the list, and the pull-to-refresh check asks whether the list is at
 * its top.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class NormalListGameView<T> extends AbstractGameView {

    protected AbstractGameListView<T> mListView;
    protected String mListUrl;

    public NormalListGameView(Context context, String title, int subPageId) {
        super(context, title, subPageId);
        // The title string is kept as mListUrl.
        this.mListUrl = title;
    }

    public NormalListGameView(Context context, String title, int subPageId,TitleListener titleListener) {
        super(context, title, subPageId, titleListener);
        this.mListUrl = title;
    }

    @Override
    protected void prepareView(View contentView) {
        // The layout must contain an AbstractGameListView with this id, or the cast fails.
        mListView = (AbstractGameListView<T>) contentView.findViewById(GameSdkR.id.zzz_listview);
        addHeaderView();
    }

    @Override
    protected boolean parseJsonData(String data) {
        // Uses the overload without params, so later pages are requested with an empty map.
        // EventView overrides this to add its own params.
        return mListView.startWork(mActivity, getKeyUrl(), data);
    }
    
    @Override
    public boolean isReadyForPullStart() {
        return Utils.isListReadyForPullStart(mListView, 0);
    }

    protected void addHeaderView() {
        View headerView = Utils.getInflater().inflate(GameSdkR.layout.zzz_game_listview_blank_header, null);
        // The header takes the first list position ahead of the adapter's rows. Passing false
        // makes it non-selectable, so taps on it do nothing.
        mListView.addHeaderView(headerView, null, false);
    }

    protected int getAdapterCount() {
        // Counts only adapter rows; the blank header added above is not included.
        return mListView.mAdapter.getCount();
    }
    
    @Override
    public void exit() {
        mListView.exit();
    }

    @Override
    public void recycle() {
        mListView.recycle();
    }
    
}
