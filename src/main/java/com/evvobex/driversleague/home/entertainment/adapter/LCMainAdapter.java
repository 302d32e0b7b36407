/*
 * Binds each LifecirclesBean to a post card: relative time, title with label styling, count
 * badges, like and collect icons, author, one media block chosen by post type, and a short list of
 * comment rows. Views are recycled, so each bind resets what it fills. The video is stopped before
 * it is hidden, the comment layout is emptied and the more link is hidden again. The isLoadMore
 * flag, set through setLoadMore, decides how many comment rows a card shows and whether the more
 * link can appear.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.ResultLifeCircleCommentsBean;
import com.evvobex.driversleague.home.entertainment.model.UserLifeCircleLikeListBean;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.utils.SpannableStringUtil;
import com.evvobex.driversleague.widgets.AudioSampleVideo;

import java.util.ArrayList;
import java.util.List;

//生活圈-列表
public class LCMainAdapter extends BaseEmptyAdapter<LifecirclesBean> {
    /**
     * When true, cards show up to five comment rows and the more link at the sixth comment; when
     * false, up to three and no link. A change applies to cards bound after it.
     */
    private boolean isLoadMore = true;

    public LCMainAdapter() {
        super(R.layout.lc_main_item, new ArrayList<>());
        // These ids send taps on the comment count, like, collect and more views to the adapter's
        // child click listener.
        addChildClickViewIds(R.id.enItemMsgTextView, R.id.enItemGoodTextView, R.id.enItemStarTextView, R.id.moreLifeCircleTextView);
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    @Override
    protected void convert(BaseViewHolder holder, LifecirclesBean bean) {
        holder.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentDuring(bean.getLifecircleModel().getCreateTime()));
        String labels = bean.getLifecircleModel().getLabelName();
        if (StringUtils.isEmpty(labels)) {
            holder.setText(R.id.enItemContentTextView, bean.getLifecircleModel().getTitle());
        } else {
            // Labels arrive as a comma list, so "a,b" becomes ["a","b"], which getLabelPart
            // combines with the title into styled text.
            String[] lable = labels.split(",");
            TextView textView = holder.getView(R.id.enItemContentTextView);
            textView.setText(SpannableStringUtil.getLabelPart(bean.getLifecircleModel().getTitle(), lable));
        }
        holder.setText(R.id.enItemMsgTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getDiscussCount()));
        holder.setText(R.id.enItemGoodTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getLikeCount()));
        holder.setText(R.id.enItemStarTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getEnshrineCount()));
        // Set when the current user's number appears among the likers; it chooses the like icon
        // below.
        boolean is = false;
        // Cleared first so a recycled card shows no earlier post's names when both lists are null.
        holder.setText(R.id.enItemOpinionTextView, "");
        if (bean.getUserLifeCircleLikeList() != null) {
            String userNum = AppConfig.getUserNum();
            List<String> strings = new ArrayList<>();
            for (UserLifeCircleLikeListBean lifeList : bean.getUserLifeCircleLikeList()) {
                // Names are kept once each in first-seen order, so two likes under the same name
                // show it once; null entries are skipped.
                if (lifeList != null && !strings.contains(lifeList.getUserName())) {
                    strings.add(lifeList.getUserName());
                }
                if (lifeList != null) {
                    if (lifeList.getUserNum() != null) {
                        // The liker's number is null-checked and used as the receiver, so a null
                        // current user number simply never matches.
                        if (lifeList.getUserNum().equals(userNum)) {
                            is = true;
                        }
                    }
                }
            }
            TextView textView = holder.getView(R.id.enItemOpinionTextView);
            textView.setText(SpannableStringUtil.addParts(strings, new SpannableStringUtil.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            }));
        }
        TextView textView = holder.getView(R.id.enItemGoodTextView);
        if (is) {
            Drawable drawable = BitmapUtil.getDrawable(getContext(), R.drawable.en_good_y);
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = BitmapUtil.getDrawable(getContext(), R.drawable.en_good_g);
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        TextView etarTextView = holder.getView(R.id.enItemStarTextView);
        // Only the exact string "1" gives en_star_r; any other value gives en_star_g.
        if (bean.getIsCollect().equals("1")) {
            Drawable drawable = BitmapUtil.getDrawable(getContext(), R.drawable.en_star_r);
            etarTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = BitmapUtil.getDrawable(getContext(), R.drawable.en_star_g);
            etarTextView.setCompoundDrawables(drawable, null, null, null);
        }

        ImageView imageView1 = holder.getView(R.id.enItemHendIcon);
        BitmapUtil.showOssImg(bean.getUserPhoto(), imageView1, R.drawable.im_hend_l);
        holder.setText(R.id.enItemTitleTextView, bean.getUserName());
        AudioSampleVideo videoPlayer = holder.getView(R.id.enItemVideoView);
        ImageView imageView = holder.getView(R.id.enItemImageView);
        TextView view_text = holder.getView(R.id.enItemTextView);
        // Type "0" shows the image view, "1" the video player and any other value the text view;
        // each branch hides the other two.
        if ("0".equals(bean.getLifecircleModel().getType())) {
            imageView.setVisibility(View.VISIBLE);
            // Stopping before hiding keeps a recycled player from playing on while out of sight.
            stopVideo(videoPlayer);
            videoPlayer.setVisibility(View.GONE);
            view_text.setVisibility(View.GONE);
            if (bean.getLifecircleModel().getImageURL() != null && bean.getLifecircleModel().getImageURL().contains(",")) {
                // Only the first entry of a comma list is shown, so "a.jpg,b.jpg" loads a.jpg; a
                // single value or null is passed on as is.
                String url = bean.getLifecircleModel().getImageURL().split(",")[0];
                BitmapUtil.showOssImg(url, imageView, R.drawable.im_hend_l);
            } else {
                BitmapUtil.showOssImg(bean.getLifecircleModel().getImageURL(), imageView, R.drawable.im_hend_l);
            }
        } else if ("1".equals(bean.getLifecircleModel().getType())) {
            videoPlayer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            view_text.setVisibility(View.GONE);
            // Releasing first clears what the recycled player held before setOssFile loads this
            // post's video and its cover image.
            videoPlayer.release();
            videoPlayer.setOssFile(bean.getLifecircleModel().getVideoURL(), bean.getLifecircleModel().getVideoImageURL());
        } else {
            view_text.setVisibility(View.VISIBLE);
            //停止播放
            stopVideo(videoPlayer);
            videoPlayer.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            view_text.setText(bean.getLifecircleModel().getContent());
        }

        LinearLayout moreTextView = holder.getView(R.id.moreLifeCircleLayout);
        // Comment rows are added by hand, so they must be removed on each bind or a recycled card
        // would keep the previous post's rows.
        moreTextView.removeAllViews();
        TextView more = holder.getView(R.id.moreLifeCircleTextView);
        // Hidden by default; only the sixth comment with isLoadMore on shows it again.
        more.setVisibility(View.GONE);
        if (bean.getResultLifeCircleComments() != null) {
            List<String> strings = new ArrayList<>();
            int index = 0;
            for (ResultLifeCircleCommentsBean lifeCircleComment : bean.getResultLifeCircleComments()) {

                if (lifeCircleComment != null && lifeCircleComment.getLifeCircleEvaluation() != null) {
                    if (!strings.contains(lifeCircleComment.getLifeCircleEvaluation().getUserName())) {
                        strings.add(lifeCircleComment.getLifeCircleEvaluation().getUserName());
                    }
                    // Trace with eight comments and isLoadMore on: indices 0 to 4 add rows, index
                    // 5 shows the more link, and 6 and 7 add nothing. With it off, indices 0 to 2
                    // add rows and the rest add nothing. Only comments with an evaluation count
                    // toward the index.
                    if (index < 5 && isLoadMore) {
                        addLifeCircleEvaluation(moreTextView, lifeCircleComment.getLifeCircleEvaluation().getUserName(),
                                lifeCircleComment.getLifeCircleEvaluation().getContent());
                    } else if (index == 5 && isLoadMore) {
                        more.setVisibility(View.VISIBLE);
                    } else if (index < 3) {
                        addLifeCircleEvaluation(moreTextView, lifeCircleComment.getLifeCircleEvaluation().getUserName(), lifeCircleComment.getLifeCircleEvaluation().getContent());
                    }
                    index++;
                }
            }
            // When comments are present, this replaces the liker names set above with the
            // deduplicated commenter names.
            TextView textView1 = holder.getView(R.id.enItemOpinionTextView);
            textView1.setText(SpannableStringUtil.addParts(strings, new SpannableStringUtil.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * Inflates one comment row, appends it to the given layout and sets its text to the name and
     * content styled by getNamePart.
     */
    private void addLifeCircleEvaluation(LinearLayout moreTextView, String name, String content) {
        View inflate = LayoutInflater.from(moreTextView.getContext()).inflate(R.layout.entertainment_item_life_circle_text, null);
        TextView textView = inflate.findViewById(R.id.enItemMsgTextView);
        moreTextView.addView(inflate);
        textView.setText(SpannableStringUtil.getNamePart(name, content));
    }


    /**
     * Pauses and releases the player only when it reports a playing state; a null or idle player
     * is left alone.
     */
    private void stopVideo(AudioSampleVideo audioSampleVideo) {
        if (audioSampleVideo != null && audioSampleVideo.isInPlayingState()) {
            DMLog.d(" 播放的视频滚动关闭 ");
            audioSampleVideo.onVideoPause();
            audioSampleVideo.release();
        }
    }
}
