/*
 * Shows an authorization screen that names the calling app and the signed-in account, and on a
 * button press logs that account into the calling app and returns a token. onCreate works out the
 * account credentials, either from stored player and host rows or from the application-wide user
 * id and pass key. The login button sends an auto-login request through CommandManager, tagged
 * with this activity's name. Replies are handled by AuthenticationHandler: code 110 triggers a
 * token request with the same credentials, code 120 packs the token into a RESULT_OK intent and
 * closes the screen, and codes 10 and 20 report failures. While a request is pending, the button
 * is disabled and back presses are ignored.
 */
package com.obtatec.account.sdk.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAuthorizationActivity extends BaseActivity {
    /**
     * Also assigned to mActivityName, which every CommandManager call here passes along with its
     * request parameters.
     */
    private static final String TAG = "AuthenticationActivity";
    private static final String USER_ID = "user_id";
    private static final String TEL_NO = "tel_no";
    /**
     * Result codes for the caller; of these, only Authentication_CANCEL is set in this class, when
     * the action bar cannot be set up.
     */
    public static final int Authentication_SUCCESS = 2;
    public static final int Authentication_FAIL = 3;
    public static final int Authentication_CANCEL = 4;
    
    private TextView mUsernameTv;
    private TextView mCallingPackageTv;
    private ImageView mCallingPackageIv,mAccountIcon;
    private Button mLoginBtn;
    private TextView mChangAccountTV;
    private ProgressBar mWaitPb;
    private String mAppid;
    /**
     * True from the moment a login request is sent until a reply clears it; onBack does nothing
     * while it is set.
     */
    private boolean mIsWaiting;
    /**
     * Credentials for both the login and the token requests; when this is null, both fall back to
     * the application-wide user id and the raw pass key.
     */
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    private CountDownTimer mCountDownTime;
    private String mUserId;
    private String mUsername;
    private static final int countDown = 4;
    private PlayerInfoRowEntity mPlayerInfoRowEntity;
    private CustomDialog loginDialog;
    private boolean mShowWhenLocked = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Read before super.onCreate, so the window flags are in place before initView sets the
    	// layout; they let the screen turn on and show over the lock screen.
    	mShowWhenLocked = getIntent().getBooleanExtra("flag_show_when_locked", false);
    	LogUtil.e("mShowWhenLocked" + mShowWhenLocked);
    	if(mShowWhenLocked) {
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	}
    	
        // The app id is reused for the action bar, statistics, both requests and the per-app
        // player lookups.
        mAppid = getIntent().getStringExtra("app_id");
        super.onCreate(savedInstanceState);
        try {
            Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_amigo_account_login"), this, new BackOnClickListener() {
                @Override
                public void onClick() {
                    onBack();
                }
            }, true, mAppid);
        } catch (Exception e) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_unusual"));
            setResult(Authentication_CANCEL);
            finish();
            return;
        }

        initView();

        // Created after initView because its message cases change the button and the progress bar.
        mHandler = new AuthenticationHandler();
        mActivityName = TAG;

        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        // With no stored player row, the account is built from the application-wide credentials;
        // the pass key is encoded so that the later decodePasskey calls in startLogin and case 110
        // give back the raw value.
        if (mPlayerInfoRowEntity == null) {
            mAccountInfoMainRowEntity = new AccountInfoMainRowEntity();
            mAccountInfoMainRowEntity.setU(GNAccountSDKApplication.getInstance().getUser_id());
            mAccountInfoMainRowEntity.setPk(PassKeyUtil.encodePasskey(GNAccountSDKApplication.getInstance().getPass_key()));
        } else {
            // This lookup may return null; then the username stays unset and both requests use the
            // application-wide credentials.
            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        }
        if (mAccountInfoMainRowEntity != null) {
            mUsernameTv.setText(mAccountInfoMainRowEntity.getTn());
        }
        StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
    }

    private void beginCountDown(int countDown) {
        mCountDownTime = new CountDown(countDown * 1000, 500L);
        mCountDownTime.start();
    }

    /**
     * Sends one auto-login request with setHost(false); without a network it only calls
     * handleNoNetWork and leaves the button enabled, so the user can press it again.
     */
    private void startLogin() {
        if (Utils.isNetworkConnected()) {
            setWaitingState();
            if (mAccountInfoMainRowEntity != null) {
                // The stored pass key is kept encoded and must be decoded here, while the fallback
                // branch below passes the application's pass key as it is.
                GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid,
                        mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
                gspAutoLoginHttpParVo.setHost(false);
                CommandManager.gspAutoLogin(mActivityName, gspAutoLoginHttpParVo);
            } else {
                GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid, GNAccountSDKApplication.getInstance()
                        .getUser_id(), GNAccountSDKApplication.getInstance().getPass_key(), mChannel);
                gspAutoLoginHttpParVo.setHost(false);
                CommandManager.gspAutoLogin(mActivityName, gspAutoLoginHttpParVo);
            }
        } else {
            Utils.handleNoNetWork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the auto-login countdown and restores the button text; onResume does not
        // restart it.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
            mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
        }
    }
    

    @SuppressLint("NewApi")
    private void getCallingPackageInfo() {
        // getCallingPackage is only set when this activity was started with
        // startActivityForResult; otherwise it is null and the lookup below fails.
        String callingPackageString = getCallingPackage();
        PackageManager pm = getPackageManager();
        String callingAppName = null;
        try {

            ApplicationInfo info = pm.getApplicationInfo(callingPackageString,
                    PackageManager.GET_META_DATA);  

            // get app name
            callingAppName = (String) pm.getApplicationLabel(info);

            // get app icon
            Drawable iconDrawable = pm.getApplicationIcon(info);  
            mCallingPackageIv.setBackgroundDrawable(iconDrawable);
            mCallingPackageTv.setText(callingAppName);
            
        } catch (Exception e) {  
           e.printStackTrace();
        }
            
            
    }

    private void initView() {
        LogUtil.e(getCallingPackage());
        // Layout and view ids are resolved by name at runtime through ResourceUtil, so the
        // resource names must exist in the host app.
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_authentication"));
        mUsernameTv = (TextView) findViewById(ResourceUtil.getId("username_tv"));
        mCallingPackageTv = (TextView) findViewById(ResourceUtil.getId("calling_app_name"));
        mCallingPackageIv = (ImageView) findViewById(ResourceUtil.getId("calling_app_iv"));
        mAccountIcon = (ImageView) findViewById(ResourceUtil.getId("amigo_app_iv"));
        mLoginBtn = (Button) findViewById(ResourceUtil.getId("login_button"));
        mWaitPb = (ProgressBar) findViewById(ResourceUtil.getId("wait_pb"));
        mLoginBtn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().clickLoginButon(mAppid);
                // A click stops any running countdown first, so later ticks cannot overwrite the
                // waiting text that startLogin sets on the button.
                if (mCountDownTime != null) {
                    mCountDownTime.cancel();
                    mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
                }
                startLogin();
            }
        });
        
        // Called only after the view fields are assigned, because it writes into mCallingPackageIv
        // and mCallingPackageTv.
        getCallingPackageInfo();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void setWaitingState() {
        mWaitPb.setVisibility(View.VISIBLE);
        setWaitingState("action");
    }

    private void setWaitingState(String action) {
        mIsWaiting = true;
        // Disabling the button prevents a second request while one is pending.
        mLoginBtn.setEnabled(false);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorizationing"));
    }

    /**
     * Reverses both setWaitingState overloads, including hiding the progress bar.
     */
    private void removeWaitingState() {
        mIsWaiting = false;
        mLoginBtn.setEnabled(true);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
        mWaitPb.setVisibility(View.GONE);
    }

    private String getUserId(Intent intent) {
        String userId = null;
        try {
            String accountInfo = intent.getStringExtra("account");
            LogUtil.i(TAG, "accountInfo = " + accountInfo);
            JSONObject obj = new JSONObject(accountInfo);
            if (obj.has(USER_ID)) {
                userId = obj.getString(USER_ID);
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        LogUtil.i("userId:=" + userId);
        return userId;
    }

    @Override
    public void onBack() {
        LogUtil.i(TAG, "onBack");
        // While a request is pending, back is ignored; otherwise the SDK error result is set
        // before the screen closes.
        if (!mIsWaiting) {
            setSdkErrorCodeResult();
            finish();
        }
    }

    class AuthenticationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message first passes through getLoginErrorCode, which may update mSdkErrorCode
            // before any case runs.
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            int what = msg.what;
            String info;
            Bundle b = msg.getData();
            // Replies without an info string fall back to the generic error text, so the toasts in
            // cases 10 and 20 always have a message.
            if (b.getString("info") == null) {
                info = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
            } else {
                info = b.getString("info");
            }
            switch (what) {
                case 10:
                    removeWaitingState();
                    // Error 1011 ends the screen with the error result. Other failures keep the
                    // screen open with the button enabled again, and the account-or-password
                    // message is swapped for a password-specific one.
                    if (b.containsKey("r") && b.getInt("r") == 1011) {
                        mApp.showToast(getResources().getString(ResourceUtil.getStringId("gn_account_error_1011")));
                        setSdkErrorCodeResult();
                        finish();
                    } else {
                        if (getResources().getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")).equals(info)) {
                            mApp.showToast(getResources().getString(ResourceUtil.getStringId("gn_account_error_pwd")));

                        } else {
                            mApp.showToast(info);
                        }
                    }
                    break;
                case 20:
                    // For error 1011, the stored player info for this app id is deleted first; in
                    // every case the button is enabled again and the message is shown.
                    if (b.containsKey("r") && b.getInt("r") == 1011) {
                        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                    }
                    removeWaitingState();
                    mApp.showToast(info);
                    break;
                // 调用getToken
                case 110:
                    // Login succeeded, so a token is requested with the same credentials as
                    // startLogin, decoding the stored pass key again; the button stays disabled
                    // until the token reply arrives.
                    GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(mAppid, null);
                    if (mAccountInfoMainRowEntity != null) {
                        getTokenHttpParVo.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
                        getTokenHttpParVo.setU(mAccountInfoMainRowEntity.getU());
                    } else {
                        getTokenHttpParVo.setPk(GNAccountSDKApplication.getInstance().getPass_key());
                        getTokenHttpParVo.setU(GNAccountSDKApplication.getInstance().getUser_id());
                    }
                    CommandManager.getToken(mActivityName, getTokenHttpParVo);
                    break;
                case 80:
                    String failReason = b.getString("info");
                    Toast.makeText(getApplication(), failReason, Toast.LENGTH_SHORT).show();
                    break;
                case 120:
                    removeWaitingState();
                    String token = b.getString("token");
                    // The player row is read again, this time for this app id; if there is none,
                    // the screen closes without setting RESULT_OK.
                    mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                    if (mPlayerInfoRowEntity == null) {
                        finish();
                        return;
                    }
                    // Covers the case where the host row could not be loaded in onCreate, so the
                    // result intent gets the host row for the player's user id.
                    if (mAccountInfoMainRowEntity == null) {
                        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
                    }
                    setResult(RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
                    finish();
                    break;
                default:
                    LogUtil.e(TAG, "handleMessage() error");
                    break;
            }
        }
    }

    /**
     * Animates the login button text with one to three dots; count starts as the number of
     * intervals, for example 4000 ms with 500 ms steps gives 8.
     */
    class CountDown extends CountDownTimer {
        private int count;

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            count = (int) (millisInFuture / countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                count--;
                // Ticks bring count to 7, 6, 5, 4, 3 and so on: remainders 3, 2 and 1 show one,
                // two and three dots, and remainder 0 leaves the previous text, so the pattern
                // repeats every four ticks.
                if (count % 4 == 3) {
                    mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + ".");
                } else if (count % 4 == 2) {
                    mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "..");
                } else if (count % 4 == 1) {
                    mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "...");
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }

        }
    }
    
    /**
     * Any child activity's result code and data are passed straight back to this activity's
     * caller, and the screen then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginDialog != null) {
            loginDialog.dismiss();
        }
    }
}
