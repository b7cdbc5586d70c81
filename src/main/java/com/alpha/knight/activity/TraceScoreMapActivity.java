/*
 * Shows four summary values passed in the intent and draws a recorded track on an AMap map.
 * onCreate binds the views, forwards creation to the MapView, configures the map in initMap, and
 * then init fills the text views and registers a map-loaded listener. Only when the map reports it
 * has loaded does addMyPolyline parse the "records" extra into line segments, draw them and fit
 * the camera to the extreme points it stores in the four min/max fields. The other lifecycle
 * callbacks forward to the MapView, which the map SDK expects so it can manage its own rendering.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TraceScoreMapActivity extends BaseActivity {


    @BindView(R.id.tv_0)
    TextView tv_0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.sv)
    ScrollView sv;
    private AMap aMap;
    /**
     * Extreme points of the parsed track, set by addMyPolyline. Each holds the whole coordinate of
     * the point that reached that minimum or maximum, and the four together feed the camera
     * bounds.
     */
    LatLng minLatPoint;
    LatLng minLngPoint;
    LatLng maxLatPoint;
    LatLng maxLngPoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_score_map);
        ButterKnife.bind(this);
        setTitle(R.string.trace_score);
        // Forwards creation, with any saved state, to the MapView before initMap asks it for its
        // AMap.
        mapView.onCreate(savedInstanceState);
        // initMap must come before init, because init registers a listener on aMap, which stays
        // null until initMap sets it.
        initMap();
        init();
    }

    /**
     * Parses a track string of nested bracketed pairs, latitude first and longitude second, into
     * one point list per segment. It then replaces everything on the map with one polyline per
     * segment and moves the camera to fit them. Example:
     * "[[[30.1,120.2],[30.3,120.0]],[[30.2,120.5]]]" splits on "]],[[" into two segments. The
     * first segment splits on "],[" into "[[[30.1,120.2" and "30.3,120.0", and stripping the
     * brackets leaves "30.1,120.2", which gives LatLng(30.1, 120.2).
     */
    private void addMyPolyline(String strings) {
        List<List<LatLng>> points = new ArrayList();

        try {
            // Zero in all four acts as "nothing seen yet": while all four stay zero, the next
            // point seeds every extreme and all four point fields.
            double minLat = 0, maxLat = 0, minLng = 0, maxLng = 0;
            //去除换行和空格
            String string = strings.replaceAll("\n", "").replaceAll(" ", "");
            // Once whitespace is gone, segments are separated by "]],[[", so a single-segment
            // track yields one element.
            String[] sNow = string.split("\\]\\],\\[\\[");
            for (String s : sNow) {
                List<LatLng> textPoints = new ArrayList();
                String[] split = s.split("\\],\\[");
                for (String s1 : split) {
                    // A pair without a second value throws ArrayIndexOutOfBoundsException, and a
                    // non-number throws NumberFormatException. Both reach the catch before
                    // aMap.clear, so the map is left as it was.
                    String[] sss = s1.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    double latitude = Double.parseDouble(sss[0]);
                    double longitude = Double.parseDouble(sss[1]);
                    LatLng latLng = new LatLng(latitude, longitude);
                    if (minLat == 0 && minLng == 0 && maxLat == 0 && maxLng == 0) {
                        minLat = latitude;
                        maxLat = latitude;
                        minLng = longitude;
                        maxLng = longitude;
                        minLatPoint = new LatLng(latitude, longitude);
                        minLngPoint = new LatLng(latitude, longitude);
                        maxLatPoint = new LatLng(latitude, longitude);
                        maxLngPoint = new LatLng(latitude, longitude);
                    }
                    //纬度
                    if (minLat > latitude) {
                        minLatPoint = new LatLng(latitude, longitude);
                        minLat = latitude;
                    }
                    //经度
                    if (minLng > longitude) {
                        minLngPoint = new LatLng(latitude, longitude);
                        minLng = longitude;
                    }
                    // The comparisons are strict, so when several points share an extreme value,
                    // the first one found is kept.
                    if (maxLat < latitude) {
                        maxLatPoint = new LatLng(latitude, longitude);
                        maxLat = latitude;
                    }
                    if (maxLng < longitude) {
                        maxLngPoint = new LatLng(latitude, longitude);
                        maxLng = longitude;
                    }
                    textPoints.add(latLng);
                }
                points.add(textPoints);
            }
            // Removes all earlier overlays so that only this track's lines remain.
            aMap.clear();
            if (points != null && points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    // Each segment gets its own polyline, so separate segments are not joined by a
                    // line.
                    PolylineOptions options = new PolylineOptions();
                    options.width(8);
                    options.color(getResources().getColor(R.color.blue_index));
                    options.addAll(points.get(i));
                    options.useGradient(true);
                    aMap.addPolyline(options);
                }
            }
            // Bounds built from these four points cover every parsed point, because every
            // coordinate lies between the minimum and maximum latitude and longitude.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(minLatPoint)
                    .include(minLngPoint)
                    .include(maxLatPoint)
                    .include(maxLngPoint)
                    .build();
            // 150 is the padding in pixels around the bounds. This runs from onMapLoaded, so the
            // map already has its size when the bounds are fitted.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check makes aMap fetched and configured only once. It enables the zoom buttons plus
     * pan and pinch-zoom gestures.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setZoomGesturesEnabled(true);

        }
    }

    private void init() {
        // An absent extra is null, and setText(null) leaves that TextView empty.
        final String km = getIntent().getStringExtra("km");
        final String cal = getIntent().getStringExtra("cal");
        final String vspeed = getIntent().getStringExtra("valSpeed");
        final String maxspeed = getIntent().getStringExtra("maxSpeed");
        final String records = getIntent().getStringExtra("records");
        tv_0.setText(km);
        tv1.setText(cal);
        tv2.setText(vspeed);
        tv3.setText(maxspeed);

        // Drawing waits until the map finishes loading. records is a final local so the anonymous
        // listener can capture it.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMyPolyline(records);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of these callbacks calls super and then forwards to the MapView, keeping the map in
        // step with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
