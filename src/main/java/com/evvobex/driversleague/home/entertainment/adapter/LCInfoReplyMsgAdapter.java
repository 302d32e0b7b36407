/*
 * Binds each reply under a comment as a row reading "replier 回复 parent:", followed by the reply
 * text and its time. The parent comment is held in one field shared by all rows and supplies the
 * name after 回复.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.home.entertainment.model.ResultLifeCircleCommentsBean;
import com.evvobex.driversleague.utils.BitmapUtil;

import java.util.List;

//生活圈-信息界面
// 回复Msg
public class LCInfoReplyMsgAdapter extends BaseEmptyAdapter<ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean> {
    /**
     * Must be set through setLifeCircleEvaluation before any row binds; if it is null, convert
     * throws a NullPointerException at getUserName.
     */
    ResultLifeCircleCommentsBean.LifeCircleEvaluationBean lifeCircleEvaluation;
    public LCInfoReplyMsgAdapter(List<ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean> list) {
        super(R.layout.lc_reply_msg_item, list);
    }

    public void setLifeCircleEvaluation(ResultLifeCircleCommentsBean.LifeCircleEvaluationBean lifeCircleEvaluation) {
        this.lifeCircleEvaluation = lifeCircleEvaluation;
    }

    @Override
    protected void convert(BaseViewHolder holder, ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean bean) {
        ImageView imageView = holder.getView(R.id.enItemHendIcon);
        BitmapUtil.showOssImg(bean.getImgURL(), imageView, R.drawable.im_hend_l);
        holder.setText(R.id.enItemTitleTextView, bean.getUserName());
        holder.setText(R.id.enItemTabNameTextView, "回复");
        // For a reply by B to a comment by A, the row reads B, then 回复, then "A:", then B's text.
        holder.setText(R.id.enItemNameTextView, lifeCircleEvaluation.getUserName() + ":");
        holder.setText(R.id.enItemMsgTextView, bean.getContent());
        holder.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentUintMM(bean.getCreateTime()));
    }
}
