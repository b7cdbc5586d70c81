package com.amap.api.maps.model;

/** Stand-in for a line on an AMap map (com.amap.api.maps.model.Polyline): keeps its settings. */
public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
