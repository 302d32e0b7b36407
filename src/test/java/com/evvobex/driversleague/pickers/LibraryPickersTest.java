/*
 * Drives the library's pickers and the app's area dialog in a bare Robolectric activity and checks
 * what they report through their listeners. The first test expects the date popup and the time
 * wheel to open on today, then feeds two provinces to the area wheel and checks that turning the
 * first wheel changes the reported city and district too. The second test loads the city list
 * through the app's HTTP call, builds the area dialog over it, and turns its number-picker columns
 * with pick. collectPickers returns those columns in view-tree order, so the test uses indexes 0,
 * 1 and 2 for province, city and district.
 */
package com.evvobex.driversleague.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dm.library.R;
import com.dm.library.http.HttpParams;
import com.dm.library.http.JsonResult;
import com.dm.library.widgets.DatePopwindow;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.common.CommonUseWheelView;
import com.dm.library.widgets.wheelview.common.ProvinceInfo;
import com.evvobex.driversleague.AppTest;
import com.evvobex.driversleague.dialog.AreaDialog;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.AreaJsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The library's pickers, used the way a caller would: they open on today and the area wheels
 * follow the chosen province.
 */
public class LibraryPickersTest extends AppTest {

    @Test
    public void pickersOpenOnTodayAndAreasFollowTheProvince() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so m is the 1-based month; in March MONTH is 2 and m is
        // 3.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);

        DatePopwindow date = new DatePopwindow(a);
        List<String> got = new ArrayList<>();
        date.setonDateListener((year, month, day) -> got.add(year + "-" + month + "-" + day));
        date.show(a);
        // Wheel items are zero-based, so day d sits at item d - 1 and month m at item m - 1; on
        // the 15th the day wheel is at item 14.
        assertEquals(d - 1, ((WheelView) date.findViewById(R.id.wv_date_day)).getCurrentItem());
        assertEquals(m - 1, ((WheelView) date.findViewById(R.id.wv_date_month)).getCurrentItem());
        // Confirming hands the chosen date to the listener; the expected string joins plain ints,
        // so it is unpadded, e.g. 2024-3-5.
        click(date.findViewById(R.id.btn_myinfo_sure));
        assertEquals(y + "-" + m + "-" + d, got.get(0));

        CommonUseWheelView time = new CommonUseWheelView(a);
        // Only the first three wheel values are joined. The list got is shared by all three
        // pickers, so later checks read its last entry.
        time.setOnSelectedItemChanged((first, second, third, fourth, done) -> got.add(first + second + third));
        time.initTimeDatas(false);
        // The listener must already have fired during initTimeDatas; the expected text pads month
        // and day to two digits, so 3 becomes 03.
        assertEquals(String.format("%d年%02d月%02d日", y, m, d), got.get(got.size() - 1));

        // Two provinces with one city and one district each, so moving the first wheel to index 1
        // must change all three reported names.
        List<ProvinceInfo> provinces = new Gson().fromJson("[{name:'广西',list:[{name:'南宁',list:[{name:'青秀区'}]}]},"
                + "{name:'北京',list:[{name:'北京',list:[{name:'朝阳区'}]}]}]", new TypeToken<List<ProvinceInfo>>() {}.getType());
        CommonUseWheelView area = new CommonUseWheelView(a);
        a.setContentView(area);
        area.setOnClickListener(new CommonUseWheelView.OnClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onDownClick(String province, String city, String district, String unused) {
                got.add(province + city + district);
            }
        });
        // Data is set after the view is the activity's content, so the wheels are attached to a
        // window before they fill.
        area.setAreaDatas(provinces, true);
        idleFor(0);
        ((WheelView) area.findViewById(R.id.first_wheel_view)).setCurrentItem(1);
        // Done reports the names now selected; with the first wheel at index 1, all three names
        // must come from the second province's entry.
        click(area.findViewById(R.id.select_area_done));
        assertEquals("北京北京朝阳区", got.get(got.size() - 1));
    }

    /** The app's area picker over the server's city list: ids and names come back, a city named like its province once. */
    @Test
    public void areaDialogPicksFromTheCityList() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HttpParams params = new HttpParams();
        params.put("Entity", "{}");
        List<ArrayList<AreaJsonBean>> lists = new ArrayList<>();
        // The list comes from the server through the app's own HTTP layer; the callback runs
        // later, hence the wait before building the dialog.
        HttpManager.getUserControl().getCityList(a, params, new PostCallBack<ArrayList<AreaJsonBean>>() {
            @Override
            public void onSuccess(JsonResult<ArrayList<AreaJsonBean>> result) {
                lists.add(result.getData());
            }
        });
        waitUntil("the city list", () -> !lists.isEmpty());
        // Building the dialog shows its picker, which getLatestDialog then finds without a
        // separate show call.
        AreaDialog dialog = new AreaDialog(a, lists.get(0));
        List<String> got = new ArrayList<>();
        // The five values are joined with spaces: province id, city id, district id, district name
        // and full name.
        dialog.setOnAreaSelectListener((province, city, area, name, full) -> got.add(String.join(" ", province, city, area, name, full)));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), columns);
        // The city column is not turned; the expected result shows it refilled to the province's
        // one city, and the full name carries the province name once, not again for the city.
        pick(columns.get(0), "北京市");
        pick(columns.get(2), "朝阳区");
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("110000 110100 110105 朝阳区 北京市朝阳区", got.get(0));

        // The same dialog shows again, so the columns collected earlier stay valid for the second
        // round.
        dialog.showPickerView();
        assertTrue(picker.isShowing());
        pick(columns.get(0), "广西壮族自治区");
        pick(columns.get(1), "柳州市");
        pick(columns.get(2), "鱼峰区");
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("450000 450200 450203 鱼峰区 广西壮族自治区柳州市鱼峰区", got.get(1));
    }

    /**
     * Depth-first over the view tree, so columns come out in layout order; a NumberPicker's own
     * children are not searched.
     */
    private static void collectPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectPickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns the column to the row with that text, as a swipe does. */
    private static void pick(NumberPicker column, String text) {
        // The value to set is the text's position among the column's displayed labels; the old
        // value is kept for the listener call.
        int old = column.getValue(), value = Arrays.asList(column.getDisplayedValues()).indexOf(text);
        column.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the test calls it by hand
        // with old and new values; that call is what makes the dependent columns follow.
        shadowOf(column).getOnValueChangeListener().onValueChange(column, old, value);
    }
}
