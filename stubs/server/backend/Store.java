package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's API server: everything it holds, in memory, with the helpers the areas
 * share (ids, times, JSON records, SMS codes, sessions, RSA). Records are Gson JsonObjects whose
 * keys are the app's model field names, so they go out as they are. Tests read and change this
 * state directly through {@code BackendServer.get().store()} (synchronize on the store).
 */
public class Store {

    /** The RSA key pair made at start; the public half goes out as Home/GetUsLocation's PublicKey. */
    static class Rsa {
        private final KeyPair pair;

        Rsa() {
            try {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(1024);
                pair = kpg.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        String publicKey() {
            return Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        }

        /** The plain text of an RSA/ECB/PKCS1Padding Base64 value; the value itself if it is none. */
        String decrypt(String value) {
            if (value == null) return "";
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return value;
            }
        }
    }

    final Rsa rsa = new Rsa();
    final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    /** Users by UserNum; PassWord and PayPassWord never leave through {@link #publicUser}. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Plain session token -> UserNum. */
    public final Map<String, String> sessions = new HashMap<>();
    /** "phone|nType" -> {code, expiry millis}. */
    public final Map<String, String[]> sms = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Wallet vouchers (Expenditure rows); "_u" = owner UserNum. */
    public final List<JsonObject> vouchers = new ArrayList<>();
    /** Recharges and withdrawals (Recharge rows) by RechargeNum; "_u" = owner. */
    public final Map<String, JsonObject> recharges = new LinkedHashMap<>();
    /** Life-circle video time purchases by Num. */
    public final Map<String, JsonObject> videoOrders = new LinkedHashMap<>();
    public final List<JsonObject> evaluations = new ArrayList<>();
    public final List<JsonObject> orderReports = new ArrayList<>();
    public final List<JsonObject> emergencies = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Real-name records by UserNum. */
    public final Map<String, JsonObject> realNames = new HashMap<>();
    public final Map<String, JsonObject> stores = new LinkedHashMap<>();
    public final List<JsonObject> storeMen = new ArrayList<>();
    /** The six boards: API stem -> Num -> listing. */
    public final Map<String, Map<String, JsonObject>> listings = new LinkedHashMap<>();
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Comments and replies (replies have LCCNum). */
    public final List<JsonObject> comments = new ArrayList<>();
    /** "LCNum|UserNum" pairs. */
    public final Set<String> likes = new HashSet<>();
    public final Set<String> collects = new HashSet<>();
    /** Life-circle messages to post owners; "_to" = receiver UserNum. */
    public final List<JsonObject> lcMessages = new ArrayList<>();
    public final Map<String, JsonObject> labels = new LinkedHashMap<>();
    public final List<JsonObject> informs = new ArrayList<>();
    public final List<JsonObject> friendNotes = new ArrayList<>();
    /** Banners; Type "1" = life circle, "0" = home. */
    public final List<JsonObject> banners = new ArrayList<>();
    /** Notices by NType: 0 notice, 1 notification, 2 user notice, 3 service call, 4 system message. */
    public final List<JsonObject> news = new ArrayList<>();
    /** "phoneA|phoneX" -> relay number. */
    public final Map<String, String> relays = new LinkedHashMap<>();
    /** Pushes the real server would send through JPush: {UserNum, RegistrationId, extras, text}. */
    public final List<JsonObject> pushes = new ArrayList<>();
    /** OSS: issued STS credentials by AccessKeyId, stored objects by key. */
    final Map<String, JsonObject> ossTokens = new HashMap<>();
    final Map<String, FilesApi.OssObject> ossObjects = new HashMap<>();
    /** The current app version record (Home/VersionInformation). */
    public JsonObject version;
    final List<JsonObject> orderPrices = new ArrayList<>();
    final List<JsonObject> videoPrices = new ArrayList<>();
    final List<JsonObject> machineTypes = new ArrayList<>();

    Store() {
        seed();
    }

    // ---- helpers -------------------------------------------------------------------------

    /** A new unique number such as "UO202401011200001001". */
    synchronized String num(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    synchronized long nextId() {
        return ++seq;
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Parses "yyyy-MM-dd[ HH:mm[:ss]]"; -1 if it is none of these. */
    static long parseTime(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /** A JSON object from key/value pairs; values become strings unless they are JsonElements or numbers. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, value == null ? "" : value.toString());
    }

    /** A string member, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy without the server's own "_" members, for replies. */
    static JsonObject out(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.keySet().removeIf(k -> k.startsWith("_"));
        return copy;
    }

    /** The replies of a list of records. */
    static JsonArray list(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(out(o));
        return a;
    }

    /** Page {@code index} (from 1) of {@code size} rows, each as {@code each} makes it. */
    static JsonArray page(List<JsonObject> rows, int index, int size, Function<JsonObject, JsonElement> each) {
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) list.add(each.apply(rows.get(i)));
        return list;
    }

    /** How many pages of {@code size} rows {@code count} rows fill. */
    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static int parse(String n) {
        try {
            return Integer.parseInt(n.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Copies the named members that the source has (a client's entity into a record). */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    /** Money as the app shows it: up to two decimals, no trailing zeros. */
    static String money(double value) {
        return new java.math.BigDecimal(Math.round(value * 100)).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    static boolean isPhone(String text) {
        return text.matches("1\\d{10}");
    }

    /** Distance in km between two "lat,lng" texts; MAX_VALUE if either is unreadable. */
    static double km(String a, String b) {
        double[] p = latLng(a), q = latLng(b);
        if (p == null || q == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(q[0] - p[0]), dLng = Math.toRadians(q[1] - p[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double[] latLng(String text) {
        try {
            String[] p = text.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** The bytes of a stored OSS object, or null. */
    public byte[] object(String key) {
        FilesApi.OssObject o = ossObjects.get(key);
        return o == null ? null : o.bytes;
    }

    /** Whether every key of the comma-separated list is a stored OSS object (an upload of the app). */
    boolean uploaded(String keys) {
        for (String key : keys.split(",")) if (!key.trim().isEmpty() && !ossObjects.containsKey(key.trim())) return false;
        return true;
    }

    /** Puts an object into the OSS bucket as an upload would (a test's start state; synchronize on the store). */
    public void putObject(String key, byte[] bytes, String type) {
        ossObjects.put(key, new FilesApi.OssObject(bytes, type, Long.toHexString(random.nextLong()).toUpperCase()));
    }

    // ---- users, sessions, SMS ------------------------------------------------------------

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (str(u, "UserPhone").equals(phone)) return u;
        return null;
    }

    /** The agency account (State "2") with that AgencyNum, or null. */
    JsonObject agency(String agencyNum) {
        for (JsonObject a : users.values()) {
            if (!agencyNum.isEmpty() && "2".equals(str(a, "State")) && str(a, "AgencyNum").equals(agencyNum)) return a;
        }
        return null;
    }

    /** Phone, name and position of the app's users within 50 km of the "lat,lng" point, but for {@code except}. */
    JsonArray usersNear(String at, JsonObject except) {
        JsonArray near = new JsonArray();
        for (JsonObject u : users.values()) {
            if (u != except && !"2".equals(str(u, "State")) && km(at, str(u, "LocationInfo")) < 50) {
                near.add(obj("UserPhone", str(u, "UserPhone"), "UserName", str(u, "UserName"), "LocationInfo", str(u, "LocationInfo")));
            }
        }
        return near;
    }

    /** A new user; also the tests' way to have a registered user (synchronize on the store). */
    public JsonObject newUser(String phone, String password) {
        String userNum = String.valueOf(nextId() + 100000);
        JsonObject u = obj("Id", userNum, "UserNum", userNum, "UserPhoto", "", "Sex", "", "City", "", "UserName", "用户" + phone.substring(7),
                "UserPhone", phone, "SMSPhone", phone, "Birthday", "", "VID", "", "LocationInfo", "", "AgencyNum", "", "Money", "0",
                "RegisterDateTime", now(), "FamilyName", "", "FamilyPhone", "", "Habit", "1", "Address", "", "Remark", "", "State", "1",
                "CheckMan", "", "CheckTime", "", "CheckRemark", "", "BardianName", "", "LastLoginTime", "", "LoginIP", "", "UpDateTime", now(),
                "RegistrationId", "", "WeChatBind", "0", "WeChatOpenId", "", "AliPayBind", "0", "AliPayAccount", "", "IsReceiveOrder", "0",
                "IsVoiceMessage", "0", "CheckState", "0", "TaskId", "", "IsFirstTimeLaunchOrder", "1", "IsFirstTimeTakeOrder", "1",
                "PassWord", "", "PayPassWord", "");
        setPassword(u, "PassWord", password);
        users.put(userNum, u);
        return u;
    }

    /**
     * Sets the login ("PassWord") or pay ("PayPassWord") password, kept as "salt$SHA-256(salt+password)";
     * an empty one means none. Tests give a user a password through this too.
     */
    public void setPassword(JsonObject u, String key, String password) {
        if (password == null || password.isEmpty()) {
            put(u, key, "");
            return;
        }
        String salt = randomHex();
        put(u, key, salt + "$" + sha256(salt + password));
    }

    /** Whether the password is the user's one of that key; false when none is set. */
    public static boolean checkPassword(JsonObject u, String key, String password) {
        String[] kept = str(u, key).split("\\$");
        return kept.length == 2 && MessageDigest.isEqual(kept[1].getBytes(StandardCharsets.UTF_8),
                sha256(kept[0] + password).getBytes(StandardCharsets.UTF_8));
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte x : bytes) out.append(String.format("%02x", x));
        return out.toString();
    }

    /** 16 random bytes as hex. */
    private String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    /** The user as the app may see it: without the password fields. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject copy = out(u);
        copy.remove("PassWord");
        copy.remove("PayPassWord");
        return copy;
    }

    /** A new session for the user; the token fits one RSA block, since the app encrypts it back. */
    String login(JsonObject u, String registrationId) {
        String token = randomHex();
        sessions.put(token, str(u, "UserNum"));
        put(u, "LastLoginTime", now());
        if (registrationId != null && !registrationId.isEmpty() && !"null".equals(registrationId)) put(u, "RegistrationId", registrationId);
        return token;
    }

    void endSessions(JsonObject u) {
        sessions.values().removeIf(n -> n.equals(str(u, "UserNum")));
    }

    /** Makes a 6-digit code for the phone and purpose, valid 5 minutes; the log line is the SMS. */
    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.remove(phone + "|" + purpose);
        sms.put(phone + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        System.out.println("[sms] " + phone + " " + code);
        return code;
    }

    /** Checks and uses up a code sent to the phone (for any purpose). */
    boolean checkSms(String phone, String code) {
        for (Map.Entry<String, String[]> e : sms.entrySet()) {
            String[] v = e.getValue();
            if (e.getKey().startsWith(phone + "|") && v[0].equals(code) && Long.parseLong(v[1]) > System.currentTimeMillis()) {
                sms.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    String lastSmsCode(String phone) {
        String code = null;
        for (Map.Entry<String, String[]> e : sms.entrySet()) if (e.getKey().startsWith(phone + "|")) code = e.getValue()[0];
        return code;
    }

    /**
     * Records what the real server would push through JPush (extras = the app's PushExtras type);
     * tests deliver it to the app's receiver.
     */
    void push(JsonObject u, String extras, String title, String text) {
        if (u == null) return;
        pushes.add(obj("UserNum", str(u, "UserNum"), "RegistrationId", str(u, "RegistrationId"), "extras", extras, "title", title, "text", text));
    }

    // ---- seed data -----------------------------------------------------------------------

    /**
     * Seed data, made at start by code: the agency and the customer-service account, repair
     * stores and their staff, notices, banners, the version record and the price and machine
     * catalogues. Nothing here answers a call; the handlers compute every reply from the state.
     */
    private void seed() {
        JsonObject agency = newUser("13800000000", "");
        put(agency, "UserName", "南宁代理");
        put(agency, "AgencyNum", "A0001");
        put(agency, "Address", "南宁市青秀区");
        put(agency, "LocationInfo", "22.817,108.366");
        put(agency, "State", "2"); // 代理商账号，不能登录 App
        JsonObject admin = newUser("13800000001", "");
        put(admin, "UserNum", "admin");
        users.remove(str(admin, "Id"));
        users.put("admin", admin);
        put(admin, "UserName", "官方");
        put(admin, "State", "2");

        String[][] storeRows = {
                {"兴宁挖机维修部", "0771-5550101", "22.866,108.357", "南宁市兴宁区长堽路", "液压、发动机维修"},
                {"江南工程机械服务站", "0771-5550202", "22.777,108.287", "南宁市江南区星光大道", "配件更换、电路维修"}};
        for (String[] row : storeRows) {
            String n = num("MS");
            stores.put(n, obj("Id", String.valueOf(nextId()), "Num", n, "BossName", "王师傅", "BossPhone", "1390000" + (1000 + stores.size()),
                    "StoreName", row[0], "StorePhone", row[1], "Location", row[2], "Address", row[3], "StorePhotoT", "", "StorePhotoF", "",
                    "BusinessScope", row[4], "Remark", "", "CreateMan", "admin", "CreateTime", now()));
            storeMen.add(obj("Id", String.valueOf(nextId()), "Num", num("MM"), "StoreNum", n, "StoreName", row[0], "Phone", "1370000" + (1000 + storeMen.size()),
                    "Name", "李工", "SparePhone", "", "Skill", row[4], "Remark", "", "CreateMan", "admin", "CreateTime", now()));
        }

        String[][] newsRows = {
                {"0", "平台公告", "平台试运行，欢迎使用。"},
                {"1", "安全提醒", "施工前请检查设备，注意作业安全。"},
                {"3", "平台客服", "13800000000"},
                {"3", "救援热线", "13800000002"},
                {"4", "系统消息", "欢迎加入，完善实名认证后即可接单。"}};
        for (String[] row : newsRows) {
            news.add(obj("Id", String.valueOf(nextId()), "NewsNum", num("NS"), "NType", row[0], "NewsHead", row[1], "NewsBody", row[2],
                    "State", "0", "CreateMan", "admin", "CreateTime", now(), "UpDateTime", now(), "Remark", ""));
        }
        for (String type : new String[]{"0", "1"}) {
            banners.add(obj("Id", String.valueOf(nextId()), "Num", num("VP"), "Title", "用户协议", "Content", "", "Type", type, "ImageURL", "",
                    "SmallImageURL", "", "VideoURL", "", "VideoImageURL", "", "LinkURL", "https://api.app-host.example:6443/Home/UserPrivacy",
                    "AreaID", "", "State", "1", "CreateMen", "admin", "CreateTime", now(), "FailureTime", ""));
        }
        version = obj("Id", "1", "Num", "V1", "Version", "1.2.9", "LinkAddress", "https://downloads.example/SysFile/app.apk", "CreateMan", "admin",
                "Remark", "当前版本", "ForceUpdate", "0", "CreateTime", now(), "UpDateTime", now());
        orderPrices.add(obj("Id", "1", "PriceNum", "P1", "PType", "0", "Price1", 800, "LongTime", "1", "CreateMan", "admin",
                "CreateTime", now(), "UpDateTime", now(), "Remark", "每天"));
        videoPrices.add(obj("Id", 1, "Num", "VT0", "UserType", 0, "Price", 10, "VideoTime", 10, "TimeType", "0", "State", 1, "CreateMen", "admin", "CreateTime", now()));
        videoPrices.add(obj("Id", 2, "Num", "VT1", "UserType", 0, "Price", 100, "VideoTime", 20, "TimeType", "1", "State", 1, "CreateMen", "admin", "CreateTime", now()));
        String[][] brands = {{"B1", "三一", "SY135,SY215"}, {"B2", "徐工", "XE60,XE215"}, {"B3", "卡特", "CAT320,CAT336"}};
        for (String[] b : brands) {
            JsonArray children = new JsonArray();
            for (String t : b[2].split(",")) children.add(obj("TypeNum", b[0] + t, "TypeName", t, "ParentId", b[0]));
            machineTypes.add(obj("TypeNum", b[0], "TypeName", b[1], "ParentId", "0", "children", children));
        }
        for (String work : new String[]{"土方开挖", "破碎", "装车", "平整场地"}) {
            machineTypes.add(obj("TypeNum", "W" + machineTypes.size(), "TypeName", work, "ParentId", "2"));
        }
        for (String title : new String[]{"挖机日常", "操作技巧", "工地"}) {
            String n = num("LB");
            labels.put(n, obj("Id", String.valueOf(nextId()), "Num", n, "LabelNum", n, "UseCount", "0", "Title", title, "CreateMen", "admin",
                    "CreateTime", now(), "CheckState", "1"));
        }
        String n = num("LC");
        posts.put(n, obj("Id", String.valueOf(nextId()), "Num", n, "UserNum", "admin", "Title", "挖机保养入门", "LabelCount", "0", "LabelName", "",
                "LabelNum", "", "Type", "2", "Content", "每天作业前检查机油、液压油和履带张紧度。", "ImageCount", "0", "ImageURL", "", "SmallImageURL", "",
                "VideoURL", "", "VideoImageURL", "", "TextLocationInfo", "南宁市", "LocationInfo", "22.817,108.366", "CreateTime", now(), "DelState", "0",
                "CheckState", "1", "TaskId", "", "DiscussCount", "0", "LikeCount", "0", "EnshrineCount", "0"));
        for (String stem : ListingApi.STEMS.keySet()) listings.put(stem, new LinkedHashMap<>());
    }
}
