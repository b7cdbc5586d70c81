/*
 * Records a movement trace on an AMap map: after a short countdown, location fixes every 3 s
 * extend the current segment, add to distance and top speed, and draw polyline pieces. Each
 * accepted point and each segment end is appended to a cache file, and the running stats are
 * stored in preferences, so recovery() can redraw and resume the trace once the map has loaded.
 * Finishing either discards a short trace or submits all segments, then shows a result dialog that
 * leads to a score or evaluation screen whose result closes the activity. A main-thread Handler
 * drives the countdown (what 2), the one-second timer (3) and the stats refresh (1).
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.trace.TraceCommit;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.FileUtils;
import com.alpha.knight.utils.LoginUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.ToastUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运动轨迹记录界面
 *
 */
public class TraceActivity extends BaseActivity implements LoginUtil.LoginLisenter, AMapLocationListener, View.OnClickListener {
    /**
     * Total distance is in metres; finish() offers to discard traces below 100 m instead of
     * submitting them.
     */
    private static final int MIN_DISTANCE = 100; //最小距离，只有不小于这个值才提交

    @BindView(R.id.mapView)
    MapView mapView;//nav地图
    @BindView(R.id.tv_startTrace)
    TextView tv_startTrace;//开始或者暂停运动按钮
    @BindView(R.id.tv_stopTrace)
    TextView tv_stopTrace;//停止运动按钮
    @BindView(R.id.iv_locate)
    ImageView iv_locate;//定位按钮
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_location_info)
    TextView tv_location_info;
    @BindView(R.id.tv_trace_time)
    TextView tv_trace_time;
    @BindView(R.id.ll_startTrace)
    LinearLayout ll_startTrace;

    private AMap aMap;//地图控制器对象

    /**
     * Finished segments; a segment is added only when it holds at least two points, though
     * recovered segments with fewer points can remain and are counted by uselessline.
     */
    private ArrayList<ArrayList<LatLng>> locationLines = new ArrayList<ArrayList<LatLng>>();//轨迹点集合的集合
    /**
     * Null until recovery() creates it; each start tap replaces it with a fresh list for a new
     * segment.
     */
    private ArrayList<LatLng> locationPoints;//当前一段轨迹点集合
    /**
     * Last accepted point: the next fix is measured from it, the next polyline piece starts at it,
     * and writeToFile(false) appends it.
     */
    private LatLng tempLatLng;//轨迹点临时变量
    private Marker maker;//定位标识

    private boolean isTableShow = true;//记录表格是否显示
    /**
     * Grown from the reported speed times the 3 s interval, not from the straight-line gap between
     * points.
     */
    private float distance = 0;//总距离 ，单位：m
    private int trace_stay_time = 0;//运动时间，单位：s
    private double maxSpeed = 0.0d;//最大速度，单位：m/s
    private double tempSpeed = 0.0d;//当前速度，单位：m/s

    /**
     * While above zero, finish() returns at once, so stop and back do nothing until the countdown
     * has run out.
     */
    private int count = 3;//运动倒计时
    /**
     * Starts true, so fixes are recorded as soon as they arrive; when false, the timer chain and
     * the stats refresh both stop.
     */
    private boolean isTracing = true;//正在运动标志
    private ImageView iv_gps;

    private PreferenceOperateUtils trace;//运动轨迹记录存储信息
    /**
     * Camera position restored from preferences; when set, initMap reuses it instead of zoom 14
     * around the app's last known coordinates.
     */
    private CameraPosition zoom;//地图大小
    /**
     * Filled from the response's rideLogId and used in the share link and the score screen.
     */
    private int traceID;//轨迹ID，主要用于提交轨迹数据成功之后接口返回的数据
    private int travel_id;
    private String racename;
    private String icon;
    private String trace_remark;
    private Gson gson = new Gson();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled; super is called only in that case.
        if(resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                // Score screen: passes the trip id, trace id and remark back to the caller and
                // closes.
                case 1:
                    data.putExtra("travelid",travel_id);
                    data.putExtra("traceID",traceID);
                    data.putExtra("trace_remark",trace_remark);
                    this.setResult(RESULT_OK,data);
                    // exit must be true before finish(), or the override would prompt again
                    // instead of closing.
                    exit=true;
                    finish();
                    break;
                case 2:
                    // Trip evaluation: closes only when the returned flag is true.
                    boolean fromTripEvaluate=data.getBooleanExtra("fromTripEvaluate",false);
                    if(fromTripEvaluate){
                        exit=true;
                        finish();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);//初始化nav
        travel_id = getIntent().getIntExtra("travel_id", 0);//旅途id
        racename = getIntent().getStringExtra("racename");
        icon = getIntent().getStringExtra("icon");

        // A GPS signal icon is added to the toolbar; the handler later swaps its image by
        // accuracy.
        View gps = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_gps, null);
        toolbar.addRightView(gps);
        iv_gps = (ImageView) gps.findViewById(R.id.iv_gps);
        iv_gps.setImageResource(R.drawable.icon_gps0);

        trace = new PreferenceOperateUtils(TraceActivity.this, "trace");//初始化运动轨迹记录存储
        setTitle(getString(R.string.record));

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Restoring and starting location wait for the map to load, so that polylines and the
        // camera can be used.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                // recovery() must run before initMap(): it sets zoom, which initMap reads, and
                // creates locationPoints before any fix arrives.
                recovery();//恢复运动轨迹信息
                initMap();//显示地图
            }
        });
    }

    /**
     * Sets the camera and UI, builds a high-accuracy location client, attaches the click
     * listeners, then starts the countdown and location together.
     */
    private void initMap() {
        if (zoom == null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(zoom));
        }
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setZoomPosition(1);
        settings.setLogoPosition(2);

        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        initOption();
        locationClient.setLocationOption(locationOption);
        // Buttons get listeners only here, so they do nothing until the map has loaded.
        initButton();
        // Fixes can arrive during the countdown while isTracing is already true, so points may be
        // recorded before the timer starts.
        handler.sendEmptyMessage(2);
        locationClient.startLocation();
    }

    private void initButton() {
        ll_startTrace.setOnClickListener(this);
        tv_stopTrace.setOnClickListener(this);
        iv_locate.setOnClickListener(this);
        ll_up.setOnClickListener(this);
    }

    //运动卡路里
    private float getCal() {
        // 50 per kilometre; for example 2500 m gives 2500 * 50 / 1000 = 125.
        return distance * 50 / 1000;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();//在activity执行onResume时必须调用mapView.onResume ()，重新绘制，加载地图
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();//在activity执行onPause时必须调用mapView. onPause ()，暂停地图的绘制
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();//在activity执行onDestroy时必须调用mapView. onDestroy ()，销毁地图
        if (locationClient != null) {
            //停止定位后，本地定位服务并不会被销毁
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Pending countdown and timer messages are dropped so they cannot reach views after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (locationPoints != null) {
            locationPoints.clear();
        }
        if (locationLines != null) {
            locationLines.clear();
        }
        if (tempLatLng != null) {
            tempLatLng = null;
        }
        super.onDestroy();
    }

    /**
     * Gate for finish(): while false, it shows a dialog; it is set true by the discard confirm, by
     * result handling and when a submission fails.
     */
    private boolean exit = false;

    @Override
    public void finish() {
        // Ignored during the countdown.
        if (count > 0) {
            return;
        }
        if (!exit) {
            // For a short trace, confirming clears the stored stats and the cache file, so nothing
            // is restored next time, then calls finish() again, which now closes.
            if (distance < MIN_DISTANCE) {
                showDialog(getResources().getString(R.string.tip_too_close),
                        getResources().getString(R.string.tip_giveup_trace), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exit = true;
                                trace.clear();
                                if(FileUtils.getFileFromDynamicCacheDir(TraceActivity.this,"trace.txt").exists()){
                                    FileUtils.deleteFile(FileUtils.getFileFromDynamicCacheDir(TraceActivity.this,"trace.txt").getPath());
                                }
                                finish();
                            }
                        });
            } else {
                // Otherwise confirming closes the current segment and submits; the activity stays
                // open until the result flow sets exit.
                showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_commit_trace),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tv_startTrace.setText(getString(R.string.start));
                                locationClient.stopLocation();
                                // The open segment is kept only when tracing and it has at least
                                // two points, which matches the pause rule.
                                if (isTracing && locationPoints != null) {
                                    if (locationPoints.size() >= 2) {
                                        locationLines.add(locationPoints);
                                    }
                                }
                                isTracing = false;
                                // Appends the segment terminator so the file matches
                                // locationLines.
                                writeToFile(true);
                                commitTrace();
                            }
                        });
            }
        } else {
            super.finish();
        }
    }

    //--------------------------
    /**
     * 定位类型
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Used both as the request interval and as the time step for distance: 5 m/s adds 5 * 3000 /
     * 1000 = 15 m per fix.
     */
    private static final int GATHERINTERVAL = 3000; //定位间隔，单位：ms
    /**
     * Fixes whose accuracy radius is 200 m or more only update the info text and are never
     * recorded.
     */
    private static final int ACCURACY = 200; //定位精度  距离差值
    /**
     * Last reported accuracy radius; the handler maps it to a signal icon.
     */
    private float currentAccuracy = 0;

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are ignored entirely.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                Date date = new Date(location.getTime());
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                tempSpeed = location.getSpeed();
                currentAccuracy = location.getAccuracy();
                // The marker, with three animated colour frames, is created on the first valid
                // fix, and the camera is centred on it once; later moves go through addMyPolyline.
                if (maker == null) {
                    ArrayList<BitmapDescriptor> bitmaps = new ArrayList<>();
                    bitmaps.add(BitmapDescriptorFactory.defaultMarker(240));
                    bitmaps.add(BitmapDescriptorFactory.defaultMarker(0));
                    bitmaps.add(BitmapDescriptorFactory.defaultMarker(60));
                    MarkerOptions markerOption = new MarkerOptions()
                            .anchor(0.5f, 0.5f).position(latLng)
                            .icons(bitmaps)
                            .draggable(true)
                            .period(50);
                    maker = aMap.addMarker(markerOption);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                if (currentAccuracy >= ACCURACY) {
                    tv_location_info.setText("当前位置信息\n" +
                            "latitude: " + latLng.latitude + "\nlongitude: " + latLng.longitude + "\nlocate_time: " +
                            DateUtil.getStringByFormat(date, DateUtil.dateFormatHMS) + "\nspeed: " + location.getSpeed() + "\nduration: " +
                            trace_stay_time + "\nav_speed: " + MyUtils.formatDouble1(trace_stay_time != 0 ? 3.6d * distance / trace_stay_time : 0) +
                            "\ndx_distance: " + (tempLatLng == null ? "0" : AMapUtils.calculateLineDistance(latLng, tempLatLng)) +
                            "\nAltitude: " + location.getAltitude() +
                            "\nBearing: " + location.getBearing() +
                            "\nGpsAccuracyStatus: " + location.getGpsAccuracyStatus() +
                            "\ngetAccuracy: " + location.getAccuracy());
                    return;
                }
                // When paused, a fix updates no state beyond speed, accuracy and the marker check.
                if (!isTracing) {
                    return;
                }
                // First point of a segment: stored and written without adding distance.
                if (locationPoints != null && locationPoints.size() == 0) {
                    tempLatLng = latLng;
                    locationPoints.add(tempLatLng);
                    writeToFile(false);
                } else {
                    // Later fixes count only when the position moved and the speed is positive;
                    // for example, 4 m/s adds 12 m however large the real gap is.
                    if (AMapUtils.calculateLineDistance(latLng, tempLatLng) > 0 && tempSpeed > 0) {
                        distance += tempSpeed * GATHERINTERVAL / 1000;
                        // Top speed is kept in m/s and converted to km/h only for display and
                        // submission.
                        maxSpeed = maxSpeed > tempSpeed ? maxSpeed : tempSpeed;
                        addMyPolyline(tempLatLng, latLng);
                        tempLatLng = latLng;
                        locationPoints.add(tempLatLng);
                        writeToFile(false);
                    }
                }
                // The point line shows segments minus the short recovered ones, and the current
                // segment's points minus one.
                tv_location_info.setText("当前位置信息\n" +
                        "latitude: " + latLng.latitude + "\nlongitude: " + latLng.longitude + "\nlocate_time: " +
                        DateUtil.getStringByFormat(date, DateUtil.dateFormatHMS) + "\nspeed: " + location.getSpeed() + "\nduration: " +
                        trace_stay_time + "\nav_speed: " + MyUtils.formatDouble1(trace_stay_time != 0 ? 3.6d * distance / trace_stay_time : 0) +
                        "\ndx_distance: " + (tempLatLng == null ? "0" : AMapUtils.calculateLineDistance(latLng, tempLatLng)) +
                        "\nAltitude: " + location.getAltitude() +
                        "\nBearing: " + location.getBearing() +
                        "\nGpsAccuracyStatus: " + location.getGpsAccuracyStatus() +
                        "\ngetAccuracy: " + location.getAccuracy() + "\npoint: " + (locationLines.size() - uselessline) + "," + (locationPoints.size() - 1));
                // Refreshes the stats panel after every recorded or skipped fix.
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Recovered segments with fewer than two points; they stay in locationLines, so they are
     * subtracted from the shown segment count.
     */
    int uselessline = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_startTrace:
                // The button text is the state: the start label means the next tap starts, any
                // other label pauses.
                if (getString(R.string.start).equals(tv_startTrace.getText().toString().trim())) {
                    // Starting opens a fresh segment, so the next fix becomes its first point.
                    locationPoints = new ArrayList<>();
                    tv_startTrace.setText(getString(R.string.pause));
                    locationClient.startLocation();
                    isTracing = true;
                    // Removing pending timer messages first keeps a single one-second chain;
                    // otherwise each tap would add another increment per second.
                    handler.removeMessages(3);
                    handler.sendEmptyMessage(3);

                } else {
                    // Pausing keeps the segment only with at least two points, stops location and
                    // appends the segment terminator.
                    if (locationPoints != null && locationPoints.size() >= 2) {
                        locationLines.add(locationPoints);
                    }
                    tv_startTrace.setText(getString(R.string.start));
                    locationClient.stopLocation();
                    isTracing = false;
                    writeToFile(true);
                }
                break;
            case R.id.tv_stopTrace:
                // Goes through the overridden finish(), which prompts instead of closing.
                finish();
                break;
            case R.id.iv_locate:
                // Recentres on the last recorded point, or on the app's stored coordinates before
                // any point exists.
                if (tempLatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(tempLatLng));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude)));
                }
                break;
            case R.id.ll_up:
                // The flag tells what the next tap does: true shows both rows, false hides them;
                // it starts true.
                if (!isTableShow) {
                    ll_2.setVisibility(View.GONE);
                    ll_1.setVisibility(View.GONE);
                } else {
                    ll_2.setVisibility(View.VISIBLE);
                    ll_1.setVisibility(View.VISIBLE);
                }
                isTableShow = !isTableShow;
                break;
        }
    }

    /**
     * 初始化定位参数
     */
    private void initOption() {
        // The 3 s interval must stay equal to GATHERINTERVAL, because distance assumes that step;
        // mock locations are refused.
        locationOption.setInterval(GATHERINTERVAL);
        locationOption.setNeedAddress(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setSensorEnable(true);
    }

    //--------------------------

    //画轨迹
    private void addMyPolyline(LatLng start, LatLng end) {

        // One 14-px piece per accepted pair; the marker and camera then follow the newest point.
        PolylineOptions polylineOptions = new PolylineOptions();

        polylineOptions.width(14);
        polylineOptions.add(start, end);
        polylineOptions.color(ContextCompat.getColor(this,R.color.blue_index));
        polylineOptions.useGradient(true);

        aMap.addPolyline(polylineOptions);
        if (maker != null) {
            maker.setPosition(end);
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(end));

    }

    //提交数据，单位：米
    private void commitTrace() {
        // Speeds are sent in km/h, as m/s * 3.6; for example, 3000 m over 600 s gives 3000 * 3.6 /
        // 600 = 18.0, and km is distance / 1000.
        Map<String, Object> trace = new LinkedHashMap<>();
        trace.put("travelid", travel_id);
        trace.put("average_speed", NumberUtils.keepDecimalPoint1(trace_stay_time == 0 ? 0 : distance * 3.6d / trace_stay_time));
        trace.put("high_speed", NumberUtils.keepDecimalPoint1(maxSpeed * 3.6));
        trace.put("calorie", NumberUtils.keepDecimalPoint1(getCal()));
        trace.put("km", NumberUtils.keepDecimalPoint1(distance / 1000));
        trace.put("seconds", trace_stay_time);
        trace.put("records", getRecords());
        // The request runs on the io scheduler and results arrive on the main thread; the progress
        // dialog covers the request.
        addSubscription(ApiRequest.CommitRideLog(trace)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TraceCommit>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(TraceCommit traceCommit) {
                        // A positive status is success, -201 triggers an automatic login whose
                        // success resubmits, and any other status shows the error dialog.
                        if (traceCommit.status > 0) {
                            // After an accepted trace the saved stats and trace file are removed,
                            // so the trace is not restored again.
                            TraceActivity.this.trace.clear();
                            if(FileUtils.getFileFromDynamicCacheDir(TraceActivity.this,"trace.txt").exists()){
                                FileUtils.deleteFile(FileUtils.getFileFromDynamicCacheDir(TraceActivity.this,"trace.txt").getPath());
                            }
                            LoginBean.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                            // Updates the in-memory user info from the response; an upgrade raises
                            // the grade by exactly one.
                            userInfo.currenthr += traceCommit.hr;
                            userInfo.nextgradehr = traceCommit.nextgradehr;
                            userInfo.nextgradename = traceCommit.nextgradename;
                            userInfo.topgrade = traceCommit.istopgrade;
                            if (traceCommit.isupgrade) {
                                userInfo.grade += 1;
                                userInfo.gradeName = traceCommit.graddename;
                            }
                            //id大于0代表是由旅途打开的，跟首页页面可能需要同步
                            if (travel_id > 0) {
                                Intent intent1 = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
                                Bundle bundle = new Bundle();
                                bundle.putInt("travelgoid", travel_id);
                                bundle.putInt("type", MainActivity.UPDATE_TRACE_GO);
                                intent1.putExtras(bundle);
                                LocalBroadcastManager.getInstance(TraceActivity.this).sendBroadcast(intent1);
                            }
                            // traceID must be set before the dialog, since sharing and the score
                            // screen read it.
                            traceID = traceCommit.rideLogId;
                            trace_remark = getString(R.string.dynamic_trace, "" + MyUtils.formatDouble(traceCommit.km), "" + MyUtils.formatDouble(traceCommit.hr));
                            ToastUtils.showToast(TraceActivity.this, traceCommit.rewardPoint, "记录成功");
                            // Returns the launching intent as OK; the score-screen path later
                            // replaces it with one carrying the trace extras.
                            setResult(RESULT_OK, getIntent());
                            showEndDialog(traceCommit, traceCommit.isupgrade);//显示提交结果
                        } else if (traceCommit.status == -201) {
                            //token失效
                            new LoginUtil(TraceActivity.this, TraceActivity.this, 0).autoLogin();//自动登录
                        } else {
                            showEndDialog(traceCommit,false);//显示提交结果
                            handleErrorStatus(traceCommit.status, traceCommit.message);
                        }
                    }
                })
        );
    }

    //获得运动轨迹点的经纬度
    private String getRecords() {
        // Turns the printed list into JSON-like arrays: a point printed as lat/lng: (30.1, 120.2)
        // becomes [30.1,120.2] inside [[...],[...]].
        return locationLines.toString().replaceAll("lat/lng:", "").replaceAll(" ", "").replaceAll("\\(", "[").replaceAll("\\)", "]");
    }

    /**
     * On success, both dismissing and the down arrow open trip evaluation (request 2) when
     * travel_id is positive, otherwise the score screen (request 1); on failure both close the
     * activity with a retry toast.
     */
    private void showEndDialog(final TraceCommit info, boolean isUpgrade) {
        final Dialog resultDialog = new Dialog(this, R.style.dialog);
        View view;
        if (isUpgrade) {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_trace_uplevel, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.dialog_trace_resualt, null);
        }
        resultDialog.setContentView(view);
        // Cancelable, so a tap outside or back also dismisses and runs the same follow-up.
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setCancelable(true);
        resultDialog.show();
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(info!=null&&info.status>0) {
                    if (travel_id > 0) {
                        Intent intent = new Intent(TraceActivity.this, TripEvaluateActivity.class);
                        intent.putExtra("travelid", travel_id);
                        intent.putExtra("racename", racename);
                        intent.putExtra("icon", icon);
                        intent.putExtra("needBack", true);
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(TraceActivity.this, TraceScoreActivity.class);
                        intent.putExtra("id", traceID);
                        intent.putExtra("page", TraceScoreActivity.PAGE_TRACE);
                        startActivityForResult(intent, 1);
                    }
                }else {
                    exit=true;
                    ToastUtils.showToast(TraceActivity.this,getString(R.string.commit_again));
                    finish();
                }
            }
        });
        Window window = resultDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is the screen width minus 40 dp.
        params.width = MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, 40);
        window.setAttributes(params);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_share1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_share2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_share3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv_share4);

        // Each share target uses the stats still held in the fields.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        if (isUpgrade) {
            ImageView leavel_icon = (ImageView) view.findViewById(R.id.iv_leave);
            GlideImageLoader.loadImageDefault(this, MyUtils.getLevleRes(MyApplication.getInstance().getUserInfo().grade + 1), leavel_icon);
        }
        //接口状态
        LinearLayout ll_result = (LinearLayout) view.findViewById(R.id.ll_result);
        TextView tv_error = (TextView) view.findViewById(R.id.tv_error);

        TextView tv_add_anshi = (TextView) view.findViewById(R.id.tv_add_anshi);
        TextView tv_add_miles = (TextView) view.findViewById(R.id.tv_add_miles);
        TextView ride_point = (TextView) view.findViewById(R.id.ride_point);
        TextView tv_level_tip = (TextView) view.findViewById(R.id.tv_level_tip);
        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);

        ImageView iv_down = (ImageView) view.findViewById(R.id.iv_down);
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info!=null&&info.status>0) {
                    if (travel_id > 0) {
                        Intent intent = new Intent(TraceActivity.this, TripEvaluateActivity.class);
                        intent.putExtra("travelid", travel_id);
                        intent.putExtra("racename", racename);
                        intent.putExtra("icon", icon);
                        intent.putExtra("needBack", true);
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(TraceActivity.this, TraceScoreActivity.class);
                        intent.putExtra("id", traceID);
                        intent.putExtra("page", TraceScoreActivity.PAGE_TRACE);
                        startActivityForResult(intent, 1);
                    }
                }else {
                    if (resultDialog != null) {
                        resultDialog.cancel();
                        exit = true;
                        ToastUtils.showToast(TraceActivity.this, "请尝试再次提交！");
                        finish();
                    }
                }

            }
        });
        // Success fills miles, ranking and hours; trip traces also show a level tip built from
        // half the hours and the hours.
        if (info != null&& info.status>0) {
            tv_error.setVisibility(View.GONE);
            ll_result.setVisibility(View.VISIBLE);
            tv_add_miles.setText("" + NumberUtils.keepDecimalPoint1(info.km));
            ride_point.setText(""+info.ranking);
            if (travel_id > 0) {
                tv_level.setVisibility(View.VISIBLE);
                tv_level.setText(getString(R.string.level_up_tip, "" + info.hr / 2f, "" + info.hr));
                tv_add_anshi.setText("" + NumberUtils.dealHR(info.hr));
            } else {

                tv_add_anshi.setText("" + NumberUtils.dealHR(info.hr));
            }
            // Next level capped at 10: grade 9 gives 10, and grade 10 also gives 10.
            int level = MyApplication.getInstance().getUserInfo().grade + 1 < 10 ? MyApplication.getInstance().getUserInfo().grade + 1 : 10;
            if (info.isupgrade) {
                tv_level_tip.setText(getString(R.string.tv_level_up, level - 1, info.graddename));
            } else if (info.istopgrade) {
                tv_level_tip.setText(getString(R.string.top_grade));
            } else {
                tv_level_tip.setText(getString(R.string.new_level_tip1, "" + (info.nextgradehr), "" + (level), info.nextgradename));
            }
        } else {
            // Failure shows the server message, or a default text when it is empty.
            tv_error.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.GONE);
            tv_error.setText(TextUtils.isEmpty(info.message) ? getString(R.string.wrong_default) : info.message);
        }
    }

    //主线程
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://更新运动数据
                    if (!isTracing) {
                        return;
                    }
                    // Shown in km above 1000 m and in m otherwise.
                    tv1.setText(distance > 1000 ? NumberUtils.keepDecimalPoint1(distance / 1000) + " km" : NumberUtils.keepDecimalPoint1(distance) + " m");
                    tv2.setText(NumberUtils.keepDecimalPoint1(getCal()) + " cal");
                    tv3.setText(NumberUtils.keepDecimalPoint1(trace_stay_time != 0 ? distance * 3.6 / trace_stay_time : 0) + " km/h");
                    tv4.setText(NumberUtils.keepDecimalPoint1(maxSpeed * 3.6) + " km/h");
                    // Icon by accuracy radius: zero or less means none, under 20 m is best, then
                    // under 50, under 80, and 80 or more is lowest.
                    if (currentAccuracy <= 0) {
                        iv_gps.setImageResource(R.drawable.icon_gps0);
                    } else if (currentAccuracy < 20) {
                        iv_gps.setImageResource(R.drawable.icon_gps3);
                    } else if (currentAccuracy < 50) {
                        iv_gps.setImageResource(R.drawable.icon_gps2);
                    } else if (currentAccuracy < 80) {
                        iv_gps.setImageResource(R.drawable.icon_gps1);
                    } else {
                        iv_gps.setImageResource(R.drawable.icon_gps0);
                    }
                    break;
                case 2: //运动倒计时
                    // With count 3, this shows 3, 2, 1 a second apart, then hides the counter and
                    // starts the timer; count stays 0, which also unlocks finish().
                    if (count > 0) {
                        tv_count.setText("" + count);
                        count--;
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else if (count == 0) {
                        tv_count.setVisibility(View.GONE);
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Each tick adds one second and reschedules itself; the chain stops when
                    // tracing is off and is restarted by the start tap.
                    if (isTracing) {
                        trace_stay_time++;
                        tv_trace_time.setText(getTraceStayTime(trace_stay_time));
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };

    //运动时间
    public String getTraceStayTime(int time) {
        // Splits seconds into parts; for example, 3725 gives 1 hour, 2 min, 5 s.
        int second = time % 60;
        int _temp = time / 60;
        int min = _temp % 60;
        _temp = _temp / 60;
        int hour = _temp % 24;
        int day = time / 86400;
        // Under an hour gives mm:ss (125 gives 02:05), under a day gives hh:mm:ss (3725 gives
        // 01:02:05), otherwise dd:hh:mm:ss.
        if (time < 3600) {
            return String.format("%1$02d", min) + ":" + String.format("%1$02d", second);
        } else if (trace_stay_time < 86400) {
            return String.format("%1$02d", hour) + ":" + String.format("%1$02d", min) + ":" + String.format("%1$02d", second);
        } else {
            return String.format("%1$02d", day) + ":" + String.format("%1$02d", hour) + ":" + String.format("%1$02d", min) + ":" + String.format("%1$02d", second);
        }
    }

    private void share(SHARE_MEDIA share_media) {
        // The link ends with traceID, so sharing is meaningful only after a successful submission.
        ShareUtils shareUtils = new ShareUtils(this);
        String distance_ = NumberUtils.keepDecimalPoint1(distance / 1000) + "km";
        String cal = NumberUtils.keepDecimalPoint1(getCal()) + "大卡";
        String speed = NumberUtils.keepDecimalPoint1(maxSpeed * 3.6) + "km/h";
        String duraString = DateUtil.formatDuring(trace_stay_time);
        String title = getString(R.string.share_trace_title, distance_);
        String content = getString(R.string.share_trace_score_content2, duraString, speed, cal);
        shareUtils.share(MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl), null, title, content, KnightConstans.shareurl + KnightConstans.share_trace_score + traceID,share_media);
    }

    @Override
    public void loginSuccess() {
        // Reached after the automatic login on status -201; it resubmits the same stats.
        commitTrace();//登录成功就重新提交数据
    }

    @Override
    public void loginFailed() {
        // Only the progress dialog is closed; the trace stays in memory and in the file.
        removeProgressDialog();
    }

    private void recovery() {
        // Always creates the current segment list, even when there is nothing to restore.
        locationPoints = new ArrayList<>();
        File filePath = FileUtils.getFileFromDynamicCacheDir(this, "trace.txt");
        // Without the cache file, stats are not read from preferences either.
        if(!filePath.exists()){
            return;
        }
        distance = trace.getFloat("distance", 0f);
        trace_stay_time = trace.getInt("trace_stay_time", 0);
        maxSpeed = trace.getDouble("maxSpeed", 0d);
        // Stored camera JSON becomes zoom, which initMap then applies.
        zoom = gson.fromJson(trace.getString("zoom", ""), CameraPosition.class);
        traceID = trace.getInt("traceID", 0);
        racename = trace.getString("racename", "");
        icon = trace.getString("icon", "");
        tv_trace_time.setText(getTraceStayTime(trace_stay_time));
        tv1.setText(distance > 1000 ? NumberUtils.keepDecimalPoint1(distance / 1000) + " km" : NumberUtils.keepDecimalPoint1(distance) + " m");
        tv2.setText(NumberUtils.keepDecimalPoint1(getCal()) + " cal");
        tv3.setText(NumberUtils.keepDecimalPoint1(trace_stay_time != 0 ? distance * 3.6 / trace_stay_time : 0) + " km/h");
        tv4.setText(NumberUtils.keepDecimalPoint1(maxSpeed * 3.6) + " km/h");

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String temp = "";
            String mimeTypeLine = null;
            while ((mimeTypeLine = bufferedReader.readLine()) != null) {
                temp += mimeTypeLine;
            }
            bufferedReader.close();
            // readFile also assigns locationLines, so restored segments are submitted with new
            // ones.
            locationLines = readFile(temp);
            if (locationLines != null && locationLines.size() > 0) {
                for (int i = 0; i < locationLines.size(); i++) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.width(14);
                    polylineOptions.addAll(locationLines.get(i));
                    polylineOptions.color(getResources().getColor(R.color.blue_index));
                    polylineOptions.useGradient(true);
                    // Segments with fewer than two points are not drawn and are counted in
                    // uselessline.
                    if (polylineOptions.getPoints() == null || polylineOptions.getPoints().size() <= 1) {
                        uselessline++;
                    } else {
                        aMap.addPolyline(polylineOptions);
                    }
                }
            }
            // Closes the restored last segment, so the next fix starts a new one rather than
            // joining an old line.
            writeToFile(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //String 转对应类型的对象
    private ArrayList<ArrayList<LatLng>> readFile(String str) {
        try {
            // One or more terminators before the next point close one segment, since pause and
            // finish can each append one.
            Pattern pattern = Pattern.compile(";+@");
            Matcher matcher = pattern.matcher(str);
            str = matcher.replaceAll("],[");
            str = str.replaceAll(";+$", "");
            str = str.replaceAll("@", ",");
            str = "[[" + str + "]]";
            locationLines = gson.fromJson(str, new TypeToken<ArrayList<ArrayList<LatLng>>>() {
            }.getType());
        } catch (Exception e) {
            // Any parse failure leaves an empty list rather than null.
            locationLines = new ArrayList<>();
            e.printStackTrace();
        }

        return locationLines;
    }

    //写入文件,";"表示一段轨迹的结束，"@"标识轨迹中间点
    private void writeToFile(boolean isEnd) {
        String content;
        if (isEnd) {
            content = ";";
        } else {
            content = "@" + gson.toJson(tempLatLng);
        }
        String path = FileUtils.getDynamicCacheDir(this).getPath() + File.separator + "trace.txt";
        try {
            File file = new File(path);
            // A new file also stores the trip fields in preferences, and its first point is
            // written without "@", so the text starts with a bare point as readFile expects.
            if (!file.exists()) {
                trace.setInt("traceID", traceID);
                trace.setString("racename", racename);
                trace.setString("icon", icon);
                File file1 = file.getParentFile();
                file1.mkdirs();
                file.createNewFile();
                if (tempLatLng != null) {
                    content = gson.toJson(tempLatLng);
                }
            }
            // "rwd" writes content synchronously to the device; seeking to the current length
            // appends.
            RandomAccessFile filePath = new RandomAccessFile(file, "rwd");
            filePath.seek(file.length());
            filePath.write(content.getBytes());
            filePath.close();
            // Stats and the camera are saved after every write, so preferences stay in step with
            // the file for recovery.
            trace.setFloat("distance", distance);
            trace.setInt("trace_stay_time", trace_stay_time);
            trace.setDouble("maxSpeed", maxSpeed);
            trace.setString("zoom", gson.toJson(aMap.getCameraPosition()));
        } catch (Exception e) {
            KLog.e("trace file", "Error on write File:" + e);
        }
    }
}
