/*
 * Defers every notifyDataSetChanged call by posting the BaseAdapter notification to the
 * application's post queue instead of running it inside the caller.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

public abstract class CommonBaseAdapter extends BaseAdapter {

    @Override
    public void notifyDataSetChanged() {
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CommonBaseAdapter.super.notifyDataSetChanged();
            }
        });
    }
}
