/*
 * Turns an asset image into a Drawable, picking a stretchable nine-patch or a plain bitmap by the
 * chunk data that the decoder leaves on the bitmap.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.obtatec.gameservice.utils.LogUtils;

import java.io.InputStream;

public class NinePatchUtils {
    private static final String TAG = "NinePatchUtils";

    /**
     * Decodes an image from the assets. A compiled nine-patch keeps its stretch areas; any other
     * image becomes a plain BitmapDrawable. Returns null if the asset cannot be read.
     */
    public static Drawable decodeDrawableFromAsset(Context context, String assetPath) {
        InputStream ins = null;
        try {
            ins = context.getAssets().open(assetPath);
            // decodeStream returns null when the bytes are not a readable image, and that null is
            // passed on instead of an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            if (bitmap == null) {
                return null;
            }
            // The chunk is non-null only when the decoded data carried nine-patch chunk data, and
            // isNinePatchChunk checks that it is well formed.
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // An empty Rect gives the drawable no padding, and the null is only the source
                // name.
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            LogUtils.loge(TAG, "decode asset failed: " + assetPath, e);
            return null;
        } finally {
            // Runs on every path, including the early null return, and any error while closing is
            // ignored.
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
