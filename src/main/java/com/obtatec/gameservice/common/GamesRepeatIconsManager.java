package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

/**
 * 游戏图标逻辑管理，此版本支持一个Activity里面有多种图标显示，
 * 支持Activity里同一个图标出现在多个view中。
 */
public class GamesRepeatIconsManager extends GamesIconsManager {
    /**
     * Maps each list position to the url and view last requested for it, so one downloaded icon
     * can fill every position sharing its url.
     */
    private SparseArray<IconItemData> mDataArray = new SparseArray<IconItemData>();

    public GamesRepeatIconsManager(Activity activity) {
        super(activity);
    }

    @Override
    public synchronized Bitmap getBitmap(int position, String url, View view) {
    	// Guarded on the map itself because setWaitingBitmap reads it from download threads.
    	synchronized (mDataArray) {
			mDataArray.put(position, new IconItemData(url, view));
		}
        return super.getBitmap(position, url, view);
    }

    @Override
    protected boolean onHandleFinish(int position, View view, Bitmap bitmap,
    		String url) {
        // Other positions waiting on the same url are served first; the result reports whether
        // this position's own view took the bitmap or other positions share it.
        boolean shared = setWaitingBitmap(position, bitmap, url);
        return onFinish(position, view, bitmap) || shared;
    }

    /** Returns whether another position waits on the same url. */
    private boolean setWaitingBitmap(int curPosition, Bitmap bitmap, String iconUrl) {
		boolean shared = false;
		synchronized (mDataArray) {
			int size = mDataArray.size();
			for (int i = 0; i < size; i++) {
				IconItemData item = mDataArray.valueAt(i);
				int position = mDataArray.keyAt(i);
				// The current position is skipped because onHandleFinish delivers it right after.
				if (iconUrl.equals(item.mIconUrl) && position != curPosition) {
					onFinish(position, item.mView, bitmap);
					shared = true;
				}
			}
		}
		return shared;
	}

	private static class IconItemData {
        public String mIconUrl;
        public View mView;

        public IconItemData(String url, View view) {
            this.mIconUrl = url;
            this.mView = view;
        }
    }

}
