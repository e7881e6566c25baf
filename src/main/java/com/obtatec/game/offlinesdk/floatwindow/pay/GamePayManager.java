/*
 * Runs a two-stage payment: an order is checked against the logged-in account, created on the
 * server, then paid through the unified payment platform. The first pay checks that the order's
 * user and player ids are empty or match Constant's login ids. It then makes sure the payment
 * plugin is installed and calls createOrder. createOrder's callback checks the returned status and
 * hands the raw response to the second pay, which rechecks the response's user id and the plugin
 * before doPay passes it to UnifiedPaymentPlatform. Each outcome reaches a GamePayCallBack, and
 * one shared instance keeps the private key.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.WaittingDialog;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.listener.UnifiedOrderCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
final class GamePayManager {
    private static final String TAG = "GamePayManager";
    /**
     * Set once by the constructor and sent with every order-creation request from createOrder.
     */
    private String mPrivateKey;
    public static final String USER_ID = "user_id";
    public static final String PLAYER_ID = "player_id";
    private static final String STATUS = "status";
    private static final String CONSUME = "consume";
    
    private static GamePayManager mInstance = null;
    
    private GamePayManager(String privateKey ) {
        mPrivateKey = privateKey;
    }
    
    /**
     * Only the first call's privateKey is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static synchronized GamePayManager getInstance(String privateKey) {
        if (mInstance == null) {
            synchronized (GamePayManager.class) {
                if (mInstance == null) {
                    mInstance = new GamePayManager(privateKey);
                }
            }
        }
        return mInstance;
    }

    /**
     * An empty user or player id passes the check just like a matching one, so an order with
     * neither id set still goes ahead. A mismatch fails at once through the order's callback
     * without touching the plugin.
     */
    public void pay(final Activity activity, final GameOrder order){
        
        if (TextUtils.isEmpty(order.mUserId) || TextUtils.equals(order.mUserId, Constant.sUuid)) {
            if (TextUtils.isEmpty(order.mPlayerId) || TextUtils.equals(order.mPlayerId, Constant.sPlayerId)) {
                if (PluginManager.getInstance().isPluginInstalled(activity)) {
                    createOrder(activity, order);
                    return;
                }
                
                // The plugin check reports back asynchronously, so this method returns before the
                // order is created; the listener below carries the flow on.
                PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                    @Override
                    public void onEvent(int event, Object... paras) {
                        // The waiting dialog is closed for every event, including the ones ignored
                        // below.
                        WaittingDialog.getInstance().dismissDialog();
                        // 26 and 28 continue with the order, 27 means the plugin install failed
                        switch (event) {
                            case 26:                            
                            case 28:
                                createOrder(activity, order);
                                break;
                            case 27:
                                order.mGamePayCallback.onPayFail(new Exception("因安装金立钱包失败导致不能支付"));
                                break;
                            // Any other event ends the flow silently: the order's callback is
                            // never called.
                            default:
                                break;
                        }                        
                    }
                });                
            }else {
                order.mGamePayCallback.onPayFail(new Exception("下单和登录的帐号不一致"));
            }
        }else {
            order.mGamePayCallback.onPayFail(new Exception("下单和登录的帐号不一致"));
        }
    }
    
    /**
     * Sends the order to the server with the stored private key and the app's api key. mTotalFee
     * is passed for two separate parameters, and the last two string arguments are empty. The
     * response text arrives in the callback.
     */
    private void createOrder(final Activity activity, final GameOrder order) {
        UnifiedOrderCallback orderCallBack = new UnifiedOrderCallback() {
            @Override
            public void onSuccess(String successMsg) {
                // Reported before the status is checked, so a game can receive
                // onCreateOrderSuccess and then onPayFail for the same order.
                order.mGamePayCallback.onCreateOrderSuccess(successMsg);
                try {
                    JSONObject regResult = new JSONObject(successMsg);
                    // getString throws if "status" is absent, which lands in the catch below as a
                    // payment failure.
                    String status = regResult.getString(STATUS);
                    if ("200010000".equals(status)) {
                        pay(activity, successMsg, order.mGamePayCallback);
                    } else {
                        // Any status other than "200010000" is raised with the whole response as
                        // the message so the game sees what the server sent.
                        throw new Exception(successMsg);
                    }
                } catch (Exception e) {
                    order.mGamePayCallback.onPayFail(e);
                }
            }

            @Override
            public void onError(Exception e) {
                order.mGamePayCallback.onPayFail(e);
            }
        };
        
        GnCreateOrderUtils.getAmigoUnifiedOrder(activity, mPrivateKey, GamePlatformImpl.getInstance().getAppInfo().getApiKey(), order.mOutOrderNo, order.mUserId, order.mSubject, order.mTotalFee, order.mTotalFee, order.mSubmitTime,
                order.mExpireTime, order.mNotifyURL, order.mPlayerId, "", "", orderCallBack);
    }
    
    /**
     * Also callable directly with a response the game already holds. optString yields an empty
     * string when user_id is missing, and that passes the account check. Unparseable JSON is
     * logged and reported through onPayFail.
     */
    public void pay(final Activity activity, String orderResponseInfo, final GamePayCallBack payCallBack) {

        String userId;
        try {
            JSONObject orderResponse = new JSONObject(orderResponseInfo);
            userId = orderResponse.optString(USER_ID);
            if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, Constant.sUuid)) {
                // 检查支付帐号和登录帐号是否一致，不一致，非法操作
                
                if (PluginManager.getInstance().isPluginInstalled(activity)) {
                    // When reached from createOrder the plugin has already been checked, so this
                    // normally goes straight to doPay.
                    doPay(activity, orderResponseInfo, payCallBack);
                    return;
                }

                PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                    @Override
                    public void onEvent(int event, Object... paras) {
                        WaittingDialog.getInstance().dismissDialog();
                        // 26 and 28 continue with the payment, 27 means the plugin install failed
                        switch (event) {
                            case 26:                            
                            case 28:
                                doPay(activity, orderResponseInfo, payCallBack);
                                break;
                            case 27:
                                payCallBack.onPayFail(new Exception("因安装金立钱包失败导致不能支付"));
                                break;
                            default:
                                break;
                        }
                    }                       
                });        
            } else {
                payCallBack.onPayFail(new Exception("下单和登录的帐号不一致"));
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            payCallBack.onPayFail(e);
        }
    
        
    }
    
    /**
     * Adapts the unified platform's callback to GamePayCallBack. The bundle carries the login user
     * and player ids from Constant, not the ids in the order, along with the unchanged order
     * response.
     */
    private void doPay(Activity activity, String orderResponseInfo, final GamePayCallBack payCallBack) {
        UnifiedPayCallback payCallBack2 = new UnifiedPayCallback() {

            @Override
            public void onSuccess() {
                payCallBack.onPaySuccess();                
            }

            @Override
            public void onError(Exception e) {
                payCallBack.onPayFail(e);
            }
        };
        
        Bundle mBundlePara = new Bundle();
        mBundlePara.putString(USER_ID, Constant.sUuid);
        mBundlePara.putString(PLAYER_ID, Constant.sPlayerId);
        mBundlePara.putString(
                "order_response_info", orderResponseInfo);
        // The platform instance is fetched with the application context, while the activity is
        // passed to pay itself.
        UnifiedPaymentPlatform.getInstance(
                GameSdkApplication.getInstance().getApplicationContext()).pay(activity, mBundlePara,
                payCallBack2);
    }
}
