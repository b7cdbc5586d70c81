/*
 * Callback pair that reports a location fix or a failure with an untyped message.
 */
package com.alpha.knight.listener;

import com.amap.api.location.AMapLocation;

public interface GdLocationListener {

    void onSuccess(AMapLocation location);

    void onFailure(Object failureMsg);
}
