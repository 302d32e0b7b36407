// Stand-in for the Baidu map SDK's UiSettings: which gestures the map accepts. The placeholder MapView only
// pans, so only the scroll setting is kept.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean scrollGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
