package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's IPagerNavigator: a view that MagicIndicator shows and tells of
 * the pager's page changes.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
