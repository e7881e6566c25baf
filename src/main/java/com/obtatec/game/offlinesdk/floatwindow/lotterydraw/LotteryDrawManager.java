/*
 * Drives the lottery countdown and the floating lottery banner from SDK events 31 and 32, handling
 * both on tasks posted to GameSdkApplication. Event 31 carries JSON with url, id and timeLimit: it
 * takes a partial wake lock and starts a once-per-second countdown. At zero the countdown releases
 * the lock and raises event 35 with the event id. Event 32 carries a win flag: on a win the
 * LotteryView is added to the window and starts fading after five seconds. exit, reached from the
 * fade's end or the view's close button, stops the countdown, releases the lock and removes the
 * view.
 */
package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.game.offlinesdk.floatwindow.utils.WindowManagerHelper;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawManager {

    public static final String TAG = "LotteryDrawManager";

    /**
     * Seconds left in the countdown; -1 before any info event, 0 after exit.
     */
    public long mTimeSecond = -1;
    public String mEventId;
    /**
     * Set by exit so that a tick already queued stops without rescheduling.
     */
    private boolean mIsExit = false;

    private static LotteryDrawManager mInstance;

    private WindowManagerHelper mWindowHelper;

    private LotteryView mLotteryView;

    private PowerManager mPowerManager;

    private PowerManager.WakeLock mWakeLock;

    private WindowManager.LayoutParams mFloatParams = null;

    /**是否已经开始数秒**/
    private boolean mIsCountDownStart = false;

    private String mEventUrl;
    /**是否移除抽奖的view**/
    private boolean mIsRemoveLotteryFloatView;

    /**
     * Events are reposted through GameSdkApplication, so countdown and view state change only
     * inside posted tasks, not on the caller's thread.
     */
    private GameListener mGameListener = new GameListener() {
        @Override
        public void onEvent(final int event, final Object... arg) {
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run () {
					if (31 == event) {
                		onGetLotteryDrawInfo(arg);
                	} else if (32 == event) {
                		onGetLotteryDrawResult(arg);
                	} 
                }
            });
        }
    };
    
    /**
     * Each run decrements and reposts itself while seconds remain. For timeLimit 3, the first run
     * takes it to 2, the next two take it to 1 and 0, and a fourth run about three seconds after
     * start fires event 35.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsExit) {
                if (mTimeSecond <= 0) { // 时间到了
                    mIsCountDownStart = false;
                    releaseWakeLock();
                    onCountDownZero(mEventId);
                } else {
                    mTimeSecond--;
                    GameSdkApplication.getInstance().postDelayed(mUpdateRunnable, 1000);
                }
            }
        }
    };
    
    /**
     * Lowers alpha by 0.1 each second while it is above 0.1, so from 1.0 it takes about ten steps.
     * It then calls exit, which also cancels any running countdown and releases the wake lock.
     */
    private Runnable mFadeoutRunnable = new Runnable () {
        @Override
        public void run () {
            float alpha = mLotteryView.getAlpha();
            LogUtils.logd("LZP", "==============alpha:" + alpha);
            if (alpha > 0.1) {
                mLotteryView.setAlpha(alpha - 0.1f);
                mWindowHelper.updateView(mLotteryView, mFloatParams);
                GameSdkApplication.getInstance().postDelayed(mFadeoutRunnable, 1000);
            } else {
                LogUtils.logd("LZP", "==============removeLotteryDrawView");
                exit();
            }
        }
    };

    /**
     * Registers for events 31 and 32 once, for the singleton's life. The wake lock made here is
     * recreated by requireWakeLock after releaseWakeLock nulls it.
     */
    private LotteryDrawManager(Context context) {
        GameListenerManager.addListener(mGameListener, new int[] {
                31, 32 });
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
        mWindowHelper = WindowManagerHelper.getInstance(context);
        mLotteryView = new LotteryView(context);
        createFloatParams();
    }

    /**
     * Empty args are ignored; only the first argument is used, as a JSON string.
     */
    private void onGetLotteryDrawInfo(Object[] arg) {
        if (arg.length > 0) {  
            String eventInfoJsonStr = arg[0].toString();
            onReceiveLotteryDrawInfo(eventInfoJsonStr);
        }
    }
    
    /**
     * Clearing the removed flag lets removeLotteryDrawView remove this showing; the fade begins
     * five seconds later.
     */
    private void onShowLotteryDrawView() {
        mIsRemoveLotteryFloatView = false;
        mLotteryView.setAlpha(1.0f);
        mWindowHelper.addView(mLotteryView, mFloatParams);
        GameSdkApplication.getInstance().postDelayed(mFadeoutRunnable, 5000);
    }

    private void onGetLotteryDrawResult(Object[] args) {
       if (args.length > 0) {
           Object result = args[0];
           // Boolean.valueOf on a string is true only for "true" in any case; for example, "1"
           // counts as a loss and nothing is shown.
           boolean isWinning = Boolean.valueOf(result.toString());
           if (isWinning) {
               onShowLotteryDrawView();
           }
       }
    }

    /**
     * The context is used only by the first call; later calls return the existing manager and
     * ignore it.
     */
    public static LotteryDrawManager getInstance(Context context) {
        synchronized (LotteryDrawManager.class) {
            if (null == mInstance) {
                mInstance = new LotteryDrawManager(context);
            }
            return mInstance;
        }
    }

    private void createFloatParams() {
        mFloatParams = WindowManagerHelper.createWindowParams(
                Utils.getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_width), 
                Utils.getDimen(GameSdkR.dimen.zzz_click_goto_lottery_draw_view_height), PixelFormat.OPAQUE);
        mFloatParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        Rect screenRect = Utils.getScreenRect();
        int heightPixels = screenRect.height();
        mFloatParams.x = 0;
        // Integer division truncates toward zero: a 1081-pixel screen with a 40-pixel margin gives
        // -1081/2 = -540, then y = -500.
        mFloatParams.y = -1 * heightPixels / 2 + Utils.getDimen(GameSdkR.dimen.zzz_lottery_draw_view_margin);
    }

    /**
     * Opens the detail screen with the url and id from the latest info event and hides the banner,
     * while the countdown keeps running.
     */
    public void onClickLotteryDraw() {
        StatisHelper.getInstance().send("悬浮窗", "点击弹出框按钮", "按钮标记", "抽奖");
        Utils.startLotteryDrawDetailActivity(mEventUrl, mEventId, "offline_float");
        removeLotteryDrawView();
    }

    private void onReceiveLotteryDrawInfo(String eventInfoJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(eventInfoJsonStr);
            // Missing keys give "" for url and id and 0 for timeLimit, so a missing limit fires
            // event 35 on the first tick.
            mEventUrl = jsonObject.optString("url");
            mEventId = jsonObject.optString("id");
            long timeLimit = jsonObject.optLong("timeLimit");
            // Acquired on an info event unless already held. The lock is released once, at zero
            // or on exit, and then dropped.
            requireWakeLock();
            startCountDownTask(timeLimit);
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    private void requireWakeLock() {
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "==Keep CPU run==");
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    /**
     * A new info event during a running countdown only resets the seconds; no second task is
     * posted, so ticks stay one second apart.
     */
    private void startCountDownTask(long time) {
        mTimeSecond = time;
        mIsExit = false;
        if (mIsCountDownStart) {
            LogUtils.logd(TAG, "count down is already start, reset time = " + time);
        } else {
            mIsCountDownStart = true;
            GameSdkApplication.getInstance().post(mUpdateRunnable);
        }
    }

    /**
     * Static synchronized, so it locks on the class rather than the instance.
     */
    private static synchronized void onCountDownZero(String eventId) {
        GameListenerManager.onEvent(35, eventId);
    }

    public void exit() {
        // mIsExit is set before callbacks are removed so that a tick already running stops
        // rescheduling.
        releaseWakeLock();
        mIsExit = true;
        removeCallbacks();
        mTimeSecond = 0;
        removeLotteryDrawView();
    }

    private void removeCallbacks() {
        mIsCountDownStart = false;
        GameSdkApplication.getInstance().removeCallbacks(mUpdateRunnable);
    }

    /**
     * After release the lock is nulled so requireWakeLock builds a fresh one; a lock that is not
     * held is left in place.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * The flag limits removal to once per showing; exceptions from the window helper are logged
     * and swallowed.
     */
    private void removeLotteryDrawView() {
        try {
            if (!mIsRemoveLotteryFloatView) {
                mIsRemoveLotteryFloatView = true;
                mWindowHelper.removeView(mLotteryView);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }
}
