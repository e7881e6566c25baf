/*
 * Builds the ur result from the in-process application singleton, with no service bind, as a JSON
 * string with ur, gv and, when present, gur.
 */
package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ur record of the account signed in to the in-process core, no bind.
 */
public class LocalGetUrTask extends BaseGetUrTask {

  public LocalGetUrTask(AmiAccResultListener listener, Context context) {
    super(listener,context);
  }

  @Override
  protected boolean needBind() {
    // Returning false means no service connection is needed for this lookup.
    return false;
  }

  @Override
  protected String requestUrInfo() throws Exception {
    GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
    JSONObject json = new JSONObject();
    json.put("ur", app.getUr());
    json.put("gv", app.getGv());
    String gur = app.getGur();
    // gur is held as JSON array text and parsed so it nests as an array, e.g. "[1,2]" becomes two
    // elements; empty leaves the key out, and text that fails to parse throws out of the method.
    if (!TextUtils.isEmpty(gur)) {
      json.put("gur", new JSONArray(gur));
    }
    return json.toString();
  }

}
