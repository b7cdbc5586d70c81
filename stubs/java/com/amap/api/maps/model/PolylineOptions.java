package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AMap's line settings (com.amap.api.maps.model.PolylineOptions): keeps the points
 * (the stand-in map draws nothing, so width, colour and gradient are not kept).
 */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
