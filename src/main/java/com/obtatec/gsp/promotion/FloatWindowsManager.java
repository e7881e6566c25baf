/*
 * Shows a promotional overlay window through WindowManager and tears it down again.
 * createFloatWindow builds a marquee text view and plays a one-shot frame animation from the
 * supplied drawables. It then sets the title after a delay, adds the view as an overlay and, a
 * minute later, sends message 1 to the handler it was given. noticeFloatView replays a second
 * animation while the view is shown. Clicking the view opens the promotion activity, records a
 * click event and removes the window. mFloatView and mIsFloatShow are shared by all these paths.
 */
package com.obtatec.gsp.promotion;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.util.GnCommonUtil;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowsManager {

    private static FloatWindowsManager sInstance;

    /**
     * Static, but assigned by the constructor; getInstance builds only one instance, so this holds
     * that instance's window service.
     */
    private static WindowManager mWindowManager;
    private MarqueeTextView mFloatView;
    private String mPromotion;
    private String mFloatingWindowTitle;
    /**
     * Set only after addView succeeds and cleared in removeView. It stops createFloatWindow from
     * adding a second view and makes noticeFloatView do nothing while no window is shown.
     */
    public boolean mIsFloatShow = false;

    private Application mApplication;
    private Handler handler;

    private FloatWindowsManager(Application application, Handler mHandler) {
        this.mApplication = application;
        this.handler = mHandler;
        mWindowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A null application yields null and creates nothing; once the instance exists, later
     * application and handler arguments are ignored.
     */
    public synchronized static FloatWindowsManager getInstance(Application application,
            Handler mHandler) {
        if (application == null) {
            return null;
        }
        if (sInstance != null) {
            return sInstance;
        } else {
            sInstance = new FloatWindowsManager(application, mHandler);
            return sInstance;
        }
    }

    @SuppressLint("NewApi")
    public void createFloatWindow(List<Object> aniList, final String floatingWindowTitle,
            String promotion) {
        // Copying makes a null list throw NullPointerException here; an empty list returns before
        // the title and promotion are saved.
        List<Object> tempList = new ArrayList<Object>(aniList);
        if (tempList.size() == 0) {
            return;
        }

        // Saved before the already-shown check, so a later click uses the newest values even when
        // the window is not added again.
        mPromotion = promotion;
        mFloatingWindowTitle = floatingWindowTitle;

        if (mIsFloatShow) {
            System.out.println("Float already show");
            return;
        }

        if (mFloatView == null) {
            mFloatView = getView();
        }
        WindowManager.LayoutParams sFloatingWindowParams = new WindowManager.LayoutParams();
        if (isAndroidM()) {
            sFloatingWindowParams.type = 2005;
        } else {
            sFloatingWindowParams.type = 2007;
        }
        // Before Android M, TYPE_SYSTEM_ALERT replaces the type chosen just above.
        if (!isAndroidM()) {
            sFloatingWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        sFloatingWindowParams.format = PixelFormat.RGBA_8888;
        // Touches outside the window pass to the windows behind it, and the window never takes key
        // focus.
        sFloatingWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        sFloatingWindowParams.width = GnCommonUtil.parsePxByDp(mApplication, 275);
        sFloatingWindowParams.height = GnCommonUtil.parsePxByDp(mApplication, 50);

        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        sFloatingWindowParams.x = 0;
        // For a 1920 px tall screen, y is -960 + 50 = -910, which moves the window up from its
        // default position.
        sFloatingWindowParams.y = -screenHeight / 2 + 50;


        AnimationDrawable frameAnimation = new AnimationDrawable();

        for (int i = 0; i < tempList.size(); i++) {
            Drawable mBitAnimation = (Drawable) tempList.get(i);
            // Each frame shows for 42 ms, so 10 drawables play once over 420 ms.
            frameAnimation.addFrame(mBitAnimation, 42);
        }
        frameAnimation.setOneShot(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mFloatView.setBackground(frameAnimation);
        } else {
            mFloatView.setBackgroundDrawable(frameAnimation);
        }
        frameAnimation.start();

        Runnable updateNoticeRunnable = new Runnable() {
            @Override
            public void run() {
                // The view may have been removed during the 2.2 s before this runs, hence the null
                // check.
                if (mFloatView != null) {
                    mFloatView.setText(floatingWindowTitle);
                }
            }
        };
        handler.postDelayed(updateNoticeRunnable, 220 * 10);
        // If addView throws, mIsFloatShow stays false, so a later call can try again.
        try {
            mWindowManager.addView(mFloatView, sFloatingWindowParams);
            mIsFloatShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not addView succeeded; the owner of the handler decides what message 1
        // does.
        handler.sendEmptyMessageDelayed(1, 1000 * 60);
    }

    private boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private MarqueeTextView getView() {
        final MarqueeTextView tv = new MarqueeTextView(mApplication);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // 68 dp of left padding and 37 dp of right padding; the text is single-line and set to
        // scroll as a marquee with no repeat limit.
        tv.setPadding(GnCommonUtil.parsePxByDp(mApplication, 68), 0,
                GnCommonUtil.parsePxByDp(mApplication, 37), 0);
        tv.setTextColor(Color.parseColor("#FFF362"));
        tv.setTextSize(12.0f);
        tv.setEllipsize(TruncateAt.MARQUEE);
        tv.setSingleLine();
        tv.setMarqueeRepeatLimit(-1);
        tv.setLayoutParams(params);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the promotion first, then logs the click event between onResume and
                // onPause calls on the statistics agent.
                startRedPacket();
                GnCommplatformImplForBase gnCommplatformImplForBase=(GnCommplatformImplForBase)GnCommplatformImplForBase.getInstance(mApplication);
                ZaltaViaAgent.onResume(mApplication);
                gnCommplatformImplForBase.addZaltaViaEvent(mApplication, "clickNotice", gnCommplatformImplForBase.getZaltaViaBaseInfoMap(mApplication));
                ZaltaViaAgent.onPause(mApplication);
            }
        });
        return tv;
    }

    private void startRedPacket() {
        String action = "com.obtatec.gsp.pay.components.activities.PromotionActivity";
        try {
            Intent intent = new Intent(action);
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("floating_window_title", mFloatingWindowTitle);
            intent.putExtra("promotion", mPromotion);
            mApplication.startActivity(intent);
            // Stops the service that drives this window once the activity has been started.
            mApplication.stopService(new Intent(mApplication, PromotionFloatWindowService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when starting the activity failed.
        removeView();
    }

    public void removeView() {
        try {
            if (mFloatView != null) {
                mWindowManager.removeView(mFloatView);
                // Cleared so that the next createFloatWindow builds a fresh view, and pending
                // message 1 is cancelled along with it. If removeView throws, these steps are
                // skipped and the state stays as it was.
                mFloatView = null;
                handler.removeMessages(1);
                mIsFloatShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null or empty lists and does nothing unless the window is shown. Each frame lasts 83
     * ms, and the new animation replaces the current background.
     */
    @SuppressLint("NewApi")
    public void noticeFloatView(List<Object> noticeList) {
        if (noticeList == null) {
            return;
        }
        if (noticeList.size() == 0) {
            return;
        }
        if (!mIsFloatShow) {
            System.out.println("Float not show");
            return;
        }

        if (mFloatView == null) {
            System.out.println("mFloatView == null");
            return;
        }
        AnimationDrawable frameAnimation = new AnimationDrawable();
        for (int i = 0; i < noticeList.size(); i++) {
            Drawable mBitAnimation = (Drawable) noticeList.get(i);
            frameAnimation.addFrame(mBitAnimation, 83);
        }
        frameAnimation.setOneShot(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mFloatView.setBackground(frameAnimation);
        } else {
            mFloatView.setBackgroundDrawable(frameAnimation);
        }
        frameAnimation.start();
    }

    public void destroyFloatView() {
        // The window stays while this app's own package is the top activity and is removed
        // otherwise.
        if (isCurrentAppInTop()) {
            System.out.println("isCurrentAppInTop return");
        } else {
            removeView();
        }
    }

    private boolean isCurrentAppInTop() {
        if (mApplication == null) {
            return false;
        }

        return mApplication.getPackageName()
                .equals(GnCommonUtil.getTopActivityPkgName(mApplication));

    }
}
