/*
 * Shows the current user's own need postings as a paged list with pull-to-refresh and load-more,
 * 20 items per page. initView sets up the adapter and the item click that opens NeedInfoActivity
 * with the tapped NeedInfo. It also installs the refresh and load-more listener, then starts the
 * first load. Both gestures go through GetNeedMachineList, which stores the page in pageIndex only
 * on success and either replaces or appends the adapter's rows. When the detail screen reports a
 * change, the activity hands an "update" flag back to its own caller and reloads the list.
 */
package com.evvobex.driversleague.home.excavator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.excavator.adapter.NeedAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.NeedInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class NeedMeActivity extends BaseActivity {


    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int OPEN_ACTIVITY = 3;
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
    /**
     * Holds the rows; refresh replaces them and load-more appends to them.
     */
    NeedAdapter mRentAdapter;

    /**
     * Last page loaded, counted from 1. Only a successful response moves it, so a failed
     * load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_need_layout);
        this.setTitle("我的发布");
        // Removes the icons from the three right-hand title-bar views so they show no drawable on
        // this screen.
        tvRight.setCompoundDrawables(null, null, null, null);
        tvRightTwo.setCompoundDrawables(null, null, null, null);
        tvRightThree.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initView() {
        // The adapter exists only after initView, so the item click and both loaders depend on
        // this running first.
        mRentAdapter = new NeedAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NeedInfo mRentalInfo = mRentAdapter.getItem(position);
                // The tapped item travels to the detail screen in the bundle under the key
                // "RentInfo".
                Bundle bundle = getBundle();
                bundle.putSerializable("RentInfo", mRentalInfo);
                startActivityForResult(NeedInfoActivity.class, bundle, OPEN_ACTIVITY);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that loaded: with pageIndex 2 it requests
                // "3". pageIndex does not change until that page succeeds.
                GetNeedMachineList(true, (pageIndex + 1) + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1; pageIndex moves when that page arrives.
                refreshLayout.setNoMoreData(false);
                GetNeedMachineList(false, "1");
            }
        });
        // Starts the first load when the screen opens, so the list fills without a pull.
        autoRefresh();
    }


    /**
     * isAdd picks append (load-more) or replace (refresh), and page is the page number as text.
     * Each request asks for 20 rows filtered by AppConfig.getUserNum(). Each outcome ends exactly
     * one of the two gestures, so the refresh header or load-more footer never stays spinning.
     */
    private void GetNeedMachineList(final boolean isAdd, final String page) {
        HttpManager.getInformationPublishControl()
                .GetNeedMachineList(mContext, page, "20", AppConfig.getUserNum(), new PostCallBack<NeedInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<NeedInfoList> response) {
                        // Set before any branch, so even a reply with a null list counts as having
                        // loaded this page.
                        pageIndex = Integer.parseInt(page);
                        if (isAdd) {
                            if (response.getData().getList() != null) {
                                // Example: totalPage 3 after loading page 3 gives 3 <= 3, so the
                                // footer is marked as having no more data. After page 2, 3 <= 2 is
                                // false and load-more stays available.
                                if (response.getData().getInfo().getTotalPage() <= pageIndex) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore(true);
                                }
                                mRentAdapter.addData(mContext, response.getData().getList());
                            } else {
                                // A null list ends the load-more as successful without adding rows
                                // or marking the end, so the user can pull for the same next page
                                // number again.
                                finishLoadMore(true);
                            }
                        } else {
                            if (response.getData().getList() != null) {
                                finishRefresh(true);
                                // Replaces every row with page 1. The earlier setNoMoreData(false)
                                // makes load-more available again after a previous end.
                                mRentAdapter.setNewData(mContext, response.getData().getList());
                            } else {
                                // A null list on refresh leaves the old rows on screen but still
                                // ends the refresh as successful.
                                finishRefresh(true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Context context, String message) {
                        // Failure ends whichever gesture started the call as unsuccessful.
                        // pageIndex is untouched, so a retry asks for the same page.
                        if (isAdd) {
                            finishLoadMore(false);
                        } else {
                            finishRefresh(false);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed detail screens are ignored; data is only read after this check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == OPEN_ACTIVITY) {
            boolean isUpdate = data.getBooleanExtra("update", false);
            // An update is passed to this screen's caller as "update" true and the list reloads
            // from page 1. Otherwise the caller gets "update" false and the list stays as it is.
            if (isUpdate) {
                Intent intent = new Intent();
                intent.putExtra("update", true);
                setResult(intent);
                autoRefresh();
            } else {
                Intent intent = new Intent();
                intent.putExtra("update", false);
                setResult(intent);
            }
        }
    }
}
