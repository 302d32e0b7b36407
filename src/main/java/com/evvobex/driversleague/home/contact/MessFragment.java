/*
 * Builds the conversation list from locally stored MessageInfo rows whose meAndHim key starts with
 * the user's own JID. loadMessages reads them newest first, keeps the first row per key as the
 * preview, and counts rows without a read date as unread. It resolves the peer's RosterInfo from
 * the rest of the key. Loading runs on every onResume and on every MessageInfo posted to EventBus;
 * registration happens in initView and ends in onDestroyView.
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
import com.evvobex.driversleague.base.BaseFragment;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.adapter.MessAdapter;
import com.evvobex.driversleague.home.contact.model.MessFragmentInfo;
import com.evvobex.driversleague.litepal.MessageInfo;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.xmpp.XmppConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 会话列表: 本地 MessageInfo 按 meAndHim 分组, 每组取最新一条和未读数 (redDate 为 0)。
 * 点击进入 IMMessageActivity, 删除清掉本地该会话的消息。收到新消息或回到本页时重新加载。
 */
public class MessFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessAdapter mMessAdapter;

    @Override
    protected int getRootViewId() {
        return R.layout.recycler_layout;
    }

    @Override
    protected void initView() {
        // The isRegistered check avoids the exception EventBus throws on a second registration
        // when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMessAdapter = new MessAdapter();
        mMessAdapter.setRecyclerView(mContext, recyclerView);
        mMessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessFragmentInfo info = mMessAdapter.getItem(position);
                if (info == null) return;
                switch (view.getId()) {
                    case R.id.infoLinearLayout:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RosterInfo", info.getRosterInfo());
                        startActivity(IMMessageActivity.class, bundle);
                        break;
                    case R.id.delTextView:
                        // Deletes every stored message of that conversation, not only the preview
                        // row, so it stays gone after the next reload.
                        LitePal.deleteAll(MessageInfo.class, "meAndHim = ?", info.getMessageInfo().getMeAndHim());
                        mMessAdapter.removeAt(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Context context) {
    }

    /**
     * 首次显示和从聊天页返回 (未读数已变) 都在这里加载。
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * The event's content is not used; any new message simply triggers a full reload from local
     * storage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessage(MessageInfo messageInfo) {
        loadMessages();
    }

    private void loadMessages() {
        final String meJib = XmppConfig.getJidName(AppConfig.getUserNum());
        LitePal.where("meAndHim like ?", meJib + "%").order("sentDate desc").findAsync(MessageInfo.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> list) {
                        // 按时间倒序, 每个会话第一次出现的就是最新一条。
                        LinkedHashMap<String, MessFragmentInfo> map = new LinkedHashMap<>();
                        for (MessageInfo message : (List<MessageInfo>) list) {
                            String key = message.getMeAndHim();
                            MessFragmentInfo info = map.get(key);
                            if (info == null) {
                                info = new MessFragmentInfo();
                                info.setMessageInfo(message);
                                // The key is the own JID followed by the peer's, so cutting off
                                // the own-JID prefix leaves the peer JID; the roster lookup runs
                                // once per conversation, not once per message.
                                info.setRosterInfo(getRosterInfo(key.substring(meJib.length())));
                                map.put(key, info);
                            }
                            // Counted for every row of the conversation, including the one kept as
                            // preview; e.g. three rows with redDate null, 0 and a timestamp give
                            // newNum 2.
                            if (message.getRedDate() == null || message.getRedDate() == 0) {
                                info.setNewNum(info.getNewNum() + 1);
                            }
                        }
                        // The query completes asynchronously, and these checks skip the update
                        // when the adapter or context is not set.
                        if (mMessAdapter != null && mContext != null) {
                            mMessAdapter.setNewData(mContext, new ArrayList<>(map.values()));
                        }
                    }
                });
    }

    /**
     * 本地没有对方名片时只带 bareJid, 聊天页会再去取名片。
     */
    private RosterInfo getRosterInfo(String heJib) {
        RosterInfo rosterInfo = LitePal.where("bareJid = ? ", heJib).findFirst(RosterInfo.class);
        // Without a stored card, the placeholder uses XmppConfig.getNum of the JID as its
        // nickname.
        if (rosterInfo == null) {
            rosterInfo = new RosterInfo();
            rosterInfo.setBareJid(heJib);
            rosterInfo.setNickName(XmppConfig.getNum(heJib));
        }
        return rosterInfo;
    }
}
