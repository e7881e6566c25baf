/*
 * Dialog for viewing and editing the server, role name and role ID linked to a numeric id. On
 * creation it posts a request with that id. It passes the reply through GameSdkApplication.post to
 * parseResult, which fills the three fields if the dialog is still showing. The positive button
 * sends the id plus the current field text; success dismisses the dialog and failure shows a
 * toast. A failed initial fetch leaves the fields as they were.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.DataRequester;
import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleDialog extends GameDialog {

    private int mId;
    private EditText mServerText;
    private EditText mRoleNameText;
    private EditText mRoleIdText;

    public RoleDialog(Context context, int id) {
        super(context);
        // Sent as the "id" parameter in both the fetch and the submit request.
        mId = id;
        setTitle(Utils.getString(GameSdkR.string.zzz_role));
        setContentView(GameSdkR.layout.zzz_role_info_submit_dialog);
        // Field initializers run before the constructor body, so submitListener is already
        // assigned here.
        setPositiveButton(Utils.getString(GameSdkR.string.zzz_ok), submitListener);
    }

    private DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitRoleInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts before the text fields are looked up; its result reaches them only
        // through the posted parseResult.
        initDialog();
        initViews();
    }

    private void initDialog() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mId));
        ThreadPoolUtil.post(new DataRequester() {

            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData(
                        "http://sdk-service.example/api/Sdk_Consumerank/getServerInfo", map);
            }

            @Override
            protected void onRequestSuccess(final String data) {
                // parseResult sets text on views, so the reply is passed to
                // GameSdkApplication.post instead of being handled inside the request callback.
                GameSdkApplication.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        parseResult(data);
                    }
                });
            }

            @Override
            protected void onRequestFailed(String data) {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private void parseResult(String result) {
        try {
            // Expects {"data":{"serverInfo":...,"roleName":...,"roleId":...}}; all three keys are
            // read before any field is set, so one missing key throws and leaves every field
            // unchanged.
            JSONObject data = new JSONObject(result).getJSONObject("data");
            String serverInfo = data.getString("serverInfo");
            String roleName = data.getString("roleName");
            String roleId = data.getString("roleId");
            initEditTextContent(serverInfo, roleName, roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initEditTextContent(String serverStr, String roleNameStr, String roleIdStr) {
        // Skips the update when the context is no longer valid or the dialog was closed before the
        // reply arrived.
        if (!isContextInvalid() && this.isShowing()) {
            mServerText.setText(serverStr);
            // Puts the cursor at the end of the server text.
            mServerText.setSelection(mServerText.getText().length());
            mRoleNameText.setText(roleNameStr);
            mRoleIdText.setText(roleIdStr);
        }
    }

    private void initViews() {
        mServerText = (EditText) findViewById(GameSdkR.id.server);
        mRoleNameText = (EditText) findViewById(GameSdkR.id.role_name);
        mRoleIdText = (EditText) findViewById(GameSdkR.id.role_id);
    }

    private void submitRoleInfo() {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(mId));
        // Field text is sent as it stands, including empty strings.
        params.put("serverInfo", mServerText.getText().toString());
        params.put("roleName", mRoleNameText.getText().toString());
        params.put("roleId", mRoleIdText.getText().toString());
        ThreadPoolUtil.post(new DataRequester() {

            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData(
                        "http://sdk-service.example/api/Sdk_Consumerank/submitServer", params);
            }

            @Override
            protected void onRequestSuccess(String data) {
                RoleDialog.this.dismiss();
            }

            @Override
            protected void onRequestFailed(String data) {
                // On failure only a toast is shown; this callback does not dismiss the dialog.
                ToastUtils.show(GameSdkR.string.zzz_submit_failed);
            }

            @Override
            protected void onFinish() {
            }
        });
    }
}
