/*
 * Turns an HTTP task result into a register outcome, and only task id 22 is examined. For that id,
 * the result's r value is mapped to a notification code. Code 0 passes the source, username and
 * password held by the application instance. Any other code goes to the failure method with the
 * code and source, and only code 3 also supplies the user id and public key read from the response
 * JSON.
 */
package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.GnHttpTaskResultVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadCastMgr {
    public static void sendBroadCastByGnHttpTaskResultVo(GnHttpTaskResultVo gnHttpTaskResultVo) {
        switch (gnHttpTaskResultVo.getTaskId()) {
        case 22:
            int notifycationCode = GnSDKCommonUtils.getRegistResultNotifycationCodeByR(gnHttpTaskResultVo.getR());
            switch (notifycationCode) {
            case 0:
                sendRegisterSuccessBroadCast(gnHttpTaskResultVo.getSource(), GNAccountSDKApplication.getInstance()
                        .getUsername(), GNAccountSDKApplication.getInstance().getPassword());
                break;

            // If u is read but pk is missing, the JSONException is logged and the call still goes
            // ahead with userId set and publicKey null; if u is missing, both stay null.
            case 3:
                JSONObject obj = gnHttpTaskResultVo.getResponseJSONObject();
                String userId = null;
                String publicKey = null;
                try {
                    userId = obj.getString("u");
                    publicKey = obj.getString("pk");
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
                sendRegisterFailBroadCast(notifycationCode, gnHttpTaskResultVo.getSource(), userId, publicKey);
                break;

            // Any code other than 0 and 3 passes null for both user id and public key.
            default:
                sendRegisterFailBroadCast(notifycationCode, gnHttpTaskResultVo.getSource(), null, null);
                break;

            }
            break;

        default:
            break;
        }
    }

    private static void sendRegisterSuccessBroadCast(String source, String userName, String passWord) {

    }

    private static void sendRegisterFailBroadCast(int errorCode, String source, String userId, String publicKey) {

    }
}
