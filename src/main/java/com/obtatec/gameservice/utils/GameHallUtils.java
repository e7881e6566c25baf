/*
 * Gets the user into the gn.com.android.gamehall app, installing or upgrading it first when
 * needed. goToGameHall launches the app only when it is installed and its versionCode is high
 * enough; otherwise it shows an install or upgrade dialog whose button downloads the apk through
 * the system DownloadManager into the public gameservice directory. The download id is stored in
 * preferences, and a static receiver compares each completion broadcast against that stored id. On
 * success the receiver opens the installer if an activity is in the foreground, or else posts a
 * notification that leads to the installer.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.ui.InstallGamehallDialog;

import java.io.File;

public class GameHallUtils {
    
    /**
     * Minimum versionCode of gn.com.android.gamehall accepted by isGameHallValidVersion; a lower
     * installed version gets the upgrade dialog instead of a launch.
     */
    private static final int GAME_HALL_MIN_VALID_VERSION = 1020002601;
    /**
     * Preference key for the DownloadManager id of the latest enqueued download; saveDownloadId
     * writes it, and both the receiver and getDownloadStatus read it.
     */
    private static final String GAME_HALL_DOWNLOAD_ID_KEY = "game_hall_download_id";
    private static final int NOTIFICATION_ID = 2457;
    /**
     * Returned by getDownloadId when no id has been saved; getDownloadStatus skips the query for
     * this value.
     */
    private static final int DEFAULT_DOWNLOAD_ID = -1;
    /**
     * Reported when no id is saved, the query throws or no row matches;
     * needRestartDownloadGameHall treats it like a failed download.
     */
    private static final int STATUS_NOT_FOUND = 0;
    public static final String TYPE_APPLICATION = "application/vnd.android.package-archive";
    /**
     * Registered on the application context each time a download is enqueued, and unregistered
     * only after a successful one; it reacts to ACTION_DOWNLOAD_COMPLETE broadcasts.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Completion broadcasts arrive for every DownloadManager download, so only the id
            // saved by saveDownloadId is acted on.
            if (id == PreferenceManager.getLong(GAME_HALL_DOWNLOAD_ID_KEY, 0)) {
                queryDownloadStatus(context);
            }
        }
    };

    /**
     * Returns true only when the launch intent was started; both dialog branches return false
     * because any install or upgrade finishes later and asynchronously.
     */
    public static boolean goToGameHall(Activity activity, Intent intent) {
        boolean isGoSuc = false;
        if (!Utils.isAppInstalled("gn.com.android.gamehall")) {
            showGamehallInfoDialog(activity);
        } else if (!isGameHallValidVersion()) {
            showDialog(activity, CommonR.string.zzz_upgrade_gamehall, CommonR.string.zzz_upgrade_now);
        } else {
            isGoSuc = startGameHallActivity(activity, intent);
        }
        return isGoSuc;
    }

    /**
     * The positive button starts the download on a worker thread; both buttons also send a
     * statistics event.
     */
    public static void showGamehallInfoDialog(final Activity activity) {
        InstallGamehallDialog dialog = new InstallGamehallDialog(activity);
        dialog.setTitle(CommonR.string.zzz_hint_title);
        dialog.setCloseIconButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisHelper.get().send("下载游戏大厅", "关闭下载游戏大厅框");
            }
        });
        dialog.setPositiveButton(Utils.getString(CommonR.string.zzz_install_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadGameHall();
                StatisHelper.get().send("下载游戏大厅", "点击立即下载游戏大厅");

            }
        });
        dialog.show();
    }

    /**
     * An ActivityNotFoundException becomes a toast and a false result; other exceptions propagate
     * to the caller.
     */
    private static boolean startGameHallActivity(Activity activity, Intent intent) {
        boolean isStartSuc = false;
        try {
            GameActivityUtils.startActivity(activity, intent);
            isStartSuc = true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(CommonR.string.zzz_activity_not_found);
        }
        return isStartSuc;
    }

    private static boolean isGameHallValidVersion() {
        return Utils.getAppVersionCode("gn.com.android.gamehall") >= GAME_HALL_MIN_VALID_VERSION;
    }

    /**
     * The upgrade button first checks for gamehall.apk under the home directory path; if that file
     * exists, it opens the installer for gamehall.apk in the public gameservice directory instead
     * of downloading again.
     */
    private static void showDialog(final Activity activity, int messageId, int positiveButtonId) {
        GameDialog dialog = new GameDialog(activity);
        dialog.setTitle(CommonR.string.zzz_hint_title);
        dialog.setMessage(messageId);
        dialog.setCancelable(true);
        dialog.setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(getFilePath());
                if (file.exists()) {
                    File mFileParentPath = Environment.getExternalStoragePublicDirectory("gameservice");
                    showInstallActivity(activity, mFileParentPath, "gamehall.apk");
                } else {
                    StatisHelper.get().send("下载游戏大厅", "点击立即升级游戏大厅");
                    downloadGameHall();
                }
            }
        });
        dialog.setNegativeButton(CommonR.string.zzz_cancel, null);
        dialog.show();
    }

    private static String getFilePath() {
        return StorageUtils.getHomeDirAbsolute().concat(File.separator + "gamehall.apk");
    }

    /**
     * Posts the check to ThreadPoolUtil so the DownloadManager query and enqueue run outside the
     * caller; any failure there surfaces only as a toast.
     */
    public static void downloadGameHall() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                downloadGameHallCheck();
            }
        });
    }

    private static void downloadGameHallCheck() {
        try {
            // Enqueues only when no usable download exists; a pending, running, paused or
            // successful download is left alone.
            if (needRestartDownloadGameHall()) {
                String url = UrlTranslator.translateUrl("http://game-hall.example/Api/Sdk_Game/gamehallDownload");
                downloadGameHallByUrl(url);
            }
            // The downloads list opens whether or not a new download was enqueued, so the user can
            // follow progress.
            goToDownloadList();
        } catch (Exception e) {
            LogUtils.logd("test", "" + e);
            ToastUtils.showLimited(CommonR.string.zzz_download_manager_error);
        }
    }

    /**
     * Example: with no saved id, getDownloadId gives -1, getDownloadStatus returns 0 and this
     * yields true; a saved id whose row reports STATUS_RUNNING yields false.
     */
    private static boolean  needRestartDownloadGameHall(){
        int loadStatus = getDownloadStatus(getDownloadId());
        return loadStatus == 0 || loadStatus == DownloadManager.STATUS_FAILED;
    }
    
    private static void downloadGameHallByUrl(String url) {
        // The old apk is removed first so the later install steps, which open that exact file
        // name, find the new download.
        deleteOldFile();
        DownloadManager downloadManager = (DownloadManager) CommonApplication.getInstance().getApplicationContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("gameservice", "gamehall.apk");
        request.setMimeType(TYPE_APPLICATION);
        request.setNotificationVisibility(0);
        request.setVisibleInDownloadsUi(true);
        long id = downloadManager.enqueue(request);
        // The id is stored before the receiver is registered, because the receiver matches
        // completion broadcasts against the stored value.
        saveDownloadId(id);
        CommonApplication
        .getInstance()
        .getApplicationContext()
        .registerReceiver(mReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void deleteOldFile(){
        // Creates the public gameservice directory if it is missing; when creation fails, nothing
        // is deleted.
        File file = Environment.getExternalStoragePublicDirectory("gameservice");
        if (file.exists() || file.mkdir()) {
            Uri uri = Uri.withAppendedPath(Uri.fromFile(file), "gamehall.apk");
            File mFile = new File(uri.getPath());
            mFile.delete();
        }
    }
    
    /**
     * Runs after the receiver has matched the id; failed or unfinished statuses leave the receiver
     * registered.
     */
    private static void queryDownloadStatus(Context context) {        
        int status = getDownloadStatus(getDownloadId());
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                CommonApplication
                        .getInstance()
                        .getApplicationContext()
                        .unregisterReceiver(mReceiver);
                // Unregisters before installing, so later completion broadcasts are no longer
                // received.
                onDownloadComplete(context);
                StatisHelper.get().send("下载游戏大厅", "下载游戏大厅成功");
                break;
            case DownloadManager.STATUS_FAILED:
                StatisHelper.get().send("下载游戏大厅", "下载游戏大厅失败");
                break;
            default:
                break;
        }
    }

    /**
     * When CommonApplication tracks a foreground activity, the installer opens directly; otherwise
     * a notification carries the install intent.
     */
    private static void onDownloadComplete(Context context) {
        if (CommonApplication.getInstance().getTopActivity() != null) {
            File mParentPath = Environment
                    .getExternalStoragePublicDirectory("gameservice");
            showInstallActivity(context, mParentPath, "gamehall.apk");
        } else {
            showDownloadCompleteNotify(context);
        }
    }
    
    private static void showInstallActivity(Context context, File fileParentPath, String fileName) {
        // Joins fileParentPath and fileName through a file Uri to get the path of the apk passed
        // to Utils.installApp.
        Uri uri = Uri.withAppendedPath(Uri.fromFile(fileParentPath), fileName);
        File mFile = new File(uri.getPath());
        Utils.installApp(mFile, context);
    }

    private static void showDownloadCompleteNotify(Context context) {
        Notification notification = new Notification.Builder(context)
        .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("gamehall.apk" + Utils.getString(CommonR.string.zzz_download_success))
                .setContentTitle(Utils.getString(CommonR.string.zzz_download_title))
                .setContentText("gamehall.apk" + Utils.getString(CommonR.string.zzz_download_success))
                .setNumber(1).getNotification();
        // when, icon and the auto-cancel flag are set directly on the built notification's fields.
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = buildInstallIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification starts the install intent built for gameservice/gamehall.apk.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed NOTIFICATION_ID makes a repeated completion replace the earlier notification
        // instead of adding another.
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    private static Intent buildInstallIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent = Utils.buildInstallIntent(Utils.getFile("gameservice",
                "gamehall.apk"), context, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    private static void goToDownloadList() {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        CommonApplication.getInstance().getApplicationContext().startActivity(intent);
    }
    
    private static void saveDownloadId(long id){
        PreferenceManager.putLong(GAME_HALL_DOWNLOAD_ID_KEY, id);
    }
    
    private static long getDownloadId() {
        return PreferenceManager.getLong(GAME_HALL_DOWNLOAD_ID_KEY, DEFAULT_DOWNLOAD_ID);
    }
    
    /**
     * Returns a DownloadManager COLUMN_STATUS value, or STATUS_NOT_FOUND (0) for the default id, a
     * missing row or a query exception; the cursor is closed whenever one was obtained.
     */
    public static int getDownloadStatus(long id) {
        int  status = STATUS_NOT_FOUND;
        if (id != DEFAULT_DOWNLOAD_ID) {
            DownloadManager downloadManager = (DownloadManager) CommonApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
            Cursor cur = null;
            try {
                cur = downloadManager.query(query);
                if (cur != null && cur.moveToFirst()) {
                    status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception e) {
                // query failures leave the status as not found
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }

        return status;
    }
}
