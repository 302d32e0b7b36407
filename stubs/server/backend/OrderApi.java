package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part work orders: User/* order calls, Agency/ConfirmOrder
 * and DriverConfirmation, SysAdmin/UpDateUOrder, evaluations, order reports, drivers and
 * machines near a point, and the repair stores (SysAdmin/GetMaintain*).
 * <p>
 * OrderState: 0 unpaid, 1 published, 2 taken (in review), 3 awaiting the owner, 4 working,
 * 5 done, 6 to be started, 7 awaiting the named driver. PayState: 0 unpaid, 1 paid, 2 refunded.
 * A taken order passes the review at once (the stand-in for the agency's check).
 */
final class OrderApi {

    private static final String[] ORDER_FIELDS = {"Id", "OrderNum", "LaunchUserName", "LaunchUserPhone", "TakeUserName", "TakeUserPhone", "MachineNum",
            "MType", "HandType", "OrderType", "OrderState", "WageMoney", "WorkInfo", "WorkAddress", "LocationInfo", "HandMan", "HandTime", "HandState",
            "Remark", "StartTime", "EndTime", "CreateTime", "FailureTime", "OrderOff", "OrderOffMsg", "PayState", "ReturnMoney", "DeductionMoney",
            "AgencyNum", "AType", "RechargeType", "PayNum", "CheckState", "CheckMan", "CheckTime", "CheckRemark", "BossIsEvaluate", "DriverIsEvaluate",
            "RefuseDriver", "IsDriverIsOrder"};
    private static final String[] EDITABLE = {"MachineNum", "MType", "HandType", "WorkInfo", "WorkAddress", "LocationInfo", "StartTime", "EndTime",
            "WageMoney", "Remark"};
    private static final int PAGE = 10;

    private OrderApi() {
    }

    static void register(BackendServer b) {
        b.route("User/SubmitOrderBefore", r -> {
            r.me();
            return obj("PriceList", Store.list(r.s.orderPrices));
        });
        b.route("User/ExcavatorVersion", r -> {
            r.me();
            return Store.list(r.s.machineTypes);
        });
        b.route("User/SubmitOrder", r -> submit(r, "0"));
        b.route("User/MachineSubmitOrder", r -> submit(r, "1"));
        b.route("User/UserOrder", r -> {
            JsonObject me = r.me();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.s.orders.values()) {
                if ((mine(o, me, r.f("orderStatus")) || ("1".equals(r.f("orderStatus")) && open(o, me))) && stateFilter(o, r.f("orderState"))) found.add(o);
            }
            return page(found, r, "resurtOrderList");
        });
        b.route("User/SearchUserOrder", r -> {
            JsonObject me = r.me();
            List<JsonObject> found = new ArrayList<>();
            long from = Store.parseTime(r.f("startTime")), to = Store.parseTime(r.f("endTime"));
            for (JsonObject o : r.s.orders.values()) {
                if (!mine(o, me, r.f("orderMark").isEmpty() ? "0" : r.f("orderMark"))) continue;
                if (!str(o, "WorkAddress").contains(r.f("workAddress")) || !str(o, "OrderNum").contains(r.f("orderNum"))) continue;
                if (from > 0 && Store.parseTime(str(o, "StartTime")) < from || to > 0 && Store.parseTime(str(o, "EndTime")) > to) continue;
                found.add(o);
            }
            JsonObject data = page(found, r, "searchLaunchOrderList");
            data.add("searchTakeOrderList", new JsonArray());
            return data;
        });
        b.route("User/GetOrderInfo", r -> {
            JsonObject o = r.s.orders.get(r.f("orderNum"));
            if (o == null || !party(o, r.me())) throw Req.fail("该工单已删除");
            return o;
        });
        b.route("User/GetUsersUorder", r -> {
            JsonObject me = r.me();
            List<JsonObject> found = new ArrayList<>();
            if ("1".equals(str(me, "IsReceiveOrder"))) {
                for (JsonObject o : r.s.orders.values()) if (is(o, "7") && taker(o, me) && "1".equals(str(o, "OrderOff"))) found.add(o);
            }
            return found;
        });
        b.route("User/GenerationOfOrders", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            if (!open(o, me)) throw Req.fail("该工单已被接单或已取消");
            put(o, "TakeUserName", str(me, "UserName"));
            put(o, "TakeUserPhone", str(me, "UserPhone"));
            // taken (2); the agency's review (no app call) passes at once: awaiting the owner (3)
            put(o, "CheckState", "3");
            put(o, "CheckMan", str(o, "AgencyNum").isEmpty() ? "admin" : str(o, "AgencyNum"));
            put(o, "CheckTime", Store.now());
            put(o, "OrderState", "3");
            r.s.push(launcher(r.s, o), "myOrderL", "工单已被接单", str(me, "UserName") + "接了您的工单，请确认");
            r.msg = "接单成功，等待客户确认";
            return Arrays.asList(o);
        });
        b.route("Agency/ConfirmOrder", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            if (!launcher(o, me) || !is(o, "3")) throw Req.fail("该工单不能确认");
            JsonObject driver = taker(r.s, o);
            if ("0".equals(r.data.getOrDefault("State", "0"))) {
                put(o, "OrderState", "6");
                r.msg = "确认工单成功";
                r.s.push(driver, "myOrderW", "工单已确认", "客户已确认工单" + str(o, "OrderNum"));
            } else {
                release(o, driver);
                r.msg = "已拒绝该师傅";
            }
            return "";
        });
        b.route("Agency/DriverConfirmation", r -> {
            JsonObject me = r.me(), o = r.s.orders.get(r.f("orderNum"));
            if (o == null || !taker(o, me) || !is(o, "7")) throw Req.fail("该工单不能操作");
            if ("0".equals(r.f("state"))) {
                put(o, "OrderState", "6");
                r.msg = "已接受工单";
            } else {
                release(o, me);
                r.msg = "已拒绝工单";
            }
            r.s.push(launcher(r.s, o), "myOrderL", "工单" + ("0".equals(r.f("state")) ? "已接受" : "被拒绝"), str(me, "UserName") + r.msg);
            return r.msg;
        });
        b.route("User/StartWorking", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            if (!party(o, me) || !is(o, "6") || !"1".equals(str(o, "OrderOff"))) throw Req.fail("该工单不能开始");
            put(o, "OrderState", "4");
            boolean driver = taker(o, me);
            r.s.push(other(r.s, o, me), driver ? "myOrderL" : "myOrderW", "工单开始",
                    "工单" + str(o, "OrderNum") + "已开始作业");
            r.msg = "已开始工作";
            return "已开始工作";
        });
        b.route("User/FinishOrder", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            if (!launcher(o, me) || !is(o, "4")) throw Req.fail("该工单不能完成");
            put(o, "OrderState", "5");
            JsonObject driver = taker(r.s, o);
            if ("1".equals(str(o, "PayState")) && driver != null) {
                PayApi.credit(r.s, driver, Store.num(o, "WageMoney"), "3", "工单收入", str(o, "OrderNum"), "");
                put(o, "HandState", "1");
                put(o, "HandTime", Store.now());
            }
            r.s.push(driver, "myOrderW", "工单完成", "工单" + str(o, "OrderNum") + "已完成，工资已到账");
            r.msg = "工单已完成";
            return "工单已完成";
        });
        b.route("User/CancelOrder", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            boolean may = launcher(o, me) || "1".equals(str(o, "OrderType")) && taker(o, me);
            if (!may || !"1".equals(str(o, "OrderOff")) || is(o, "4") || is(o, "5")) throw Req.fail("该工单不能取消");
            put(o, "OrderOff", "0");
            put(o, "OrderOffMsg", str(r.json("Entity"), "OrderOffMsg"));
            if ("1".equals(str(o, "PayState"))) {
                put(o, "PayState", "2");
                put(o, "ReturnMoney", str(o, "WageMoney"));
                PayApi.credit(r.s, launcher(r.s, o), Store.num(o, "WageMoney"), "3", "工单退款", str(o, "OrderNum"), "");
            }
            r.msg = "取消工单成功";
            return "";
        });
        b.route("User/CancelReceiveOrder", r -> {
            JsonObject me = r.me(), o = order(r, "Entity");
            if (launcher(o, me) || !"1".equals(str(o, "OrderOff")) || !Arrays.asList("1", "2", "3", "6", "7").contains(str(o, "OrderState"))) {
                throw Req.fail("该工单不能取消接单");
            }
            if (taker(o, me)) release(o, me);
            else refuse(o, me);
            r.msg = "已取消接单";
            return "";
        });
        b.route("SysAdmin/UpDateUOrder", r -> {
            JsonObject me = r.me(), in = r.json("Entity"), o = r.s.orders.get(str(in, "OrderNum"));
            if (o == null || !launcher(o, me) || !(is(o, "0") || is(o, "1")) || !"1".equals(str(o, "OrderOff"))) throw Req.fail("该工单不能修改");
            if ("1".equals(str(o, "PayState")) && Store.num(in, "WageMoney") != Store.num(o, "WageMoney")) throw Req.fail("已支付的工单不能修改金额");
            JsonObject changed = o.deepCopy();
            Store.copy(in, changed, EDITABLE);
            check(changed);
            // the named driver is as sent: none when the owner cleared him
            String driver = str(in, "TakeUserPhone");
            if (driver.isEmpty()) {
                put(changed, "TakeUserPhone", "");
                put(changed, "TakeUserName", "");
            } else if (!driver.equals(str(o, "TakeUserPhone"))) {
                name(r.s, changed, me, driver);
            }
            Store.copy(changed, o, EDITABLE);
            Store.copy(changed, o, "TakeUserPhone", "TakeUserName");
            if (is(o, "1") && !str(o, "TakeUserPhone").isEmpty()) put(o, "OrderState", "7");
            r.msg = "修改成功";
            return obj("SubmitOrder", o);
        });
        b.route("User/OrderToViewMap", r -> {
            JsonObject o = order(r, "Entity");
            if (!party(o, r.me())) throw Req.fail("该工单已删除");
            JsonObject driver = taker(r.s, o);
            JsonObject brief = new JsonObject();
            Store.copy(o, brief, "OrderNum", "LaunchUserName", "LaunchUserPhone", "TakeUserName", "TakeUserPhone", "WorkAddress", "LocationInfo");
            double[] stats = driverStats(r.s, str(o, "TakeUserPhone"));
            return obj("UserOrder", brief, "userLocationInfo", driver == null ? "" : str(driver, "LocationInfo"),
                    "scoreCount", Store.money(stats[0]), "orderCount", String.valueOf((int) stats[1]));
        });
        b.route("User/ToEvaluate", r -> {
            JsonObject me = r.me(), in = r.json("Entity"), o = order(r, "Entity");
            boolean boss = launcher(o, me);
            if (!boss && !taker(o, me) || !is(o, "5")) throw Req.fail("该工单还不能评价");
            String flag = boss ? "BossIsEvaluate" : "DriverIsEvaluate";
            if ("1".equals(str(o, flag))) throw Req.fail("您已评价过该工单");
            double grade = Store.num(in, "EvaluateGrade");
            if (grade < 1 || grade > 5) throw Req.fail("请选择评分");
            put(o, flag, "1");
            JsonObject other = other(r.s, o, me);
            JsonObject e = obj("Id", r.s.nextId(), "EvaNum", r.s.num("EV"), "OrderNum", str(o, "OrderNum"), "UserPhone", str(me, "UserPhone"),
                    "MSG", str(in, "MSG"), "EvaluateGrade", str(in, "EvaluateGrade"), "EvaluateFace", str(in, "EvaluateFace"), "DataTime", Store.now(),
                    "State", "1", "Utype", boss ? "0" : "1", "ByUserPhone", other == null ? "" : str(other, "UserPhone"));
            r.s.evaluations.add(e);
            r.s.push(other, "myEvaluate", "收到新评价", str(me, "UserName") + "评价了您");
            r.msg = "评价成功";
            return obj("Evaluate", obj("OrderNum", str(o, "OrderNum"), "MSG", str(in, "MSG"), "EvaluateGrade", str(in, "EvaluateGrade"),
                    "EvaluateFace", str(in, "EvaluateFace")));
        });
        b.route("User/EvaluateList", r -> {
            JsonObject me = r.me();
            JsonArray given = new JsonArray(), got = new JsonArray();
            for (JsonObject e : r.s.evaluations) {
                JsonObject o = r.s.orders.get(str(e, "OrderNum"));
                JsonObject row = obj("uEvaluate", e, "WorkAddress", o == null ? "" : str(o, "WorkAddress"));
                if (str(e, "UserPhone").equals(str(me, "UserPhone"))) given.add(row);
                if (str(e, "ByUserPhone").equals(str(me, "UserPhone"))) got.add(row);
            }
            return obj("evaluate", given, "byEvaluate", got);
        });
        b.route("User/AddOrderReport", r -> {
            JsonObject me = r.me(), in = r.json("Entity"), o = r.s.orders.get(str(in, "OrderNum"));
            if (o == null || !party(o, me)) throw Req.fail("工单不存在");
            if (str(in, "ReportContent").trim().isEmpty()) throw Req.fail("请填写举报内容");
            JsonObject other = other(r.s, o, me);
            JsonObject report = obj("Id", String.valueOf(r.s.nextId()), "Num", r.s.num("RP"), "OrderNum", str(o, "OrderNum"),
                    "OrderAgencyNum", str(o, "AgencyNum"), "ReportType", str(in, "ReportType"), "Type", str(in, "Type"),
                    "ByUserNum", other == null ? "" : str(other, "UserNum"), "ByUserName", other == null ? "" : str(other, "UserName"),
                    "ReportContent", str(in, "ReportContent"), "CreateTime", Store.now(), "UpdateTime", Store.now(), "CreateUserNum", str(me, "UserNum"),
                    "CreateUserName", str(me, "UserName"), "State", "0", "ResultReport", "", "ResultReason", "");
            r.s.orderReports.add(report);
            r.msg = "举报成功，我们会尽快处理";
            return report;
        });
        b.route("User/AccessoryDriver", r -> {
            JsonObject me = r.me(), in = r.json("Entity");
            long from = Store.parseTime(str(in, "StartTime")), to = Store.parseTime(str(in, "EndTime"));
            List<JsonObject> drivers = new ArrayList<>();
            for (JsonObject u : r.s.users.values()) {
                if (u == me || "2".equals(str(u, "State")) || !"1".equals(str(u, "IsReceiveOrder")) || busy(r.s, u, from, to)) continue;
                if (Store.km(str(in, "LocationInfo"), str(u, "LocationInfo")) > 100) continue;
                double[] stats = driverStats(r.s, str(u, "UserPhone"));
                int reports = 0;
                for (JsonObject rep : r.s.orderReports) if (str(rep, "ByUserNum").equals(str(u, "UserNum"))) reports++;
                drivers.add(obj("UserPhone", str(u, "UserPhone"), "UserName", str(u, "UserName"), "LocationInfo", str(u, "LocationInfo"),
                        "Habit", str(u, "Habit"), "UserPhoto", str(u, "UserPhoto"), "BardianName", str(u, "BardianName"),
                        "EvaluateNum", Store.money(stats[0]), "UOrderNum", String.valueOf((int) stats[1]), "ReportNum", String.valueOf(reports),
                        "UOrderReport", String.valueOf(reports)));
            }
            return drivers;
        });
        b.route("User/AccessoryDriverAndMachine", r -> {
            String at = r.f("location");
            JsonArray users = r.s.usersNear(at, r.meOrNull()), machines = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : r.s.orders.values()) {
                JsonObject driver = taker(r.s, o);
                String where = driver != null && !str(driver, "LocationInfo").isEmpty() ? str(driver, "LocationInfo") : str(o, "LocationInfo");
                String key = str(o, "TakeUserPhone") + "|" + str(o, "MachineNum") + "|" + str(o, "MType");
                if (driver == null || seen.contains(key) || Store.km(at, where) > 50) continue;
                seen.add(key);
                JsonObject m = new JsonObject();
                Store.copy(o, m, "OrderNum", "LaunchUserName", "LaunchUserPhone", "TakeUserName", "TakeUserPhone", "MachineNum", "MType", "WorkAddress", "HandType");
                put(m, "LocationInfo", where);
                machines.add(m);
            }
            return obj("userList", users, "machineTypeList", machines);
        });
        b.route("SysAdmin/GetMaintainStoreList", r -> {
            // nearest to the caller's last location first, a page of Size (10 unless sent)
            String at = str(r.me(), "LocationInfo");
            List<JsonObject> stores = ListingApi.filter(r.s.stores.values(), r.json("SelectEntity"), r.json("EndEntity"));
            stores.sort(Comparator.comparingDouble(s -> Store.km(at, str(s, "Location"))));
            return storePage(stores, r);
        });
        b.route("SysAdmin/GetMaintainMenList", r -> {
            r.me();
            return storePage(ListingApi.filter(r.s.storeMen, r.json("SelectEntity"), r.json("EndEntity")), r);
        });
    }

    private static Object submit(Req r, String type) {
        JsonObject me = r.me(), in = r.json("orderEntity");
        JsonObject o = new JsonObject();
        for (String k : ORDER_FIELDS) put(o, k, "");
        Store.copy(in, o, EDITABLE);
        check(o);
        String num = r.s.num("UO");
        put(o, "Id", String.valueOf(r.s.nextId()));
        put(o, "OrderNum", num);
        put(o, "LaunchUserName", str(me, "UserName"));
        put(o, "LaunchUserPhone", str(me, "UserPhone"));
        put(o, "OrderType", type);
        put(o, "HandType", "1".equals(str(in, "HandType")) ? "1" : "0");
        put(o, "OrderState", "0");
        put(o, "PayState", "0");
        put(o, "OrderOff", "1");
        put(o, "HandState", "0");
        put(o, "CheckState", "0");
        put(o, "BossIsEvaluate", "0");
        put(o, "DriverIsEvaluate", "0");
        put(o, "AgencyNum", str(me, "AgencyNum"));
        put(o, "CreateTime", Store.now());
        if (!str(in, "TakeUserPhone").isEmpty()) name(r.s, o, me, str(in, "TakeUserPhone"));
        r.s.orders.put(num, o);
        r.msg = "下单成功，请支付";
        return obj("SubmitOrder", o);
    }

    /** The checks every order's editable fields must pass. */
    private static void check(JsonObject o) {
        if (str(o, "MachineNum").isEmpty() || str(o, "MType").isEmpty()) throw Req.fail("请选择挖机品牌和型号");
        long start = Store.parseTime(str(o, "StartTime")), end = Store.parseTime(str(o, "EndTime"));
        if (start < 0 || end < start) throw Req.fail("请选择正确的作业时间");
        if (str(o, "WorkAddress").isEmpty() || Store.latLng(str(o, "LocationInfo")) == null) throw Req.fail("请选择作业地点");
        if (Store.num(o, "WageMoney") < 1) throw Req.fail("工单金额不能小于1元");
    }

    /** Names a driver on the order (a registered user other than the owner). */
    private static void name(Store s, JsonObject o, JsonObject me, String phone) {
        JsonObject driver = s.userByPhone(phone);
        if (driver == null || driver == me) throw Req.fail("所选师傅不存在");
        put(o, "TakeUserPhone", phone);
        put(o, "TakeUserName", str(driver, "UserName"));
    }

    private static JsonObject order(Req r, String field) {
        JsonObject o = r.s.orders.get(str(r.json(field), "OrderNum"));
        if (o == null) throw Req.fail("工单不存在");
        return o;
    }

    private static boolean is(JsonObject o, String state) {
        return state.equals(str(o, "OrderState"));
    }

    static boolean launcher(JsonObject o, JsonObject u) {
        return str(o, "LaunchUserPhone").equals(str(u, "UserPhone"));
    }

    static JsonObject launcher(Store s, JsonObject o) {
        return s.userByPhone(str(o, "LaunchUserPhone"));
    }

    static boolean taker(JsonObject o, JsonObject u) {
        return !str(o, "TakeUserPhone").isEmpty() && str(o, "TakeUserPhone").equals(str(u, "UserPhone"));
    }

    static JsonObject taker(Store s, JsonObject o) {
        return s.userByPhone(str(o, "TakeUserPhone"));
    }

    /** The order's other party: the driver for its owner, the owner for its driver. */
    private static JsonObject other(Store s, JsonObject o, JsonObject me) {
        return launcher(o, me) ? taker(s, o) : launcher(s, o);
    }

    private static boolean party(JsonObject o, JsonObject u) {
        return launcher(o, u) || taker(o, u);
    }

    /** "0": orders I launched; "1": orders I take. */
    private static boolean mine(JsonObject o, JsonObject me, String side) {
        return "0".equals(side) ? launcher(o, me) : taker(o, me);
    }

    /** Published, paid, untaken, not mine and not refused by me. */
    private static boolean open(JsonObject o, JsonObject me) {
        return is(o, "1") && "1".equals(str(o, "OrderOff")) && str(o, "TakeUserPhone").isEmpty() && !launcher(o, me)
                && !Arrays.asList(str(o, "RefuseDriver").split(",")).contains(str(me, "UserPhone"));
    }

    /** "0" all, "1" urgent (starts within a day, not done), "2" complete, "3" incomplete. */
    private static boolean stateFilter(JsonObject o, String filter) {
        boolean live = "1".equals(str(o, "OrderOff")) && !is(o, "5");
        switch (filter) {
            case "1":
                return live && Store.parseTime(str(o, "StartTime")) - System.currentTimeMillis() < 24 * 3600_000L;
            case "2":
                return is(o, "5");
            case "3":
                return live;
            default:
                return true;
        }
    }

    /** The driver leaves the order: it goes back to the board and the driver may not take it again. */
    private static void release(JsonObject o, JsonObject driver) {
        put(o, "TakeUserName", "");
        put(o, "TakeUserPhone", "");
        put(o, "OrderState", "1");
        put(o, "CheckState", "0");
        if (driver != null) refuse(o, driver);
    }

    private static void refuse(JsonObject o, JsonObject driver) {
        String list = str(o, "RefuseDriver");
        put(o, "RefuseDriver", list.isEmpty() ? str(driver, "UserPhone") : list + "," + str(driver, "UserPhone"));
    }

    /** True if the driver holds a live order overlapping [from, to]. */
    private static boolean busy(Store s, JsonObject u, long from, long to) {
        for (JsonObject o : s.orders.values()) {
            if (taker(o, u) && "1".equals(str(o, "OrderOff")) && !is(o, "5")
                    && Store.parseTime(str(o, "StartTime")) <= to && Store.parseTime(str(o, "EndTime")) >= from) return true;
        }
        return false;
    }

    /** {average grade the driver got, orders the driver completed}. */
    private static double[] driverStats(Store s, String phone) {
        double sum = 0;
        int n = 0, done = 0;
        for (JsonObject e : s.evaluations) {
            if (str(e, "ByUserPhone").equals(phone) && "0".equals(str(e, "Utype"))) {
                sum += Store.num(e, "EvaluateGrade");
                n++;
            }
        }
        for (JsonObject o : s.orders.values()) if (!phone.isEmpty() && phone.equals(str(o, "TakeUserPhone")) && is(o, "5")) done++;
        return new double[]{n == 0 ? 5 : sum / n, done};
    }

    /** Page "pageIndex" (10 rows, newest first) as {pageIndex, number (pages), <key>: [..]}. */
    private static JsonObject page(List<JsonObject> rows, Req r, String key) {
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "CreateTime")).reversed());
        int index = r.positive("pageIndex", 1);
        return obj("pageIndex", index, "number", Store.pages(rows.size(), PAGE), key, Store.page(rows, index, PAGE, o -> o));
    }

    /** Page "Page" (from 1) of Size rows as {Info:{TotalCount, TotalPage}, List:[..]}, in the given order. */
    private static JsonObject storePage(List<JsonObject> rows, Req r) {
        int size = r.positive("Size", PAGE);
        return obj("Info", obj("TotalCount", rows.size(), "TotalPage", Store.pages(rows.size(), size)),
                "List", Store.page(rows, r.positive("Page", 1), size, Store::out));
    }
}
