/*
 * Lists emergency help requests fetched with the "All" argument, highest id first, reusing the
 * help_fragment layout and HelpAdapter. Tapping a row opens the detail dialog in the opposite mode
 * to HelpFragment. The row button opens LocationMapActivity on that request's location instead of
 * a cancel dialog. initData builds the dialogs and adapter before the first fetch. postUserInfo
 * fetches the list, and initTaskList sorts it and hands the rows to the adapter. Pull-to-refresh
 * repeats the fetch.
 */
package com.evvobex.driversleague.home.helpurgent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.log.DMLog;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.home.dialog.HelpDialogs;
import com.evvobex.driversleague.home.helpurgent.adapter.HelpAdapter;
import com.evvobex.driversleague.home.map.LocationMapActivity;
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

public class HlepForMeFragment extends BaseFragment {

    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.helpCallLinearLayout)
    LinearLayout helpCallLinearLayout;
    private HelpAdapter mHelpAdapter;
    private HelpDialogs mHelpDialogs;

    @Override
    protected int getRootViewId() {
        return R.layout.help_fragment;
    }

    @Override
    protected void initData(final Context context) {
        mHelpDialogs = new HelpDialogs(context);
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
                // Tags the sticky event with HelpFragment's simple name, the same tag HelpFragment
                // sends, so the driver map receives the same source value from both screens.
                EventBus.getDefault().postSticky(new HelpFragmentInfo(HelpFragment.class.getSimpleName()));
            }
        });

    }

    private void initOrderRe() {
        mHelpAdapter = new HelpAdapter();

        // setHelp(false) switches the shared adapter to this list's variant before it is attached;
        // HelpFragment never calls it.
        mHelpAdapter.setHelp(false);
        mHelpAdapter.setRecyclerView(mContext, rcView);
        mHelpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // true selects the other detail-dialog mode from HelpFragment's false.
                mHelpDialogs.showHelpDialog(true, mHelpAdapter.getItem(position));
            }
        });
        mHelpAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check below skips the map screen when no item is found at this
                // position.
                EmergencyBean emergencyBean = mHelpAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_help_cancel:
                        if (emergencyBean != null) {
                            // The map screen receives the stored location under "LatLng", the
                            // address under "address", and the whole bean as a Serializable under
                            // "data". Any change to these keys must also be made where they are
                            // read.
                            Bundle bundle = new Bundle();
                            bundle.putString("LatLng", emergencyBean.getLocation());
                            bundle.putString("address", emergencyBean.getAddress());
                            bundle.putSerializable("data", emergencyBean);
                            startActivity(LocationMapActivity.class, bundle);

                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取信息
     */
    private void postUserInfo() {
        show();
        // Unlike HelpFragment, this calls getEmergencyUserInfo with the "All" argument.
        HttpManager.getUserControl().getEmergencyUserInfo(mContext, "All", new PostCallBack<EmergencyListBean>() {
            @Override
            public void onSuccess(JsonResult<EmergencyListBean> result) {
                // The loading indicator and the refresh animation end before the payload is
                // checked. A null payload therefore still counts as a successful refresh and keeps
                // the old rows.
                dismiss();
                finishRefresh(true);

                EmergencyListBean mEmergencyListBean = result.getData();

                if (mEmergencyListBean != null) {
                    initTaskList(mEmergencyListBean.getEmergencyList());
                }
                DMLog.d("我的求助+++++++++++++++++++++" + mEmergencyListBean);
            }

            @Override
            public void onFailure(Context context, String message) {
                // On failure, the previous rows stay and the refresh is marked as failed.
                ToastUtil.getInstant().show(mContext, message.toString());
                finishRefresh(false);
            }
        });
    }


    /**
     * 演示话任务列表
     */
    private void initTaskList(final List<EmergencyBean> emergencyBeans) {
        // Uses the same ordering as HelpFragment, numeric and descending by id. Null or empty
        // input clears the list.
        if (emergencyBeans != null && emergencyBeans.size() > 0) {
            //创建比较器,给集合按照id降序排序
            Collections.sort(emergencyBeans, new Comparator<EmergencyBean>() {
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
        emergencyBean.setState("2");
        emergencyBean.setCheckTime(TimeUtils.getCurrentTimeInString());
        emergencyBean.setRemark(reasonStr);
        HttpManager.getUserControl().UpdateEmergency(mContext, emergencyBean, new PostCallBack<String>() {
            @Override
            public void onSuccess(JsonResult<String> result) {
                String datas = result.getMessage();
                ToastUtil.getInstant().show(getActivity(), datas);

                postUserInfo();

            }

            @Override
            public void onFailure(Context context, String message) {
                ToastUtil.getInstant().show(getActivity(), message);
            }
        });

    }

}
