package com.amap.api.location;

/** Stand-in for AMap's location settings (com.amap.api.location.AMapLocationClientOption). */
public class AMapLocationClientOption {

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean mockEnable = true;

    /** Hight_Accuracy uses GPS and network, Battery_Saving the network, Device_Sensors the GPS. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    /** Milliseconds between fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** One fix, then the client stops. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** false drops fixes from mock providers. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /** No address service here: addresses come only from the Location's extras. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    /** Android's providers decide about Wi-Fi scans. */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    /** Android's providers decide about sensors. */
    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
