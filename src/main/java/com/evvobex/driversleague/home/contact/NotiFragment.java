/*
 * Lists one category of notices chosen by setType, with system messages as the default. initData
 * marks the NotiDataUtil data for update and requests the notice list. On success the adapter gets
 * that category's list minus the ids in sDeleted. Deleting only adds the id to this static set,
 * which outlives the fragment, so the item stays hidden in every NotiFragment for the rest of the
 * process.
 */
package com.evvobex.driversleague.home.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.annotation.NotiType;
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.NotiDataUtil;
import com.evvobex.driversleague.home.contact.adapter.NotiAdapter;
import com.evvobex.driversleague.home.model.NotiInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知列表: 按 NotiType 从服务器 (NotiDataUtil) 取一类公告/通知/系统消息, 每次打开都重新获取。
 * 点击进入 NotiInfoActivity。服务器没有删除接口, 侧滑删除记在本进程内, 重新获取后仍不显示。
 */
public class NotiFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /** 已删除的通知 Id */
    private static final Set<String> sDeleted = new HashSet<>();

    /**
     * Any type not matched in getNotiList, including this default, reads the system-message list.
     */
    private String mType = NotiType.SystemMessages;
    private NotiAdapter mNotiAdapter;

    /**
     * 返回自身, 以便 new NotiFragment().setType("4") 直接放入页面列表。
     */
    public NotiFragment setType(@NotiType String type) {
        this.mType = type;
        return this;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initView() {
        mNotiAdapter = new NotiAdapter();
        mNotiAdapter.setRecyclerView(mContext, recyclerView);
        mNotiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NotiInfo notiInfo = mNotiAdapter.getItem(position);
                if (notiInfo == null) return;
                switch (view.getId()) {
                    case R.id.infoLinearLayout:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NotiInfo", notiInfo);
                        startActivity(NotiInfoActivity.class, bundle);
                        break;
                    case R.id.delTextView:
                        // The list is rebuilt through the same filter instead of removing one row,
                        // so the display always equals the source list minus hidden ids.
                        sDeleted.add(notiInfo.getNotiId());
                        mNotiAdapter.setNewData(mContext, shown());
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Context context) {
        NotiDataUtil.setIsUpdate(true);
        NotiDataUtil.getNoticeList(context, new NotiDataUtil.CallBack() {
            @Override
            public void onSuccess() {
                // The null check skips the update when the adapter has not been created.
                if (mNotiAdapter != null) {
                    mNotiAdapter.setNewData(mContext, shown());
                }
            }
        });
    }

    private List<NotiInfo> shown() {
        List<NotiInfo> list = new ArrayList<>();
        for (NotiInfo info : getNotiList()) {
            // Example: fetched ids a, b and c with b deleted show a and c.
            if (!sDeleted.contains(info.getNotiId())) list.add(info);
        }
        return list;
    }

    private List<NotiInfo> getNotiList() {
        // A switch on String compares with equals, so mType must match a NotiType constant exactly
        // to reach its list.
        switch (mType) {
            case NotiType.Notice:
                return NotiDataUtil.getNoticeList();
            case NotiType.Notification:
                return NotiDataUtil.getNotificationList();
            case NotiType.UserNotice:
                return NotiDataUtil.getUserNoticeList();
            default:
                return NotiDataUtil.getSystemMessagesList();
        }
    }
}
