/*
 * Lifecycle contract for a tab's content: root view, load, recycle and exit.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.view.View;

public interface ITabViewContainer {

    void initLoad();

    void recycle();

    void exit();

    View getRootView();

}
