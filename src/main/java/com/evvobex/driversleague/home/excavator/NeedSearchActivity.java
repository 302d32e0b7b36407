/*
 * A search screen for need postings: a form of date ranges and text fields sits above a result
 * list, and whether the form is visible decides how the screen behaves. The OK button hides the
 * form and runs searchNeed, which reads every field, trims it, and replaces the list with the
 * server's answer. Pull-to-refresh reruns the search only while the form is hidden. Back first
 * brings the form back and closes the screen only when the form already shows. Date fields open a
 * day picker, and a detail screen's "update" result is passed on to this screen's caller.
 */
package com.evvobex.driversleague.home.excavator;

import android.app.Activity;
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
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.ClearEditText;
import com.dm.library.widgets.ClearTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.excavator.adapter.NeedAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.NeedInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NeedSearchActivity extends BaseActivity {

    /**
     * Its visibility is the screen's mode: visible means editing the query, gone means showing
     * results.
     */
    @BindView(R.id.searchLinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.searchStartTime)
    ClearTextView searchStartTime;
    @BindView(R.id.searchEndTime)
    ClearTextView searchEndTime;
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

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NeedAdapter mRenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_need_search);
        this.setTitle("搜索");
        // The screen opens in form mode, so a refresh does nothing until a search has run.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new NeedAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NeedInfo mRentalInfo = mRenAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("RentInfo", mRentalInfo);
                // 19 is the request code that onActivityResult checks for.
                startActivityForResult(NeedInfoActivity.class, bundle, 19);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the search only while the form is hidden; otherwise it
                // ends at once as unsuccessful.
                if (!isVisible(searchLinearLayout)) {
                    searchNeed();
                } else {
                    // Ends the pull at once as unsuccessful, since there is no submitted query to
                    // rerun.
                    finishRefresh(false);
                }
            }
        });
        // Back from results reopens the form with the entered values kept. Back from the form
        // closes the screen.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkClick reports true the press is dropped, for both back here and the
                // form buttons below.
                if (checkClick(v.getId())) {
                    return;
                }
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.searchCreateEndTime, R.id.searchEndTime, R.id.searchCreateStartTime, R.id.searchStartTime, R.id.okAppCompatButton})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.searchCreateEndTime:
            case R.id.searchEndTime:
            case R.id.searchCreateStartTime:
            case R.id.searchStartTime:
                // All four date fields share one picker, which writes the chosen date into
                // whichever view was tapped.
                showTimeView((TextView) view);
                break;
            case R.id.okAppCompatButton:
                if (isVisible(searchLinearLayout)) {
                    // The form is hidden before the search, so a later refresh reruns it and back
                    // returns to the form.
                    searchLinearLayout.setVisibility(View.GONE);
                }
                searchNeed();
                break;
        }
    }


    /**
     * The picker allows dates from two years before to one year after the moment it opens, starts
     * on today, and writes the date formatted with TimeUtils.DATE_FORMAT_DATE.
     */
    private void showTimeView(final TextView textView) {
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);
                textView.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        pvTime.show();
    }


    /**
     * Each field is sent as trimmed text, including blank ones, in the order address, info, type,
     * creation range and then the start/end range. The result always replaces the whole list; this
     * search has no paging.
     */
    private void searchNeed() {
        String address = searchAddress.getText().toString().trim();
        String info = searchInfo.getText().toString().trim();
        String type = searchType.getText().toString().trim();
        String createStartTime = searchCreateStartTime.getText().toString().trim();
        String createEndTime = searchCreateEndTime.getText().toString().trim();
        String startTime = searchStartTime.getText().toString().trim();
        String endTime = searchEndTime.getText().toString().trim();

        HttpManager.getInformationPublishControl()
                .GetNeedMachineList(mContext, address, info, type, createStartTime, createEndTime, startTime, endTime,
                        new PostCallBack<NeedInfoList>() {
                            @Override
                            public void onSuccess(JsonResult<NeedInfoList> response) {
                                // A reply without data clears the list with an empty one rather
                                // than keeping old rows. Both paths end the refresh as successful.
                                if (response.getData() != null) {
                                    finishRefresh(true);
                                    mRenAdapter.setNewData(mContext, response.getData().getList());
                                } else {
                                    finishRefresh(true);
                                    mRenAdapter.setNewData(mContext, new ArrayList<NeedInfo>());
                                }
                            }

                            @Override
                            public void onFailure(Context context, String message) {
                                // On failure the previous results stay and the refresh ends as
                                // unsuccessful.
                                finishRefresh(false);
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            boolean isUpdate = data.getBooleanExtra("update", false);
            // Only a true "update" is passed on. Without it no result is set here, and this
            // screen's own list is not reloaded.
            if (isUpdate) {
                Intent intent = new Intent();
                intent.putExtra("update", true);
                setResult(intent);
            }
        }
    }
}
