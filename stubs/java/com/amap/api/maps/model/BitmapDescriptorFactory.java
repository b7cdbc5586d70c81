package com.amap.api.maps.model;

/** Stand-in for AMap's icon factory (com.amap.api.maps.model.BitmapDescriptorFactory). */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
