package com.obtatec.account.sdk.core.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.constants.StringConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores what the account server answers: a login reply becomes the account row, the player row
 * and (for the host account) the session in preferences; an image reply becomes a file.
 */
public class ResponseUtil {

    /**
     * Writes data to path and returns the path, or null when it cannot be written.
     */
    public static String getBitmapPath(String path, byte[] data) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // A bare file name has no parent, so no directory is made.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // An existing file at path is overwritten.
            out = new FileOutputStream(file);
            out.write(data);
            return path;
        } catch (Exception e) {
            LogUtil.e(e);
            // Any failure, null data included, gives null. The stream is still closed in finally.
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * A login reply holds the account (u, tn, e, na, ptr, sty, fl, ul, pk) and, for a sign-in into
     * an app, the player under "ply" (pid, na, a). The pass key is kept hex-encoded. host marks the
     * account the device is signed in with: only that one becomes the session, with its rank (ur,
     * gv) and the rank list (gur).
     */
    public static void saveResponseInfo(boolean host, String u, String content, ResponseSourceTpye type)
            throws Exception {
        JSONObject json = new JSONObject(content);
        // The reply's u wins. The given u is only a fallback when the reply has none.
        String userId = json.optString("u", u);
        // A missing pk stays null rather than becoming an empty string.
        String pk = json.has("pk") ? json.getString("pk") : null;
        AccountInfoMainRowEntity entity = new AccountInfoMainRowEntity();
        entity.setHost(host ? 1 : 0);
        entity.setU(userId);
        // Optional text fields default to null and numbers to 0 when missing.
        entity.setTn(json.optString("tn", null));
        entity.setE(json.optString("e", null));
        entity.setNa(json.optString("na", null));
        entity.setPtr(json.optString("ptr", null));
        entity.setSty(json.optInt("sty", 0));
        entity.setFl(json.optInt("fl", 0));
        entity.setUl(json.optInt("ul", 0));
        entity.setPk(PassKeyUtil.encodePasskey(pk));
        // The account row is written whether or not host is set.
        DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(entity);

        JSONObject ply = json.optJSONObject("ply");
        // Without "ply" no player row is written.
        if (ply != null) {
            PlayerInfoRowEntity player = new PlayerInfoRowEntity();
            player.setU(userId);
            player.setPid(ply.optString("pid", null));
            player.setNa(ply.optString("na", null));
            player.setA(ply.optString("a", null));
            DaoFactory.getAccountInfoMainDao().persistAccountPlayerInfoRowEntityToDB(player);
        }

        if (host) {
            GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
            // Any source other than WEIBO or QQ, null included, gets the third type.
            String accountType = type == ResponseSourceTpye.WEIBO ? "weibo" : type == ResponseSourceTpye.QQ ? "qq" : "gionee";
            SharedPreferences sp = GNAccountSDKApplication.getSp();
            // ur defaults to 10 and gv to 0 when missing. The fields set below use the same
            // defaults.
            sp.edit().putInt("status", 1).putString("username", entity.getTn()).putString("e", entity.getE())
                    .putString("user_id", userId).putInt("ur", json.optInt("ur", 10)).putInt("gv", json.optInt("gv", 0))
                    .putInt("userLevel", entity.getUl()).putString("accountType", accountType)
                    .putString("currentNickName", entity.getNa()).putString("phone_info", app.getPhoneInfo()).commit();
            // gur is stored as its JSON text. Without it, the list already in preferences is kept.
            if (json.has(StringConstants.UR_GUR)) {
                sp.edit().putString(StringConstants.UR_GUR, json.getJSONArray(StringConstants.UR_GUR).toString()).commit();
            }
            PassKeyUtil.storePassKey(sp, pk);
            app.setUser_id(userId);
            app.setUsername(entity.getTn());
            app.setEmail(entity.getE());
            // In memory the pass key is kept as received. The account row holds the encoded form.
            app.setPass_key(pk);
            app.setUr(json.optInt("ur", 10));
            app.setGv(json.optInt("gv", 0));
            app.setmCurrentNickName(entity.getNa());
            app.setmCurrentLoginAccount(type == ResponseSourceTpye.WEIBO ? CurrentLoginAccount.WEIBO
                    : type == ResponseSourceTpye.QQ ? CurrentLoginAccount.QQ
                    : TextUtils.isEmpty(entity.getTn()) && !TextUtils.isEmpty(entity.getE()) ? CurrentLoginAccount.EMAIL
                    : CurrentLoginAccount.GIONEE);
            // LOGIN is set only after preferences and every field above are written.
            app.setStatus(AccountStatus.LOGIN);
        }
    }
}
