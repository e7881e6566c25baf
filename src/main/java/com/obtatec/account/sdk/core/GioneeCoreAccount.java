/*
 * Gathers the SDK's account operations behind one shared object, and most members forward to a
 * static helper, the application singleton or the account DAO. Only getUserId, getBiInfoMap,
 * getBiInfo, RefreshGvc and openForgetPasswordWeb add logic of their own. getUserId checks the
 * login state first, getBiInfoMap joins the app's last player row with its account row, and
 * getBiInfo turns that map into a BiInfo for a listener. The class keeps no state beyond its
 * single instance.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The in-process account API that GioneeAccount uses when the account app is not installed. Each
 * member hands on to the core code that does the work (GNAccountSDKApplication, CommonUtil,
 * AccountUtil, GetTokenUtil, the DAO, PassKeyUtil).
 */
public class GioneeCoreAccount {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares it.
     */
    private static final GioneeCoreAccount sInstance = new GioneeCoreAccount();

    public static GioneeCoreAccount getInstance() {
        return sInstance;
    }

    private GNAccountSDKApplication app() {
        return GNAccountSDKApplication.getInstance();
    }

    public void inite(Context context) {
        app().inite(context);
    }

    public String getUsername() {
        return app().getUsername();
    }

    /**
     * null when no account is signed in.
     */
    public String getUserId() {
        // The id is returned only while isLogined is true; otherwise the result is null, whatever
        // getUser_id holds.
        return app().isLogined() ? app().getUser_id() : null;
    }

    public int getGv() {
        return app().getGv();
    }

    public int getUr() {
        return app().getUr();
    }

    public void logout() {
        AccountUtil.logout();
    }

    public boolean isAccountLoginByAppid(String appId) {
        return CommonUtil.isAccountLoginByAppid(appId);
    }

    public boolean hasAppidLogined() {
        return CommonUtil.hasAppidLogined();
    }

    public void deleteAcocuntInfo(String uid) {
        DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(uid);
    }

    public void deletePlayerInfo(String appId) {
        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(appId);
    }

    public void deletePlayerInfo(String uid, String appId) {
        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(uid, appId);
    }

    public boolean isPlayerInfoExist(String uid) {
        return DaoFactory.getAccountInfoMainDao().isPlayerInfoExist(uid);
    }

    public ArrayList<String> getLoginedTns() {
        return CommonUtil.getLoginedTns();
    }

    public String getToken(String appId, String u, String pk) {
        return GetTokenUtil.getToken(appId, u, pk);
    }

    public String getTokenWithSignatures(String appId, String gvCode, String signatures) {
        return GetTokenUtil.getTokenWithSignatures(appId, gvCode, signatures);
    }

    public String getAccountStatus() {
        return CommonUtil.getAccountStatus();
    }

    public Bitmap getCurrentPortrait() throws Exception {
        return CommonUtil.getCurrentPortrait();
    }

    /**
     * The last player of the app with its account: u, tn, player_nickname, pid and the stored pk;
     * null when nobody signed into the app.
     */
    public HashMap<String, String> getBiInfoMap(Context context, String appId) {
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        if (player == null) {
            return null;
        }
        // The account row is looked up by the player's u, so the map pairs the player with the
        // account it belongs to.
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(player.getU());
        // A missing account row, or one without u, gives the same null as having no player at all.
        if (account == null || account.getU() == null) {
            return null;
        }
        // The keys must match those getBiInfo reads. For example, a player row with u=7 and an
        // account row with tn=x give u=7 and tn=x; a null field is stored as a null value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("u", player.getU());
        map.put("tn", account.getTn());
        map.put("player_nickname", player.getNa());
        map.put("pid", player.getPid());
        map.put("pk", account.getPk());
        return map;
    }

    public void getBiInfo(String appId, GetInfoListener listener, Context context) {
        HashMap<String, String> map = getBiInfoMap(context, appId);
        // A null map is reported as LOGIN_UNLOGIN_ERROR, and onSucess is not called.
        if (map == null) {
            listener.onError(ResponseCode.LOGIN_UNLOGIN_ERROR);
            return;
        }
        BiInfo biInfo = new BiInfo();
        biInfo.setUid(map.get("u"));
        biInfo.setTn(map.get("tn"));
        biInfo.setPlayerNickName(map.get("player_nickname"));
        biInfo.setPlayerId(map.get("pid"));
        biInfo.setPk(map.get("pk"));
        listener.onSucess(biInfo);
    }

    public String decodePasskey(String passKey) {
        return PassKeyUtil.decodePasskey(passKey);
    }

    public void setRequestSoTimeout(int timeout) {
        // The timeout is set through a static HttpRequest method, not on this object.
        HttpRequest.setREAD_TIMEOUT(timeout);
    }

    public void setRequestsetConnectionTimeout(int timeout) {
        HttpRequest.setCONNECT_TIMEOUT(timeout);
    }

    /**
     * A new verification code, on the calling thread; null when the server gives none.
     */
    public Bundle RefreshGvc() {
        // Command id 9 with a RefreshGVCHttpParVo built from null. excute posts the request and
        // may sleep out the minimum stay on the calling thread, so the caller waits for the whole
        // exchange. The result is whatever the handler passed to setResult, cast to Bundle.
        return (Bundle) new RefreshGVCGnHttpTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(9), new RefreshGVCHttpParVo(null))).excute();
    }

    public void openForgetPasswordWeb(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountConstants.URL.FORGET_PASSWORD_WEB));
            // NEW_TASK lets the start succeed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
