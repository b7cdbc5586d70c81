package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): hands on to
 * Android's LocationManager (GPS and/or network as the option's mode says) and passes each fix on
 * the main thread to the listeners as an AMapLocation. Needs the location permissions.
 */
public class AMapLocationClient {

    private static final int ERROR_NO_LOCATION_SERVICE = 12;

    private final LocationManager manager;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!option.mockEnable && location.isFromMockProvider()) {
                return;
            }
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        boolean enabled = false;
        try {
            for (String provider : providers) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                    enabled |= manager.isProviderEnabled(provider);
                }
            }
        } catch (SecurityException e) {
            enabled = false;
        }
        if (!enabled) {
            final AMapLocation error = new AMapLocation(ERROR_NO_LOCATION_SERVICE, "定位服务不可用，请打开定位并允许本应用获取位置");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(error);
                }
            });
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
