/*
 * Loads images by URL through a file cache keyed on the URL's hash code, downloading on a pool
 * thread when the cache misses, and offers helpers that crop, scale and round bitmaps. getBitmap
 * tries getFromCache first; on its first call with a known image folder, getFromCache prunes that
 * folder if it has grown past its limit. On a miss it falls back to getFromNetAsync, which runs
 * downloadImage and decodes the written file. A URL ending in the internal-stored suffix is cached
 * under the app's private files directory, and any other URL goes to the external folder in
 * sImageRoot, which onMediaChange refreshes. Decoding turns an OutOfMemoryError into a null
 * result.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.FileUtil;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

public class BitmapManager {

    private static final String TAG = "BitmapManager";
    private static final String IMAGE_FOLDER = "/image";
    private static final String INTERNAL_STORED_KEY = ":internalStored";
    private static final String NO_MEDIA_FILE = ".nomedia";
    private static final int ROUND_RECT_PADDING_DIVIDER = 20; // 圆形区域的Rect相对原图Rect的内边距比例
    private static final int HEAP_SCALE = 30;
    private static final int BYTE_PER_PIXEL = 4;
    private static final int MAX_DIFFER_PX = 100; // 图片与目标尺寸相差大小的阈值。

    /**
     * 100 MiB, that is 104,857,600 bytes; once the external folder's files add up to at least
     * this, checkCacheSize deletes the older half.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 100;
    private static final int TIME_OUT = 8000;

    public static final Paint HIGH_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    private static final float XXH_DENSITY = 3.0f;

    /**
     * Resolved at class load and null when StorageUtils reports no home directory; then external
     * URLs get no cache file and size pruning is skipped.
     */
    private static File sImageRoot = getSDCardImageDir();

    /**
     * Becomes true only when checkCacheSize runs with a non-null root, so the folder is scanned at
     * most once per process after that.
     */
    private static boolean sHaveChecked = false;
    // 构造一个时间的比较器
    private static Comparator<File> sTimeComparator = new Comparator<File>() {
        // Orders files oldest-modified first, so after sorting clearCache deletes the least
        // recently touched ones; getFromCache refreshes lastModified on each hit, which makes this
        // a least-recently-used order. Comparing the longs directly keeps the sign right where
        // subtracting them and narrowing to int could overflow.
        public int compare(final File a, final File b) {
            long aSinceLast = a.lastModified();
            long bSinceLast = b.lastModified();
            return aSinceLast == bSinceLast ? 0 : aSinceLast > bSinceLast ? 1 : -1;
        }
    };

    /**
     * Called on the caller's thread for cache hits but on a pool thread after a download; it is
     * not called when the download or decode fails.
     */
    public interface BitmapLoadedListener {
        void onGetBitmap(Bitmap bitmap);
    }

    // 外存挂载变化时重新获取图片目录。
    public static void onMediaChange() {
        sImageRoot = getSDCardImageDir();
    }

    public static void getBitmap(BitmapLoadedListener listener, String url) {
        // A cache hit still reads and decodes the file on the calling thread.
        Bitmap bitmap = getFromCache(url);
        if (bitmap != null) {
            listener.onGetBitmap(bitmap);
        } else {
            getFromNetAsync(listener, url);
        }
    }

    public static void getFromNetAsync(final BitmapLoadedListener listener, final String url) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = getFromNet(url);
                // A failed download or decode ends here with no callback.
                if (bm != null) {
                    listener.onGetBitmap(bm);
                }
            }
        });
    }

    public static Bitmap getFromCache(String url) {
        Bitmap bm = null;
        if (!sHaveChecked) {
            checkCacheSize();
        }
        File file = getCacheFile(url);
        if (file != null && file.exists()) { // 读取缓存需要注意空文件的问题。
            // A zero-length file is deleted and treated as a miss, so the next downloadImage
            // fetches it again.
            if (file.length() <= 0) {
                FileUtil.delete(file);
            } else {
                // Touching the modification time marks the file as recently used so clearCache
                // keeps it longer.
                FileUtil.setLastModified(file, System.currentTimeMillis());
                bm = decodeFile(file.toString());
            }
        }
        return bm;
    }

    public static Bitmap getFromNet(String url) {
        // downloadImage returns an existing cache file without any network access, so cache hits
        // are decoded here too.
        File file = downloadImage(url);
        if (file != null) {
            return decodeFile(file.toString());
        } else {
            return null;
        }
    }

    /**
     * url is the url of the image.
     * 根据url获取返回文件，这个文件没有必然在缓存里面，所以需要去请求拿到并且缓存，本地没有就从网络上获取。
     * 本函数是阻塞式的，所以不能放在UI线程里面调用。
     * */
    public static File downloadImage(String url) {
        File file = null;
        // Returns null whenever external storage isn't mounted, even for internal-stored URLs.
        if (!StorageUtils.isSDCardMounted()) {
            return null;
        }
        if (url == null) {
            return null;
        }
        file = getCacheFile(url);
        if (file == null) {
            return null;
        }
        // An existing file is returned as it is, including a zero-length one.
        if (!file.exists()) {
            checkCacheDirectory(url);
            if (!Utils.hasNetwork()) {
                return null;
            }
            // The thread id keeps concurrent downloads of one URL in separate temp files; for
            // example, 12345.jpg fetched on thread 7 is written to 12345.jpg.7.gntmp.
            File tmpFile = new File(file.getPath() + "." + Thread.currentThread().getId() + ".gntmp");
            if (tmpFile.exists()) {
                FileUtil.delete(tmpFile);
            }
            HttpURLConnection conn = null;
            BufferedInputStream bufferedInputStream = null;
            FileOutputStream fos = null;
            try {
                // Strips the internal-stored suffix so the request goes to the real address.
                String newUrl = getOriginalUrl(url);
                URL imageUrl = new URL(newUrl);
                
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                conn.setConnectTimeout(TIME_OUT);
                // gzip is requested, but the stream is unwrapped only when the response reports
                // that encoding.
                if ("gzip".equals(conn.getContentEncoding())) {
                    bufferedInputStream = new BufferedInputStream(new GZIPInputStream(conn
                            .getInputStream()));
                } else {
                    bufferedInputStream = new BufferedInputStream(conn.getInputStream());
                }
                // 先下载到文件+gntmp,下载完后改为正常文件名称
                fos = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[8192];
                int len = -1;
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // The rename happens only after the whole body is written and flushed, so this
                // path never leaves a partly written image under the cache name.
                FileUtil.renameTo(tmpFile, file);
            } catch (Exception e) {
                LogUtils.loge(TAG, "download image error", e);
                // Any failure gives null; a leftover temp file is deleted by the next attempt from
                // a thread with the same id.
                file = null;
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return file;
    }

    /**
     * 根据url获取一个缓存文件，如果当前没有sd卡，就会返回空值，如果url没有被sd卡存储，就返回内存存储目录
     */
    public static File getCacheFile(String url) {
        File file = null;
        if (url == null) {
            return file;
        }
        // The name is the URL's String hash, so a URL hashing to -1234 maps to root/-1234.jpg;
        // adding the internal suffix changes the hash, so internal and external copies of one
        // address get different names.
        int hashCode = url.hashCode();
        String root = getRootPath(url);
        if (root == null) {
            return file;
        }
        String filePath = root + "/" + hashCode + ".jpg";
        file = new File(filePath);
        return file;
    }

    /**
     * 如果要内部存储，必须通过这个，并且所有和 getImage 等等方法都必须按照此方法解析之后的url作为输入。
     * 只有 url 需要获取内部 存储的 情况才需要调用此函数。
     * */
    public static String getInternalStoredUrl(String url) {
        // For a URL u this returns u followed by ":internalStored", which routes its cache file to
        // private storage.
        return url + INTERNAL_STORED_KEY;
    }

    private static String getOriginalUrl(String url) {
        // replaceAll takes a regular expression, but the key holds no special characters, so every
        // literal occurrence is removed.
        return url.replaceAll(INTERNAL_STORED_KEY, "");
    }


    // 获取SDcard上存储位置
    public static File getSDCardImageDir() {
        String rootPath = StorageUtils.getHomeDirAbsolute();
        if (rootPath == null) {
            return null;
        }
        File file = new File(rootPath + IMAGE_FOLDER);
        if (!file.exists()) {
            FileUtil.mkdirs(file);
        }
        return file;
    }

    // 获取内置存储位置
    private static String getInternalImagePath() {
        String rootPath = null;
        try {
            // Any failure reaching the application context leaves null, which makes getCacheFile
            // return null for internal URLs.
            rootPath = CommonApplication.getInstance()
                    .getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IMAGE_FOLDER;
        } catch (Exception e) {
        }
        return rootPath;
    }


    // 根据url选择 存储根目录
    private static String getRootPath(String url) {
        String rootPath = null;
        if (isSDCardStoredUrl(url)) {
            if (sImageRoot != null) {
                // Recreates the folder if it was removed after sImageRoot was resolved.
                if (!sImageRoot.exists()) {
                    FileUtil.mkdirs(sImageRoot);
                }
                rootPath = sImageRoot.toString();
            }
        } else {
            rootPath = getInternalImagePath();
        }
        return rootPath;
    }

    // 根据url返回是sd卡存储的 还是内存存储的
    private static boolean isSDCardStoredUrl(String url) {
        return !url.endsWith(INTERNAL_STORED_KEY);
    }

    // 确保url对应的缓存目录存在，sd卡存储的目录下再创建 .nomedia 文件
    private static void checkCacheDirectory(String url) {
        try {
            String rootPath  = getRootPath(url);
            if (rootPath == null) {
                return;
            }
            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                FileUtil.mkdirs(rootFile);
            }
            // .nomedia is created only in the external folder, the Android marker that keeps media
            // scanners from indexing cached images.
            if (isSDCardStoredUrl(url)) {
                File nomedia = new File(rootFile.toString() + "/" + NO_MEDIA_FILE);
                if (!nomedia.exists()) {
                    FileUtil.createNewFile(nomedia);
                }
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getLocalizedMessage(), e);
        }
    }


    private static void checkCacheSize() {
        // sHaveChecked stays false while the root is null, so a later getFromCache tries again.
        if (sImageRoot != null) {
            sHaveChecked = true;
            FileFilter fileFilter = new FileFilter() {
                // 这里过滤掉了.nomedia，这样File数组里面只有真正 存放缓存的文件，所以下面判断大小 数组长度 都以这个为前提。
                public boolean accept(File file) {
                    return !NO_MEDIA_FILE.equals(file.getName());
                }
            };
            // Only direct entries are counted; if the folder cannot be listed the result is null
            // and no pruning happens.
            File[] files = sImageRoot.listFiles(fileFilter);
            long totalSize = 0;
            if (files != null) {
                for (File file: files) {
                    totalSize += file.length();
                }
                if (totalSize >= MAX_CACHE_SIZE) {
                    clearCache(files);
                }
            }
        }
    }

    private static void clearCache(File[] files) {
        // 这里是删除过期文件。最先从数组的前面开始删除。
        try {
            // A failed sort is ignored, and deletion then follows listing order.
            Arrays.sort(files, sTimeComparator);
        } catch (Exception e) {
        }
        // Deletes the older half rounded down: with 7 files the 3 oldest go, and a single file is
        // never removed.
        int count = files.length / 2;
        for (int i = 0; i < count; i++) {
            FileUtil.delete(files[i]);
        }
    }

    public static boolean isImageExist(String url) {
        File file = getCacheFile(url);
        if (file == null) {
            return false;
        } else {
            return file.exists();
        }
    }

    // 清理内置空间的图片缓存。
    public static void clearInternalCache() {
        String path = getInternalImagePath();
        StorageUtils.deleteFileDir(new File(path), true);
    }

    public static Bitmap extractThumbnailIfNeed(Bitmap origin, int width, int height) {
        // A zero width or height means no target, so the bitmap is returned untouched.
        if (width == 0 || height == 0) {
            return origin;
        }
        int oriWidth = origin.getWidth();
        int oriHeight = origin.getHeight();
        // Crops only when the bitmap exceeds the target by more than 100 px on some side; for a
        // 200x200 target, 290x310 is cropped (310 > 300) while 300x300 is kept.
        if (oriWidth > width + MAX_DIFFER_PX || oriHeight > height + MAX_DIFFER_PX) {
            return extractThumbnail(origin, width, height);
        } else {
            return origin;
        }
    }

    public static Bitmap extractThumbnail(Bitmap origin, int width, int height) {
        if (width == 0 || height == 0) {
            return origin;
        }
        return cropBitmap(origin, width, height);
    }

    private static Bitmap cropBitmap(Bitmap origin, int width, int height) {
        if (origin == null) {
            return null;
        }
        float oriWidth = origin.getWidth();
        float oriHeight = origin.getHeight();
        if (oriWidth == width && oriHeight == height) {
            return origin;
        }
        // Center-crop: translation centers the source on the target, then scaling by the larger
        // ratio about the target center makes it cover both sides. For 400x200 into 100x100: dx =
        // -150, dy = -50, scale = max(0.25, 0.5) = 0.5, giving a 200x100 image at x -50..150, y
        // 0..100, so 50 px is cut from each side.
        float dx = (width - oriWidth) / 2;
        float dy = (height - oriHeight) / 2;
        float scalePercent = Math.max(width / oriWidth, height / oriHeight);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas(newBitmap);
        matrix.postTranslate(dx, dy);
        matrix.postScale(scalePercent, scalePercent, width / 2.0f, height / 2.0f);
        canvas.drawBitmap(origin, matrix, HIGH_PAINT);
        // The source is recycled, so callers must use only the returned bitmap; the same-size
        // early return hands back the source itself.
        Utils.recycleBitmap(origin);
        return newBitmap;
    }

    // 捕获OOM的异常，保证此函数不dump。
    private static Bitmap decodeFile(String pathName) {
        return decodeFile(pathName, null);
    }

    /**
     * The class-level lock lets only one decode run at a time across threads; an OutOfMemoryError
     * yields null.
     */
    private synchronized static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {

        }
        return bm;
    }

    public static Bitmap makeAccountRoundCorner(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w_origin = bitmap.getWidth();
        int h_origin = bitmap.getHeight();

        int l = 0;
        int t = 0;
        int r = w_origin;
        int b = h_origin;
        float roundPx = h_origin / 2.0f;
        // Picks the centered square of the bitmap; for 300x200, l = 50, r = 250, t = 0, b = 200
        // and roundPx = 100. sRect then insets it by a twentieth of its side, here 10 px, to
        // 60,10,240,190, and a radius of at least half the side makes a disc.
        if (w_origin > h_origin) {
            l = (w_origin - h_origin) / 2;
            t = 0;
            r = l + h_origin;
            b = h_origin;
        } else if (h_origin > w_origin) {
            l = 0;
            t = (h_origin - w_origin) / 2;
            r = w_origin;
            b = t + w_origin;
            roundPx = w_origin / 2.0f;
        }
        Bitmap output = Bitmap.createBitmap(w_origin, h_origin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xFF424242;
        Paint paint = new Paint();
        Rect rect = new Rect(l, t, r, b);
        Rect sRect = new Rect(l + (r - l) / ROUND_RECT_PADDING_DIVIDER, t
                + (b - t) / ROUND_RECT_PADDING_DIVIDER, r - (r - l) / ROUND_RECT_PADDING_DIVIDER, b
                - (b - t) / ROUND_RECT_PADDING_DIVIDER);
        RectF rectF = new RectF(sRect);

        paint.setAntiAlias(true);
        // Clears the output to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps bitmap pixels only where the disc was painted, so the gray color only sets
        // the mask's coverage and everything outside stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The overlay drawable is stretched over the unpadded square and then recycled.
        Bitmap bitmapTop = BitmapFactory.decodeResource(Utils.getResources(),
                CommonR.drawable.zzz_account_icon_foreground);
        canvas.drawBitmap(bitmapTop, null, rect, HIGH_PAINT);
        bitmapTop.recycle();

        // The input is recycled; the output keeps the original size with transparent margins
        // around the disc.
        bitmap.recycle();
        return output;
    }

    /**
     * Produces the same disc-masked copy as makeAccountRoundCorner but without the overlay, and
     * also recycles the input.
     */
    public static Bitmap makeRoundCornerWithoutBoundary(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w_origin = bitmap.getWidth();
        int h_origin = bitmap.getHeight();
        
        int l = 0;
        int t = 0;
        int r = w_origin;
        int b = h_origin;
        float roundPx = h_origin / 2.0f;
        if (w_origin > h_origin) {
            l = (w_origin - h_origin) / 2;
            t = 0;
            r = l + h_origin;
            b = h_origin;
        } else if (h_origin > w_origin) {
            l = 0;
            t = (h_origin - w_origin) / 2;
            r = w_origin;
            b = t + w_origin;
            roundPx = w_origin / 2.0f;
        }
        Bitmap output = Bitmap.createBitmap(w_origin, h_origin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xFF424242;
        Paint paint = new Paint();
        Rect rect = new Rect(l, t, r, b);
        Rect sRect = new Rect(l + (r - l) / ROUND_RECT_PADDING_DIVIDER, t
                + (b - t) / ROUND_RECT_PADDING_DIVIDER, r - (r - l) / ROUND_RECT_PADDING_DIVIDER, b
                - (b - t) / ROUND_RECT_PADDING_DIVIDER);
        RectF rectF = new RectF(sRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();
        return output;
    }
    
}
