/*
 * Stand-in for the payment platform's servers, a plain stand-in, not the real service:
 * - the plug-in update server (update.vendor.example, test1.vendor.example): /synth/open/checkUpgrade.do
 *   answers the newest wallet it holds when the version sent is older, else an empty body (no new
 *   version; the product is the package the SDK installs); /synth/download/<product>_<version>.apk
 *   serves that version's plug-in file, a text naming its package and version;
 * - the order server (order.pay.example): /pay/order/{create|createByTradeData|unified} checks the
 *   form (the fields each kind needs, and the sign: SHA1withRSA over the other non-empty fields
 *   sorted by name, "k=v" joined by "&", with the public key the app was registered with), keeps
 *   the order in memory and answers status 200010000 with the order, or a refusal status;
 *   POST /stub/pay/app (api_key, public_key: base64 X.509) registers an app, as a developer does;
 * - the H5 pay page (pay.shop.example /order/wap/easy/pay?token_id=) and the wallet download page
 *   (wallet.shop.example:8088): plain pages whose buttons call window.ProxyBridge. Billing is not
 *   rebuilt: the pay page answers every order unpaid.
 */
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

public class PayServer {

    static final String ORDER_HOST = "order.pay.example";
    static final String UPDATE_PATH = "/synth/open/checkUpgrade.do";
    static final String DOWNLOAD_PATH = "/synth/download/";
    /** The newest plug-in version the update server holds, per product (the package the SDK installs). */
    static final Map<String, String> NEWEST = Map.of("com.obtatec.gsp", "4.1.0.a");
    static final Map<String, String> APP_KEYS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> BY_TOKEN = new ConcurrentHashMap<>();
    static final String[] COMMON = {"api_key", "out_order_no", "subject", "total_fee", "deal_price", "submit_time"};

    static void register() throws Exception {
        StubServer.route(UPDATE_PATH, PayServer::checkUpgrade);
        for (String product : NEWEST.keySet()) {
            StubServer.route(DOWNLOAD_PATH + product + "_" + NEWEST.get(product) + ".apk", r -> StubServer.Reply
                    .text("Placeholder for the wallet plug-in " + product + " " + NEWEST.get(product) + "\n")
                    .header("Content-Type", "application/vnd.android.package-archive"));
        }
        StubServer.route("/stub/pay/app", r -> {
            APP_KEYS.put(r.param("api_key"), r.param("public_key"));
            return StubServer.Reply.json("{\"status\":\"ok\"}");
        });
        StubServer.route(ORDER_HOST + "/pay/order/create", r -> order(r, "deliver_type"));
        StubServer.route(ORDER_HOST + "/pay/order/createByTradeData", r -> order(r, "channel"));
        StubServer.route(ORDER_HOST + "/pay/order/unified", r -> order(r, "user_id"));
        StubServer.route("/order/wap/easy/pay", PayServer::payPage);
        StubServer.route("/pay-wallet/jsp/wallet/index.html", r -> html("Amigo Play wallet",
                "<p>The wallet is not installed.</p><a href=\"http://update.vendor.example" + DOWNLOAD_PATH
                        + "com.obtatec.gsp_" + NEWEST.get("com.obtatec.gsp") + ".apk\">Download the wallet</a>"));
        HttpServer walletPage = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 8088), 50);
        walletPage.createContext("/", StubServer::serve);
        walletPage.start();
    }

    static StubServer.Reply checkUpgrade(StubServer.Request r) {
        String product = r.param("product");
        String sent = r.param("version") == null ? "" : r.param("version");
        String newest = product == null ? null : NEWEST.get(product);
        StubServer.log("checkUpgrade " + product + " " + sent + " -> " + (newest != null && sent.compareTo(newest) < 0 ? newest : "none"));
        if (newest == null || sent.compareTo(newest) >= 0) {
            return StubServer.Reply.text("");
        }
        String url = "http://" + r.host + DOWNLOAD_PATH + product + "_" + newest + ".apk";
        return StubServer.Reply.json("{\"version\":\"" + newest + "\",\"displayVersion\":\"" + newest.replace(".a", "")
                + "\",\"productName\":\"" + product + "\",\"releaseNote\":\"A newer wallet\",\"models\":[{\"path\":\""
                + url + "\",\"size\":\"64\"}]}");
    }

    static StubServer.Reply order(StubServer.Request r, String kindField) throws Exception {
        Map<String, String> form = new TreeMap<>(r.params);
        String sign = form.remove("sign");
        for (String field : COMMON) {
            if (isEmpty(form.get(field))) {
                return refusal("200010001", "missing " + field);
            }
        }
        if (isEmpty(form.get(kindField))) {
            return refusal("200010001", "missing " + kindField);
        }
        String publicKey = APP_KEYS.get(form.get("api_key"));
        if (publicKey == null) {
            return refusal("200010002", "unknown api_key");
        }
        StringBuilder content = new StringBuilder();
        form.forEach((k, v) -> {
            if (!isEmpty(v)) {
                content.append(content.length() == 0 ? "" : "&").append(k).append('=').append(v);
            }
        });
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        verifier.update(content.toString().getBytes(StandardCharsets.UTF_8));
        if (isEmpty(sign) || !verifier.verify(Base64.getDecoder().decode(sign))) {
            return refusal("200010003", "bad sign");
        }
        String key = form.get("api_key") + "/" + form.get("out_order_no");
        if (ORDERS.containsKey(key)) {
            return refusal("200010004", "order exists");
        }
        form.put("token_id", UUID.randomUUID().toString().replace("-", ""));
        form.putIfAbsent("user_id", "");
        form.put("pay_status", "unpaid");
        ORDERS.put(key, form);
        BY_TOKEN.put(form.get("token_id"), form);
        StubServer.log("order " + key + " kept, token " + form.get("token_id"));
        StringBuilder json = new StringBuilder("{\"status\":\"200010000\",\"description\":\"ok\"");
        form.forEach((k, v) -> json.append(",\"").append(k).append("\":\"").append(v.replace("\"", "\\\"")).append('"'));
        return StubServer.Reply.json(json.append('}').toString());
    }

    static StubServer.Reply payPage(StubServer.Request r) {
        Map<String, String> order = r.param("token_id") == null ? null : BY_TOKEN.get(r.param("token_id"));
        if (order == null) {
            return html("Pay", "<p>No such order.</p>"
                    + "<button onclick=\"window.ProxyBridge.onPayFailed('no such order')\">Back</button>");
        }
        return html("Pay", "<p>Order " + order.get("out_order_no") + ": " + order.get("subject") + ", "
                + order.get("total_fee") + "</p><p>Status: " + order.get("pay_status") + "</p>"
                + "<button onclick=\"window.ProxyBridge.onPayFailed('" + order.get("pay_status") + "')\">Cancel</button>");
    }

    static StubServer.Reply html(String title, String body) {
        return StubServer.Reply.text("<!DOCTYPE html><html><head><title>" + title + "</title></head><body>" + body
                + "</body></html>").header("Content-Type", "text/html; charset=utf-8");
    }

    static StubServer.Reply refusal(String status, String description) {
        StubServer.log("order refused: " + status + " " + description);
        return StubServer.Reply.json("{\"status\":\"" + status + "\",\"description\":\"" + description + "\"}");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
