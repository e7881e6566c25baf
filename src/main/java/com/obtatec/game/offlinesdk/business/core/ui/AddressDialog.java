/*
 * Shows a form for a receiver's name, phone and address tied to an id, prefilled from the server
 * and sent back when OK is pressed. Creating the dialog starts a background POST carrying the id.
 * A successful reply is handed to the application's post queue, where parseResult reads it and
 * fills the three fields. The OK listener collects the fields' current text and posts it with the
 * id. Success dismisses the dialog and failure shows a toast.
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

public class AddressDialog extends GameDialog {
    private EditText mNameText;
    private EditText mPhoneText;
    private EditText mAddressText;
    /**
     * Sent as the "id" parameter in both the fetch request and the submit request.
     */
    private int mId;
    
    public AddressDialog(Context context, int id) {
        super(context);
        mId = id;
        setTitle(Utils.getString(GameSdkR.string.zzz_address));
        setContentView(GameSdkR.layout.zzz_address_submit_dialog);
        // submitListener is a field initializer, which Java runs after super(context) returns and
        // before this body, so it is already set when passed here.
        setPositiveButton(Utils.getString(GameSdkR.string.zzz_ok), submitListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch is only started here; its reply reaches the fields later through a posted
        // task, after initViews has looked them up.
        initDialog();
        initViews();
    }
    
    private void initDialog() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mId));
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("https://sdk-api.example/api/Sdk_Consumerank/getAddress", map);
            }

            @Override
            protected void onRequestSuccess(final String data) {
                // parseResult is posted to the application's queue rather than called inside the
                // request callback, so the EditText updates run from that queue.
                GameSdkApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        parseResult(data);
                    }
                });
            }

            // A failed fetch is ignored, so the fields keep whatever the layout gave them.
            @Override
            protected void onRequestFailed(String data) {
            }
            
            @Override
            protected void onFinish() {
            }
        });
    }
    
    private void initViews() {
        mNameText = (EditText)findViewById(GameSdkR.id.zzz_name);
        mPhoneText = (EditText)findViewById(GameSdkR.id.zzz_tel);
        mAddressText = (EditText)findViewById(GameSdkR.id.zzz_address);
    }
    
    private void parseResult(String result) {
        JSONObject jsonObject = null;
        try {
            // The reply must hold a "data" object with string keys receiver, phone and address.
            // Any missing key throws before initEditTextContent, so either all three fields are
            // filled or none are.
            jsonObject = new JSONObject(result).getJSONObject("data");
            String name = jsonObject.getString("receiver");
            String phone = jsonObject.getString("phone");
            String address = jsonObject.getString("address");
            initEditTextContent(name, phone, address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void initEditTextContent(String name, String phone, String address) {
        // The reply can arrive after the dialog is closed or its context is gone, and in that case
        // nothing is written.
        if (isContextInvalid() || !isShowing()) {
            return;
        }
        mNameText.setText(name);
        // Puts the caret at the end of the prefilled name.
        mNameText.setSelection(mNameText.getText().length());
        mPhoneText.setText(phone);
        mAddressText.setText(address);
    }
    
    private DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            submitAddressInfo();
        }
    };
    
    private void submitAddressInfo() {
        // The values are read at click time, so whatever the user has edited is what gets sent.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(mId));
        params.put("receiver", mNameText.getText().toString());
        params.put("phone", mPhoneText.getText().toString());
        params.put("address", mAddressText.getText().toString());
        ThreadPoolUtil.post(new DataRequester() {
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("https://sdk-api.example/api/Sdk_Consumerank/submitReceiver", params);
            }

            @Override
            protected void onRequestSuccess(String data) {
                dismiss();
            }

            @Override
            protected void onRequestFailed(String data) {
                ToastUtils.show(GameSdkR.string.zzz_submit_failed);
            }
            
            @Override
            protected void onFinish() {
            }
        });
    }
}
