package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part InformationPublish/*: the six boards (rental, wanted,
 * parts, transfer, trailer, information), each with Add, Update (edit and end), Del, LookOver
 * (views and calls) and Get*List (board, my listings, search); plus the listings near a point
 * (User/AccessoryInformationPublishList). A new or edited listing passes an automatic content
 * review against the sensitive-word list: CheckState "1" approved or "2" rejected. Boards show
 * approved, running listings; "my listings" show all of one's own.
 */
final class ListingApi {

    /** API stem -> its time field ("" for none). */
    static final Map<String, String> STEMS = new LinkedHashMap<>();

    static {
        STEMS.put("LetMachine", "LetTime");
        STEMS.put("NeedMachine", "NeedTime");
        STEMS.put("PartsInfo", "");
        STEMS.put("TransferEquipment", "TransferTime");
        STEMS.put("TrailCar", "");
        STEMS.put("InformationHome", "");
    }

    private static final String[] EDITABLE = {"Title", "ModelInfo", "MoreInfo", "Remark", "Address", "LocationInfo", "PicUrl"};

    private ListingApi() {
    }

    static void register(BackendServer b) {
        for (Map.Entry<String, String> e : STEMS.entrySet()) {
            String stem = e.getKey(), timeField = e.getValue();
            b.route("InformationPublish/Add" + stem, r -> {
                JsonObject me = r.me(), in = r.json("Entity"), rec = new JsonObject();
                String num = r.s.num(stem.substring(0, 2).toUpperCase());
                rec.addProperty("Id", String.valueOf(r.s.nextId()));
                rec.addProperty("Num", num);
                for (String k : new String[]{"UserNum", "UserPhone", "UserName", "UserPhoto"}) put(rec, k, str(me, k));
                edit(r, stem, timeField, in, rec);
                put(rec, "CreateTime", Store.now());
                put(rec, "UpdateTime", Store.now());
                put(rec, "State", "1");
                put(rec, "PageViews", "0");
                put(rec, "CallTimes", "0");
                put(rec, "EndRemark", "");
                put(rec, "EndTime", "");
                r.s.listings.get(stem).put(num, rec);
                r.msg = "1".equals(str(rec, "CheckState")) ? "发布成功" : "发布成功，内容未通过审核";
                return "";
            });
            b.route("InformationPublish/Update" + stem, r -> {
                JsonObject in = r.json("Entity"), rec = own(r, stem, str(in, "Num"));
                if ("2".equals(str(in, "State"))) {
                    put(rec, "State", "2");
                    put(rec, "EndTime", Store.now());
                    put(rec, "EndRemark", str(in, "EndRemark"));
                    r.msg = "已结束发布";
                } else {
                    edit(r, stem, timeField, in, rec);
                    r.msg = "1".equals(str(rec, "CheckState")) ? "修改成功" : "修改成功，内容未通过审核";
                }
                put(rec, "UpdateTime", Store.now());
                return rec;
            });
            b.route("InformationPublish/Del" + stem, r -> {
                r.s.listings.get(stem).remove(str(own(r, stem, str(r.json("Entity"), "Num")), "Num"));
                r.msg = "删除成功";
                return "";
            });
            b.route("InformationPublish/LookOver" + stem, r -> {
                r.me();
                JsonObject rec = r.s.listings.get(stem).get(str(r.json("Entity"), "Num"));
                if (rec == null) throw Req.fail("该信息已删除");
                String counter = "1".equals(r.f("nType")) ? "CallTimes" : "PageViews";
                put(rec, counter, String.valueOf((int) Store.num(rec, counter) + 1));
                return rec;
            });
            b.route("InformationPublish/Get" + stem + "List", r -> {
                JsonObject me = r.me(), select = r.json("SelectEntity");
                boolean mine = str(select, "UserNum").equals(str(me, "UserNum"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject rec : filter(r.s.listings.get(stem).values(), select, r.json("EndEntity"))) {
                    if (mine || "1".equals(str(rec, "CheckState")) && !"2".equals(str(rec, "State"))) rows.add(rec);
                }
                return pageOf(rows, r, 20);
            });
        }
        b.route("User/AccessoryInformationPublishList", r -> {
            r.me();
            String at = r.f("location");
            JsonObject data = new JsonObject();
            for (String stem : STEMS.keySet()) {
                if (stem.equals("InformationHome")) continue;
                JsonArray near = new JsonArray();
                for (JsonObject rec : r.s.listings.get(stem).values()) {
                    if ("1".equals(str(rec, "CheckState")) && !"2".equals(str(rec, "State")) && Store.km(at, str(rec, "LocationInfo")) < 50) near.add(rec);
                }
                data.add(stem.toLowerCase() + "List", near);
            }
            JsonArray stores = new JsonArray();
            for (JsonObject st : r.s.stores.values()) if (Store.km(at, str(st, "Location")) < 50) stores.add(st);
            data.add("maintainstoreList", stores);
            return data;
        });
    }

    /** Copies the editable fields in, checks them and reviews the content. */
    private static void edit(Req r, String stem, String timeField, JsonObject in, JsonObject rec) {
        JsonObject next = rec.deepCopy();
        Store.copy(in, next, EDITABLE);
        if (!timeField.isEmpty()) Store.copy(in, next, timeField);
        if (str(next, "Title").trim().isEmpty()) throw Req.fail("请填写标题");
        if (!stem.equals("InformationHome") && str(next, "ModelInfo").trim().isEmpty()) throw Req.fail("请填写型号");
        if (!timeField.isEmpty() && str(next, timeField).trim().isEmpty()) throw Req.fail("请选择时间");
        if (!r.s.uploaded(str(next, "PicUrl"))) throw Req.fail("图片上传失败，请重新上传");
        for (Map.Entry<String, com.google.gson.JsonElement> e : next.entrySet()) rec.add(e.getKey(), e.getValue());
        FilesApi.review(rec, str(rec, "Title") + " " + str(rec, "ModelInfo") + " " + str(rec, "MoreInfo") + " " + str(rec, "Remark"));
    }

    private static JsonObject own(Req r, String stem, String num) {
        JsonObject rec = r.s.listings.get(stem).get(num);
        if (rec == null) throw Req.fail("该信息已删除");
        if (!str(rec, "UserNum").equals(str(r.me(), "UserNum"))) throw Req.fail("只能操作自己发布的信息");
        return rec;
    }

    /**
     * The rows matching a SelectEntity/EndEntity pair: a "...Time" key of SelectEntity is a lower
     * bound and of EndEntity an upper bound (a date covers its whole day); *Num keys must match
     * exactly; other keys are substrings.
     */
    static List<JsonObject> filter(Iterable<JsonObject> rows, JsonObject select, JsonObject end) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject row : rows) {
            for (String k : select.keySet()) {
                String want = str(select, k), have = str(row, k);
                if (want.isEmpty()) continue;
                boolean ok = k.endsWith("Time") ? Store.parseTime(have) >= Store.parseTime(want)
                        : k.endsWith("Num") ? have.equals(want) : have.contains(want);
                if (!ok) continue next;
            }
            for (String k : end.keySet()) {
                String want = str(end, k);
                if (want.isEmpty()) continue;
                long limit = Store.parseTime(want) + (want.trim().length() <= 10 ? 86_399_999L : 0);
                if (Store.parseTime(str(row, k)) > limit) continue next;
            }
            out.add(row);
        }
        return out;
    }

    /**
     * Page "pageIndex" of "pageSize" rows (else {@code size}) as {"List":[..], "Info":{TotalCount, TotalPage, PageIndex}},
     * newest first (rows come oldest first).
     */
    static JsonObject pageOf(List<JsonObject> rows, Req r, int size) {
        Collections.reverse(rows); // of one second's records, the one added last is the newest
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "CreateTime")).reversed());
        int index = r.positive("pageIndex", 1);
        size = r.positive("pageSize", size);
        return obj("List", Store.page(rows, index, size, Store::out),
                "Info", obj("TotalCount", rows.size(), "TotalPage", Store.pages(rows.size(), size), "PageIndex", index));
    }
}
