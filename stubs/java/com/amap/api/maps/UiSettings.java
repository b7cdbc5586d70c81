package com.amap.api.maps;

/** Stand-in for AMap's control settings (com.amap.api.maps.UiSettings): the stand-in map shows no controls and takes no gestures. */
public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
