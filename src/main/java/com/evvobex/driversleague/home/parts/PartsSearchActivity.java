/*
 * Lets the user search parts listings by address, description, type and a creation-date range,
 * then shows the matches in a list. The search form (searchLinearLayout) starts visible. The
 * confirm button hides the form and calls searchNeed, which sends the trimmed field texts and
 * replaces the whole list with the server's answer. The form's visibility works as the screen's
 * mode: while the form is hidden, pull-to-refresh repeats the search and back reopens the form
 * instead of closing the screen. The date fields open a year-month-day picker. Tapping a result
 * opens PartsInfoActivity with that item.
 */
package com.evvobex.driversleague.home.parts;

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

/**
 * 配件列表
 */
public class PartsSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    PartsAdapter mRenAdapter;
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
        setContentView(R.layout.parts_search);
        setTitle("搜索");
        // The screen opens in editing mode. While the form is shown, pull-to-refresh ends as a
        // failed refresh.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new PartsAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartsInfo mModel = mRenAdapter.getItem(position);
                Bundle bundle = getBundle();
                // The selected result goes to the detail screen under the same "PartsInfo" key
                // that PartsMeActivity uses.
                bundle.putSerializable("PartsInfo", mModel);
                startActivity(PartsInfoActivity.class, bundle);
            }
        });
        // The search request has no page arguments, so only refresh is wired. Each search replaces
        // the full list.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the search only while the form is hidden; otherwise it
                // ends as a failed refresh.
                if (!isVisible(searchLinearLayout)) {
                    searchNeed();
                } else {
                    finishRefresh(false);
                }
            }
        });
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkClick returns true, the back press is ignored.
                if (checkClick(view.getId())) {
                    return;
                }
                // With results showing, back brings the form back with its previous field values
                // still in place. A second back then closes the screen.
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.okAppCompatButton, R.id.searchCreateEndTime, R.id.searchCreateStartTime, R.id.tv_right})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.okAppCompatButton:
                // The form is hidden first, so a later pull-to-refresh counts as a repeat search
                // rather than a failure.
                if (isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.GONE);
                }
                searchNeed();
                break;
            case R.id.searchCreateStartTime:
            // Both date fields share one picker. The clicked view is the one that receives the
            // chosen date.
            case R.id.searchCreateEndTime:
                showTimeView((TextView) view);
                break;
            case R.id.tv_right:
                break;
            default:
                break;
        }
    }

    private void showTimeView(final TextView textView) {
        // The keyboard is hidden first so it does not cover the picker.
        hideSoftKey(searchInfo);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from this moment two years back to this moment one year ahead,
        // both measured from when the picker opens.
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted date is written into the clicked field. searchNeed later reads
                // that field as the start or end time.
                String time = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);
                textView.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})  //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(Calendar.getInstance())
                .setSubCalSize(15)//确定和取消文字大小
                .setContentTextSize(15)  //滚轮文字大小
                .setRangDate(startDate, endDate);
        // A new picker is built on every click, and its wheels always start at the current date,
        // not at the field's existing value.
        pvTime.build().show();
    }

    private void searchNeed() {
        // Fields the user left empty are sent as empty strings after trimming.
        String address = searchAddress.getText().toString().trim();
        String info = searchInfo.getText().toString().trim();
        String type = searchType.getText().toString().trim();
        String startTime = searchCreateStartTime.getText().toString().trim();
        String endTime = searchCreateEndTime.getText().toString().trim();
        HttpManager.getInformationPublishControl().GetPartsInfoList(mContext, address, info, type, startTime, endTime, new PostCallBack<PartsInfoList>() {
            @Override
            public void onSuccess(JsonResult<PartsInfoList> result) {
                // Missing data clears the list with an empty one. Both branches count the refresh
                // as successful.
                if (result.getData() != null) {
                    finishRefresh(true);
                    mRenAdapter.setNewData(mContext, result.getData().getList());
                } else {
                    finishRefresh(true);
                    mRenAdapter.setNewData(mContext, new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure the previous results stay on screen.
                finishRefresh(false);
            }
        });
    }
}
