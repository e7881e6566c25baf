/*
 * Background service behind the promotional overlay. onCreate loads two lists of drawables from
 * two asset folders and connects FloatWindowsManager to a handler created here. A start intent
 * carrying both a title and a promotion shows the window with the first list. It also starts a
 * one-second timer that removes the window whenever another app is on top. Message 1, first sent
 * by FloatWindowsManager a minute after showing, replays the notice animation from the second list
 * and reschedules itself, up to five times. onDestroy stops the timer and removes the window.
 */
package com.obtatec.gsp.promotion;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionFloatWindowService extends Service {

    public static final int HANDLE_FLAGE = 1;

    private static PromotionFloatWindowService sInstance;
    /**
     * Set to the application context in onCreate.
     */
    public static Context cx = null;
    private Handler handler;
    private Timer timer;
    private List<Object> aniList;
    private List<Object> noticeList;
    private FloatWindowsManager mFloatWindowsManager;

    public synchronized static PromotionFloatWindowService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            sInstance = new PromotionFloatWindowService();
            return sInstance;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing title or promotion, skips everything and returns 0 instead
        // of the superclass result.
        if (!GnCommonUtil.isNull(intent)) {
            String floatingWindowTitle = intent
                    .getStringExtra("floating_window_title");
            String promotion = intent.getStringExtra("promotion");
            if (!GnCommonUtil.isNull(floatingWindowTitle) && !GnCommonUtil.isNull(promotion)) {
                mFloatWindowsManager.createFloatWindow(aniList, floatingWindowTitle, promotion);
                // The timer is created once, so repeated starts add no further refresh tasks;
                // ticks begin at once and repeat every 1000 ms.
                if (timer == null) {
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);
                }
                return super.onStartCommand(intent, flags, startId);
            }
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GnLogUtil.d("PromotionFloatWindowService------->onCreate");
        cx = getApplicationContext();
        // Created on the main thread, where onCreate runs, so its messages and posted runnables
        // also run there.
        handler = new mHandler();
        // Must follow handler creation, because the manager keeps this handler for its delayed
        // title update and for message 1.
        mFloatWindowsManager = FloatWindowsManager.getInstance(getApplication(), handler);
        initData();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Both lists are filled in onCreate, before any start command can show the window.
     */
    private void initData() {
        getAnimationImage();
        getNoticAnimationImage();
    }

    private void getAnimationImage() {
        aniList = new ArrayList<Object>();
        try {
            // File names are listed and each file is decoded in turn. A file that fails is logged
            // and skipped while the rest still load, and each stream is closed in finally.
            String[] imageArray = getApplicationContext().getAssets().list("gionee/image");
            GnLogUtil.d("getAnimationImage------->" + "imageArray" + imageArray);
            if (!GnCommonUtil.isNull(imageArray)) {
                // An empty folder leaves aniList empty, and createFloatWindow then returns without
                // showing anything.
                if (imageArray.length == 0) {
                    return;
                } else {
                    for (int i = 0; i < imageArray.length; i++) {
                        InputStream open = null;
                        try {
                            String temp = "gionee/image/" + imageArray[i];
                            open = getApplicationContext().getAssets().open(temp);
                            Bitmap bitmap = BitmapFactory.decodeStream(open);
                            aniList.add(new BitmapDrawable(getApplicationContext().getResources(),
                                    bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                            GnLogUtil.d("getAnimationImage------->Exception" + e);
                        } finally {
                            GnCommonUtil.closeIOStream(open);
                        }
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            GnLogUtil.d("getAnimationImage------->Exception1" + e1);
        }
    }

    private void getNoticAnimationImage() {
        noticeList = new ArrayList<Object>();
        try {
            String[] imageArray = getApplicationContext().getAssets().list("gionee/notice");
            GnLogUtil.d("getAnimationImage------->" + "imageArray" + imageArray);
            if (!GnCommonUtil.isNull(imageArray)) {
                // An empty folder leaves noticeList empty, so noticeFloatView does nothing.
                if (imageArray.length == 0) {
                    return;
                } else {
                    for (int i = 0; i < imageArray.length; i++) {
                        InputStream open = null;
                        try {
                            String temp = "gionee/notice/" + imageArray[i];
                            open = getApplicationContext().getAssets().open(temp);
                            Bitmap bitmap = BitmapFactory.decodeStream(open);
                            noticeList.add(new BitmapDrawable(getApplicationContext()
                                    .getResources(), bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                            GnLogUtil.d("getNoticAnimationImage------->Exception" + e);
                        } finally {
                            GnCommonUtil.closeIOStream(open);
                        }
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            GnLogUtil.d("getNoticAnimationImage------->Exception1" + e1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Removes the window and, with it, the pending message 1 that would replay the notice
        // animation.
        mFloatWindowsManager.removeView();
        handler.removeMessages(1);
    }

    /**
     * The Timer runs on its own thread, so the top-app check and removal are posted to the
     * handler's thread, where the window was added.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mFloatWindowsManager.destroyFloatView();
                }
            });
        }

    }

    /**
     * Counts notice replays; nothing here resets it, so one service instance replays at most five
     * times.
     */
    private int sum = 0;

    public class mHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_FLAGE:
                    // Each accepted message replays the animation and schedules the next message a
                    // minute later; once sum reaches 5 the chain ends. Counting from the first
                    // message at about 60 s, replays fall at roughly 60, 120, 180, 240 and 300 s.
                    if (sum < 5) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                mFloatWindowsManager.noticeFloatView(noticeList);
                                handler.sendEmptyMessageDelayed(HANDLE_FLAGE, 1000 * 60);
                            }
                        });
                        sum++;
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
