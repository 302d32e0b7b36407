/*
 * Searches transfer listings by three text fields and a created-date range, and shows the results
 * in one list that is replaced on each search. The form (searchLinearLayout) and the results share
 * the screen. The OK button hides the form and calls searchNeed. Back reopens a hidden form before
 * it closes the activity. Pull-to-refresh repeats the search only while the form is hidden.
 * Tapping either date field opens a date-only picker that writes into that field, and tapping a
 * result opens TransferInfoActivity with the item.
 */
package com.evvobex.driversleague.home.transfer;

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

public class TransferSearchActivity extends BaseActivity {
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView. Each search sets new data instead of appending, so there is no paging
     * here.
     */
    TransferAdapter mRenAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_search);
        setTitle("搜索");
        // The form is shown first so the user enters criteria. A pull-to-refresh in this state
        // ends as failed.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new TransferAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TransferInfo auctionInfo = mRenAdapter.getItem(position);
                Bundle bundle = getBundle();
                // The same "TransferInfo" key as in TransferMeActivity, so the detail screen reads
                // both the same way.
                bundle.putSerializable("TransferInfo", auctionInfo);
                startActivity(TransferInfoActivity.class, bundle);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh runs the search only while the form is hidden. Otherwise it
                // ends the refresh as failed.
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
                // A true result from checkClick makes this back press do nothing.
                if (checkClick(v.getId())) return;
                // With results showing, back brings the form back instead of leaving. A second
                // back, with the form visible, finishes the activity.
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.tv_right, R.id.searchCreateStartTime, R.id.searchCreateEndTime, R.id.okAppCompatButton})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.searchCreateStartTime:
            case R.id.searchCreateEndTime: {
                // Both date fields share one picker. The tapped view is passed in, so the chosen
                // date lands in whichever field opened it.
                showTimeView((TextView) view);
                break;
            }
            case R.id.okAppCompatButton: {
                // The form is hidden before the search runs, so the results are visible and later
                // pull-to-refresh calls are allowed to search again.
                if (isVisible(searchLinearLayout))
                    searchLinearLayout.setVisibility(View.GONE);
                searchNeed();
                break;
            }
        }
    }

    private void showTimeView(final TextView textView) {
        // Hides the keyboard attached to searchInfo before the picker opens.
        hideSoftKey(searchInfo);
        //控制时间范围(如果不设置范围，则使用默认时间1900-2100年)
        Calendar rangeStartDate = Calendar.getInstance();
        rangeStartDate.add(Calendar.YEAR, -2);//默认取当前日期的前2年

        Calendar rangeEndDate = Calendar.getInstance();
        rangeEndDate.add(Calendar.YEAR, 1);//默认取当前日期的后1年
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This formatted string is what searchNeed later trims and sends as the start or
                // end time.
                final String dateTime = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);

                textView.setText(dateTime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(rangeStartDate, rangeEndDate)
                .build();
        pvTime.show();
    }

    /**
     * Reads and trims all five inputs, so an untouched field is sent as an empty string.
     */
    private void searchNeed() {
        String tecTitle = searchAddress.getText().toString().trim();
        String tecLocationTown = searchInfo.getText().toString().trim();
        String linkMan = searchType.getText().toString().trim();
        String startTime = searchCreateStartTime.getText().toString().trim();
        String endTime = searchCreateEndTime.getText().toString().trim();


        // Arguments go in this order: searchAddress, searchInfo, searchType, start date, end date,
        // then two empty strings.
        HttpManager.getInformationPublishControl().GetTransferEquipmentList(mContext, tecTitle,
                tecLocationTown,
                linkMan,
                startTime,
                endTime,
                "",
                "",
                new PostCallBack<TransferInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<TransferInfoList> result) {

                        // Both branches end the refresh as successful. A null data body clears the
                        // list instead of keeping the earlier results.
                        if (result.getData() != null) {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, result.getData().getList());
                        } else {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, new ArrayList<TransferInfo>());
                        }
                    }

                    @Override
                    public void onFailure(Context context, String errMsg) {
                        // On failure the previous results stay on screen.
                        finishRefresh(false);
                    }
                });

    }
}
