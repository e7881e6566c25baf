/*
 * Shows a days, hours, minutes and seconds countdown built from seven CountDownItem tiles and two
 * colon TextViews from an inflated layout. setCountDownView stores the remaining seconds,
 * recolours the tiles, sets the day icon and restarts a runnable on the application's post queue.
 * Each run of the runnable subtracts one second, splits the remainder into digits and reschedules
 * itself after 1000 ms. When it reaches zero it reports event 15 through GameListenerManager and
 * stops. exit removes the pending runnable.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.Utils;

public class CountDownViewGroup extends RelativeLayout {
    private static final String TAG = "CountDownView";
    public static final int DEFAULT_BACKGROUND_COLOR = 0xfff35916;
    public static final int DEFAULT_TEXT_COLOR = 0xfffffffd;
    private CountDownItem mDayItem;
    private CountDownItem mHoursH;
    private CountDownItem mHoursL;
    private CountDownItem mMinisH;
    private CountDownItem mMinisL;
    private CountDownItem mSecondsH;
    private CountDownItem mSecondsL;
    private TextView mCloneLeft;
    private TextView mCloneRight;
    private ImageView mDayIconImg;
    

    /**
     * Remaining seconds. Only the countdown runnable changes it, and it is decremented before each
     * display.
     */
    private long mSeconds;
    
    public CountDownViewGroup(Context context) {
        this(context, null);
    }
    
    public CountDownViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, GameSdkR.layout.zzz_count_down_view, this);
        // Called directly so the child lookups and default colours are in place as soon as the
        // layout is inflated into this group.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initDayView();
        initDayImageIcon();
        initHoursViews();
        initMinusViews();
        initSecondsViews();
        initColon();
        initCountItemViewColor(DEFAULT_BACKGROUND_COLOR, DEFAULT_TEXT_COLOR, "");
    }

    private void initDayView() {
        mDayItem = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_day);
    }
    
    private void initDayImageIcon() {
        mDayIconImg = (ImageView) findViewById(GameSdkR.id.zzz_count_down_day_img);
    }
    
    private void initHoursViews() {
        mHoursH = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_hours_h);
        mHoursL = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_hours_l);
    }
    
    private void initMinusViews() {
        mMinisH = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_minis_h);
        mMinisL = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_minis_l);
    }
    
    private void initSecondsViews() {
        mSecondsH = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_seconds_h);
        mSecondsL = (CountDownItem) findViewById(GameSdkR.id.zzz_count_down_seconds_l);
    }
    
    private void initColon() {
        mCloneLeft = (TextView) findViewById(GameSdkR.id.zzz_count_down_hours_minis_split_text);
        mCloneRight = (TextView) findViewById(GameSdkR.id.zzz_count_down_minis_seconds_split_text);
    }
    
    public void setCountDownView(long second, int backgroudColor, int textColor, String dayIcon) {
        mSeconds = second;
        initCountItemViewColor(backgroudColor, textColor, dayIcon);
        // Removing first keeps only one tick chain running when the countdown is restarted.
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
        // The first tick runs right away, so the display at once shows one second less than the
        // value passed.
        GameSdkApplication.getInstance().post(mCountDownRunnable);
    }
    
    private void initCountItemViewColor(int backgroundColor, int textColor, String dayIcon) {
        mDayItem.initColor(backgroundColor, textColor);
        mHoursH.initColor(backgroundColor, textColor);
        mHoursL.initColor(backgroundColor, textColor);
        mMinisH.initColor(backgroundColor, textColor);
        mMinisL.initColor(backgroundColor, textColor);
        mSecondsH.initColor(backgroundColor, textColor);
        mSecondsL.initColor(backgroundColor, textColor);
        // The colons get the tile background colour, not the text colour, so they match the tiles.
        mCloneLeft.setTextColor(backgroundColor);
        mCloneRight.setTextColor(backgroundColor);
        mDayIconImg.setImageBitmap(Utils.base64ToBitmap(dayIcon));
    }

    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero ends the countdown without rescheduling, so the event fires once per chain.
            if (mSeconds == 0) {
                GameListenerManager.onEvent(15);
            } else {
                mSeconds--;
                long seconds = mSeconds % 60;
                long minis = mSeconds / 60 % 60;
                // Hours are not reduced here, and days come from them in initCountDownNumber. For
                // example, 90061 becomes 90060 after the decrement: seconds 0, minutes 1501 % 60 =
                // 1, hours 25.
                long hours = mSeconds / 60 / 60;
                initCountDownNumber(hours, minis, seconds);
                GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, 1000);
            }
        }
    };
    
    private void initCountDownNumber(long hours, long minis, long seconds) {
        // Continuing 25 hours: day 1, then 25 % 24 = 1 shows as "0" and "1". Days get a single
        // tile with no digit split.
        long day = hours / 24;
        mDayItem.setText(String.valueOf(day));
        mHoursH.setText(String.valueOf(hours % 24 / 10));
        mHoursL.setText(String.valueOf(hours % 24 % 10));
        mMinisH.setText(String.valueOf(minis % 60 / 10));
        mMinisL.setText(String.valueOf(minis % 60 % 10));
        mSecondsH.setText(String.valueOf(seconds % 60 / 10));
        mSecondsL.setText(String.valueOf(seconds % 60 % 10));
    }
    
    public void exit() {
        // Must be called when the view goes away, because the runnable otherwise keeps
        // rescheduling itself on the application queue.
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
    }
}
