package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Stand-in for AMap's location result (com.amap.api.location.AMapLocation): an Android Location
 * with an error code (0 on a fix). No address service is reachable here, so city and address are
 * empty unless the Location carries them in its extras ("city", "address").
 */
public class AMapLocation extends Location {

    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_GOOD = 1;

    int errorCode;
    String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return extra("city");
    }

    public String getAddress() {
        return extra("address");
    }

    /** A fix from the GPS receiver counts as good; others (network) are unknown. */
    public int getGpsAccuracyStatus() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? GPS_ACCURACY_GOOD : GPS_ACCURACY_UNKNOWN;
    }

    private String extra(String key) {
        Bundle extras = getExtras();
        return extras != null ? extras.getString(key, "") : "";
    }
}
