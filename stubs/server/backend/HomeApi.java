package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part Home/*: the public key, SMS codes, login and
 * registration, notices and banners, version info (and the package it links to), the agency
 * lookup and the two agreement pages. (The app reads and deletes notices in its own cache.)
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer b) {
        b.route("Home/GetUsLocation", r -> obj("PublicKey", r.s.rsa.publicKey(), "MapIconUser", r.s.usersNear(r.d("Location"), null)));
        b.route("Home/Verification", r -> {
            String phone = r.headerUser("Phone");
            if (!Store.isPhone(phone)) throw Req.fail("手机号码格式不正确");
            r.s.sendSms(phone, r.f("nType").isEmpty() ? "1" : r.f("nType"));
            r.msg = "验证码已发送，请注意查收";
            return "验证码已发送";
        });
        b.route("Home/Login", r -> {
            JsonObject u = r.s.userByPhone(r.d("unm"));
            if (u == null || !Store.checkPassword(u, "PassWord", r.d("pwd"))) throw Req.fail("账号或密码错误");
            return loginInfo(r, u);
        });
        b.route("Home/VerificationLogin", r -> {
            String phone = r.headerUser("Phone");
            if (!r.s.checkSms(phone, r.d("code"))) throw Req.fail("验证码错误或已过期");
            JsonObject u = r.s.userByPhone(phone);
            if (u == null) u = r.s.newUser(phone, "");
            return loginInfo(r, u);
        });
        b.route("Home/Registered", r -> {
            String phone = r.d("UserPhone"), password = r.d("PassWord");
            if (!Store.isPhone(phone)) throw Req.fail("手机号码格式不正确");
            if (password.length() < 6) throw Req.fail("密码至少6位");
            if (r.s.userByPhone(phone) != null) throw Req.fail("该手机号已注册");
            if (!r.s.checkSms(phone, r.d("code"))) throw Req.fail("验证码错误或已过期");
            JsonObject u = r.s.newUser(phone, password);
            put(u, "Address", r.d("Address"));
            r.msg = "注册成功";
            return Store.publicUser(u);
        });
        b.route("Home/GetAPPNews", r -> {
            String[] keys = {"NoticeList", "NotificationList", "UserNoticeList", "ServiceCallList", "SystemMessagesList"};
            JsonObject data = new JsonObject();
            for (String k : keys) data.add(k, new JsonArray());
            for (JsonObject n : r.s.news) data.getAsJsonArray(keys[Integer.parseInt(str(n, "NType"))]).add(n);
            JsonArray banners = new JsonArray();
            for (JsonObject v : r.s.banners) if ("0".equals(str(v, "Type"))) banners.add(v);
            data.add("ViewpagerResult", banners);
            return data;
        });
        b.route("Home/VersionInformation", r -> r.s.version);
        // the downloads host: the release package the version record links to
        b.route("SysFile/app.apk", r -> new BackendServer.Raw("application/vnd.android.package-archive", apk(r.s.version)));
        b.route("Home/GetAgencyModelByNum", r -> {
            JsonObject agency = r.s.agency(r.f("agencyNum"));
            if (agency == null) throw Req.fail("未找到该代理商");
            return Store.publicUser(agency);
        });
        b.route("Home/UserPrivacy", r -> page("用户协议", "使用本平台即表示您同意遵守平台规则：如实发布工单与信息，文明交流，按约定付款。"));
        b.route("Home/PrivacyList", r -> page("隐私政策", "我们仅收集提供服务所必需的信息（手机号、位置、实名资料），不会向第三方出售您的个人信息。"));
    }

    private static Object loginInfo(Req r, JsonObject u) {
        if ("2".equals(str(u, "State"))) throw Req.fail("该账号不能登录本应用");
        String device = r.d("registrationID");
        if (!str(u, "RegistrationId").isEmpty() && !device.isEmpty() && !"null".equals(device) && !str(u, "RegistrationId").equals(device)) {
            // signed in on another device: the old one is pushed a forced logout and its sessions end
            r.s.push(u, "userExit", "下线通知", "您的账号已在其他设备登录");
            r.s.endSessions(u);
        }
        String token = r.s.login(u, device);
        r.msg = "登录成功";
        return obj("Token", token, "User", Store.publicUser(u));
    }

    /** There is no build of the app to hand out: the package is a zip holding its version record. */
    private static byte[] apk(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(BackendServer.GSON.toJson(version).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static BackendServer.Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
