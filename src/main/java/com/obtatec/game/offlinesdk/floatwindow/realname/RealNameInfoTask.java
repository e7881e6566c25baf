/*
 * Asks the server whether real-name verification is enabled for this app and turns the answer into
 * either an automatic login or the real-name tips dialog. The request posts only the package name.
 * Any settings the answer carries are written into the shared RealNameManager fields before a
 * dialog is shown. Later dialogs read those fields: the force flag, the tip text and the
 * third-party switch. A failed request falls back to a login without a toast.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.gameservice.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameInfoTask extends DataRequester {
    private static final String TAG = "RealNameInfoTask";
    /**
     * Only the value 1 leads to the verification path; 0 and any other value take the default
     * branch of the switch.
     */
    private static final int HIDE_REAL_NAME_FLAG = 0;
    private static final int SHOW_REAL_NAME_FLAG = 1;

    public RealNameInfoTask() {

    }

    @Override
    protected String getDataFromNet() {
        return NetworkUtil.post("http://sdk-server.example/Api/User/realnameSingleCheck", getParamsMap());
    }

    /**
     * The map holds a single entry, so the server can tell games apart only by their package name.
     */
    protected HashMap<String, String> getParamsMap() {
        HashMap<String, String> mParamsMap = new HashMap<String, String>();

        mParamsMap.put("packageName", GamePlatformImpl.getAppContext().getPackageName());
        return mParamsMap;
    }

    @Override
    protected void onRequestFailed(String data) {
        LogUtils.logd(TAG, "real name onRequestFailed  start default login....return");
        RealNameManager.getInstance().sendLoginRequest(false);
    }

    @Override
    protected void onRequestSuccess(String data) {
        try {
            JSONObject itemsJsonObject = new JSONObject(data);
            JSONObject dataObj = itemsJsonObject.optJSONObject("data");
            LogUtils.logd(TAG, "dataObj: " + dataObj);
            if (dataObj != null) {
                // A missing showRealname key reads as 0, which is the same as the server turning
                // verification off.
                int type = dataObj.optInt("showRealname", 0);
                RealNameManager mgr = RealNameManager.getInstance();
                switch (type) {
                    case SHOW_REAL_NAME_FLAG:
                        // Stored on the manager before any dialog exists, because every dialog
                        // created later reads mIsForce from there.
                        boolean isForce = dataObj.optBoolean("isForce", false);
                        mgr.mIsForce = isForce;
                        // A player who is not logged in is sent to auto login instead of a dialog.
                        // The toast flag is true only when verification is forced.
                        if (!FloatWindowService.isLogonGameHall()) {
                            if ( isForce) {
                                LogUtils.logd(TAG, "not login, force to login....return");
                                mgr.sendLoginRequest(true);
                            } else {
                                mgr.sendLoginRequest(false);
                                LogUtils.logd(TAG, "not force, not login, default login....return");
                            }
                        } else {
                            // Both values must be set before showRealNameTipsDialog runs. It skips
                            // the dialog when mContentTip is empty, and the input dialog later
                            // picks the third-party form only when this is 1.
                            mgr.mContentTip = dataObj.optString("contentTip");
                            int isEnableThirdPart = dataObj.optInt("isThirdPart", 0);
                            mgr.mIsEnableThirdVerify = isEnableThirdPart;
                            LogUtils.logd(TAG, "already login  start showRealNameInputDialog....return");
                            mgr.showRealNameTipsDialog();
                        }
                        break;
                    default:
                        LogUtils.logd(TAG, "real name has closed,  start default login....return");
                        mgr.sendLoginRequest(false);
                        break;
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged. As with a missing data object, neither
            // a login nor a dialog follows.
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);

        }
    }

}
