package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part Other/* and the non-API hosts: the OSS bucket
 * (PUT/GET/HEAD of objects with the STS credentials Other/GetAliOSSToken hands out, V1
 * signature checked), the file host (GET of stored objects), the downloads host (the manual
 * PDF), the sensitive-word service (a word list file), the privacy-number binding and the IM
 * archive, read from prosody's mod_mam archive (internal storage) in {@link Prosody#dataDir()}.
 * Data files live in stubs/server.
 */
final class FilesApi {

    static final String BUCKET = "bosswjj";

    /** One stored object. */
    static class OssObject {
        final byte[] bytes;
        final String type;
        final String requestId;

        OssObject(byte[] bytes, String type, String requestId) {
            this.bytes = bytes;
            this.type = type;
            this.requestId = requestId;
        }
    }

    private static List<String> words;

    private FilesApi() {
    }

    static void register(BackendServer b) {
        b.route("Other/GetAliOSSToken", r -> {
            JsonObject me = r.me();
            long expiry = System.currentTimeMillis() + 3600_000L;
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject token = obj("status", 200, "AccessKeyId", "STS." + random(r.s, 12), "AccessKeySecret", random(r.s, 20),
                    "Security", random(r.s, 48), "Expiration", iso.format(new Date(expiry)));
            r.s.ossTokens.put(str(token, "AccessKeyId"), obj("_u", str(me, "UserNum"), "_expiry", expiry, "secret", str(token, "AccessKeySecret"),
                    "token", str(token, "Security")));
            return token;
        });
        b.route("Other/AliOSSUploadCheck", r -> {
            r.me();
            OssObject found = r.s.ossObjects.get(r.f("FileName"));
            if (found == null || !found.requestId.equals(r.f("RequestId"))) return obj("IsPass", 2, "Msg", "文件不存在");
            byte[] d = found.bytes;
            boolean image = d.length > 4 && ((d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 || d[0] == (byte) 0x89 && d[1] == 'P'
                    || d[0] == 'G' && d[1] == 'I' || d[0] == 'R' && d[1] == 'I');
            boolean pass = "VIDEO".equals(r.f("Type")) ? d.length > 0 : image;
            return obj("IsPass", pass ? 1 : 2, "Msg", pass ? "审核通过" : "文件不是有效的图片");
        });
        b.route("Other/AXBBinding", r -> {
            r.me();
            // the caller is a mobile; the callee may also be a landline, as the stores' numbers are
            if (!Store.isPhone(r.f("phoneA")) || !Store.isPhone(r.f("phoneX")) && !r.f("phoneX").matches("0\\d{2,3}-?\\d{7,8}")) throw Req.fail("请输入正确的手机号码");
            if (r.f("phoneA").equals(r.f("phoneX"))) throw Req.fail("不能拨打自己的号码");
            String pair = r.f("phoneA") + "|" + r.f("phoneX");
            r.s.relays.computeIfAbsent(pair, k -> String.format("170%08d", r.s.relays.size() + 1));
            r.msg = "绑定成功";
            return obj("RelationNum", r.s.relays.get(pair));
        });
        b.route("Other/GetIMArchive", r -> archive(r));
    }

    // ---- OSS bucket ---------------------------------------------------------------------

    static void oss(Store s, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        String requestId = random(s, 24).toUpperCase();
        ossHeader(ex, "x-oss-request-id", requestId);
        String error;
        synchronized (s) {
            error = ossAuth(s, ex, method, key);
        }
        if (error != null) {
            ossError(ex, 403, error, requestId);
            return;
        }
        if ("PUT".equals(method)) {
            // The body is stored exactly as sent. A Content-MD5 header only takes part in the
            // signature and is never compared with the body, unlike OSS, which refuses a mismatch
            // with InvalidDigest.
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (s) {
                s.ossObjects.put(key, new OssObject(bytes, type == null ? "application/octet-stream" : type, requestId));
            }
            ossHeader(ex, "ETag", "\"" + md5(bytes) + "\"");
            BackendServer.send(ex, 200, null, null);
            return;
        }
        OssObject o;
        synchronized (s) {
            o = s.ossObjects.get(key);
        }
        if (o == null) {
            ossError(ex, 404, "NoSuchKey", requestId);
            return;
        }
        ossHeader(ex, "ETag", "\"" + md5(o.bytes) + "\"");
        BackendServer.send(ex, 200, o.type, o.bytes);
    }

    /**
     * Sets a response header under the exact name OSS uses. The JDK server capitalises the names
     * it is given ("X-oss-request-id", "Etag"), while the OSS SDK reads "x-oss-request-id" and
     * "ETag" from a case-sensitive map (a null request id there), so the name goes into the
     * header map as it is.
     */
    @SuppressWarnings("unchecked")
    private static void ossHeader(HttpExchange ex, String name, String value) {
        Headers headers = ex.getResponseHeaders();
        headers.set(name, value);
        try {
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getObject(headers,
                    unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
            map.put(name, map.remove(headers.keySet().stream().filter(name::equalsIgnoreCase).findFirst().orElse(name)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("[backend] OSS header " + name + " sent as " + headers.keySet());
        }
    }

    /** Checks the STS credentials and the V1 signature; returns the OSS error code, or null. */
    private static String ossAuth(Store s, HttpExchange ex, String method, String key) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("OSS ") || !auth.contains(":")) return "AccessDenied";
        String ak = auth.substring(4, auth.lastIndexOf(':')), signature = auth.substring(auth.lastIndexOf(':') + 1);
        JsonObject token = s.ossTokens.get(ak);
        if (token == null) return "InvalidAccessKeyId";
        // Only the expiry of the handed-out credentials is checked here. The request's Date header
        // is signed but its age is never compared with the clock, unlike OSS, which refuses a
        // request whose Date is too far from its own time (RequestTimeTooSkewed).
        if (Store.num(token, "_expiry") < System.currentTimeMillis()) return "SecurityTokenExpired";
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) ossHeaders.put(name, h.getValue().get(0).trim());
        }
        if (!str(token, "token").equals(ossHeaders.get("x-oss-security-token"))) return "InvalidSecurityToken";
        StringBuilder text = new StringBuilder(method).append('\n');
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            text.append(v == null ? "" : v.trim()).append('\n');
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) text.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        // The signed resource is only the bucket and the key. Query subresources are left out of
        // the string to sign, unlike OSS, which signs subresources such as acl or uploads.
        text.append('/').append(BUCKET).append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(str(token, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "AccessDenied";
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String requestId) throws IOException {
        // The Message element just repeats the error code, unlike OSS, where the Message is a
        // sentence describing the error.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code + "</Message><RequestId>"
                + requestId + "</RequestId><HostId>" + BUCKET + ".oss-cn-shenzhen.aliyuncs.com</HostId></Error>";
        BackendServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---- the other hosts ----------------------------------------------------------------

    /** Requests that match no API route: the manual, the word service, stored files; else 404. */
    static void plain(Store s, HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/SysFile/") && path.endsWith("使用手册.pdf")) {
            BackendServer.send(ex, 200, "application/pdf", Files.readAllBytes(dir().resolve("manual.pdf")));
        } else if (path.equals("/showapi/sensitiveWordsAli")) {
            Req r = new Req(ex, s);
            String text = !r.f("content").isEmpty() ? r.f("content") : r.body;
            String word = sensitive(text);
            JsonObject label = obj("label", word == null ? "normal" : "abuse", "sug", word == null ? "pass" : "block", "rate", word == null ? 0 : 99.9);
            JsonArray labels = new JsonArray();
            labels.add(label);
            JsonObject reply = obj("code", "10000", "msg", "查询成功", "result",
                    obj("showapi_res_code", 0, "showapi_res_error", "", "showapi_res_body", obj("ret_code", 0, "labels", labels)));
            BackendServer.send(ex, 200, "application/json; charset=utf-8", BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
            OssObject o;
            synchronized (s) {
                o = s.ossObjects.get(path.substring(1));
            }
            if (o == null) BackendServer.send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            else BackendServer.send(ex, 200, o.type, o.bytes);
        } else {
            String reply = "{\"Code\":\"404\",\"Message\":\"接口不存在\"}";
            BackendServer.send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The first word of the list that the text contains, or null. */
    static String sensitive(String text) {
        synchronized (FilesApi.class) {
            if (words == null) {
                try {
                    words = new ArrayList<>();
                    for (String w : Files.readAllLines(dir().resolve("sensitive-words.txt"), StandardCharsets.UTF_8)) {
                        if (!w.trim().isEmpty() && !w.startsWith("#")) words.add(w.trim());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("backend: no word list", e);
                }
            }
        }
        for (String w : words) if (text != null && text.contains(w)) return w;
        return null;
    }

    /**
     * The automatic content review of a record against the word list: CheckState "1" approved, or
     * "2" rejected naming the word; true if approved.
     */
    static boolean review(JsonObject rec, String text) {
        String word = sensitive(text);
        put(rec, "CheckState", word == null ? "1" : "2");
        put(rec, "CheckTime", Store.now());
        put(rec, "CheckRemark", word == null ? "" : "含有敏感词：" + word);
        return word == null;
    }

    private static Path dir() {
        return Paths.get("stubs/server");
    }

    // ---- IM archive ---------------------------------------------------------------------

    /**
     * The 1:1 history of the caller with the peer JID in "to", newest page first ("pageIndex",
     * "pageSize" default 20; each page oldest first), from the caller's archive file
     * {@code <data>/<host>/archive/<user>.list} of the prosody that {@link Prosody} started (none before it).
     */
    private static Object archive(Req r) throws IOException {
        String me = str(r.me(), "UserNum"), peer = r.f("to").split("/")[0];
        if (!peer.contains("@") || peer.startsWith(me + "@")) throw Req.fail("聊天对象不正确");
        String host = peer.substring(peer.indexOf('@') + 1);
        Path data = Prosody.dataDir();
        Path file = data == null ? null : data.resolve(encode(host)).resolve("archive").resolve(encode(me) + ".list");
        List<JsonObject> all = new ArrayList<>();
        if (file != null && Files.exists(file)) {
            Lua lua = new Lua(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            for (Object item; (item = lua.nextItem()) != null; ) {
                Map<?, ?> m = (Map<?, ?>) item;
                Map<?, ?> attr = (Map<?, ?>) m.get("attr");
                String body = null;
                for (Object child : m.values()) {
                    if (child instanceof Map && "body".equals(((Map<?, ?>) child).get("name"))) body = String.valueOf(((Map<?, ?>) child).get(1.0));
                }
                if (body == null || !peer.equals(String.valueOf(m.get("with"))) || attr == null) continue;
                String from = String.valueOf(attr.get("from")), to = String.valueOf(attr.get("to"));
                all.add(obj("messageID", all.size() + 1, "conversationID", Math.abs(peer.hashCode() % 100000), "fromJID", from.split("/")[0],
                        "fromJIDResource", from.contains("/") ? from.substring(from.indexOf('/') + 1) : "", "toJID", to.split("/")[0],
                        "toJIDResource", to.contains("/") ? to.substring(to.indexOf('/') + 1) : "",
                        "sentDate", (long) (((Number) m.get("when")).doubleValue() * 1000), "body", body));
            }
        }
        int page = r.positive("pageIndex", 1), size = r.positive("pageSize", 20);
        JsonArray list = new JsonArray();
        int end = all.size() - (page - 1) * size;
        for (int i = Math.max(0, end - size); i < end; i++) list.add(all.get(i));
        return obj("List", list, "Info", obj("TotalCount", all.size(), "TotalPage", Store.pages(all.size(), size)));
    }

    /** prosody's datamanager file-name encoding: every non-alphanumeric as %xx. */
    private static String encode(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            if (Character.isLetterOrDigit(c)) b.append((char) c);
            else b.append(String.format("%%%02x", c & 0xff));
        }
        return b.toString();
    }

    /** Reads the Lua table literals prosody writes as {@code item({...});} (bytes as ISO-8859-1 chars). */
    private static final class Lua {
        private final String t;
        private int i;

        Lua(String text) {
            t = text;
        }

        Object nextItem() {
            int at = t.indexOf("item(", i);
            if (at < 0) return null;
            i = at + 5;
            return value();
        }

        private void skip() {
            while (i < t.length() && (Character.isWhitespace(t.charAt(i)) || t.charAt(i) == ';' || t.charAt(i) == ',')) i++;
        }

        private Object value() {
            skip();
            char c = t.charAt(i);
            if (c == '{') return table();
            if (c == '"' || c == '\'') return string();
            int start = i;
            while (i < t.length() && "{}[]=;,)".indexOf(t.charAt(i)) < 0 && !Character.isWhitespace(t.charAt(i))) i++;
            String word = t.substring(start, i);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("nil")) return null;
            return Double.parseDouble(word);
        }

        private Map<Object, Object> table() {
            Map<Object, Object> m = new LinkedHashMap<>();
            double n = 0;
            i++;
            for (skip(); t.charAt(i) != '}'; skip()) {
                Object key;
                if (t.charAt(i) == '[') {
                    i++;
                    key = value();
                    skip();
                    i++; // ]
                    skip();
                    i++; // =
                } else {
                    int save = i;
                    while (Character.isLetterOrDigit(t.charAt(i)) || t.charAt(i) == '_') i++;
                    int eq = i;
                    while (Character.isWhitespace(t.charAt(eq))) eq++;
                    if (i > save && t.charAt(eq) == '=' && t.charAt(eq + 1) != '=') {
                        key = t.substring(save, i);
                        i = eq + 1;
                    } else {
                        i = save;
                        key = ++n;
                    }
                }
                m.put(key, value());
            }
            i++;
            return m;
        }

        private String string() {
            char quote = t.charAt(i++);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (char c; (c = t.charAt(i++)) != quote; ) {
                if (c != '\\') {
                    out.write(c);
                    continue;
                }
                c = t.charAt(i++);
                if (Character.isDigit(c)) {
                    int start = i - 1;
                    while (i < start + 3 && Character.isDigit(t.charAt(i))) i++;
                    out.write(Integer.parseInt(t.substring(start, i)));
                } else if (c == 'x') {
                    out.write(Integer.parseInt(t.substring(i, i + 2), 16));
                    i += 2;
                } else {
                    out.write(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String random(Store s, int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < length; k++) b.append(chars.charAt(s.random.nextInt(chars.length())));
        return b.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            return Store.hex(MessageDigest.getInstance("MD5").digest(bytes)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
