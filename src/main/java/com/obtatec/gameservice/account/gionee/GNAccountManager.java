package com.obtatec.gameservice.account.gionee;

import android.app.Activity;
import android.content.Context;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountConstants;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.forum.ForumStatus;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The bridge from the game SDK to the account SDK (GioneeAccount / GioneePayAccount): sign-in of
 * the main account for the game's app id, the game account's BI info, account switching and the
 * forum token.
 */
public class GNAccountManager {
    private static final String TAG = "GNAccountManager";
    private static final boolean IS_OFFLINE_GAME = true;

    public static void init() {
        GioneeAccount.inite(getContext());
    }

    /**
     * Signs the main account in for the game's app id. With its token the game server's auto-login
     * answers the account, which AccountManager saves; event 11 tells of a failure. It is called
     * from the pool, and the account SDK's task and screens start on the main thread.
     */
    public static void loginMainAccount() {
        CommonApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                startLoginMainAccount();
            }
        });
    }

    private static void startLoginMainAccount() {
        GioneeAccount.getInstance(getContext()).loginMainAccount(getContext(), GameInfoManager.getAppId(),
                new LoginResultListener() {
                    @Override
                    public void onSucess(Object result) {
                        // Assumes the account SDK answers with a LoginInfo. Any other type throws
                        // ClassCastException on the callback's thread.
                        final LoginInfo loginInfo = (LoginInfo) result;
                        // autoLogin makes a blocking network post, so it runs on the pool rather
                        // than on the callback's thread.
                        ThreadPoolUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                autoLogin(loginInfo);
                            }
                        });
                    }

                    @Override
                    public void onError(Object error) {
                        // Error and cancel both end as event 11, so listeners cannot tell them
                        // apart.
                        LogUtils.loge(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(error));
                        GameListenerManager.onEvent(11);
                    }

                    @Override
                    public void onCancel(Object cancel) {
                        GameListenerManager.onEvent(11);
                    }
                });
    }

    /**
     * Runs on a pool thread. Only a reply carrying the sign counts as a login; any other reply
     * fires event 11.
     */
    private static void autoLogin(LoginInfo loginInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AccountConstants.ACCOUNT_USER_ID, loginInfo.getUid());
        params.put(AccountConstants.ACCOUNT_TOKEN, loginInfo.getToken());
        // The account name goes under the phone-number key.
        params.put(AccountConstants.ACCOUNT_TEL_NO, loginInfo.getName());
        String data = JsonUtils.postData(UrlConstant.ACCOUNT_AUTO_LOGIN_URL, params);
        if (JsonUtils.hasGioneeSign(data)) {
            AccountManager.onAutoLoginSuccess(data, IS_OFFLINE_GAME);
        } else {
            LogUtils.logd(TAG, "autoLogin " + data);
            GameListenerManager.onEvent(11);
        }
    }

    /**
     * Reads the game account's BI info into AccountManager, then hands it on to the listener (which
     * may be null).
     */
    public static void getAccountInfo(final GetInfoListener listener) {
        Context context = getContext();
        GioneePayAccount.getInstance(context).getBiInfo(context, context.getPackageName(),
                GameInfoManager.getAppId(), new GetInfoListener() {
                    @Override
                    public void onSucess(Object result) {
                        // Only a BiInfo updates the account, but the listener gets every result
                        // unchanged.
                        if (result instanceof BiInfo) {
                            AccountManager.updateAccountFromBIInfo((BiInfo) result);
                        }
                        if (listener != null) {
                            listener.onSucess(result);
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        LogUtils.logd(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(error));
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    /**
     * Opens the account SDK's change-account screen; once another account is chosen the hall logs
     * on with it (its token for the game's app id, as the screen answers it), not with the main
     * account.
     */
    public static void switchSubAccount(Activity activity) {
        GioneeAccount.getInstance(activity).openChangeAccountActivity(activity, GameInfoManager.getAppId(),
                new LoginResultListener() {
                    @Override
                    public void onSucess(final Object result) {
                        // The result is turned into a LoginInfo on the pool thread. If that fails,
                        // it is reported as a failed login through event 11.
                        ThreadPoolUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    autoLogin(GioneeUtil.getTnLoginInfo(result));
                                } catch (Exception e) {
                                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                                    GameListenerManager.onEvent(11);
                                }
                            }
                        });
                        // Runs at once on the callback's thread, without waiting for the posted
                        // auto-login.
                        AccountManager.updateAccountInfo(null);
                    }

                    @Override
                    public void onError(Object error) {
                        // Unlike the main sign-in, error and cancel fire no event, and the current
                        // account stays signed in.
                        LogUtils.logd(TAG, LogUtils.getFunctionName() + LogUtils.getErrorCode(error));
                    }

                    @Override
                    public void onCancel(Object cancel) {
                    }
                });
    }

    /**
     * Fetches the forum token of the signed-in account and keeps it for
     * AccountManager.appendEncryptedAccount, marking the forum page to be reloaded with it.
     */
    public static void loadForumToken() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AccountConstants.ACCOUNT_USER_NAME, AccountManager.getAccountName());
                params.put(AccountConstants.ACCOUNT_UUID, AccountManager.getUUID());
                String data = JsonUtils.postData(UrlConstant.ACCOUNT_TOKEN_URL, params);
                // On a reply without the sign, the kept token and the forum flags are left as they
                // were.
                if (!JsonUtils.hasGioneeSign(data)) {
                    LogUtils.logd(TAG, "loadForumToken " + data);
                    return;
                }
                try {
                    // getString throws if the reply has no token. The catch below then stores
                    // nothing.
                    String token = new JSONObject(data).getString(AccountConstants.ACCOUNT_TOKEN);
                    AccountPreferenceManager.putString(AccountConstants.ACCOUNT_FORUM_TOKEN, token);
                    // The token is stored before the time and the reload flag are set.
                    ForumStatus.setForumTokenGetTime(System.currentTimeMillis());
                    ForumStatus.setNeedResetForumToken(true);
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    /**
     * Always the application context, never an activity.
     */
    private static Context getContext() {
        return CommonApplication.getInstance().getApplicationContext();
    }
}
