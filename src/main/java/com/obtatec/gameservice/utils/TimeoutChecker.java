/*
 * Runs the subclass's getData on a new thread and blocks the caller for up to the timeout. It then
 * calls onTimeout or onSuccess on the calling thread and returns the data, or null on timeout.
 */
package com.obtatec.gameservice.utils;

public abstract class TimeoutChecker {

	/**
	 * If getData itself returns this exact string, the result is treated as a timeout.
	 */
	private final static String INITIAL_DATA = "initial_data";
	private String mData;

	public abstract String getData();

	public void onTimeout() {
	};

	public void onSuccess(String data) {
	};

	public String start() {
		return start(10 * 1000);
	}

	public String start(int timeoutMills) {
		mData = INITIAL_DATA;
		Thread t = new Thread() {
			public void run() {
				mData = getData();
			};
		};
		t.start();
		try {
			// join returns either when the worker ends or when the time runs out. After a timeout
			// the worker keeps running, and an interrupt only ends the wait early.
			t.join(timeoutMills);
		} catch (InterruptedException e) {
		}
		if (INITIAL_DATA.equals(mData)) {
			onTimeout();
		} else {
			// If getData returns null, mData differs from the sentinel, so onSuccess(null) runs
			// and null is returned, the same as a timeout.
			onSuccess(mData);
			return mData;
		}
		return null;
	}
}
