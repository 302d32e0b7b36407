package com.evvobex.driversleague.lifecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.FragmentAdapter;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.entertainment.LCInfoActivity;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.entertainment.LCMoreActivity;
import com.evvobex.driversleague.home.entertainment.LCNewActivity;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsg;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.litepal.LifeCircleHostory;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.litepal.LitePal;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * The life circle (issue 13): the feed, a post's detail and history, likes, collections,
 * comments, reports, lists, another user's circle, publishing and bought video time.
 */
public class LifeCircleTest extends AppTest {

    // ---- LC1, LC12 -----------------------------------------------------------------------

    @Test
    public void homeShowsBannersHotPostsAndNewMessages() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(a, "今天开工" + UUID.randomUUID().toString().substring(0, 4));
        call(b, "LifeCircle/ToLifeCircleLike", "LCNum", num);

        LCMainActivity main = openCircle(a);
        assertTrue(texts(rowOf(main.findViewById(R.id.lifeCircleRecyclerView), num)).contains(title(num)));
        assertEquals("1条新的消息", text(main, R.id.newLCMsgTextView));
        click((View) firstLeaf(main.findViewById(R.id.carouselSliderLayout), R.id.daimajia_slider_image).getParent());
        Intent web = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        synchronized (store()) {
            assertTrue(store().banners.stream().anyMatch(v -> v.get("LinkURL").getAsString().equals(web.getDataString())));
        }

        click(main, R.id.newLCMsgTextView);
        LCNewActivity news = next(main, LCNewActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        View row = rowOf(list, num);
        assertTrue(texts(row).contains(EvvobexUtils.hidingName(b.get("UserName").getAsString())));
        synchronized (store()) {
            assertEquals("1", store().lcMessages.get(store().lcMessages.size() - 1).get("State").getAsString());
        }
        click(row);
        LCInfoActivity info = next(news, LCInfoActivity.class);
        waitUntil("post shown", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
    }

    // ---- LC2 -----------------------------------------------------------------------------

    @Test
    public void detailIsKeptInHistory() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(b, "挖机详情" + UUID.randomUUID().toString().substring(0, 4));
        LCMainActivity main = openCircle(a);
        click(main, R.id.moreLifeCircle);
        LCMoreActivity more = next(main, LCMoreActivity.class);
        System.out.println("T0 " + System.currentTimeMillis());
        LCInfoActivity info = openRow(more, page(more, 0), num);
        assertTrue(texts(info.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));
        waitUntil("history row", () -> LitePal.where("lifeCircleNum = ?", num).findFirst(LifeCircleHostory.class) != null);
    }

    // ---- steps ---------------------------------------------------------------------------

    /** Logs in as the user and opens the life circle from the home tile. */
    private static LCMainActivity openCircle(JsonObject u) {
        HomeActivity home = loginAs(u.get("UserPhone").getAsString(), "abc123");
        click(home, R.id.lifeCircleLayout);
        LCMainActivity main = next(home, LCMainActivity.class);
        waitUntil("posts", () -> ((RecyclerView) main.findViewById(R.id.lifeCircleRecyclerView)).getChildCount() > 0);
        return main;
    }

    /** Taps the post's row and opens the detail it starts. */
    private static LCInfoActivity openRow(Activity from, RecyclerView list, String num) {
        click(rowOf(list, num));
        LCInfoActivity info = next(from, LCInfoActivity.class);
        waitUntil("detail", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
        return info;
    }

    /** The list of the pager's page (a tab of LCMoreActivity or LCMyActivity), after tapping its tab. */
    private static RecyclerView page(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        MagicIndicator tabs = a.findViewById(R.id.magic_indicator);
        String title = a.getResources().getStringArray(a instanceof LCMoreActivity ? R.array.more_lifecirle_title_list : R.array.my_lifecirle_title_list)[index];
        assertTrue(clickText(tabs, title));
        idleFor(100);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** Scrolls the list to the row of the post (or of a message on it) and returns the row. */
    private static View rowOf(RecyclerView list, String num) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int[] at = {-1};
        waitUntil("row of " + num, () -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                Object o = adapter.getData().get(i);
                if (o instanceof LifecirclesBean && num.equals(((LifecirclesBean) o).getLifecircleModel().getNum())
                        || o instanceof LifeCircleMsg && num.equals(((LifeCircleMsg) o).getLCNum())) at[0] = i + adapter.getHeaderLayoutCount();
            }
            return at[0] >= 0;
        });
        list.scrollToPosition(at[0]);
        idleFor(50);
        System.out.println("LIST " + list.getWidth() + "x" + list.getHeight() + " children " + list.getChildCount() + " at " + at[0] + " shown " + list.isShown() + " t=" + System.currentTimeMillis());
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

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
            return store().posts.get(num).get("Title").getAsString();
        }
    }

    /** A text post the user published through the server; its Num. */
    private static String post(JsonObject u, String title) {
        JsonObject e = new JsonObject();
        e.addProperty("Title", title);
        e.addProperty("Content", title);
        e.addProperty("Type", "2");
        e.addProperty("LocationInfo", "22.817,108.366");
        call(u, "LifeCircle/publishLifeCircle", "Entity", e.toString());
        synchronized (store()) {
            for (JsonObject p : store().posts.values()) if (p.get("Title").getAsString().equals(title)) return p.get("Num").getAsString();
        }
        throw new AssertionError("not published: " + title);
    }

    /** What another user does through the server itself: one API call in the user's own session. */
    private static JsonObject call(JsonObject u, String path, String... form) {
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
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(reply.toString(), "200", reply.get("Code").getAsString());
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
