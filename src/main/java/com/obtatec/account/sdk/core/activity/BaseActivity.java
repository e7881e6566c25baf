/*
 * Abstract base for the SDK's activities. onCreate stamps the creation time, fetches the
 * application singleton, applies the default theme unless a subclass opts out, reads the "channel"
 * extra, locks orientation to the current one and opens the SDK's shared preferences. onPause and
 * onResume move the subclass's mHandler in and out of HandlerManager under mActivityName,
 * replaying any stored last message on resume. It also provides keyboard and dialog helpers,
 * builds login result Intents as JSON strings and tracks an error code returned through
 * setSdkErrorCodeResult.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected String mActivityName;
    protected long mCreatTime;
    protected Handler mHandler;
    protected GNAccountSDKApplication mApp;
    OrientationEventListener mScreenOrientationEventListener;
    protected boolean isGNSupport = true;
    protected String mChannel;
    protected SharedPreferences mSharedPreferences;
    Dialog Transparentdialog;
    protected EditText mEt;
    protected TimerTask mShowKeybordTask;
    protected Timer mTimer;
    /**
     * Error code sent back by setSdkErrorCodeResult; onActivityResult overwrites it from child
     * results.
     */
    protected int mSdkErrorCode = 91008;

    protected final static int REQUEST_CODE_RESET_PASSWORD = 998;

    /**
     * The width is set on the dialog's window after show(), stretching it to the full display
     * width while its height is left unchanged.
     */
    public void showDialog(AlertDialog loginDialog) {
        loginDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = loginDialog.getWindow()
                .getAttributes();
        lp.width = (int) d.getWidth();
        loginDialog.getWindow().setAttributes(lp);
    }

    public void showDialog(CustomDialog loginDialog) {
        loginDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = loginDialog.getWindow()
                .getAttributes();
        lp.width = (int) d.getWidth();
        loginDialog.getWindow().setAttributes(lp);
    }

    /**
     * Pins the window to the bottom and locks the current orientation. In portrait, on a 1080 px
     * wide display at density 3, 8 dp is 24 px, so the width is 1080 - 48 = 1032 px. In landscape
     * the width is the display height with no margin removed. Because of the bottom gravity, lp.y
     * lifts the window by the margin.
     */
    public void setLocationBottom() {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        int marginPx = GnSDKCommonUtils.parsePxByDp(this, 8);
        if (isPortarit()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lp.width = d.getWidth() - (2 * marginPx);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lp.width = d.getHeight();
        }
        lp.gravity = Gravity.BOTTOM;
        lp.y = marginPx;
        getWindow().setAttributes(lp);
    }

    /**
     * Only landscape gives false; portrait and an undefined orientation both count as portrait.
     */
    public boolean isPortarit() {
        boolean isPortarit = true;
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortarit = false;
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortarit = true;
        }
        return isPortarit;
    }

    /**
     * The theme is set in onCreate, so subclasses calling setContentView after super.onCreate get
     * it. mChannel is null when the starting Intent has no "channel" extra.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mCreatTime = System.currentTimeMillis();
        mApp = GNAccountSDKApplication.getInstance();

        if (!hasSelfTheme() && !isDialogActivity()) {
            setTheme(ResourceUtil
                    .getStyleId("gn_account_Theme_AndroidDevelopers_white"));
        }
        mChannel = getIntent().getStringExtra("channel");
        initRequestedOrientationDefault();
        mSharedPreferences = getSharedPreferences(GNAccountSDKApplication.getSpName(),
                        Context.MODE_PRIVATE);
    }

    /**
     * Requests the orientation the activity started in, so the screen stays fixed while it is
     * open; an undefined orientation leaves the request unchanged. Touches outside a dialog-styled
     * window will not finish the activity. The layout params are read and written back unmodified.
     */
    protected void initRequestedOrientationDefault() {
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Subclasses return true to keep the theme declared for them instead of the default white
     * theme.
     */
    protected boolean hasSelfTheme() {
        return false;
    }

    /**
     * The handler is removed under mActivityName while paused; onResume registers it again.
     */
    @Override
    protected void onPause() {
        LogUtil.i(mActivityName,"onPause()");
        HandlerManager.removeHandler(mActivityName);
        super.onPause();

    }

    /**
     * The stored last message is replayed before the handler is registered, and only when both the
     * message and mHandler are non-null.
     */
    @Override
    protected void onResume() {
        LogUtil.i(mActivityName,"onResume()");
        super.onResume();
        Message lastMessage = HandlerManager.getLastMessage(mActivityName);
        if (lastMessage != null && mHandler != null) {
            mHandler.sendMessage(lastMessage);
        }
        HandlerManager.addHandler(mActivityName, mHandler);
    }

    @Override
    public void onClick(View arg0) {

    }

    //屏幕触摸点击Listener
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            closeKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only hides the keyboard when a subclass has assigned mEt, because its window token is
     * needed.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEt != null) {
            imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
        }
    }

    /**
     * The toggle runs on a Timer thread 400 ms later; toggleSoftInput shows the keyboard if hidden
     * and hides it if shown. Each call makes a new Timer and replaces the previous references.
     */
    protected void showSoftKeyboard() {
        mShowKeybordTask = new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mShowKeybordTask, 400);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why showSoftKeyboard builds a fresh
     * one each time; mTimer is set together with the task, so the task check covers both.
     */
    protected void cancelSoftKeyboard() {
        if (mShowKeybordTask != null) {
            mTimer.cancel();
            mShowKeybordTask.cancel();
        }
    }

    public void onBack() {

    }

    /**
     * Shows a transparent, non-cancelable dialog that takes input until it is dismissed. A second
     * call replaces the reference, leaving the earlier dialog showing.
     */
    protected void showFullFilledPopupWindow() {
        Transparentdialog = new Dialog(this,
                ResourceUtil.getStyleId("gn_account_Transparent"));
        Transparentdialog.setCancelable(false);
        Transparentdialog.show();
    }

    /**
     * Dismisses only the most recently shown transparent dialog.
     */
    protected void dissmissFullFilledPopupWindow() {
        if (Transparentdialog != null) {
            Transparentdialog.dismiss();
        }
    }

    /**
     * 是否是一个对话框
     */
    protected boolean isDialogActivity() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The code is first read from the result's extras, defaulting to 0 when the key is absent,
     * then adjusted per request. For request 3009 with any result other than 1018 it becomes 91003
     * and is written back into data. For request 3010 with any result other than 1004 it becomes
     * the extra, or 92008 when data is null. With null data and neither of these cases, the
     * previous value is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mSdkErrorCode = data.getIntExtra(SdkStaticsAssistant.getErrorKey(), 0);
        }

        if (requestCode == 3009) {
            if (resultCode != 1018) {
                mSdkErrorCode = 91003;
                if (data != null) {
                    data.putExtra(SdkStaticsAssistant.getErrorKey(), mSdkErrorCode);
                }
            }
        }
        if (requestCode == 3010) {
            if (resultCode != 1004)
                mSdkErrorCode = data != null ? data.getIntExtra(SdkStaticsAssistant.getErrorKey(),
                        92008) : 92008;
        }
    }

    /**
     * The token is appended unquoted, so it must already be a JSON value; with a null token the
     * string closes right after player_na, for example ending "player_na":"abc"}. The caller
     * passes this Intent to setResult.
     */
    protected Intent getResultIntent(AccountInfoMainRowEntity accountInfoMainRowEntity, PlayerInfoRowEntity mPlayerInfoRowEntity, String token) {
        LogUtil.i("getResultIntent()");
        String result = "{\"status\":\"login\",\"user_id\":\"" + accountInfoMainRowEntity.getU()
                + "\",\"account_type\":\"gionee";
        result += "\",\"tel_no\":\"" + accountInfoMainRowEntity.getTn();
        result += "\",\"pid\":\"" + mPlayerInfoRowEntity.getPid();
        result += "\",\"player_na\":\"" + mPlayerInfoRowEntity.getNa();
        if (token != null) {
            result += "\",\"token\":" + token + "}";
        } else {
            result += "\"}";
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("accountStatus", result);
        LogUtil.i("accountStatus set");
        return resultIntent;
    }

    /**
     * Same JSON shape built from LoginInfo, with tel_no taken from getName().
     */
    protected Intent getResultIntent(LoginInfo loginInfo) {
        LogUtil.i("getResultIntent()");
        String result = "{\"status\":\"login\",\"user_id\":\"" + loginInfo.getUid()
                + "\",\"account_type\":\"gionee";
        result += "\",\"tel_no\":\"" + loginInfo.getName();
        result += "\",\"pid\":\"" + loginInfo.getPid();
        result += "\",\"player_na\":\"" + loginInfo.getPlayerNa();
        if (loginInfo.getToken() != null) {
            result += "\",\"token\":" + loginInfo.getToken() + "}";
        } else {
            result += "\"}";
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("accountStatus", result);
        LogUtil.i("accountStatus set");
        return resultIntent;
    }

    /**
     * Reports cancellation with the current mSdkErrorCode under the shared error key; the activity
     * still has to be finished separately.
     */
    public void  setSdkErrorCodeResult(){
        Intent i = new Intent();
        i.putExtra(SdkStaticsAssistant.getErrorKey(), mSdkErrorCode);
        setResult(Activity.RESULT_CANCELED, i);
    }
}
