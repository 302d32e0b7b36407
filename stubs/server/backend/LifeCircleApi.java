package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.str;

/**
 * Stand-in for the app's API server, part LifeCircle/*: posts (publish, lists, detail, delete),
 * likes, collections, comments and replies, reports, the owner's messages, labels, banners and
 * friend notes. Posts are found by Num alone (the app's LCNType only says whether the author is
 * "admin"). A post passes an automatic content review against the sensitive-word list; a video
 * post needs bought, still valid video time.
 */
final class LifeCircleApi {

    private LifeCircleApi() {
    }

    static void register(BackendServer b) {
        b.route("LifeCircle/GetLifeCircleList", r -> {
            JsonObject me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.s.posts.values()) {
                if (!visible(p)) continue;
                switch (r.f("nType")) {
                    case "3":
                        if ("admin".equals(str(p, "UserNum"))) rows.add(p);
                        break;
                    case "4":
                        if (r.s.collects.contains(pair(p, me))) rows.add(p);
                        break;
                    default:
                        rows.add(p);
                }
            }
            // hot: most likes and comments first, the newest first among equals
            if ("2".equals(r.f("nType"))) rows.sort(Comparator.comparingDouble((JsonObject p) -> -(Store.num(p, "LikeCount") + Store.num(p, "DiscussCount")))
                    .thenComparingDouble(p -> -Store.num(p, "Id")));
            return page(r, rows, r.positive("pagesize", 10), "2".equals(r.f("nType")));
        });
        b.route("LifeCircle/GetLifeCircleById", r -> {
            JsonObject me = r.me(), p = r.s.posts.get(r.f("lifeCircleId"));
            List<JsonObject> rows = new ArrayList<>();
            if (p != null && (visible(p) || "0".equals(str(p, "DelState")) && str(p, "UserNum").equals(str(me, "UserNum")))) rows.add(p);
            return page(r, rows, 1, true);
        });
        b.route("LifeCircle/MyGetLifeCircleList", r -> {
            JsonObject me = r.me();
            if ("3".equals(r.f("Ntype"))) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : r.s.lcMessages) if (str(m, "_to").equals(str(me, "UserNum"))) mine.add(0, m);
                return base(r, mine, r.positive("pageSize", 10), Store::out);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.s.posts.values()) {
                boolean own = "1".equals(r.f("Ntype")) && "0".equals(str(p, "DelState")) && str(p, "UserNum").equals(str(me, "UserNum"));
                if (own || "2".equals(r.f("Ntype")) && visible(p) && r.s.collects.contains(pair(p, me))) rows.add(p);
            }
            return page(r, rows, r.positive("pageSize", 10), false);
        });
        b.route("LifeCircle/GetLifeCircleByUserNum", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : r.s.posts.values()) if (visible(p) && str(p, "UserNum").equals(r.f("userNum"))) rows.add(p);
            return page(r, rows, r.positive("pageSize", 10), false);
        });
        b.route("LifeCircle/publishLifeCircle", r -> {
            JsonObject me = r.me(), in = r.json("Entity"), p = new JsonObject();
            Store.copy(in, p, "Title", "LabelCount", "LabelName", "LabelNum", "Type", "Content", "ImageCount", "ImageURL", "SmallImageURL", "VideoURL",
                    "VideoImageURL", "TextLocationInfo", "LocationInfo", "TaskId");
            String type = str(p, "Type");
            if (str(p, "Content").trim().isEmpty() && str(p, "Title").trim().isEmpty()) throw Req.fail("请输入内容");
            if ("0".equals(type) && str(p, "ImageURL").isEmpty() || "1".equals(type) && str(p, "VideoURL").isEmpty()) throw Req.fail("请添加图片或视频");
            if ("1".equals(type) && PayApi.videoTime(r.s, me) <= 0) throw Req.fail("视频时长不足，请先购买视频时长");
            for (String k : new String[]{"ImageURL", "SmallImageURL", "VideoURL", "VideoImageURL"}) {
                if (!r.s.uploaded(str(p, k))) throw Req.fail("文件上传失败，请重新上传");
            }
            String num = r.s.num("LC");
            put(p, "Id", String.valueOf(r.s.nextId()));
            put(p, "Num", num);
            put(p, "UserNum", str(me, "UserNum"));
            put(p, "CreateTime", Store.now());
            put(p, "DelState", "0");
            put(p, "DiscussCount", "0");
            put(p, "LikeCount", "0");
            put(p, "EnshrineCount", "0");
            boolean approved = FilesApi.review(p, str(p, "Title") + " " + str(p, "Content"));
            for (String label : str(p, "LabelNum").split(",")) {
                JsonObject l = r.s.labels.get(label.trim());
                if (l != null) put(l, "UseCount", String.valueOf((int) Store.num(l, "UseCount") + 1));
            }
            r.s.posts.put(num, p);
            r.msg = approved ? "发布成功" : "发布成功，内容未通过审核";
            return "";
        });
        b.route("LifeCircle/DelLifeCircle", r -> {
            JsonObject p = r.s.posts.get(str(r.json("Entity"), "num"));
            if (p == null || !str(p, "UserNum").equals(str(r.me(), "UserNum"))) throw Req.fail("只能删除自己发布的内容");
            put(p, "DelState", "1");
            r.msg = "删除成功";
            return "";
        });
        b.route("LifeCircle/ToLifeCircleLike", r -> {
            JsonObject me = r.me(), p = post(r);
            if (r.s.likes.add(pair(p, me))) message(r.s, p, me, str(p, "UserNum"), "1", "");
            count(r.s, p);
            r.msg = "点赞成功";
            return "";
        });
        b.route("LifeCircle/CancelLifeCircleLike", r -> mark(r, r.s.likes, false, "已取消点赞"));
        b.route("LifeCircle/ToLifeCircleCollect", r -> mark(r, r.s.collects, true, "收藏成功"));
        b.route("LifeCircle/CancelCollection", r -> mark(r, r.s.collects, false, "已取消收藏"));
        b.route("LifeCircle/ToLifeCircleComment", r -> comment(r, null));
        b.route("LifeCircle/ReplyLifeCircleComment", r -> {
            for (JsonObject c : r.s.comments) {
                if (str(c, "Num").equals(r.f("LCCNum")) && str(c, "LCCNum").isEmpty()) return comment(r, c);
            }
            throw Req.fail("评论不存在");
        });
        b.route("LifeCircle/ToLifeCircleInform", r -> {
            JsonObject me = r.me(), p = post(r);
            if (r.f("remark").trim().isEmpty()) throw Req.fail("请填写举报理由");
            r.s.informs.add(obj("Num", r.s.num("IF"), "LCNum", str(p, "Num"), "LCCNum", r.f("LCCNum"), "LCTitle", r.f("LCTitle"), "informType", r.f("informType"),
                    "remark", r.f("remark"), "UserNum", str(me, "UserNum"), "CreateTime", Store.now()));
            r.msg = "举报成功";
            return "";
        });
        b.route("LifeCircle/CheckLifeCircleMessageCount", r -> String.valueOf(unread(r).size()));
        b.route("LifeCircle/CheckLifeCircleMessage", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : unread(r)) {
                put(m, "State", "1");
                list.add(Store.out(m));
            }
            return list;
        });
        b.route("LifeCircle/getLifeLabel", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>(r.s.labels.values());
            rows.sort(Comparator.comparingDouble(l -> -Store.num(l, "UseCount")));
            return Store.list(rows.subList(0, Math.min(20, rows.size())));
        });
        b.route("LifeCircle/searchGetLifeLabel", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : r.s.labels.values()) if (str(l, "Title").contains(r.f("content"))) rows.add(l);
            return ListingApi.pageOf(rows, r, 50);
        });
        b.route("LifeCircle/addLifeLabel", r -> {
            JsonObject me = r.me();
            String title = r.f("title").trim();
            if (title.isEmpty() || title.length() > 10) throw Req.fail("标签为1到10个字");
            for (JsonObject l : r.s.labels.values()) if (str(l, "Title").equals(title)) throw Req.fail("标签已存在");
            if (FilesApi.sensitive(title) != null) throw Req.fail("请勿输入敏感字符");
            String num = r.s.num("LB");
            JsonObject label = obj("Id", String.valueOf(r.s.nextId()), "Num", num, "LabelNum", num, "UseCount", "0", "Title", title,
                    "CreateMen", str(me, "UserNum"), "CreateTime", Store.now(), "CheckState", "1");
            r.s.labels.put(num, label);
            r.msg = "添加成功";
            return label;
        });
        b.route("LifeCircle/GetViewpagers", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : r.s.banners) if (str(v, "Type").equals(r.f("nType"))) list.add(v);
            return list;
        });
        b.route("LifeCircle/AddFriendNotes", r -> {
            JsonObject me = r.me(), in = r.json("Entity");
            if (str(in, "NoteTheName").trim().isEmpty()) throw Req.fail("备注名不能为空");
            JsonObject note = null;
            for (JsonObject n : r.s.friendNotes) {
                if (str(n, "UserNum").equals(str(me, "UserNum")) && str(n, "NotesUserNum").equals(str(in, "NotesUserNum"))) note = n;
            }
            if (note == null) {
                note = obj("Id", String.valueOf(r.s.nextId()), "Num", r.s.num("FN"), "UserNum", str(me, "UserNum"), "CreateTime", Store.now());
                r.s.friendNotes.add(note);
            }
            Store.copy(in, note, "NotesUserNum", "NotesUserName", "NoteTheName");
            r.msg = "备注成功";
            return note;
        });
        b.route("LifeCircle/GetFriendNotesList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : r.s.friendNotes) if (str(n, "UserNum").equals(str(r.me(), "UserNum"))) list.add(n);
            return list;
        });
    }

    private static boolean visible(JsonObject p) {
        return "0".equals(str(p, "DelState")) && "1".equals(str(p, "CheckState"));
    }

    private static JsonObject post(Req r) {
        JsonObject p = r.s.posts.get(r.f("LCNum"));
        if (p == null || !visible(p)) throw Req.fail("该内容已删除");
        return p;
    }

    /** The "LCNum|UserNum" of a like or collection. */
    private static String pair(JsonObject p, JsonObject u) {
        return str(p, "Num") + "|" + str(u, "UserNum");
    }

    /** Puts the caller's like or collection of the post into, or out of, the set. */
    private static Object mark(Req r, Set<String> set, boolean on, String message) {
        JsonObject p = post(r);
        if (on) set.add(pair(p, r.me()));
        else set.remove(pair(p, r.me()));
        count(r.s, p);
        r.msg = message;
        return "";
    }

    /** Recounts a post's likes, collections and comments. */
    private static void count(Store s, JsonObject p) {
        int likes = 0, collects = 0, comments = 0;
        for (String l : s.likes) if (l.startsWith(str(p, "Num") + "|")) likes++;
        for (String c : s.collects) if (c.startsWith(str(p, "Num") + "|")) collects++;
        for (JsonObject c : s.comments) if (str(c, "LCNum").equals(str(p, "Num"))) comments++;
        put(p, "LikeCount", String.valueOf(likes));
        put(p, "EnshrineCount", String.valueOf(collects));
        put(p, "DiscussCount", String.valueOf(comments));
    }

    /** A comment on the post, or a reply to the comment {@code to}; the owner gets a message. */
    private static Object comment(Req r, JsonObject to) {
        JsonObject me = r.me(), p = post(r);
        String text = r.f("content").trim();
        if (text.isEmpty()) throw Req.fail("评论内容不能为空");
        if (FilesApi.sensitive(text) != null) throw Req.fail("请勿输入敏感字符");
        JsonObject c = obj("Id", String.valueOf(r.s.nextId()), "Num", r.s.num("CM"), "LCNum", str(p, "Num"), "UserNum", str(me, "UserNum"),
                "UserName", str(me, "UserName"), "ImgURL", str(me, "UserPhoto"), "Content", text, "CreateTime", Store.now(), "LikeCount", "0", "CheckState", "1");
        if (to != null) put(c, "LCCNum", str(to, "Num"));
        r.s.comments.add(c);
        count(r.s, p);
        message(r.s, p, me, to == null ? str(p, "UserNum") : str(to, "UserNum"), "2", text);
        r.msg = "评论成功";
        return "";
    }

    /** A like ("1") or comment ("2") message to a user, unless the user acted on their own. */
    private static void message(Store s, JsonObject p, JsonObject actor, String to, String type, String text) {
        if (to.equals(str(actor, "UserNum"))) return;
        String cover = !str(p, "VideoImageURL").isEmpty() ? str(p, "VideoImageURL") : str(p, "SmallImageURL").split(",")[0];
        s.lcMessages.add(obj("Id", String.valueOf(s.nextId()), "Num", s.num("LM"), "LCNum", str(p, "Num"), "UserNum", str(actor, "UserNum"),
                "UserName", str(actor, "UserName"), "OperationUserNum", to, "OperationUserName", str(s.users.get(to), "UserName"),
                "ImgURL", str(actor, "UserPhoto"), "Type", type, "State", "0", "ContentType", str(p, "Type"), "LifeCircleTitle", str(p, "Title"),
                "SmallImageURL", cover, "CommentContent", text, "CreateTime", Store.now(), "_to", to));
        s.push(s.users.get(to), "myLC", "生活圈", str(actor, "UserName") + ("1".equals(type) ? "赞了您的生活圈" : "评论了您：" + text));
    }

    private static List<JsonObject> unread(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : r.s.lcMessages) if (str(m, "_to").equals(str(r.me(), "UserNum")) && "0".equals(str(m, "State"))) list.add(m);
        return list;
    }

    /** The posts' LifeCircleBase; newest first unless already ordered. */
    private static JsonObject page(Req r, List<JsonObject> rows, int size, boolean ordered) {
        if (!ordered) rows.sort(Comparator.comparing((JsonObject p) -> str(p, "CreateTime")).reversed());
        JsonObject me = r.me();
        return base(r, rows, size, p -> bean(r.s, p, me));
    }

    /** LifeCircleBase {total, pageIndex, number (pages), Lifecircles}: page "pageIndex" of size rows, each as {@code each} makes it. */
    private static JsonObject base(Req r, List<JsonObject> rows, int size, Function<JsonObject, JsonElement> each) {
        int index = r.positive("pageIndex", 1);
        return obj("total", String.valueOf(rows.size()), "pageIndex", String.valueOf(index), "number", String.valueOf(Store.pages(rows.size(), size)),
                "Lifecircles", Store.page(rows, index, size, each));
    }

    /** LifecirclesBean: the post with its author, the caller's collect flag, likes and comments with replies. */
    private static JsonObject bean(Store s, JsonObject p, JsonObject me) {
        JsonObject author = s.users.get(str(p, "UserNum"));
        JsonArray likes = new JsonArray(), comments = new JsonArray();
        for (JsonObject u : s.users.values()) {
            if (s.likes.contains(pair(p, u))) {
                likes.add(obj("UserNum", str(u, "UserNum"), "UserName", str(u, "UserName"), "UserPhoto", str(u, "UserPhoto")));
            }
        }
        for (JsonObject c : s.comments) {
            if (!str(c, "LCNum").equals(str(p, "Num")) || !str(c, "LCCNum").isEmpty()) continue;
            JsonArray replies = new JsonArray();
            for (JsonObject x : s.comments) if (str(x, "LCCNum").equals(str(c, "Num"))) replies.add(x);
            comments.add(obj("lifeCircleEvaluation", c, "replyLifeCircleEvaluation", replies));
        }
        return obj("UserName", str(author, "UserName"), "UserPhoto", str(author, "UserPhoto"),
                "isCollect", s.collects.contains(pair(p, me)) ? "1" : "0",
                "lifecircleModel", p, "userLifeCircleLikeList", likes, "resultLifeCircleComments", comments);
    }
}
