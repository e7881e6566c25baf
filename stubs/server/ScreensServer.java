/*
 * Stand-in for the portal servers behind the game SDK's screens (a plain stand-in, not the real
 * service). Every JSON answer carries the sign marker the SDK checks. The account of a request is
 * the "uname" the SDK sends once the hall account is signed in ("puuid" is its session).
 * - msg.example/api/msg/getMsgTab: the tabs of my messages (a message list and a web tab);
 *   msg.example/api/msg/getMyMsg?type=sys[&page=N]: the account's messages, newest first, ten a page.
 *   A request without an account, or from a session the portal expired, is answered code "0"
 *   (login expired). The portal's side: msg.example/stub/msg/send (uname, title, content and the
 *   target: viewType, param) sends a message, msg.example/stub/msg/expire (uname) expires the
 *   account's current session.
 * - svc.portal.example/api/Sdk_Feedback/addFeedback (content, attach): keeps the question of the
 *   account (refused without an account or content); .../attach (name, data in base64): keeps a
 *   picture and answers its url (served by .../stub/feedback/attach?id=N); .../myFeedback?page=N:
 *   the account's questions, newest first, ten a page.
 * - the web pages the screens load (help.example/Guardianship/index, portal.example/client/activity/index,
 *   portal.example/game/sdk_myprize/index, portal.example/client/lottery/index): plain pages, made
 *   from the request, whose script calls the gamehall bridge (islogin, account info, alert).
 */
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScreensServer {
    static final String SIGN = "\"sign\":\"GameSDK\"";
    static final int PAGE_SIZE = 10;
    static final String EXPIRED = "{" + SIGN + ",\"code\":\"0\",\"msg\":\"login expired\"}";

    /** Messages and questions by account, newest last: each a JSON object. */
    static final Map<String, List<String>> MESSAGES = new ConcurrentHashMap<>();
    static final Map<String, List<String>> QUESTIONS = new ConcurrentHashMap<>();
    static final List<byte[]> ATTACHMENTS = Collections.synchronizedList(new ArrayList<>());
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Set<String> EXPIRED_SESSIONS = ConcurrentHashMap.newKeySet();

    static void register() {
        StubServer.route("msg.example/api/msg/getMsgTab", r -> {
            StubServer.log("messages: tabs of " + r.param("uname"));
            return !signedIn(r) ? StubServer.Reply.json(EXPIRED) : StubServer.Reply.json("{\"success\":true," + SIGN
                    + ",\"data\":{\"items\":[{\"viewType\":\"MessageView\",\"title\":\"System\","
                    + "\"url\":\"http://msg.example/api/msg/getMyMsg?type=sys\"},{\"viewType\":\"WebView\","
                    + "\"title\":\"Activities\",\"url\":\"http://portal.example/client/activity/index\"}]}}");
        });
        StubServer.route("msg.example/api/msg/getMyMsg", r -> !signedIn(r) ? StubServer.Reply.json(EXPIRED)
                : page(MESSAGES, r));
        StubServer.route("msg.example/stub/msg/send", r -> {
            List<String> list = MESSAGES.computeIfAbsent(r.param("uname"), k -> Collections.synchronizedList(new ArrayList<>()));
            String id = String.valueOf(list.size() + 1);
            list.add("{\"id\":\"" + id + "\",\"type\":\"msgText\",\"viewType\":" + q(or(r.param("viewType"), "WebView"))
                    + ",\"title\":" + q(r.param("title")) + ",\"content\":" + q(r.param("content"))
                    + ",\"param\":" + q(or(r.param("param"), "{}")) + ",\"timeStamp\":" + System.currentTimeMillis() / 1000 + "}");
            StubServer.log("messages: sent " + r.param("uname") + " message " + id + " " + r.param("title"));
            return StubServer.Reply.text(id);
        });
        StubServer.route("msg.example/stub/msg/expire", r -> {
            String session = SESSIONS.get(String.valueOf(r.param("uname")));
            if (session != null) {
                EXPIRED_SESSIONS.add(session);
            }
            StubServer.log("messages: session of " + r.param("uname") + " expired");
            return StubServer.Reply.text(String.valueOf(session));
        });

        StubServer.route("/api/Sdk_Feedback/addFeedback", r -> {
            String content = or(r.param("content"), "").trim();
            if (!signedIn(r) || content.isEmpty()) {
                StubServer.log("feedback: refused a question from " + r.param("uname"));
                return StubServer.Reply.json("{\"success\":false," + SIGN + ",\"msg\":\"sign in and write a question\"}");
            }
            List<String> list = QUESTIONS.computeIfAbsent(r.param("uname"), k -> Collections.synchronizedList(new ArrayList<>()));
            String id = String.valueOf(list.size() + 1);
            list.add("{\"id\":\"" + id + "\",\"content\":" + q(content) + ",\"attach\":" + q(or(r.param("attach"), ""))
                    + ",\"reply\":\"Thank you, we will answer soon.\",\"time\":" + q(new java.text.SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss").format(new java.util.Date())) + "}");
            StubServer.log("feedback: " + r.param("uname") + " asked " + content);
            return StubServer.Reply.json("{\"success\":true," + SIGN + ",\"data\":{\"id\":\"" + id + "\"}}");
        });
        StubServer.route("/api/Sdk_Feedback/attach", r -> {
            if (!signedIn(r) || r.param("data") == null) {
                return StubServer.Reply.json("{\"success\":false," + SIGN + "}");
            }
            ATTACHMENTS.add(Base64.getDecoder().decode(r.param("data")));
            String url = "http://svc.portal.example/stub/feedback/attach?id=" + ATTACHMENTS.size() + "&name=" + r.param("name");
            StubServer.log("feedback: " + r.param("uname") + " uploaded " + r.param("name"));
            return StubServer.Reply.json("{\"success\":true," + SIGN + ",\"data\":{\"url\":" + q(url) + "}}");
        });
        StubServer.route("/stub/feedback/attach", r -> {
            StubServer.Reply reply = new StubServer.Reply();
            reply.body = ATTACHMENTS.get(Integer.parseInt(r.param("id")) - 1);
            return reply;
        });
        StubServer.route("/api/Sdk_Feedback/myFeedback", r -> !signedIn(r) ? StubServer.Reply.json(EXPIRED)
                : page(QUESTIONS, r));

        page("help.example/Guardianship/index", "Guardianship", "Guardianship: ask us to limit a child's play");
        page("portal.example/client/activity/index", "Activities", "Activities for game ${gameId}");
        page("portal.example/game/sdk_myprize/index", "My prizes", "Prizes of ${uname} in game ${gameId}: none yet");
        page("portal.example/client/lottery/index", "Lottery", "Lottery ${id} for ${uname}: drawn in ${time} s");
    }

    /** Whether the request names an account and its session is not expired; keeps the session. */
    static boolean signedIn(StubServer.Request r) {
        String uname = r.param("uname"), puuid = or(r.param("puuid"), "");
        if (uname == null || uname.isEmpty() || EXPIRED_SESSIONS.contains(uname + "/" + puuid)) {
            return false;
        }
        SESSIONS.put(uname, uname + "/" + puuid);
        return true;
    }

    /** One page (page=N, 1 when absent or empty) of the account's items, newest first. */
    static StubServer.Reply page(Map<String, List<String>> items, StubServer.Request r) {
        List<String> all = new ArrayList<>(items.getOrDefault(r.param("uname"), Collections.emptyList()));
        Collections.reverse(all);
        int page = or(r.param("page"), "").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        List<String> list = all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
        StubServer.log("screens: " + r.path + " page " + page + " of " + r.param("uname") + ": " + list.size() + " items");
        return StubServer.Reply.json("{\"success\":true," + SIGN + ",\"data\":{\"curpage\":" + page + ",\"hasnext\":"
                + (all.size() > page * PAGE_SIZE) + ",\"list\":[" + String.join(",", list) + "]}}");
    }

    /** A page whose text is made from the request's parameters (${name}), and whose script calls the bridge. */
    static void page(String key, String title, String text) {
        StubServer.route(key, r -> {
            String t = text;
            for (String name : new String[] {"uname", "gameId", "id", "time"}) {
                t = t.replace("${" + name + "}", or(r.param(name), "-"));
            }
            StubServer.log("pages: " + key + " for " + r.param("uname"));
            String alert = ("{\"alertStr\":" + q(t) + "}").replace("\\", "\\\\").replace("'", "\\'"); // in a '...' script string
            return StubServer.Reply.text("<html><head><title>" + title + "</title></head><body><p>" + t + "</p>\n<script>\n"
                    + "var login = gamehall.getValue('gamehall.islogin', '{}');\n"
                    + "var account = gamehall.getValue('gamehall.account.info', '{}');\n"
                    + "gamehall.onEvent('gamehall.alert', '" + alert + "');\n"
                    + "</script></body></html>").header("Content-Type", "text/html; charset=utf-8");
        });
    }

    static String or(String s, String otherwise) {
        return s == null ? otherwise : s;
    }

    static String q(String s) {
        return "\"" + or(s, "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
