/*
 * Draws one countdown digit tile as an upper and a lower rounded half separated by a thin gap,
 * with a centred bold text on top. initColor sets the fill and text colours. onMeasure builds the
 * four rectangles from the measured size, and onDraw paints them in order. setText updates the
 * text and its measured bounds, then requests a redraw.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class CountDownItem extends View {
    /**
     * Corner radius in pixels used for both rounded halves.
     */
    private static final int ROUND = 4;
    private static final int ONE_PIX = 1;
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Starts as "0" so the text bounds can be measured in the constructor before any setText call.
     */
    private String mText = "0";
    private RectF mRectFUpWithRound;
    private RectF mRectFUp;
    private RectF mRectFBelowWithRound;
    private RectF mRectFBelow;
    private Rect mTextRect;
    
    public CountDownItem(Context context) {
        this(context, null);
    }
    
    public CountDownItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initBackgroundPaint();
        initTextPaint();
    }

    private void initBackgroundPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }
    
    private void initTextPaint() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(Utils.getDimenPx(GameSdkR.dimen.zzz_billboard_count_down_number_text_size));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextRect = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
    }
    
    public void initColor(int backgroundColor, int textColor) {
        mPaint.setColor(backgroundColor);
        mTextPaint.setColor(textColor);
        postInvalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so these sizes are the ones of this measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float height = getMeasuredHeight();
        // For a height of 40: the upper half spans 0 to 19 and the lower starts at 20.5, leaving a
        // 1.5 pixel gap. ONE_PIX / 2.0F is 0.5 because of float division.
        float heightUp = height / 2 - ONE_PIX;
        float width = getMeasuredWidth();
        mRectFUpWithRound = new RectF(0, 0, width, heightUp);
        // Covers the lower half of the upper tile (9.5 to 19 for height 40), squaring off its
        // bottom corners so only the outer corners stay round.
        mRectFUp = new RectF(0, heightUp / 2, width, heightUp);
        
        float startPoionBelow = height / 2 + ONE_PIX / 2.0F;
        mRectFBelowWithRound = new RectF(0, startPoionBelow, width, height);
        // Covers the top half of the lower tile (20.5 to 30.25 for height 40), squaring off its
        // top corners.
        mRectFBelow = new RectF(0, startPoionBelow, width, (height + startPoionBelow) / 2);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Each plain rectangle is drawn after its rounded one in the same paint, so together they
        // form one tile with two rounded corners.
        canvas.drawRoundRect(mRectFUpWithRound, ROUND, ROUND, mPaint);
        canvas.drawRect(mRectFUp, mPaint);
        canvas.drawRoundRect(mRectFBelowWithRound, ROUND, ROUND, mPaint);
        canvas.drawRect(mRectFBelow, mPaint);
        // Centres horizontally using the width of the last measured text bounds.
        int x = getWidth() / 2 - mTextRect.width() / 2;
        int y = getTextTop();
        canvas.drawText(mText, x, y, mTextPaint);
    }
    
    private int getTextTop() {
        // Places the baseline so the bounds box sits centred vertically, e.g. height 40 and text
        // height 20 gives a baseline at 30.
        return (getHeight() - mTextRect.height()) / 2 + mTextRect.height();
    }

    /**
     * 最好运行在UI线程.
     */
    public void setText(String text) {
        // Expects a non-null string, because its bounds are measured right away. Equal text skips
        // remeasuring and redrawing.
        if (!TextUtils.equals(text, mText)) {
            mText = text;
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextRect);
            postInvalidate();
        }
    }
}
