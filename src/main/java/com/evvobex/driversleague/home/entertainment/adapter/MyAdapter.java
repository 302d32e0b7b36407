/*
 * Binds a life-circle post into an entertainment_my_item row, with the same content as the wider
 * list: time, labelled title, counters, avatar, name, likers, like and collect icons, address,
 * media and capped comments. convert skips posts that have no model. For the rest it sets each
 * view it owns, so recycled rows do not keep earlier content. The address is filled later by an
 * asynchronous reverse-geocode callback that checks the row still shows the same post. The comment
 * cap depends on the isLoadMore flag, set from outside, and on each post's isFindMoreAndroid().
 * Top-level and reply comments are added through separate helpers that produce identical rows.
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
 * Keeps one piece of state, isLoadMore, which is read on each bind. A change is seen only by rows
 * bound after it.
 */
public class MyAdapter extends BaseEmptyAdapter<LifecirclesBean> {

    /**
     * true 评论最多显示5条
     * false 评论最多显示3条
     */
    private boolean isLoadMore = true;

    /**
     * Starts with an empty mutable list. The ids below are registered with the base adapter, so
     * taps on those views go to the owner's child-click listener.
     */
    public MyAdapter() {
        super(R.layout.entertainment_my_item, new ArrayList<LifecirclesBean>());

        addChildClickViewIds(R.id.enItemFireIcon, R.id.enItemHendIcon, R.id.enItemMsgTextView,
                R.id.enItemGoodTextView, R.id.enItemStarTextView, R.id.moreLifeCircleTextView, R.id.enItemAdress);
    }


    /**
     * Picks the comment cap used by later binds: true for the five-based limit, false for the
     * three-based one.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    @Override
    protected void convert(BaseViewHolder holder, LifecirclesBean bean) {
        // A post without a model skips every step below, so the row keeps whatever its previous
        // bind wrote.
        if (bean.getLifecircleModel() == null) {
            return;
        }

        //圈子时间
        holder.setText(R.id.enItemTimeTextView, TimeUtils.formatCurrentDuring(bean.getLifecircleModel().getCreateTime()));
        //点赞 添加用户
        boolean isLikeNum = false;
        // The liked flag and the liker text are cleared first, so a recycled row shows no stale
        // names or highlighted icon when the like list is null.
        holder.setText(R.id.enItemOpinionTextView, "");
        //接口是否返回了点赞的人的列表
        if (bean.getUserLifeCircleLikeList() != null) {
            String userNum = AppConfig.getUserNum();
            List<String> likeName = new ArrayList<>();

            for (UserLifeCircleLikeListBean userLifeCircleLikeBean : bean.getUserLifeCircleLikeList()) {
                if (userLifeCircleLikeBean == null) {
                    continue;
                }
                // Each liker name is kept once, in first-seen order. A null name also appears at
                // most once, because contains compares with equals.
                if (!likeName.contains(userLifeCircleLikeBean.getUserName())) {
                    likeName.add(userLifeCircleLikeBean.getUserName());
                }
                // The current user counts as a liker when any entry's user number equals
                // AppConfig.getUserNum(). Entries with a null number are ignored.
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

        //标签
        String labelName = bean.getLifecircleModel().getLabelName();
        // A null or empty label string shows the bare title. Otherwise "a,b" splits into two
        // labels, which getLabelPart styles into the title.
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

        // The geocode callback holds on to this view and sets the first POI name when results
        // return while the row still shows this post, so it expects a non-empty list.
        TextView addressTextView = holder.getView(R.id.enItemAdress);
        // The post itself is stored as the tag. When this recycled row is bound to another post,
        // the tag changes and the identity test in the callback fails, so the late result is
        // dropped.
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

        // "0" means images, "1" video, and any other value, null included, plain text. Each branch
        // sets all three views' visibility, because the row may previously have shown a different
        // type.
        if ("0".equals(bean.getLifecircleModel().getType())) {
            enRecyclerView.setVisibility(View.VISIBLE);
            // Stops a video that may still be playing from the row's previous post before the
            // player is hidden.
            stopVideo(gSYVideoPlayer);
            gSYVideoPlayer.setVisibility(View.GONE);
            enItemTextView.setVisibility(View.GONE);
            String imageUrls = bean.getLifecircleModel().getImageURL();
            // An image post with an empty URL string hides the grid.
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
                        // The grid's context must be a BaseActivity, or this cast throws when an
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
        // Comment rows are removed and the show-more text hidden on every bind, so the list holds
        // only this post's comments.
        moreLifeCircleLayout.removeAllViews();
        TextView moreLifeCircleTextView = holder.getView(R.id.moreLifeCircleTextView);
        moreLifeCircleTextView.setVisibility(View.GONE);
        if (bean.getResultLifeCircleComments() != null) {
            List<String> opinionNames = new ArrayList<>();

            // i counts slots, not rows. Each top-level comment adds 1 before its replies, 1 per
            // non-null reply, and 1 more at the end whether or not a branch ran. Example with
            // isLoadMore true, isFindMoreAndroid() false and no replies: i goes 0→2→4; the third
            // comment ends at 6; the fourth sees i=6 and just shows the show-more text.
            int i = 0;
            for (ResultLifeCircleCommentsBean lifeCircleCommentsBean : bean.getResultLifeCircleComments()) {
                if (lifeCircleCommentsBean == null) {
                    continue;
                }
                ResultLifeCircleCommentsBean.LifeCircleEvaluationBean lifeCircleEvaluation = lifeCircleCommentsBean.getLifeCircleEvaluation();
                if (lifeCircleEvaluation != null) {

                    // With isFindMoreAndroid(), rows are added until i reaches 50. Later comments
                    // then fail every branch below too, as those require i below 5 or
                    // isFindMoreAndroid() false.
                    if (bean.isFindMoreAndroid() && i < 50) {
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());

                        //添加回复
                        i++;
                        // Reaching this loop needs a non-null reply list. Null replies are skipped
                        // without advancing i.
                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {
                            if (replyLifeCircleEvaluationBean != null) {
                                //添加二级时候 判断是afterFind 端
                                if (bean.isFindMoreAndroid() && i < 50) {
                                    addReplyLifeCircleEvaluation(moreLifeCircleLayout,
                                            replyLifeCircleEvaluationBean.getUserName(),
                                            replyLifeCircleEvaluationBean.getContent());
                                }

                                i++;
                            }
                        }
                    } else if (i < 5 && isLoadMore) {//一级
                        // Runs for i below 5 with isLoadMore true. Each non-null reply adds 1 to
                        // i, and one found exactly at i==5 shows the show-more text. Example: a
                        // first comment with two replies takes i from 1 to 3, then to 4 at the
                        // final step. A second comment still passes i<5 and ends at 6 or more, so
                        // later comments reveal the text.
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());

                        //添加回复
                        i++;

                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {//二级
                            if (replyLifeCircleEvaluationBean != null) {
                                //添加二级时候 判断是afterFind 端
                                if (bean.isFindMoreAndroid() && i < 5) {
                                    addReplyLifeCircleEvaluation(moreLifeCircleLayout,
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
                    } else if (i < 3) {
                        // With isLoadMore true, any i below 5 already takes an earlier branch, so
                        // this one runs only when isLoadMore is false. Example with three
                        // reply-less comments: i goes 0→2, 2→4, and the third, at 4, matches
                        // nothing. Two top-level rows are shown.
                        addLifeCircleEvaluation(moreLifeCircleLayout,
                                lifeCircleEvaluation.getUserName(), lifeCircleEvaluation.getContent());
                        //添加回复
                        i++;

                        for (ResultLifeCircleCommentsBean.ReplyLifeCircleEvaluationBean replyLifeCircleEvaluationBean :
                                lifeCircleCommentsBean.getReplyLifeCircleEvaluation()) {//二级
                            if (replyLifeCircleEvaluationBean != null) {
                                //添加二级时候 判断是afterFind 端
                                if (bean.isFindMoreAndroid() && i < 3) {
                                    addReplyLifeCircleEvaluation(moreLifeCircleLayout,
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

            //点赞
            CharSequence opinionName = SpannableStringUtil.addParts(opinionNames, new SpannableStringUtil.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int number) {

                }
            });
            // The like text set earlier in convert is replaced only when opinionNames holds at
            // least one name.
            if (!opinionNames.isEmpty()) {
                holder.setText(R.id.enItemOpinionTextView, opinionName);
            }

        }
    }

    /**
     * 添加一级回复
     *
     * @param moreLifeCircleLayout
     * @param userName
     * @param content
     */
    private void addLifeCircleEvaluation(LinearLayout moreLifeCircleLayout, String userName, String content) {
        // Inflating with a null parent ignores the root's layout_* attributes, so the added row
        // uses the LinearLayout's default parameters. The visible text is getNamePart's join of
        // name and content.
        View view = LayoutInflater.from(moreLifeCircleLayout.getContext()).inflate(R.layout.entertainment_item_life_circle_text, null);
        TextView enItemMsgTextView = view.findViewById(R.id.enItemMsgTextView);
        moreLifeCircleLayout.addView(view);
        CharSequence nameContent = SpannableStringUtil.getNamePart(userName, content);
        enItemMsgTextView.setText(nameContent);

    }

    /**
     * 添加二级回复
     *
     * @param moreLifeCircleLayout
     * @param userName
     * @param content
     */
    private void addReplyLifeCircleEvaluation(LinearLayout moreLifeCircleLayout, String userName, String content) {
        // Builds a reply row exactly like addLifeCircleEvaluation: same layout, same styling,
        // appended after the rows already added.
        View view = LayoutInflater.from(moreLifeCircleLayout.getContext()).inflate(R.layout.entertainment_item_life_circle_text, null);
        TextView enItemMsgTextView = view.findViewById(R.id.enItemMsgTextView);
        moreLifeCircleLayout.addView(view);
        CharSequence nameContent = SpannableStringUtil.getNamePart(userName, content);
        enItemMsgTextView.setText(nameContent);

    }

    /**
     * Leaves a null player, or one not in a playing state, untouched. Otherwise it pauses the
     * playback and then releases the player.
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
