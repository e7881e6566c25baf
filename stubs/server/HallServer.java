/*
 * Stand-in for the game hall's servers that the game SDK calls after the sign-in (a plain stand-in,
 * not the real service). Every answer carries the sign marker the SDK checks.
 * - api.example/api/account/gettime/: the server time;
 * - svc.portal.example/api/account/autologin/: the hall log-on of an account signed in at the account
 *   server (its user id with a token that server gave it), answered with the hall account (uuid, name,
 *   nickname, avatar); gettoken/: the forum token of an account logged on; avatar: its icon (a PNG);
 * - sdk-server.example/Api/User/realnameSingleCheck: whether the game's player must give a real name
 *   (an account already verified: showRealname 0), forced or not and by web page or not as set for
 *   the package; game-portal.example/Api/User/realname: the commit, refused for an id of the wrong
 *   form or one the server already holds for another account; game-portal.example/game/Sdk_Ident/:
 *   the third-party real-name page, whose answer page calls gamehall.onEvent;
 * - game-service.example/Api/Sdk_Guardian/getGuardian: the guardian setting, kept per package,
 *   closed unless set open with an interval;
 * - api.sdk.example/api/sdk_prize/countdown and countdownend: a countdown lottery event of the game,
 *   when set for its package (its page is ScreensServer's lottery page), and at its end a chance for
 *   each account while prizes are left.
 * GET /stub/hall?packageName=...[&isForce=&isThirdPart=][&guardian=minutes][&lottery=seconds&prizes=n]
 * sets a package's portal settings (0: off), and [&heldId=id] makes the portal hold an id for another
 * account (tests and the demo); GET /stub/hall?jarType=offline&quit=type sets the quit dialog's type
 * (PortalServer), which the SDK asks for by its jar type alone.
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class HallServer {

    /** Hall accounts logged on: uuid to phone number. */
    static final Map<String, String> HALL = new ConcurrentHashMap<>();
    /** Real-name verified accounts (uuid to id), and the ids held (id to uuid). */
    static final Map<String, String> VERIFIED = new ConcurrentHashMap<>();
    static final Map<String, String> IDS = new ConcurrentHashMap<>();
    /** Settings per package: isForce, isThirdPart, guardian, lottery, prizes. */
    static final Map<String, Map<String, String>> SETTINGS = new ConcurrentHashMap<>();
    /** Accounts that got their lottery chance, per event id. */
    static final Map<String, String> CHANCES = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("/stub/hall", r -> {
            String key = r.params.containsKey("jarType") ? r.param("jarType") : r.param("packageName");
            Map<String, String> s = SETTINGS.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
            r.params.forEach((k, v) -> {
                if (k.equals("heldId")) {
                    IDS.put(v.toUpperCase(), "another account");
                } else if (!k.equals("packageName") && !k.equals("jarType")) {
                    s.put(k, v);
                }
            });
            return StubServer.Reply.text(key + " " + s + "\n");
        });
        StubServer.route("api.example/api/account/gettime/", r -> {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return StubServer.Reply.json("{\"sign\":\"GioneeGameHall\",\"api\":{\"Date\":\"" + format.format(new Date()) + "\"}}");
        });
        StubServer.route("svc.portal.example/api/account/autologin/", r -> {
            // the account SDK's token: {"tk":...,"u":...,"a":...} as the account server gave it
            String uid = r.param("user_id"), token = String.valueOf(r.param("token")).replaceAll(".*\"tk\":\"(\\w+)\".*", "$1");
            boolean known = false;
            for (Map.Entry<String, String> e : AccountServer.TOKENS.entrySet()) {
                known |= e.getKey().startsWith(uid + "/") && e.getValue().equals(token);
            }
            StubServer.log("hall: auto-login of " + uid + (known ? "" : " refused, token unknown"));
            if (!known) {
                return StubServer.Reply.json("{\"code\":\"0\"}");
            }
            HALL.put(uid, r.param("tel_no"));
            ScreensServer.EXPIRED_SESSIONS.remove(r.param("tel_no") + "/" + uid); // a new log-on: a new session on the portal
            return StubServer.Reply.json("{\"sign\":\"GioneeGameHall\",\"account\":{\"uuid\":\"" + uid + "\",\"uname\":\""
                    + r.param("tel_no") + "\",\"lltime\":\"" + System.currentTimeMillis() / 1000 + "\",\"nickname\":\"Player "
                    + r.param("tel_no").substring(r.param("tel_no").length() - 4) + "\",\"sex\":\"0\",\"favorType\":\"\","
                    + "\"vipLevel\":\"1\",\"avatar\":\"http://svc.portal.example/api/account/avatar?uuid=" + uid + "\"}}");
        });
        StubServer.route("svc.portal.example/api/account/gettoken/", r -> HALL.containsKey(String.valueOf(r.param("uuid")))
                ? StubServer.Reply.json("{\"sign\":\"GioneeGameHall\",\"token\":\"" + UUID.nameUUIDFromBytes(
                        ("forum:" + r.param("uuid")).getBytes(StandardCharsets.UTF_8)) + "\"}")
                : StubServer.Reply.json("{\"code\":\"0\"}"));
        StubServer.route("svc.portal.example/api/account/avatar", r -> {
            StubServer.log("hall: icon of " + r.param("uuid"));
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color colour = new Color(String.valueOf(r.param("uuid")).hashCode() | 0x404040);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    icon.setRGB(x, y, colour.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            StubServer.Reply reply = new StubServer.Reply();
            reply.body = png.toByteArray();
            return reply.header("Content-Type", "image/png");
        });
        StubServer.route("sdk-server.example/Api/User/realnameSingleCheck", r -> {
            Map<String, String> s = settings(r.param("packageName"));
            boolean verified = VERIFIED.containsKey(String.valueOf(r.param("puuid")));
            String tip = Base64.getEncoder().encodeToString(("<h3>Real-name check</h3><p>Players must give their real name"
                    + " and id before playing on.</p>").getBytes(StandardCharsets.UTF_8));
            StubServer.log("portal: real-name check for " + r.param("puuid") + (verified ? ": verified" : ": not verified"));
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{\"showRealname\":" + (verified ? 0 : 1)
                    + ",\"isForce\":" + "true".equals(s.get("isForce")) + ",\"contentTip\":\"" + tip + "\",\"isThirdPart\":"
                    + ("1".equals(s.get("isThirdPart")) ? 1 : 0) + "}}");
        });
        StubServer.route("game-portal.example/Api/User/realname", r -> {
            String msg = verify(r.param("puuid"), r.param("realname"), r.param("realname_id"));
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"success\":" + (msg == null) + ",\"msg\":\""
                    + (msg == null ? "" : msg) + "\"}");
        });
        StubServer.route("game-portal.example/game/Sdk_Ident/index", r -> page("<form action=\"submit\" method=\"post\">"
                + "<input type=\"hidden\" name=\"puuid\" value=\"" + r.param("puuid") + "\">Name <input name=\"realname\"> "
                + "Id <input name=\"realname_id\"> <button type=\"submit\">Verify</button></form>"));
        StubServer.route("game-portal.example/game/Sdk_Ident/submit", r -> {
            String msg = verify(r.param("puuid"), r.param("realname"), r.param("realname_id"));
            return page((msg == null ? "Verified." : msg) + "<script>gamehall.onEvent(\"gamehall.realNameCheck\", '{\"action\":\""
                    + (msg == null ? "success" : "fail") + "\"}');</script>");
        });
        StubServer.route("game-service.example/Api/Sdk_Guardian/getGuardian", r -> {
            String minutes = settings(r.param("packageName")).getOrDefault("guardian", "0");
            StubServer.log("portal: guardian for " + r.param("packageName") + ": " + (minutes.equals("0") ? "closed" : minutes + " min"));
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{\"status\":\"" + (minutes.equals("0") ? "close" : "open")
                    + "\",\"timeInterval\":" + minutes + "}}");
        });
        StubServer.route("api.sdk.example/api/sdk_prize/countdown", r -> {
            String pkg = packageOf(r.param("gameId"));
            String seconds = settings(pkg).getOrDefault("lottery", "0");
            StubServer.log("portal: lottery countdown for game " + r.param("gameId") + ", account " + r.param("uname")
                    + ": " + (seconds.equals("0") ? "none" : seconds + " s"));
            String event = seconds.equals("0") ? "{}" : "{\"url\":\"http://portal.example/client/lottery/index?id=" + r.param("gameId")
                    + "\",\"id\":\"" + r.param("gameId") + "\",\"timeLimit\":" + seconds + "}";
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{\"countDownEventInfo\":" + event + "}}");
        });
        StubServer.route("api.sdk.example/api/sdk_prize/countdownend", r -> {
            Map<String, String> s = settings(packageOf(r.param("id")));
            boolean chance = false;
            synchronized (CHANCES) {
                int prizes = Integer.parseInt(s.getOrDefault("prizes", "0"));
                String key = r.param("id") + "/" + r.param("puuid");
                if (HALL.containsKey(String.valueOf(r.param("puuid"))) && prizes > 0 && !CHANCES.containsKey(key)) {
                    CHANCES.put(key, "");
                    s.put("prizes", String.valueOf(prizes - 1));
                    chance = true;
                }
            }
            StubServer.log("portal: countdown end of event " + r.param("id") + " for " + r.param("puuid") + ", chance " + chance);
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{\"receiveLotteryDrawChance\":" + chance + "}}");
        });
    }

    static Map<String, String> settings(String pkg) {
        return SETTINGS.getOrDefault(String.valueOf(pkg), new ConcurrentHashMap<>());
    }

    /** The package of the game record with this game id (PortalServer's game info). */
    static String packageOf(String gameId) {
        for (Map<String, String> game : PortalServer.GAMES.values()) {
            if (game.get("package") != null && game.get("gameId").equals(gameId)) {
                return game.get("package");
            }
        }
        return null;
    }

    /** Verifies an account's real name; null when done, else the message shown to the player. */
    static synchronized String verify(String uuid, String name, String id) {
        String msg = null;
        if (uuid == null || !HALL.containsKey(uuid)) {
            msg = "Please sign in first.";
        } else if (name == null || !name.matches("[\u4e00-\u9fa5/\u00b7]{2,16}") || id == null
                || !id.matches("[1-9]\\d{16}[\\dXx]")) {
            msg = "The name or id is not valid.";
        } else if (IDS.containsKey(id.toUpperCase()) && !IDS.get(id.toUpperCase()).equals(uuid)) {
            msg = "This id is already verified for another account.";
        } else {
            IDS.put(id.toUpperCase(), uuid);
            VERIFIED.put(uuid, id.toUpperCase());
        }
        StubServer.log("portal: real-name commit of " + uuid + ": " + (msg == null ? "verified" : msg));
        return msg;
    }

    static StubServer.Reply page(String body) {
        return StubServer.Reply.text("<html><body>" + body + "</body></html>").header("Content-Type", "text/html; charset=utf-8");
    }
}
