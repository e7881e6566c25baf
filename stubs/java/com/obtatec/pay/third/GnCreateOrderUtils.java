/*
 * Stand-in for the outside payment client library com.obtatec.pay (GnCreateOrderUtils): creates
 * orders on the order server. Each order is signed with the game's RSA private key (base64
 * PKCS#8, SHA1withRSA over the non-empty parameters sorted by name, "k=v" joined by "&") and
 * POSTed as a form to http://order.pay.example/; the raw JSON body of the answer is returned.
 * Only the members the SDK calls are here.
 */
package com.obtatec.pay.third;

import android.app.Activity;
import android.util.Base64;

import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.gsp.unified.listener.UnifiedOrderCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GnCreateOrderUtils {

    private static final String ORDER_SERVER = "http://order.pay.example/pay/";

    public static boolean isFileExit(String path) {
        return LogUtil.isFileExit(path);
    }

    /** The order's submit time, yyyyMMddHHmmss. */
    public static String getSubmitTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The current thread's name, for log lines. */
    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }

    /** Creates an order without an account; extraParams are further optional fields (null when unset). */
    public static String getOrderByNoAccount(Activity activity, String rsaPrivate, String apiKey, String outOrderNo,
            String subject, String body, String totalFee, String dealPrice, String deliverType, String submitTime,
            String... extraParams) throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("api_key", apiKey);
        params.put("out_order_no", outOrderNo);
        params.put("subject", subject);
        params.put("body", body);
        params.put("total_fee", totalFee);
        params.put("deal_price", dealPrice);
        params.put("deliver_type", deliverType);
        params.put("submit_time", submitTime);
        for (int i = 0; i < extraParams.length; i++) {
            params.put("extra_" + (i + 1), extraParams[i]);
        }
        return post("order/create", rsaPrivate, params);
    }

    /** Creates an order from the game's trade data, for the given channel. */
    public static String getOrderForStandaloneByTradeData(Activity activity, String rsaPrivate, String apiKey,
            String outOrderNo, String subject, String totalFee, String dealPrice, String submitTime, String channel)
            throws Exception {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("api_key", apiKey);
        params.put("out_order_no", outOrderNo);
        params.put("subject", subject);
        params.put("total_fee", totalFee);
        params.put("deal_price", dealPrice);
        params.put("submit_time", submitTime);
        params.put("channel", channel);
        return post("order/createByTradeData", rsaPrivate, params);
    }

    /** Creates a unified-payment order on a worker thread; the answer comes on the UI thread. */
    public static void getAmigoUnifiedOrder(final Activity activity, final String privateKey, String apiKey,
            String outOrderNo, String userId, String subject, String totalFee, String dealPrice, String submitTime,
            String expireTime, String notifyUrl, String playerId, String extraParam1, String extraParam2,
            final UnifiedOrderCallback callback) {
        final Map<String, String> params = new TreeMap<String, String>();
        params.put("api_key", apiKey);
        params.put("out_order_no", outOrderNo);
        params.put("user_id", userId);
        params.put("subject", subject);
        params.put("total_fee", totalFee);
        params.put("deal_price", dealPrice);
        params.put("submit_time", submitTime);
        params.put("expire_time", expireTime);
        params.put("notify_url", notifyUrl);
        params.put("player_id", playerId);
        params.put("extra_1", extraParam1);
        params.put("extra_2", extraParam2);
        new Thread("getAmigoUnifiedOrder") {
            public void run() {
                try {
                    final String response = post("order/unified", privateKey, params);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    /** Signs the non-empty params and POSTs them with the sign; returns the answer's body. */
    private static String post(String path, String rsaPrivate, Map<String, String> params) throws Exception {
        StringBuilder content = new StringBuilder();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(entry.getValue());
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
        }
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(content.toString().getBytes("UTF-8"));
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        form.append("sign=").append(URLEncoder.encode(sign, "UTF-8"));

        HttpURLConnection connection = (HttpURLConnection) new URL(ORDER_SERVER + path).openConnection();
        try {
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = connection.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = is.read(buffer)) > 0;) {
                bos.write(buffer, 0, count);
            }
            is.close();
            return bos.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
