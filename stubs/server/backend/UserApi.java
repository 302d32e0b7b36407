package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part User/* for the account: profile, passwords, phone
 * change, real name, preferences, location and agency, feedback, the chat push and rescue calls.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer b) {
        b.route("User/GetUserInfo", r -> Store.publicUser(r.me()));
        b.route("User/UserExit", r -> {
            r.me();
            r.s.sessions.remove(r.headerUser("Token"));
            r.msg = "退出成功";
            return null;
        });
        b.route("User/BackPassword", r -> {
            JsonObject u = r.s.userByPhone(r.d("userPhone"));
            if (u == null) throw Req.fail("该手机号未注册");
            if (!r.s.checkSms(r.d("userPhone"), r.d("Code"))) throw Req.fail("验证码错误或已过期");
            setPassword(r.s, u, "PassWord", r.d("newPassWord"), r.d("ConfirmPassWord"));
            r.s.endSessions(u);
            r.msg = "密码已重置，请重新登录";
            return "";
        });
        b.route("User/EditPassWord", r -> {
            JsonObject u = r.me();
            if (!Store.checkPassword(u, "PassWord", r.d("oldPassWord"))) throw Req.fail("原密码错误");
            setPassword(r.s, u, "PassWord", r.d("newPassWord"), r.d("newPassWord"));
            r.msg = "修改密码成功";
            return "";
        });
        b.route("User/PaymentPassword", r -> {
            JsonObject u = r.me();
            if (!str(u, "PayPassWord").isEmpty() && !Store.checkPassword(u, "PayPassWord", r.d("oldPaymentPassword"))) throw Req.fail("原支付密码错误");
            setPassword(r.s, u, "PayPassWord", r.d("newPaymentPassword"), r.d("ConfirmNewPaymentPassword"));
            r.msg = "支付密码设置成功";
            return "";
        });
        b.route("User/BackPaymentPassword", r -> {
            JsonObject u = r.me();
            if (!r.s.checkSms(str(u, "UserPhone"), r.d("code"))) throw Req.fail("验证码错误或已过期");
            setPassword(r.s, u, "PayPassWord", r.d("newPaymentPassword"), r.d("ConfirmNewPaymentPassword"));
            r.msg = "支付密码已重置";
            return "";
        });
        b.route("User/UpdatePhone", r -> {
            JsonObject u = r.me();
            if (!str(u, "UserPhone").equals(r.d("oldPhone"))) throw Req.fail("原手机号不正确");
            if (!r.s.checkSms(r.d("oldPhone"), r.d("oldCode"))) throw Req.fail("验证码错误或已过期");
            put(u, "_phoneStep", System.currentTimeMillis() + 10 * 60_000);
            r.msg = "验证成功，请绑定新手机号";
            return "";
        });
        b.route("User/EditPhone", r -> {
            JsonObject u = r.me();
            String phone = r.d("newPhone");
            if (Store.num(u, "_phoneStep") < System.currentTimeMillis() || !str(u, "UserPhone").equals(r.d("oldPhone"))) throw Req.fail("请先验证原手机号");
            if (!Store.isPhone(phone)) throw Req.fail("手机号码格式不正确");
            if (r.s.userByPhone(phone) != null) throw Req.fail("该手机号已被使用");
            if (!r.s.checkSms(phone, r.d("newCode"))) throw Req.fail("验证码错误或已过期");
            put(u, "UserPhone", phone);
            put(u, "SMSPhone", phone);
            u.remove("_phoneStep");
            r.msg = "手机号修改成功，请重新登录";
            return "";
        });
        b.route("User/CutGesture", r -> {
            // 设置正反手: Habit is the hand to keep ("1" 正手, "0" 反手)
            JsonObject u = r.me();
            String habit = str(r.json("Entity"), "Habit");
            if (!habit.equals("0") && !habit.equals("1")) throw Req.fail("参数错误");
            put(u, "Habit", habit);
            r.msg = "已切换为" + ("1".equals(habit) ? "正手" : "反手");
            return obj("Habit", habit);
        });
        b.route("User/IsIsVoiceMessage", r -> {
            JsonObject u = r.me();
            if (!r.f("state").equals("0") && !r.f("state").equals("1")) throw Req.fail("参数错误");
            put(u, "IsVoiceMessage", r.f("state"));
            return Store.publicUser(u);
        });
        b.route("User/AcceptOrderOff", r -> {
            String on = str(r.json("Entity"), "IsReceiveOrder");
            if (!on.equals("0") && !on.equals("1")) throw Req.fail("参数错误");
            put(r.me(), "IsReceiveOrder", on);
            r.msg = "1".equals(on) ? "已开启预约接单" : "已关闭预约接单";
            return on;
        });
        b.route("User/FirstLaunchOrTakeOrderConfirmation", r -> {
            JsonObject u = r.me();
            put(u, "1".equals(r.f("nType")) ? "IsFirstTimeTakeOrder" : "IsFirstTimeLaunchOrder", "0");
            return Store.publicUser(u);
        });
        b.route("User/GetUserId", r -> {
            JsonObject real = r.s.realNames.get(str(r.me(), "UserNum"));
            JsonObject data = new JsonObject();
            if (real != null) data.add("UserId", real.deepCopy());
            return data;
        });
        b.route("User/RealNameAuthentication", r -> {
            JsonObject u = r.me(), in = r.json("Entity");
            JsonObject real = r.s.realNames.getOrDefault(str(u, "UserNum"), new JsonObject());
            for (String k : new String[]{"RealName", "IDNum", "IDCardT", "IDCardF", "DrivingCardT", "DrivingCardF"}) {
                if (!str(in, k).isEmpty()) put(real, k, str(in, k));
            }
            if (!str(real, "RealName").matches("[\\u4e00-\\u9fa5·]{2,15}")) throw Req.fail("请输入真实姓名");
            if (!str(real, "IDNum").matches("\\d{17}[\\dXx]")) throw Req.fail("身份证号码格式不正确");
            for (String k : new String[]{"IDCardT", "IDCardF", "DrivingCardT", "DrivingCardF"}) {
                if (!r.s.uploaded(str(real, k))) throw Req.fail("证件照片上传失败，请重新上传");
            }
            if (str(real, "IDCardT").isEmpty() || str(real, "IDCardF").isEmpty()) throw Req.fail("请上传身份证正反面照片");
            r.s.realNames.put(str(u, "UserNum"), real);
            put(u, "CheckState", "1");
            put(u, "CheckTime", Store.now());
            r.msg = "提交成功，请等待审核";
            JsonObject shown = real.deepCopy();
            shown.remove("IDNum");
            return obj("Userid", shown);
        });
        b.route("User/MyInformation", r -> {
            JsonObject u = r.me(), in = r.json("Entity");
            String photo = str(in, "UserPhoto");
            if (!photo.equals(str(u, "UserPhoto")) && !r.s.uploaded(photo)) throw Req.fail("头像上传失败");
            if (FilesApi.sensitive(str(in, "UserName") + " " + str(in, "BardianName")) != null) throw Req.fail("请勿输入敏感字符");
            for (String k : new String[]{"UserPhoto", "UserName", "BardianName"}) if (!str(in, k).isEmpty()) put(u, k, str(in, k));
            put(u, "UpDateTime", Store.now());
            r.msg = "保存成功";
            return obj("User", obj("UserPhoto", str(u, "UserPhoto"), "UserName", str(u, "UserName"), "BardianName", str(u, "BardianName")));
        });
        b.route("User/Feedback", r -> {
            JsonObject u = r.me();
            String text = r.f("msg").trim();
            if (text.isEmpty() || text.length() > 150) throw Req.fail("请输入150字以内的意见");
            JsonObject row = obj("Id", r.s.nextId(), "FeedbackNum", r.s.num("FB"), "Msg", text, "UserPhone", str(u, "UserPhone"),
                    "UserName", str(u, "UserName"), "feedbackDate", Store.now(), "Status", "0");
            r.s.feedback.add(row);
            r.msg = "提交成功";
            return row;
        });
        b.route("User/GetUserinfoById", r -> {
            JsonObject u = r.s.userByPhone(r.headerUser("Phone"));
            if (u == null) throw Req.fail("用户不存在");
            return Store.publicUser(u);
        });
        // province, city and district tree (AreaJsonBean: id, name, children); asked with no user
        b.route("User/GetCityList", r -> JsonParser.parseString(Files.readString(Paths.get("stubs/server/areas.json"))));
        b.route("User/UserUpdateLocation", r -> {
            JsonObject in = r.json("Entity");
            JsonObject u = r.s.userByPhone(str(in, "UserPhone"));
            if (u == null || Store.latLng(str(in, "LocationInfo")) == null) throw Req.fail("用户或位置不正确");
            put(u, "LocationInfo", str(in, "LocationInfo"));
            JsonObject agency = null;
            for (JsonObject a : r.s.users.values()) {
                if ("2".equals(str(a, "State")) && !str(a, "AgencyNum").isEmpty()
                        && (agency == null || Store.km(str(u, "LocationInfo"), str(a, "LocationInfo")) < Store.km(str(u, "LocationInfo"), str(agency, "LocationInfo")))) {
                    agency = a;
                }
            }
            if (agency != null) put(u, "AgencyNum", str(agency, "AgencyNum"));
            return obj("User", obj("UserPhone", str(u, "UserPhone"), "VID", str(u, "VID"), "LocationInfo", str(u, "LocationInfo"), "AgencyNum", str(u, "AgencyNum")));
        });
        b.route("User/PushMessage", r -> {
            JsonObject me = r.me(), to = r.s.users.get(r.f("userNum"));
            if (to == null) throw Req.fail("用户不存在");
            r.s.push(to, "myMessage", str(me, "UserName"), r.f("userMsg"));
            return "推送成功";
        });
        b.route("User/EmergencyCallingList", r -> {
            JsonObject me = r.me();
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject u : r.s.users.values()) {
                if (u != me && !"2".equals(str(u, "State")) && !str(u, "LocationInfo").isEmpty()) near.add(Store.publicUser(u));
            }
            near.sort(Comparator.comparingDouble(u -> Store.km(str(me, "LocationInfo"), str(u, "LocationInfo"))));
            return near.size() > 50 ? near.subList(0, 50) : near;
        });
        b.route("User/EmergencyCallingUser", r -> {
            JsonObject me = r.me(), in = JsonParser.parseString(r.body.isEmpty() ? "{}" : r.body).getAsJsonObject();
            JsonObject agency = r.s.agency(str(me, "AgencyNum"));
            int sent = 0;
            for (String phone : str(in, "UserPhone").split(",")) {
                JsonObject to = r.s.userByPhone(phone.trim());
                if (to == null || to == me) continue;
                r.s.emergencies.add(obj("Id", String.valueOf(r.s.nextId()), "Num", r.s.num("EM"), "UserName", str(me, "UserName"), "UserPhone", str(me, "UserPhone"),
                        "EType", "0", "Location", str(me, "LocationInfo"), "AgencyPhone", agency == null ? "" : str(agency, "UserPhone"),
                        "SendUser", str(to, "UserPhone"), "Address", str(me, "Address").isEmpty() ? str(me, "LocationInfo") : str(me, "Address"),
                        "Remark", "", "State", "0", "CheckMan", "", "CheckTime", "", "CheckRemark", "", "CreateTime", Store.now(),
                        "_u", str(me, "UserNum"), "_to", str(to, "UserNum")));
                r.s.push(to, "myRescueToMe", "紧急求助", str(me, "UserName") + "向您发出紧急求助");
                sent++;
            }
            if (sent == 0) throw Req.fail("请选择求助对象");
            r.msg = "已向" + sent + "位机友发出求助";
            return String.valueOf(sent);
        });
        b.route("User/GetEmergencyList", r -> emergencies(r, "_u"));
        b.route("User/GetEmergencyUserInfo", r -> emergencies(r, "_to"));
        b.route("User/UpdateEmergency", r -> {
            JsonObject me = r.me(), in = r.json("Emergency");
            for (JsonObject e : r.s.emergencies) {
                if (!str(e, "Num").equals(str(in, "Num")) && !str(e, "Id").equals(str(in, "Id"))) continue;
                boolean mine = str(e, "_u").equals(str(me, "UserNum"));
                if (!mine && !str(e, "_to").equals(str(me, "UserNum"))) throw Req.fail("无权操作该求助");
                String state = str(in, "State");
                if (!state.matches("[012]") || ("2".equals(state) && !mine)) throw Req.fail("求助状态不正确");
                if (!"0".equals(str(e, "State"))) throw Req.fail("该求助已结束");
                put(e, "State", state);
                put(e, "CheckTime", Store.now());
                put(e, "Remark", str(in, "Remark"));
                put(e, "CheckMan", str(me, "UserName"));
                r.s.push(r.s.users.get(str(e, mine ? "_to" : "_u")), mine ? "myRescueToMe" : "myRescueMine", "求助更新",
                        "2".equals(state) ? str(me, "UserName") + "已取消求助" : str(me, "UserName") + "已处理求助");
                r.msg = "2".equals(state) ? "求助已取消" : "已更新求助状态";
                return "";
            }
            throw Req.fail("求助不存在");
        });
    }

    /** Sets a login or pay password after the checks both share. */
    private static void setPassword(Store s, JsonObject u, String key, String password, String confirm) {
        if (!password.equals(confirm)) throw Req.fail("两次输入的密码不一致");
        if ("PayPassWord".equals(key) ? !password.matches("\\d{6}") : password.length() < 6) {
            throw Req.fail("PayPassWord".equals(key) ? "支付密码为6位数字" : "密码至少6位");
        }
        s.setPassword(u, key, password);
    }

    private static JsonObject emergencies(Req r, String side) {
        JsonArray list = new JsonArray();
        for (JsonObject e : r.s.emergencies) if (str(e, side).equals(str(r.me(), "UserNum"))) list.add(Store.out(e));
        return obj("EmergencyList", list);
    }
}
