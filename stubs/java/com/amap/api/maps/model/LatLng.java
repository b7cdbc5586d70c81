package com.amap.api.maps.model;

/**
 * Stand-in for AMap's coordinate (com.amap.api.maps.model.LatLng). Only the two fields are kept,
 * so Gson reads and writes the {"latitude":..,"longitude":..} form of saved ride traces.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The form TraceActivity turns into the "records" field: "lat/lng: (lat,lng)". */
    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
