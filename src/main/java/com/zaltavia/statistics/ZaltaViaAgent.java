/*
 * The static entry point for statistics recording. init stores the application context, key,
 * channel and app version, creates one daemon worker thread, initializes ZaltaViaManager and
 * installs CrashHandler as the default uncaught-exception handler. Every other recording call does
 * nothing until initialized is set, which happens last in init. Resume, pause and event records
 * are queued on the worker in call order, while error reports run on the calling thread.
 */
package com.zaltavia.statistics;

import android.content.Context;

import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.crash.CrashHandler;
import com.zaltavia.statistics.event.CustomEvent;
import com.zaltavia.statistics.jobs.ActivityResumeJob;
import com.zaltavia.statistics.jobs.ActivityTimerJob;
import com.zaltavia.statistics.jobs.AppEventJob;
import com.zaltavia.statistics.jobs.ErrorReportJob;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.PackageInfoUtil;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 统计SDK入口。init之前调用其他方法不做任何处理；
 * 记录任务在单独的单线程中按调用顺序执行，异常记录在调用线程中执行（崩溃时进程随后结束）
 */
public class ZaltaViaAgent {
    /**
     * volatile so other threads see the flag, and every field written before it, once it becomes
     * true.
     */
    private static volatile boolean initialized = false;
    private static Context appContext;
    /**
     * Empty-string defaults mean the getters return "" before init, never null. init also maps
     * null arguments to "".
     */
    private static String appKey = "";
    private static String channel = "";
    private static String appVersion = "";
    private static ExecutorService executor;

    public static synchronized void init(Context context, String appKey, String channel) {
        if (initialized || context == null) {
            return;
        }
        // The application context is preferred so the long-lived static fields don't keep a
        // short-lived context. A context that returns none is used as is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ZaltaViaAgent.appKey = appKey == null ? "" : appKey;
        ZaltaViaAgent.channel = channel == null ? "" : channel;
        String version = PackageInfoUtil.getAppVersionName(app);
        appVersion = version == null ? "" : version;
        CommonUtil.loadImei(app);
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ZaltaViaAgentThread");
                thread.setDaemon(true);
                return thread;
            }
        });
        ZaltaViaManager.init(app);
        // This replaces whatever default uncaught-exception handler was set before init.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(app));
        // These are assigned last, so an exception earlier in init leaves the agent uninitialized,
        // and a later init can try again.
        appContext = app;
        initialized = true;
    }

    /**
     * 两次启动间隔小于此时长时视为同一个会话
     */
    public static void setContinueSessionMillis(long millis) {
        if (initialized) {
            // Before init this call is ignored, so the interval must be set after init.
            ZaltaViaManager.getInstance().setSessionInterval(millis);
        }
    }

    public static void onResume(Context context) {
        if (initialized && context != null) {
            // Only the context's class name and the current time go to the job; it works with the
            // stored application context.
            executor.execute(new ActivityResumeJob(appContext, context.getClass().getName(),
                    System.currentTimeMillis()));
        }
    }

    public static void onPause(Context context) {
        if (initialized && context != null) {
            executor.execute(ActivityTimerJob.start(context.getClass().getName(),
                    System.currentTimeMillis()));
        }
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        if (initialized) {
            CustomEvent event = new CustomEvent();
            event.setName(eventId);
            event.setLabel(label);
            event.setParams(params);
            event.setTimestamp(System.currentTimeMillis());
            executor.execute(new AppEventJob(appContext, event));
        }
    }

    public static void onError(Context context, Throwable throwable) {
        if (initialized && throwable != null) {
            // Runs inline, so it is not ordered with jobs still waiting in the worker queue.
            new ErrorReportJob(appContext, throwable, System.currentTimeMillis()).run();
        }
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppID() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
