/*
 * Shows the user's emergency help requests in a list, highest id first, and lets each one be
 * cancelled with a reason. initData builds the dialogs and the adapter before the first load,
 * because the load callback and the row listeners use both. postUserInfo fetches the list and
 * passes it through initTaskList into the adapter. Pull-to-refresh and each finished cancel call,
 * whether it succeeds or fails, fetch the list again. A cancel goes from the row button through
 * HelpDialogs to updateEmergency, which stamps the bean and sends it to the server.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.home.dialog.HelpDialogs;
import com.evvobex.driversleague.home.helpurgent.adapter.HelpAdapter;
import com.evvobex.driversleague.home.model.HelpFragmentInfo;
import com.evvobex.driversleague.home.order.OrderDriverMapActivity;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.model.EmergencyBean;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.model.EmergencyListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpFragment extends BaseFragment {

    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.helpCallLinearLayout)
    LinearLayout helpCallLinearLayout;
    /**
     * Set in initOrderRe, which runs before the first load and before any listener is registered.
     */
    private HelpAdapter mHelpAdapter;
    private HelpDialogs mHelpDialogs;

    @Override
    protected int getRootViewId() {
        return R.layout.help_fragment;
    }

    @Override
    protected void initData(final Context context) {
        mHelpDialogs = new HelpDialogs(context);
        // The order matters: the adapter must exist before postUserInfo runs, because its success
        // path writes rows into it.
        initOrderRe();
        postUserInfo();

        //下拉更方法
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postUserInfo();
            }
        });

        //呼叫司机列表
        helpCallLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OrderDriverMapActivity.class);
                // A sticky event stays stored and is delivered to subscribers that register after
                // it was posted. This lets the newly started screen still read which fragment
                // opened it.
                EventBus.getDefault().postSticky(new HelpFragmentInfo(HelpFragment.class.getSimpleName()));
            }
        });

    }

    private void initOrderRe() {
        mHelpAdapter = new HelpAdapter();
        mHelpAdapter.setRecyclerView(mContext, rcView);

        mHelpAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_help_cancel:
                        // The bean at the clicked position goes to the dialog. The dialog calls
                        // back with that bean and the entered reason, which go straight to
                        // updateEmergency.
                        mHelpDialogs.showCancelDialog(mHelpAdapter.getItem(position), new HelpDialogs.OnCancelHelpListener() {
                            @Override
                            public void onCancelHelp(EmergencyBean emergencyBean, String reasonStr) {
                                updateEmergency(emergencyBean, reasonStr);
                            }
                        });
                        break;
                }
            }
        });
        mHelpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // false selects this list's mode of the detail dialog; HlepForMeFragment passes
                // true.
                mHelpDialogs.showHelpDialog(false, mHelpAdapter.getItem(position));
            }
        });
    }

    /**
     * 获取信息
     */
    private void postUserInfo() {
        // Starts the loading indicator before the request. finishRefresh in the callbacks ends the
        // pull-to-refresh animation separately.
        show();
        HttpManager.getUserControl().getEmergencyList(mContext, new PostCallBack<EmergencyListBean>() {
            @Override
            public void onSuccess(JsonResult<EmergencyListBean> result) {
                EmergencyListBean mEmergencyListBean = result.getData();
                // A null payload still ends the refresh as successful, but it leaves the current
                // rows unchanged.
                if (mEmergencyListBean!=null) {
                    finishRefresh(true);
                    initTaskList(mEmergencyListBean.getEmergencyList());
                } else {
                    finishRefresh(true);
                }
                System.out.println("我的求助+++++++++++++++++++++" + mEmergencyListBean);


            }

            @Override
            public void onFailure(Context context, String message) {
                // Marks the pull-to-refresh as failed. The list keeps its previous rows.
                finishRefresh(false);
                ToastUtil.getInstant().show(getActivity(), message.toString());

            }
        });
    }


    /**
     * 演示话任务列表
     */
    private void initTaskList(final List<EmergencyBean> emergencyBeans) {
        // A null or empty list replaces the adapter data with a fresh empty list, so the old rows
        // are cleared rather than kept.
        if (emergencyBeans != null && emergencyBeans.size() > 0) {
            //创建比较器,给集合按照id降序排序
            Collections.sort(emergencyBeans, new Comparator<EmergencyBean>() {
                // Sorts the server's list in place, comparing ids as integers. For example, ids
                // "3", "10", "7" come out as 10, 7, 3, where a string sort would give 7, 3, 10.
                // Every id must parse as an int, or parseInt throws NumberFormatException.
                @Override
                public int compare(EmergencyBean o1, EmergencyBean o2) {
                    //id转整型进行排序
                    int o1Id = Integer.parseInt(o1.getId());
                    int o2Id = Integer.parseInt(o2.getId());
                    return o2Id - o1Id;
                }
            });
            mHelpAdapter.setNewData(mContext, emergencyBeans);
        } else {
            mHelpAdapter.setNewData(mContext, new ArrayList());
        }
    }


    private void updateEmergency(EmergencyBean emergencyBean, String reasonStr) {
        show();
        // Before the whole bean is sent, sets its state code to "2", stamps the current time as
        // the check time, and stores the reason as the remark.
        emergencyBean.setState("2");
        emergencyBean.setCheckTime(TimeUtils.getCurrentTimeInString());
        emergencyBean.setRemark(reasonStr);
        HttpManager.getUserControl().UpdateEmergency(mContext, emergencyBean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {

                String datas = result.getMessage();
                ToastUtil.getInstant().show(getActivity(), datas);

                // Reloads so the list shows the server's copy of the cancelled request.
                postUserInfo();

            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(getActivity(), message);
                // Reloads so the locally changed row matches the server again.
                postUserInfo();
            }
        });

    }

    public void setCurrentFrg(int i) {
    }

}
