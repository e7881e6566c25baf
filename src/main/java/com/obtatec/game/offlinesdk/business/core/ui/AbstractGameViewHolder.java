/*
 * View holder contract: bind views from a content view and an icon manager, and fill them for a
 * position.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.common.IconsManager;

public abstract class AbstractGameViewHolder {
    public abstract void setItemView(int position, Object bean);
    
    public abstract void initView(View contentView,IconsManager iconsManager);
}
