/*
 * Singleton that holds the real-name verification state shared by the server check and the
 * dialogs. getRealNameInfo runs RealNameInfoTask on the thread pool, and the task fills mIsForce,
 * mContentTip and mIsEnableThirdVerify. It then calls either sendLoginRequest or
 * showRealNameTipsDialog. The tips dialog's auth button calls showRealNameInputDialog, which
 * chooses the commit dialog or the third-party InfoInputDialog. Each show method first dismisses
 * the dialog tracked in mCurrentShowDialog and then creates the new one inside a Runnable given to
 * GameSdkApplication.post. The commit accessors read the views of mCommitDialog and return false
 * or an empty string until one exists.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;

public final class RealNameManager {
    private static final String TAG = "RealNameManager";

    /**
     * The dialog last created by a show method. It is assigned inside the posted runnables, so a
     * dismiss that runs before such a runnable does not see that dialog.
     */
    private Dialog mCurrentShowDialog;

    /**
     * The fields below are public so that RealNameInfoTask can write them directly before any
     * dialog reads them.
     */
    public boolean mIsForce = false;
    public String mContentTip;
    static final int ENABLE_THIRD_PART_VERIFY = 1;
    static final int DISABLE_THIRD_PART_VERIFY = 0;
    /**
     * Compared against ENABLE_THIRD_PART_VERIFY, so only the value 1 selects InfoInputDialog.
     */
    public int mIsEnableThirdVerify = DISABLE_THIRD_PART_VERIFY;

    /**
     * dismissCurrentDialog does not clear this field, so the commit accessors keep reaching the
     * last commit dialog even after another dialog replaced it.
     */
    private RealNameCommitDialog mCommitDialog;

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, which
     * creates exactly one manager without explicit locking.
     */
    private static class RealNameManagerHolder {
        public static RealNameManager mManager = new RealNameManager();
    }

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return RealNameManagerHolder.mManager;
    }

    public void getRealNameInfo() {
        LogUtils.logd(TAG, "start get RealNameInfoTask ....return");
        // Queues the request on the thread pool, so the network call does not run on the caller's
        // thread.
        ThreadPoolUtil.post(new RealNameInfoTask());
    }

    /**
     * Does nothing if the player is already logged in or the top activity is null or finishing.
     * Otherwise isShowToast is passed straight to loginAccountAuto.
     */
    public void sendLoginRequest(boolean isShowToast) {
        if (FloatWindowService.isLogonGameHall()) {
            LogUtils.logd(TAG, "has login ....return");
        } else {
            Activity activity = GameSdkApplication.getInstance().getTopActivity();
            if (isActivityDestroy(activity)) {
                return;
            }
            GamePlatformImpl.getInstance().loginAccountAuto(activity, isShowToast);
        }
    }

    private boolean isActivityDestroy(Activity activity) {
        return (activity == null || activity.isFinishing());
    }

    public void showRealNameInputDialog() {
        // The third-party path returns here and does its own dismiss, so the code below only
        // builds the plain commit dialog.
        if(ENABLE_THIRD_PART_VERIFY == mIsEnableThirdVerify) {
            showThirdRealNameInputDialog();
            return;
        }
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        // An empty mContentTip blocks this dialog too, even though the commit dialog itself is not
        // given the tip text.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(mContentTip)) {
            final Activity finalActivity = activity;
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // mCommitDialog is assigned only when this posted runnable runs. Until
                        // then the accessors below return their empty defaults.
                        mCommitDialog = new RealNameCommitDialog(finalActivity, mIsForce);
                        mCurrentShowDialog = mCommitDialog;
                        StatisHelper.getInstance().send("realNameDialog", "访问实名认证页面");
                        mCommitDialog.show();
                    } catch (Exception e) {
                        // Construction or show failures are caught and logged here, inside the
                        // runnable, so they never reach the caller of showRealNameInputDialog.
                        LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                    }
                }
            });
        }
    }

    private void showThirdRealNameInputDialog() {
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(mContentTip)) {
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The third-party dialog is tracked only through mCurrentShowDialog, not
                        // mCommitDialog, so the commit accessors do not see it.
                        InfoInputDialog thirdCommitDialog = new InfoInputDialog(activity, mIsForce);
                        mCurrentShowDialog = thirdCommitDialog;
                        StatisHelper.getInstance().send("realNameDialog", "访问实名认证页面");
                        thirdCommitDialog.show();
                    } catch (Exception e) {
                        LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                    }
                }
            });
        }
    }

    private void dismissCurrentDialog() {
        if (mCurrentShowDialog != null) {
            mCurrentShowDialog.dismiss();
            mCurrentShowDialog = null;
        }
    }

    /**
     * Shown only to a logged-in player, as RealNameInfoTask decides. The dialog receives
     * mContentTip as its page data.
     */
    public void showRealNameTipsDialog() {
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(mContentTip)) {
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        RealNameTipsDialog dialog = new RealNameTipsDialog(activity, mContentTip, mIsForce);
                        mCurrentShowDialog = dialog;
                        dialog.show();
                    } catch (Exception e) {
                        LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                    }
                }
            });
        }
    }

    /**
     * Closes whatever verification dialog is showing, then shows CheckResultDialog. The result
     * dialog is not stored in mCurrentShowDialog, so a later dismissCurrentDialog will not close
     * it.
     */
    public void onVerifySuccess() {
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (!isActivityDestroy(activity)) {
            dismissCurrentDialog();
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CheckResultDialog dialog = new CheckResultDialog(activity);
                        dialog.show();
                    } catch (Exception e) {
                        LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                    }
                }
            });
        }
    }

    /**
     * Returns false when no commit dialog has been created; otherwise the content view decides.
     */
    public boolean checkCommitContent() {
        boolean isCanCommit = false;
        if (mCommitDialog == null) {
            isCanCommit = false;
        } else {
            CommitContentView contentView = mCommitDialog.getCommitContentViewObj();
            isCanCommit = contentView.checkCommitContent();
        }
        return isCanCommit;
    }

    /**
     * Returns an empty string when no commit dialog exists, so callers need no null check.
     */
    public String getCommitName() {
        if (mCommitDialog == null) {
            return "";
        }
        CommitContentView contentView = mCommitDialog.getCommitContentViewObj();
        String name = contentView.getCommitName();
        return name;
    }

    public String getCommitId() {
        if (mCommitDialog == null) {
            return "";
        }
        CommitContentView contentView = mCommitDialog.getCommitContentViewObj();
        String identity = contentView.getCommitId();
        return identity;
    }

    /**
     * Needs both a commit dialog and its bottom view. Only the text update itself is posted.
     */
    public void updateCommitButtonText() {
        if (mCommitDialog == null) {
            return;
        }

        final CommitBottomView view = mCommitDialog.getCommitBottomViewObj();
        if (view == null) {
            return;
        }
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                view.updateButtonText();
            }
        });
    }

    public void updateCommitContentView(final String msg) {
        if (mCommitDialog == null) {
            return;
        }

        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The content view is looked up when the runnable runs, not when it is posted.
                CommitContentView view = mCommitDialog.getCommitContentViewObj();
                view.updateWarnInfo(msg);
            }
        });
    }

}
