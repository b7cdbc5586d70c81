package com.amap.api.services.core;

/** Stand-in for an AMap search place (com.amap.api.services.core.PoiItem); toString() is its name. */
public class PoiItem {

    private final String title;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
