/*
 * Shows the current user's transfer listings in a two-column grid with pull-to-refresh and
 * load-more, and opens TransferInfoActivity for a tapped item. Refresh asks for page "1" and
 * replaces the adapter's data, while load-more asks for pageIndex+1 and appends. Both go through
 * getTransferEquipmentList with a page size of "20" and AppConfig.getUserNum(). pageIndex is the
 * shared state between the two paths, and it changes only when a response succeeds. When a screen
 * returns RESULT_OK with update=true for request 0x13, the list reloads and the flag is passed
 * back to the caller.
 */
package com.evvobex.driversleague.home.transfer;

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

public class TransferMeActivity extends BaseActivity {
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

    TransferAdapter mRentAdapter;

    /**
     * Last page that loaded successfully. It starts at 1 and is overwritten from the requested
     * page string in each successful response, so a failed load-more leaves it unchanged and the
     * next attempt retries the same page.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);
        setTitle("我的发布");
        // Clears every compound drawable on the three right-hand header texts so none of them
        // shows an icon on this screen.
        tvRight.setCompoundDrawables(null,null,null,null);

        tvRightTwo.setCompoundDrawables(null,null,null,null);
        tvRightThree.setCompoundDrawables(null,null,null,null);
    }

    @Override
    protected void initView() {
        mRentAdapter = new TransferAdapter();
        // Lays the listings out as a grid with two columns.
        mRentAdapter.setRecyclerGrid(mContext, recyclerView, 2);

        mRentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item travels to TransferInfoActivity as a Serializable extra under
                // the key "TransferInfo".
                TransferInfo auctionInfo = mRentAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("TransferInfo",auctionInfo);
                startActivity(TransferInfoActivity.class, bundle);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 has loaded, pageIndex is 1 and this requests "2".
                // pageIndex becomes 2 only if that request succeeds.
                getTransferEquipmentList(true,""+(pageIndex+1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getTransferEquipmentList(false,"1");
            }
        });
        // Runs after the listener above is installed, so the refresh it starts reaches onRefresh
        // and loads page 1.
        autoRefresh();
    }

    /**
     * isAdd chooses between appending (load-more) and replacing (refresh). page is always a
     * numeric string here, which the parseInt below relies on.
     */
    private void getTransferEquipmentList(boolean isAdd, final String page){
        HttpManager.getInformationPublishControl().GetTransferEquipmentList(mContext, page, "20",
                AppConfig.getUserNum(),
                new PostCallBack<TransferInfoList>() {
                    @Override
                    public void onSuccess(JsonResult<TransferInfoList> result) {

                        pageIndex = Integer.parseInt(page);
                        if (isAdd) {
                            if (result.getData().getList() != null) {
                                // For example, with TotalPage 3, a response for page 3 marks no
                                // more data and page 2 allows another load-more. This reads
                                // getInfo() whenever the list is non-null.
                                if(result.getData().getInfo().getTotalPage() <= pageIndex){
                                    finishLoadMoreWithNoMoreData();
                                }else{
                                    finishLoadMore(true);
                                }
                                mRentAdapter.addData(mContext, result.getData().getList());
                            } else {
                                // A null list ends load-more as successful but appends nothing and
                                // does not mark the end.
                                finishLoadMore(true);
                            }
                        } else {
                            // The refresh path does not check TotalPage. If there is only one
                            // page, the next load-more requests page 2 and ends there through the
                            // TotalPage check.
                            if (result.getData().getList() != null) {
                                finishRefresh(true);
                                mRentAdapter.setNewData(mContext, result.getData().getList());
                            } else {
                                // With a null list, the items already shown stay in place.
                                finishRefresh(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Context context, String errMsg) {

                        // Failure only stops the matching indicator. pageIndex and the adapter's
                        // data are untouched.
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
        // Non-OK results return before data is read.
        if (resultCode != Activity.RESULT_OK) return;
        if(requestCode == 0x13){
            boolean update = data.getBooleanExtra("update", false);
            if(update){
                Intent it = new Intent();
                it.putExtra("update",true);
                // Passes update=true on to whichever screen opened this one, so it can refresh
                // too.
                setResult(it);
                autoRefresh();//修改了，返回并刷新列表
            }
        }
    }
}
