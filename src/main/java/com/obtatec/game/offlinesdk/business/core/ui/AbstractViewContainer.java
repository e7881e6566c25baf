/*
 * Builds the frame that hosts a pull view. Each add method inflates a fresh helper layout as the
 * root and inserts the given view at index 0, behind the layout's own children. Calling an add
 * method again replaces the root.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class AbstractViewContainer  {
    private FrameLayout mRootView = null;

    protected void addPullView(int resId) {
        View pullView = Utils.getInflater().inflate(resId, null);
        addPullView(pullView);
    }

    protected void addPullView(View view) {
        addViewToRootView(GameSdkR.layout.zzz_load_helper_view, view);
    }
    
    public void addPullViewByDialogTheme(View view) {
      addViewToRootView(GameSdkR.layout.zzz_dialog_theme_load_helper_view, view);
    }
    
    public void addPullView(View view, int resId){
        addViewToRootView(resId, view);
    }
    
    private void addViewToRootView(int resId, View view) {
        mRootView = (FrameLayout) Utils.getInflater().inflate(resId, null);
        mRootView.addView(view, 0);
    }

    public View getRootView() {
        return mRootView;
    }
    
    /**
     * An add method must be called first, since mRootView starts null, and the root layout must
     * contain the transparent view id.
     */
    public void showTransparentView() {
        mRootView.findViewById(GameSdkR.id.zzz_transparent_view).setVisibility(View.VISIBLE);
    }
    
}
