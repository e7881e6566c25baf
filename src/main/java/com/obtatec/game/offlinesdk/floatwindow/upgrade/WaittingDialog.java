/*
 * Shows a non-cancellable waiting message through one shared instance. showDialog schedules the
 * show on a Handler after a short delay. dismissDialog cancels any pending show, hides the dialog,
 * and drops both the dialog and its activity, so the next showDialog builds a fresh dialog for
 * whatever activity it receives.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class WaittingDialog {
    private static volatile WaittingDialog sInstance;
    /**
     * Time in milliseconds between a showDialog call and the dialog appearing.
     */
    private static long DEFAULT_DELAY_TIME = 200;
    private AlertDialog mWaittingDialog;
    private Activity mActivity;
    /**
     * Created with the no-argument constructor, so it posts to the looper of whichever thread
     * first calls getInstance.
     */
    private Handler mHandler = new Handler();
    private Runnable mShowProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Covers a dialog that was dropped before this delayed run.
            if (mWaittingDialog != null) {
                mWaittingDialog.show();
            }
        }
    };

    private WaittingDialog() {
    }

    public synchronized static WaittingDialog getInstance() {
        if (sInstance == null) {
            sInstance = new WaittingDialog();
        }
        return sInstance;
    }

    public void showDialog(Activity activity) {
        CharSequence message = Utils.getString(GameSdkR.string.zzz_waitting_for_plugin_init);
        long delayTime = DEFAULT_DELAY_TIME;
        showDialog(activity, message, delayTime);
    }

    // The dialog is only shown after the delay, so short waits don't flash it.
    private void showDialog(Activity activity, CharSequence message, long delayTime) {
        // Must be set before createDialog, which builds the dialog with mActivity. A dialog kept
        // from an earlier call stays tied to the activity it was built with.
        mActivity = activity;
        if (mWaittingDialog == null) {
            mWaittingDialog = createDialog();
        }
        TextView view = new TextView(activity);
        view.setText(message);
        view.setPadding( Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_horizon),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_vertical),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_horizon),
                Utils.getDimen(GameSdkR.dimen.zzz_silent_install_dialog_padding_vertical));
        view.setLineSpacing(0, 1.3f);
        mWaittingDialog.setView(view);
        // Calling showDialog again before dismissDialog queues another run. removeCallbacks in
        // dismissDialog clears every queued run.
        mHandler.postDelayed(mShowProgressDialogRunnable, delayTime);
    }

    public void dismissDialog() {
        // Cancelled first, so a pending show cannot fire after this dismissal.
        mHandler.removeCallbacks(mShowProgressDialogRunnable);
        if (mWaittingDialog != null && mWaittingDialog.isShowing()) {
            mWaittingDialog.dismiss();
        }

        // Clearing both fields releases the activity and forces the next showDialog to create a
        // new dialog.
        mActivity = null;
        mWaittingDialog = null;
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The back key and touches outside the dialog cannot close it.
        builder.setCancelable(false);
        return builder.create();
    }
}
