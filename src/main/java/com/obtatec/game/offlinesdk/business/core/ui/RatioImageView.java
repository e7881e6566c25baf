/*
 * Image view that sets one dimension from the other using the image's aspect ratio. Styled
 * attributes choose the mode (width-based by default) and a default ratio. Setting an image
 * computes its width-to-height ratio, and onMeasure then either keeps the measured width and
 * derives the height, or keeps the height and derives the width.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

public class RatioImageView extends ImageView {

    private Context mContext;
    /**
     * Width divided by height of the current drawable. It is 0 until an image is set, so
     * onRelativeWidth uses the default ratio before then.
     */
    private float mPicRatio;
    /**
     * RELATIVE_WIDTH keeps the width spec and derives the height; RELATIVE_HEIGHT does the
     * reverse; any other value uses ImageView's normal measuring.
     */
    private int mRelative;
    private static final float DEFAULT_RATIO = 1f;
    /**
     * Ratio used when there is no drawable, or the drawable reports -1 for its intrinsic width or
     * height.
     */
    private float mDefaultRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                GameSdkR.styleable.zzz_RatioImageView);
        mRelative = typedArray.getInt(GameSdkR.styleable.zzz_relative, RELATIVE_WIDTH);
        mDefaultRatio = typedArray.getFloat(GameSdkR.styleable.zzz_defaultRatio, DEFAULT_RATIO);
        typedArray.recycle();
    }
    
    public static final int RELATIVE_WIDTH = 0;
    public static final int RELATIVE_HEIGHT = 1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfWeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When neither side is exact, the normal measure runs first, but in both relative modes
        // the switch below then overwrites its result with setMeasuredDimension.
        if (selfWidthMode != MeasureSpec.EXACTLY && selfWeightMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        switch (mRelative) {
            case RELATIVE_WIDTH:
                onRelativeWidth(widthMeasureSpec);
                break;
            case RELATIVE_HEIGHT:
                onRelativeHeight(heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    private void onRelativeHeight(int heightMeasureSpec) {
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 300 and ratio 1.5 give width 450; this path does not fall back to the
        // default ratio, so a ratio of 0 gives width 0.
        int selfWidth = (int) (selfHeight * mPicRatio + 0.5f);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    private void onRelativeWidth(int widthMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = mPicRatio != 0 ? mPicRatio : mDefaultRatio;
        // Example: width 720 and ratio 16/9 give 405.0, and adding 0.5 before the cast rounds it
        // to 405.
        int selfHeight = (int) (selfWidth / ratio + 0.5f);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    public void setImageResource(int resId) {
        // The drawable is loaded separately so the ratio is ready before super sets the image and
        // triggers a new layout.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        calculateRatio(drawable);
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        calculateRatio(drawable);
        super.setImageDrawable(drawable);
    }

    private void calculateRatio(Drawable drawable) {
        // An intrinsic size of -1 means the drawable has no natural size; a 200 by 100 image gives
        // a ratio of 2.0.
        if (drawable == null
                || drawable.getIntrinsicWidth() == -1
                || drawable.getIntrinsicHeight() == -1) {
            mPicRatio = mDefaultRatio;
        } else {
            mPicRatio = ((float) drawable.getIntrinsicWidth()) / (drawable.getIntrinsicHeight());
        }
    }
    
    /**
     * This changes neither the current mPicRatio nor the layout; it applies at the next
     * calculateRatio fallback, or in onRelativeWidth while mPicRatio is 0.
     */
    public void setDefaultRatio(float ratio) {
        mDefaultRatio = ratio;
    }

}
