package com.alpha.knight.utils;

import com.alpha.knight.MyApplication;
import com.alpha.knight.listener.GdLocationListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** 单次定位；成功时把位置记到 MyApplication，再回调 onSuccess，否则 onFailure(错误信息) */
    public static void getLocation(final GdLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(MyApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (location != null && location.getErrorCode() == 0) {
                    MyApplication app = MyApplication.getInstance();
                    app.latitude = location.getLatitude();
                    app.longitude = location.getLongitude();
                    if (!StringUtils.isEmpty(location.getAddress())) {
                        app.address = location.getAddress();
                    }
                    listener.onSuccess(location);
                } else {
                    listener.onFailure(location == null ? null : location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
