/*
 * Drives the life circle screens end to end under Robolectric, against the test server state that
 * store() exposes. Most tests seed users and posts with post() and call() in another user's
 * session, then tap through activities and check both the views and the matching store records.
 * The store is read and changed only inside synchronized (store()) blocks, because the server side
 * may touch the same collections while the test waits. The helpers at the bottom locate rows by
 * post Num rather than by position, so scrolling, list headers and the order of rows don't break
 * the tests.
 */
package com.evvobex.driversleague.lifecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.entertainment.AddCameraActivity;
import com.evvobex.driversleague.home.entertainment.AddImgLCActivity;
import com.evvobex.driversleague.home.entertainment.AddLCVideoTimeActivity;
import com.evvobex.driversleague.home.entertainment.AddMapActivity;
import com.evvobex.driversleague.home.entertainment.AddTepActivity;
import com.evvobex.driversleague.home.entertainment.AddVideoLCActivity;
import com.evvobex.driversleague.home.entertainment.LCInfoActivity;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.entertainment.LCMyActivity;
import com.evvobex.driversleague.home.entertainment.LCNewActivity;
import com.evvobex.driversleague.home.entertainment.LCOtherActivity;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsg;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.pay.PayVideoActivity;
import com.evvobex.driversleague.home.pay.PayVideoResultActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.litepal.LifeCircleHostory;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.xmpp.XmppConfig;
import com.evvobex.driversleague.xmpp.XmppConnection;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;


import backend.Prosody;

/**
 * The life circle: the feed, a post's detail and history, likes, collections,
 * comments, reports, lists, another user's circle, publishing and bought video time.
 */
public class LifeCircleTest extends AppTest {

    /**
     * Runs before every test so that camera, audio and storage permission checks pass at once
     * instead of stopping the publish and capture flows.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- LC1, LC12 -----------------------------------------------------------------------

    @Test
    public void homeShowsBannersHotPostsAndNewMessages() {
        // User b's like through the server is what gives author a the single new message that the
        // header later shows.
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(a, "今天开工" + UUID.randomUUID().toString().substring(0, 4));
        call(b, "LifeCircle/ToLifeCircleLike", "LCNum", num);

        LCMainActivity main = openCircle(a);
        assertTrue(texts(rowOf(main.findViewById(R.id.lifeCircleRecyclerView), num)).contains(title(num)));
        assertEquals("1条新的消息", text(main, R.id.newLCMsgTextView));
        // The slider image view has no click handler of its own, so the tap goes to its parent,
        // which is the banner's clickable frame.
        click((View) firstLeaf(main.findViewById(R.id.carouselSliderLayout), R.id.daimajia_slider_image).getParent());
        Intent web = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        synchronized (store()) {
            // The opened link must be one of the seeded banner links, checked under the store lock
            // because the list is shared with the server.
            assertTrue(store().banners.stream().anyMatch(v -> v.get("LinkURL").getAsString().equals(web.getDataString())));
        }

        click(main, R.id.newLCMsgTextView);
        LCNewActivity news = next(main, LCNewActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        View row = rowOf(list, num);
        assertTrue(texts(row).contains(EvvobexUtils.hidingName(b.get("UserName").getAsString())));
        synchronized (store()) {
            // Opening the new-message list marks every message on this post as read, which the
            // server records as State "1".
            assertTrue(store().lcMessages.stream().filter(m -> num.equals(m.get("LCNum").getAsString())).allMatch(m -> m.get("State").getAsString().equals("1")));
        }
        click(row);
        LCInfoActivity info = next(news, LCInfoActivity.class);
        waitUntil("post shown", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
    }

    // ---- LC2 -----------------------------------------------------------------------------

    @Test
    public void detailIsKeptInHistory() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        // The post belongs to b, so a's detail screen must show b's full user name.
        String num = post(b, "挖机详情" + UUID.randomUUID().toString().substring(0, 4));
        LCMainActivity main = openCircle(a);
        click(main, R.id.moreLifeCircle);
        LCMoreActivity more = next(main, LCMoreActivity.class);
        LCInfoActivity info = openRow(more, page(more, "最新"), num);
        assertTrue(texts(info.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));
        // Opening the detail writes a local LitePal history row for the post; the wait allows for
        // the write to happen after the screen is shown.
        waitUntil("history row", () -> LitePal.where("lifeCircleNum = ?", num).findFirst(LifeCircleHostory.class) != null);
    }

    // ---- LC3, LC4 -----------------------------------------------------------------------

    @Test
    public void likeAndCollectOnDetail() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(a, "点赞收藏" + UUID.randomUUID().toString().substring(0, 4));
        LCInfoActivity info = openFromNewest(b, num);
        // Likes and collections are stored as "postNum|userNum" pairs, so this key names b's mark
        // on a's post.
        String key = num + "|" + b.get("UserNum").getAsString();

        click(info, R.id.enItemGoodTextView);
        waitUntil("liked", () -> held(store().likes, key) && "1".equals(text(info, R.id.enItemGoodTextView)));
        synchronized (store()) {
            // The newest message must be the like notice addressed to the post's author a, not to
            // b, who liked it.
            JsonObject m = store().lcMessages.get(store().lcMessages.size() - 1);
            assertEquals(num, m.get("LCNum").getAsString());
            assertEquals(a.get("UserNum").getAsString(), m.get("_to").getAsString());
        }
        afterTapGuard();
        click(info, R.id.enItemGoodTextView);
        // A second tap on the same control undoes the like, so the pair leaves the set and the
        // count returns to "0".
        waitUntil("unliked", () -> !held(store().likes, key) && "0".equals(text(info, R.id.enItemGoodTextView)));

        click(info, R.id.enItemStarTextView);
        waitUntil("collected", () -> held(store().collects, key) && "1".equals(text(info, R.id.enItemStarTextView)));
        afterTapGuard();
        click(info, R.id.enItemStarTextView);
        waitUntil("uncollected", () -> !held(store().collects, key) && "0".equals(text(info, R.id.enItemStarTextView)));
    }

    // ---- LC5, LC6 -----------------------------------------------------------------------

    @Test
    public void commentAndReplyOnDetail() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(a, "评论回复" + UUID.randomUUID().toString().substring(0, 4));
        LCInfoActivity info = openFromNewest(b, num);

        // Tapping the comment count opens the comment bar that send() expects to be visible.
        click(info, R.id.enItemMsgTextView);
        send(info, "保养做得好");
        RecyclerView comments = info.findViewById(R.id.lifeInfoMsgRecyclerView);
        waitUntil("comment shown", () -> comments.getChildCount() == 1 && texts(comments).contains("保养做得好"));
        assertEquals("1", text(info, R.id.enItemMsgTextView));

        // Tapping the first comment row turns the next message into a reply to that comment.
        click(comments.getChildAt(0));
        send(info, "谢谢");
        waitUntil("reply shown", () -> texts(comments).contains("谢谢"));
        synchronized (store()) {
            JsonObject comment = null, reply = null;
            for (JsonObject c : store().comments) {
                if (!c.get("LCNum").getAsString().equals(num)) continue;
                // A record with an LCCNum field is a reply; any other record on this post is a
                // top-level comment, and with several of each kind the last one seen wins.
                if (c.has("LCCNum")) reply = c;
                else comment = c;
            }
            assertEquals("保养做得好", comment.get("Content").getAsString());
            // The reply must point at the comment's own Num and carry b as its writer.
            assertEquals(comment.get("Num").getAsString(), reply.get("LCCNum").getAsString());
            assertEquals(b.get("UserNum").getAsString(), reply.get("UserNum").getAsString());
        }
    }

    // ---- LC7, LC8 and the refusal to delete another's post -------------------------------

    @Test
    public void reportOthersPostAndDeleteMine() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String theirs = post(a, "举报" + UUID.randomUUID().toString().substring(0, 4));
        String mine = post(b, "删除" + UUID.randomUUID().toString().substring(0, 4));
        LCMainActivity main = openCircle(b);
        click(main, R.id.moreLifeCircle);
        LCMoreActivity more = next(main, LCMoreActivity.class);
        RecyclerView list = page(more, "最新");

        // The row menu offers report on another user's post and delete on one's own, which the two
        // assertEquals calls on the choice text check.
        click(rowOf(list, theirs).findViewById(R.id.enItemFireIcon));
        Button choice = popupChoice();
        assertEquals("举报", choice.getText().toString());
        click(choice);
        View reason = dialog();
        type(reason, R.id.edt_remake, "广告");
        click(reason.findViewById(R.id.remake_ok));
        waitUntil("reported", () -> "举报成功".equals(lastToast()));
        synchronized (store()) {
            JsonObject report = store().informs.get(store().informs.size() - 1);
            assertEquals(theirs, report.get("LCNum").getAsString());
            assertEquals("广告", report.get("remark").getAsString());
        }

        afterTapGuard();
        click(rowOf(list, mine).findViewById(R.id.enItemFireIcon));
        choice = popupChoice();
        assertEquals("删除", choice.getText().toString());
        click(choice);
        waitUntil("deleted", () -> "删除成功".equals(lastToast()));
        synchronized (store()) {
            // Deleting marks the post with DelState "1" rather than removing it from the store.
            assertEquals("1", store().posts.get(mine).get("DelState").getAsString());
        }

        // One-element array so the anonymous callback can hand its result back; null means no
        // answer yet, and a success leaves an empty string, which then fails the equality check.
        String[] refused = {null};
        HttpManager.getLifeCircleControl().DelLifeCircle(more, theirs, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                refused[0] = "";
            }

            @Override
            public void onFailure(Context context, String error) {
                refused[0] = error;
            }
        });
        waitUntil("refusal", () -> refused[0] != null);
        assertEquals("只能删除自己发布的内容", refused[0]);
        synchronized (store()) {
            // The refused delete must leave a's post untouched with DelState "0".
            assertEquals("0", store().posts.get(theirs).get("DelState").getAsString());
        }
    }

    // ---- LC9, LC10 (the home tab) -------------------------------------------------------

    @Test
    public void browseByCategoryAndHistory() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(a, "分类" + UUID.randomUUID().toString().substring(0, 4)), tutorial;
        // a's like and b's collection give the post a place on the hot and the collection tabs.
        call(a, "LifeCircle/ToLifeCircleLike", "LCNum", num);
        call(b, "LifeCircle/ToLifeCircleCollect", "LCNum", num);
        synchronized (store()) {
            // The tutorial post is the one whose UserNum is "admin", taken from the server's
            // seeded posts.
            tutorial = store().posts.values().stream().filter(p -> p.get("UserNum").getAsString().equals("admin")).findFirst().get().get("Num").getAsString();
        }
        HomeActivity home = loginAs(b.get("UserPhone").getAsString(), "abc123");
        ((RadioButton) home.findViewById(R.id.entertainmentRadioButton)).setChecked(true);
        // The short idle lets the tab switch lay out the life circle pager before its views are
        // read.
        idleFor(100);
        ViewPager pager = home.findViewById(R.id.lcViewPager);
        View tabs = home.findViewById(R.id.lcMagicIndicator);

        openRow(home, page(pager, tabs, "热门"), num);
        RecyclerView tutorials = page(pager, tabs, "教程");
        rowOf(tutorials, tutorial);
        // shown() looks at the adapter data, so this proves the user post is absent from the
        // tutorial list even if scrolled off screen.
        assertFalse(shown(tutorials, num));
        rowOf(page(pager, tabs, "历史"), num);
        rowOf(page(pager, tabs, "收藏"), num);
        // b is a new user who collected only this post, so the collection tab must hold exactly
        // one entry.
        assertEquals(1, page(pager, tabs, "收藏").getAdapter().getItemCount());
    }

    // ---- LC11 ----------------------------------------------------------------------------

    @Test
    public void myPostsCollectionsAndMessages() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String theirs = post(a, "别人的" + UUID.randomUUID().toString().substring(0, 4));
        String mine = post(b, "我的" + UUID.randomUUID().toString().substring(0, 4));
        call(b, "LifeCircle/ToLifeCircleCollect", "LCNum", theirs);
        // a's comment on b's post is what puts a row under b's "my messages" tab.
        call(a, "LifeCircle/ToLifeCircleComment", "LCNum", mine, "content", "不错");
        LCMainActivity main = openCircle(b);
        click(main, R.id.backRightLinearLayout);
        LCMyActivity my = next(main, LCMyActivity.class);

        RecyclerView posts = page(my, "我的圈子");
        rowOf(posts, mine);
        assertFalse(shown(posts, theirs));
        RecyclerView collected = page(my, "我的收藏");
        rowOf(collected, theirs);
        assertFalse(shown(collected, mine));
        // Messages rows are matched through their LCNum, so rowOf finds the comment on b's own
        // post.
        View message = rowOf(page(my, "我的消息"), mine);
        assertTrue(texts(message).contains("不错"));
        click(message);
        LCInfoActivity info = next(my, LCInfoActivity.class);
        waitUntil("my post", () -> texts(info.getWindow().getDecorView()).contains(title(mine)));
    }

    @Test
    public void circlePagesKeepTheirKindWhenTheScreenIsRebuilt() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String theirs = post(a, "收藏的" + UUID.randomUUID().toString().substring(0, 4));
        String mine = post(b, "自己的" + UUID.randomUUID().toString().substring(0, 4));
        call(b, "LifeCircle/ToLifeCircleCollect", "LCNum", theirs);
        LCMainActivity main = openCircle(b);
        click(main, R.id.moreLifeCircle);
        LCMoreActivity more = next(main, LCMoreActivity.class);
        // The collection tab is selected first so that rebuilding the screen has to restore it.
        page(more, "收藏");
        // After the activity is recreated the restored page at index 4 must still list
        // collections, not b's own posts.
        RecyclerView collected = restoredPage(rebuilt(more), 4).findViewById(R.id.recyclerView);
        rowOf(collected, theirs);
        assertFalse(shown(collected, mine));

        click(main, R.id.backRightLinearLayout);
        LCMyActivity my = next(main, LCMyActivity.class);
        page(my, "我的收藏");
        // The same check on the personal screen, whose collection page sits at index 1.
        RecyclerView myCollection = restoredPage(rebuilt(my), 1).findViewById(R.id.recyclerView);
        rowOf(myCollection, theirs);
        assertFalse(shown(myCollection, mine));
    }

    // ---- LC13 (chat server) --------------------------------------------------------------

    @Test
    public void othersCircleFollowAndNoteName() throws Exception {
        // The chat server is started for this test only and stopped in the finally block, even
        // when an assertion fails.
        Prosody.start();
        try {
            JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
            String num = post(a, "关注我" + UUID.randomUUID().toString().substring(0, 4));
            LCInfoActivity info = openFromNewest(b, num);
            // Following another user goes through the chat roster, so the test waits for the app's
            // chat sign-in before tapping.
            waitUntil("chat sign-in", AppConfig::isXmppLogin);
            click(info, R.id.enItemHendIcon);
            LCOtherActivity other = next(info, LCOtherActivity.class);
            rowOf(other.findViewById(R.id.recyclerView), num);
            waitUntil("friend state", () -> "加好友".equals(text(other, R.id.addFriend)));

            click(other, R.id.addFriend);
            // The button text changes at once on tap, while the roster entry may arrive later,
            // hence the separate wait below.
            assertEquals("已关注", text(other, R.id.addFriend));
            BareJid jid = JidCreate.bareFrom(XmppConfig.getJidName(a.get("UserNum").getAsString()));
            waitUntil("roster entry", () -> XmppConnection.getInstance().getRoster().getEntry(jid) != null);

            click(other, R.id.enAddFriendNote);
            type(dialog(), R.id.inputDialogEditText, "老王");
            confirm();
            waitUntil("note shown", () -> "老王".equals(text(other, R.id.enAddFriendNote)));
            synchronized (store()) {
                // The newest note record must link b as the owner and a as the noted user with the
                // name that was typed.
                JsonObject n = store().friendNotes.get(store().friendNotes.size() - 1);
                assertEquals(b.get("UserNum").getAsString(), n.get("UserNum").getAsString());
                assertEquals(a.get("UserNum").getAsString(), n.get("NotesUserNum").getAsString());
                assertEquals("老王", n.get("NoteTheName").getAsString());
            }
        } finally {
            // The connection is closed before the server stops so the client is not left talking
            // to a stopped server.
            XmppConnection.getInstance().closeConnection();
            Prosody.stop();
        }
    }

    // ---- LC14 ----------------------------------------------------------------------------

    @Test
    public void publishImagePostWithTagAndPlace() throws Exception {
        JsonObject b = user(newPhone(), "abc123");
        LCMainActivity main = openCircle(b);
        click(main, R.id.tv_right);
        // The first choice of the publish popup opens the shoot screen.
        click(popupChoice());
        AddCameraActivity camera = next(main, AddCameraActivity.class);
        click(camera, R.id.cameraImageTextView);
        // Answers the camera request the shoot screen just started, which then opens the image
        // post screen.
        takePhoto(camera, shadowOf(camera).getNextStartedActivityForResult());
        AddImgLCActivity add = next(camera, AddImgLCActivity.class);
        type(add, R.id.addLifeEditText, "新买的挖机");

        click(add, R.id.addLifeTepMenuItemLayout);
        AddTepActivity tags = forResult(add, AddTepActivity.class);
        click(rowWith(tags.findViewById(R.id.recyclerView), "#挖机日常#"));
        click(tags, R.id.tv_right);
        returnResult(add, tags);
        click(add, R.id.addLifeMapMenuItemLayout);
        AddMapActivity places = forResult(add, AddMapActivity.class);
        // A null text takes the first place row, whatever the list shows; its name and address are
        // read before selecting it.
        View place = rowWith(places.findViewById(R.id.recyclerView), null);
        String name = text(place, R.id.addTapName);
        String address = text(place, R.id.addTapAddress);
        click(place);
        click(places, R.id.tv_right);
        returnResult(add, places);
        assertTrue(texts(add.getWindow().getDecorView()).containsAll(Arrays.asList("#挖机日常#", name)));

        click(add, R.id.btn_ok);
        waitUntil("published", () -> "发布成功".equals(lastToast()));
        // The wait after the success toast gives the screen time to close itself.
        idleFor(1000);
        assertTrue(add.isFinishing());
        synchronized (store()) {
            JsonObject p = store().posts.values().stream().filter(x -> x.get("UserNum").getAsString().equals(b.get("UserNum").getAsString())).findFirst().get();
            assertEquals("0", p.get("Type").getAsString());
            assertEquals("新买的挖机", p.get("Title").getAsString());
            // The tag is stored without its surrounding # marks, and the stored location text is
            // the chosen place's address.
            assertEquals("挖机日常", p.get("LabelName").getAsString());
            assertEquals(address, p.get("TextLocationInfo").getAsString());
            // Both image links in the post must resolve to uploaded objects in the store.
            assertNotNull(store().object(p.get("ImageURL").getAsString()));
            assertNotNull(store().object(p.get("SmallImageURL").getAsString()));
        }
    }

    // ---- LC16 then LC15 ------------------------------------------------------------------

    @Test
    public void buyVideoTimeWithBalanceThenPublishVideo() throws Exception {
        JsonObject b = wallet(user(newPhone(), "abc123"));
        LCMainActivity main = openCircle(b);
        // A new user starts with 0 seconds of video time.
        AddCameraActivity camera = shootScreen(main, 0);
        click(camera, R.id.cameraVideoTextView);
        // With no time left, tapping video shows a toast and opens the buy screen instead of the
        // camera.
        assertEquals("视频时长不足,请先购买视频时长", lastToast());
        PayVideoActivity pay = order(next(camera, AddLCVideoTimeActivity.class), "1.00元");
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        payPassword("123456");
        waitUntil("paid", () -> "购买成功".equals(lastToast()));
        synchronized (store()) {
            // The wallet goes from 10 to 9 after paying the 1.00 price from the balance.
            assertEquals("9", b.get("Money").getAsString());
            JsonObject o = lastOrder(b);
            // A balance payment is stored as PayType 3 and paid as PayState 1, with an order Money
            // of 100.
            assertEquals(1, o.get("PayState").getAsInt());
            assertEquals(3, o.get("PayType").getAsInt());
            assertEquals(100, o.get("Money").getAsInt());
        }

        afterTapGuard();
        // The 20 seconds just bought must now appear on the shoot screen.
        camera = shootScreen(main, 20);
        click(camera, R.id.cameraVideoTextView);
        film(camera);
        AddVideoLCActivity add = next(camera, AddVideoLCActivity.class);
        type(add, R.id.addLifeEditText, "挖沟视频");
        click(add, R.id.btn_ok);
        waitUntil("published", () -> "发布成功".equals(lastToast()));
        synchronized (store()) {
            JsonObject p = store().posts.values().stream().filter(x -> x.get("UserNum").getAsString().equals(b.get("UserNum").getAsString())).findFirst().get();
            // A video post is stored with Type "1" and links to both the uploaded clip and its
            // cover image.
            assertEquals("1", p.get("Type").getAsString());
            assertNotNull(store().object(p.get("VideoURL").getAsString()));
            assertNotNull(store().object(p.get("VideoImageURL").getAsString()));
        }
    }

    // ---- refusals: a video post without bought time, a wrong pay password ----------------

    @Test
    public void videoPostIsRefusedOnceBoughtTimeRanOut() throws Exception {
        JsonObject b = user(newPhone(), "abc123");
        // Seeds a paid order of 10 seconds whose failure time is still ahead, so the shoot screen
        // offers 10 seconds and lets filming go on.
        JsonObject bought = new JsonObject();
        bought.addProperty("Num", "VT-" + UUID.randomUUID());
        bought.addProperty("UserNum", b.get("UserNum").getAsString());
        bought.addProperty("VideoTime", 10);
        bought.addProperty("TimeType", 0);
        bought.addProperty("PayState", 1);
        bought.addProperty("FailureTime", "2099-01-01 00:00:00");
        synchronized (store()) {
            store().videoOrders.put(bought.get("Num").getAsString(), bought);
        }
        LCMainActivity main = openCircle(b);
        AddCameraActivity camera = shootScreen(main, 10);
        click(camera, R.id.cameraVideoTextView);
        film(camera);
        AddVideoLCActivity add = next(camera, AddVideoLCActivity.class);
        synchronized (store()) {
            // Moving the failure time into the past after the post screen opened makes the server
            // refuse at send time rather than before.
            bought.addProperty("FailureTime", "2000-01-01 00:00:00");
        }
        type(add, R.id.addLifeEditText, "过期了");
        click(add, R.id.btn_ok);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog shows while the send is in flight and closes when the refusal comes
        // back.
        assertTrue(loading.isShowing());
        waitUntil("refused", () -> !loading.isShowing());
        idleFor(1000);
        // A refused post keeps the screen open and no post for b is stored.
        assertFalse(add.isFinishing());
        synchronized (store()) {
            assertTrue(store().posts.values().stream().noneMatch(x -> x.get("UserNum").getAsString().equals(b.get("UserNum").getAsString())));
        }
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        JsonObject b = wallet(user(newPhone(), "abc123"));
        LCMainActivity main = openCircle(b);
        AddCameraActivity camera = shootScreen(main, 0);
        // The shoot screen's right button opens the buy screen directly.
        click(camera, R.id.tv_right);
        PayVideoActivity pay = order(next(camera, AddLCVideoTimeActivity.class), "1.00元");
        click(pay, R.id.ll_yuer);
        click(pay, R.id.btn_ok);
        payPassword("654321");
        waitUntil("refused", () -> "支付密码错误".equals(lastToast()));
        synchronized (store()) {
            // A wrong pay password leaves the wallet at 10 and creates no video order for b.
            assertEquals("10", b.get("Money").getAsString());
            assertTrue(store().videoOrders.values().stream().noneMatch(o -> o.get("UserNum").getAsString().equals(b.get("UserNum").getAsString())));
        }
    }

    // ---- LC16: WeChat and Alipay end unpaid ------------------------------------------------

    @Test
    public void weChatAndAlipayPurchasesStayUnpaid() {
        JsonObject b = wallet(user(newPhone(), "abc123"));
        LCMainActivity main = openCircle(b);
        AddCameraActivity camera = shootScreen(main, 0);
        click(camera, R.id.tv_right);
        PayVideoActivity pay = order(next(camera, AddLCVideoTimeActivity.class), "1.00元");
        // Sending without a pay choice uses the default option, which fails on the device and
        // leaves an unpaid order with PayType 2.
        click(pay, R.id.btn_ok);
        waitUntil("no WeChat", () -> "未安装微信或微信版本过低".equals(lastToast()));
        synchronized (store()) {
            assertEquals(2, lastOrder(b).get("PayType").getAsInt());
            assertEquals(0, lastOrder(b).get("PayState").getAsInt());
        }

        // Queues the Alipay PayTask answer for the next payment, with status "8000" and an empty
        // result, so the app reports an unfinished payment.
        PayTask.answerNext("8000", "");
        click(pay, R.id.ll_Alipay);
        click(pay, R.id.btn_ok);
        PayVideoResultActivity result = next(pay, PayVideoResultActivity.class);
        waitUntil("unpaid shown", () -> result.findViewById(R.id.rl_fail_id).isShown());
        // The failure screen shows the ordered amount, 1.00 formatted as "¥1.0".
        assertEquals("¥1.0", text(result, R.id.faile_money));
        synchronized (store()) {
            // The order now carries PayType 0 and stays unpaid, and the wallet is unchanged.
            assertEquals(0, lastOrder(b).get("PayType").getAsInt());
            assertEquals(0, lastOrder(b).get("PayState").getAsInt());
            assertEquals("10", b.get("Money").getAsString());
        }
        afterTapGuard();
        // The shoot screen must still offer 0 seconds, since neither purchase was paid.
        shootScreen(main, 0);
    }

    // ---- steps ---------------------------------------------------------------------------

    /** Logs in as the user and opens the life circle from the home tile. */
    private static LCMainActivity openCircle(JsonObject u) {
        HomeActivity home = loginAs(u.get("UserPhone").getAsString(), "abc123");
        click(home, R.id.lifeCircleLayout);
        LCMainActivity main = next(home, LCMainActivity.class);
        // The feed is ready only once at least one row is laid out.
        waitUntil("posts", () -> ((RecyclerView) main.findViewById(R.id.lifeCircleRecyclerView)).getChildCount() > 0);
        return main;
    }

    /** Logs in as the user, opens the newest posts and the detail of the post. */
    private static LCInfoActivity openFromNewest(JsonObject u, String num) {
        LCMainActivity main = openCircle(u);
        click(main, R.id.moreLifeCircle);
        LCMoreActivity more = next(main, LCMoreActivity.class);
        return openRow(more, page(more, "最新"), num);
    }

    /** Ten yuan in the wallet and the pay password 123456. */
    private static JsonObject wallet(JsonObject u) {
        synchronized (store()) {
            // Money is stored as the string "10", which the balance checks compare against after
            // paying.
            u.addProperty("Money", "10");
            store().setPassword(u, "PayPassWord", "123456");
        }
        return u;
    }

    /** Opens the shoot screen from the circle's publish button once it shows the video time left. */
    private static AddCameraActivity shootScreen(LCMainActivity main, int seconds) {
        click(main, R.id.tv_right);
        click(popupChoice());
        AddCameraActivity camera = next(main, AddCameraActivity.class);
        // The text must show exactly the expected seconds, so the call doubles as a check of the
        // user's remaining video time.
        waitUntil("video time", () -> text(camera, R.id.videoTimeTextView).equals("可发布视频时长: " + seconds + "秒"));
        return camera;
    }

    /** Orders 20 s of permanent time on the buy screen; the pay screen it opens, showing the price. */
    private static PayVideoActivity order(AddLCVideoTimeActivity buy, String price) {
        // The buy screen must report 0 seconds left before ordering, so callers use it only for
        // users with no time.
        waitUntil("time left", () -> "0秒".equals(text(buy, R.id.currentVideoTime)));
        // Chooses permanent time, then types 20 seconds; the shown total, 1.00 in these tests,
        // must match the price given.
        click(buy, R.id.longTime);
        type(buy, R.id.videoTimeClearEditText, "20");
        assertEquals(price, text(buy, R.id.totalTextView));
        click(buy, R.id.appCompatButton);
        PayVideoActivity pay = next(buy, PayVideoActivity.class);
        assertEquals(price, text(pay, R.id.tv_pay_money));
        return pay;
    }

    /**
     * The last order of the user in the map's iteration order, or null when the user has none.
     */
    private static JsonObject lastOrder(JsonObject u) {
        JsonObject last = null;
        for (JsonObject o : store().videoOrders.values()) if (o.get("UserNum").getAsString().equals(u.get("UserNum").getAsString())) last = o;
        return last;
    }

    /** Answers the video camera with a 5 s clip (its length and first frame as the device reads them). */
    private static void film(Activity a) throws Exception {
        // The capture request must be a video capture with an output Uri for the clip.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
            // Writes 4096 zero bytes so the output file exists for the app to read.
            os.write(new byte[4096]);
        }
        // Metadata is registered by file path, so this path must be the one the app reads the clip
        // from under its temp directory.
        String path = AppConfig.getFileDir() + "/temp/" + out.getLastPathSegment();
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        // A duration of 5000 ms gives a 5 s clip, with a 1280x720 first frame filled with one
        // color.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        // Delivers RESULT_OK for the capture, and the short idle lets the activity handle it.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idleFor(10);
    }

    /** Starts the screen the activity asked a result of, the way the system would. */
    private static <T extends Activity> T forResult(Activity a, Class<T> cls) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // Fails when the activity asked for a different screen than the caller expects.
        assertEquals(cls.getName(), req.intent.getComponent().getClassName());
        return launch(req.intent, cls);
    }

    /** The first row of the list showing the text (any row when null). */
    private static View rowWith(RecyclerView list, String text) {
        // Waits until any child holds the text (or any child at all for null).
        waitUntil("row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (text == null || texts(list.getChildAt(i)).contains(text)) return true;
            return false;
        });
        // The loop has no bound of its own; it relies on the wait above having seen a matching
        // child.
        for (int i = 0; ; i++) if (text == null || texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }

    /** Types into the comment bar and sends. */
    private static void send(Activity a, String text) {
        // The short idle lets the comment bar open before its visibility is checked.
        idleFor(100);
        assertTrue(a.findViewById(R.id.messageBottomLinearLayout).isShown());
        type(a, R.id.msgListInputEditText, text);
        click(a, R.id.sendMissTextView1);
    }

    /** The choice of the row's popup (report or delete). */
    private static Button popupChoice() {
        // The latest popup shown by the app; the caller must have just opened a row or publish
        // menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.btn_pop_camera);
    }

    private static boolean shown(RecyclerView list, String num) {
        // Checks the adapter's data rather than the laid-out rows, so posts off screen count too.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (o instanceof LifecirclesBean && num.equals(((LifecirclesBean) o).getLifecircleModel().getNum())) return true;
        }
        return false;
    }

    private static boolean held(java.util.Set<String> pairs, String key) {
        // Reads under the store lock, as every other store access in the tests does.
        synchronized (store()) {
            return pairs.contains(key);
        }
    }

    /** Taps the post's row and opens the detail it starts. */
    private static LCInfoActivity openRow(Activity from, RecyclerView list, String num) {
        click(rowOf(list, num));
        LCInfoActivity info = next(from, LCInfoActivity.class);
        // The detail is ready once the post's title from the store appears anywhere in the window.
        waitUntil("detail", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
        return info;
    }

    /** Taps the tab and returns the list of its page. */
    private static RecyclerView page(ViewPager pager, View tabs, String tab) {
        clickText(tabs, tab);
        idleFor(100);
        // Takes the list from the fragment of the pager's current item after the tab tap and a
        // short idle.
        return ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView page(Activity a, String tab) {
        // Screens with a pager and tab strip under these ids share the same tab lookup.
        return page(a.findViewById(R.id.view_pager), a.findViewById(R.id.magic_indicator), tab);
    }

    /** Scrolls the list to the row of the post (or of a message on it) and returns the row. */
    private static View rowOf(RecyclerView list, String num) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int[] at = {-1};
        // Matches a post by its Num or a message by its LCNum; without a break the last match
        // wins, and the header count is added, so data index 2 under one header gives adapter
        // position 3.
        waitUntil("row of " + num, () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                Object o = adapter.getData().get(i);
                if (o instanceof LifecirclesBean && num.equals(((LifecirclesBean) o).getLifecircleModel().getNum())
                        || o instanceof LifeCircleMsg && num.equals(((LifeCircleMsg) o).getLCNum())) at[0] = i + adapter.getHeaderLayoutCount();
            }
            return at[0] >= 0;
        });
        // Scrolling first makes the adapter bind the row so its view holder can be found.
        list.scrollToPosition(at[0]);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /**
     * Depth-first search that returns the view itself or its first descendant with the id, or null
     * when none has it.
     */
    private static View firstLeaf(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstLeaf(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String title(String num) {
        synchronized (store()) {
            // Titles come from the store, so the check works for posts whose title the test did
            // not keep.
            return store().posts.get(num).get("Title").getAsString();
        }
    }

    /** A text post the user published through the server; its Num. */
    private static String post(JsonObject u, String title) {
        // Type "2" with the title also used as content; callers add four random characters to the
        // title so the lookup below finds only this post.
        JsonObject e = new JsonObject();
        e.addProperty("Title", title);
        e.addProperty("Content", title);
        e.addProperty("Type", "2");
        e.addProperty("LocationInfo", "22.817,108.366");
        call(u, "LifeCircle/publishLifeCircle", "Entity", e.toString());
        synchronized (store()) {
            for (JsonObject p : store().posts.values()) if (p.get("Title").getAsString().equals(title)) return p.get("Num").getAsString();
        }
        // Reached when no stored post has the title after the server call.
        throw new AssertionError("not published: " + title);
    }

    /** What another user does through the server itself: one API call in the user's own session. */
    private static JsonObject call(JsonObject u, String path, String... form) {
        // A fresh token mapped to the user's UserNum lets the server treat this request as that
        // user's own session.
        String token = UUID.randomUUID().toString();
        synchronized (store()) {
            store().sessions.put(token, u.get("UserNum").getAsString());
        }
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.driversleague.example:6443/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("inputEntity", "{\"User\":{\"Token\":\"" + token + "\"}}");
            StringBuilder body = new StringBuilder();
            // Pairs of name and value; a trailing odd element is ignored, so ("LCNum", n,
            // "content", c) gives "LCNum=n&content=" plus c URL-encoded.
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Any reply code but "200" fails the test with the whole reply as its message.
                assertEquals(reply.toString(), "200", reply.get("Code").getAsString());
                return reply;
            }
        } catch (java.io.IOException e) {
            // Network failures become assertion errors so the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
