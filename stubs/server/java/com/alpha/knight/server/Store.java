package com.alpha.knight.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory state of the stand-in backend, seeded from stubs/server/seed.json: every top-level array is a
 * table of records, every top-level object a single record. Seed strings such as "+2T09:00:00" are dates
 * relative to today. Also holds sessions, SMS codes and the folder of uploaded files.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final File dir;
    final File uploadDir;
    final Map<String, Session> sessions = new HashMap<>();
    /** "phone|type" -> {code, expiry millis}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> singles = new HashMap<>();

    /** A login session (or a not yet logged-in one holding WeChat or SMS state). */
    static final class Session {
        String id;
        int userId;
        String openid, accessToken, verifiedPhone;
    }

    Store(File dir) throws IOException {
        this.dir = dir;
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(relativeDates(row.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            } else {
                singles.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        // Seed passwords are plain text; the store keeps their MD5 only.
        for (JsonObject u : table("users")) {
            u.addProperty("pwd", u.has("password") ? md5(s(u, "password")) : "");
            u.remove("password");
        }
        uploadDir = Files.createTempDirectory("knight-uploads").toFile();
        uploadDir.deleteOnExit();
    }

    private static JsonObject relativeDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) relativeDates(v.getAsJsonObject());
            else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("[+-]\\d+T.*")) {
                String[] p = v.getAsString().split("T");
                e.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(p[0].replace("+", ""))) + "T" + p[1]));
            }
        }
        return o;
    }

    List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    JsonObject single(String name) {
        return singles.get(name);
    }

    JsonObject find(String table, int id) {
        return findBy(table, "id", String.valueOf(id));
    }

    JsonObject findBy(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null; // an empty key names no record
        for (JsonObject o : table(table)) if (value.equals(s(o, field))) return o;
        return null;
    }

    List<JsonObject> where(String table, String field, int value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : table(table)) if (i(o, field) == value) l.add(o);
        return l;
    }

    /** Comments of posts, clubs and horses, and activities: one id sequence, as the app deletes and reports them by id alone. */
    private static final List<String> COMMENTS = Arrays.asList("broadcastComments", "picComments", "activityComments");

    /** Adds a record with the next free id. */
    JsonObject insert(String table, JsonObject o) {
        int max = 0;
        for (String t : COMMENTS.contains(table) ? COMMENTS : Collections.singletonList(table))
            for (JsonObject x : table(t)) max = Math.max(max, i(x, "id"));
        o.addProperty("id", max + 1);
        table(table).add(o);
        return o;
    }

    /** Keeps an uploaded file and returns its path relative to /files/. */
    String saveUpload(KnightServer.Upload u) throws IOException {
        String name = UUID.randomUUID().toString().substring(0, 8) + "-" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploadDir, name).toPath(), u.data);
        return "upload/" + name;
    }

    // ---- JSON and value helpers ----

    static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        if (v == null || !v.isJsonPrimitive()) return 0;
        try {
            return v.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v != null && v.isJsonPrimitive() && ("true".equals(v.getAsString()) || "1".equals(v.getAsString()));
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        JsonElement v = o.get(k);
        if (v != null && v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) l.add(x.getAsInt());
        return l;
    }

    static void setInts(JsonObject o, String k, List<Integer> l) {
        o.add(k, GSON.toJsonTree(l));
    }

    /** Builds an object from key/value pairs; values go through Gson (null stays JSON null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            o.add((String) kv[n], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    /** Copies the named fields that o has. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Great-circle distance in km; 0 when a point is unknown (0,0). */
    static double km(double lon1, double lat1, double lon2, double lat2) {
        if ((lon1 == 0 && lat1 == 0) || (lon2 == 0 && lat2 == 0)) return 0;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }
}
