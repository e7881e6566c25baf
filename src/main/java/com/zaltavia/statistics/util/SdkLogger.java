/*
 * Writes SDK log lines to logcat and can append them to a file on external storage. Which outputs
 * are active is decided once, at class load, by whether two directories exist. The disabled
 * switch, true by default, must also stay true for anything to be emitted. Every output method
 * calls saveRecord, which formats a line and appends it when file logging is on.
 */
package com.zaltavia.statistics.util;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * sdk 本地日志
 * 存在 ZaltaViaLog 目录时输出调试和错误日志，存在 savelog 目录时将日志写入文件
 */
public class SdkLogger {

	/**
	 * The sense is inverted: output happens while this is true, and setDisabled(false) silences
	 * debug, error, logError and info.
	 */
	private static boolean disabled = true; //日志开关
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS", Locale.US);
	private static boolean logcatEnabled = false;
	private static boolean fileLogEnabled = false;

	static {
		// Evaluated once, so directories created later take effect only when the class is loaded
		// again in a new process.
		if (SdkLogger.isSaveLogDirPresent()) {
			fileLogEnabled = true;
		}

		if (SdkLogger.isZaltaViaLogPresent()) {
			logcatEnabled = true;
		}
	}

	public static void setDisabled (boolean disabled2) {
		disabled = disabled2;
	}

	public static boolean isEnabled () {
		return !disabled;
	}

	/**
	 * 获得当前调用打log的方法
	 */
	public static String buildCallerPrefix (String method) {
		// Example: method "sync" called on thread "main" yields "main-> sync() ".
		StringBuffer sb = new StringBuffer();

		try {
			sb.append(Thread.currentThread().getName());
			sb.append("-> ");
			sb.append(method);
			sb.append("()");
			sb.append(" ");
		} catch (Exception e) {
			SdkLogger.error("LogUtils", e.getMessage());
		}
		return sb.toString();
	}

	public static void debug (String tag, String msg) {
		// Emits only when isEnabled() is false and the ZaltaViaLog directory was present at class
		// load.
		if (!SdkLogger.isEnabled() && SdkLogger.logcatEnabled) {
			Log.d("ZaltaVia_SDK." + tag, msg);
			saveRecord(msg, tag, "D");
		}
	}

	/**
	 * 保存日志
	 */
	private static void saveRecord (String content, String tag, String level) {
		if (SdkLogger.fileLogEnabled) {
			try {
				String record = formatRecord(tag, content, level);
				SdkLogger.appendLog(record);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 日志以特定的格式输出
	 */
	private static String formatRecord(String tag, String content,
			String level) {

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		// SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
		synchronized (dateFormat) {
			sb.append(dateFormat.format(Calendar.getInstance().getTime()));
		}
		// The layout is "[time][content][level]tag" plus a newline; content "hi", level "D" and
		// tag "X" give "[time][hi][D]X".
		sb.append("][").append(content).append("][").append(level).append("]")
				.append(tag).append("\n");
		return sb.toString();
	}

	private static boolean isSaveLogDirPresent() {
		boolean result = false;
		if (!StorageUtil.isExternalStorageUnmounted()) {
			String externalStorage = StorageUtil.getExternalStoragePath();
			String fileDirPath = externalStorage + "Statistics_SDK_1234567890savelog";
			File dir = new File(fileDirPath);
			result = dir.exists();
		}
		return result;
	}

	private static boolean isZaltaViaLogPresent() {
		boolean result = false;
		if (!StorageUtil.isExternalStorageUnmounted()) {
			String externalStorage = StorageUtil.getExternalStoragePath();
			String logPath = externalStorage + "ZaltaViaLog";
			File dir = new File(logPath);
			result = dir.exists();
		}
		return result;
	}

	public static void appendLog(String record) {
		if (!StorageUtil.isExternalStorageUnmounted()) {
			SdkLogger.writeToFile(record);
		}
	}

	private static void writeToFile(String record) {
		RandomAccessFile randomFile = null;
		try {
			String externalStorage = StorageUtil.getExternalStoragePath();
			String director = externalStorage + File.separator
					+ "Statistics_SDK_1234567890savelog";
			String fileName = "Statistics_SDK.txt";
			File logFile = new File(director, fileName);
			// Mode "rw" creates the file if it is missing, and seeking to the current length turns
			// the write into an append.
			randomFile = new RandomAccessFile(logFile, "rw");
			long fileLength = logFile.length();
			randomFile.seek(fileLength);
			// getBytes encodes with the platform's default charset.
			randomFile.write(record.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtil.closeQuietly(randomFile);
		}
	}

	/**
	 * 记录错误信息
	 */
	public static void error (String tag, String msg) {
		if (!SdkLogger.isEnabled() && SdkLogger.logcatEnabled) {
			Log.e("ZaltaVia_SDK." + tag, msg);
			saveRecord(msg, tag, "E");
		}
	}

	/**
	 * 记录错误堆栈
	 */
	public static void logError (String tag, String msg, Throwable throwable) {
		if (!SdkLogger.isEnabled() && SdkLogger.logcatEnabled) {
			Log.e("ZaltaVia_SDK." + tag, msg, throwable);
			saveRecord(msg, tag, "E");
		}
	}

	public static void info (String tag, String message) {
		// Unlike debug and error, this needs no ZaltaViaLog directory; only the disabled switch
		// gates it, while the file write still depends on fileLogEnabled.
		if (!SdkLogger.isEnabled()) {
			Log.i("ZaltaVia_SDK." + tag, message);
			saveRecord(message, tag, "i");
		}
	}
}
