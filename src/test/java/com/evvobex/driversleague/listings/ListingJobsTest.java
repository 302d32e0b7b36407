/*
 * Exercises the listing operations shared by the boards, using the excavator rental board, whose
 * records sit under one store key. Most tests put their start state straight into the store with
 * seed. They open the board as some user through board and reach a listing through detail, which
 * waits for its title and clicks its row. Assertions check both what the screen shows and the
 * stored record, read under the store's lock. Owner actions run as the seeding user. Refusals run
 * as a second, new user, or with a required field left empty.
 */
package com.evvobex.driversleague.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.contact.CallPrivacyActivity;
import com.evvobex.driversleague.home.excavator.RentalActivity;
import com.evvobex.driversleague.home.excavator.RentalAddActivity;
import com.evvobex.driversleague.home.excavator.RentalInfoActivity;
import com.evvobex.driversleague.home.excavator.RentalMeActivity;
import com.evvobex.driversleague.home.excavator.RentalSearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * The jobs every board shares, run on the excavator rental board: publish, browse, detail, call,
 * edit, end, delete, my listings, search; and the refusals.
 */
public class ListingJobsTest extends ListingSteps {

    /**
     * Store key of the rental board's records, used both to seed them and to read them back.
     */
    private static final String STEM = "LetMachine";

    /** A new user, logged in, on the rental board. */
    private static ActivityController<RentalActivity> board(String phone) {
        // Logs in with the password that every user in these tests is created with.
        HomeActivity home = loginAs(phone, "abc123");
        click(home, R.id.excavatorRentalLayout);
        return open(home, RentalActivity.class);
    }

    /** Opens the listing with the title from the board. */
    private static ActivityController<RentalInfoActivity> detail(ActivityController<RentalActivity> board, String title) {
        // The check waits first because the board's rows arrive later. The position is then looked
        // up again rather than reused from the wait.
        waitUntil(title + " on the board", () -> positionOf(board.get(), title) >= 0);
        clickRow(board.get(), positionOf(board.get(), title));
        return open(board.get(), RentalInfoActivity.class);
    }

    /**
     * Scans the rows in order, and row scrolls the list to each one in turn. contains tests the
     * row's texts for an exact match of a whole text, not a substring. The method returns -1 when
     * no row holds the title.
     */
    private static int positionOf(android.app.Activity a, String title) {
        for (int i = 0; i < rows(a); i++) {
            if (row(a, i).contains(title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void publishesWithPhotoPlaceAndTime() throws Exception {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        ActivityController<RentalActivity> board = board(phone);
        click(board.get(), R.id.tv_right_two);
        RentalAddActivity add = open(board.get(), RentalAddActivity.class).get();
        fill(add, "三一SY135出租", "SY135", "车况良好，带司机");
        takePhoto(add);
        pickPlace(add, "青秀山");
        click(add, R.id.startTimeTextView);
        clickText(dialog(), "确定");
        submit(add, "发布成功");
        back(board, add);

        JsonObject rec = listingsOf(STEM, me).get(0);
        assertEquals("SY135", str(rec, "ModelInfo"));
        // The stored address must equal what the form shows after the map picker filled it from
        // the first suggestion for the keyword.
        assertEquals(text(add, R.id.addressEditText), str(rec, "Address"));
        assertTrue(str(rec, "Address").endsWith("青秀山"));
        // The location must be stored as "latitude,longitude" with integer parts 22 and 108, for
        // example "22.8,108.3".
        assertTrue(str(rec, "LocationInfo").matches("22\\.\\d+,108\\.\\d+"));
        assertFalse(str(rec, "LetTime").isEmpty());
        String key = str(rec, "PicUrl");
        // The key must end in the picture's size, 1080x810, and the decoded stored JPEG must be
        // 1080 pixels wide to match it.
        assertTrue(key, key.matches("Image/PicUrl_\\w+-1080x810\\.jpg"));
        byte[] stored;
        synchronized (store()) {
            stored = store().object(key);
        }
        assertEquals(1080, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        waitUntil("the board to show it", () -> positionOf(board.get(), "三一SY135出租") >= 0);
    }

    @Test
    public void browsesPagedAndRefreshed() {
        JsonObject other = user(newPhone(), "abc123");
        // Seeds 21 running listings, one more than the 20 rows of a first page, so the board has
        // to load a second page.
        for (int i = 0; i < 21; i++) {
            seed(STEM, other, "分页出租" + i, "SY" + i, "南宁市");
        }
        JsonObject ended = seed(STEM, other, "已结束出租", "SY0", "南宁市");
        synchronized (store()) {
            // The object seed returns is the one held in the store, so setting State to 2 ends
            // that listing in place, under the lock.
            ended.addProperty("State", "2");
        }
        // Counts every record under the key that the board should show: CheckState 1 and State not
        // 2. It does not count only this test's seeds.
        int shown = 0;
        synchronized (store()) {
            for (JsonObject r : store().listings.get(STEM).values()) {
                shown += "1".equals(str(r, "CheckState")) && !"2".equals(str(r, "State")) ? 1 : 0;
            }
        }
        // Two pages of 20 hold at most 40 rows, so the second page ends at the smaller number. For
        // example, 21 shown records give 21 rows and 55 give 40.
        int all = Math.min(40, shown);
        ActivityController<RentalActivity> board = board(newPhoneUser());
        waitUntil("the first page", () -> rows(board.get()) == 20);
        // Scrolling far past the end reaches the bottom of the list, and the wait below expects
        // the next page to be added there.
        list(board.get()).scrollBy(0, 100_000);
        waitUntil("the second page", () -> rows(board.get()) == all);
        // The ended listing must be in no row, even after both pages have loaded.
        assertEquals(-1, positionOf(board.get(), "已结束出租"));
        list(board.get()).scrollToPosition(0);
        // Lets the scroll back to the top settle before the drag starts on the refresh layout.
        idleFor(10);
        pullToRefresh(board.get());
        // After the refresh the list holds only a first page of 20 rows again.
        waitUntil("a refreshed first page", () -> rows(board.get()) == 20);
    }

    @Test
    public void detailShowsPicturesAndPlace() throws Exception {
        JsonObject owner = user(newPhone(), "abc123");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // nanoTime keeps the key unique, and the -400x300 suffix carries the picture's size the
        // way published keys do.
        String key = "Image/PicUrl_seed" + System.nanoTime() + "-400x300.jpg";
        JsonObject rec = seed(STEM, owner, "徐工XE60出租", "XE60", "南宁市江南区");
        // The JPEG bytes go into object storage and the key into the record under one lock, so the
        // record's PicUrl refers to an object that exists.
        synchronized (store()) {
            store().putObject(key, jpeg.toByteArray(), "image/jpeg");
            rec.addProperty("PicUrl", key);
        }
        RentalInfoActivity info = detail(board(newPhoneUser()), "徐工XE60出租").get();

        assertEquals("徐工XE60出租", text(info, R.id.titleTextView));
        assertEquals("XE60", text(info, R.id.typeTextView));
        assertEquals("南宁市江南区", text(info, R.id.addressTextView));
        assertEquals("发布中", text(info, R.id.statusTextView));
        // The seeded listing starts at 0 PageViews, so opening the detail once must show 1 on the
        // screen and store 1 in the record.
        waitUntil("the view counted", () -> "1".equals(text(info, R.id.countTextView)));
        assertEquals("1", str(listing(STEM, str(rec, "Num")), "PageViews"));
        List<Overlay> overlays = ((MapView) info.findViewById(R.id.mapView)).getMap().getOverlays();
        // The last overlay on the map is taken as the listing's marker. Its position must be the
        // 22.82,108.36 that seed writes into LocationInfo.
        Marker marker = (Marker) overlays.get(overlays.size() - 1);
        assertEquals(22.82, marker.getPosition().latitude, 1e-9);
        assertEquals(108.36, marker.getPosition().longitude, 1e-9);

        RecyclerView pictures = info.findViewById(R.id.recyclerView);
        // The picture counts as loaded once its file exists under the app's file dir at the same
        // key path, the grid has one tile and that tile holds a decoded bitmap.
        waitUntil("the picture from the object storage", () -> new File(AppConfig.getFileDir(), key).exists() && pictures.getChildCount() == 1
                && ((ImageView) pictures.getChildAt(0).findViewById(R.id.addImg)).getDrawable() instanceof BitmapDrawable);
        click(pictures.getChildAt(0));
        // Clicking the tile shows the full-size picture in a dialog fragment found by the tag
        // ImgFullFragment.
        DialogFragment full = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ImgFullFragment");
        assertNotNull(full);
        waitUntil("the full picture", () -> ((ImageView) full.getView().findViewById(R.id.fullImageView)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void callsThePoster() {
        JsonObject owner = user(newPhone(), "abc123");
        JsonObject rec = seed(STEM, owner, "卡特320出租", "CAT320", "南宁市西乡塘区");
        synchronized (store()) {
            // The call count is shown in units of 万 (ten thousand), truncated to one decimal.
            // 19999 shows as 1.9万, and one more call makes 20000, shown as 2.0万.
            store().listings.get(STEM).get(str(rec, "Num")).addProperty("CallTimes", "19999");
        }
        RentalInfoActivity info = detail(board(newPhoneUser()), "卡特320出租").get();
        assertEquals("1.9万", text(info, R.id.tvCount));
        String phone = str(owner, "UserPhone");
        // The phone is masked as its first three digits, four asterisks, then the digits from the
        // eighth on. For example, 12345678901 shows as 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(info, R.id.tvUserPhone));
        click(info, R.id.tvUserPhone);
        // Calling opens the call screen with the poster's full phone and the listing number as
        // extras.
        Intent call = nextIntent(info);
        assertEquals(CallPrivacyActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(phone, call.getStringExtra("Phone"));
        assertEquals(str(rec, "Num"), call.getStringExtra("Num"));
        // Stands in for the call screen returning OK with update=true, after which the detail must
        // show one more call.
        shadowOf(info).receiveResult(call, Activity.RESULT_OK, new Intent().putExtra("update", true));
        assertEquals("2.0万", text(info, R.id.tvCount));
    }

    @Test
    public void editsOwnListing() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        JsonObject rec = seed(STEM, me, "柳工出租", "CLG922", "南宁市良庆区");
        ActivityController<RentalInfoActivity> detail = detail(board(phone), "柳工出租");
        // The owner sees the tv_right_two button, and tv_right opens the edit form filled in from
        // the record.
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.tv_right_two).getVisibility());
        click(detail.get(), R.id.tv_right);
        RentalAddActivity edit = open(detail.get(), RentalAddActivity.class).get();
        assertEquals("柳工出租", text(edit, R.id.titleEditText));
        assertEquals("CLG922", text(edit, R.id.typeEditText));
        type(edit, R.id.titleEditText, "柳工出租（降价）");
        type(edit, R.id.typeEditText, "CLG922E");
        submit(edit, "修改成功");
        back(detail, edit);

        // After returning, the detail screen shows the edited values without being reopened.
        assertEquals("柳工出租（降价）", text(detail.get(), R.id.titleTextView));
        assertEquals("CLG922E", text(detail.get(), R.id.typeTextView));
        JsonObject now = listing(STEM, str(rec, "Num"));
        assertEquals("柳工出租（降价）", str(now, "Title"));
        assertEquals("CLG922E", str(now, "ModelInfo"));
        // The edit leaves the listing approved, with CheckState still 1.
        assertEquals("1", str(now, "CheckState"));
    }

    @Test
    public void editThatDeletesEveryPictureClearsThem() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        JsonObject rec = seed(STEM, me, "龙工出租", "LG6150", "南宁市兴宁区");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo(400, 300).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String key = "Image/PicUrl_seed" + System.nanoTime() + "-400x300.jpg";
        synchronized (store()) {
            store().putObject(key, jpeg.toByteArray(), "image/jpeg");
            rec.addProperty("PicUrl", key);
        }
        ActivityController<RentalInfoActivity> detail = detail(board(phone), "龙工出租");
        click(detail.get(), R.id.tv_right);
        RentalAddActivity edit = open(detail.get(), RentalAddActivity.class).get();
        RecyclerView pictures = edit.findViewById(R.id.addImgRecyclerView);
        // Gives the edit form time to put the seeded picture into the grid's first tile.
        idleFor(10);
        click(pictures.getChildAt(0).findViewById(R.id.addImg));
        DialogFragment full = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("ImgFullFragment");
        click(full.getView().findViewById(R.id.fullImageView));
        // Pressing btn_pop_camera in the popup opened from the full picture removes the only
        // picture, so the saved record's PicUrl must be empty.
        click(popup().findViewById(R.id.btn_pop_camera));
        submit(edit, "修改成功");
        assertEquals("", str(listing(STEM, str(rec, "Num")), "PicUrl"));
    }

    @Test
    public void endsOwnListing() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        JsonObject rec = seed(STEM, me, "山推出租", "SE135", "南宁市邕宁区");
        ActivityController<RentalActivity> board = board(phone);
        ActivityController<RentalInfoActivity> detail = detail(board, "山推出租");
        RentalInfoActivity info = detail.get();
        click(info, R.id.endOfRelease);
        // Ending asks for a reason in one dialog, then for a confirmation in a second dialog.
        View reason = dialog();
        type(reason, R.id.edt_remake, "已经租出");
        click(reason.findViewById(R.id.remake_ok));
        clickText(dialog(), "确定");
        waitUntil("the ended look", () -> "已结束".equals(text(info, R.id.statusTextView)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.endLinearLayout).getVisibility());
        assertEquals("已经租出", text(info, R.id.endMsgTextView));
        JsonObject now = listing(STEM, str(rec, "Num"));
        // An ended listing has State 2, the reason in EndRemark and a filled EndTime.
        assertEquals("2", str(now, "State"));
        assertEquals("已经租出", str(now, "EndRemark"));
        assertFalse(str(now, "EndTime").isEmpty());

        // The detail is finished by hand before returning to the board. rows > 0 in the wait makes
        // sure the board has reloaded rather than being empty when the title is not found.
        info.finish();
        back(board, info);
        waitUntil("the board without it", () -> rows(board.get()) > 0 && positionOf(board.get(), "山推出租") < 0);
    }

    @Test
    public void deletesOwnListing() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        JsonObject rec = seed(STEM, me, "临工出租", "LG6150", "南宁市兴宁区");
        ActivityController<RentalActivity> board = board(phone);
        RentalInfoActivity info = detail(board, "临工出租").get();
        click(info, R.id.tv_right_two);
        clickText(dialog(), "确定");
        waitUntil("删除成功", () -> "删除成功".equals(lastToast()));
        // Waits past the toast so the detail has time to close itself.
        idleFor(1000);
        assertTrue(info.isFinishing());
        // listing returns null once the record is gone from the store.
        assertNull(listing(STEM, str(rec, "Num")));
        back(board, info);
        waitUntil("the board without it", () -> positionOf(board.get(), "临工出租") < 0);
    }

    @Test
    public void listsMyListings() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        seed(STEM, me, "我的出租一", "SY75", "南宁市");
        JsonObject ended = seed(STEM, me, "我的出租二", "SY95", "南宁市");
        synchronized (store()) {
            ended.addProperty("State", "2");
        }
        // The other user's listing checks that the list of my listings filters by owner.
        seed(STEM, user(newPhone(), "abc123"), "别人的出租", "SY55", "南宁市");
        ActivityController<RentalActivity> board = board(phone);
        click(board.get(), R.id.tv_right);
        RentalMeActivity mine = open(board.get(), RentalMeActivity.class).get();
        // Both own listings, the running one and the ended one, must appear, and the other user's
        // must not.
        waitUntil("my two listings", () -> rows(mine) == 2);
        List<String> ended0 = row(mine, 0), ended1 = row(mine, 1);
        // The row order is not fixed. Whichever row shows 已结束 must be the ended listing 我的出租二.
        assertTrue(ended0.contains("已结束") ? ended0.contains("我的出租二") : ended1.contains("我的出租二") && ended1.contains("已结束"));
        click(mine, R.id.tv_right_two);
        // The add button on my listings must start the same add form, and open waits for that
        // start.
        open(mine, RentalAddActivity.class);
    }

    @Test
    public void searchesTheBoard() {
        JsonObject other = user(newPhone(), "abc123");
        // A model made from the clock is unlikely to be in other records, so only this test's
        // seeds match it.
        String model = "Z" + System.nanoTime() % 100000;
        seed(STEM, other, "南宁的" + model, model + "-A", "南宁市青秀区");
        seed(STEM, other, "柳州的" + model, model + "-B", "柳州市城中区");
        // Seeds the same model in two cities and another model in the same city, so the model plus
        // 南宁 filter must leave one result.
        seed(STEM, other, "南宁的别的型号", "SY60", "南宁市青秀区");
        ActivityController<RentalActivity> board = board(newPhoneUser());
        click(board.get(), R.id.tv_right_three);
        RentalSearchActivity search = open(board.get(), RentalSearchActivity.class).get();
        type(search, R.id.searchType, model);
        type(search, R.id.searchAddress, "南宁");
        click(search, R.id.searchCreateStartTime);
        clickText(dialog(), "确定");
        click(search, R.id.okAppCompatButton);
        // Running the search hides the filter panel so the results can show.
        assertEquals(View.GONE, search.findViewById(R.id.searchLinearLayout).getVisibility());
        waitUntil("one result", () -> rows(search) == 1);
        assertTrue(row(search, 0).contains("南宁的" + model));
    }

    @Test
    public void refusesEditingAnotherUsersListing() {
        JsonObject owner = user(newPhone(), "abc123");
        JsonObject rec = seed(STEM, owner, "别人的挖机", "SY215", "南宁市");
        ActivityController<RentalInfoActivity> detail = detail(board(newPhoneUser()), "别人的挖机");
        RentalInfoActivity info = detail.get();
        // A non-owner gets disabled edit and end controls and no delete button.
        assertFalse(info.findViewById(R.id.tv_right).isClickable());
        assertFalse(info.findViewById(R.id.endOfRelease).isClickable());
        assertEquals(View.GONE, info.findViewById(R.id.tv_right_two).getVisibility());
        // a client that still sends the edit is refused by the server
        click(info, R.id.tv_right);
        RentalAddActivity edit = open(info, RentalAddActivity.class).get();
        type(edit, R.id.titleEditText, "改别人的");
        click(edit, R.id.appCompatButton);
        // The latest dialog is the progress dialog shown while the edit request runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil("the refusal", () -> !progress.isShowing());
        idleFor(1000);
        // The refusal shows no toast, leaves the form open and leaves the stored title unchanged.
        assertNull(lastToast());
        assertFalse(edit.isFinishing());
        assertEquals("别人的挖机", str(listing(STEM, str(rec, "Num")), "Title"));
    }

    @Test
    public void refusesPublishingWithoutRequiredFields() {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        ActivityController<RentalActivity> board = board(phone);
        click(board.get(), R.id.tv_right_two);
        RentalAddActivity add = open(board.get(), RentalAddActivity.class).get();
        // Leaves the title empty and fills the other fields.
        fill(add, "", "SY135", "没有标题");
        click(add, R.id.appCompatButton);
        // The toast is read at once, with no wait, and the store must hold no record for the user.
        assertEquals("标题不能为空", lastToast());
        idleFor(1000);
        assertFalse(add.isFinishing());
        assertTrue(listingsOf(STEM, me).isEmpty());
    }

    /**
     * Creates a user under a new phone and returns only the phone, for tests that act as someone
     * other than the owner.
     */
    private static String newPhoneUser() {
        String phone = newPhone();
        user(phone, "abc123");
        return phone;
    }
}
