/*
 * Central singleton of the statistics SDK, built once by init. It starts two handler threads and
 * sets up the local database with an app_event count listener. It also initializes preferences,
 * config, cell info and the improvement-state checker, then loads the session interval. Uploads
 * run on the main handler thread, triggered by IntervalCallback's one-minute timeout or by
 * triggerUpload, while delayed flush jobs go to the second thread. Static flags and listeners
 * govern whether uploads are allowed.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavia.statistics.cell.CellInfoManager;
import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.listener.TableChangeListener;
import com.zaltavia.statistics.core.listener.TimerListener;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.jobs.DelayedFlushJob;
import com.zaltavia.statistics.jobs.SendDataJob;
import com.zaltavia.statistics.jobs.SessionEndJob;
import com.zaltavia.statistics.util.DeviceProperties;
import com.zaltavia.statistics.util.NetworkUtils;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 统计业务管理
 */
public final class ZaltaViaManager {

	private static ZaltaViaManager instance;
	private static AtomicBoolean uploading = new AtomicBoolean(false);
	/**
	 * Toggled by setUploadDisabled and checked by postUploadTask before posting a flush job.
	 */
	private static AtomicBoolean uploadDisabled = new AtomicBoolean(false);
	/**
	 * Copy-on-write list, so listeners can be added or removed while notifyListeners iterates.
	 */
	private static List<TimerListener> listeners = new CopyOnWriteArrayList<TimerListener>();

	public static void addListener(TimerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public static void setUploadDisabled(boolean isDisabled) {
		uploadDisabled.set(isDisabled);
		// Listeners are notified on every call, even when the flag did not change.
		notifyListeners(isDisabled);
	}

	public static void removeListener(TimerListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	private static void notifyListeners(boolean isDisabled) {
		for (TimerListener listener : listeners) {
			if (isDisabled) {
				listener.onUploadDisabled();
			} else {
				listener.onUploadEnabled();
			}
		}
	}

	public static boolean isUploadEnabled() {
		return !uploadDisabled.get();
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ZaltaViaManager(context);
		}
	}

	public static ZaltaViaManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("manager not init");
		}
		return instance;
	}

	/**
	 * mainThread runs upload timeouts and send jobs; waitedThread runs delayed flush jobs.
	 */
	private HandlerThread mainThread = new HandlerThread("MainHandlerThread");
	private HandlerThread waitedThread = new HandlerThread("WaitedHandlerThread");
	private UploadTimeoutHandler mainHandler;
	private Handler waitedHandler;
	private AtomicLong sessionInterval;
	private Context context;

	private ImprovementStateManager improvementStateManager;

	private ZaltaViaManager(Context context) {
		this.context = context;

		// Field initializers, including intervalCallback, run before this body, so the callback
		// exists when initEventManager registers it. The main handler comes first because that
		// callback calls removeUploadMessages on it. initPreferences must also precede
		// initSessionInterval, which reads the stored interval.
		startMainThread();
		initEventManager();
		initPreferences();
		initConfig();
		initCustomerServiceChecker();
		initImprovementStateManager();
		startWaitedThread();
		initSessionInterval();
	}

	private void initSessionInterval() {
		sessionInterval = new AtomicLong(PreferenceOperator.getInstance().getSessionIntervalTime());
	}

	private void initCustomerServiceChecker() {

		CellInfoManager.init(context);

	}

	private void startWaitedThread() {
		waitedThread.start();
		waitedHandler = new Handler(waitedThread.getLooper());
	}

	private void initConfig() {
		ConfigHolder.init(context);
	}

	private void initEventManager() {
		LocalDatabaseHelper.init(context);
		// Ties count changes in the app_event table to IntervalCallback, which schedules the
		// upload timeout.
		LocalDatabaseHelper.getInstance().setListener("app_event",
				intervalCallback);
	}

	private void startMainThread() {
		mainThread.start();
		// This handler runs on mainThread's looper, not on the app's UI thread.
		mainHandler = new UploadTimeoutHandler(this, mainThread.getLooper());
	}

	private TableChangeListener intervalCallback = new IntervalCallback(this);

	private boolean isImprovementEnabled() {
		return improvementStateManager.isImprovementEnabled();
	}

	final void removeUploadMessages() {
		mainHandler.removeMessages(599);
	}

	public void postUploadTask(long delay) {
		// A pending timeout is cancelled even when the flush job below is not posted.
		mainHandler.removeMessages(599);

		DelayedFlushJob settingJob = DelayedFlushJob.start(delay);
		
		// The job is created either way, but it is posted to waitedThread only while uploads are
		// enabled.
		if (isUploadEnabled()) {
			waitedHandler.post(settingJob);
		}
	}

	/**
	 * 是否正在上传
	 */
	public boolean isUploading() {
		return uploading.get();
	}

	public void setSessionInterval(long interval) {
		sessionInterval.set(interval);
		// The value is kept in memory for getSessionInterval and persisted so that the next init
		// restores it.
		PreferenceOperator.getInstance().setSessionIntervalTime(interval);
	}

	public void initImprovementStateManager() {
		improvementStateManager = new ImprovementStateManager(context);
	}

	public void initPreferences() {
		PreferenceOperator.init(context);
	}

	public boolean canUpload() {
		//网络是否可用
		if (NetworkUtils.isNetworkInvalid(context)) {
			SdkLogger.debug("ZaltaViaManager", "network isn't valid!");
			return false;
		}
		if (!DeviceProperties.IS_VENDOR_ROM) {
			return true;
		}
		if (isUploading()) {
			return false;
		}
		//用户改善计划是否开启
		boolean enabled = isImprovementEnabled();
		if (enabled) {
			return true;
		} else {
			SdkLogger.info("ZaltaViaManager", "user improvement disabled, can not upload");
			return false;
		}
	}

	/**
	 * 触发上传任务
	 */
	public void triggerUpload() {
		SendDataJob sendJob = new SendDataJob(context);
		// Posted rather than run, so the send happens on mainThread whichever thread calls this.
		mainHandler.post(sendJob);
	}

	public void scheduleUploadTimeout() {
		// The delay is 60 × 1000 = 60000 ms. UploadTimeoutHandler answers code 599 by calling
		// triggerUpload, and removeUploadMessages or postUploadTask cancel it first.
		mainHandler.sendEmptyMessageDelayed(599, 60*1000);
	}

	/**
	 * 在当前线程执行结束session的任务
	 */
	public void runTimedUpload() {
		// Runs synchronously on the caller's thread, stamped with the current time.
		SessionEndJob sessionFlush = new SessionEndJob(System.currentTimeMillis());
		sessionFlush.run();
	}

	public long getSessionInterval() {
		return sessionInterval.get();
	}
}
