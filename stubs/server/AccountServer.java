/*
 * Stand-in for the account server (passport.account.example), the sign-in the account SDK's core
 * talks to. A plain stand-in, not the real service: accounts live in memory; an account signs in
 * with the password it was first given (a new account name is created by its first sign-in), a
 * wrong password is answered {"r":1011}; requests signed with an account's pass key (MAC) are
 * checked against the key derived from that password. Each account gets one player and one token
 * per app id. Profiles, portraits, verification codes and third-party tokens are kept or made per
 * account so that the SDK's calls get answers in the form it reads. Each account has a growth
 * value (gv, 0 for a new account) and the user rank (ur) of the rank list (gur) whose scores hold
 * it; the sign-in reply carries all three. GET /stub/account?tn=...&gv=N sets an account's growth value.
 */
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {

    static class Account {
        String u, tn, passPlain, pk, md = "{}";
        byte[] portrait;
    }

    static final Map<String, Account> BY_TN = new ConcurrentHashMap<>();
    static final Map<String, Account> BY_U = new ConcurrentHashMap<>();
    static final Map<String, String> PLAYERS = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** Growth value by account name (tn); an account not here has 0. */
    static final Map<String, Integer> GV = new ConcurrentHashMap<>();
    /** The rank list: userrank, alias, and the growth values it spans. */
    static final int[][] RANKS = {{10, 0, 99}, {20, 100, 999}, {30, 1000, Integer.MAX_VALUE}};
    static final String[] ALIASES = {"bronze", "silver", "gold"};
    static final String HOST = "passport.account.example";
    static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\d.]+|\\{[^{}]*\\})");
    static final Pattern MAC = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    static void register() {
        StubServer.route("/stub/account", r -> {
            GV.put(r.param("tn"), Integer.parseInt(r.param("gv")));
            return StubServer.Reply.text(r.param("tn") + rank(r.param("tn")) + "\n");
        });
        StubServer.route(HOST + "/api/login", r -> passwordLogin(r, false));
        StubServer.route(HOST + "/api/gsp/login", r -> passwordLogin(r, true));
        StubServer.route(HOST + "/api/gsp/autologin", r -> signed(r, (a, body) -> loginReply(a, body.get("a"))));
        StubServer.route(HOST + "/api/token", r -> signed(r, (a, body) -> {
            String key = a.u + "/" + body.get("a");
            String tk = TOKENS.computeIfAbsent(key, k -> UUID.randomUUID().toString().replace("-", ""));
            return "{\"as\":{\"tk\":\"" + tk + "\",\"u\":\"" + a.u + "\",\"a\":\"" + body.get("a") + "\"},\"ul\":1}";
        }));
        StubServer.route(HOST + "/api/profile/get", r -> signed(r, (a, body) -> "{\"md\":" + a.md + "}"));
        StubServer.route(HOST + "/api/profile/set", r -> signed(r, (a, body) -> {
            Matcher m = Pattern.compile("\"md\"\\s*:\\s*(\\{[^{}]*\\})").matcher(r.text());
            a.md = m.find() ? m.group(1) : "{}";
            return "{\"st\":1}";
        }));
        StubServer.route(HOST + "/api/portrait/get", r -> {
            Account a = signer(r);
            return a == null ? StubServer.Reply.json("{\"r\":1011}") : portrait(a);
        });
        StubServer.route(HOST + "/api/portrait/upload", r -> signed(r, (a, body) -> {
            a.portrait = r.body;
            return "{\"st\":1}";
        }));
        StubServer.route(HOST + "/api/gvc/refresh", r -> StubServer.Reply.json("{\"vid\":\""
                + UUID.randomUUID().toString().substring(0, 8) + "\",\"vty\":\"1\",\"vtx\":\"" + (int) (Math.random() * 9000 + 1000) + "\"}"));
        StubServer.route(HOST + "/api/sns/token", r -> signed(r, (a, body) ->
                "{\"1\":{\"access_token\":\"" + hex(sha1(a.u + ":weibo")) + "\",\"uid\":\"w" + a.u + "\"}}"));
        StubServer.route(HOST + "/api/pcs/token", r -> signed(r, (a, body) ->
                "{\"2\":\"{\\\"access_token\\\":\\\"" + hex(sha1(a.u + ":pcs")) + "\\\"}\"}"));
        StubServer.route(HOST + "/api/register/sms", r -> {
            String s = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(s, "");
            return StubServer.Reply.json("{\"s\":\"" + s + "\",\"dn\":\"10690000\",\"dt\":\"REG " + s.substring(0, 8) + "\"}");
        });
        StubServer.route(HOST + "/api/register/result", r -> {
            Matcher m = Pattern.compile("s=\"([^\"]*)\"").matcher(String.valueOf(r.header("Authorization")));
            if (!m.find() || !SESSIONS.containsKey(m.group(1))) {
                return StubServer.Reply.json("{\"r\":1105}");
            }
            String tn = "1" + String.format("%010d", Math.abs(m.group(1).hashCode()));
            Account a = account(tn, hex(sha1(m.group(1))));
            return StubServer.Reply.json("{\"u\":\"" + a.u + "\",\"tn\":\"" + tn + "\",\"pk\":\"" + a.pk + "\"" + rank(tn) + "}");
        });
    }

    interface Signed {
        String answer(Account a, Map<String, String> body) throws Exception;
    }

    /**
     * The account whose pass key signed the request's MAC header, or null. The port in the signed
     * text is the one the SDK puts there: 443 for https, 80 for http.
     */
    static Account signer(StubServer.Request r) throws Exception {
        Map<String, String> f = new ConcurrentHashMap<>();
        Matcher m = MAC.matcher(String.valueOf(r.header("Authorization")));
        while (m.find()) {
            f.put(m.group(1), m.group(2));
        }
        Account a = f.containsKey("id") ? BY_U.get(f.get("id")) : null;
        if (a == null || !f.containsKey("mac")) {
            return null;
        }
        for (int port : new int[] {443, 80}) {
            String text = f.get("ts") + "\n" + f.get("nonce") + "\nPOST\n" + r.path + (r.query == null ? "" : "?" + r.query)
                    + "\n" + r.host.toLowerCase() + "\n" + port + "\n\n";
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(a.pk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).equals(f.get("mac"))) {
                return a;
            }
        }
        return null;
    }

    /** Answers a MAC-signed request, or {"r":1011} when the signature is not an account's. */
    static StubServer.Reply signed(StubServer.Request r, Signed s) throws Exception {
        Account a = signer(r);
        if (a == null) {
            StubServer.log("account: " + r.path + " refused (pass key)");
            return StubServer.Reply.json("{\"r\":1011}");
        }
        StubServer.log("account: " + r.path + " for " + a.u);
        return StubServer.Reply.json(s.answer(a, body(r)));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] sha1(String s) throws Exception {
        return MessageDigest.getInstance("SHA1").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    static synchronized Account account(String tn, String passPlain) throws Exception {
        Account a = BY_TN.get(tn);
        if (a == null) {
            a = new Account();
            a.u = "U" + (100000 + BY_TN.size());
            a.tn = tn;
            a.passPlain = passPlain;
            a.pk = hex(sha1(a.u + ":" + passPlain));
            BY_TN.put(tn, a);
            BY_U.put(a.u, a);
            StubServer.log("account: new account " + a.u + " for " + tn);
        }
        return a;
    }

    static Map<String, String> body(StubServer.Request r) {
        Map<String, String> m = new ConcurrentHashMap<>();
        Matcher f = FIELD.matcher(r.text());
        while (f.find()) {
            m.put(f.group(1), f.group(3) != null ? f.group(3) : f.group(2));
        }
        return m;
    }

    /** ",ur,gv,gur" of account tn: the rank whose scores hold its growth value, and the rank list. */
    static String rank(String tn) {
        int gv = GV.getOrDefault(tn, 0), ur = RANKS[0][0];
        StringBuilder gur = new StringBuilder();
        for (int i = 0; i < RANKS.length; i++) {
            ur = gv >= RANKS[i][1] ? RANKS[i][0] : ur;
            gur.append(i == 0 ? "" : ",").append("{\"userrank\":").append(RANKS[i][0]).append(",\"alis\":\"").append(ALIASES[i])
                    .append("\",\"beginscore\":").append(RANKS[i][1]).append(",\"endscore\":").append(RANKS[i][2]).append("}");
        }
        return ",\"ur\":" + ur + ",\"gv\":" + gv + ",\"gur\":[" + gur + "]";
    }

    /** The account with its rank, and with an app id its player there (made on first sign-in into the app). */
    static String loginReply(Account a, String appId) {
        String reply = "{\"u\":\"" + a.u + "\",\"tn\":\"" + a.tn + "\",\"ul\":1" + rank(a.tn);
        if (appId != null) {
            String pid = PLAYERS.computeIfAbsent(a.u + "/" + appId, k -> "P" + (200000 + PLAYERS.size()));
            reply += ",\"ply\":{\"pid\":\"" + pid + "\",\"na\":\"player" + pid.substring(1) + "\",\"a\":\"" + appId + "\"}";
        }
        return reply + "}";
    }

    /**
     * " Basic b64(tn:SHA1(password))": the first password an account name is given is its password.
     * A request signed with the key of the account's password (MAC) re-checks that password.
     */
    static StubServer.Reply passwordLogin(StubServer.Request r, boolean toApp) throws Exception {
        String auth = String.valueOf(r.header("Authorization")).trim();
        if (auth.startsWith("MAC ") && !toApp) {
            return signed(r, (a, body) -> loginReply(a, null));
        }
        if (!auth.startsWith("Basic ")) {
            return StubServer.Reply.json("{\"r\":1011}");
        }
        String[] cred = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Account a = account(cred[0], cred.length > 1 ? cred[1] : "");
        if (!a.passPlain.equals(cred.length > 1 ? cred[1] : "")) {
            StubServer.log("account: wrong password for " + cred[0]);
            return StubServer.Reply.json("{\"r\":1011}");
        }
        String appId = toApp ? body(r).get("a") : null;
        StubServer.log("account: " + cred[0] + " signed in" + (appId != null ? " to app " + appId : ""));
        return StubServer.Reply.json(loginReply(a, appId));
    }

    /** The account's uploaded portrait, else a 1x1 grey PNG. */
    static StubServer.Reply portrait(Account a) {
        byte[] png = a.portrait != null ? a.portrait
                : Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");
        StubServer.Reply reply = new StubServer.Reply();
        reply.body = png;
        reply.headers.put("Content-Type", "image/png");
        return reply;
    }
}
