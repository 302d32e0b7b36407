package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's BadgePagerTitleView: holds an inner title view and an optional
 * badge view placed by its x and y rules from the inner title's content. Selection is passed to
 * the inner title; with auto-cancel on, selecting removes the badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView, ViewGroup.LayoutParams params) {
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, params);
        }
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView);
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || !(mInnerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int x = mXBadgeRule != null ? anchor(inner, mXBadgeRule) : mBadgeView.getLeft();
        int y = mYBadgeRule != null ? anchor(inner, mYBadgeRule) : mBadgeView.getTop();
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    /**
     * The library takes content edges from an IMeasurablePagerTitleView's measured content, such
     * as a SimplePagerTitleView's text, and falls back to the view's own edges otherwise. This
     * stub always uses the inner view's padding edges, so the badge can land elsewhere.
     */
    private static int anchor(View inner, BadgeRule rule) {
        switch (rule.getAnchor()) {
            case CONTENT_LEFT:
                return inner.getLeft() + inner.getPaddingLeft() + rule.getOffset();
            case CONTENT_TOP:
                return inner.getTop() + inner.getPaddingTop() + rule.getOffset();
            case CONTENT_RIGHT:
                return inner.getRight() - inner.getPaddingRight() + rule.getOffset();
            default:
                return inner.getBottom() - inner.getPaddingBottom() + rule.getOffset();
        }
    }
}
