/*
 * Delivers icons to ImageViews of one Activity: onFinish accepts a bitmap only while the Activity
 * is running and the view's tag still matches the position, then sets it on the UI thread.
 */
package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 游戏图标逻辑管理，此版本支持一个Activity里面有多种图标显示，
 * 不支持Activity里同一个图标设置到多个view，
 */
public class GamesIconsManager extends IconsManager {
    private Activity mActivity;

    public GamesIconsManager() {
    }

    public GamesIconsManager(Activity activity) {
        mActivity = activity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
	public boolean onFinish(int position, View view, final Bitmap bitmap) {
		if (mActivity == null || mActivity.isFinishing() || view == null) {
			return false;
		}
		// A different tag means the view was reused for another position, so false reports the
		// bitmap unused.
		int index = (Integer) view.getTag();
		if (position != index) {
		    return false;
		}
		setImageBitmap(view, bitmap);
		return true;
	}

    protected void setImageBitmap(final View view, final Bitmap bitmap) {
        // Downloads finish on pool threads, so the view, which must be an ImageView, is updated on
        // the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ImageView) view).setImageBitmap(bitmap);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
