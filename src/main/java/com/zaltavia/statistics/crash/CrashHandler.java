/*
 * Catches uncaught exceptions for the whole process. On a crash it first asks the manager
 * singleton to run its timed upload, then reports the throwable through the agent if the static
 * flag allows. After that it passes the exception to the handler that was the default when this
 * instance was built, or kills the process if there was none. The instance is a lazily created
 * singleton, and it captures the previous default in its constructor.
 */
package com.zaltavia.statistics.crash;

import android.content.Context;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.core.ZaltaViaManager;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自定义异常处理类（专门用来处理当前进程发生未捕获异常的错误）
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getName();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    /**
     * 上下文对象
     */

    private Context context;

    /**
     * Shared by all threads through an AtomicBoolean. It starts as true, so crashes are reported
     * until setReportUncaughtException(false) is called.
     */
    private static AtomicBoolean reportUncaughtException = new AtomicBoolean(true);

    /**
     * 一定要私有构造方法
     *
     * @param context
     */
    private CrashHandler(Context context) {
        // Captured once here, so the chained handler is the default that was in place when
        // getInstance first ran. Chaining to it keeps the platform's normal crash handling after
        // this handler has reported.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.context = context;
    }

    /**
     * 同步获取单例对象
     *
     * @param context
     */
    public static synchronized CrashHandler getInstance(Context context) {
        // Only the context from the first call is stored; contexts passed on later calls are
        // ignored.
        if (CommonUtil.isNull(instance)) {
            instance = new CrashHandler(context);
        }
        return instance;
    }


    /**
     * 触发上传，并在允许时上报异常
     *
     * @param ex
     */
    private void handleException(Throwable ex) {
        // A null throwable does nothing: no upload and no report.
        if (ex != null) {
            // The upload runs before the error is recorded and whether or not reporting is
            // enabled.
            ZaltaViaManager.getInstance().runTimedUpload();

            if(reportUncaughtException.get()){
                ZaltaViaAgent.onError(context,ex);
            }
        }
    }

    public static void setReportUncaughtException(boolean reportUncaughtException) {
        SdkLogger.debug(TAG,"setsIsReportUncaughtException " + reportUncaughtException);
        CrashHandler.reportUncaughtException.set(reportUncaughtException);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        SdkLogger.debug(TAG, SdkLogger.buildCallerPrefix("uncaughtException") + " defaultHandler = null ? " + CommonUtil.isNull(defaultHandler));
        // 自定义异常的处理
        handleException(ex);

        // Exactly one of the two paths runs, so the process is ended either by the previous
        // handler or by killProcess.
        if (defaultHandler != null) {
            //系统默认
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //干掉当前的程序
            CommonUtil.killProcess();
        }
    }

}
