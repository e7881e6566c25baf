/*
 * Holds one game's download details plus the button state code that DownloadButton reads and
 * rewrites as the download moves from not started through downloading, paused and complete to
 * installed.
 */
package com.obtatec.gameservice.download;

public class DownloadArgs {
    /**
     * These are the status codes for mStatus, and a new instance starts at DOWNLOAD.
     * DownloadButton maps each code to a label and a click action.
     */
    public static final int DOWNLOAD = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOAD_FAILED = 3;
    public static final int DOWNLOAD_PAUSE = 4;
    public static final int DOWNLOAD_COMPLETE = 5;
    public static final int INSTALLED = 6;
    public String mGameId;
    public String mDownloadUrl;
    public String mFileSize;
    public String mPackageName;
    public int mStatus = DOWNLOAD;
    /**
     * Both fields stay at -1 until set. -1 equals SDKDownloadManager.DEFAULT_DOWNLOAD_ID.
     */
    public long mDownloadId = -1;
    public String mName;
    public String mSource;
    public int mVersionCode = -1;

    public DownloadArgs() {
    }

    public DownloadArgs(final String gameId, final String downloadUrl, final String fileSize,
            final String packageName, final String name) {
        mGameId = gameId;
        mDownloadUrl = downloadUrl;
        mFileSize = fileSize;
        mPackageName = packageName;
        mName = name;
    }

    public DownloadArgs(final String gameId, final String downloadUrl, final String fileSize,
            final String packageName, final String name, final int versionCode) {
        this(gameId, downloadUrl, fileSize, packageName, name);
        mVersionCode = versionCode;
    }
}
