package com.evvobex.driversleague.listings;

import android.app.Activity;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.excavator.*;
import com.evvobex.driversleague.home.information.*;
import com.evvobex.driversleague.home.parts.*;
import com.evvobex.driversleague.home.trailer.*;
import com.evvobex.driversleague.home.transfer.*;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class TmpExploreTest extends ListingSteps {
    @Test public void all() throws Exception {
        go(R.id.equipmentTransferLayout, TransferActivity.class, TransferInfoActivity.class, TransferAddActivity.class, TransferMeActivity.class, TransferSearchActivity.class, "TransferEquipment");
        go(R.id.trailerLayout, TraileActivity.class, TraileInfoActivity.class, TraileAddActivity.class, TraileMeActivity.class, TraileSearchActivity.class, "TrailCar");
        go(R.id.informationExpressLayout, InformationActivity.class, InformationInfoActivity.class, InformationAddActivity.class, InformationMeActivity.class, InformationSearchActivity.class, "InformationHome");
    }
    void go(int tile, Class<? extends Activity> b, Class<? extends Activity> i, Class<? extends Activity> a, Class<? extends Activity> m, Class<? extends Activity> s, String stem) throws Exception {
        String phone = newPhone(); JsonObject me = user(phone, "abc123");
        JsonObject rec = seed(stem, me, "T" + stem, "M" + stem, "南宁市");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        photo(40, 30).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        synchronized (store()) { store().putObject("Image/x" + stem + "-40x30.jpg", jpeg.toByteArray(), "image/jpeg"); rec.addProperty("PicUrl", "Image/x" + stem + "-40x30.jpg"); }
        HomeActivity home = loginAs(phone, "abc123");
        click(home, tile);
        ActivityController<? extends Activity> board = open(home, b);
        waitUntil("rows", () -> rows(board.get()) > 0);
        System.out.println("BOARD " + stem + " " + row(board.get(), 0));
        clickRow(board.get(), 0);
        ActivityController<? extends Activity> info = open(board.get(), i);
        System.out.println("INFO " + stem + " " + texts(info.get().getWindow().getDecorView()));
        click(info.get(), R.id.tv_right);
        Activity edit = open(info.get(), a).get();
        type(edit, R.id.titleEditText, "E" + stem);
        submit(edit, "修改成功");
        back(info, edit);
        System.out.println("INFO2 " + stem + " " + texts(info.get().getWindow().getDecorView()) + " SERVER " + listing(stem, str(rec, "Num")));
        info.get().finish(); back(board, info.get());
        click(board.get(), R.id.tv_right);
        Activity mine = open(board.get(), m).get();
        waitUntil("mine", () -> rows(mine) > 0);
        System.out.println("MINE " + stem + " " + row(mine, 0));
        mine.finish(); back(board, mine);
        click(board.get(), R.id.tv_right_three);
        Activity search = open(board.get(), s).get();
        type(search, R.id.searchInfo, "详情");
        click(search, R.id.okAppCompatButton);
        waitUntil("results", () -> rows(search) > 0);
        System.out.println("SEARCH " + stem + " " + rows(search) + " " + row(search, 0));
    }
}
