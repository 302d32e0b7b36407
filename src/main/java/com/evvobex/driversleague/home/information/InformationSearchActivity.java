/*
 * Searches published information by address, text and a creation date range, and shows the matches
 * in a list. searchLinearLayout acts as the mode switch: while it is visible the search form is
 * shown, and while it is gone the results are shown. The OK button hides the form and runs
 * searchNeed. The back button reopens the form from results and only closes the screen from the
 * form. Pull-to-refresh repeats the search only in results mode. Tapping a result opens
 * InformationInfoActivity, and an "update" flag that comes back is forwarded to this screen's
 * caller.
 */
package com.evvobex.driversleague.home.information;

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
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InformationSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchLinearLayout)
    LinearLayout searchLinearLayout;
    @BindView(R.id.searchCreateStartTime)
    ClearTextView searchCreateStartTime;
    @BindView(R.id.searchCreateEndTime)
    ClearTextView searchCreateEndTime;
    @BindView(R.id.searchInfo)
    ClearEditText searchInfo;
    @BindView(R.id.searchAddress)
    ClearEditText searchAddress;
    InformationAdapter mRenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_search);
        setTitle("搜索");
        // Starts in form mode, so the first pull-to-refresh before any search is closed without a
        // request.
        searchLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mRenAdapter = new InformationAdapter();
        mRenAdapter.setRecyclerView(mContext, recyclerView);
        mRenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationInfo mItem = mRenAdapter.getItem(position);
                Bundle mBundle = getBundle();
                mBundle.putSerializable("InformationInfo", mItem);
                startActivityForResult(InformationInfoActivity.class, mBundle, 19);
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh sends a request only while results are shown. Otherwise it is
                // closed as failed without a request.
                if (!isVisible(searchLinearLayout)) {
                    // Sends the form's current field values again; edits made since the last
                    // search are included.
                    searchNeed();
                } else {
                    finishRefresh(false);
                }
            }
        });
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early, without changing mode, whenever checkClick returns true for the
                // back button's id.
                if (checkClick(v.getId())) return;
                // From results mode, back reopens the form instead of leaving; a second back then
                // finishes the screen.
                if (!isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
    }


    @OnClick({R.id.searchCreateStartTime, R.id.okAppCompatButton, R.id.searchCreateEndTime, R.id.tv_right})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.searchCreateEndTime:
            case R.id.searchCreateStartTime:
                // Both date fields share one picker, which writes the chosen date into whichever
                // field was tapped.
                showTimeView((TextView) view);
                break;
            case R.id.okAppCompatButton:
                // Hides the form before searching, so the results and the refresh gesture become
                // active.
                if (isVisible(searchLinearLayout)) {
                    searchLinearLayout.setVisibility(View.GONE);
                }
                searchNeed();
                break;
        }
    }


    private void showTimeView(final TextView textView) {
        // Hides the keyboard first so it does not cover the picker.
        hideSoftKey(searchInfo);
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from two years before today to one year after; it opens on
        // today's date.
        startDate.add(Calendar.YEAR, -2);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The flags select year, month and day only, so the text is a date without a time,
                // formatted by DATE_FORMAT_DATE.
                String timeStr = TimeUtils.getTime(date, TimeUtils.DATE_FORMAT_DATE);
                textView.setText(timeStr);
            }
        }).setType(new boolean[]{true, true, true, false,
                false, false}).setDate(Calendar.getInstance())
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setRangDate(startDate, endDate).build();
        pvTime.show();
    }

    private void searchNeed() {
        // All four values are trimmed, and any field left blank is sent as an empty string.
        String searchAddressStr = searchAddress.getText().toString().trim();
        String searchInfoStr = searchInfo.getText().toString().trim();
        String searchCreateStartTime = this.searchCreateStartTime.getText().toString().trim();
        String searchCreateEndTime = this.searchCreateEndTime.getText().toString().trim();
        HttpManager.getInformationPublishControl()
                .GetInformationHomeList(mContext, searchAddressStr, searchInfoStr, searchCreateStartTime, searchCreateEndTime, new PostCallBack<InformationInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<InformationInfoList> mData) {
                        // A null data object clears the results with an empty list, so no earlier
                        // matches stay on screen.
                        if (mData.getData() != null) {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, mData.getData().getList());
                        } else {
                            finishRefresh(true);
                            mRenAdapter.setNewData(mContext, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(Context mContext, String mErrorMsg) {
                        // On failure, the earlier results stay as they are.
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
                // Only forwards the flag to this screen's caller; the results shown here are not
                // reloaded.
                if (data.getBooleanExtra("update", false)) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("update", true);
                    setResult(mIntent);
                }
                break;
        }
    }

}
