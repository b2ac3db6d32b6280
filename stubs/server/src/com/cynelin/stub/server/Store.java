// Stand-in for the app's server: its state, held in memory and loaded from the JSON data file.
package com.cynelin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the server's state as one JSON tree read from the data file, in which every {today},
 * {today+N} or {today-N} inside a string becomes a real date at each load. Each load also empties
 * the token, code, issued-code and uploaded-file maps and restarts the id counter at 1000, so ids
 * run 1001, 1002 and so on. Lookups scan a named collection, which is created empty if it is
 * missing. The static helpers read fields leniently, giving "" or 0 for missing or non-numeric
 * values, and build answer objects. Failures are thrown as a Refusal with code 400.
 */
class Store {
    static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    /** A refusal: answered as {code, message, data: null}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String dataFile;
    JsonObject db;
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), issued = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int seq;

    Store(String dataFile) {
        this.dataFile = dataFile;
        load();
    }

    synchronized void load() {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            db = dates(JsonParser.parseReader(r)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tokens.clear();
        codes.clear();
        issued.clear();
        files.clear();
        seq = 1000;
    }

    /** Strings holding {today}, {today+N} or {today-N} get that date, so the data stays current. */
    static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(dates(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, dates(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            boolean hit = false;
            while (m.find()) {
                hit = true;
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
            }
            if (hit) {
                m.appendTail(sb);
                return new JsonPrimitive(sb.toString());
            }
        }
        return e;
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    JsonArray list(String name) {
        return arr(db, name);
    }

    JsonObject config() {
        return db.getAsJsonObject("config");
    }

    JsonObject find(String coll, String key, String value) {
        for (JsonObject o : objs(list(coll))) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> mine(String coll, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objs(list(coll))) if (s(o, "driver").equals(s(me, "mobile"))) out.add(o);
        return out;
    }

    /** Names of a region code's province, city and county, joined. */
    String regionName(String code) {
        StringBuilder sb = new StringBuilder();
        for (int len = 2; len <= code.length(); len += 2) {
            JsonObject r = find("regions", "code", code.substring(0, len));
            if (r != null && !sb.toString().endsWith(s(r, "name"))) sb.append(s(r, "name"));
        }
        return sb.toString();
    }

    String regionPart(String code, int len) {
        JsonObject r = code.length() >= len ? find("regions", "code", code.substring(0, len)) : null;
        return r == null ? "" : s(r, "name");
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(n(o, k));
    }

    /** A value was given: non-blank, and not a number's zero default. */
    static boolean has(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (s(o, k).trim().isEmpty()) return false;
        return !(e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == 0);
    }

    static Number num(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src != null && src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static int inc(JsonObject o, String k) {
        o.addProperty(k, i(o, k) + 1);
        return i(o, k);
    }

    /** Paging per the app's AbsReqParams: currentPage (1-based), pageSize (default 20). */
    static JsonObject page(List<JsonObject> all, JsonObject q) {
        int size = i(q, "pageSize") > 0 ? i(q, "pageSize") : 20, p = Math.max(1, i(q, "currentPage"));
        JsonArray book = new JsonArray();
        for (int k = (p - 1) * size; k < Math.min(all.size(), p * size); k++) book.add(all.get(k));
        return obj("page", p, "pageSize", size, "sumPage", (all.size() + size - 1) / size, "bookList", book);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static Refusal fail(String message) {
        return new Refusal(400, message);
    }

    static <T> T need(T v, String message) {
        if (v == null) throw fail(message);
        return v;
    }
}
