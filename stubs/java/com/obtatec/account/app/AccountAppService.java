/*
 * Stand-in for the account app's GNAccountInterface service: the account SDK's own AccountService,
 * with the answers that only the app gives: verify(u, pt) re-checks the account's password with
 * the account server (1 = right), request(2001) answers the signed-in account's user rank (null
 * when signed out), request(2002) uploads the signed-in account's portrait to the account server
 * ({"status":1}, else {"status":0,"r":...}), and getCurrentPortrait2 answers the account's portrait.
 */
package com.obtatec.account.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.AuthenticationGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.UploadPortraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AuthenticationHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class AccountAppService extends AccountService {
    private static final int GET_UR = 2001;
    private static final int UPLOAD_POTRAIT = 2002;

    /** 1 when pt is the password of account u, else 0; on the calling thread. */
    public static int verify(String u, String pt) {
        AuthenticationGnHttpTaskHandler handler = new AuthenticationGnHttpTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo(), new AuthenticationHttpParVo(u, pt))) {
            @Override
            public void handleResponseSuccess() throws Throwable {
                super.handleResponseSuccess();
                setResult(1);
            }
        };
        return handler.excute() != null ? 1 : 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new GNAccountInterfaceImpl() {
            @Override
            public int verify(String u, String pt) throws RemoteException {
                return AccountAppService.verify(u, pt);
            }

            @Override
            public Bitmap getCurrentPortrait2() throws RemoteException {
                return getCurrentPortrait();
            }

            @Override
            public String request(int taskId, String jsonStr, Bitmap bitmap) throws RemoteException {
                GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                if (taskId == UPLOAD_POTRAIT) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    return (String) new UploadPortraitGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                            new UploadPortraitHttpParVo(out.toByteArray()))).excute();
                }
                if (taskId != GET_UR || !app.isLogined()) {
                    return super.request(taskId, jsonStr, bitmap);
                }
                try {
                    JSONObject json = new JSONObject().put("ur", app.getUr()).put("gv", app.getGv());
                    if (!TextUtils.isEmpty(app.getGur())) {
                        json.put("gur", new JSONArray(app.getGur()));
                    }
                    return json.toString();
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }
}
