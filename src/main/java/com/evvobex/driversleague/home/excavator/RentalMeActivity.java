/*
 * Lists the rental postings for the user number from AppConfig in pages of 20, with
 * pull-to-refresh and load-more, and opens a posting's detail screen on tap. Every onStart
 * triggers a refresh. Each refresh or load-more calls getLetMachineList, whose callback sets
 * pageIndex from the page it asked for and then either replaces the adapter's data (refresh) or
 * appends to it (load-more). When the detail screen reports a change, the activity passes the
 * update flag back to its own caller and refreshes again. The header's tv_right_two button opens
 * the screen for adding a new posting.
 */
package com.evvobex.driversleague.home.excavator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.excavator.adapter.RentalAdapter;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的出租界面
 */

public class RentalMeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Created in initView; it holds the rows shown in recyclerView, and getLetMachineList both
     * appends to it and replaces its contents.
     */
    RentalAdapter mRentAdapter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;

    /**
     * Refresh and load-more both move it only after a page has arrived, so a failed load-more
     * retries the same page.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excavator_need_layout);

        setTitle("我的发布");

        // Clears any drawables around the text of these two header views; both views must already
        // be bound by the time setContentView returns.
        tvRight.setCompoundDrawables(null, null, null, null);
        tvRightThree.setCompoundDrawables(null, null, null, null);

    }

    @Override
    protected void initView() {
        mRentAdapter = new RentalAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        // Tapping a row puts that RentalInfo into the bundle as a Serializable extra and opens the
        // detail screen with request code 19, which onActivityResult checks.
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentalInfo needInfo = mRentAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("RentalInfo", needInfo);
                startActivityForResult(RentalInfoActivity.class, bundle, 19);
            }
        });

        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after pageIndex, sent as a string; for example, pageIndex 2
                // requests "3".
                getLetMachineList(true, pageIndex + 1 + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that an earlier load-more may have set, so loading
                // more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getLetMachineList(false, "1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity starts again, so the list is reloaded from page 1 whenever
        // the screen comes back into view.
        autoRefresh();
    }

    /**
     * isAdd chooses between appending (load-more) and replacing (refresh); page is the 1-based
     * page number sent as text, with a fixed page size of "20".
     */
    private void getLetMachineList(boolean isAdd, String page) {
        HttpManager.getInformationPublishControl()
                .GetLetMachineList(this.mContext, page, "20", AppConfig.getUserNum(), new PostCallBack<RentalInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<RentalInfoList> jsonResult) {
                        pageIndex = Integer.parseInt(page);
                        if (isAdd) {
                            if (jsonResult.getData().getList() != null) {
                                // Stops further load-more once the page just loaded reaches the
                                // reported total. With 3 total pages, loading page 3 gives 3 <= 3
                                // and ends paging, while page 2 leaves it open.
                                if (jsonResult.getData().getInfo().getTotalPage() <= pageIndex) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore(true);
                                }
                                mRentAdapter.addData(mContext, jsonResult.getData().getList());
                            } else
                                finishLoadMore(true);
                        } else {
                            // A refresh does not check the total page count, so within this class
                            // only a load-more ever sets the no-more-data state.
                            if (jsonResult.getData().getList() != null) {
                                finishRefresh(true);
                                mRentAdapter.setNewData(mContext, jsonResult.getData().getList());
                            } else
                                finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFailure(Context mContext, String msg) {
                        // A failed request only ends the matching animation with failure;
                        // pageIndex and the list are left as they were.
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
        // When checkClick returns true, handling stops and the click does nothing.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_right_two:
                startActivity(RentalAddActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a detail screen closed without a result, are
        // ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 19:
                boolean update = data.getBooleanExtra("update", false);
                // When the detail screen reports a change, the flag is passed on to this
                // activity's caller and the list is reloaded.
                if (update) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    setResult(intent);
                    autoRefresh();
                }
                break;
        }
    }
}
