package com.amap.api.maps.model;

/** Stand-in for AMap's marker icon (com.amap.api.maps.model.BitmapDescriptor): the stand-in map draws no icons. */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
