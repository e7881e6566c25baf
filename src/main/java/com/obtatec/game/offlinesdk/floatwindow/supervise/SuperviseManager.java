/*
 * Runs the guardian play-time limit. startGetTimeIntervalTask posts a SuperviseTask to the thread
 * pool, and on an "open" reply that task calls startTimingTask with a limit. mTimingRunnable then
 * ticks once a minute on the application's handler and shows SuperviseDialog once the minute count
 * reaches the limit. mMaxTimeInterval and mPlayGameMinute are shared between startTimingTask and
 * the runnable.
 */
package com.obtatec.game.offlinesdk.floatwindow.supervise;

import android.app.Activity;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;

public final class SuperviseManager {
	private static final String TAG = "SuperviseManager";
	private long mMaxTimeInterval = 0;
	private long mPlayGameMinute = 0;
	/**
	 * The holder class is loaded on the first getInstance call, and the JVM makes that one-time
	 * creation thread-safe.
	 */
	static class SuperviseManagerHolder {
		private static SuperviseManager mManager = new SuperviseManager();
	}
	private SuperviseManager() {
		
	}
	
	public static SuperviseManager getInstance() {
		return SuperviseManagerHolder.mManager;
	}
	
	public void startGetTimeIntervalTask() {
		ThreadPoolUtil.post(new SuperviseTask());
	}
	
	/**
	 * The limit counts minutes, one per tick. Example with limit 2: at 60s the count goes 0→1, at
	 * 120s 1→2, and at 180s 2<2 fails, so the dialog appears after about three minutes.
	 */
	public void startTimingTask(long timeInterval) {
		mMaxTimeInterval = timeInterval;
		// A zero or negative limit posts no runnable.
		if (0 >= mMaxTimeInterval) {
			LogUtils.logd(TAG, "Supervise time interval = 0");
			return ;
		}
		LogUtils.logd(TAG, "Supervise start timing");
		mPlayGameMinute = 0;
		// Removing any pending tick before posting, and resetting the count, makes a second start
		// restart the timer rather than run two timers.
		GameSdkApplication.getInstance().removeCallbacks(mTimingRunnable);
		GameSdkApplication.getInstance().postDelayed(mTimingRunnable, 60 * 1000); //算一分钟，之后+1
	}
	
	public void showDialog() {
		// The activity is checked now, but the dialog is built later on the posted runnable.
		final Activity activity = GameSdkApplication.getInstance().getTopActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		GameSdkApplication.getInstance().post(new Runnable() {
			@Override
			public void run() {
				try {
					SuperviseDialog dialog = new SuperviseDialog(activity);
					// The statistics event is sent before show, so a failing show still records
					// it.
					StatisHelper.getInstance().send("superviseDialog", "显示家长监护弹窗");
					dialog.show();
				} catch (Exception e) {
					LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
				}
	        }
		});
	}
	
	private Runnable mTimingRunnable = new Runnable() {
	    @Override
	    public void run() {
	        if (mPlayGameMinute < mMaxTimeInterval) {
	        	mPlayGameMinute++;
	        	LogUtils.logd(TAG, "mPlayGameMinute = " + mPlayGameMinute);
	        	GameSdkApplication.getInstance().postDelayed(mTimingRunnable, 60 * 1000);
	        } else {
	        	showDialog();
	        }
	    }
	};
}
