/*
 * Screen that pages through the server's list of NeedInfo entries, twenty per request. A refresh
 * asks for page 1 and replaces the adapter's rows, while load-more asks for the page after
 * pageIndex and appends to them. pageIndex moves only in the success callback, so it always names
 * the last page that arrived. Tapping a row opens its detail screen, and the three header buttons
 * open other screens. All of these launches share request code 19, so any of them returning
 * RESULT_OK with "update" set to true reloads the list.
 */
package com.evvobex.driversleague.home.excavator;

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
import com.evvobex.driversleague.home.excavator.adapter.NeedAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.NeedInfoList;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class NeedActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_right_three)
    TextView tvRightThree;

    /**
     * Last page successfully received, starting at 1; a failed request leaves it untouched, so the
     * next load-more asks for the same page again.
     */
    private int pageIndex = 1;

    NeedAdapter mRentAdapter;

    @Override
    protected void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        setContentView(R.layout.excavator_need_layout);
        setTitle("挖机求租");

        tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

    }

    @Override
    protected void initView() {

        mRentAdapter = new NeedAdapter();
        mRentAdapter.setRecyclerView(mContext, recyclerView);
        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NeedInfo info = mRentAdapter.getItem(position);
                Bundle bundle = getBundle();
                // The tapped entry travels to the detail screen under the key "RentInfo".
                bundle.putSerializable("RentInfo", info);
                // Request code 19 is the one value onActivityResult checks, shared with the header
                // buttons.
                startActivityForResult(NeedInfoActivity.class, bundle,19);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With pages 1 and 2 loaded, pageIndex is 2, so this requests "3".
                GetNeedMachineList(true, (pageIndex+1)+"");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always fetches page 1; pageIndex follows once it arrives.
                refreshlayout.setNoMoreData(false);
                GetNeedMachineList(false, "1");
            }
        });

        autoRefresh();
    }

    private void GetNeedMachineList(boolean load, String page) {
        // The page size "20" is fixed, and the page number is sent as a string.
        HttpManager.getInformationPublishControl().GetNeedMachineList(mContext, page, "20", new PostCallBack<NeedInfoList>() {
            @Override
            public void onSuccess(JsonResult<NeedInfoList> t) {
                // The page string is parsed back here, so a successful refresh also resets
                // pageIndex to 1.
                pageIndex = Integer.parseInt(page);
                if (load) {
                    if (t.getData().getList() != null) {
                        // Paging stops once the reported total reaches the current page; with a
                        // total of 3, page 3 ends it while page 2 keeps load-more enabled.
                        if (t.getData().getInfo().getTotalPage() <= pageIndex) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMore(true);
                        }
                        mRentAdapter.addData(mContext, t.getData().getList());
                    } else {
                        // A null list still ends the load-more spinner as a success but does not
                        // mark the end of the data.
                        finishLoadMore(true);
                    }
                } else {
                    if (t.getData().getList() != null) {
                        finishRefresh(true);
                        mRentAdapter.setNewData(mContext, t.getData().getList());
                    } else {
                        // A refresh with a null list keeps whatever rows the adapter already
                        // shows.
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String err_msg) {
                // Only the spinner matching the request type is stopped, and it is reported as
                // failed.
                if (load) {
                    finishLoadMore(false);
                } else {
                    finishRefresh(false);
                }
            }
        });
    }


    @OnClick({R.id.tv_right, R.id.tv_right_two,R.id.tv_right_three})
    public void onViewClicked(View view) {
        // A click is dropped whenever checkClick returns true for that view id.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_right:
                startActivityForResult(NeedMeActivity.class,19);
                break;
            case R.id.tv_right_two:
                startActivityForResult(NeedAddActivity.class,19);
                break;
            case  R.id.tv_right_three:
                startActivityForResult(NeedSearchActivity.class,19);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 19:
                    // Only a result that sets "update" to true triggers a reload; otherwise the
                    // current list stays as it is.
                    if(data.getBooleanExtra("update",false)){
                        autoRefresh();
                    }
                    break;
            }
        }
    }
}
