/*
 * Shows the current user's own published information items as a paged list with pull-to-refresh
 * and load-more. Both gestures call getInformationHomeList, which requests 20 items for a page and
 * the user number from AppConfig. On success it either replaces the list (refresh) or appends to
 * it (load-more), and records the page number in pageIndex. Tapping an item opens
 * InformationInfoActivity with request code 19. If that screen reports an update, this screen
 * passes the flag on to its own caller and reloads.
 */
package com.evvobex.driversleague.home.information;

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

public class InformationMeActivity extends BaseActivity {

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
    InformationAdapter mRentAdapter;
    /**
     * Last page that loaded successfully; load-more asks for pageIndex + 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        setTitle("我的发布");
        // Clears the icons on the three right-hand title views so only their text, if any, is
        // shown.
        tvRight.setCompoundDrawables(null, null, null, null);
        tvRightTwo.setCompoundDrawables(null, null, null, null);
        tvRightThree.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initView() {
        mRentAdapter = new InformationAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationInfo mItem = mRentAdapter.getItem(position);
                Bundle mBundle = getBundle();
                mBundle.putSerializable("InformationInfo", mItem);
                // Request code 19 is the one onActivityResult checks for the "update" flag.
                startActivityForResult(InformationInfoActivity.class, mBundle, 19);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this request fails, pageIndex is not changed, so the next load-more asks for
                // the same page again.
                getInformationHomeList(true, (pageIndex + 1) + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageIndex becomes 1 once page 1 arrives, so a later load-more continues from it.
                refreshLayout.setNoMoreData(false);
                getInformationHomeList(false, "1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first, so the list is requested again each time the
        // screen comes back into view.
        autoRefresh();
    }

    /**
     * 加载我的发布列表
     *
     * @param type true 为加载下一页，false 为刷新
     * @param page 页码
     */
    private void getInformationHomeList(boolean type, String page) {
        HttpManager.getInformationPublishControl()
                .GetInformationHomeList(mContext, page, "20", AppConfig.getUserNum(), new PostCallBack<InformationInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<InformationInfoList> mData) {
                        // Set only on success, from the page that was requested, so a refresh
                        // resets it to 1 and load-more advances it one page at a time.
                        pageIndex = Integer.parseInt(page);
                        if (type) {
                            if (mData.getData().getList() != null) {
                                // Example: TotalPage 3, and page 3 has just loaded, so 3 <= 3 and
                                // load-more is closed with no more data; after page 2 it stays
                                // open.
                                if (mData.getData().getInfo().getTotalPage() <= pageIndex) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMore(true);
                                }
                                // Appends to the rows already shown, unlike setNewData in the
                                // refresh branch, which replaces them.
                                mRentAdapter.addData(mContext, mData.getData().getList());
                            } else {
                                // A null list ends the load as successful but leaves the
                                // no-more-data state as it was.
                                finishLoadMore(true);
                            }
                        } else {
                            if (mData.getData().getList() != null) {
                                finishRefresh(true);
                                mRentAdapter.setNewData(mContext, mData.getData().getList());
                            } else {
                                finishRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context mContext, String mErrorMsg) {
                        // A failure closes whichever gesture started the request, and the shown
                        // rows and pageIndex stay unchanged.
                        if (type) {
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
        // Any result other than RESULT_OK, such as the user backing out, is ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 19:
                // Passes the "update" flag on to this screen's caller before reloading, so that
                // caller can refresh as well.
                if (data.getBooleanExtra("update", false)) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("update", true);
                    setResult(mIntent);
                    autoRefresh();
                }
                break;
        }
    }

}
