/*
 * Shows life-circle message notices in a RecyclerView, fetched once from CheckLifeCircleMessage
 * when initData runs, and opens LCInfoActivity for a tapped item using the same bundle keys as the
 * fragment list. A non-empty response is posted to the RecyclerView's queue before it reaches the
 * adapter. A null response, an empty list or a failure reaches the adapter at once.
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
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.entertainment.adapter.MyMsgAdapter;
import com.evvobex.driversleague.home.entertainment.model.LifeCircleMsg;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;

import java.util.List;

public class LCNewActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MyMsgAdapter mMoreAdapter;
    private String LCNType = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_lifecircle_msg_activity);
    }

    @Override
    protected void initView() {
        setTitle("消息");
        LCNType = "0";
        mMoreAdapter = new MyMsgAdapter();
        mMoreAdapter.setRecyclerView(mContext,mRecyclerView);
        mMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) {
                    return;
                }
                LifeCircleMsg msg = mMoreAdapter.getItem(position);
                Bundle bundle = getBundle();
                bundle.putSerializable("lifeCircleNum",msg.getLCNum() );
                // Items whose user number equals "admin" are opened with LCNType "1", and all
                // others with "0".
                bundle.putString("LCNType",msg.getUserNum().equals("admin")?"1":"0");
                startActivity(LCInfoActivity.class,bundle);
            }
        });

    }

    @Override
    protected void initData() {
        DMLog.d("initData ");
        getLifeCircleList();
    }

    private void getLifeCircleList(){
        // The whole list comes back in one response, so there is no paging state here.
        HttpManager.getLifeCircleControl().CheckLifeCircleMessage(mContext, new PostCallBack<List<LifeCircleMsg>>() {
            @Override
            public void onSuccess(JsonResult<List<LifeCircleMsg>> response) {
                if(response!=null){
                    if(response.getData()!=null&&response.getData().size()>0){
                        // Posting runs the update on the UI thread after work already queued on
                        // the RecyclerView; the null cases below call setNewData directly instead.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mMoreAdapter.setNewData(mContext,response.getData());
                            }
                        });


                    }else{
                        // An empty or missing list reaches the adapter as null rather than as an
                        // empty list.
                        mMoreAdapter.setNewData(mContext,null);
                    }
                }else{
                    mMoreAdapter.setNewData(mContext,null);
                }
            }

            @Override
            public void onFailure(Context context, String mes) {
                // PostCallBack's own onFailure runs first, and then the adapter receives null, as
                // in the empty case.
                super.onFailure(context, mes);
                mMoreAdapter.setNewData(mContext,null);
            }
        });
    }
}
