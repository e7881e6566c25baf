/*
 * A button that shows and drives one game's download lifecycle. updateButtonStatus takes a
 * DownloadArgs and sets the label after deriving mStatus from four checks: whether the package is
 * installed, the record SDKDownloadManager keeps for the package, the DownloadManager status, and
 * whether the .apk is in the gameservice public folder. A click acts on the current mStatus to
 * start, pause, resume, install or launch, and the download branches also change mStatus, refresh
 * the label and send a statistics event. Starting a download hands mCallBack to
 * SDKDownloadManager, whose completion broadcast handling calls it on success. updateButtonStatus
 * must run before any click, because the handler reads mDownloadArgs.
 */
package com.obtatec.gameservice.download;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadButton extends Button {

    private DownloadArgs mDownloadArgs;
    private Context mContext;
    /**
     * Dispatches on mStatus at click time. DOWNLOAD_FAILED and unknown values fall to default and
     * do nothing.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (mDownloadArgs.mStatus) {
            case DownloadArgs.DOWNLOAD:
                // Without storage write permission, only a limited toast is shown and the status
                // stays DOWNLOAD.
                if (!Utils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showLimited(CommonR.string.zzz_not_have_write_storage_permission);
                } else {
                    // Status and label switch to downloading before the request is enqueued.
                    // mCallBack is passed along so a successful completion can move the button to
                    // DOWNLOAD_COMPLETE.
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
                    onUpdateButtonText();
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "点击下载游戏");
                    // 下载
                    SDKDownloadManager.getInstance().downloadGameByUrl(
                            mDownloadArgs.mName
                            , mDownloadArgs.mDownloadUrl
                            , mDownloadArgs.mPackageName
                            , mCallBack);
                }
                break;
            case DownloadArgs.DOWNLOADING: // 暂停
                // The id comes from the stored record, or -1 without one. Status and label change
                // only when pauseDownload reports true.
                if (SDKDownloadManager.getInstance().pauseDownload(getDownloadId())) {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_PAUSE;
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "暂停下载游戏");

                    onUpdateButtonText();
                }
                break;
            case DownloadArgs.DOWNLOAD_PAUSE: // 继续下载
                // Same as the pause branch: only a true result moves the button back to
                // DOWNLOADING.
                if (SDKDownloadManager.getInstance().resumeDownload(getDownloadId())) {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "继续下载游戏");
                    onUpdateButtonText();
                }
                break;
            case DownloadArgs.DOWNLOAD_COMPLETE: // 启动安装
                // 安装
                Uri fileUri = getDownloadFileUri();
                // A null URI means there is no stored record for the package, and then the click
                // does nothing.
                if (fileUri != null) {
                    sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "安装游戏");
                    // The record's file name is resolved under the gameservice public directory,
                    // so Foo.apk gives .../gameservice/Foo.apk. If that file is gone, a toast is
                    // shown instead of starting the install.
                    File file = new File(fileUri.getPath());
                    if (!file.exists()) {
                        ToastUtils.showLimited(CommonR.string.zzz_file_not_exists);
                    } else {
                        Utils.installApp(file, mContext);
                    }
                }
                break;
            case DownloadArgs.INSTALLED: // 启动游戏
                Utils.launchGame("单机推荐游戏", mDownloadArgs.mPackageName);
                break;
            default:
                break;
            }
        }
    };

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The listener is attached once inflation finishes, so it applies to buttons built from
        // layout XML.
        setOnClickListener(mOnClickListener);
    }

    /**
     * Finds the download id in SDKDownloadManager's saved record for this package, giving
     * DEFAULT_DOWNLOAD_ID (-1) when no record exists.
     */
    private long getDownloadId() {
        JSONObject jsonObject = SDKDownloadManager.getInstance().getDownloadData(
                mDownloadArgs.mPackageName);
        if (null == jsonObject) {
            return SDKDownloadManager.DEFAULT_DOWNLOAD_ID;
        }
        long downloadId = SDKDownloadManager.getInstance().getDownloadId(jsonObject);
        if (SDKDownloadManager.DEFAULT_DOWNLOAD_ID == downloadId) {
            return SDKDownloadManager.DEFAULT_DOWNLOAD_ID;
        }
        return downloadId;
    }

    /**
     * Sends one statistics event under a fixed category with the given action label, tagged with
     * the game id and package name.
     */
    private void sendStatis(String gameId, String pkgName, String action) {
        Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
        extraInfoTagMap.put("游戏id", gameId);
        extraInfoTagMap.put("游戏包名", pkgName);
        StatisHelper.get().send("单机推荐游戏", action, extraInfoTagMap);
    }

    /**
     * Builds the expected .apk path from the record's fileName. It returns null only when no
     * record exists for the package, not when the file is missing.
     */
    private Uri getDownloadFileUri() {
        File file = Environment.getExternalStoragePublicDirectory("gameservice");
        JSONObject jsonObject = SDKDownloadManager.getInstance().getDownloadData(
                mDownloadArgs.mPackageName);
        if (jsonObject == null) {
            return null;
        }
        String fileName = SDKDownloadManager.getInstance().getFileName(jsonObject);
        Uri fileUri = Uri.withAppendedPath(Uri.fromFile(file), fileName);
        return fileUri;
    }

    /**
     * Checks run in order. An installed package wins. Otherwise a missing record, id -1,
     * STATUS_NOT_FOUND, or a successful download whose file is gone each defer to
     * onGetDownloadDataEmpty. Only after that is the DownloadManager status mapped.
     */
    public void updateButtonStatus(DownloadArgs downloadArgs) {
        // The passed object is kept and mutated, so later clicks and callbacks change the caller's
        // DownloadArgs as well.
        mDownloadArgs = downloadArgs;
        if (Utils.isAppInstalled(downloadArgs.mPackageName)) {
            mDownloadArgs.mStatus = DownloadArgs.INSTALLED;
            onUpdateButtonText();
        } else {
            JSONObject jsonObject = SDKDownloadManager.getInstance().getDownloadData(
                    mDownloadArgs.mPackageName);
            if (jsonObject == null) {
                onGetDownloadDataEmpty();
            } else {
                long downloadId = SDKDownloadManager.getInstance().getDownloadId(jsonObject);
                if (SDKDownloadManager.DEFAULT_DOWNLOAD_ID == downloadId) {
                    onGetDownloadDataEmpty();
                    return;
                }
                int status = SDKDownloadManager.getInstance().getDownloadStatus(downloadId);
                if (status == SDKDownloadManager.STATUS_NOT_FOUND) {
                    onGetDownloadDataEmpty();
                    return;
                }
                // A download the system reports as successful but whose file was deleted is
                // treated like having no record, so the button can offer a fresh download.
                if (DownloadManager.STATUS_SUCCESSFUL == status && !isFilExists()) {
                    onGetDownloadDataEmpty();
                    return;
                }
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
                } else if (DownloadManager.STATUS_PENDING == status
                        || DownloadManager.STATUS_RUNNING == status) {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOADING;
                } else if (DownloadManager.STATUS_PAUSED == status) {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_PAUSE;
                } else {
                    mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD;
                }
                onUpdateButtonText();
            }
        }
    }

    /**
     * Falls back on the file: if the record's .apk exists, the button offers install, otherwise
     * download. With no record at all, isFilExists is false, so this always gives DOWNLOAD.
     */
    private void onGetDownloadDataEmpty() {
        if (isFilExists()) {
            mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
            onUpdateButtonText();
        } else {
            mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD;
            onUpdateButtonText();
        }
    }

    private boolean isFilExists() {
        Uri fileUri = getDownloadFileUri();
        if (null != fileUri) {
            File file = new File(fileUri.getPath());
            return file.exists();
        }
        return false;
    }

    /**
     * Maps mStatus to a label. DOWNLOAD_FAILED and unknown values share the download label.
     */
    private void onUpdateButtonText() {
        switch (mDownloadArgs.mStatus) {
        case DownloadArgs.DOWNLOAD:
        case DownloadArgs.DOWNLOAD_FAILED:
            setText(CommonR.string.zzz_offline_recommend_game_download);
            break;
        case DownloadArgs.DOWNLOADING:
            setText(CommonR.string.zzz_status_downloading);
            break;
        case DownloadArgs.DOWNLOAD_PAUSE:
            setText(CommonR.string.zzz_status_continue_download);
            break;
        case DownloadArgs.DOWNLOAD_COMPLETE:
            setText(CommonR.string.zzz_status_install);
            break;
        case DownloadArgs.INSTALLED:
            setText(CommonR.string.zzz_status_open);
            break;
        default:
            setText(CommonR.string.zzz_offline_recommend_game_download);
            break;
        }
    }

    /**
     * SDKDownloadManager calls this when the completion broadcast reports success for this
     * download's id. mStatus changes here, while the label update is passed to
     * CommonApplication.post as a Runnable.
     */
    private SDKDownloadManager.OnDownloadCallBack mCallBack = new SDKDownloadManager.OnDownloadCallBack() {

        @Override
        public void onDownloadSuccess() {
            mDownloadArgs.mStatus = DownloadArgs.DOWNLOAD_COMPLETE;
            sendStatis(mDownloadArgs.mGameId, mDownloadArgs.mPackageName, "下载完成");

            CommonApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onUpdateButtonText();
                }
            });
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
