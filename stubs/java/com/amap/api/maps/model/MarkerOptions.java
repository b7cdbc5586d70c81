package com.amap.api.maps.model;

import java.util.ArrayList;

/** Stand-in for AMap's marker settings (com.amap.api.maps.model.MarkerOptions): keeps the position. */
public class MarkerOptions {

    private LatLng position;

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
