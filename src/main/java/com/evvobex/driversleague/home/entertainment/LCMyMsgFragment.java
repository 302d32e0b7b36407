/*
 * Shows the user's own life-circle messages in a paged RecyclerView with pull-to-refresh and
 * load-more, and opens LCInfoActivity for a tapped item. Refresh requests page 1 and replaces the
 * adapter data, while load-more requests the page after currentItem and appends it. currentItem is
 * shared by both paths and changes only when a response carries data, so a failed or empty
 * load-more asks for the same page again next time.
 */
package com.evvobex.driversleague.home.entertainment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.home.entertainment.adapter.MyMsgAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsg;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsgBase;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class LCMyMsgFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MyMsgAdapter mMyMsgAdapter;
    /**
     * Last page index loaded with data, starting at 1; only onSuccess with a non-null payload
     * changes it.
     */
    private int currentItem = 1;

    public LCMyMsgFragment(){
        setUIVisible(false);
    }

    @Override
    protected void initView() {
        mMyMsgAdapter = new MyMsgAdapter();
        mMyMsgAdapter.setRecyclerView(mContext,mRecyclerView);
        mMyMsgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When checkClick reports true for this view id, the tap is dropped and nothing is
                // started.
                if (checkClick(view.getId())) {
                    return;
                }
                LifeCircleMsg msg = mMyMsgAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("lifeCircleNum",msg.getLCNum() );
                // Messages whose user number is exactly "admin" open with type "1", and all others
                // open with "0".
                bundle.putString("LCNType",msg.getUserNum().equals("admin")?"1":"0");
                startActivity(LCInfoActivity.class,bundle);
            }
        });
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With currentItem at 2 this requests page 3; currentItem stays 2 until that
                // response arrives with data.
                getLifeCircleList(true,currentItem+1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, and a successful response with data resets
                // currentItem to 1.
                getLifeCircleList(false,1);
            }
        });
    }

    @Override
    protected void initData(Context context) {
        DMLog.d("initData ");
        // Loading is started through the base class's autoRefresh instead of a direct request.
        autoRefresh();
    }

    /**
     * isAdd chooses append versus replace and which indicator is finished; pageIndex is sent as a
     * decimal string with a fixed page size of "10".
     */
    private void getLifeCircleList(boolean isAdd,int pageIndex){
        HttpManager.getLifeCircleControl().MyGetLifeCircleList(mContext, "3", pageIndex+"", "10", new PostCallBack<LifeCircleMsgBase>() {
            @Override
            public void onSuccess(JsonResult<LifeCircleMsgBase> response) {
                LifeCircleMsgBase lifeCircleMsgBase = response.getData();
               if(isAdd){
                   if(lifeCircleMsgBase!=null) {
                       currentItem = pageIndex;
                       finishLoadMore(true);
                       mMyMsgAdapter.addData(mContext,lifeCircleMsgBase.getLifecircles());
                   }else{
                       finishLoadMore(true);
                   }
               }else{
                   if(lifeCircleMsgBase!=null) {
                       currentItem = pageIndex;
                       finishRefresh(true);
                       mMyMsgAdapter.setNewData(mContext,lifeCircleMsgBase.getLifecircles());
                   }else {
                       finishRefresh(true);
                   }
               }
            }

            @Override
            public void onFailure(Context context, String mes) {
                // A failure finishes only the indicator that matches the request kind, reporting
                // false, and keeps the current list and page.
                if(isAdd){
                    finishLoadMore(false);
                }else{
                    finishRefresh(false);
                }
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.layout.my_lifecircle_msg_fragment;
    }
}
