package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server: one request as the app's HTTP layer sends it. The
 * {@code inputEntity} header (or query parameter) is JSON {@code {"User":{Phone,Token,Type},"Data":".."}};
 * Data is a "k:v" list whose separators differ per call (";", ",", " ,", ", "), so it is split
 * on both and each part at its first ':'. Form fields and the query merge into {@link #form};
 * a JSON body is kept in {@link #body}.
 */
class Req {
    final Store s;
    final HttpExchange ex;
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, String> data = new LinkedHashMap<>();
    final String body;
    /** The Message of a successful reply; handlers replace it with what the app shows. */
    String msg = "操作成功";
    private JsonObject user = new JsonObject();

    Req(HttpExchange ex, Store s) throws IOException {
        this.ex = ex;
        this.s = s;
        parseForm(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text);
            text = "";
        }
        body = text;
        String input = header("inputEntity");
        if (input == null) input = form.get("inputEntity");
        if (input != null && !input.isEmpty()) {
            JsonObject entity = JsonParser.parseString(input).getAsJsonObject();
            if (entity.has("User") && entity.get("User").isJsonObject()) user = entity.getAsJsonObject("User");
            parseData(Store.str(entity, "Data"));
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A part without ':' belongs to the value before it (e.g. "Location:22.8,108.3"). */
    private void parseData(String text) {
        String last = null;
        for (String part : text.split("[;,]")) {
            int colon = part.indexOf(':');
            if (colon < 0) {
                if (last != null && !part.trim().isEmpty()) data.put(last, data.get(last) + "," + part.trim());
                continue;
            }
            last = part.substring(0, colon).trim();
            data.put(last, part.substring(colon + 1).trim());
        }
    }

    /** A request header as UTF-8 text (the server reads header bytes as ISO-8859-1). */
    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** A form field or query parameter, "" when absent. */
    String f(String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    /** A form field as a number above 0; {@code absent} when it is none. */
    int positive(String key, int absent) {
        int n = Store.parse(f(key));
        return n > 0 ? n : absent;
    }

    /** A form field holding JSON (Entity, orderEntity, SelectEntity, ...), {} when absent. */
    JsonObject json(String key) {
        String v = f(key).trim();
        if (v.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(v);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A Data value, decrypted when it is RSA ciphertext. */
    String d(String key) {
        return s.rsa.decrypt(data.getOrDefault(key, ""));
    }

    /** User.Phone, User.Token, User.Type of the header, decrypted when they are ciphertext. */
    String headerUser(String key) {
        return s.rsa.decrypt(Store.str(user, key));
    }

    /** The caller, found by the token alone (User.Phone may still be empty right after login). */
    JsonObject me() {
        JsonObject u = meOrNull();
        if (u == null) throw new BackendServer.Fail("504", "登录已失效，请重新登录");
        return u;
    }

    JsonObject meOrNull() {
        String userNum = s.sessions.get(headerUser("Token"));
        return userNum == null ? null : s.users.get(userNum);
    }

    static BackendServer.Fail fail(String message) {
        return new BackendServer.Fail("400", message);
    }
}
