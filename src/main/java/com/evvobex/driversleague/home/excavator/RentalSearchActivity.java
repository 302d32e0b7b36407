/*
 * Lets the user filter rental postings by address, free text, type and four dates, then shows the
 * matches and opens a posting's details on tap. The screen switches between the search form
 * (searchLinearLayout visible) and the result list. The OK button hides the form and calls
 * searchNeed, pull-to-refresh reruns searchNeed only while the form is hidden, and the back button
 * reopens the form before it will finish the activity. searchNeed reads every field at call time,
 * so a refresh uses whatever the form currently holds. Date fields are filled through a date
 * picker built by showTimeView.
 */
package com.evvobex.driversleague.home.excavator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.excavator.adapter.RentalAdapter;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 挖机出租搜索页面
 */

public class RentalSearchActivity extends BaseActivity {

    @BindView(R.id.searchLinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.searchAddress)
    ClearEditText searchAddress;
    @BindView(R.id.searchInfo)
    ClearEditText searchInfo;
    @BindView(R.id.searchType)
    ClearEditText searchType;
    @BindView(R.id.searchCreateStartTime)
    ClearTextView searchCreateStartTime;
    @BindView(R.id.searchCreateEndTime)
    ClearTextView searchCreateEndTime;
    @BindView(R.id.searchStartTime)
    ClearTextView searchStartTime;
    @BindView(R.id.searchEndTime)
    ClearTextView searchEndTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView; searchNeed replaces its whole content on each result, so no paging
     * state is kept.
     */
    RentalAdapter mRenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_rental_search);

        setTitle("搜索");

        // The form starts visible, so the screen opens on the search fields rather than on
        // results.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new RentalAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentalInfo needInfo = mRenAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("RentalInfo", needInfo);
                // Uses the same request code 19 that onActivityResult below checks.
                startActivityForResult(RentalInfoActivity.class, bundle, 19);
            }
        });

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the search only while the results are showing. Otherwise
                // it finishes at once and reports failure.
                if (!isVisible(searchLinearLayout)) {
                    searchNeed();
                } else {
                    finishRefresh(false);
                }
            }
        });

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkClick(v.getId())) return;
                // With results showing, back returns to the form and keeps the activity open; only
                // a back press from the form itself finishes the activity.
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else
                    finish();
            }
        });
    }

    @OnClick({R.id.searchCreateStartTime, R.id.searchCreateEndTime, R.id.searchStartTime, R.id.searchEndTime, R.id.okAppCompatButton})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.searchCreateStartTime:
            case R.id.searchCreateEndTime:
            case R.id.searchStartTime:
            case R.id.searchEndTime:
                // All four date fields share one picker routine, and the tapped view is the one
                // that receives the chosen date.
                showTimeView((TextView) view);
                break;
            case R.id.okAppCompatButton:
                // Hiding the form switches the screen to results, which also makes later
                // pull-to-refresh gestures rerun the search.
                if (isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.GONE);
                }
                searchNeed();
                break;
        }
    }

    /**
     * 时间选择弹出窗口
     *
     * @param textView
     */
    private void showTimeView(final TextView textView) {
        // Hides the soft keyboard tied to searchInfo so it does not cover the picker.
        hideSoftKey(searchInfo);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from the same day two years back to the same day one year
        // ahead.
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        TimePickerBuilder pv = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected date is formatted with TimeUtils.DATE_FORMAT_DATE and replaces the
                // tapped field's text.
                String time = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);
                textView.setText(time);
            }
        });
        // The type flags show the year, month and day columns and hide hour, minute and second;
        // the picker opens on today, and a new picker is built on every tap.
        pv.setType(new boolean[]{true, true, true, false, false, false}).setDate(Calendar.getInstance()).setSubCalSize(15).setContentTextSize(15)
                .setRangDate(startDate, endDate).build().show();
    }

    /**
     * 搜索需求
     */
    private void searchNeed() {
        // Each field is read and trimmed at call time, and empty fields go to the server as empty
        // strings.
        String address = searchAddress.getText().toString().trim();
        String info = searchInfo.getText().toString().trim();
        String type = searchType.getText().toString().trim();
        String createStartTime = searchCreateStartTime.getText().toString().trim();
        String createEndTime = searchCreateEndTime.getText().toString().trim();
        String startTime = searchStartTime.getText().toString().trim();
        String endTime = searchEndTime.getText().toString().trim();
        HttpManager.getInformationPublishControl()
                .GetLetMachineList(mContext, address, info, type, createStartTime, createEndTime, startTime, endTime, new PostCallBack<RentalInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<RentalInfoList> jsonResult) {
                        // A null data payload sets the list to empty, so results from a previous
                        // search are not left on screen.
                        if (jsonResult.getData() != null) {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, jsonResult.getData().getList());
                        } else {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(Context mContext, String msg) {
                        // On failure only the refresh indicator is stopped, and the previous
                        // results stay in the adapter.
                        finishRefresh(false);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 19:
                boolean update = data.getBooleanExtra("update", false);
                // Passes the detail screen's update flag on to this activity's caller; unlike the
                // flag, the current results are not reloaded here.
                if (update) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    setResult(intent);
                }
                break;
        }
    }
}
