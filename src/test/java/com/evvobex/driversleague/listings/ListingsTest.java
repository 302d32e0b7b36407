package com.evvobex.driversleague.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.excavator.RentalActivity;
import com.evvobex.driversleague.home.excavator.RentalAddActivity;
import com.evvobex.driversleague.home.map.SearchLocationActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import java.util.List;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NumericAddressShadow.class)
public class ListingsTest extends AppTest {

    /** Android's default host name verifier checks names; the JVM's refuses every host (the OSS SDK asks it). */
    @BeforeClass
    public static void platformVerifier() {
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    @Test
    public void rentalPublish() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String phone = newPhone();
        user(phone, "abc123");
        HomeActivity home = loginAs(phone, "abc123");
        click(home, R.id.excavatorRentalLayout);
        RentalActivity board = next(home, RentalActivity.class);
        click(board, R.id.tv_right_two);
        RentalAddActivity add = next(board, RentalAddActivity.class);
        type(add, R.id.titleEditText, "三一挖机出租");
        type(add, R.id.typeEditText, "SY135");
        type(add, R.id.infoEditText, "车况良好");
        takePhoto(add);
        pickPlace(add, "青秀山");
        click(add, R.id.startTimeTextView);
        confirmPicker();
        click(add, R.id.appCompatButton);
        waitUntil("publish", () -> "发布成功".equals(lastToast()));
        idleFor(1000);
        assertTrue(add.isFinishing());
        System.out.println("TOAST " + lastToast());
        synchronized (store()) {
            for (JsonObject o : store().listings.get("LetMachine").values()) System.out.println("REC " + o);
        }
    }

    static void takePhoto(Activity add) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = add.findViewById(R.id.addImgRecyclerView);
        idleFor(10);
        System.out.println("GRID " + grid.getWidth() + "x" + grid.getHeight() + " items " + grid.getAdapter().getItemCount() + " lm " + grid.getLayoutManager() + " root " + add.getWindow().getDecorView().getHeight());
        View tile = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.addImg);
        click(tile);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(add.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(R.id.btn_pop_camera));
        ShadowActivity.IntentForResult shot = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (OutputStream os = add.getContentResolver().openOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(add).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void pickPlace(Activity add, String keyword) {
        click(add, R.id.addLatTextView);
        ShadowActivity.IntentForResult req = shadowOf(add).getNextStartedActivityForResult();
        SearchLocationActivity map = launch(req.intent, SearchLocationActivity.class);
        TextView search = map.findViewById(R.id.tvSearch);
        search.setText(keyword);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = map.findViewById(R.id.lv_location_position);
        waitUntil("places", () -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        click(map, R.id.tv_send);
        shadowOf(add).receiveResult(req.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    static void confirmPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        for (String t : texts(d.getWindow().getDecorView())) System.out.println("PICK " + t);
        clickText(d.getWindow().getDecorView(), "确定");
    }

    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            click(root);
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
