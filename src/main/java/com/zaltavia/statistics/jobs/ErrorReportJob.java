/*
 * Turns a Throwable into an ErrorEvent row in the error_report table. execute builds the event
 * from the stack trace, capped at 5000 bytes, plus the timestamp and device info, then inserts it
 * through LocalDatabaseHelper. It reads throwable, so it has to run before release clears it.
 */
package com.zaltavia.statistics.jobs;

import android.content.ContentValues;
import android.content.Context;

import com.zaltavia.statistics.event.ErrorEvent;
import com.zaltavia.statistics.database.LocalDatabaseHelper;
import com.zaltavia.statistics.util.CommonUtil;
import com.zaltavia.statistics.util.HashUtils;
import com.zaltavia.statistics.util.SecureUtils;

public class ErrorReportJob extends BaseJob {
	private Throwable throwable;
	private long time;
	private Context context;

	public ErrorReportJob(Context context, Throwable throwable, long timestamp) {
		this.throwable = throwable;
		this.time = timestamp;
		this.context = context;
	}

	private String hashWithAppKey(String log) {
		return SecureUtils.hash(CommonUtil.getAppVersionInfo() + log);
	}

	private void saveReport(ErrorEvent report) {
		LocalDatabaseHelper helper = LocalDatabaseHelper.getInstance();
		String errorReportTable = "error_report";
		ContentValues values = report.toContentValues();
		helper.insert(errorReportTable, null, values);
	}

	private boolean isTooLarge(byte[] logBytes) {
		return logBytes.length > 5000;
	}

	/**
	 * Keeps the first 5000 bytes: a 7200-byte trace loses its last 2200, while exactly 5000 is
	 * left whole because isTooLarge uses >.
	 */
	private String truncate(byte[] logBytes) {
		byte[] temp = new byte[5000];
		System.arraycopy(logBytes, 0, temp, 0, temp.length);
		return new String(temp);
	}

	private ErrorEvent releaseSafely() {
		ErrorEvent report = new ErrorEvent();
		// The stored message is the hash of the app version info joined with the trace, not the
		// trace itself, and the short hash code is computed from that hash.
		String log = formatStackTrace();
		report.setMessage(log);
		report.setTimestamp(time);
		report.setShortHashCode(HashUtils.hashString(log));
		report.setRepeatCount(1);
		CommonUtil.fillDeviceInfo(report, context);
		return report;
	}

	private String formatStackTrace() {
		String stackTrace = CommonUtil.getStackTraceString(throwable);
		byte[] logBytes = stackTrace.getBytes();
		String errorLog;
		if (isTooLarge(logBytes)) {
			stackTrace = truncate(logBytes);
		}
		errorLog = stackTrace;
		String log = hashWithAppKey(errorLog);
		return log;
	}

	@Override
	protected void execute() {
		ErrorEvent report = releaseSafely();
		saveReport(report);
	}

	@Override
	protected void release() {
		throwable = null;
	}

}
