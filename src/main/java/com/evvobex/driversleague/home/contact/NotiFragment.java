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
import java.util.List;

/**
 * 通知列表: 按 NotiType 从 NotiDataUtil 的缓存取一类公告/通知/系统消息。
 * 点击进入 NotiInfoActivity, 侧滑删除只从本进程的缓存中移除。
 */
public class NotiFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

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
                        getNotiList().remove(notiInfo);
                        mNotiAdapter.setNewData(mContext, new ArrayList<>(getNotiList()));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Context context) {
        // 缓存为空时先向服务器取一次; 已取过则立即回调。
        NotiDataUtil.getNoticeList(context, new NotiDataUtil.CallBack() {
            @Override
            public void onSuccess() {
                if (mNotiAdapter != null) {
                    mNotiAdapter.setNewData(mContext, new ArrayList<>(getNotiList()));
                }
            }
        });
    }

    private List<NotiInfo> getNotiList() {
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
