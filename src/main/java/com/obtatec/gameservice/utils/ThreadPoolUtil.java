package com.obtatec.gameservice.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Shared background threads for blocking network and disk work.
 */
public class ThreadPoolUtil {
    private static final int POOL_SIZE = 4;
    private static final ScheduledExecutorService sExecutor = Executors.newScheduledThreadPool(POOL_SIZE,
            new ThreadFactory() {
                private int mCount = 0;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "GameServicePool-" + (++mCount));
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public static void post(Runnable r) {
        postDelayed(r, 0L);
    }

    public static void postDelayed(final Runnable r, long delayMs) {
        sExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    LogUtils.loge("ThreadPoolUtil", LogUtils.getFunctionName(), t);
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
