package com.evvobex.driversleague.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.map.SearchLocationActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;



/**
 * What a user does on the listing boards, shared by the board tests: open screens, fill the
 * publish form, take or pick a photo, pick the place and the time, go back; and the start state
 * a job needs, put straight into the server.
 */
abstract class ListingSteps extends AppTest {

    /** Waits for {@code from} to start an activity of the class, starts it as the system does and waits until it has loaded. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        ActivityController<T> started = Robolectric.buildActivity(cls, started(from, cls)).setup();
        settled();
        return started;
    }

    /** Back from a finished child: the parent restarts, gets the result if it asked for one, resumes. */
    static void back(ActivityController<?> parent, Activity child) {
        parent.pause().stop().restart();
        if (shadowOf(child).getResultIntent() != null) {
            try {
                shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            } catch (RuntimeException startedWithoutResult) {
                // the system drops a result nobody asked for
            }
        }
        parent.resume();
        idleFor(10);
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static int rows(Activity a) {
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    /** The texts of the row at the position, scrolled into view. */
    static List<String> row(Activity a, int position) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        idleFor(10);
        return texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    static void clickRow(Activity a, int position) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        idleFor(10);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Drags the list down past the threshold and lets go (pull to refresh). */
    static void pullToRefresh(Activity a) {
        View layout = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 100, step[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    // ---- the publish form ----------------------------------------------------------------

    static void fill(Activity add, String title, String model, String more) {
        type(add, R.id.titleEditText, title);
        if (model != null) {
            type(add, R.id.typeEditText, model);
        }
        type(add, R.id.infoEditText, more);
    }

    /** Opens the photo menu on the grid's add tile and picks "拍照" or "从相册选择". */
    static ShadowActivity.IntentForResult photoMenu(Activity add, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = add.findViewById(R.id.addImgRecyclerView);
        idleFor(10);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.addImg));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(add.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(button));
        return shadowOf(add).getNextStartedActivityForResult();
    }

    /** The camera answers the request of the menu's "拍照". */
    static void takePhoto(Activity add) throws Exception {
        takePhoto(add, photoMenu(add, R.id.btn_pop_camera));
    }

    /** The gallery answers with a PNG on the device, found through the media store. */
    static void pickPhoto(Activity add) throws Exception {
        ShadowActivity.IntentForResult pick = photoMenu(add, R.id.btn_pop_album);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            photo(800, 1000).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getName());
        Gallery.FILES.put(row.toString(), file.getAbsolutePath());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        idleFor(10);
    }

    static Bitmap photo(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        return bitmap;
    }

    /** Searches the place on the map screen, takes the first suggestion and sends it back. */
    static void pickPlace(Activity add, String keyword) {
        click(add, R.id.addLatTextView);
        ShadowActivity.IntentForResult req = shadowOf(add).getNextStartedActivityForResult();
        SearchLocationActivity map = Robolectric.buildActivity(SearchLocationActivity.class, req.intent).setup().get();
        TextView search = map.findViewById(R.id.tvSearch);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = map.findViewById(R.id.lv_location_position);
        waitUntil("places", () -> places.getChildCount() > 0);
        click(places.getChildAt(0));
        click(map, R.id.tv_send);
        returnResult(add, map);
    }

    /** Sends the form and waits for the server's answer and the screen to close. */
    static void submit(Activity add, String answer) {
        click(add, R.id.appCompatButton);
        waitUntil(answer, () -> answer.equals(lastToast()));
        idleFor(1000);
        assertTrue(add.isFinishing());
    }

    // ---- server state --------------------------------------------------------------------

    /** A running, approved listing of the owner, put straight into the server. */
    static JsonObject seed(String stem, JsonObject owner, String title, String model, String address) {
        JsonObject r = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86_400_000L));
        String num = stem.substring(0, 2).toUpperCase() + System.nanoTime();
        String[] kv = {"Id", num, "Num", num, "UserNum", str(owner, "UserNum"), "UserPhone", str(owner, "UserPhone"),
                "UserName", str(owner, "UserName"), "UserPhoto", "", "Title", title, "ModelInfo", model, "MoreInfo", "详情" + title,
                "Remark", "", "Address", address, "LocationInfo", "22.82,108.36", "PicUrl", "", "LetTime", later, "NeedTime", later,
                "TransferTime", later, "CreateTime", now, "UpdateTime", now, "CheckState", "1", "CheckTime", now, "CheckRemark", "",
                "State", "1", "PageViews", "0", "CallTimes", "0", "EndRemark", "", "EndTime", ""};
        for (int i = 0; i < kv.length; i += 2) {
            r.addProperty(kv[i], kv[i + 1]);
        }
        synchronized (store()) {
            store().listings.get(stem).put(num, r);
        }
        return r;
    }

    static JsonObject listing(String stem, String num) {
        synchronized (store()) {
            JsonObject r = store().listings.get(stem).get(num);
            return r == null ? null : r.deepCopy();
        }
    }

    /** The listings of the user on a board (newest last). */
    static List<JsonObject> listingsOf(String stem, JsonObject user) {
        List<JsonObject> out = new java.util.ArrayList<>();
        synchronized (store()) {
            for (JsonObject r : store().listings.get(stem).values()) {
                if (str(r, "UserNum").equals(str(user, "UserNum"))) {
                    out.add(r.deepCopy());
                }
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The media store's images: the row uri of each picture on the device and its file. */
    public static class Gallery extends ContentProvider {
        static final Map<String, String> FILES = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (FILES.containsKey(uri.toString())) {
                c.addRow(new Object[]{FILES.get(uri.toString())});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
