/*
 * Lets the user search trailer listings by date range, type, info and address, and shows the
 * matches in a list whose items open the detail screen. The visibility of searchLinearLayout
 * decides the mode: while the form is visible, the OK button hides it and calls searchNeed, and
 * pull-to-refresh does nothing but close. While the results are shown, pull-to-refresh runs the
 * same search again, and back brings the form back. searchNeed sends the five trimmed field values
 * and replaces the list with what comes back. Tapping either date field opens a date picker that
 * writes its choice into that field.
 */
package com.evvobex.driversleague.home.trailer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TraileSearchActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled only by searchNeed, which always replaces the whole list; this screen has no
     * load-more.
     */
    TraileAdapter mRenAdapter;

    @BindView(R.id.searchLinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.searchCreateStartTime)
    ClearTextView searchCreateStartTime;
    @BindView(R.id.searchCreateEndTime)
    ClearTextView searchCreateEndTime;
    @BindView(R.id.searchType)
    ClearEditText searchType;
    @BindView(R.id.searchInfo)
    ClearEditText searchInfo;
    @BindView(R.id.searchAddress)
    ClearEditText searchAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traile_search);
        setTitle("搜索");
        // The form is shown first, so the first screen is the criteria rather than an empty list.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new TraileAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrailerInfo itemData = mRenAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("TrailerInfo", itemData);
                startActivity(TraileInfoActivity.class, bundle);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh searches only while the results are shown. With the form showing,
                // it just closes the indicator as failed.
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
                if (checkClick(v.getId())) {
                    return;
                }
                // Back from the results reopens the form and keeps the field values and the list;
                // back from the form finishes the activity.
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * tv_right is bound to this method but has no case in the switch, so tapping it has no effect
     * past the checkClick guard.
     */
    @OnClick({R.id.okAppCompatButton, R.id.searchCreateStartTime, R.id.searchCreateEndTime, R.id.tv_right})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.searchCreateStartTime:
            case R.id.searchCreateEndTime:
                // Both date fields share one picker, and the tapped view receives the chosen date.
                showTimeView((TextView) view);
                break;
            case R.id.okAppCompatButton:
                if (isVisible(searchLinearLayout)) {
                    // Hiding the form before the search lets later pull-to-refresh repeat the same
                    // search.
                    searchLinearLayout.setVisibility(View.GONE);
                }
                searchNeed();
                break;
        }
    }


    //---------------------------------------------Method Start---------------------------------------------

    /**
     * 选择时间
     */
    private void showTimeView(final TextView textView) {
        // Hides the keyboard before the picker appears over the form.
        hideSoftKey(searchInfo);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from two years before today to one year after it, on the same
        // calendar day.
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        // Only the year, month and day columns are shown; the chosen date is formatted with
        // TimeUtils.DATE_FORMAT_DATE and searchNeed later sends that text unchanged.
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String string = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);
                textView.setText(string);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    /**
     * 搜索信息
     */
    private void searchNeed() {
        // All fields are trimmed, and an empty field is sent as an empty string.
        String address = searchAddress.getText().toString().trim();
        String info = searchInfo.getText().toString().trim();
        String type = searchType.getText().toString().trim();
        String startTime = searchCreateStartTime.getText().toString().trim();
        String endTime = searchCreateEndTime.getText().toString().trim();
        HttpManager.getInformationPublishControl().GetTrailCarList(mContext, address, info, type, startTime, endTime, new PostCallBack<TrailerInfoList>() {
            @Override
            public void onSuccess(JsonResult<TrailerInfoList> result) {
                // With no data the list is emptied, so results from an earlier search do not stay
                // on screen.
                if (result.getData() != null) {
                    finishRefresh(true);
                    mRenAdapter.setNewData(mContext, result.getData().getList());
                } else {
                    finishRefresh(true);
                    mRenAdapter.setNewData(mContext, new ArrayList<TrailerInfo>());
                }
            }

            @Override
            public void onFailure(Context mContext, String msg) {
                // A failed search closes the refresh indicator as failed and leaves the current
                // results shown.
                finishRefresh(false);
            }
        });
    }

    //---------------------------------------------Method end---------------------------------------------
}
