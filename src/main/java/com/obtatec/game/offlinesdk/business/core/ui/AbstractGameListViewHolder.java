/*
 * Gives list view holders empty defaults for both abstract holder methods, plus an initView that
 * also takes a click listener, so subclasses override only what they use.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.common.IconsManager;

public abstract class AbstractGameListViewHolder extends AbstractGameViewHolder{
    
    @Override
    public void initView(View convertView, IconsManager iconsManager) {
    }
    
    public void initView(View convertView,IconsManager iconsManager,View.OnClickListener clickListener) {
    };
    
    @Override
    public void setItemView(int position, Object info) {
    }
}
