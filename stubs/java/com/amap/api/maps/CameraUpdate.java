package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for an AMap camera move (com.amap.api.maps.CameraUpdate). */
public class CameraUpdate {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, for a map of the given size in pixels. */
    CameraPosition applyTo(CameraPosition camera, int width, int height) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = zoom != null ? zoom : camera.zoom;
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            newTarget = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            // Web Mercator: the world is 256 * 2^zoom pixels wide; fit the box inside the padding.
            double dx = (ne.longitude - sw.longitude) / 360;
            double dy = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
            if (width > 2 * padding && height > 2 * padding) {
                double scale = Math.min((width - 2 * padding) / Math.max(dx, 1e-9),
                        (height - 2 * padding) / Math.max(dy, 1e-9)) / 256;
                newZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
            }
        }
        return new CameraPosition(newTarget, newZoom, camera.tilt, camera.bearing);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }
}
