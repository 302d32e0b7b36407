/*
 * Shows a paged list of information posts fetched 20 at a time. The list is reloaded from page 1
 * each time the screen starts, and load-more appends one page at a time. Tapping a row opens
 * InformationInfoActivity with the item as a Serializable extra. The three header views open
 * InformationMeActivity, InformationSearchActivity and InformationAddActivity. All four child
 * screens use request code 19, and any of them returning OK with an "update" flag triggers a
 * reload.
 */
package com.evvobex.driversleague.home.information;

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
 * @Description: 信息速递
 */
public class InformationActivity extends BaseActivity {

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
    InformationAdapter mInformationAdapter;
    /**
     * Last page loaded successfully. It changes only in onSuccess, so a failed load-more leaves it
     * as it was and the next attempt asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        setTitle("信息速递");
        tv_title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView() {
        mInformationAdapter = new InformationAdapter();
        mInformationAdapter.setRecyclerView(mContext, recyclerView);
        mInformationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationInfo item = mInformationAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("InformationInfo", item);
                startActivityForResult(InformationInfoActivity.class, bundle, 19);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                GetInformationHomeList(true, (pageIndex + 1) + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so load-more works again after the last
                // page was reached.
                refreshlayout.setNoMoreData(false);
                GetInformationHomeList(false, "1");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 every time the activity becomes visible, which includes coming back from
        // the screens it launched.
        autoRefresh();
    }

    private void GetInformationHomeList(boolean isAdd, String page) {
        HttpManager.getInformationPublishControl().GetInformationHomeList(mContext, page, "20", new PostCallBack<InformationInfoList>() {
            @Override
            public void onSuccess(JsonResult<InformationInfoList> json) {
                // The page string is either the literal "1" or built from an int, so parsing it
                // back is safe for the values passed here.
                pageIndex = Integer.parseInt(page);
                if (isAdd) {
                    if (json.getData().getList() != null) {
                        // Example: with totalPage 3, finishing page 3 gives 3 <= 3 and stops
                        // further loading, while finishing page 2 allows more. Whenever the list
                        // is present, the info block is read as well.
                        if (json.getData().getInfo().getTotalPage() <= pageIndex) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMore(true);
                        }
                        mInformationAdapter.addData(mContext, json.getData().getList());
                    } else {
                        // A missing list ends the load without adding rows and without marking the
                        // end of the data.
                        finishLoadMore(true);
                    }
                } else {
                    if (json.getData().getList() != null) {
                        finishRefresh(true);
                        mInformationAdapter.setNewData(mContext, json.getData().getList());
                    } else {
                        finishRefresh(true);
                    }
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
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
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                //我的速递
                startActivityForResult(InformationMeActivity.class, 19);
                break;
            case R.id.tv_right_three:
                //查询
                startActivityForResult(InformationSearchActivity.class, 19);
                break;
            case R.id.tv_right_two:
                //发布
                startActivityForResult(InformationAddActivity.class, 19);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled and other results are ignored.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 19:
                if (data.getBooleanExtra("update", false)) {
                    autoRefresh();
                }
                break;
        }
    }

}
