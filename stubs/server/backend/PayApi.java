package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part wallet and payments: User/Wallet and Withdrawal, the
 * Pay/* calls (account binding, work-order payment, queries, life-circle video time) and
 * User/GetLCVideoTime, GetBuyLCVTimePrice.
 * <p>
 * The balance never goes negative and a balance payment needs the pay password. A WeChat or
 * Alipay payment or recharge is only created, with the data the provider SDK needs; it stays
 * unpaid until {@link BackendServer#markPaid(String)} stands in for the provider's notify.
 */
final class PayApi {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String ALI_APP_ID = "2021000000000000";

    private PayApi() {
    }

    static void register(BackendServer b) {
        b.route("User/Wallet", r -> {
            JsonObject me = r.me();
            JsonArray vouchers = new JsonArray(), withdrawals = new JsonArray();
            for (JsonObject v : r.s.vouchers) if (owner(v, me)) vouchers.add(Store.out(v));
            for (JsonObject w : r.s.recharges.values()) if (owner(w, me) && "0".equals(str(w, "RType"))) withdrawals.add(Store.out(w));
            return obj("Balance", Store.num(me, "Money"), "Recharge", withdrawals, "Expenditure", vouchers);
        });
        b.route("User/Withdrawal", r -> {
            JsonObject me = r.me(), in = r.json("Entity");
            double money = Store.num(in, "Money");
            String channel = str(in, "RechargeType");
            if (money <= 0) throw Req.fail("请输入正确的金额");
            if (!channel.equals("0") && !channel.equals("2")) throw Req.fail("请选择支付方式");
            JsonObject rec = obj("Id", String.valueOf(r.s.nextId()), "RechargeNum", r.s.num("RC"), "UserName", str(me, "UserName"),
                    "UserPhone", str(me, "UserPhone"), "RType", str(in, "RType"), "Money", Store.money(money), "State", "0", "DateTime", Store.now(),
                    "RechargeType", channel, "PayNum", "", "Msg", "", "PayState", "0", "IsAgency", "0", "Remark", "", "IfCheck", new JsonPrimitive(false),
                    "CheckState", "0", "CheckMan", "", "CheckTime", "", "CheckRemark", "", "_u", str(me, "UserNum"));
            if ("0".equals(str(in, "RType"))) {
                checkPayPassword(me, r.s.rsa.decrypt(r.header("PayPassword")));
                boolean bound = "2".equals(channel) ? "1".equals(str(me, "WeChatBind")) && str(me, "WeChatOpenId").equals(r.f("Code"))
                        : "1".equals(str(me, "AliPayBind")) && str(me, "AliPayAccount").equals(r.f("Code"));
                if (!bound || r.f("Code").isEmpty()) throw Req.fail("请先绑定" + ("2".equals(channel) ? "微信" : "支付宝") + "账号");
                credit(r.s, me, -money, "1", "提现", "", channel);
                put(rec, "IfCheck", new JsonPrimitive(true));
                put(rec, "Remark", "提现至" + r.f("Code"));
                r.s.recharges.put(str(rec, "RechargeNum"), rec);
                r.msg = "提现申请已提交，等待审核";
                return obj("Recharge", Store.out(rec));
            }
            if (!"1".equals(str(in, "RType"))) throw Req.fail("参数错误");
            put(rec, "PayNum", r.s.num("PY"));
            r.s.recharges.put(str(rec, "RechargeNum"), rec);
            JsonObject data = channelData(r.s, channel, str(rec, "PayNum"), money, "钱包充值");
            data.add("Recharge", Store.out(rec));
            r.msg = "请完成支付";
            return data;
        });
        b.route("Pay/QueryRecharge", r -> recharge(r, "Recharge"));
        b.route("Pay/QueryWithdraw", r -> recharge(r, "RechargeInfo"));
        b.route("Pay/WeChatBind", r -> {
            JsonObject me = r.me();
            if ("1".equals(r.f("BindType"))) {
                if (r.f("Code").isEmpty()) throw Req.fail("微信授权失败");
                // the stand-in for exchanging the auth code at WeChat: an openid derived from it
                put(me, "WeChatOpenId", "o" + Store.sha256(r.f("Code")).substring(0, 27));
                put(me, "WeChatBind", "1");
                r.msg = "微信绑定成功";
            } else {
                put(me, "WeChatOpenId", "");
                put(me, "WeChatBind", "0");
                r.msg = "微信已解绑";
            }
            return obj("UserInfo", obj("WeChatBind", str(me, "WeChatBind"), "WeChatOpenId", str(me, "WeChatOpenId")));
        });
        b.route("Pay/AliPayBind", r -> {
            JsonObject me = r.me();
            if ("1".equals(r.f("bindType"))) {
                put(me, "_aliTarget", r.s.num("AT"));
                return obj("BnidURL", "apiname=com.alipay.account.auth&app_id=" + ALI_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                        + "&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id="
                        + str(me, "_aliTarget"));
            }
            put(me, "AliPayBind", "0");
            put(me, "AliPayAccount", "");
            r.msg = "支付宝已解绑";
            return obj("UserInfo", obj("AliPayBind", "0", "AliPayAccount", ""));
        });
        b.route("Pay/AliBindPayCallBack", r -> {
            JsonObject me = r.me();
            String result = r.f("Result");
            String user = param(result, "user_id");
            if (!"200".equals(param(result, "result_code")) || user.isEmpty() || str(me, "_aliTarget").isEmpty()) throw Req.fail("支付宝授权失败");
            put(me, "AliPayAccount", user);
            put(me, "AliPayBind", "1");
            me.remove("_aliTarget");
            r.msg = "支付宝绑定成功";
            return obj("UserInfo", obj("AliPayBind", "1", "AliPayAccount", user));
        });
        b.route("Pay/PayMoney", r -> {
            JsonObject me = r.me(), in = r.json("Entity"), o = payOrder(r);
            if (!"1".equals(str(o, "OrderOff"))) throw Req.fail("工单不存在");
            if (!"0".equals(str(o, "PayState"))) throw Req.fail("该工单已支付");
            String type = str(in, "PayType");
            double money = Store.num(o, "WageMoney");
            put(o, "RechargeType", type);
            put(o, "PayNum", r.s.num("PY"));
            if ("3".equals(type)) {
                checkPayPassword(me, r.s.rsa.decrypt(str(in, "PayPassword")));
                credit(r.s, me, -money, "2", "工单支付", str(o, "OrderNum"), "3");
                paid(r.s, o);
                r.msg = "余额支付成功";
                return obj("UOrder", o);
            }
            JsonObject data = channelData(r.s, type, str(o, "PayNum"), money, "工单" + str(o, "OrderNum"));
            data.add("UOrder", o);
            r.msg = "请完成支付";
            return data;
        });
        b.route("Pay/QueryPayMoney", r -> obj("UOrder", payOrder(r)));
        b.route("Pay/QueryRefundOrder", r -> {
            JsonObject o = payOrder(r);
            return obj("Recharge", obj("RechargeNum", str(o, "PayNum"), "Money", str(o, "ReturnMoney").isEmpty() ? str(o, "WageMoney") : str(o, "ReturnMoney"),
                    "State", "2".equals(str(o, "PayState")) ? "1" : "0", "RType", "2", "DateTime", Store.now()));
        });
        b.route("User/GetBuyLCVTimePrice", r -> {
            r.me();
            return obj("PriceList", Store.list(r.s.videoPrices));
        });
        b.route("User/GetLCVideoTime", r -> obj("Time", videoTime(r.s, r.me())));
        b.route("Pay/BuyLCVideoTime", r -> {
            JsonObject me = r.me(), in = r.json("Entity");
            int seconds = (int) Store.num(in, "VideoTime");
            boolean permanent = "1".equals(str(in, "TimeType"));
            JsonObject price = null;
            for (JsonObject p : r.s.videoPrices) if (str(p, "TimeType").equals(permanent ? "1" : "0")) price = p;
            if (price == null || seconds <= 0 || seconds % (permanent ? 20 : 10) != 0) throw Req.fail("购买时长不正确");
            long expiry = Store.parseTime(str(in, "FailureTime"));
            long days = permanent ? 1 : (expiry - System.currentTimeMillis() + 86_399_999L) / 86_400_000L;
            if (days < 1) throw Req.fail("请输入购买天数");
            int fen = (int) (seconds * Store.num(price, "Price") * days / Store.num(price, "VideoTime"));
            String pwd = r.s.rsa.decrypt(r.header("PayPassword"));
            boolean balance = "3".equals(str(in, "PayType"));
            JsonObject order = obj("Id", r.s.nextId(), "Num", r.s.num("VT"), "UserNum", str(me, "UserNum"), "UserName", str(me, "UserName"),
                    "VideoTime", seconds, "TimeType", permanent ? 1 : 0, "State", 1, "Money", fen, "StartTime", Store.now(),
                    "FailureTime", permanent ? "" : Store.time(System.currentTimeMillis() + days * 86_400_000L), "CreateMen", str(me, "UserName"),
                    "CreateTime", Store.now(), "PayNum", r.s.num("PY"), "PayState", 0, "PayType", balance ? 3 : (int) Store.num(in, "PayType"));
            if (balance) {
                checkPayPassword(me, pwd);
                credit(r.s, me, -fen / 100.0, "2", "购买视频时长", "", "3");
                put(order, "PayState", 1);
                r.s.videoOrders.put(str(order, "Num"), order);
                r.msg = "购买成功";
                return obj("BuyTimeOrder", order);
            }
            JsonObject data = channelData(r.s, str(order, "PayType"), str(order, "PayNum"), fen / 100.0, "视频时长");
            r.s.videoOrders.put(str(order, "Num"), order);
            data.add("BuyTimeOrder", order);
            r.msg = "请完成支付";
            return data;
        });
        b.route("Pay/QueryBuyLCVideoTime", r -> {
            JsonObject order = r.s.videoOrders.get(str(r.json("Entity"), "Num"));
            if (order == null || !str(order, "UserNum").equals(str(r.me(), "UserNum"))) throw Req.fail("订单不存在");
            return obj("BuyTimeOrder", order);
        });
    }

    /** Adds (or, negative, takes) money to the user's balance with a voucher; refuses to go below zero. */
    static void credit(Store s, JsonObject u, double amount, String eType, String remark, String orderNum, String payType) {
        if (u == null) return;
        double balance = Store.num(u, "Money") + amount;
        if (balance < -0.0001) throw Req.fail("余额不足");
        put(u, "Money", Store.money(balance));
        s.vouchers.add(obj("Id", String.valueOf(s.nextId()), "ExNum", s.num("EX"), "RechargeNum", "", "UserName", str(u, "UserName"),
                "UserPhone", str(u, "UserPhone"), "EType", eType, "Remark", remark, "Money", Double.parseDouble(Store.money(amount)),
                "TotalMoney", Double.parseDouble(Store.money(balance)), "CreateTime", Store.now(), "DateTime", Store.now(), "OrderNum", orderNum,
                "PayType", payType, "State", "1", "RType", "", "RechargeType", payType, "IfCheck", "1", "CheckState", "1", "_u", str(u, "UserNum")));
    }

    /** The provider's confirmation for an unpaid recharge, work order or video-time purchase. */
    static boolean markPaid(Store s, String num) {
        JsonObject rec = s.recharges.get(num);
        if (rec != null && "1".equals(str(rec, "RType")) && "0".equals(str(rec, "State"))) {
            put(rec, "State", "1");
            put(rec, "PayState", "1");
            credit(s, s.users.get(str(rec, "_u")), Store.num(rec, "Money"), "0", "充值", "", str(rec, "RechargeType"));
            return true;
        }
        JsonObject o = s.orders.get(num);
        if (o != null && "0".equals(str(o, "PayState")) && !str(o, "PayNum").isEmpty() && !"3".equals(str(o, "RechargeType"))) {
            paid(s, o);
            return true;
        }
        JsonObject v = s.videoOrders.get(num);
        if (v != null && Store.num(v, "PayState") == 0) {
            put(v, "PayState", 1);
            return true;
        }
        return false;
    }

    /** A paid order is published, or offered to the driver the owner named. */
    private static void paid(Store s, JsonObject o) {
        put(o, "PayState", "1");
        put(o, "OrderState", str(o, "TakeUserPhone").isEmpty() ? "1" : "7");
        if (!str(o, "TakeUserPhone").isEmpty()) {
            s.push(OrderApi.taker(s, o), "newTasks", "新工单", "您收到新的工单" + str(o, "OrderNum"));
        }
    }

    /** Seconds of bought video time still valid: permanent ones plus unexpired dated ones. */
    static int videoTime(Store s, JsonObject u) {
        int seconds = 0;
        for (JsonObject v : s.videoOrders.values()) {
            boolean valid = Store.num(v, "TimeType") == 1 || Store.parseTime(str(v, "FailureTime")) > System.currentTimeMillis();
            if (str(v, "UserNum").equals(str(u, "UserNum")) && Store.num(v, "PayState") == 1 && valid) seconds += (int) Store.num(v, "VideoTime");
        }
        return seconds;
    }

    private static void checkPayPassword(JsonObject u, String password) {
        if (str(u, "PayPassWord").isEmpty()) throw Req.fail("请先设置支付密码");
        if (!Store.checkPassword(u, "PayPassWord", password)) throw Req.fail("支付密码错误");
    }

    private static boolean owner(JsonObject row, JsonObject u) {
        return str(row, "_u").equals(str(u, "UserNum"));
    }

    private static JsonObject recharge(Req r, String field) {
        JsonObject rec = r.s.recharges.get(str(r.json(field), "RechargeNum"));
        if (rec == null || !owner(rec, r.me())) throw Req.fail("查询支付结果失败");
        return obj("Recharge", Store.out(rec));
    }

    private static JsonObject payOrder(Req r) {
        JsonObject in = r.json("Entity");
        JsonObject o = r.s.orders.get(str(in.has("UOrder") ? in.getAsJsonObject("UOrder") : in, "OrderNum"));
        if (o == null || !OrderApi.launcher(o, r.me())) throw Req.fail("工单不存在");
        return o;
    }

    /** What the provider SDK needs to start paying: WeChat ("2") prepay fields or the Alipay ("0") order string. */
    private static JsonObject channelData(Store s, String channel, String payNum, double money, String subject) {
        if ("2".equals(channel)) {
            String nonce = Store.sha256(payNum + s.nextId()).substring(0, 32), time = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + payNum;
            // The sign is an uppercased SHA-256 digest of the fields with no merchant key in it.
            // WeChat Pay checks a sign that includes the merchant's secret key, so the WeChat SDK
            // would not accept these prepay fields.
            String sign = Store.sha256("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay
                    + "&timestamp=" + time).toUpperCase();
            return obj("appid", WX_APP_ID, "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay", "nonecStr", nonce,
                    "timestamp", time, "sign", sign);
        }
        if ("0".equals(channel)) {
            String biz = "{\"out_trade_no\":\"" + payNum + "\",\"total_amount\":\"" + Store.money(money) + "\",\"subject\":\"" + subject
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String text = "app_id=" + ALI_APP_ID + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + Store.now() + "&version=1.0";
            // The sign here is a plain SHA-256 digest of the text. Alipay checks an RSA2 signature
            // made with the merchant's private key, which is what sign_type names, so Alipay would
            // not accept this order string.
            return obj("AliPayOrderString", text + "&sign=" + Store.sha256(text));
        }
        throw Req.fail("请选择支付方式");
    }

    private static String param(String text, String key) {
        for (String part : text.split("[&,;{}\"]")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(key)) return part.substring(eq + 1).trim();
        }
        return "";
    }
}
