package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for MagicIndicator's BadgeAnchor: the edge of the inner title's content a badge is
 * placed from.
 */
public enum BadgeAnchor {
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM
}
