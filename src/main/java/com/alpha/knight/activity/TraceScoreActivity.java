/*
 * Shows the result of one recorded ride or run, identified by the "id" extra. A fetch fills the
 * distance, calorie, speed and time views, draws the recorded track on a gesture-locked map, and
 * shows the attached comment with up to three photo thumbnails. init reads the extras and starts
 * the fetch. The asynchronous result sets fields (km, time, comment_id, reply, photos, isPublish)
 * that the share menu and the click handlers read later. When the reply or publish screen returns
 * RESULT_OK with "add" true, the data is fetched again, and finish reports RESULT_OK to the caller
 * when data changed or when the screen was opened with page PAGE_TRACE.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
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
import com.alpha.knight.bean.PhotoInfo;
import com.alpha.knight.bean.trace.GetTraceComment;
import com.alpha.knight.bean.trace.GetTraceScore;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.ScaleImageView;
import com.alpha.knight.view.VerticalScrollView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每次跑步战果
 */

public class TraceScoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.tv_0)
    TextView tv_0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.ll_iv)
    LinearLayout ll_iv;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    @BindView(R.id.iv_project)
    ImageView iv_project;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.tv_raceName)
    TextView tv_raceName;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_1)
    ScaleImageView iv_1;
    @BindView(R.id.iv_2)
    ScaleImageView iv_2;
    @BindView(R.id.iv_3)
    ScaleImageView iv_3;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Set from the "isOther" extra; when true the share menu is never added and the publish button
     * is hidden after a successful load.
     */
    private boolean isOther = false;
    private AMap aMap;
    private LoadingViewLayout loadingView;
    /**
     * From the "id" extra, default 0; sent as the request id, appended to the share link and
     * passed to the reply and publish screens.
     */
    private int traceID;
    /**
     * km, calorie, time and high_speed stay null until the first successful load, so the share
     * menu tests km to know whether there is anything to share.
     */
    private String km, calorie, time, high_speed,headurl,nickname;
    private ShareUtils shareUtils;
    /**
     * Id of the loaded comment, forwarded as "comment_id" to the reply screen and as "scoreid" to
     * the publish screen; it stays 0 until a comment is shown.
     */
    private int comment_id;
    /**
     * Set when a returned screen reports an addition, so that finish passes RESULT_OK back to the
     * caller.
     */
    private boolean isUpdate;
    /**
     * Photos of the loaded comment, handed to the reply and publish screens.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<>();
    /**
     * Title text of the loaded comment, forwarded under the key "reply".
     */
    private String reply = "";
    private boolean isPublish = false;//是否发表了评论
    /**
     * Compared with the "page" extra in finish.
     */
    public static final int PAGE_TRACE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen changes nothing here.
        if(resultCode!=RESULT_OK) return;
        switch (requestCode){
            // There is no break here, so a result for request code 1 also runs the "add" check
            // below.
            case 1://回复成功

            case 2:
                if (data.getBooleanExtra("add", false)) {
                    getTraceScore();//重新获取列表数据
                    // The clear runs before the new response arrives, because onNext is posted to
                    // the main thread after this method returns; showComment then refills the list
                    // instead of appending duplicates.
                    photos.clear();
                    isUpdate = true;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_score);
        ButterKnife.bind(this);
        setTitle(R.string.trace_score);
        //初始化地图
        mapView.onCreate(savedInstanceState);
        initMap();
        // init must run before initMenu, which reads isOther set in init; initMap comes first
        // because the fetch started by init uses aMap.
        init();
        initMenu();
    }

    private void initMenu() {
        // Results of other users get no share action.
        if (isOther) return;
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Before the first successful load there is nothing to share, so the tap is
                // consumed and ignored.
                if (km == null) return true;
                shareUtils = new ShareUtils(TraceScoreActivity.this);
                String title = getString(R.string.share_trace_title, km);
                String content = getString(R.string.share_trace_score_content, km, time, high_speed, calorie);
                // The link is the base share URL plus the trace-score path plus traceID, and the
                // current user's avatar thumbnail is used as the image.
                shareUtils.showShareDialog(title, content, MyUtils.getThumbUrl(MyApplication.getInstance().getUserInfo().headurl), null, KnightConstans.shareurl + KnightConstans.share_trace_score + traceID, 1);
                return true;
            }
        });
    }

    /**
     * Requests the result for traceID on the io scheduler and handles the reply on the main
     * thread; the subscription is registered with addSubscription on the base activity.
     */
    private void getTraceScore() {
        loadingView.showLoading();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", traceID + "");
        addSubscription(ApiRequest.getTraceScore(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTraceScore>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        // A network or parse failure shows the error view, whose button calls this
                        // method again.
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(final GetTraceScore bean) {
                        // Only a positive status together with data counts as success.
                        if (bean.status > 0 && bean.data != null) {
                            loadingView.showContentView();
                            // Figures go through NumberUtils.keepDecimalPoint1 and get a unit
                            // suffix; average speed is shown but not stored, so sharing uses only
                            // distance, time, top speed and calories.
                            km = NumberUtils.keepDecimalPoint1(bean.data.km) + "km";
                            calorie = NumberUtils.keepDecimalPoint1(bean.data.calorie) + "大卡";
                            high_speed = NumberUtils.keepDecimalPoint1(bean.data.high_speed) + "km/h";
                            time = DateUtil.formatDuring(bean.data.totallength);
                            tv_0.setText(km);
                            tv1.setText(calorie);
                            tv2.setText(NumberUtils.keepDecimalPoint1(bean.data.average_speed) + "km/h");
                            tv3.setText(high_speed);
                            // The track is drawn only once the map reports that it has loaded.
                            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                                @Override
                                public void onMapLoaded() {
                                    addMyPolyline(bean.data.records);
                                }
                            });
                            // Gestures are disabled, so a tap on the small map opens the full map
                            // screen with the same figures and the raw records string.
                            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    Intent intent = new Intent(TraceScoreActivity.this, TraceScoreMapActivity.class);
                                    intent.putExtra("km", NumberUtils.keepDecimalPoint1(bean.data.km) + "km");
                                    intent.putExtra("cal", NumberUtils.keepDecimalPoint1(bean.data.calorie) + "大卡");
                                    intent.putExtra("valSpeed", NumberUtils.keepDecimalPoint1(bean.data.average_speed) + "km/h");
                                    intent.putExtra("maxSpeed", NumberUtils.keepDecimalPoint1(bean.data.high_speed) + "km/h");
                                    intent.putExtra("records", bean.data.records);
                                    startActivity(intent);
                                }
                            });
                            // The button is hidden only after a successful load, so while loading
                            // or on error it is still visible.
                            if (isOther) fab.setVisibility(View.GONE);
                            // The race name is updated only when a comment exists; otherwise the
                            // view is left as the layout or an earlier load set it.
                            if (bean.pjinfo != null) {//有评论
                                if(TextUtils.isEmpty(bean.data.racename)){//未参加赛事
                                    tv_raceName.setVisibility(View.GONE);
                                }else{//参加赛事
                                    tv_raceName.setText(bean.data.racename);
                                    tv_raceName.setVisibility(View.VISIBLE);
                                }
                                // Makes the publish button edit this comment instead of creating a
                                // new one.
                                isPublish = true;
                                headurl = bean.pjinfo.headurl;
                                showComment(bean.pjinfo);
                            } else
                            {
                                isPublish = false;
                                // With no comment, the header, text and photo row are all hidden.
                                ll_project.setVisibility(View.GONE);
                                tv_content.setVisibility(View.GONE);
                                ll_iv.setVisibility(View.GONE);
                            }
                        } else {
                            // A response with no data shows the empty view whatever its status;
                            // data with a non-positive status shows the server message through
                            // handleErrorStatus and then the error view.
                            if(bean.data==null){
                                loadingView.showEmpty();
                            }else {
                                handleErrorStatus(bean.status,bean.message);
                                loadingView.showError();
                            }

                        }
                    }
                }));
    }

    /**
     * Fills the comment block with name, avatar thumbnail, time, text and photos, and records the
     * id, nickname and title that the click handlers forward.
     */
    private void showComment(GetTraceComment.TraceComment traceComment) {
        comment_id = traceComment.id;
        ll_project.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);
        ll_iv.setVisibility(View.VISIBLE);
        nickname = traceComment.nickname;
        // Null or empty fields are written as empty strings.
        tv_project_name.setText(TextUtils.isEmpty(traceComment.nickname) ? "" : traceComment.nickname);
        GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.headurl), iv_project);
        // The server time separates date and time with "T", which is replaced by a space for
        // display.
        tv_order_time.setText(TextUtils.isEmpty(traceComment.addtime) ? "" : traceComment.addtime.replace("T", " "));
        tv_content.setText(TextUtils.isEmpty(traceComment.title) ? "" : traceComment.title);
        // Thumbnails fill the slots in order, at most three. With two photos iv_1 and iv_2 are
        // loaded and iv_3 is INVISIBLE; with five, only the first three show. INVISIBLE keeps the
        // row's size where GONE would collapse it.
        if (traceComment.photos != null && traceComment.photos.size() > 0) {
            if (traceComment.photos.size() == 1) {
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(0).imgurl), iv_1);
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
            } else if (traceComment.photos.size() == 2) {
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(0).imgurl), iv_1);
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(1).imgurl), iv_2);
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
            } else if (traceComment.photos.size() > 2) {
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(0).imgurl), iv_1);
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(1).imgurl), iv_2);
                GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getThumbUrl(traceComment.photos.get(2).imgurl), iv_3);
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.VISIBLE);
                iv_3.setVisibility(View.VISIBLE);
            }
            // photos change only when the comment has photos; otherwise they keep their
            // previous values. photos is appended to, not replaced.
            photos.addAll(traceComment.photos);
        } else {
            // With no photos all three slots keep their space but show nothing.
            iv_1.setVisibility(View.INVISIBLE);
            iv_2.setVisibility(View.INVISIBLE);
            iv_3.setVisibility(View.INVISIBLE);
        }
        reply = traceComment.title;
    }


    /**
     * Track points holding the lowest and highest latitude and longitude of the last drawn track;
     * together they define the camera bounds.
     */
    LatLng minLatPoint, minLngPoint, maxLatPoint, maxLngPoint;

    /**
     * 在map上画出轨迹
     *
     * @param records
     */
    private void addMyPolyline(String records) {
        // Parses records as segments of [lat,lng] pairs, draws one polyline per segment and fits
        // the camera around the extreme points.
        List<List<LatLng>> latLngs = new ArrayList<>();
        try {
            // Newlines and spaces are removed first so that the separators below match exactly.
            String pathFrom = records.replaceAll("\n", "").replaceAll(" ", "");
            //[[30,113],[31,113]],[[35,133],[38,823]]
            String[] split = pathFrom.split("\\]\\],\\[\\[");
            // All four extremes start at zero; the first parsed point, met while they are all
            // still zero, seeds them and the four boundary points.
            double minLat = 0, minLng = 0, maxLat = 0, maxLng = 0;
            for (String s : split) {
                //"[30,113],[31,113]"
                String[] split1 = s.split("\\],\\[");
                List<LatLng> latLngList = new ArrayList<>();
                for (String ss : split1) {
                    //"30,113"
                    String[] split2 = ss.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
                    double lat = 0, lng = 0;
                    try {
                        lat = Double.parseDouble(split2[0]);
                        lng = Double.parseDouble(split2[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    LatLng latLng = new LatLng(lat, lng);
                    if (minLat == 0 && minLng == 0 && maxLat == 0 && maxLng == 0) {
                        minLat = lat;
                        minLng = lng;
                        maxLat = lat;
                        maxLng = lng;
                        minLatPoint = new LatLng(lat, lng);
                        minLngPoint = new LatLng(lat, lng);
                        maxLatPoint = new LatLng(lat, lng);
                        maxLngPoint = new LatLng(lat, lng);
                    }
                    // Each extreme keeps the whole point where it was reached, so the bounds box
                    // is built from real track points.
                    if (minLat > lat) {
                        minLatPoint = new LatLng(lat, lng);
                        minLat = lat;
                    }
                    if (minLng > lng) {
                        minLngPoint = new LatLng(lat, lng);
                        minLng = lng;
                    }
                    if (maxLat < lat) {
                        maxLatPoint = new LatLng(lat, lng);
                        maxLat = lat;
                    }
                    if (maxLng < lng) {
                        maxLngPoint = new LatLng(lat, lng);
                        maxLng = lng;
                    }
                    latLngList.add(latLng);
                }
                // A segment is added even when none of its pairs parsed, leaving an empty list.
                latLngs.add(latLngList);
            }
            // Clearing first removes any track drawn by an earlier load.
            aMap.clear();
            if (latLngs != null && latLngs.size() > 0) {
                for (int i = 0; i < latLngs.size(); i++) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    // Each segment is drawn as its own line, so the gap between two segments is
                    // not joined.
                    polylineOptions.width(8).color(getResources().getColor(R.color.blue_index))
                            .addAll(latLngs.get(i)).useGradient(true);
                    aMap.addPolyline(polylineOptions);
                }
            }
            //使地图调整到合适的比例
            LatLngBounds build = new LatLngBounds.Builder()
                    .include(minLatPoint)
                    .include(minLngPoint)
                    .include(maxLatPoint)
                    .include(maxLngPoint)
                    .build();
            // Fits the four extreme points into view with 150 of padding on each side.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(build, 150));
        } catch (Exception e) {
            // Any exception while parsing or drawing, such as a null records string, is printed
            // and the map is left as it stands at that point.
            e.printStackTrace();
        }
    }

    private void initMap() {
        // Only the first call fetches the map and configures it.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
            uiSettings.setScrollGesturesEnabled(false);//禁止滑动手势
            uiSettings.setZoomGesturesEnabled(false);//禁止缩放手势
            // The map is display-only; taps still reach the click listener set after a load.
            uiSettings.setAllGesturesEnabled(false);//禁用所有手势
        }
    }

    private void init() {
        // A missing id gives 0, which is still sent to the server.
        traceID = getIntent().getIntExtra("id", 0);
        isOther = getIntent().getBooleanExtra("isOther", false);
        loadingView = new LoadingViewLayout(this, fl_root);
        fab.setColorNormal(getResources().getColor(R.color.blue_index));
        fab.setColorPressed(getResources().getColor(R.color.blue_index));
        // Links the button to the scroll view sv so it responds to scrolling.
        fab.attachToScrollView(sv);
        fab.setOnClickListener(this);
        // Both the comment header and the photo row open the same reply screen.
        ll_project.setOnClickListener(this);
        ll_iv.setOnClickListener(this);

        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTraceScore();
            }
        });
        // The first load starts here, after loadingView and aMap exist.
        getTraceScore();
    }

    @Override
    public void onClick(View view) {
        // Both comment areas open the reply screen with request code 2; the button opens the
        // publish screen with request code 1 and page 3.
        switch (view.getId()) {
            case R.id.ll_iv:
            case R.id.ll_project:
                Intent intent = new Intent(TraceScoreActivity.this, TraceReplyActivity.class);
                intent.putExtra("id", traceID);
                intent.putExtra("comment_id", comment_id);
                intent.putExtra("reply", reply);
                intent.putExtra("isOther", isOther);
                intent.putExtra("nickname",nickname);
                intent.putParcelableArrayListExtra("photos", photos);
                intent.putExtra("headurl",headurl);
                startActivityForResult(intent, 2);
                break;
            case R.id.fab:
                Intent intent1 = new Intent(TraceScoreActivity.this, ReplyPublishWithImageActivity.class);
                // With a comment loaded, the publish screen gets its id, text and photos so that
                // it edits that comment; otherwise it gets only the trace id, for a new one.
                if (isPublish) {
                    intent1.putExtra("id",traceID);
                    intent1.putExtra("scoreid", comment_id);
                    intent1.putExtra("reply", reply);
                    intent1.putParcelableArrayListExtra("photos", photos);
                } else {
                    intent1.putExtra("id",traceID);
                }
                intent1.putExtra("page",3);
                startActivityForResult(intent1, 1);
        }
    }

    @Override
    public void finish() {
        // When opened with page 1, leaving starts ContributeActivity and reports RESULT_OK.
        if(PAGE_TRACE == getIntent().getIntExtra("page",0)){
            startActivity(new Intent(TraceScoreActivity.this, ContributeActivity.class));
            setResult(RESULT_OK,getIntent());
        }

        // Tells the caller that something was added during this visit.
        if (isUpdate) {
            setResult(RESULT_OK, getIntent());
        }
        super.finish();
    }

    /**
     * 地图
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view depends on the activity forwarding each lifecycle call to it.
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
        // Map state is saved into the same bundle that onCreate later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map resources are released when the activity is destroyed.
        mapView.onDestroy();
    }
}
