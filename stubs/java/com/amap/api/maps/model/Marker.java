package com.amap.api.maps.model;

/** Stand-in for an AMap marker (com.amap.api.maps.model.Marker): keeps its position. */
public class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
