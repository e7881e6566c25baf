/*
 * Copies a gift key to the clipboard with a toast, and shows remaining gift stock as a drawable
 * level.
 */
package com.obtatec.gameservice.utils;

import android.widget.ImageView;

public class GiftUtils {

    public static void copyGiftKey(String giftId, String giftKey) {
        Utils.copyToClipboard(giftKey);
        ToastUtils.showLimited(CommonR.string.zzz_copy_ok);
    }
    
    /**
     * Levels span 0 to 10000: 3 left of 4 gives 7500, full stock is capped at 9900, and a total of
     * zero or less gives 0.
     */
    public static void setGiftRemainderProgress(ImageView imageView, int remainder, int total) {
        int drawbleLevel = 0;
        if (total > 0) {
            if (remainder == total) {
                drawbleLevel = 9900;
            } else {
                drawbleLevel = (remainder * 10000) / total;
            }
        }
        imageView.getBackground().setLevel(drawbleLevel);

    }

}
