/*
 * Runs GnCommand tasks on a fixed pool of daemon worker threads and keeps a count, per tag, of
 * commands that are queued or running. add raises the count before queuing, and the worker lowers
 * it in a finally block. So isExist reports a tag until its last command ends, even if that
 * command throws.
 */
package com.obtatec.gsp.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 任务队列：命令在工作线程上按加入顺序执行，taskTag 记录排队或执行中的任务
 */
public class GnBaseService {

    private final ExecutorService mExecutor;

    /**
     * Number of queued or running commands per task tag.
     */
    private final Map<String, Integer> mTaskCount = new HashMap<String, Integer>();

    protected GnBaseService(final String name, int threadCount) {
        // Every worker thread gets the same name and is a daemon, so pending work does not keep
        // the process alive.
        mExecutor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void add(final GnCommand gnCommand, final String taskTag) {
        // The count is raised before execute, so isExist already sees the tag while the command
        // waits in the queue. With two adds of "dl" the count goes 1, 2, and the tag disappears
        // only after both finish.
        changeCount(taskTag, 1);
        mExecutor.execute(new Runnable() {
            public void run() {
                try {
                    gnCommand.run();
                } finally {
                    changeCount(taskTag, -1);
                }
            }
        });
    }

    /**
     * 该 taskTag 的任务是否还在排队或执行中
     */
    public boolean isExist(String taskTag) {
        synchronized (mTaskCount) {
            return mTaskCount.containsKey(taskTag);
        }
    }

    private void changeCount(String taskTag, int change) {
        synchronized (mTaskCount) {
            Integer count = mTaskCount.get(taskTag);
            // Counts of zero or below are removed rather than stored, so containsKey alone answers
            // isExist. A null tag is counted under HashMap's null key.
            int newCount = (count == null ? 0 : count) + change;
            if (newCount > 0) {
                mTaskCount.put(taskTag, newCount);
            } else {
                mTaskCount.remove(taskTag);
            }
        }
    }
}
