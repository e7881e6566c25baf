/*
 * Template for all jobs: run calls execute, logs any Throwable, and then calls release in a
 * finally block. release is guarded by its own catch, so no exception leaves run.
 */
package com.zaltavia.statistics.jobs;

public abstract class BaseJob implements Runnable {
	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			releaseSafely();
		}

	}

	/**
	 * 子类复写此方法进行逻辑处理
	 */
	protected abstract void execute();

	private void releaseSafely() {
		try {
			release();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 子类复写自行释放资源
	 */
	protected abstract void release();
}
