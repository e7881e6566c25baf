/*
 * Stand-in for the account app's invisible task screen (logout, callLoginOut, logoutByAppid,
 * logoutByUid, logoutPlayerAccount): does the "task_id" with the account SDK's own core and
 * finishes. 7 signs the device's account out; 216 signs account "u" out, or without "u" the app
 * "app_id" (and the account when it has no other app left); 220 removes the player of "u" in
 * "app_id".
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GioneeCoreAccount;

public class BussinessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GioneeCoreAccount core = GioneeCoreAccount.getInstance();
        String u = getIntent().getStringExtra("u");
        String appId = getIntent().getStringExtra("app_id");
        switch (getIntent().getIntExtra("task_id", 0)) {
            case 7:
                core.logout();
                break;
            case 216:
                if (!TextUtils.isEmpty(u)) {
                    core.deleteAcocuntInfo(u);
                    if (u.equals(core.getUserId())) {
                        core.logout();
                    }
                } else {
                    core.deletePlayerInfo(appId);
                    if (core.getUserId() != null && !core.isPlayerInfoExist(core.getUserId())) {
                        core.logout();
                    }
                }
                break;
            case 220:
                core.deletePlayerInfo(u, appId);
                break;
            default:
                break;
        }
        finish();
    }
}
