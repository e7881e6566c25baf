/*
 * Runs an in-app purchase for the game in three steps: pick a payment method, create a trade-data
 * order on the server, then pay through the standalone platform. The public pay makes sure the
 * payment plugin is installed, then checkPay either shows a method dialog or goes on to
 * payByTradeData. Choosing a method in the dialog sets it on the order and re-enters pay.
 * payByTradeData starts a worker thread where getOrder builds and checks the order and hands it to
 * the platform. Results come back through dealResult as a success or a coded failure. init must
 * have run first, and the activity must forward its results to onActivityResult.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.ErrorCode;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.MessageDialog;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.WaittingDialog;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.pay.third.GnCreateOrderUtils;

import org.json.JSONObject;

/**
 * One shared instance, created by the holder class below on first use.
 */
public class GamePlayByTradeData {

    private static final String TAG = "GamePlayByTradeData";

    public static final int PAY_METHOD_UNSPECIFIED = 0;
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;

    /**
     * Set only by init and used by the private pay and onActivityResult, both of which throw while
     * mIsInitPay is false.
     */
    private GnCommplatformForStandaloneByTradeData sStandaloneCommPlatform;
    private boolean mIsInitPay = false;
    /**
     * Created from the first activity that calls pay and reused for later payments; the payment
     * callbacks are built as its inner class.
     */
    private AmigoPayer sAmigoPayer;

    private GamePlayByTradeData() {

    }

    public static GamePlayByTradeData getInstance() {
        return GamePlayByTradeDataHolder.mInstance;
    }

    /**
     * Only the first call has effect; later calls with another product code or key are ignored.
     * The flag is set before the platform is set up.
     */
    public void init(Context context, String productCode, String privateKey) {
        if (!mIsInitPay) {
            mIsInitPay = true;
            sStandaloneCommPlatform = GnCommplatformForStandaloneByTradeData.getInstance(context);
            sStandaloneCommPlatform.init(context, GnEType.GAME_STANDALONE, productCode, privateKey);
        }
    }

    private void pay(Activity activity, String orderInfo, AmigoPayer.MyPayCallback callback) throws Exception {
        if (mIsInitPay) {
            sStandaloneCommPlatform.pay(activity, orderInfo, callback);
        } else {
            throw new Exception("must call init first");
        }
    }

    /**
     * The activity hosting the payment must forward its results here so the platform can finish
     * the flow. This throws if init has not run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception {

        if (mIsInitPay) {
            sStandaloneCommPlatform.onActivityResult(requestCode, resultCode, data);
        } else {
            throw new Exception("must call init first");
        }
    }

    /**
     * Reports the chosen method to statistics on every entry, including re-entries from the method
     * dialog. If the plugin install fails, the game gets code "7000".
     */
    public void pay(Activity activity, OrderInfo orderInfo, PayGameCallback payCallback) {
        StatisHelper.getInstance().send("支付", "支付", "支付方式", String.valueOf(orderInfo.getPayMethod()));

        initAmigoPayer(activity);
        if (PluginManager.getInstance().isPluginInstalled(activity)) {
            checkPay(activity, orderInfo, payCallback);
        } else {
            PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                @Override
                public void onEvent(int event, Object... paras) {
                    WaittingDialog.getInstance().dismissDialog();
                    // 26 and 28 continue with the payment, 27 means the plugin install failed
                    switch (event) {
                        case 26:
                        case 28:
                            checkPay(activity, orderInfo, payCallback);
                            break;
                        case 27:
                            payCallback.onFail("7000", ErrorCode.getErrorDescription("7000"));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void initAmigoPayer(Activity activity) {
        if (sAmigoPayer == null) {
            sAmigoPayer = new AmigoPayer(activity);
        }
    }

    /**
     * Method 0 means the player has not chosen yet, so the dialog is shown; any other value goes
     * straight to order creation, where only 1 and 2 are accepted.
     */
    private void checkPay(Activity activity, OrderInfo orderInfo, PayGameCallback payCallback) {
        if (orderInfo.getPayMethod() == PAY_METHOD_UNSPECIFIED) {
            showPayMethodDialog(activity, orderInfo, payCallback);
        } else {
            payByTradeData(activity, orderInfo, payCallback);
        }
    }

    /**
     * Each choice dismisses the dialog before acting. Alipay and WeChat store the method and
     * restart pay, so the plugin is checked again and checkPay now skips the dialog.
     */
    private void showPayMethodDialog(final Activity activity, final OrderInfo orderInfo, final PayGameCallback payCallback) {
        final PayDialog dialog = new PayDialog(activity, orderInfo);
        dialog.setAlipay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderInfo.setPayMethod(PAY_METHOD_ALIPAY);
                pay(activity, orderInfo, payCallback);
            }
        });

        dialog.setWechatPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderInfo.setPayMethod(PAY_METHOD_WECHAT);
                pay(activity, orderInfo, payCallback);
            }
        });

        // The message-pay button is only wired when the game supplied a callback. Pressing it
        // hands control to that callback and never calls payCallback.
        if (orderInfo.getMessagePayCallback() != null) {
            dialog.setMessagePay(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    orderInfo.getMessagePayCallback().onCallback();
                }
            });
        }

        dialog.setCloseIconButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCancelPayDialog(activity, orderInfo, payCallback);
            }
        });

        // Both flags are off, so the dialog closes only through its buttons and the close icon,
        // and every exit leads to a result or a further dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks the player to confirm leaving. Continuing calls checkPay, which shows the method dialog
     * again because the method is still 0. Cancelling reports "6001" to the game.
     */
    private void showCancelPayDialog(final Activity activity, final OrderInfo orderInfo, final PayGameCallback callback) {

        final MessageDialog messageDialog = new MessageDialog(activity);

        messageDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                checkPay(activity, orderInfo, callback);
                StatisHelper.getInstance().send("2_退出支付二次确认页面", "点击继续支付");
            }
        });

        messageDialog.setNegativeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                callback.onFail("6001", ErrorCode.getErrorDescription("6001"));
                StatisHelper.getInstance().send("2_退出支付二次确认页面", "点击取消支付");
            }
        });

        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
        StatisHelper.getInstance().send("2_退出支付二次确认页面", "出现二次确认页面");
    }

    /**
     * The order call returns its result synchronously, so it runs on a new thread while this
     * non-cancelable progress dialog blocks the screen.
     */
    private void payByTradeData(final Activity activity, final OrderInfo orderInfo, final PayGameCallback payCallback) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在创建订单...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                getOrder(activity, progressDialog, orderInfo, payCallback);
            }
        }).start();
    }

    /**
     * Runs on the worker thread; every order field and the api key are trimmed inside the try, so
     * a null value ends in the catch, which tells the game.
     */
    private void getOrder(Activity activity, ProgressDialog progressDialog, OrderInfo orderInfo, PayGameCallback payCallback) {
        String customChannel;
        try {
            String apiKey = GamePlatformImpl.getInstance().getAppInfo().getApiKey().trim();
            String outOrderNo = orderInfo.getCpOrderNum().trim();
            String subject = orderInfo.getSubject().trim();
            String totalFee = orderInfo.getTotalFee().trim();
            String dealPrice = orderInfo.getDealPrice().trim();
            String submitTime = GnCreateOrderUtils.getSubmitTime();

            // Maps the stored method to the platform's channel name: 1 gives Alipay and 2 gives
            // WeChat.
            switch (orderInfo.getPayMethod()) {
                case PAY_METHOD_ALIPAY:
                    customChannel = GnECustomChannel.ALIPAY.toString();
                    break;
                case PAY_METHOD_WECHAT:
                    customChannel = GnECustomChannel.WECHAT.toString();
                    break;
                default:
                    // An unknown method lands in the catch below, which logs it and tells the game.
                    throw new RuntimeException(String.format("pay method (%d) specific incorrect", orderInfo.getPayMethod()));
            }

            // Signs with the private key from the app info, not the key given to init.
            String result = GnCreateOrderUtils.getOrderForStandaloneByTradeData(activity, GamePlatformImpl.getInstance().getAppInfo().getPrivateKey(),
                    apiKey, outOrderNo, subject, totalFee, dealPrice, submitTime, customChannel);

            Log.d(TAG, GnCreateOrderUtils.getThreadName() + "result:" + result);
            JSONObject regResult = new JSONObject(result);
            String status = regResult.getString("status");

            // Only status "200010000" starts payment; a refused or failed order is logged and the
            // game hears of it through onFail.
            if (!"200010000".equals(status)) {
                throw new Exception(result);
            }

            // Both overrides first run AmigoPayer's own handling, then report to the game; any
            // platform error becomes code "7000".
            pay(activity, result, sAmigoPayer.new MyPayCallback() {
                @Override
                public void payEnd(String code) {
                    super.payEnd(code);
                    dealResult(payCallback, code);
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    dealResult(payCallback, "7000");
                }
            });
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            // Failures before payment starts (bad input, bad status, a missing init) all reach the
            // game as one failure code.
            dealResult(payCallback, ErrorCode.PAY_ERROR_CODE_PAY_FAIL);
        }
        // Reached after both success and failure, so the progress dialog never stays open once
        // getOrder ends.
        progressDialog.cancel();
    }

    /**
     * Only "9000" counts as success; every other code is sent to onFail with its description from
     * ErrorCode.
     */
    private void dealResult(PayGameCallback payCallback, String code) {
        if (code.equals("9000")) {
            payCallback.onSuccess();
        } else {
            payCallback.onFail(code, ErrorCode.getErrorDescription(code));
        }
    }

    private static class GamePlayByTradeDataHolder {
        private static GamePlayByTradeData mInstance = new GamePlayByTradeData();
    }
}
