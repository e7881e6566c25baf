/*
 * Shows a full-screen "logging in" screen that picks a stored account for the app id in the
 * launching intent, gets a login token for it and hands the result back through setResult before
 * finishing. With "login_main_account", the player record for the current user is used. With
 * "gn_login_main_account", a background thread syncs and logs in the main account and returns
 * without using the token path. Otherwise the app's last player is used. With no player for the
 * app, the last player of any app first runs an auto-login, and reply 110 then requests a token.
 * Replies reach AuthenticationHandler as messages: 120 carries the token, 10 and 20 end with an
 * error code.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class SDKLoginingActivity extends BaseActivity {

    /**
     * Minimum time in milliseconds the screen stays visible, sent with the creation time in every
     * token request.
     */
    private static final long ACTIVITY_MIN_SHOW_TIME = 1500;
    private static final String TAG = "SDKLoginingActivity";
    private TextView mAccount;
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    private String mAppid;
    private Button mChangeAccountBt;
    private PlayerInfoRowEntity mPlayerInfoRowEntity;
    /**
     * Set once the change-account screen is opened; from then on the handler ignores every login
     * reply, so only that screen's result is returned.
     */
    private boolean mClickChangeAccount = false;
    /**
     * Set when the handler reaches a final outcome; after that the change-account button does
     * nothing, so a finished result cannot be replaced.
     */
    private boolean mLoginOver = false;
    /**
     * 是否通过主账号登录的游戏界面
     */
    private boolean mLoginMainAccount = false;

    /**
     * Selects the background sync path in onCreate, which skips the stored-player lookup.
     */
    private boolean mGnLoginMainAccount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerManager.removeLastMessage(TAG);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "gn_account_sdk_logining_layout"));
        mActivityName = TAG;
        mAppid = getIntent().getStringExtra("app_id");
        mLoginMainAccount = getIntent().getBooleanExtra("login_main_account", false);// 如果在主账号界面直接点了游戏
        mGnLoginMainAccount = getIntent().getBooleanExtra("gn_login_main_account", false);
        // The handler must exist before gspLogin or getToken is issued, because their outcomes
        // arrive as messages tagged with mActivityName.
        mHandler = new AuthenticationHandler();
        mChangeAccountBt = (Button) findViewById(ResourceUtil.getId(this, "change_account_bt"));
        mAccount = (TextView) findViewById(ResourceUtil.getId(this, "account"));
        mChangeAccountBt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!mLoginOver) {
                    mClickChangeAccount = true;
                    Intent intent = new Intent(SDKLoginingActivity.this,
                            SDKAccountChangeActivity.class);
                    intent.putExtra("app_id", mAppid);
                    intent.putExtra("channel", mChannel);
                    // Request code 1 is not checked later; onActivityResult forwards any result
                    // unchanged.
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The account is fixed on this path, so switching accounts is not offered.
        if (mLoginMainAccount) {
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(
                    GNAccountSDKApplication.getInstance().getUser_id(), mAppid);
            mChangeAccountBt.setVisibility(View.GONE);
        } else if (mGnLoginMainAccount) {
            // Sync and login run off the UI thread after a 1000 ms pause; an interrupted sleep is
            // ignored and the sync simply starts early. Only a parsed login result sets RESULT_OK;
            // every other callback finishes without setting a result here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    final GioneeAccount gioneeAccount = GioneeAccount
                            .getInstance(getApplicationContext());
                    gioneeAccount.syncMainAccount(SDKLoginingActivity.this.getApplicationContext(),
                            mAppid, new ResultListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    gioneeAccount.loginMainAccount(SDKLoginingActivity.this,
                                            mAppid, new LoginResultListener() {

                                                @Override
                                                public void onSucess(Object rsp) {
                                                    LoginInfo tcLoginInfo;
                                                    try {
                                                        // If the response cannot be turned into a LoginInfo,
                                                        // the screen closes with no result set.
                                                        tcLoginInfo = GioneeUtil
                                                                .getTnLoginInfo(rsp);
                                                    } catch (Exception ex) {
                                                        finish();
                                                        return;
                                                    }
                                                    setResult(Activity.RESULT_OK,
                                                            getResultIntent(tcLoginInfo));
                                                    finish();
                                                }

                                                @Override
                                                public void onError(Object e) {
                                                    finish();
                                                }

                                                @Override
                                                public void onCancel(Object e) {
                                                    finish();
                                                }
                                            });

                                }
                                @Override
                                public void onFail(Object reason) {
                                    finish();
                                }
                            });

                }
            }).start();
            // The username is shown on the UI thread at once, while the background thread is still
            // working.
            mAccount.setText(GioneeAccount.getInstance(getApplicationContext()).getUsername());
            mChangeAccountBt.setVisibility(View.GONE);
            StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
            // Returning here skips the shared statistics call at the end, which is why it is also
            // made on the line above.
            return;
        } else {
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
        }
        // A null record means no player is stored for this app id, or for the current user on the
        // main-account path.
        if (mPlayerInfoRowEntity == null) {
            handleAppidUnlogin();
        } else {
            handleAppidLogined();
        }
        // Stays null when handleAppidUnlogin found no player at all; the account label is then
        // left as laid out.
        if (mAccountInfoMainRowEntity != null) {
            mAccount.setText(mAccountInfoMainRowEntity.getTn());
        }
        StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
    }

    /**
     * The host account is looked up by the player's u value, and its u and decoded pk are used for
     * the token request.
     */
    private void handleAppidLogined() {
        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(
                mPlayerInfoRowEntity.getU());
        getToken();
    }

    /**
     * Falls back to the most recent player of any app. If there is none, the screen closes at once
     * and no request is sent.
     */
    private void handleAppidUnlogin() {
        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        if (mPlayerInfoRowEntity == null) {
            finish();
        } else {
            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(
                    mPlayerInfoRowEntity.getU());
            gspLogin();
        }
    }

    private void gspLogin() {
        // The stored pk is decoded before it is sent, and the request is marked as not a host
        // login.
        GSPAutoLoginHttpParVo msg = new GSPAutoLoginHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(),
                PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
        msg.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, msg);
    }

    private void getToken() {
        // The outcome arrives later as message 120 with the token, or as 10 or 20 on failure.
        GetTokenHttpParVo msg = new GetTokenHttpParVo(mAppid, null);
        msg.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
        msg.setU(mAccountInfoMainRowEntity.getU());
        msg.setStartTime(mCreatTime);
        msg.setMinStayTime(ACTIVITY_MIN_SHOW_TIME);
        CommandManager.getToken(mActivityName, msg);
    }


    @Override
    protected boolean hasSelfTheme() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes on whatever the change-account screen returned, including a null intent, and
        // closes this screen.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the screen closes only through a login outcome or the change-account
        // result.
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class AuthenticationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The saved error code is updated from every message before dispatch, so
            // setSdkErrorCodeResult in the failure branch reports it.
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            int what_type = msg.what;
            Bundle data = msg.getData();
            String errorTip = data.getString("info");
            // Falls back to the generic "unusual" string when the message has no "info" entry.
            if (errorTip == null) {
                errorTip = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
            } else {
                errorTip = data.getString("info");
            }
            switch (what_type) {
            // Failure replies. When the reply code r is 1011, the stored player record for this
            // app id is deleted first.
            case 10:
            case 20:
                if (!mClickChangeAccount) {
                    if (data.containsKey("r") && data.getInt("r") == 1011) {
                        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                    }
                    mLoginOver = true;
                    setSdkErrorCodeResult();
                    finish();
                }
                break;
            // Auto-login succeeded: the player for this app id is read again and a token is
            // requested for it. Any exception, such as a null player, closes the screen.
            case 110:
                if (!mClickChangeAccount) {
                    try {
                        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
                                .getAccountHostInfo(mPlayerInfoRowEntity.getU());
                        getToken();
                    } catch (Exception e) {
                        LogUtil.e(e);
                        finish();
                    }
                }
                break;
            // The token has arrived. If no player was loaded yet, it is read for this app id, and
            // the result intent is built from the account, the player and the token.
            case 120:
                if (!mClickChangeAccount) {
                    mLoginOver = true;
                    String token = data.getString("token");
                    if (mPlayerInfoRowEntity == null) {
                        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                    }
                    setResult(
                            Activity.RESULT_OK,
                            getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
                    finish();
                }
                break;
            // Unknown message codes are only logged; the screen stays open.
            default:
                LogUtil.e(TAG, "handleMessage() error");
                break;
            }
        }
    }
}
