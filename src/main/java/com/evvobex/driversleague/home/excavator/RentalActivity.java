/*
 * Lists rental postings in pages of 20 with pull-to-refresh and load-more, both handled by
 * GetLetMachineList. That method stores the loaded page in pageIndex only on success and either
 * replaces or appends rows. Three title-bar buttons open the user's own postings, a form to add
 * one, and a search screen; a tapped row opens its detail screen. All four screens use request
 * code 19, and any of them returning RESULT_OK with "update" true reloads the list.
 */
package com.evvobex.driversleague.home.excavator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.excavator.adapter.RentalAdapter;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RentalActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    RentalAdapter mExcavatorAdapter;
    /**
     * Last page loaded, counted from 1. Only a successful response moves it, to 1 after a
     * refresh.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_rental_layout);
        this.setTitle("挖机出租");
        // The title is aligned left and centred vertically.
        tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView() {
        mExcavatorAdapter = new RentalAdapter();
        mExcavatorAdapter.setRecyclerView(mContext, recyclerView);
        mExcavatorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentalInfo mRentalInfo = mExcavatorAdapter.getItem(position);
                Bundle bundle = getBundle();
                // The tapped item is passed under the key "RentalInfo".
                bundle.putSerializable("RentalInfo", mRentalInfo);
                startActivityForResult(RentalInfoActivity.class, bundle, 19);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last successful one: with pageIndex 1 it asks for
                // "2".
                GetLetMachineList(true, (pageIndex + 1) + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier end-of-list state so load-more works again once page 1 is
                // back.
                refreshLayout.setNoMoreData(false);
                GetLetMachineList(false, "1");
            }
        });
        // Starts the first load when the screen opens.
        autoRefresh();
    }


    /**
     * Only the page number and a page size of "20" are sent. isAdd picks append or replace, and
     * each outcome ends the gesture that started the call.
     */
    private void GetLetMachineList(final boolean isAdd, final String page) {
        HttpManager.getInformationPublishControl()
                .GetLetMachineList(mContext, page, "20", new PostCallBack<RentalInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<RentalInfoList> response) {
                        // Recorded before any branch, so even a reply with a null list moves
                        // pageIndex to this page.
                        pageIndex = Integer.parseInt(page);
                        if (isAdd) {
                            if (response.getData().getList() != null) {
                                finishLoadMore(true);
                                // Example: totalPage 4 after loading page 4 gives 4 <= 4, so the
                                // footer is marked as having no more data. At page 3 load-more
                                // stays open.
                                if (response.getData().getInfo().getTotalPage() <= pageIndex) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore(true);
                                }
                                mExcavatorAdapter.addData(mContext, response.getData().getList());
                            } else {
                                // A null list ends the load-more as successful without adding rows
                                // or marking the end.
                                finishLoadMore(true);
                            }
                        } else {
                            if (response.getData().getList() != null) {
                                finishRefresh(true);
                                // Refresh replaces every row with page 1. A null list leaves the
                                // old rows on screen.
                                mExcavatorAdapter.setNewData(mContext, response.getData().getList());
                            } else {
                                finishRefresh(true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Context context, String message) {
                        // Failure ends the gesture as unsuccessful and leaves pageIndex alone, so
                        // the next load-more asks for the same page.
                        if (isAdd) {
                            finishLoadMore(false);
                        } else {
                            finishRefresh(false);
                        }
                    }
                });
    }


    @OnClick({R.id.tv_right, R.id.tv_right_two, R.id.tv_right_three})
    public void onViewClicked(View view) {
        // A press that checkClick rejects does nothing.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                // All three title-bar screens share request code 19 with the detail screen, so one
                // branch in onActivityResult covers them all.
                startActivityForResult(RentalMeActivity.class, 19);
                break;
            case R.id.tv_right_two:
                startActivityForResult(RentalAddActivity.class, 19);
                break;
            case R.id.tv_right_three:
                startActivityForResult(RentalSearchActivity.class, 19);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored before data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            boolean isUpdate = data.getBooleanExtra("update",false);
            // Any of the four screens that reports "update" true triggers a full reload from page
            // 1. This screen sets no result of its own.
            if (isUpdate){
                autoRefresh();
            }
        }
    }
}
