/*
 * Logs SDK messages to Logcat and, when enabled, appends them to files on external storage. Both
 * switches start off, and initServerEnviroment decides them once, so nothing is logged before it
 * runs. Each public level method checks logEnable and passes to log, which adds a header, writes
 * to Logcat, then appends to a per-day file and, for errors, to one error file. The writers and
 * the day window are shared static state.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

	private static final String APP_TAG = "Amigo_AccountSDK";

	private static final int logLevel = Log.VERBOSE;
	/**
	 * Only read by getTimestamp; being a constant true, every header carries a time.
	 */
	private static final boolean extInfoEnable = true; // 扩展信息,默认有方法名和时间

    private static final String LOG_CONTROL_RELEASE = "com.obtatec.testpay";

    /**
     * Flag file paths, built once under the external storage root; they stay null if building them
     * throws.
     */
    private static String FLAG_PAY_TEST_ENVIRONMENT = null;

    private static String FLAG_PAY_DEV_ENVIRONMENT =  null;

    private static String FLAG_ACCOUNT_DEV_ENVIRONMENT =  null;

    static {
        try {
            FLAG_PAY_TEST_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "t-pay";
            FLAG_PAY_DEV_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "d-pay";
            FLAG_ACCOUNT_DEV_ENVIRONMENT = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "account1234567890test";
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Guards initServerEnviroment so the switches are decided only on the first call.
	 */
	private static boolean initAlready = false;

	private static boolean logEnable = false;

	private static boolean logToFileEnable = false;

	private static final String LOG_TIME_FORMAT = "MM-dd HH:mm:ss.SSS";

	private static final String FILE_DATE_FORMAT = "yyyy-MM-dd";

	private static final String FILE_NAME = "GNAccountSDK";

	private static final String ERROR_FILE_NAME = "GNAccountSDK_error";

	private static final String FILE_DIR = "/log/GNAccountSDK/";

	private static final String FILE_SUFFIX = ".log";

	private static File targetFile = null;

	private static Writer targetFileWriter = null;

	/**
	 * Day window of the current daily file in epoch ms; -1 until a new daily file is created, and
	 * a time outside it forces a fresh file and writer.
	 */
	private static long targetFileBeginTs = -1;

	private static long targetFileEndTs = -1;

	private static File targetErrFile = null;

	private static Writer targetErrFileWriter = null;

	/**
	 * Uses <code>Amigo_AccountSDK</code> as sub tag
	 */
	public static void i(Object msg) {
		i(APP_TAG, msg);
	}

	/**
	 * Turns Logcat and file logging on or off together; the message after it is logged only when
	 * logging was turned on, since logEnable is already set.
	 */
	private static void initLogSwitch(boolean logOpen) {
		logEnable = logOpen;
		logToFileEnable = logOpen;
		if (logToFileEnable) {
			i("初始化日志控制类，日志开关开启");
		}
	}

	/**
	 * Sets the Logcat and file switches separately; the manufacturer branch uses it for Logcat
	 * without files.
	 */
	private static void initLogSwitch(boolean logOpen, boolean logToFileOpen) {
		logEnable = logOpen;
		logToFileEnable = logToFileOpen;
		if (logToFileEnable) {
			i("初始化日志控制类，日志开关开启");
		}
	}

    /**
     * 根据服务器环境，初始化日志开关
     */
    public static void initServerEnviroment(Context ctx) {
        try {
            // initAlready is set before any check, so a call that throws still counts and later
            // calls change nothing.
            if (!initAlready) {
                initAlready = true;
    
                // The first match wins: any of the three flag files or a signature match enables
                // both outputs, a matching manufacturer enables Logcat only, and otherwise all
                // stays off.
                if (isFileExit(FLAG_PAY_DEV_ENVIRONMENT)) {
                    initLogSwitch(true); // pay 服务器开发环境
                } else if (isFileExit(FLAG_PAY_TEST_ENVIRONMENT)) {
                    initLogSwitch(true); // pay 服务器测试环境
                } else if (isFileExit(FLAG_ACCOUNT_DEV_ENVIRONMENT)) {
                    initLogSwitch(true); // account 服务器测试环境
                } else if (isSameSignature(ctx, LOG_CONTROL_RELEASE)) {
                    initLogSwitch(true);
                } else if (GioneeUtil.isGionee()) {
                    initLogSwitch(true, false);
                } else {
                    // 默认服务器环境，默认关闭日志
                    initLogSwitch(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExit(String filePath) {
        // A null path makes the File constructor throw; in initServerEnviroment that ends in the
        // catch with both switches still off.
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

	/**
	 * Use tag <code>Amigo_AccountSDK_subTag</code>
	 */
	public static void i(String subTag, Object msg) {
		// The tag is APP_TAG, an underscore and subTag, e.g. i("VerifyTask", m) logs under
		// Amigo_AccountSDK_VerifyTask.
		if (logEnable) {
			log(APP_TAG + "_" + subTag, msg, Log.INFO);
		}
	}

	/**
	 * Uses <code>Amigo_AccountSDK</code> as sub tag
	 */
	public static void d(Object msg) {
		d(APP_TAG, msg);
	}

	/**
	 * Use tag <code>Amigo_AccountSDK_subTag</code>
	 */
	public static void d(String subTag, Object msg) {
		if (logEnable) {
			log(APP_TAG + "_" + subTag, msg, Log.DEBUG);
		}
	}

	/**
	 * Uses <code>Amigo_AccountSDK</code> as sub tag
	 */
	public static void v(Object msg) {
		v(APP_TAG, msg);
	}

	/**
	 * Use tag <code>Amigo_AccountSDK_subTag</code>
	 */
	public static void v(String subTag, Object msg) {
		if (logEnable) {
			log(APP_TAG + "_" + subTag, msg, Log.VERBOSE);
		}
	}

	/**
	 * Uses <code>Amigo_AccountSDK</code> as sub tag
	 */
	public static void w(Object msg) {
		w(APP_TAG, msg);
	}

	/**
	 * Use tag <code>Amigo_AccountSDK_subTag</code>
	 */
	public static void w(String subTag, Object msg) {
		if (logEnable) {
			log(APP_TAG + "_" + subTag, msg, Log.WARN);
		}
	}

	/**
	 * Throwables are logged with their stack; other objects use <code>Amigo_AccountSDK</code> as sub tag
	 */
	public static void e(Object msg) {
		// Throwables are routed to the stack-trace overload rather than logged through toString.
		if (msg instanceof Throwable) {
			e((Throwable) msg);
		} else {
			e(APP_TAG, msg);
		}
	}

	/**
	 * Use tag <code>Amigo_AccountSDK_subTag</code>
	 */
	public static void e(String subTag, Object msg) {
		if (logEnable) {
			log(APP_TAG + "_" + subTag, msg, Log.ERROR);
		}
	}

	/**
	 * If that is an exception, log the stack. Use tag <code>Amigo_AccountSDK</code>
	 */
	public static void e(Throwable tr) {
		if (logEnable) {
			log(APP_TAG, "\r\n" + Log.getStackTraceString(tr), Log.ERROR);
		}
	}

	private static void log(String tag, Object msg, int level) {
		try {
			String messge = buildMessge(msg, level);
			switch (level) {
			case Log.INFO:
				Log.i(tag, messge);
				break;
			case Log.DEBUG:
				Log.d(tag, messge);
				break;
			case Log.VERBOSE:
				Log.v(tag, messge);
				break;
			case Log.WARN:
				Log.w(tag, messge);
				break;
			case Log.ERROR:
				Log.e(tag, messge);
				break;
			default:
				Log.e(tag, "不支持的Log级别" + messge);
				break;
			}

			// Every message goes to the daily file; ERROR level (6) and above is also copied to
			// the error file.
			if (logToFileEnable) {
                saveToSDCard(messge, LogFileType.Ordinary);

				if (level >= Log.ERROR) {
					saveToSDCard(messge, LogFileType.ErrorFile);
				}
			}
		} catch (Exception e) {
			// File logging is switched off before logging the failure, so the nested e(e) writes
			// to Logcat only and cannot fail the same way again.
			logToFileEnable = false;
			e(e);
		}
	}

	private static String buildMessge(Object msg, int level) {
		if (msg == null) {
			msg = "";
		}
		String functionInfo = getMethodInfo();
		if (functionInfo == null) {
			functionInfo = "";
		}
		String retString = "";
		// Result shape: "(I MM-dd HH:mm:ss.SSS)[Thread-main: Caller.java:42 call()]", then CRLF,
		// then the message text; a null msg leaves only the header.
		retString = "(" + getLevelInfo(level) + " " + getTimestamp() + ")" + functionInfo + "\r\n";
		retString += msg;
		return retString;
	}

	private static String getMethodInfo() {
		String result = null;
		// Walks the stack from the innermost frame and takes the first frame that is not native,
		// not in Thread and not in LogUtil, the nearest caller outside this class; returns null if
		// none passes.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts != null) {
			for (StackTraceElement st : sts) {
				if (st.isNativeMethod()) { // 过滤本地方法
					continue;
				}
				if (st.getClassName().equals(Thread.class.getName())) { // 过滤栈堆信息
					continue;
				}
				if (st.getClassName().equals(LogUtil.class.getName())) { // 过滤本类中的方法
					continue;
				}

				result = "[Thread-" + Thread.currentThread().getName() + ": " + st.getFileName() + ":"
						+ st.getLineNumber() + " " + st.getMethodName() + "()]";
				break;
			}
		}
		return result;
	}

	private static String getLevelInfo(int level) {
		String result = "";
		switch (level) {
		case Log.INFO:
			result = "I";
			break;
		case Log.DEBUG:
			result = "D";
			break;
		case Log.VERBOSE:
			result = "V";
			break;
		case Log.WARN:
			result = "W";
			break;
		case Log.ERROR:
			result = "E";
			break;
		default:
			result = "不支持的Log级别";
			break;
		}
		return result;
	}

	private static String getTimestamp() {
		if (extInfoEnable) {
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_TIME_FORMAT);
			return sdf.format(new Date());
		} else {
			return "";
		}
	}

	private enum LogFileType {
		Ordinary, ErrorFile
	}

	private static void saveToSDCard(String msg, LogFileType targetLogFile) throws Exception {
		// Writes nothing when external storage is not mounted; a failure to open the writer
		// propagates to log, while write errors are only reported to Logcat.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Writer bw = getDestLogWriter(targetLogFile);
			try {
				bw.write("\r\n");
				bw.write(msg);
				bw.flush();
			} catch (Exception e) {
				Log.e("LogUtil", e.toString());
			} finally {
				try {
					if (bw != null) {
						// the writer gets closed, so a new one must be opened next time
						if (bw == targetFileWriter) {
							targetFileWriter = null;
						}
						if (bw == targetErrFileWriter) {
							targetErrFileWriter = null;
						}
						bw.close();
					}
				} catch (Exception e) {
					Log.e("LogUtil", e.toString());
				}
			}
		}
	}

	private static Writer getDestLogWriter(LogFileType targetLogFile) throws Exception {
		Writer destLogWriter = null;
		if (targetLogFile == LogFileType.ErrorFile) {
			// Reuses a cached writer only while the field is non-null; the file is opened in
			// append mode, so earlier entries are kept.
			if (LogUtil.targetErrFileWriter == null) {
				LogUtil.targetErrFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
						getDestLogFile(LogFileType.ErrorFile), true)));
			}
			destLogWriter = LogUtil.targetErrFileWriter;
		} else {
			long currentTs = System.currentTimeMillis();
			// The daily writer is reopened when none is cached or the clock lies outside the
			// current day window, e.g. after midnight or a clock change.
			if (targetFileWriter == null || currentTs > targetFileEndTs || currentTs < targetFileBeginTs) {
				targetFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
						getDestLogFile(LogFileType.Ordinary), true)));
			}
			destLogWriter = LogUtil.targetFileWriter;
		}
		return destLogWriter;
	}

	private static File getDestLogFile(LogFileType targetLogFile) throws Exception {
		File destLogFile = null;
		File sdCardDir = Environment.getExternalStorageDirectory();
		String dirPath = sdCardDir.getPath() + FILE_DIR;
		String filePath = "";
		if (targetLogFile == LogFileType.ErrorFile) {
			// The error file has a fixed path, <external
			// storage>/log/GNAccountSDK/GNAccountSDK_error.log, and is resolved and created once,
			// with missing parent folders.
			if (LogUtil.targetErrFile == null) {
				filePath = dirPath + ERROR_FILE_NAME + FILE_SUFFIX;
				LogUtil.targetErrFile = new File(filePath);
				if (!LogUtil.targetErrFile.exists()) {
					LogUtil.targetErrFile.getParentFile().mkdirs();
					LogUtil.targetErrFile.createNewFile();
				}
			}
			destLogFile = LogUtil.targetErrFile;
		} else {
			long currentTs = System.currentTimeMillis();
			// A new daily path is built when no file is cached or the time is outside the window,
			// e.g. <external storage>/log/GNAccountSDK/yyyy-MM-dd/GNAccountSDK_yyyy-MM-dd.log.
			if (targetFile == null || currentTs > targetFileEndTs || currentTs < targetFileBeginTs) {
				String subDir = new SimpleDateFormat(FILE_DATE_FORMAT).format(new Date(currentTs));
				filePath = dirPath + subDir + "/" + FILE_NAME + "_" + subDir + FILE_SUFFIX;
				targetFile = new File(filePath);
				if (!targetFile.exists()) {
					targetFile.getParentFile().mkdirs();
					targetFile.createNewFile();
					// The window is set only for a new file: begin is local midnight of that date
					// and end is begin + 86,400,000 - 1 ms; for an existing file the old window
					// stays, so with the initial -1 values the path is rebuilt on each call.
					targetFileBeginTs = new SimpleDateFormat(FILE_DATE_FORMAT).parse(subDir).getTime();
					targetFileEndTs = targetFileBeginTs + 24 * 60 * 60 * 1000 - 1;
				}
			}
			destLogFile = LogUtil.targetFile;
		}
		return destLogFile;
	}
	
	/**
	 * Compares the first signing certificate of this app with that of otherPkgName as char
	 * strings; a missing package or any other exception yields false.
	 */
	public static final boolean isSameSignature(Context context, String otherPkgName) {
		boolean result = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo selfInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

			PackageInfo targetInfo = pm.getPackageInfo(otherPkgName, PackageManager.GET_SIGNATURES);

			if (selfInfo.signatures[0].toCharsString().equals(targetInfo.signatures[0].toCharsString())) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
