/*
 * Stand-in for the statistics server: config sync (http://[test1.]stats.example/stats/sysncfg)
 * and record upload (https://[test1.]analytics.example/stats/uploadData).
 * The upload body is decoded the way the SDK builds it (util/EncryptUtils AES, util/CompressUtils
 * gzip, core/header/EventHeader, event/EventGroup, event/Event); the records are kept in memory and
 * answered with the "status" header UploadWorkerCallback reads: 901 kept, 4001 app key not
 * authorized (an upload that names no app key). GET /stub/stats[?appkey=...] lists what was kept.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StatsServer {

    /** The server's own statistics config, sent to each SDK that syncs (ConfigParser's json). */
    static final String CONFIG = "{\"version\":1,\"uploadThreshold\":50,\"maxRecordCount\":100,"
            + "\"maxCapacity\":1000,\"enabled\":true,\"wifiMinSize\":1024,\"gprsMinSize\":1024,"
            + "\"wifiMaxSize\":1048576,\"gprsMaxSize\":30720}";
    static final String[] TYPES = {"", "session", "activity", "event", "error"};

    /** Kept records, one line each: "appkey type fields...". */
    static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<>());

    static void register() {
        StubServer.route("/stats/sysncfg", r -> {
            StubServer.log("stats config sync appkey=" + r.param("appkey") + " v=" + r.param("v"));
            return StubServer.Reply.json(CONFIG).header("status", "200");
        });
        StubServer.route("/stats/uploadData", StatsServer::upload);
        StubServer.route("/stub/stats", r -> {
            StringBuilder sb = new StringBuilder();
            String appkey = r.param("appkey");
            for (String line : new ArrayList<>(RECORDS)) {
                if (appkey == null || line.startsWith(appkey + " ")) {
                    sb.append(line).append('\n');
                }
            }
            return StubServer.Reply.text(sb.toString());
        });
    }

    static StubServer.Reply upload(StubServer.Request r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("zaltavia-stats-k".getBytes(), "AES"),
                new IvParameterSpec("zaltavia-stats-v".getBytes()));
        byte[] plain = StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(cipher.doFinal(r.body))));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
        String publicInfo = "";
        if ("1".equals(r.param("d"))) {
            publicInfo = text(in, in.readUnsignedShort());
        }
        in.readUnsignedByte(); // protocol version
        in.readUnsignedByte(); // public info flag
        String appkey = text(in, in.readUnsignedByte());
        List<String> records = new ArrayList<>();
        int groups = in.readUnsignedShort();
        for (int g = 0; g < groups; g++) {
            String appVersion = text(in, in.readUnsignedByte());
            String network = text(in, 2);
            text(in, 12); // Wi-Fi BSSID
            text(in, in.readUnsignedByte()); // cell
            int events = in.readUnsignedShort();
            for (int e = 0; e < events; e++) {
                long seconds = in.readInt() & 0xffffffffL;
                int type = in.readUnsignedByte();
                String fields = text(in, in.readUnsignedShort()).replace("#*##", ",");
                records.add(appkey + " " + TYPES[type] + " " + describe(type, fields)
                        + " time=" + seconds + " net=" + network + " version=" + appVersion);
            }
        }
        if (appkey.isEmpty()) {
            StubServer.log("stats upload refused (no app key): " + records.size() + " records");
            for (String line : records) {
                StubServer.log("  " + line);
            }
            return StubServer.Reply.text("").header("status", "4001");
        }
        RECORDS.addAll(records);
        StubServer.log("stats upload appkey=" + appkey + " records=" + records.size()
                + (publicInfo.isEmpty() ? "" : " public=" + publicInfo));
        for (String line : records) {
            StubServer.log("  " + line);
        }
        return StubServer.Reply.text("").header("status", "901");
    }

    /** The record's comma-joined fields (Event.appendValues of each type) by name. */
    static String describe(int type, String f) {
        String[] v = f.split(",", -1);
        switch (type) {
            case 1:
                return "id=" + v[1] + " duration=" + v[2] + " launch=" + v[3] + " interval=" + v[4];
            case 2:
                return "name=" + v[1] + " duration=" + v[2] + " session=" + v[3] + " refer=" + v[4];
            case 3: {
                String[] p = f.split(",", 4);
                return "id=" + p[0] + " label=" + p[1] + " session=" + p[2] + " params=" + p[3];
            }
            case 4: {
                String message = new String(Base64.getDecoder().decode(v[0]), StandardCharsets.UTF_8);
                return "repeat=" + v[1] + " hash=" + v[2] + " message=" + message.split("\n")[0].trim();
            }
            default:
                return f;
        }
    }

    static String text(DataInputStream in, int length) throws Exception {
        byte[] b = new byte[length];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8).replace("\0", "");
    }
}
