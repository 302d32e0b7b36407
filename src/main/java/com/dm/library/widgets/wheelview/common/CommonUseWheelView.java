/*
 * A picker view with up to four wheels and cancel/done buttons. It runs in one of three modes,
 * chosen by whichever of setCommonDatas, setAreaDatas or initTimeDatas was called last. Each mode
 * fills the four content lists and gives the wheels adapters over them. onChanged then sends each
 * wheel change to a per-mode handler, which rebuilds the wheels that depend on it (province to
 * city to area, year and month to day) and reports the selection through afterItemChanged. Done
 * passes the current texts to the OnClickListener and then reports them again with isClick true.
 * Every report reads firstContents at the first wheel's index, so a data method has to fill it
 * first.
 */
package com.dm.library.widgets.wheelview.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dm.library.R;
import com.dm.library.log.DMLog;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.wheelview.OnWheelChangedListener;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的滚轮选择视图：普通列表、地址和时间选择
 *
 */
public class CommonUseWheelView extends FrameLayout implements View.OnClickListener, OnWheelChangedListener {
    private Context mContext;
    /**
     * wheelView
     */
    private WheelView first_wheel_view;
    private WheelView second_wheel_view;
    private WheelView third_wheel_view;
    private WheelView fourth_wheel_view;

    /**
     * These are the texts behind the four wheels, read at each wheel's current item. The data
     * methods replace these references. In time mode they point at DateUtil's shared lists, which
     * later DateUtil calls refill in place.
     */
    private List<String> firstContents = new ArrayList<>(5);
    private List<String> secondContents = new ArrayList<>(5);
    private List<String> thirdContents = new ArrayList<>(5);
    private List<String> fourthContents = new ArrayList<>(5);
    private static final int TYPE_COMMON = 1;
    private static final int TYPE_AREA = 2;
    private static final int TYPE_TIME = 3;
    /**
     * Stays -1 until a data method runs, so until then the change handlers' switches match no case
     * and wheel changes are ignored.
     */
    private int wheelViewType = -1;

    /**
     * Maps a province name to its city names; each setAreaDatas call rebuilds it as a new map.
     */
    protected Map<String, List<String>> mCitiesDatas;
    /**
     * Maps a city name to its area names and is filled only when areas are requested. It is keyed
     * by city name alone, and entries from earlier calls stay unless a city of the same name
     * replaces them.
     */
    protected Map<String, List<String>> mAreasDatas = new HashMap<>();

    private OnSelectedItemChanged mOnSelectedItemChanged;
    private OnClickListener mOnClickListener;

    public CommonUseWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CommonUseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonUseWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * InitViews
     */
    private void initView(Context context) {
        this.mContext = context;
        // inflate with attachToRoot false returns the layout root itself, which addView then
        // attaches. All four wheels report their changes to this view's onChanged.
        View view = LayoutInflater.from(context).inflate(R.layout.common_use_wheel_view, this, false);
        view.findViewById(R.id.select_area_cancel).setOnClickListener(this);
        view.findViewById(R.id.select_area_done).setOnClickListener(this);

        first_wheel_view = (WheelView) view.findViewById(R.id.first_wheel_view);
        second_wheel_view = (WheelView) view.findViewById(R.id.second_wheel_view);
        third_wheel_view = (WheelView) view.findViewById(R.id.third_wheel_view);
        fourth_wheel_view = (WheelView) view.findViewById(R.id.fourth_wheel_view);
        addView(view);

        first_wheel_view.addChangingListener(this);
        second_wheel_view.addChangingListener(this);
        third_wheel_view.addChangingListener(this);
        fourth_wheel_view.addChangingListener(this);

        first_wheel_view.setVisibleItems(5);
        second_wheel_view.setVisibleItems(5);
        third_wheel_view.setVisibleItems(5);
        fourth_wheel_view.setVisibleItems(5);
    }

    /**
     * 接口回调   选中项变化事件
     *
     * @param onSelectedItemChanged
     */
    public void setOnSelectedItemChanged(OnSelectedItemChanged onSelectedItemChanged) {
        this.mOnSelectedItemChanged = onSelectedItemChanged;
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it. It takes this class's
     * nested OnClickListener and only stores it for the cancel and done buttons.
     */
    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * 点击确认和取消
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Cancel only notifies the listener. Done also reports the selection with isClick true,
        // even when no click listener is set.
        if (v.getId() == R.id.select_area_cancel) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancelClick();
            }
        } else if (v.getId() == R.id.select_area_done) {
            if (mOnClickListener != null) {
                // Wheels two to four fall back to "" when their current index is past the end of
                // their list, as with an empty or unfilled wheel. The first value is read without
                // that check.
                String secondValue = secondContents.size() > second_wheel_view.getCurrentItem() ? secondContents.get(second_wheel_view.getCurrentItem()) : "";
                String thirdValue = thirdContents.size() > third_wheel_view.getCurrentItem() ? thirdContents.get(third_wheel_view.getCurrentItem()) : "";
                String fourthValue = fourthContents.size() > fourth_wheel_view.getCurrentItem() ? fourthContents.get(fourth_wheel_view.getCurrentItem()) : "";
                mOnClickListener.onDownClick(firstContents.get(first_wheel_view.getCurrentItem()),
                        secondValue,
                        thirdValue, fourthValue);
            }
            afterItemChanged(true);
        }
    }

    /**
     * 显示Or隐藏选项
     */
    public void showOrHintView(boolean isShow) {
        // Showing sets VISIBLE before starting the slide-in animation; hiding starts the slide-out
        // and sets GONE in the same call.
        if (isShow) {
            setVisibility(View.VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        } else {
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out));
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置公用的信息
     *
     * @param list
     */
    public void setCommonDatas(List<String> list) {
        // A null list only switches the mode and leaves the previous lists and adapters in place.
        // The list is kept by reference, only the first wheel gets an adapter, and no report is
        // sent until a wheel changes.
        wheelViewType = TYPE_COMMON;
        if (list != null) {
            firstContents = list;
            ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext,
                    firstContents);
            first_wheel_view.setViewAdapter(arrayWheelAdapter);
        }
    }

    /**
     * 设置地址选择
     */
    public void setAreaDatas(final List<ProvinceInfo> provinceInfos, final boolean isShowArea) {
        wheelViewType = TYPE_AREA;
        // run() is called directly, so the maps are built synchronously on the calling thread.
        // Only the adapter setup is queued with post(), to run later from the view's message
        // queue.
        new Runnable() {
            @Override
            public void run() {
                mCitiesDatas = new HashMap<>(10);
                // With null or empty input, firstContents keeps its old contents while the city
                // map is already empty. A later updateCities therefore finds no cities and shows
                // an empty second wheel.
                if (null != provinceInfos && provinceInfos.size() != 0) {
                    firstContents = new ArrayList<>(10);
                    for (ProvinceInfo provinceBean : provinceInfos) {//循环遍历出各个省包含的市区
                        // Province names are added to a new first list that replaces the
                        // previous one.
                        firstContents.add(provinceBean.getName());
                        List<String> cityList = new ArrayList<>(10);
                        for (ProvinceInfo.CityInfo cityBean : provinceBean.getList()) {
                            //循环遍历出每个市包含的区县
                            cityList.add(cityBean.getName());
                            if (isShowArea) {
                                List<String> areaList = new ArrayList<>(10);
                                for (ProvinceInfo.CityInfo.AreaInfo areaBean : cityBean.getList()) {
                                    areaList.add(areaBean.getName());//遍历出城市的每一个区域集合
                                }
                                mAreasDatas.put(cityBean.getName(), areaList);
                            }
                        }
                        mCitiesDatas.put(provinceBean.getName(), cityList);//城市的集合
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Selecting province 0 and then calling updateCities moves the city and
                        // area wheels to their first entries and sends one selection report.
                        if (firstContents.size() > 0) {
                            ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, firstContents);
                            first_wheel_view.setViewAdapter(arrayWheelAdapter);
                            first_wheel_view.setCurrentItem(0);
                            updateCities();
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * 更改地区
     */
    protected void updateCities() {
        // Example: with the first wheel at index 3, it looks up firstContents.get(3) in the city
        // map, or uses an empty list for an unknown name. It then resets the city wheel to 0 and
        // either refreshes the areas or reports directly when the third wheel is hidden.
        String firstContent = firstContents.get(first_wheel_view.getCurrentItem());
        secondContents = mCitiesDatas.get(firstContent);//取出该省的城市
        if (secondContents == null) {
            secondContents = new ArrayList<>();
        }
        ArrayWheelAdapter<String> secondContentAdapter = new ArrayWheelAdapter<String>(mContext, secondContents);
        second_wheel_view.setViewAdapter(secondContentAdapter);
        second_wheel_view.setCurrentItem(0);
        if (third_wheel_view.getVisibility() == View.VISIBLE) {
            updateAreas();
        } else {
            afterItemChanged(false);
        }
    }

    /**
     * 更新第三个视图
     */
    private void updateAreas() {
        // A city index outside secondContents gives "", which yields an empty area list.
        String secondContent = secondContents.size() > second_wheel_view.getCurrentItem() ? secondContents.get(second_wheel_view.getCurrentItem()) : "";
        // An unknown city, or "", gives an empty area list. Either way the area wheel resets to 0
        // and the selection is reported.
        thirdContents = mAreasDatas.get(secondContent);
        if (thirdContents == null) {
            thirdContents = new ArrayList<>();
        }
        ArrayWheelAdapter<String> thirdContentAdapter = new ArrayWheelAdapter<String>(mContext, thirdContents);
        third_wheel_view.setViewAdapter(thirdContentAdapter);
        third_wheel_view.setCurrentItem(0);
        afterItemChanged(false);
    }

    /**
     * False while setTimeAdapter positions the wheels, so updateDay jumps to the given day. True
     * afterwards, so later day rebuilds keep the third wheel's current index instead.
     */
    private boolean canGetDayVisibleItem = false;

    /**
     * 初始化时间
     *
     * @param addHour 是否需要加入小时选择
     */
    public void initTimeDatas(boolean addHour) {
        canGetDayVisibleItem = false;
        wheelViewType = TYPE_TIME;
        // The date text is split on "-" into year, month and day. For "2024-03-09", the month
        // loses its leading zero ("3"), the day stays "09", and the day list is built for "2024年"
        // and "03月", giving 31 entries.
        String date = TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_DATE);
        String[] dates = date.split("-");
        String year = dates[0];
        String month = dates[1].startsWith("0") ? dates[1].substring(1) : dates[1];
        String day = dates[2];
        firstContents = DateUtil.getInstance().getYearList();
        secondContents = DateUtil.getInstance().getMounthList();
        thirdContents = DateUtil.getInstance().getDayList(dates[0] + "年", dates[1] + "月");
        // Hours 0:00 to 23:00 yield 24 entries, "0  时" to "23  时". They are filled even when
        // addHour is false, but only get an adapter when it is true.
        fourthContents = DateUtil.getInstance().getHourList("0:00", "23:00");
        setTimeAdapter(year, month, day, addHour);
    }

    /**
     * 设置Adapter
     */
    protected void setTimeAdapter(String year, String month, String day, boolean addHour) {
        ArrayWheelAdapter<String> firstAdapter = new ArrayWheelAdapter<>(mContext, firstContents);
        first_wheel_view.setViewAdapter(firstAdapter);
        // The year list starts at 2015, so index = year - 2015. It runs up to 2025 or this year.
        int yearPosition = Integer.parseInt(year) - 2015;
        first_wheel_view.setCurrentItem(yearPosition);

        ArrayWheelAdapter<String> secondAdapter = new ArrayWheelAdapter<String>(mContext, secondContents);
        second_wheel_view.setViewAdapter(secondAdapter);
        // Month "3" gives index 2; a month that parses to zero or less is clamped to index 0.
        int mounthPosition = Integer.parseInt(month) - 1;
        second_wheel_view.setCurrentItem(mounthPosition < 0 ? 0 : mounthPosition);
        // This runs while canGetDayVisibleItem is still false, so the day wheel lands on the
        // passed day, e.g. "09" at index 8. The flag is raised right after.
        updateDay(day);
        canGetDayVisibleItem = true;
        if (addHour) {
            ArrayWheelAdapter<String> fourthAdapter = new ArrayWheelAdapter<String>(mContext, fourthContents);
            fourth_wheel_view.setViewAdapter(fourthAdapter);
            fourth_wheel_view.setCurrentItem(0);
        }
        // Sends the initial selection to OnSelectedItemChanged with isClick false.
        afterItemChanged(false);
    }

    /**
     * 按当前年月更新日的列表，并定位到对应的日
     *
     * @param day
     */
    protected void updateDay(String day) {
        DMLog.d("day = " + day);
        int secondContentItem = second_wheel_view.getCurrentItem();
        // Rebuilds the days from the year and month texts the first two wheels show; e.g. "2024年"
        // and "02月" give 29 entries. The result is DateUtil's shared day list.
        thirdContents = DateUtil.getInstance().getDayList(firstContents.get(first_wheel_view.getCurrentItem()), secondContents.get(secondContentItem));
        // The day text is always parsed, so it has to be numeric. Once canGetDayVisibleItem is
        // set, though, the position comes from the third wheel and is clamped to the new last day:
        // index 30 in a 31-day month becomes 28 for February 2024, which has 29 days.
        int itemPosition = Integer.parseInt(day) - 1;
        if (canGetDayVisibleItem) {
            itemPosition = third_wheel_view.getCurrentItem();
            itemPosition = itemPosition >= thirdContents.size() ? thirdContents.size() - 1 : itemPosition;
        }
        ArrayWheelAdapter<String> thirdAdapter = new ArrayWheelAdapter<String>(mContext, thirdContents);
        third_wheel_view.setViewAdapter(thirdAdapter);
        third_wheel_view.setCurrentItem(itemPosition);
    }

    /**
     * 外部可以设置 WheelView是否显示
     *
     * @param isShowSecondWheelView
     * @param isShowThirdWheelView
     * @param isShowFourthWheelView
     */
    public void setWheelViewVisibility(boolean isShowSecondWheelView, boolean isShowThirdWheelView,
                                       boolean isShowFourthWheelView) {
        // Visibility matters beyond display: in area mode, a hidden third wheel makes city changes
        // skip updateAreas. The first wheel's visibility is never changed here.
        if (isShowSecondWheelView) {
            second_wheel_view.setVisibility(View.VISIBLE);
        } else {
            second_wheel_view.setVisibility(View.GONE);
        }
        if (isShowThirdWheelView) {
            third_wheel_view.setVisibility(View.VISIBLE);
        } else {
            third_wheel_view.setVisibility(View.GONE);
        }
        if (isShowFourthWheelView) {
            fourth_wheel_view.setVisibility(View.VISIBLE);
        } else {
            fourth_wheel_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by their layout ids, so the ids in common_use_wheel_view must
        // match these.
        if (wheel.getId() == R.id.first_wheel_view) {
            onFirstWheelViewChanged();

        } else if (wheel.getId() == R.id.second_wheel_view) {
            onSecondWheelViewChanged();

        } else if (wheel.getId() == R.id.third_wheel_view) {
            onThirdWheelViewChanged();

        } else if (wheel.getId() == R.id.fourth_wheel_view) {
            onFourthWheelViewChanged();

        }
    }

    /**
     * Uses the same fallback as done: wheels two to four give "" when their index is past their
     * list. Nothing happens without a listener.
     */
    protected void afterItemChanged(boolean isClick) {
        if (mOnSelectedItemChanged != null) {
            String secondValue = secondContents.size() > second_wheel_view.getCurrentItem() ? secondContents.get(second_wheel_view.getCurrentItem()) : "";
            String thirdValue = thirdContents.size() > third_wheel_view.getCurrentItem() ? thirdContents.get(third_wheel_view.getCurrentItem()) : "";
            String fourthValue = fourthContents.size() > fourth_wheel_view.getCurrentItem() ? fourthContents.get(fourth_wheel_view.getCurrentItem()) : "";
            mOnSelectedItemChanged.onItemChanged(firstContents.get(first_wheel_view.getCurrentItem()),
                    secondValue,
                    thirdValue, fourthValue,
                    isClick
            );
        }
    }

    /**
     * 第一个wheel view item change  普通、地址和时间的切换
     */
    private void onFirstWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:
                afterItemChanged(false);
                break;

            case TYPE_TIME:
                // The current day is clamped to the last entry and its text stripped of spaces and
                // "日" ("09日" becomes "09"). The day list is then rebuilt for the new year, which
                // can move February between 28 and 29 days.
                int currentPosition = thirdContents.size() <= third_wheel_view.getCurrentItem() ? thirdContents.size() - 1 : third_wheel_view.getCurrentItem();
                String currentDay = thirdContents.get(currentPosition).replace(" ", "").replace("日", "");
                updateDay(currentDay);
                afterItemChanged(false);
                break;

            case TYPE_AREA:
                // On a province change, the city and area wheels go back to their first entries,
                // and updateCities or updateAreas sends the report.
                updateCities();
                break;
        }
    }

    /**
     * 第二个 change  地址和时间的切换
     */
    private void onSecondWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:
                break;
            case TYPE_TIME:
                // A month change rebuilds the day list the same way a year change does.
                int currentPosition = thirdContents.size() <= third_wheel_view.getCurrentItem() ? thirdContents.size() - 1 : third_wheel_view.getCurrentItem();
                String currentDay = thirdContents.get(currentPosition).replace(" ", "").replace("日", "");
                updateDay(currentDay);
                afterItemChanged(false);
                break;
            case TYPE_AREA:
                // Areas are refreshed only when the third wheel is visible; otherwise the new city
                // is reported directly.
                if (third_wheel_view.getVisibility() == View.VISIBLE) {
                    updateAreas();
                } else {
                    afterItemChanged(false);
                }
                break;
        }
    }

    /**
     * 第三个 change  地址和时间的切换
     */
    private void onThirdWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:

                break;

            case TYPE_TIME:
                // No other wheel depends on the third, so the time and area modes just report.
                afterItemChanged(false);
                break;

            case TYPE_AREA:
                afterItemChanged(false);
                break;
        }
    }

    /**
     * 第四个 change
     */
    private void onFourthWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:

                break;

            case TYPE_TIME:
                // Only time mode fills the fourth wheel, with hours, so only time mode reports
                // here.
                afterItemChanged(false);
                break;

            case TYPE_AREA:

                break;
        }
    }

    public interface OnSelectedItemChanged {
        /**
         * Values come in wheel order, with "" for wheels two to four when their index is past
         * their list. isClickDone is true only for the report sent after done.
         */
        void onItemChanged(String firstCity, String secondCity, String thirdCity, String fourthCity, boolean isClickDone);
    }

    public interface OnClickListener {
        void onCancelClick();

        /**
         * Receives the texts at the four wheels' current items when done is pressed, before the
         * selection report is sent.
         */
        void onDownClick(String firstValue, String secondValue, String thirdValue,String fourthValue);
    }
}
