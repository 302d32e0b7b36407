/*
 * Shows the signed-in user's trailer listings as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when an item is tapped. initView builds the adapter, wires the item
 * click and the refresh and load-more listeners, then calls autoRefresh. Both listeners go through
 * getTrailCarList, whose callback sets pageIndex from the requested page, then either replaces or
 * appends the adapter data and closes the matching indicator. When a screen started with request
 * code 19 returns OK with "update" true, the flag is passed on through setResult and the list
 * reloads.
 */
package com.evvobex.driversleague.home.trailer;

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
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的发布
 */
public class TraileMeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView; refresh replaces its data and load-more appends to it.
     */
    TraileAdapter mRentAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;
    /**
     * Last page loaded successfully. It starts at 1 and changes only in onSuccess.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traile_layout);
        setTitle("我的发布");
        // Passing null for all four sides removes any icons the layout gives the three right-side
        // title views.
        tvRight.setCompoundDrawables(null, null, null, null);
        tvRightTwo.setCompoundDrawables(null, null, null, null);
        tvRightThree.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initView() {
        mRentAdapter = new TraileAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item goes to the detail screen as a Serializable under the key
                // "TrailerInfo", so both screens must use the same key.
                TrailerInfo itemData = mRentAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("TrailerInfo", itemData);
                startActivity(TraileInfoActivity.class, bundle);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 3 has loaded, pageIndex is 3 and this asks for "4";
                // pageIndex moves only on success, so a failed load-more asks for the same page
                // again.
                getTrailCarList(true, "" + (pageIndex + 1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for the first page; pageIndex follows once it arrives.
                refreshLayout.setNoMoreData(false);
                getTrailCarList(false, "1");
            }
        });
        autoRefresh();
    }

    /**
     * isAdd picks append versus replace and which indicator to close; the page size is fixed at
     * "20" and results are filtered by AppConfig.getUserNum().
     */
    private void getTrailCarList(final boolean isAdd, final String page) {
        HttpManager.getInformationPublishControl().GetTrailCarList(mContext, page, "20", AppConfig.getUserNum(), new PostCallBack<TrailerInfoList>() {
            @Override
            public void onSuccess(JsonResult<TrailerInfoList> result) {
                // page is only ever "1" or a number built from pageIndex + 1, so this parse always
                // gets digits.
                pageIndex = Integer.parseInt(page);
                if (isAdd) {
                    if (result.getData().getList() != null) {
                        // For example, with totalPage 4, loading page 4 gives 4 <= 4 and turns off
                        // further load-more, while page 3 just closes the footer.
                        if (result.getData().getInfo().getTotalPage() <= pageIndex) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMore(true);
                        }
                        mRentAdapter.addData(mContext, result.getData().getList());
                    } else {
                        // A null list closes load-more as a success and leaves both the items and
                        // the no-more-data state unchanged.
                        finishLoadMore(true);
                    }
                } else {
                    if (result.getData().getList() != null) {
                        finishRefresh(true);
                        // A successful refresh replaces the whole list, and a null list keeps the
                        // items already shown.
                        mRentAdapter.setNewData(mContext, result.getData().getList());
                    } else {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context mContext, String msg) {
                // Failure closes the same indicator as failed and leaves pageIndex untouched.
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
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 19 is handled; other OK results are ignored.
        if (requestCode == 19) {
            if (data.getBooleanExtra("update", false)) {
                Intent intent = new Intent();
                intent.putExtra("update",true);
                // Passes "update" on to the screen that opened this one before reloading this
                // list.
                setResult(intent);
                autoRefresh();
            }
        }
    }
}
