/*
 * Shows a paged list of trailer posts fetched 20 at a time, and sends taps to the detail,
 * own-posts, search and add screens. initView builds the adapter and wires the refresh and
 * load-more listener, and onStart starts an automatic refresh each time the screen comes into
 * view. GetInformationHomeList does the fetch for both cases. Its success callback records the
 * page number that actually arrived in pageIndex, so a later load-more asks for the page after it.
 * Request code 19 coming back from another screen can also trigger a reload and pass an update
 * flag onward.
 */
package com.evvobex.driversleague.home.trailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class TraileActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the rows shown in recyclerView; it is created once in initView, then load-more appends
     * to its data and refresh replaces it.
     */
    TraileAdapter mPartsAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Last page number loaded successfully, starting at 1. Only the success callback changes it,
     * so a failed request leaves it as it was and a retry asks for the same next page.
     */
    private int pageIndex = 1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.tv_right_three)
    TextView tvRightThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traile_layout);
        setTitle("拖车");
        tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        mPartsAdapter = new TraileAdapter();
        mPartsAdapter.setRecyclerView(mContext, recyclerView);
        mPartsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped post goes whole into the bundle as a Serializable under the key
                // TrailerInfo, and the detail screen reads it back by that key.
                TrailerInfo trailerInfo = mPartsAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("TrailerInfo", trailerInfo);
                startActivity(TraileInfoActivity.class, bundle);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last loaded one; for example, pageIndex 3 requests
                // "4", and pageIndex itself moves only when that page arrives.
                GetInformationHomeList(true, pageIndex + 1 + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1; pageIndex moves when it arrives.
                refreshLayout.setNoMoreData(false);
                GetInformationHomeList(false, "1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from another screen starts a fresh refresh of the
        // list.
        autoRefresh();
    }

    /**
     * 分页加载拖车列表
     *
     * @param isAdd     是否为加载更多
     * @param pageIndex 页码
     */
    private void GetInformationHomeList(final boolean isAdd, String pageIndex) {
        // Page size is fixed at "20". The page number travels as a string that onSuccess parses
        // back into the field. The parameter shadows the field, which is why the callback writes
        // TraileActivity.this.pageIndex.
        HttpManager.getInformationPublishControl().GetTrailCarList(mContext, pageIndex, "20", new PostCallBack<TrailerInfoList>() {

            @Override
            public void onSuccess(JsonResult<TrailerInfoList> result) {
                TraileActivity.this.pageIndex = Integer.parseInt(pageIndex);
                if (isAdd) {
                    if (result.getData().getList() != null) {
                        // Ends load-more once the last page is reached: with 5 total pages,
                        // loading page 5 gives 5 <= 5 and marks no more data, while page 4 keeps
                        // load-more open.
                        if (result.getData().getInfo().getTotalPage() <= TraileActivity.this.pageIndex) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMore(true);
                        }
                        mPartsAdapter.addData(mContext, result.getData().getList());
                    } else {
                        // A null list on load-more only closes the spinner; no rows are added and
                        // the end of the data is not marked.
                        finishLoadMore(true);
                    }
                } else {
                    if (result.getData().getList() != null) {
                        finishRefresh(true);
                        // Refresh replaces the whole list, dropping any pages appended earlier.
                        mPartsAdapter.setNewData(mContext, result.getData().getList());
                    } else {
                        // A null list on refresh closes the spinner and leaves the rows already on
                        // screen.
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context mContext, String errMsg) {
                // Failure only closes whichever spinner was open, passing false as the success
                // flag; pageIndex stays unchanged.
                if (isAdd) {
                    finishLoadMore(false);
                } else {
                    finishRefresh(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_right, R.id.tv_right_three, R.id.tv_right_two})
    public void onViewClicked(View view) {
        // When checkClick reports true for this id, the click is ignored.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(TraileMeActivity.class);
                break;
            case R.id.tv_right_three:
                startActivity(TraileSearchActivity.class);

                break;
            case R.id.tv_right_two:
                startActivity(TraileAddActivity.class);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 19 is handled. The returning screen's update flag is copied
                // into this screen's own result, and the list reloads only when the flag is true.
                case 19:
                    if (data.getBooleanExtra("update", false)) {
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
            }
        }
    }
}
