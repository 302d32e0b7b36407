/*
 * Binds each life-circle post into a row of a RecyclerView list. Each row shows the time, the
 * title with labels, counters, avatar and user name, the names of likers once each, the like and
 * collect icons, and an address found later by reverse geocoding. It also shows one of three media
 * forms and a capped list of comment rows. convert sets each view it owns on every bind, because
 * rows are recycled and would otherwise keep the previous post's content. The externally set
 * isLoadMore flag and each post's isFindMoreAndroid() together decide how many comment rows
 * appear.
 */
package com.evvobex.driversleague.home.entertainment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dm.library.log.DMLog;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.base.BaseEmptyAdapter;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.dialog.ImgFullDialog;
import com.evvobex.driversleague.home.entertainment.model.LifecirclesBean;
import com.evvobex.driversleague.home.entertainment.model.ResultLifeCircleCommentsBean;
import com.evvobex.driversleague.home.entertainment.model.UserLifeCircleLikeListBean;
import com.evvobex.driversleague.home.map.GetReverseListener;
import com.evvobex.driversleague.home.map.EvvobexLocation;
import com.evvobex.driversleague.home.map.MapUtil;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.EvvobexUtils;
import com.evvobex.driversleague.utils.SpannableStringUtil;
import com.evvobex.driversleague.widgets.AudioSampleVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one piece of state, isLoadMore, which convert reads on every bind. Rows already on screen
 * change only when they are bound again.
 */
public class MoreAdapter extends BaseEmptyAdapter<LifecirclesBean> {

    /**
     * true 评论最多显示5条
     * false 评论最多显示3条
     */
    private boolean isLoadMore = true;

    /**
     * Starts from an empty mutable list. The listed child ids are registered with the base
     * adapter, so taps on those views reach the owner's child-click listener instead of the row
     * click.
     */
    public MoreAdapter() {
        super(R.layout.entertainment_more_item, new ArrayList<LifecirclesBean>());
        addChildClickViewIds(R.id.enItemFireIcon, R.id.enItemHendIcon, R.id.enItemMsgTextView,
                R.id.enItemGoodTextView, R.id.enItemStarTextView, R.id.moreLifeCircleTextView, R.id.enItemAdress);
    }

    /**
     * Read during convert. True selects the five-based comment cap and false the three-based one
     * (see the counting in convert). Rows already on screen change only after they are rebound.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, LifecirclesBean bean) {
        //圈子时间
        holder.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentDuring(bean.getLifecircleModel().getCreateTime()));
        //标签
        String labelName = bean.getLifecircleModel().getLabelName();
        // Without labels the plain title is shown. Otherwise the comma-separated names are split,
        // so "a,b" gives two labels, and getLabelPart builds the styled title from them.
        if (StringUtils.isEmpty(labelName)) {
            holder.setText(R.id.enItemContentTextView, bean.getLifecircleModel().getTitle());
        } else {
            String[] lName = labelName.split(",");
            CharSequence labelContent = SpannableStringUtil.getLabelPart(bean.getLifecircleModel().getTitle(), lName);
            TextView contentTextView = holder.getView(R.id.enItemContentTextView);
            contentTextView.setText(labelContent);
        }
        //评论、点赞、收藏数
        holder.setText(R.id.enItemMsgTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getDiscussCount()));
        holder.setText(R.id.enItemGoodTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getLikeCount()));
        holder.setText(R.id.enItemStarTextView, EvvobexUtils.getNumUint(bean.getLifecircleModel().getEnshrineCount()));
        //头像
        ImageView enItemHendIcon = holder.getView(R.id.enItemHendIcon);
        BitmapUtil.showOssImg(bean.getUserPhoto(), enItemHendIcon, R.drawable.en_web);
        //用户名
        holder.setText(R.id.enItemTitleTextView, bean.getUserName());

        // The liked flag and the liker text are reset first. A recycled row whose new post has a
        // null like list then shows no names and the grey like icon.
        boolean isLikeNum = false;
        holder.setText(R.id.enItemOpinionTextView, "");
        //接口是否返回了点赞的人的列表
        if (bean.getUserLifeCircleLikeList() != null) {
            String userNum = AppConfig.getUserNum();
            List<String> likeName = new ArrayList<>();
            for (UserLifeCircleLikeListBean userLifeCircleLikeBean : bean.getUserLifeCircleLikeList()) {
                if (userLifeCircleLikeBean == null) {
                    continue;
                }
                // Names are kept once each, in first-seen order, so a user listed twice appears
                // once. contains uses equals, so a null name is also kept at most once.
                if (!likeName.contains(userLifeCircleLikeBean.getUserName())) {
                    likeName.add(userLifeCircleLikeBean.getUserName());
                }
                // The row counts as liked by the current user as soon as any entry's user number
                // equals AppConfig.getUserNum(). Entries with a null number never match.
                if (userLifeCircleLikeBean != null && userLifeCircleLikeBean.getUserNum() != null
                        && userLifeCircleLikeBean.getUserNum().equals(userNum)) {
                    isLikeNum = true;
                }
            }
            //点赞
            CharSequence opinionName = SpannableStringUtil.addParts(likeName, new SpannableStringUtil.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int number) {

                }
            });
            holder.setText(R.id.enItemOpinionTextView, opinionName);
        }

        // Both branches set a drawable, so a recycled row always switches to the icon matching
        // this post.
        TextView goodTextView = holder.getView(R.id.enItemGoodTextView);
        //赞
        if (isLikeNum) {
            goodTextView.setCompoundDrawables(BitmapUtil.getDrawable(getContext(), R.drawable.en_good_y),
                    null, null, null);
        } else {
            goodTextView.setCompoundDrawables(BitmapUtil.getDrawable(getContext(), R.drawable.en_good_g),
                    null, null, null);
        }

        TextView starTextView = holder.getView(R.id.enItemStarTextView);
        //收藏
        if (bean.getIsCollect().equals("1")) {
            starTextView.setCompoundDrawables(BitmapUtil.getDrawable(getContext(), R.drawable.en_star_r),
                    null, null, null);
        } else {
            starTextView.setCompoundDrawables(BitmapUtil.getDrawable(getContext(), R.drawable.en_star_g),
                    null, null, null);
        }

        // The geocode callback keeps this view and writes the first POI name into it when results
        // arrive and the view is still bound to this bean, so the callback expects at least one
        // POI.
        TextView addressTextView = holder.getView(R.id.enItemAdress);
        addressTextView.setTag(R.id.enItemAdress, bean);
        //逆地址解析
        EvvobexLocation.reverseGeoCode(MapUtil.getLatLng(bean.getLifecircleModel().getLocationInfo()), new GetReverseListener() {
            @Override
            public void onGetReverse(List<PoiInfo> poiInfos) {
                //地址
                if (addressTextView.getTag(R.id.enItemAdress) == bean) {
                    addressTextView.setText(poiInfos.get(0).name);
                }
            }
        });


        //视频
        AudioSampleVideo gSYVideoPlayer = holder.getView(R.id.enItemVideoView);
        RecyclerView enRecyclerView = holder.getView(R.id.enRecyclerView);
        TextView enItemTextView = holder.getView(R.id.enItemTextView);

        // Type "0" shows the image grid, "1" shows the video player, and any other value shows the
        // text content. A null type also goes to text, because the literal is the receiver of
        // equals. Each branch sets the visibility of all three views, because the row may last
        // have shown another type.
        if ("0".equals(bean.getLifecircleModel().getType())) {
            enRecyclerView.setVisibility(View.VISIBLE);
            // A recycled row may still be playing an earlier post's video. It is paused and
            // released before the player is hidden.
            stopVideo(gSYVideoPlayer);
            gSYVideoPlayer.setVisibility(View.GONE);
            enItemTextView.setVisibility(View.GONE);
            String imageUrls = bean.getLifecircleModel().getImageURL();
            // An image post with an empty URL string hides the grid entirely.
            if (!StringUtils.isEmpty(imageUrls)) {
                //OSS 链接
                String[] urls = imageUrls.split(",");
                List<ImgInfo> imgInfoList = new ArrayList<>();
                for (String s : urls) {
                    if (s != null) {
                        imgInfoList.add(new ImgInfo("3").setPath(s));
                    }
                }
                //数组转成支持 类
                final AddImgAdapter addImgAdapter = new AddImgAdapter();
                addImgAdapter.setRecyclerGrid(enRecyclerView.getContext(), enRecyclerView, 3);
                addImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImgInfo imgInfo = addImgAdapter.getItem(position);
                        // The grid's context has to be a BaseActivity, or this cast throws when an
                        // image is tapped.
                        ImgFullDialog.showOssImageView(((BaseActivity) enRecyclerView.getContext()),
                                imgInfo.getPath());
                    }
                });
                addImgAdapter.setNewData(enRecyclerView.getContext(), imgInfoList);
            } else {
                enRecyclerView.setVisibility(View.GONE);
            }

        } else if ("1".equals(bean.getLifecircleModel().getType())) {
            gSYVideoPlayer.setVisibility(View.VISIBLE);
            enRecyclerView.setVisibility(View.GONE);
            enItemTextView.setVisibility(View.GONE);
            gSYVideoPlayer.setOssFile(bean.getLifecircleModel().getVideoURL(),
                    bean.getLifecircleModel().getVideoImageURL());
        } else {
            enItemTextView.setVisibility(View.VISIBLE);
            stopVideo(gSYVideoPlayer);
            gSYVideoPlayer.setVisibility(View.GONE);
            enRecyclerView.setVisibility(View.GONE);

            enItemTextView.setText(bean.getLifecircleModel().getContent());
        }

        //添加评论
        LinearLayout moreLifeCircleLayout = holder.getView(R.id.moreLifeCircleLayout);
        // Comment rows are rebuilt from nothing on each bind and the show-more text starts hidden,
        // so no earlier post's comments remain.
        moreLifeCircleLayout.removeAllViews();
        TextView moreLifeCircleTextView = holder.getView(R.id.moreLifeCircleTextView);
        moreLifeCircleTextView.setVisibility(View.GONE);
        if (bean.getResultLifeCircleComments() != null) {

            // i counts comment slots, not rows. Each top-level comment adds 1 before its replies,
            // 1 per non-null reply, and 1 more at the end, even when no branch matched. Example
            // with isLoadMore true, isFindMoreAndroid() false and no replies: i goes 0→2, then
            // 2→4; the third comment passes i<5 and ends at 6; a fourth, at 6, only reveals the
            // show-more text.
            int i = 0;
            for (ResultLifeCircleCommentsBean lifeCircleCommentsBean : bean.getResultLifeCircleComments()) {
                if (lifeCircleCommentsBean == null) {
                    continue;
                }
                ResultLifeCircleCommentsBean.LifeCircleEvaluationBean lifeCircleEvaluation = lifeCircleCommentsBean.getLifeCircleEvaluation();
                if (lifeCircleEvaluation != null) {

                    // While isFindMoreAndroid() holds, rows are added until i reaches 50. After
                    // that, later comments match none of the branches below either, since those
                    // need i below 5 or isFindMoreAndroid() false.
                    if (bean.isFindMoreAndroid() && i < 50) {
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());
                        //添加回复
                        i++;

                        // getReplyLifeCircleEvaluation() has to be non-null whenever a top-level
                        // comment reaches this loop. Null entries inside the list are skipped and
                        // do not advance i.
                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {
                            if (replyLifeCircleEvaluationBean != null) {


                                if (bean.isFindMoreAndroid() && i < 50) {
                                    addView(moreLifeCircleLayout,
                                            replyLifeCircleEvaluationBean.getUserName(),
                                            replyLifeCircleEvaluationBean.getContent());

                                }
                                i++;
                            }
                        }
                    } else if (i < 5 && isLoadMore) {//一级
                        // Reached with i below 5 and isLoadMore true. Each non-null reply advances
                        // i, and a reply met exactly at i==5 reveals the show-more text. Example:
                        // one comment with five replies meets them at i=1,2,3,4,5, so the fifth
                        // shows the text; i ends at 6, then 7 after the final step.
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());
                        //添加回复
                        i++;

                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {//二级
                            if (replyLifeCircleEvaluationBean != null) {
                                //添加二级时候 判断是afterFind 端
                                if (bean.isFindMoreAndroid() && i < 5) {
                                    addView(moreLifeCircleLayout,
                                            replyLifeCircleEvaluationBean.getUserName(),
                                            replyLifeCircleEvaluationBean.getContent());

                                } else if (i == 5) {
                                    moreLifeCircleTextView.setVisibility(View.VISIBLE);

                                }


                                i++;

                            }
                        }

                    } else if (i >= 5 && isLoadMore && !bean.isFindMoreAndroid()) {
                        //共显示5个
                        moreLifeCircleTextView.setVisibility(View.VISIBLE);

                        //添加3切不是更多页面
                    } else if (i < 3 && !isLoadMore) {
                        // Reached only when isLoadMore is false. Example with three reply-less
                        // comments: i goes 0→2 and 2→4; the third, at 4, matches no branch. So two
                        // top-level rows show and the show-more text stays hidden.
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());
                        //添加回复
                        i++;

                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {//二级
                            if (replyLifeCircleEvaluationBean != null) {
                                //添加二级时候 判断是afterFind 端
                                if (bean.isFindMoreAndroid() && i < 3) {
                                    addView(moreLifeCircleLayout,
                                            replyLifeCircleEvaluationBean.getUserName(),
                                            replyLifeCircleEvaluationBean.getContent());
                                }

                                i++;
                            }
                        }
                    }

                    //一级累计
                    i++;
                }
            }
        }
    }

    /**
     * 一级评论的时候 加的布局
     *
     * @param moreLifeCircleLayout
     * @param userName
     * @param content
     */
    private void addLifeCircleEvaluation(LinearLayout moreLifeCircleLayout, String userName, String content) {
        // Inflating with a null parent drops the root's layout_* attributes, so addView gives the
        // row the LinearLayout's default parameters. getNamePart joins the user name and content
        // into the displayed text.
        View view = LayoutInflater.from(moreLifeCircleLayout.getContext()).inflate(R.layout.entertainment_item_life_circle_text, null);
        TextView enItemMsgTextView = view.findViewById(R.id.enItemMsgTextView);
        moreLifeCircleLayout.addView(view);
        CharSequence nameContent = SpannableStringUtil.getNamePart(userName, content);
        enItemMsgTextView.setText(nameContent);

    }


    /**
     * Inflates the same single-text layout and uses the same name-and-content styling as
     * addLifeCircleEvaluation, so reply rows look like top-level rows.
     */
    private void addView(LinearLayout moreLifeCircleLayout, String userName, String content) {
        View view = LayoutInflater.from(moreLifeCircleLayout.getContext()).inflate(R.layout.entertainment_item_life_circle_text, null);
        TextView textView = view.findViewById(R.id.enItemMsgTextView);
        moreLifeCircleLayout.addView(view);
        CharSequence nameContent = SpannableStringUtil.getNamePart(userName, content);
        textView.setText(nameContent);
    }

    /**
     * Does nothing for a null player or one not in a playing state. Otherwise it pauses the player
     * and then releases it.
     */
    private void stopVideo(AudioSampleVideo gSYVideoPlayer) {
        if (gSYVideoPlayer != null) {
            if (gSYVideoPlayer.isInPlayingState()) {
                DMLog.d(" 播放的视频滚动关闭 ");
                gSYVideoPlayer.onVideoPause();
                gSYVideoPlayer.release();
            }
        }
    }
}
