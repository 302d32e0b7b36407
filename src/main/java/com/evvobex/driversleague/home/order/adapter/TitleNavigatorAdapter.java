/*
 * Supplies a MagicIndicator navigator with one badge-wrapped text tab per title and a rounded line
 * indicator. Titles, optional per-tab left icons, colors and text sizes live in fields that
 * getTitleView(Context, int) reads whenever it builds a tab, so the chained setters take effect
 * only for tabs built after they are called. A tab click goes to the external OnItemClickListener
 * when one is set; otherwise an internal listener tells the navigator the page changed and toggles
 * the new and previous title views itself. When the navigator is a CommonNavigator the constructor
 * turns on its adjust mode.
 */
package com.evvobex.driversleague.home.order.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dm.library.adapter.CommonAdapter;
import com.evvobex.driversleague.R;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    private String[] mTitles;//标题内容
    private IPagerNavigator mIPagerNavigator;
    private OnItemClickListener mOnItemClickListener;//点击事件
    private CommonAdapter.OnItemClickListener mCommonItemClickListener;
    private int viewRsaId = 0;//小红点布局文件R.layout.xxx
    /**
     * Indexed by tab position in getTitleView, so a non-null array must hold at least as many
     * entries as there are titles.
     */
    private Integer[] mNormalLeftImgRas;//未选中图片R.mipmap.xxx
    private Integer[] mSelectedLeftImgRas;//选中图片R.mipmap.xxx
    private int normalColor = R.color.color_000000;//未选中颜色R.color.xxx
    private int selectedColor = R.color.btn_bg_color; //选中颜色R.color.xxx
    private int normalTextSize = 15;//未选中字体大小
    private int selectedTextSize = 16;//选中字体大小

    /**
     * Falls back to two placeholder titles, left and right.
     */
    public TitleNavigatorAdapter(Context context) {
        this(context,new String[]{"左","右"});
    }
    public TitleNavigatorAdapter(Context context,String[] strings) {
        this(strings,new CommonNavigator(context));
    }

    /**
     * The internal click listener captures both the navigator and the titles array given here.
     */
    public TitleNavigatorAdapter(String[] strings, IPagerNavigator iPagerNavigator) {
        mTitles = strings;
        this.mIPagerNavigator = iPagerNavigator;
        mCommonItemClickListener = new CommonAdapter.OnItemClickListener() {
            // Starts at 0 and is kept per adapter, so the first tab is taken as selected before
            // any click.
            private int lastSelectIndex = 0;

            @Override
            public void onItemClick(View view, int selectIndex) {
                // Moves the navigator, and with it the indicator, to the clicked tab before the
                // title views are restyled.
                iPagerNavigator.onPageSelected(selectIndex);
                if (view instanceof IPagerTitleView) {
                    IPagerTitleView titleView = (IPagerTitleView) view;
                    titleView.onSelected(selectIndex, strings.length);
                    // The previous tab is deselected only when it differs from the clicked one and
                    // lies inside 0..length-1; with 3 titles, last 2 and click 0 gives 2 > 0 and 2
                    // < 3, so tab 2 is deselected, while clicking the same tab again deselects
                    // nothing.
                    if ((lastSelectIndex > selectIndex && lastSelectIndex < strings.length)
                            || (lastSelectIndex < selectIndex && lastSelectIndex >= 0)) {
                        IPagerTitleView lastTitleView = getTitleView(lastSelectIndex);
                        // Null when the navigator is not a CommonNavigator or has no view at that
                        // position.
                        if (lastTitleView != null) {
                            lastTitleView.onDeselected(lastSelectIndex, strings.length);
                        }
                    }
                    lastSelectIndex = selectIndex;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectIndex);
                }
            }
        };

        if (iPagerNavigator instanceof CommonNavigator) {
            ((CommonNavigator) iPagerNavigator).setAdjustMode(true);
        }
    }


    /**
     * 设置图片资源（以item顺序排列
     *
     * @param normals   未选中图片
     * @param seleteds  选中图片
     */
    public TitleNavigatorAdapter setLeftImgRas(Integer[] normals, Integer[] seleteds) {
        this.mNormalLeftImgRas = normals;
        this.mSelectedLeftImgRas = seleteds;
        return this;
    }

    /**
     * 设置单击事件
     */
    public TitleNavigatorAdapter setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 设置文本正常颜色
     */
    public TitleNavigatorAdapter setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    /**
     * 设置文本选中颜色
     */
    public TitleNavigatorAdapter setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * 设置文本正常字体大小
     */
    public TitleNavigatorAdapter setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
        return this;
    }

    /**
     * 设置被选中的元素字体大小
     */
    public TitleNavigatorAdapter setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }



    /**
     * 获取当前位置的标题控件
     */
    public IPagerTitleView getTitleView(int position){
        if(mIPagerNavigator instanceof CommonNavigator){
            return ( (CommonNavigator) mIPagerNavigator).getPagerTitleView(position);
        }else {
            return null;
        }
    }


    @Override
    public int getCount() {
        // The tab count comes straight from the titles array, so it must not be null.
        return mTitles.length;
    }

    @Override
    public IPagerNavigator getIPagerNavigator() {
        return mIPagerNavigator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        //动态为PagerTitleView设置布局
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        //设置标题显示内容
        titleView.setText(mTitles[index]);
        //设置显示文本正常颜色
        titleView.setNormalColor(ContextCompat.getColor(context, normalColor));
        //设置文本被选中的颜色
        titleView.setSelectedColor(ContextCompat.getColor(context, selectedColor));
        titleView.setNormalTextSize(normalTextSize);
        titleView.setSelectedTextSize(selectedTextSize);

        // A minimum width of four ems keeps short titles from making narrow tabs.
        titleView.setMinEms(4);
        if (mNormalLeftImgRas != null || mSelectedLeftImgRas != null) {
            // The 30dp gap between icon and text is added only when at least one icon array is
            // set.
            titleView.setDrawablePadding(UIUtil.dip2px(context, 30));
        }

        if (mNormalLeftImgRas != null) {
            titleView.setNormalLeftDrawableRes(mNormalLeftImgRas[index]);
        }
        if (mSelectedLeftImgRas != null) {
            titleView.setSelectedLeftDrawableRes(mSelectedLeftImgRas[index]);
        }

        // An external listener replaces the internal one entirely, so with one set, selection
        // styling and navigator updates are left to that listener.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, index);
                } else {
                    mCommonItemClickListener.onItemClick(view, index);
                }
            }
        });
        // The wrapped title is centred inside the badge container at its own size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        titleView.setLayoutParams(params);

        BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
        badgeTitleView.setInnerPagerTitleView(titleView, params);

        // 设置小红点区域，[margin=-UIUtil.dip2px(context, 4)]，小红点位于标题的右侧。
        badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 4)));
        badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_BOTTOM, 2));
        // 选中后小红点不自动消失
        badgeTitleView.setAutoCancelBadge(false);
        if (viewRsaId > 0) {
            badgeTitleView.setBadgeView(LayoutInflater.from(context).inflate(viewRsaId, null));
        }
        return badgeTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Draws a fixed 40dp line, 3dp high with 3dp rounded ends; the accelerate and decelerate
        // interpolators shape how its start and end edges move between tabs.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        //动态设置指示器(如果你想自定义指示器,这里的布局可以换成任意view)
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 40));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // The indicator color is fixed here and does not follow setSelectedColor.
        indicator.setColors(ContextCompat.getColor(context, R.color.btn_bg_color));
        return indicator;
    }


    /**
     * Receives the clicked tab view and its index in the titles array.
     */
    public interface OnItemClickListener {
        /**
         * 单击item
         */
        void onItemClick(View view, int index);
    }
}
