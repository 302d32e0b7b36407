/*
 * Runs one publish flow per listing board through a shared helper. A new user logs in, opens the
 * board from its home tile and opens the add screen. The form is filled, given a photo and a
 * place, optionally a start time, and submitted. The test then checks the stored record, its
 * stored picture and the board's top row. The tests differ only in the tile, the screen classes,
 * the store key, the texts, and two flags: whether the form has a time picker and whether the
 * photo comes from the camera or the gallery.
 */
package com.evvobex.driversleague.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.excavator.NeedActivity;
import com.evvobex.driversleague.home.excavator.NeedAddActivity;
import com.evvobex.driversleague.home.information.InformationActivity;
import com.evvobex.driversleague.home.information.InformationAddActivity;
import com.evvobex.driversleague.home.parts.PartsActivity;
import com.evvobex.driversleague.home.parts.PartsAddActivity;
import com.evvobex.driversleague.home.trailer.TraileActivity;
import com.evvobex.driversleague.home.trailer.TraileAddActivity;
import com.evvobex.driversleague.home.transfer.TransferActivity;
import com.evvobex.driversleague.home.transfer.TransferAddActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Each board's own screens: from its home tile, publish a listing with a photo and find it on
 * the board.
 */
public class BoardsTest extends ListingSteps {

    @Test
    public void wantedBoard() throws Exception {
        // The two trailing true flags give this form the start-time dialog and a photo taken with
        // the camera.
        publishesAndLists(R.id.rentForExcavatorLayout, NeedActivity.class, NeedAddActivity.class, "NeedMachine", "求租三一135", "SY135", true, true);
    }

    @Test
    public void partsBoard() throws Exception {
        publishesAndLists(R.id.accessoriesStoreLayout, PartsActivity.class, PartsAddActivity.class, "PartsInfo", "出售斗齿", "SY135斗齿", false, false);
    }

    @Test
    public void transferBoard() throws Exception {
        publishesAndLists(R.id.equipmentTransferLayout, TransferActivity.class, TransferAddActivity.class, "TransferEquipment", "转让徐工60", "XE60", true, true);
    }

    @Test
    public void trailerBoard() throws Exception {
        publishesAndLists(R.id.trailerLayout, TraileActivity.class, TraileAddActivity.class, "TrailCar", "13米拖车", "半挂", false, false);
    }

    @Test
    public void informationBoard() throws Exception {
        // A null model makes fill skip the model field, so this form gets only a title and the
        // extra text.
        publishesAndLists(R.id.informationExpressLayout, InformationActivity.class, InformationAddActivity.class, "InformationHome", "江南区招挖机司机", null, false, false);
    }

    /**
     * The stem is the store key of the board's records, and listingsOf reads the user's records
     * back by that key.
     */
    private static void publishesAndLists(int tile, Class<? extends Activity> boardClass, Class<? extends Activity> addClass, String stem,
                                          String title, String model, boolean withTime, boolean camera) throws Exception {
        String phone = newPhone();
        JsonObject me = user(phone, "abc123");
        HomeActivity home = loginAs(phone, "abc123");
        click(home, tile);
        ActivityController<? extends Activity> board = open(home, boardClass);
        click(board.get(), R.id.tv_right_two);
        Activity add = open(board.get(), addClass).get();
        fill(add, title, model, "联系时请说明来意");
        if (camera) {
            takePhoto(add);
        } else {
            pickPhoto(add);
        }
        pickPlace(add, "江南区");
        if (withTime) {
            click(add, R.id.startTimeTextView);
            clickText(dialog(), "确定");
        }
        submit(add, "发布成功");
        // The board is paused, stopped, restarted and resumed, so it is back in the foreground
        // before its rows are read.
        back(board, add);

        // The user is new, so its first record on this board is taken to be the one just
        // published.
        JsonObject rec = listingsOf(stem, me).get(0);
        assertEquals(title, str(rec, "Title"));
        synchronized (store()) {
            // The picture key doubles as the assertion message, so a failure names the key that
            // has no stored object.
            assertNotNull(str(rec, "PicUrl"), store().object(str(rec, "PicUrl")));
        }
        // The check waits rather than asserts because the board's rows fill after it resumes, and
        // the new listing must reach row 0.
        waitUntil(title + " on the board", () -> rows(board.get()) > 0 && row(board.get(), 0).contains(title));
    }
}
