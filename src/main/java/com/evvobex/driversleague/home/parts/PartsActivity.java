/*
 * Shows a paged list of parts-store posts and opens the detail, own-posts, publish and search
 * screens from it. initView builds the adapter and connects pull-to-refresh and load-more to
 * GetInformationHomeList. That method requests pages of 20 and either replaces or appends rows.
 * onStart, and a matching activity result, both call the inherited autoRefresh. pageIndex is the
 * only state shared between the callbacks: it holds the last page that loaded successfully and is
 * the base for the next load-more request.
 */
package com.evvobex.driversleague.home.parts;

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
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 配件店
 */
public class PartsActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not view-bound; it is created in initView and reused by every load, so refresh replaces its
     * data and load-more appends to it.
     */
    PartsAdapter mPartsAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;

    /**
     * Last page number that loaded successfully; it changes only in onSuccess, so a failed
     * load-more asks for the same next page again. Example: after pages 1 and 2 succeed it is 2,
     * and the next load-more requests "3".
     */
    private int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parts_layout);
        setTitle("配件店");
        tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView() {
        mPartsAdapter = new PartsAdapter();
        mPartsAdapter.setRecyclerView(mContext, recyclerView);

        // Passes the tapped row's PartsInfo to the detail screen as a Serializable under the key
        // "PartsInfo", inside the Bundle returned by the inherited getBundle.
        mPartsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartsInfo info = mPartsAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("PartsInfo", info);
                startActivity(PartsInfoActivity.class, bundle);
            }
        });

        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after pageIndex; pageIndex itself only moves when that page
                // arrives.
                GetInformationHomeList(true, (pageIndex + 1) + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state before reloading page "1", so load-more is
                // offered again after an earlier load reached the last page.
                refreshLayout.setNoMoreData(false);
                GetInformationHomeList(false, "1");
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The inherited autoRefresh is called each time the activity becomes visible, including on
        // return from the screens opened here.
        autoRefresh();
    }

    /**
     * isAdd chooses append (load-more) or replace (refresh); page is a decimal page number sent
     * with a fixed page size of "20". On success pageIndex becomes that page; on failure the
     * matching load-more or refresh is finished with false.
     */
    private void GetInformationHomeList(boolean isAdd, String page) {
        HttpManager.getInformationPublishControl().GetPartsInfoList(mContext, page, "20", new PostCallBack<PartsInfoList>() {
            @Override
            public void onSuccess(JsonResult<PartsInfoList> result) {
                pageIndex = Integer.parseInt(page);
                if (isAdd) {
                    if (result.getData().getList() != null) {
                        // Ends paging when the reported total page count is at or below the page
                        // just loaded. Example: with totalPage 4, loading page 4 gives 4 <= 4, so
                        // no further load-more is offered; loading page 3 gives 3 < 4, so paging
                        // continues.
                        if (result.getData().getInfo().getTotalPage() <= pageIndex) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMore(true);
                        }
                        mPartsAdapter.addData(mContext, result.getData().getList());
                    } else {
                        finishLoadMore(true);
                    }
                } else {
                    if (result.getData().getList() != null) {
                        finishRefresh(true);
                        mPartsAdapter.setNewData(mContext, result.getData().getList());
                    } else {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String json) {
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
        // Returns without navigating when the inherited checkClick returns true for this view's
        // id.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_right:
                //我发布的
                startActivity(PartsMeActivity.class);


                break;
            case R.id.tv_right_two:
                //发布
                startActivity(PartsAddActivity.class);
                break;
            case R.id.tv_right_three:
                //搜索
                startActivity(PartsSearchActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored; the request code is examined only after that
        // check.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            // Only request code 19 is handled, and only when the returned Intent carries the
            // boolean extra "update" set to true; otherwise the list is left unchanged.
            case 19:
                boolean b = data.getBooleanExtra("update", false);
                if (b) {
                    autoRefresh();
                }
                break;
        }
    }

}
