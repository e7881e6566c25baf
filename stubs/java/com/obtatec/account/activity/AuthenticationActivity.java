/*
 * Stand-in for the account app's password screen (authenticate, verify, logout after a password
 * check): the sign-in screen with the account filled in ("account": user_id / ul_pri_displayname,
 * or tel_no; else the signed-in account). The password is checked with the account server; a
 * logout task (7, 224) then signs the account out. Answers 2 (right password) or 3 (wrong), and
 * cancelled on Back.
 */
package com.obtatec.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obtatec.account.app.AccountAppService;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;

public class AuthenticationActivity extends SDKLoginActivity {
    private static final String TAG = "AuthenticationActivity";
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUid = mApp.getUser_id();
        String name = mApp.getUsername();
        try {
            JSONObject account = new JSONObject(String.valueOf(getIntent().getStringExtra(GioneeAccount.ACCOUNT)));
            name = account.optString(GioneeAccount.USER_NAME, account.optString("tel_no", name));
            AccountInfoMainRowEntity host = DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(name);
            mUid = account.optString(GioneeAccount.UID, host != null && host.getU() != null ? host.getU() : mUid);
        } catch (Exception e) {
            // no account named: the signed-in one
        }
        EditText accountEt = (EditText) findViewById(ResourceUtil.getId(this, "gn_account_login_account"));
        accountEt.setText(name);
        accountEt.setEnabled(false);
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        final String pt = ((EditText) findViewById(ResourceUtil.getId(this, "gn_account_login_password"))).getText().toString();
        if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(pt)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean right = AccountAppService.verify(mUid, pt) == 1;
                int task = getIntent().getIntExtra(GioneeAccount.TASK, 0);
                if (right && (task == GioneeAccount.LOGIN_OUT || task == GioneeAccount.CALL_LOGOUT)) {
                    GioneeCoreAccount.getInstance().logout();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(right ? GioneeAccount.Authentication_SUCCESS : GioneeAccount.Authentication_FAIL);
                        finish();
                    }
                });
            }
        }).start();
    }
}
