/*
 * Shows two lists of evaluations, received and given, under two tabs backed by one adapter.
 * getEvaluateList fetches both lists in one request and caches them in mEvaluateList. showPage
 * then picks the list for the current tab, so switching tabs needs no new request. Tapping an
 * entry loads its order and shows it in a dialog, with the other party and the evaluation.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.dialog.EvaluateDialogs;
import com.evvobex.driversleague.home.model.OrderInfo;
import com.evvobex.driversleague.home.personalcenter.adapter.EvaluateAdapter;
import com.evvobex.driversleague.home.personalcenter.model.EvaluateList;
import com.evvobex.driversleague.home.personalcenter.model.UserEvaluate;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：第0页为别人对我的评价(byEvaluate)，第1页为我发出的评价(evaluate)。
 * 起始页取 "page"（首页转发）或 "PageCount"（推送“收到新评价”为0）。
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The array position equals the page number: 0 is received and 1 is given.
     */
    private TextView[] tabs;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Null until the first successful load. showPage treats null as empty.
     */
    private EvaluateList mEvaluateList;
    private EvaluateDialogs mEvaluateDialogs;
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        setTitle("我的评价");
    }

    @Override
    protected void initView() {
        // The titles array needs at least two entries, one per tab.
        String[] titles = getResources().getStringArray(R.array.evaluation_title_list);
        tabs = new TextView[]{findViewById(R.id.byEvaluateTabTextView), findViewById(R.id.evaluateTabTextView)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(this);
        }
        RecyclerView evaluateRecyclerView = findViewById(R.id.evaluateRecyclerView);
        mEvaluateAdapter = new EvaluateAdapter(new ArrayList<UserEvaluate>());
        mEvaluateAdapter.setRecyclerView(mContext, evaluateRecyclerView);
        mEvaluateDialogs = new EvaluateDialogs(mContext);
        mEvaluateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click fetches the order from the server before anything is shown.
                getOrderInfo(mEvaluateAdapter.getItem(position).getUEvaluate());
            }
        });
        // Pull-to-refresh reloads both lists and keeps the current tab.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getEvaluateList();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        // Any start value other than 1 gives page 0. For example, 2 or a missing extra both open
        // the received tab.
        currentPage = bundle.getInt("page", bundle.getInt("PageCount", 0)) == 1 ? 1 : 0;
        showPage(currentPage);
        // The first page is drawn empty at once and filled when the request returns.
        getEvaluateList();
    }

    @Override
    public void onClick(View view) {
        // Only the given tab maps to 1, so any other clicked view selects page 0.
        showPage(view.getId() == R.id.evaluateTabTextView ? 1 : 0);
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the highlight color and the other gets the normal color.
            tabs[i].setTextColor(ContextCompat.getColor(mContext, i == page ? R.color.btn_bg_color : R.color.common_black_color_6));
        }
        // A missing cache or a null list from the server both become an empty list, so the adapter
        // always receives a non-null list.
        List<UserEvaluate> list = null;
        if (mEvaluateList != null) {
            list = page == 0 ? mEvaluateList.getByEvaluate() : mEvaluateList.getEvaluate();
        }
        mEvaluateAdapter.setNewData(mContext, list == null ? new ArrayList<UserEvaluate>() : list);
    }

    private void getEvaluateList() {
        HttpManager.getUserControl().evaluateList(this, new PostCallBack<EvaluateList>() {
            @Override
            public void onSuccess(JsonResult<EvaluateList> result) {
                // Both lists are replaced together, and only the current tab's list is redrawn.
                mEvaluateList = result.getData();
                showPage(currentPage);
                // finishRefresh(true) ends the pull-to-refresh spinner with success.
                finishRefresh(true);
            }

            @Override
            public void onFailure(Context context, String msg) {
                super.onFailure(context, msg);
                showToast(msg);
                // On failure the cached lists are kept, so the screen still shows the last loaded
                // data.
                finishRefresh(false);
            }
        });
    }

    /**
     * Shows the evaluated order with the evaluation. Side "0" is the launch user's view (the
     * driver is shown), any other the driver's (the customer is shown).
     */
    private void getOrderInfo(final UserEvaluate.UEvaluateBean evaluate) {
        show();
        HttpManager.getUserControl().getOrderInfo(mContext, evaluate.getOrderNum(), new PostCallBack<OrderInfo>() {
            @Override
            public void onSuccess(JsonResult<OrderInfo> jsonResult) {
                OrderInfo orderInfo = jsonResult.getData();
                if (orderInfo != null) {
                    // The comparison is against the stored user phone. For example, if it matches
                    // the order's launch phone, side is "0".
                    String side = AppConfig.getPhone().equals(orderInfo.getLaunchUserPhone()) ? "0" : "1";
                    mEvaluateDialogs.showInfoDialog(side, orderInfo, evaluate.getMSG(), evaluate.getEvaluateGrade());
                } else {
                    // Null order data is reported as a deleted order.
                    ToastUtil.getInstant().show(mContext, "该工单删除");
                }
            }

            @Override
            public void onFailure(Context context, String msg) {
                // This failure handler shows the message only, without calling the base callback.
                ToastUtil.getInstant().show(mContext, msg);
            }
        });
    }
}
