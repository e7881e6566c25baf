/*
 * Posts a callback through CommonApplication.postDelayed so that it fires timeOutMills after
 * startTime, not timeOutMills after the call.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.CommonApplication;

public class TimeDelayUtils {
	public interface Callback {
		public void onTimeOut();
	}

	public static void start(long startTime, final long timeOutMills, final Callback callback) {
		long currentTime = System.currentTimeMillis();
		// With a 5000 ms timeout and a start 2000 ms ago, the delay is 3000. Past 5000 ms it is 0.
		// Because of abs, a startTime in the future also counts as time already passed.
		long mustPast = Math.min(Math.max(timeOutMills - Math.abs(currentTime - startTime), 0),
				timeOutMills);
		CommonApplication.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				callback.onTimeOut();
			}
		}, mustPast);
	}
}
