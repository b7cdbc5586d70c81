package com.alpha.knight.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real one is not available): answers the JSON API of
 * src/main/java/com/alpha/knight/okhttp/ApiData.java under /api/, serves seed and uploaded files under /files/, small pages under /share/.
 * Binds 127.0.0.1 only. State lives in a {@link Store} seeded from stubs/server/seed.json.
 */
public final class KnightServer {
    static final String COOKIE = "KNIGHTSID";

    private final HttpServer http;
    private final ExecutorService pool;
    volatile Store store;

    private KnightServer(int port, File dir) throws IOException {
        store = new Store(dir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    /** Starts on the port with the data folder of the system property knight.serverdir (default stubs/server). */
    public static KnightServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("knight.serverdir", "stubs/server")));
    }

    public static KnightServer start(int port, File dir) throws IOException {
        return new KnightServer(port, dir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets every change: the store is read again from the seed file. */
    public void reset() throws IOException {
        store = new Store(store.dir);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        KnightServer s = start(Integer.getInteger("knight.port", 8960));
        System.out.println("Knight server on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    /** One API request: its form/multipart fields, uploaded files, session and user. */
    static final class Req {
        String host;
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        Store.Session session;
        JsonObject user;
        String setCookie;
        private final Store store;

        Req(Store store) {
            this.store = store;
        }

        String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The caller's session, created (with a cookie) when there is none. */
        Store.Session session() {
            if (session == null) {
                session = new Store.Session();
                session.id = UUID.randomUUID().toString().replace("-", "");
                store.sessions.put(session.id, session);
                setCookie = COOKIE + "=" + session.id + "; Path=/; HttpOnly";
            }
            return session;
        }

        /** Starts a fresh session for the user. */
        void login(JsonObject u) {
            if (session != null) store.sessions.remove(session.id);
            session = null;
            session().userId = Store.i(u, "id");
            user = u;
        }

        void logout() {
            if (session != null) store.sessions.remove(session.id);
            session = null;
            user = null;
            setCookie = COOKIE + "=; Path=/; Max-Age=0";
        }
    }

    static final class Upload {
        String field, name;
        byte[] data;
    }

    private void route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/KnightModel/")) {
            sendFile(ex, new File(store.dir, "files/model.png"));
        } else if (path.startsWith("/api/")) {
            api(ex, path.substring(5));
        } else if (path.startsWith("/files/") && !path.contains("..")) {
            System.out.println("GET " + path);
            String rel = path.substring(7);
            File f = new File(store.uploadDir, rel.replaceFirst("^upload/", ""));
            sendFile(ex, rel.startsWith("upload/") ? f : new File(store.dir, "files/" + rel));
        } else if (path.equals("/share/duiba")) {
            String html;
            synchronized (store) {
                html = WalletApi.mallPage(store, ex.getRequestURI().getQuery());
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/share/")) {
            String name = path.substring(7);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + shareTitle(name)
                    + "</title></head><body><h2>" + shareTitle(name) + "</h2><p>" + name + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String shareTitle(String name) {
        String[][] titles = {{"help", "帮助中心"}, {"use_notify", "用户协议"}, {"pay_notify", "支付说明"}, {"disclaimer", "免责声明"},
                {"principle", "规则说明"}, {"safe", "安全须知"}, {"seat_intro", "席位介绍"}, {"problem", "常见问题"},
                {"duiba", "积分商城"}, {"user", "个人名片"}};
        for (String[] t : titles) if (name.contains(t[0])) return t[1];
        return "分享：" + name.replaceFirst("[?.].*", "");
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Req r = new Req(store);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, r);
        else parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        JsonElement reply;
        synchronized (store) {
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && store.sessions.containsKey(kv[1])) r.session = store.sessions.get(kv[1]);
            }
            if (r.session != null) r.user = store.find("users", r.session.userId);
            reply = new AccountApi(store, r).handle(path);
            if (reply == null) reply = new HomeApi(store, r).handle(path);
            if (reply == null) reply = new SocialApi(store, r).handle(path);
            if (reply == null) reply = new CourseApi(store, r).handle(path);
            if (reply == null) reply = new ClubApi(store, r).handle(path);
            if (reply == null) reply = new OwnershipApi(store, r).handle(path);
            if (reply == null) reply = new RideApi(store, r).handle(path);
            if (reply == null) reply = new HorseApi(store, r).handle(path);
            if (reply == null) reply = new OrderApi(store, r).handle(path);
            if (reply == null) reply = new FeedApi(store, r).handle(path);
            if (reply == null) reply = new WalletApi(store, r).handle(path);
            if (reply == null) reply = new ContentApi(store, r).handle(path);
        }
        if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        int code = 200;
        if (reply == null) {
            code = 404;
            reply = Store.obj("status", 0, "message", "未知接口 " + path);
        }
        System.out.println(ex.getRequestMethod() + " /api/" + path + " -> " + code + " " + Store.s(reply.getAsJsonObject(), "status"));
        send(ex, code, "application/json; charset=utf-8", Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.replaceFirst(".*boundary=", "").replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0 || body.length < start + 2 || body[start] == '-') break;
            int h = indexOf(body, headEnd, start);
            if (h < 0 || h > next) break;
            String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            int from = h + 4, to = next - 2; // the part ends with CRLF before the delimiter
            if (file != null) {
                Upload u = new Upload();
                u.field = name;
                u.name = file;
                u.data = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
                r.files.add(u);
            } else if (name != null) {
                r.params.put(name, new String(body, from, Math.max(0, to - from), StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : data.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
        }
    }
}
