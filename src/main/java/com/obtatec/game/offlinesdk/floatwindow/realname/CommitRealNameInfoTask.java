/*
 * Sends the entered name and ID number to the server as a POST and routes the reply to
 * RealNameManager and StatisHelper. getDataFromNet builds the form fields through getPostMap; the
 * DataRequester base decides when it runs and which callback follows. A JSON reply whose success
 * flag is true counts as verified. A false or absent flag, or a reply that is not JSON, goes
 * through the error path with a message for the commit view. A failed request only resets the
 * button and shows a network toast.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.widget.Toast;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitRealNameInfoTask extends DataRequester {

    private static final String TAG = "CommitRealNameInfoTask";

    private static final String REAL_NAME = "realname";

    private static final String REAL_NAME_ID = "realname_id";

    private String mName;
    private String mNameId;
    
    
    
    public CommitRealNameInfoTask(String name, String nameId) {
        mName = name;
        mNameId = nameId;
    }

    @Override
    protected String getDataFromNet() {
        String url = "http://game-portal.example/Api/User/realname?jarType=offline";
        return NetworkUtil.post(url, getPostMap());
    }

    /**
     * Field keys are the REAL_NAME and REAL_NAME_ID constants, and the values are put in exactly
     * as given to the constructor.
     */
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(REAL_NAME, mName);
        map.put(REAL_NAME_ID, mNameId);
        return map;
    }

    @Override
    protected void onRequestSuccess(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            String resultMsg = json.optString("msg");
            boolean success = json.optBoolean("success");
            if(success) {
                parseRealNameResultSuccess();
            } else {
                parseRealNameResultError(resultMsg);
            }
        } catch (JSONException e) {
            // An unparseable reply is treated like a server rejection, with a generic
            // request-error string in place of a server message.
            parseRealNameResultError(Utils.getString(GameSdkR.string.zzz_code_request_error));
            e.printStackTrace();
        }
    }

    private static void parseRealNameResultSuccess() {
        RealNameManager.getInstance().onVerifySuccess();
        StatisHelper.getInstance().send("realnameCommit",
                "点击提交实名认证信息", "状态", "成功");
    }

    /**
     * Pushes the message into the commit content view and restores the commit button text so the
     * user can try again.
     */
    private static void parseRealNameResultError(String msg) {
        RealNameManager manager = RealNameManager.getInstance();
        manager.updateCommitContentView(msg);
        manager.updateCommitButtonText();
        StatisHelper.getInstance().send("realnameCommit",
                "点击提交实名认证信息", "状态", "失败");
    }

    @Override
    protected void onRequestFailed(String Exception) {
        RealNameManager.getInstance().updateCommitButtonText();
        StatisHelper.getInstance().send("realnameCommit",
                "点击提交实名认证信息", "状态", "失败");
        Toast.makeText(GamePlatformImpl.getAppContext(), GameSdkR.string.zzz_check_net, Toast.LENGTH_SHORT).show();
    }

}
