package com.evvobex.driversleague.lifecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.entertainment.LCInfoActivity;
import com.evvobex.driversleague.home.entertainment.LCMainActivity;
import com.evvobex.driversleague.home.entertainment.LCNewActivity;
import com.evvobex.driversleague.litepal.LifeCircleHostory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        assertTrue(texts(main.findViewById(R.id.lifeCircleRecyclerView)).contains(title(num)));
        assertEquals("1条新的消息", text(main, R.id.newLCMsgTextView));
        ViewGroup banners = main.findViewById(R.id.carouselSliderLayout);
        click(firstLeaf(banners, R.id.daimajia_slider_image));
        Intent web = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());

        click(main, R.id.newLCMsgTextView);
        LCNewActivity news = next(main, LCNewActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitUntil("message row", () -> list.getChildCount() == 1);
        synchronized (store()) {
            assertEquals("1", store().lcMessages.get(store().lcMessages.size() - 1).get("State").getAsString());
        }
        click(list.getChildAt(0));
        LCInfoActivity info = next(news, LCInfoActivity.class);
        waitUntil("post shown", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
    }

    // ---- LC2 -----------------------------------------------------------------------------

    @Test
    public void detailIsKeptInHistory() {
        JsonObject a = user(newPhone(), "abc123"), b = user(newPhone(), "abc123");
        String num = post(b, "挖机详情" + UUID.randomUUID().toString().substring(0, 4));
        LCMainActivity main = openCircle(a);
        LCInfoActivity info = openRow(main, R.id.lifeCircleRecyclerView, num);
        assertTrue(texts(info.getWindow().getDecorView()).contains(b.get("UserName").getAsString()));
        waitUntil("history row", () -> LitePal.where("lifeCircleNum = ?", num).count(LifeCircleHostory.class) == 1);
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

    /** Taps the row showing the post's title and opens the detail it starts. */
    private static LCInfoActivity openRow(android.app.Activity from, int listId, String num) {
        RecyclerView list = from.findViewById(listId);
        waitUntil("row of " + num, () -> row(list, title(num)) != null);
        click(row(list, title(num)));
        LCInfoActivity info = next(from, LCInfoActivity.class);
        waitUntil("detail", () -> texts(info.getWindow().getDecorView()).contains(title(num)));
        return info;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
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
