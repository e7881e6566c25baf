/*
 * Stand-in server for every host the SDK names (*.example): one small program, no dependencies.
 * It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, keystore made by stubs/setup.sh)
 * and routes each request by path, or by "host/path" where two hosts share a path.
 * Each part of the SDK registers its endpoints from a class of its own in this folder;
 * every answer is computed from the request and from what the server was sent before.
 * GET /stub/log answers the list of requests received so far, one line each, for the demo and tests.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One request as the handlers see it. */
    public static class Request {
        public String method, host, path, query;
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One answer: status, headers and body. */
    public static class Reply {
        public int status = 200;
        public Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public static Reply text(String s) {
            Reply r = new Reply();
            r.body = s.getBytes(StandardCharsets.UTF_8);
            r.headers.put("Content-Type", "text/plain; charset=utf-8");
            return r;
        }

        public static Reply json(String s) {
            Reply r = text(s);
            r.headers.put("Content-Type", "application/json; charset=utf-8");
            return r;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Reply status(int status) {
            this.status = status;
            return this;
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    /** Registers a route under a path ("/a/b") or a host and path ("host/a/b"). */
    public static void route(String key, Route route) {
        ROUTES.put(key, route);
    }

    /** Adds a line to what GET /stub/log answers. */
    public static void log(String line) {
        LOG.add(line);
        System.out.println(line);
    }

    public static void main(String[] args) throws Exception {
        String keystore = args.length > 0 ? args[0] : "stubs/target/stub-keystore.jks";
        route("/stub/log", r -> Reply.text(String.join("\n", new ArrayList<>(LOG)) + "\n"));
        StatsServer.register();
        AccountServer.register();
        PortalServer.register();
        PayServer.register();
        ScreensServer.register();
        HallServer.register();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", StubServer::serve);
        http.start();

        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::serve);
        https.start();
        System.out.println("stub server up on 127.0.0.1:80 and :443");
    }

    static void serve(HttpExchange ex) {
        Reply reply;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            r.body = readAll(ex.getRequestBody());
            parseForm(r.query, r.params);
            String type = r.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(r.text(), r.params);
            }
            Route route = ROUTES.get(r.host + r.path);
            if (route == null) {
                route = ROUTES.get(r.path);
            }
            if (route == null) {
                log("404 " + r.method + " " + r.host + r.path);
                reply = Reply.text("no such endpoint").status(404);
            } else {
                reply = route.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(String.valueOf(e)).status(500);
        }
        try {
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
