/*
 * Sends one of two sign-in commands under this screen's tag and reacts to the reply codes in
 * LoginHandler. 101 ends a device sign-in, 130 starts the token request for the app, and 120 ends
 * the screen with that token. The rows read in getToken are kept in fields so the 120 reply can
 * build its result from them. Subclasses change only the tag, through getActivityTag.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * The local sign-in screen: an account and a password. With an app id the account signs into that
 * app (GSP login, then its token), without one it signs in as the device's account. The result
 * (RESULT_OK + "accountStatus") goes back through setResult. A wrong password or another refusal
 * of the server is shown on the screen; when the server cannot be reached the screen finishes
 * with the error code, and Back finishes it as cancelled.
 */
public class SDKLoginActivity extends BaseActivity {
    private static final String TAG = "SDKLoginActivity";
    /**
     * Read once from the "app_id" extra. Empty or missing selects the device sign-in; any other
     * value selects the app sign-in and the later token step.
     */
    private String mAppid;
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private Button mLoginBt;
    private TextView mErrorTv;
    /**
     * Both fields are set by getToken and read again by the 120 reply to the token command that
     * getToken sends.
     */
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    private PlayerInfoRowEntity mPlayerInfoRowEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag names this screen's commands and routes their replies, so it must be set before
        // any command is sent. The account-change screen returns its own tag so its replies stay
        // apart from this screen's.
        mActivityName = getActivityTag();
        HandlerManager.removeLastMessage(mActivityName);
        setContentView(ResourceUtil.getLayoutId(this, "gn_account_sdk_login_layout"));
        mAppid = getIntent().getStringExtra("app_id");
        mHandler = new LoginHandler();
        mAccountEt = (EditText) findViewById(ResourceUtil.getId(this, "gn_account_login_account"));
        mPasswordEt = (EditText) findViewById(ResourceUtil.getId(this, "gn_account_login_password"));
        mLoginBt = (Button) findViewById(ResourceUtil.getId(this, "gn_account_login_button"));
        mErrorTv = (TextView) findViewById(ResourceUtil.getId(this, "gn_account_login_error"));
        mEt = mAccountEt;
        mLoginBt.setOnClickListener(this);
    }

    protected String getActivityTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is not, so spaces in a password are sent exactly
        // as typed.
        String tn = mAccountEt.getText().toString().trim();
        String pt = mPasswordEt.getText().toString();
        // For example, an account of "  " trims to "" and stops here: the error is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(tn) || TextUtils.isEmpty(pt)) {
            showError(getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")));
            return;
        }
        mErrorTv.setVisibility(View.GONE);
        // The button is disabled so a second tap cannot send a second command. showError enables
        // it again, and the success paths finish the screen.
        mLoginBt.setEnabled(false);
        if (TextUtils.isEmpty(mAppid)) {
            // setHost(true) makes LoginGnHttpTaskHandler store the reply with the host flag set.
            // The reply comes back as 101, or as 1 on failure.
            LoginHttpParVo loginHttpParVo = new LoginHttpParVo(null, null, null, pt, tn);
            loginHttpParVo.setHost(true);
            CommandManager.login(mActivityName, loginHttpParVo);
        } else {
            // mChannel and mApp come from the base activity. The reply comes back as 130, or as 30
            // on failure.
            GSPLoginHttpParVo gspLoginHttpParVo = new GSPLoginHttpParVo(mAppid, null, null, null, pt, tn, mChannel);
            // The account becomes the device's account when none is signed in yet.
            gspLoginHttpParVo.setHost(TextUtils.isEmpty(mApp.getUser_id()));
            CommandManager.gspLogin(mActivityName, gspLoginHttpParVo);
        }
    }

    /**
     * Because this re-enables the button, every error shown here leaves the screen ready for
     * another try.
     */
    private void showError(String text) {
        mErrorTv.setText(text);
        mErrorTv.setVisibility(View.VISIBLE);
        mLoginBt.setEnabled(true);
    }

    /**
     * Takes the app's last player row, then that player's account row, and sends the token request
     * with the account's id and decoded pass key. A missing row throws here, and the 130 case
     * catches it.
     */
    private void getToken() {
        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        GetTokenHttpParVo msg = new GetTokenHttpParVo(mAppid, null);
        msg.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
        msg.setU(mAccountInfoMainRowEntity.getU());
        CommandManager.getToken(mActivityName, msg);
    }

    /**
     * Back does not wait for a pending reply: it sets the result from mSdkErrorCode and finishes.
     */
    @Override
    public void onBackPressed() {
        setSdkErrorCodeResult();
        finish();
    }

    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The error code is updated from every message before the switch, so Back or a network
            // error report the code of the latest reply.
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            Bundle data = msg.getData();
            switch (msg.what) {
                // 130 is GSPLoginGnHttpTaskHandler's success code: the app sign-in has been
                // stored, and the token is fetched as a second command.
                case 130:
                    try {
                        getToken();
                    } catch (Exception e) {
                        LogUtil.e(e);
                        showError(getString(ResourceUtil.getStringId("gn_account_unusual")));
                    }
                    break;
                // 101 is LoginGnHttpTaskHandler's success code: the device sign-in returns only
                // the id and name that mApp now holds.
                case 101:
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setUid(mApp.getUser_id());
                    loginInfo.setName(mApp.getUsername());
                    setResult(Activity.RESULT_OK, getResultIntent(loginInfo));
                    finish();
                    break;
                // 120 is GetTokenGnHttpTaskHandler's success code; the "as" object arrives as JSON
                // text under "token".
                case 120:
                    setResult(Activity.RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity,
                            data.getString("token")));
                    finish();
                    break;
                // These are the fail codes of the device sign-in (1), the app sign-in (30) and the
                // token request (20). A network error ends the screen. Any other refusal shows the
                // server's "info" text, or a generic text when there is none; for 1011,
                // LoginGnHttpTaskHandler supplies the wrong-password text.
                case 1:
                case 30:
                case 20:
                    if (data.getInt("r") == GnHttpTaskBaseHandler.NETWORK_ERROR) {
                        setSdkErrorCodeResult();
                        finish();
                    } else {
                        String info = data.getString("info");
                        showError(info != null ? info : getString(ResourceUtil.getStringId("gn_account_unusual")));
                    }
                    break;
                // Any other code is only logged, and the button keeps its current state.
                default:
                    LogUtil.e(TAG, "handleMessage() error");
                    break;
            }
        }
    }
}
