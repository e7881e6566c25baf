/*
 * Caches icon bitmaps per list position and loads missing ones in the background. getBitmap
 * returns the cached bitmap or queues an IconDownloader on ThreadPoolUtil, and mDownloadUrls keeps
 * one pending task per URL. The downloader takes a bitmap from BitmapManager's cache or the
 * network, scales it to the view and passes it to onHandleFinish, whose subclass onFinish reports
 * whether it was used. Both collections are guarded by the mIconsArray lock, and recycle frees
 * everything.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

/**
 * 图标及其路径管理
 */
public abstract class IconsManager {
    /**
     * putToIconsMap evicts entries until the cache is below this size before inserting, so the
     * cache holds at most this many bitmaps.
     */
    private static final int MAX_CACHE_SIZE = 32;

    private SparseArray<Bitmap> mIconsArray = new SparseArray<Bitmap>();
    /**
     * URLs with a queued or running download; while a URL is listed, other positions asking for it
     * start no task.
     */
    private ArrayList<String> mDownloadUrls = new ArrayList<String>();

    public IconsManager() {
    }

    /**
     * A null view returns the bitmap as is; otherwise the view's current width and height are the
     * target size.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, View view) {
        Bitmap retBitmap = bitmap;
        if (view != null) {
            int desWidth = view.getWidth();
            int desHeight = view.getHeight();
            retBitmap = BitmapManager.extractThumbnailIfNeed(bitmap, desWidth, desHeight);
        }
        return retBitmap;
    }

    public abstract boolean onFinish(int position, View view, final Bitmap bitmap);

    /**
     * 图标获取成功后的处理，返回true表示该图标已被使用，需加入缓存
     */
    protected boolean onHandleFinish(int position, View view,
                                     final Bitmap bitmap, String iconUrl) {
        return onFinish(position, view, bitmap);
    }

    public Bitmap getBitmap(int position, String url) {
        return getBitmap(position, url, null);
    }

    public Bitmap getBitmap(int position, String url, View view) {
        if (view != null) {
            // The tag lets onFinish check later that the view still shows this position.
            view.setTag(position);
        }

        synchronized (mIconsArray) {
            Bitmap bitmap = mIconsArray.get(position);
            // A miss starts a download only for a non-empty URL, with storage mounted, and not
            // already pending; the caller gets null either way.
            if (bitmap == null && !TextUtils.isEmpty(url) && StorageUtils.isSDCardMounted()) {
                if (!mDownloadUrls.contains(url)) {
                    mDownloadUrls.add(url);
                    ThreadPoolUtil.post(new IconDownloader(position, url, view));
                }
            }
            return bitmap;
        }
    }

    public void setBitmap(int position, String url, ImageView view, int defBitmapId) {
        Bitmap bitmap = getBitmap(position, url, view);
        // view must not be null; the default image stays until a download reaches onFinish.
        if (bitmap == null || bitmap.isRecycled()) {
            // download
            view.setImageResource(defBitmapId);
        } else {
            // get from cache
            view.setImageBitmap(bitmap);
        }
    }

    public void exit() {
        recycle();
    }

    public void recycle() {
        synchronized (mIconsArray) {
            int size = mIconsArray.size();
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = mIconsArray.valueAt(i);
                Utils.recycleBitmap(bitmap);
            }
            mIconsArray.clear();
            mDownloadUrls.clear();
        }
    }

    private class IconDownloader implements Runnable {
        private int mPosition;
        private String mUrl;
        private View mView;

        public IconDownloader(int position, String url, View view) {
            mPosition = position;
            mUrl = url;
            mView = view;
        }

        @Override
        public void run() {
            Bitmap bitmap;
            // Re-checks the cache under the lock, since the position may have been filled after
            // this task was queued.
            synchronized (mIconsArray) {
                bitmap = mIconsArray.get(mPosition);
                if (bitmap != null) {
                    onHandleFinish(mPosition, mView, bitmap, mUrl);
                    mDownloadUrls.remove(mUrl);
                    return;
                }
            }

            // Returns only a BitmapManager cache hit; on a miss it posts a network task and
            // returns null, which ends this run.
            bitmap = getBitmapByUrl(mPosition, mUrl, mView);
            if (bitmap != null) {
                Bitmap retBitmap = resizeBitmap(bitmap, mView);
                // A cache hit is stored before onFinish runs, whether or not the bitmap gets used.
                putToIconsMap(mPosition, retBitmap, mUrl);
                onHandleFinish(mPosition, mView, retBitmap, mUrl);
            }
        }

        private Bitmap getBitmapByUrl(int position, String url, View view) {
            Bitmap bitmap = null;
            if (TextUtils.isEmpty(url)) {
                return bitmap;
            }
            bitmap = BitmapManager.getFromCache(url);
            if (bitmap == null) {
                getBitmapFromNet(position, url, view);
            }
            return bitmap;
        }

        private void getBitmapFromNet(final int position, final String url,
                                      final View view) {
            ThreadPoolUtil.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getFinalBitmap(url, view);
                    if (bitmap != null) {
                        // onHandleFinish decides what happens to the bitmap: true keeps it in the
                        // cache, false recycles it.
                        boolean isUseful = onHandleFinish(position, view, bitmap, mUrl);
                        handleNetBitmap(isUseful, position, bitmap, url);
                    }
					// Runs even when the download failed, so a later getBitmap can retry the URL.
					synchronized (mIconsArray) {
						mDownloadUrls.remove(url);
					}
                }

            });
        }

        private Bitmap getFinalBitmap(String url, View view) {
            Bitmap bitmap = BitmapManager.getFromNet(url);
            if (bitmap == null) {
                return null;
            } else {
                return resizeBitmap(bitmap, view);
            }
        }

        private void handleNetBitmap(boolean isUseful, int position,
                                     Bitmap bitmap, String url) {
            if (isUseful) {
                putToIconsMap(position, bitmap, url);
            } else {
                Utils.recycleBitmap(bitmap);
            }

        }
    }

    /**
     * Recycles any bitmap already at this position, then evicts the key farthest from it; ties
     * keep the first key found. Example: cached keys 0 to 31 and position 40 give distances 40
     * down to 9, so key 0 is recycled and removed, leaving 31 entries before 40 is put.
     */
    public void putToIconsMap(int position, Bitmap bitmap, String iconUrl) {
        int abnormalPosition = position;
        synchronized (mIconsArray) {
            Bitmap oldBitmap = mIconsArray.get(position);
            Utils.recycleBitmap(oldBitmap);
            mIconsArray.remove(position);

            while (mIconsArray.size() >= MAX_CACHE_SIZE) {
                int size = mIconsArray.size();
                for (int i = 0; i < size; i++) {
                    int curPosition = mIconsArray.keyAt(i);
                    if (Math.abs(abnormalPosition - position) < Math.abs(curPosition - position)) {
                        abnormalPosition = curPosition;
                    }
                }
                Bitmap abnormalBitmap = mIconsArray.get(abnormalPosition);
                Utils.recycleBitmap(abnormalBitmap);
                mIconsArray.remove(abnormalPosition);
            }

            mIconsArray.put(position, bitmap);
            mDownloadUrls.remove(iconUrl);
        }
    }
}
