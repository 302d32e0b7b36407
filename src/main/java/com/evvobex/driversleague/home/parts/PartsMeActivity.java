/*
 * Shows the current user's published parts listings in a paged list with pull-to-refresh and
 * load-more. Every onStart calls autoRefresh, which fetches page 1 and replaces the adapter
 * contents. Load-more asks for pageIndex + 1 in pages of 20, appends the items, and disables
 * further loading once TotalPage is reached. pageIndex changes only in the success callback, so a
 * failed load-more asks for the same page again next time. Tapping an item opens PartsInfoActivity
 * with that item, and tv_right_two opens PartsAddActivity. A RESULT_OK result for request code 19
 * is passed on to this screen's caller with its update flag.
 */
package com.evvobex.driversleague.home.parts;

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
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的发布
 */
public class PartsMeActivity extends BaseActivity {
    /**
     * Last page number that loaded successfully. It is parsed from the requested page string in
     * onSuccess, so a failed request leaves it unchanged.
     */
    private int pageIndex = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;
    PartsAdapter mRentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts_layout);
        setTitle("我的发布");
        // Passing null for all four sides removes any icons from tv_right and tv_right_three.
        tvRight.setCompoundDrawables(null, null, null, null);
        tvRightThree.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initView() {
        mRentAdapter = new PartsAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartsInfo mModel = mRentAdapter.getItem(position);
                Bundle bundle = getBundle();
                // The clicked item goes to the detail screen as a Serializable under the key
                // "PartsInfo".
                bundle.putSerializable("PartsInfo", mModel);
                startActivity(PartsInfoActivity.class, bundle);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Java evaluates this left to right, so the int sum comes first: pageIndex 1 gives
                // 1 + 1 = 2, then the string "2".
                getPartsInfoList(true, pageIndex + 1 + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageIndex becomes 1 once page 1 arrives, so a later load-more asks for page 2.
                refreshLayout.setNoMoreData(false);
                getPartsInfoList(false, "1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page 1 is fetched again each time the screen returns to the foreground, for example
        // after coming back from the detail or add screens.
        autoRefresh();
    }

    private void getPartsInfoList(boolean isAdd, String page) {
        // The page size "20" and the user number travel as strings alongside the page number.
        HttpManager.getInformationPublishControl().GetPartsInfoList(mContext, page, "20",
                AppConfig.getUserNum(), new PostCallBack<PartsInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<PartsInfoList> result) {
                        // page is always a numeric string built in this class ("1" or pageIndex +
                        // 1), so parseInt receives a number.
                        pageIndex = Integer.parseInt(page);
                        if (isAdd) {
                            if (result.getData().getList() != null) {
                                // With TotalPage 3, loading page 3 disables the load-more footer.
                                // Loading page 2 leaves it enabled.
                                if (result.getData().getInfo().getTotalPage() <= pageIndex) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore(true);
                                }
                                mRentAdapter.addData(mContext, result.getData().getList());
                            } else {
                                // A null list still ends the load-more as successful, and the
                                // footer stays enabled.
                                finishLoadMore(true);
                            }
                        } else {
                            // On refresh the whole list is replaced. A null list ends the refresh
                            // but leaves the existing items in place.
                            if (result.getData().getList() != null) {
                                finishRefresh(true);
                                mRentAdapter.setNewData(mContext, result.getData().getList());
                            } else {
                                finishRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String message) {
                        // The failed request ends whichever gesture started it, with a failure
                        // status.
                        if (isAdd) {
                            finishLoadMore(false);
                        } else {
                            finishRefresh(false);
                        }
                    }
                });
    }

    @OnClick({
            R.id.tv_right_two, R.id.tv_right, R.id.tv_right_three})
    public void onViewClicked(View view) {
        // When checkClick returns true, the click is dropped before any branch runs.
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // tv_right and tv_right_three are bound to this handler but do nothing.
            case R.id.tv_right:
                break;
            case R.id.tv_right_two:
                startActivity(PartsAddActivity.class);
                break;
            case R.id.tv_right_three:
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 19:
                // The child's update flag defaults to false and is always forwarded to this
                // screen's own caller through setResult. Only a true flag also triggers a reload
                // of page 1.
                boolean update = data.getBooleanExtra("update", false);
                if (update) {
                    Intent intent = new Intent();
                    intent.putExtra("update", true);
                    setResult(intent);
                    autoRefresh();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("update", false);
                    setResult(intent);
                }
                break;
            default:
                break;
        }
    }
}
