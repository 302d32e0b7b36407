package com.evvobex.driversleague.sweep;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dm.library.R;
import com.dm.library.widgets.DatePopwindow;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.common.CommonUseWheelView;
import com.dm.library.widgets.wheelview.common.ProvinceInfo;
import com.evvobex.driversleague.AppTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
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
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);

        DatePopwindow date = new DatePopwindow(a);
        List<String> got = new ArrayList<>();
        date.setonDateListener((year, month, day) -> got.add(year + "-" + month + "-" + day));
        date.show(a);
        assertEquals(d - 1, ((WheelView) date.findViewById(R.id.wv_date_day)).getCurrentItem());
        assertEquals(m - 1, ((WheelView) date.findViewById(R.id.wv_date_month)).getCurrentItem());
        click(date.findViewById(R.id.btn_myinfo_sure));
        assertEquals(y + "-" + m + "-" + d, got.get(0));

        CommonUseWheelView time = new CommonUseWheelView(a);
        time.setOnSelectedItemChanged((first, second, third, fourth, done) -> got.add(first + second + third));
        time.initTimeDatas(false);
        assertEquals(String.format("%d年%02d月%02d日", y, m, d), got.get(got.size() - 1));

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
        area.setAreaDatas(provinces, true);
        idleFor(0);
        ((WheelView) area.findViewById(R.id.first_wheel_view)).setCurrentItem(1);
        click(area.findViewById(R.id.select_area_done));
        assertEquals("北京北京朝阳区", got.get(got.size() - 1));
    }
}
