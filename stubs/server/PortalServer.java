/*
 * Stand-in for the game portal servers the game SDK's start-up calls (a plain stand-in, not the
 * real service). Every answer carries the sign marker the SDK checks ("GameSDK"/"GioneeGameHall").
 * - drainage.example/Api/Sdk_Drainage/getDrainageSet: the quit dialog's setting for the SDK's jar
 *   type (the request names no package): keep playing, unless HallServer's /stub/hall?jarType=offline
 *   &quit=GameHallHome, GameDetail or EventDetail set another type;
 * - config.example/Api/Local_Index/ServerConfig: the customer-service config, with its dataVersion;
 * - api.example/api/Sdk_Gift/getGameInfoByPackage and getGameInfoByAppId: the game's record, made
 *   on its first query (one game id per package or app id);
 * - www.portal.example/Api/Local_Mygames/FilterApps: of the packages sent (appList), the ones the
 *   portal knows as games (those that asked for their game info);
 * - game.vendor.example/Api/Sdk_DownloadUrl/getUrl: where the game hall's apk is, and its version.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {

    /** Game records (appId, gameId, package), by package and by app id. */
    static final Map<String, Map<String, String>> GAMES = new ConcurrentHashMap<>();
    static final String CONFIG_VERSION = "1";
    /** The quit dialog's positive button, by the setting's type. */
    static final Map<String, String> QUIT_BUTTONS = Map.of("PlayGame", "Keep playing", "GameHallHome", "Visit the game hall",
            "GameDetail", "See a new game", "EventDetail", "See the event");

    static void register() {
        StubServer.route("drainage.example/Api/Sdk_Drainage/getDrainageSet", r -> {
            String type = HallServer.settings(r.param("jarType")).getOrDefault("quit", "PlayGame");
            StubServer.log("portal: quit setting for " + r.param("jarType") + ": " + type);
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{\"type\":\"" + type + "\",\"content\":"
                    + "\"Leaving already?<br />Your progress is saved.\",\"text\":\"" + QUIT_BUTTONS.getOrDefault(type, type)
                    + "\",\"id\":\"\",\"packageName\":\"\",\"gameId\":\"\"}}");
        });
        StubServer.route("config.example/Api/Local_Index/ServerConfig", r -> {
            StubServer.log("portal: server config, client has version '" + r.param("dataVersion") + "'");
            return StubServer.Reply.json("{\"success\":true,\"sign\":\"GioneeGameHall\",\"dataVersion\":\"" + CONFIG_VERSION
                    + "\",\"data\":{\"cuphone\":\"4000000000\",\"cuQQ\":\"10000\",\"cuWorkTime\":\"9:00-18:00\","
                    + "\"cuWechat\":\"game-service\",\"strategySource\":\"2\",\"feedbackContentHint\":\"\",\"feedbackHasFAQ\":\"true\"}}");
        });
        StubServer.route("api.example/api/Sdk_Gift/getGameInfoByPackage", r -> gameInfo("package", r.param("package")));
        StubServer.route("api.example/api/Sdk_Gift/getGameInfoByAppId", r -> gameInfo("appId", r.param("appId")));
        StubServer.route("www.portal.example/Api/Local_Mygames/FilterApps", r -> {
            List<String> games = new ArrayList<>();
            for (String pkg : String.valueOf(r.param("appList")).split(",")) {
                if (GAMES.containsKey("package:" + pkg)) {
                    games.add(pkg);
                }
            }
            StubServer.log("portal: filter apps, games among them " + games);
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":\"" + String.join(",", games) + "\"}");
        });
        StubServer.route("game.vendor.example/Api/Sdk_DownloadUrl/getUrl", r -> StubServer.Reply.json(
                "{\"sign\":\"GioneeGameHall\",\"data\":{\"link\":\"http://game-hall.example/Api/Sdk_Game/gamehallDownload\","
                        + "\"update_tips\":\"A new game hall\",\"version\":\"1.0.2.0\"}}"));
    }

    /** The game's record, made on its first query; only the fields the portal knows are sent. */
    static StubServer.Reply gameInfo(String field, String value) {
        if (value == null || value.isEmpty()) {
            return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"success\":false}");
        }
        Map<String, String> game = GAMES.computeIfAbsent(field + ":" + value, k -> {
            Map<String, String> g = new ConcurrentHashMap<>();
            g.put("gameId", String.valueOf(1000 + GAMES.size()));
            g.put(field, value);
            return g;
        });
        StubServer.log("portal: game info by " + field + " " + value + ": game id " + game.get("gameId"));
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : game.entrySet()) {
            data.append(data.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
        }
        return StubServer.Reply.json("{\"sign\":\"GameSDK\",\"data\":{" + data + "}}");
    }
}
