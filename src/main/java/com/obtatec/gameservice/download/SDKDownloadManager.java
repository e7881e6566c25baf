/*
 * Wraps the system DownloadManager for game .apk downloads as a lazily created singleton.
 * downloadGameByUrl enqueues a Wi-Fi-only download into the gameservice public directory,
 * remembers a callback for the download id, and saves one downloadId/fileName/packageName record
 * per package in a JSON array mirrored to SharedPreferences. A receiver for
 * ACTION_DOWNLOAD_COMPLETE queries the status and, on success, shows an install notification and
 * fires the callback once. Pause and resume write control and status columns through the
 * DownloadManager's own ContentResolver, using names and values read by reflection at
 * construction. The record array is guarded by mLockObj.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKDownloadManager {

    /**
     * Names used in reflection: the DownloadManager class and its resolver field, plus static
     * fields of DOWNLOADS_IPML_CLASS that give the content URI, the column names and the control
     * and status values.
     */
    private static final String ANDROID_APP_DOWNLOAD_MANAGER = "android.app.DownloadManager";
    private static final String DOWNLOADS_IPML_CLASS = "android.provider.Downloads$Impl";
    private static final String DOWNLOAD_MANAGER_RESOLVER = "mResolver";
    private static final String DOWNLOAD_CONTENT_URI = "CONTENT_URI";
    private static final String COLUMN_CONTROL = "COLUMN_CONTROL";
    private static final String COLUMN_STATUS = "COLUMN_STATUS";

    private static final String CONTROL_RUN = "CONTROL_RUN";
    private static final String STATUS_RUNNING = "STATUS_RUNNING";
    private static final String CONTROL_PAUSED = "CONTROL_PAUSED";
    private static final String STATUS_PAUSED_BY_APP = "STATUS_PAUSED_BY_APP";

    /**
     * The preference file and key that hold the JSON record array, followed by the key names used
     * inside each record.
     */
    private static final String SDK_DOWNLOAD = "sdk_download_pref";
    private static final String SDK_DOWNLOAD_DATA = "sdk_download_data";
    private static final String DOWNLOAD_ID = "downloadId";
    private static final String PACKAGE_NAME = "packageName";
    private static final String FILE_NAME = "fileName";
    
    /**
     * Stands for "no download id". It matches the -1 that getDownloadId returns for a null record.
     */
    public static final int DEFAULT_DOWNLOAD_ID = -1;
    private static final String FILE_EXTENSION = ".apk";
    private static final String TYPE_APPLICATION = "application/vnd.android.package-archive";
    private static final String TAG = "SDKDownloadManager";
    private static SDKDownloadManager mSDKDownloadManager;
    private DownloadManager mDownloadManager;
    private SharedPreferences mSharedPreferences;
    /**
     * JSON array of records such as [{downloadId: 12, fileName: Foo.apk, packageName: a.b}]. It is
     * read and replaced only while mLockObj is held.
     */
    private JSONArray downloadDatas;
    /**
     * Taken from the DownloadManager instance. If reflection fails it stays null, and
     * pauseDownload and resumeDownload then catch the error and return false.
     */
    private ContentResolver mDownloadResolver;

    private String mColumnControl;
    private String mColumnStatus;
    private int mControlRun;
    private int mStatusRunning;
    private int mControlPause;
    private int mStatusPauseByApp;
    private Uri mDownloadUri;
    /**
     * Incremented after each notify, so every completion notification gets its own id and none
     * replaces an earlier one.
     */
    private int NOTIFICATION_ID = 2457; // 通知ID

    /**
     * mReceiver and mLockObj are field initializers, so Java sets them before this body runs. The
     * body registers the receiver, gets the service and preferences, then loads the reflected
     * values and finally the saved records.
     */
    private SDKDownloadManager() {
        CommonApplication.getInstance().getApplicationContext()
                .registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mCallBackList = new ConcurrentHashMap<Long, OnDownloadCallBack>();
        mDownloadManager = (DownloadManager) CommonApplication.getInstance()
                .getApplicationContext()
                .getSystemService(
                        Context.DOWNLOAD_SERVICE
                        );
        mSharedPreferences = CommonApplication.getInstance().getApplicationContext()
                .getSharedPreferences(SDK_DOWNLOAD, Context.MODE_PRIVATE);
        initDownloadManagerParams();
        initSDKDownloadData();
    }

    public interface OnDownloadCallBack {
        void onDownloadSuccess();
    }

    /**
     * Creates the instance on first use. The method is synchronized, so concurrent first calls
     * build only one instance.
     */
    public static synchronized SDKDownloadManager getInstance() {
        if (mSDKDownloadManager == null) {
            mSDKDownloadManager = new SDKDownloadManager();
        }
        return mSDKDownloadManager;
    }

    /**
     * An absent, empty or unparsable preference value yields an empty array, so later lookups
     * never see a null downloadDatas.
     */
    private void initSDKDownloadData() {
        synchronized (mLockObj) {
            String value = mSharedPreferences.getString(SDK_DOWNLOAD_DATA, "");
            if (TextUtils.isEmpty(value)) {
                downloadDatas = new JSONArray();
            } else {
                try {
                    downloadDatas = new JSONArray(value);
                } catch (JSONException e) {
                    downloadDatas = new JSONArray();
                }
            }
        }
    }

    private void initDownloadManagerParams() {
        try {
            // Each lookup depends on the one before it succeeding. A null from getStaticValue
            // makes toString throw, and the catch then skips every later assignment, including the
            // resolver.
            Class cls = Class.forName(DOWNLOADS_IPML_CLASS);
            mColumnControl = (String) getStaticValue(cls, COLUMN_CONTROL);
            mColumnStatus = (String) getStaticValue(cls, COLUMN_STATUS);
            mControlRun = Integer.valueOf(getStaticValue(cls, CONTROL_RUN).toString());
            mStatusRunning = Integer.valueOf(getStaticValue(cls, STATUS_RUNNING).toString());
            mControlPause = Integer.valueOf(getStaticValue(cls, CONTROL_PAUSED).toString());
            mStatusPauseByApp = Integer.valueOf(getStaticValue(cls, STATUS_PAUSED_BY_APP).toString());
            mDownloadUri = (Uri) getStaticValue(cls, DOWNLOAD_CONTENT_URI);

            mDownloadResolver = (ContentResolver) getContentResolver();
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Linear scan that returns the first record whose downloadId matches. A record without that
     * key reads as 0 through optLong.
     */
    public JSONObject getDownloadData(long downloadId) {
        synchronized (mLockObj) {
            int length;
            try {
                length = downloadDatas.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = downloadDatas.getJSONObject(i);
                    long id = jsonObj.optLong(DOWNLOAD_ID);
                    if (downloadId == id) {
                        return jsonObj;
                    }
                }
            } catch (JSONException e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
        return null;
    }

    /**
     * Same scan, matched by packageName. packageName must be non-null because equals is called on
     * it.
     */
    public JSONObject getDownloadData(String packageName) {
        synchronized (mLockObj) {
            int length;
            try {
                length = downloadDatas.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = downloadDatas.getJSONObject(i);
                    String pkgName = jsonObj.optString(PACKAGE_NAME);
                    if (packageName.equals(pkgName)) {
                        return jsonObj;
                    }
                }
            } catch (JSONException e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
        return null;
    }

    private ConcurrentHashMap<Long, OnDownloadCallBack> mCallBackList;
    private final Object mLockObj = new Object();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default means the intent carried no id, and the broadcast is ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (-1 == downloadId) {
                return;
            }
            queryDownloadStatus(downloadId);
        }
    };

    /**
     * Only success acts: the notification is shown, then the callback is fired and removed so it
     * runs at most once. Every other status is ignored.
     */
    private void queryDownloadStatus(long downloadId) {
        int status = getDownloadStatus(downloadId);
        switch (status) {
        case DownloadManager.STATUS_SUCCESSFUL:
            showDownloadCompleteNotify(downloadId);
            OnDownloadCallBack onDownloadCallBack = mCallBackList.get(downloadId);
            if (onDownloadCallBack != null) {
                onDownloadCallBack.onDownloadSuccess();
                mCallBackList.remove(downloadId);
            }
            break;
        case STATUS_NOT_FOUND:
            break;
        case DownloadManager.STATUS_FAILED:
            break;
        case DownloadManager.STATUS_PAUSED:
            break;
        case DownloadManager.STATUS_PENDING:
            break;
        case DownloadManager.STATUS_RUNNING:
            break;
        default:
            break;
        }
    }

    private void showDownloadCompleteNotify(long downloadId) {
        Context applicationContext = CommonApplication.getInstance().getApplicationContext();
        // Ticker and text are the record's file name plus the success string, with an empty name
        // when no record exists. Tapping the notification launches the install intent, and
        // FLAG_AUTO_CANCEL then clears it.
        Notification notification = new Notification.Builder(applicationContext)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getFileName(getDownloadData(downloadId)) + Utils.getString(CommonR.string.zzz_download_success))
                .setContentTitle(
                        Utils.getString(CommonR.string.zzz_download_title)
                        )
                .setContentText(getFileName((downloadId)) + Utils.getString(CommonR.string.zzz_download_success)
                        )
                .setNumber(1).getNotification();
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent installIntent = buildInstallIntent(downloadId, applicationContext);
        notification.contentIntent = PendingIntent.getActivity(applicationContext, 0,
                installIntent,
                0);
        NotificationManager notificationManager = (NotificationManager) applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID++, notification);
    }

    /**
     * Points at the record's file in the gameservice folder. FLAG_ACTIVITY_NEW_TASK is required
     * because the activity is started from the application context rather than an Activity.
     */
    private Intent buildInstallIntent(long downloadId, Context applicationContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = Utils.getFile("gameservice", getFileName(downloadId));
        intent = Utils.buildInstallIntent(file, applicationContext, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Overloads: by id looks up the record first, by JSONObject reads fileName (empty for null),
     * and the private String version appends .apk.
     */
    private String getFileName(long downloadId) {
        return getFileName(getDownloadData(downloadId));
    }

    public String getFileName(JSONObject jsnObj) {
        if (jsnObj == null) {
            return "";
        }
        return jsnObj.optString(FILE_NAME);
    }

    public String getPackageName(JSONObject jsnObj) {
        if (jsnObj == null) {
            return "";
        }
        return jsnObj.optString(PACKAGE_NAME);
    }

    /**
     * Null gives -1, and a record lacking downloadId gives 0 from optLong.
     */
    public long getDownloadId(JSONObject jsnObj) {
        if (jsnObj == null) {
            return -1;
        }
        return jsnObj.optLong(DOWNLOAD_ID);
    }

    /**
     * For name Foo, the file becomes Foo.apk and any earlier Foo.apk is deleted. A Wi-Fi-only
     * request with the .apk MIME type is then enqueued, the callback is keyed by the new id, and
     * the record replaces any earlier one for the package. Any exception only shows the
     * storage-permission toast.
     */
    public synchronized void downloadGameByUrl(String name, String url,
            String packageName,
            OnDownloadCallBack onDownloadCallBack) {
        try {
            String fileName = getFileName(name);
            deleteOldFile(fileName);

            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            request.setDestinationInExternalPublicDir("gameservice", fileName);

            request.setMimeType(TYPE_APPLICATION);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            long downloadId = mDownloadManager.enqueue(request);
            mCallBackList.put(downloadId, onDownloadCallBack);
            saveDownloadId(downloadId, packageName, fileName);
        } catch (Exception e) {
            ToastUtils.showLimited(CommonR.string.zzz_not_have_write_storage_permission);
            e.printStackTrace();
        }
    }

    /**
     * Creates the gameservice directory when it is missing and returns if that fails. Otherwise it
     * deletes the named file without checking whether it existed.
     */
    private static void deleteOldFile(String fileName) {
        File file = Environment.getExternalStoragePublicDirectory("gameservice");
        if (!file.exists()) {
            if (!file.mkdir()) {
                return;
            }
        }
        Uri fileUri = Uri.withAppendedPath(Uri.fromFile(file), fileName);
        File oldFile = new File(fileUri.getPath());
        oldFile.delete();
    }

    private void saveDownloadId(long downloadId, String packageName, String fileName) {
        synchronized (mLockObj) {
            try {
                // removeDownloadData takes mLockObj again. Java monitors are reentrant, so this
                // nested lock by the same thread does not block.
                removeDownloadData(packageName);
                JSONObject jsonObj = new JSONObject();

                jsonObj.put(DOWNLOAD_ID, downloadId);
                jsonObj.put(FILE_NAME, fileName);
                jsonObj.put(PACKAGE_NAME, packageName);
                downloadDatas.put(jsonObj);
                // apply stores the whole array as one string and writes it asynchronously.
                mSharedPreferences.edit().putString(SDK_DOWNLOAD_DATA, downloadDatas.toString())
                        .apply();
            } catch (JSONException e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }

    private String getFileName(String fileName) {
        return fileName + FILE_EXTENSION;
    }

    /**
     * 0 is safe because DownloadManager status constants are nonzero bit flags, so it cannot match
     * a real status.
     */
    public static final int STATUS_NOT_FOUND = 0;

    /**
     * -1 skips the query. No matching row, or any exception, also yields STATUS_NOT_FOUND, and the
     * cursor is closed whenever it was opened.
     */
    public int getDownloadStatus(long downloadId) {
        int status = STATUS_NOT_FOUND;
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = mDownloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return status;
    }

    /**
     * Sets the control column to paused and the status to paused-by-app on the row at
     * CONTENT_URI/downloadId. It returns true once update returns, whatever row count it reports.
     */
    public boolean pauseDownload(long downloadId) {
        try {
            ContentValues values = new ContentValues();
            values.put(mColumnControl, mControlPause);
            values.put(mColumnStatus, mStatusPauseByApp);
            mDownloadResolver.update(ContentUris.withAppendedId(mDownloadUri, downloadId), values, null, null);
            return true;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return false;
    }

    /**
     * The reverse of pauseDownload: writes the run control and running status to the same row.
     */
    public boolean resumeDownload(long downloadId) {
        try {
            ContentValues values = new ContentValues();
            values.put(mColumnControl, mControlRun);
            values.put(mColumnStatus, mStatusRunning);
            mDownloadResolver.update(ContentUris.withAppendedId(mDownloadUri, downloadId), values, null, null);
            return true;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return false;
    }

    /**
     * Reads a static field through get(null). Any failure is logged and gives null.
     */
    private Object getStaticValue(Class cls, String fieldName) {
        Class fullClass = cls;
        Object object = null;
        try {
            Field declaredField = fullClass.getDeclaredField(fieldName);
            object = declaredField.get(null);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return object;
    }

    /**
     * Reads the DownloadManager instance's mResolver field, using setAccessible so reflection can
     * read it regardless of its access modifier. Any failure gives null.
     */
    private Object getContentResolver() {
        Class fullClass;
        Object resolver = null;
        try {
            fullClass = Class.forName(ANDROID_APP_DOWNLOAD_MANAGER);
            Field declaredField = fullClass.getDeclaredField(DOWNLOAD_MANAGER_RESOLVER);
            declaredField.setAccessible(true);
            resolver = declaredField.get(mDownloadManager);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }

        return resolver;
    }

    /**
     * Rebuilds the array without this package's records and swaps it in only after the loop, so a
     * JSONException leaves downloadDatas unchanged. Preferences are written by saveDownloadId, not
     * here.
     */
    private void removeDownloadData(String packageName) {
        synchronized (mLockObj) {
            JSONArray newDownload = new JSONArray();
            int length = 0;
            try {
                length = downloadDatas.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObj = downloadDatas.getJSONObject(i);
                    String pkgName = jsonObj.optString(PACKAGE_NAME);
                    if (!packageName.equals(pkgName)) {
                        newDownload.put(jsonObj);
                    }
                }
                downloadDatas = newDownload;
            } catch (JSONException e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }

    /**
     * Unregisters the completion receiver and logs the IllegalArgumentException thrown when it is
     * not registered. The singleton instance itself is kept.
     */
    public void exit() {
        try {
            CommonApplication.getInstance().getApplicationContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }
}
