/*
 * Binds each top-level comment on a life-circle post to a row, then fills the row's nested list
 * with that comment's replies. A row with no comment body is hidden. Otherwise the avatar, name,
 * text and time come from the comment, and a fresh LCInfoReplyMsgAdapter is built for the replies
 * on every bind, given the parent comment first.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.entertainment.model.ResultLifeCircleCommentsBean;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

//生活圈-信息界面
public class LCInfoMsgAdapter extends BaseEmptyAdapter<ResultLifeCircleCommentsBean> {
    public LCInfoMsgAdapter() {
        super(R.layout.lc_msg_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, ResultLifeCircleCommentsBean bean) {
        ResultLifeCircleCommentsBean.LifeCircleEvaluationBean lc = bean.getLifeCircleEvaluation();
        View view = holder.getView(R.id.item_re);
        if (lc == null) {
            // Returning here skips the rest, so the hidden row's inner views keep whatever an
            // earlier bind left in them.
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        ImageView imageView = holder.getView(R.id.enItemHendIcon);
        BitmapUtil.showOssImg(lc.getImgURL(), imageView, R.drawable.im_hend_l);
        holder.setText(R.id.enItemTitleTextView, lc.getUserName());
        // The tab and target-name fields are blanked because a top-level comment answers no one;
        // reply rows fill these same ids.
        holder.setText(R.id.enItemTabNameTextView, "");
        holder.setText(R.id.enItemNameTextView, "");
        holder.setText(R.id.enItemMsgTextView, lc.getContent());
        holder.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentUintMM(lc.getCreateTime()));
        RecyclerView recyclerView = holder.getView(R.id.replyLifeCircleRecyclerView);

        List<ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean> list = bean.getReplyLifeCircleEvaluation();
        // With no replies the nested list is hidden and no reply adapter is built.
        if (list == null || list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        LCInfoReplyMsgAdapter lcInfoReplyMsgAdapter = new LCInfoReplyMsgAdapter(list);
        // The parent must be set before setRecyclerView attaches the adapter, because each reply
        // row reads the parent's user name.
        lcInfoReplyMsgAdapter.setLifeCircleEvaluation(lc);
        lcInfoReplyMsgAdapter.setRecyclerView(getContext(), recyclerView);
    }
}
