/*
 * Shows one trip's summary (title, race name, a start-time line) with buttons that open related
 * screens. newInstance stores the TripData in the arguments, and onCreateView inflates and binds
 * the layout once and hands that data to initView. initView keeps the data in a field, paints it
 * through setTripData, passes the race coordinates to nearview and attaches the click listeners.
 * update later swaps in new data and repaints through the same two calls. The departure button
 * runs a location permission check, then setPermission, which either asks the user to turn on GPS
 * (coming back through onActivityResult) or opens TraceActivity.
 */
package com.alpha.knight.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.OrderDetailActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.activity.TraceActivity;
import com.alpha.knight.activity.TripActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.trip.TripData;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.NearRaceServiceView;

public class IndexTripFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.nested_scroll_view)
    NestedScrollView sv;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.rl_trip)
    RelativeLayout rl_trip;//行程列表
    @BindView(R.id.fl_notify)
    FrameLayout fl_notify;//告知函
    @BindView(R.id.fl_go)
    FrameLayout fl_go;//出发
    @BindView(R.id.fl_loc)
    FrameLayout fl_loc;//赛事位置
    @BindView(R.id.fl_tel)
    FrameLayout fl_tel;//电话联系

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_race)
    TextView tv_race;
    @BindView(R.id.tv_more_trip)
    TextView tv_more_trip;

    @BindView(R.id.nearview)
    NearRaceServiceView nearview;

    TripData data;
    private LocationManager locationManager;

    /**
     * The "data" key must match the key read back in onCreateView; the TripData goes in as a
     * Parcelable.
     */
    public static IndexTripFragment newInstance(TripData data, int todayCount) {
        IndexTripFragment fragment = new IndexTripFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putInt("todayCount", todayCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call, so initView runs at most once per
        // fragment instance; later calls return the same cached view.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_index_trip, null);
            ButterKnife.bind(this, mView);
            Bundle bundle = getArguments();
            // A fragment created without newInstance has null arguments, and this line then
            // throws. The local variable shadows the field until initView assigns it.
            TripData data = bundle.getParcelable("data");
            initView(data);
        }
        return mView;
    }

    /**
     * 初始化View，并更新页面数据
     */
    private void initView(TripData data) {
        // The field must be set before setTripData, which reads this.data rather than taking a
        // parameter.
        this.data = data;
        setTripData();
        // setTripData returns quietly on null data, but this call dereferences it, so initView
        // needs a non-null TripData.
        nearview.initData(data.racelongitude, data.racelatitude);
        fl_go.setOnClickListener(this);
        fl_loc.setOnClickListener(this);
        fl_notify.setOnClickListener(this);
        tv_more_trip.setOnClickListener(this);
        rxPermissions = new RxPermissions(act);
        rxPermissions.setLogging(false);

        // fl_tel gets no listener from this class and has no case in onClick; it is handed, with
        // the race phone number, to MPermissionUtils instead.
        MPermissionUtils.checkPhonePermission(act, fl_tel, data.racemobile);
    }

    /**
     * Repaints views bound in onCreateView and keeps the listeners set by initView, so it must
     * only be called after the view exists.
     */
    public void update(TripData data, int todayCount) {
        this.data = data;
        this.todayCount = todayCount;
        setTripData();
        nearview.initData(data.racelongitude, data.racelatitude);
    }

    // 顶部行程信息
    private void setTripData(){
        if(data == null)
            return;

        // Each later setText overrides the one before, so the priority is extension times, then
        // arrivetime, then startTime itself. Each of the first two is joined to the date part of
        // startTime (the text before "T"), and startTime alone is shown with "T" turned into a
        // space.
        if(!StringUtils.isEmpty(data.startTime)){
            tv_time.setText(data.startTime.replace("T", " "));
            if(!StringUtils.isEmpty(data.arrivetime)){
                tv_time.setText(data.startTime.split("T")[0] + " " + data.arrivetime);
            }
            if(data.extentionRemarkObject != null && !StringUtils.isEmpty(data.extentionRemarkObject.times)){
                tv_time.setText(data.startTime.split("T")[0] + " " + data.extentionRemarkObject.times);
            }
        }
        tv_title.setText(data.travelTitle);
        tv_race.setText(data.racename);
        // Set here rather than in initView, so the trip row becomes clickable only once non-null
        // data has been painted.
        rl_trip.setOnClickListener(this);

        // The go button needs status 1 or 2, no riding record yet, and a start date equal to
        // today. An empty startTime hides it. Its part before "T" must use the same
        // format as DateUtil.dateFormatYMD, or it never matches.
        if((data.status == 1 || data.status == 2) && data.ridingrecode < 1){
            String currentDate = DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
            if(!StringUtils.isEmpty(data.startTime) && data.startTime.split("T")[0].equals(currentDate)){
                fl_go.setVisibility(View.VISIBLE);
            }else
                fl_go.setVisibility(View.GONE);
        }else{
            fl_go.setVisibility(View.GONE);
        }

    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_trip: // 跳转行程详情
                // travelType 10 always opens the ride-card screen and skips the order check.
                // Otherwise only a positive orderid opens order details, and a click on any other
                // trip does nothing.
                if(data.travelType == 10){
                    Intent intent = new Intent(act, RideCardsMineActivity.class);
                    startActivity(intent);
                    return;
                }
                if(data.orderid > 0){
                    Intent intent = new Intent(act, OrderDetailActivity.class);
                    intent.putExtra("orderid", data.orderid);
                    startActivity(intent);
                }
                break;
            case R.id.fl_notify: // 告知函
                Intent intent = new Intent(act, WebViewActivity.class);
                // The page URL is the two constants joined with no separator.
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.safe_url);
                intent.putExtra("page", 14);
                startActivity(intent);
                break;
            case R.id.fl_go: // 跳转出发页面
                // setPermission runs here only when the check reports success. The other route
                // into it is onActivityResult with REQ_LOCATION.
                MPermissionUtils.checkLocationPermission(this, new MPermissionUtils.SucessListener() {
                    @Override
                    public void onSucess() {
                        setPermission();
                    }
                });
                break;
            case R.id.fl_loc: // 赛事位置
                // Latitude comes before longitude here, while nearview.initData takes longitude
                // first.
                MyUtils.locationPosition(act, data.racename, data.racelatitude, data.racelongitude);
                break;
            case R.id.tv_more_trip:
                Intent tripIntent = new Intent(act, TripActivity.class);
                startActivity(tripIntent);
                break;
        }
    }

    /**
     * rxPermissions is created in initView. todayCount is written only by update.
     */
    private RxPermissions rxPermissions; // 权限获取
    private int todayCount;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult (int requestCode, int resultCode , Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // A new RxPermissions instance is used only to query the current grant.
        RxPermissions permissions = new RxPermissions(act);

        // Coming back from the permission screen re-enters setPermission only if coarse location
        // is now granted.
        if (requestCode==MPermissionUtils.REQ_LOCATION){
            if (permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
                setPermission();
        }
        // 打开GPS回调
        if(requestCode == 0){
            // Coming back from the GPS settings screen re-checks unconditionally, so the dialog
            // shows again if GPS is still off.
            setPermission();
        }
    }

    private void setPermission(){
        // 获得LocationManager引用
        if (locationManager == null) {
            // Fetched lazily on first use and then reused on every later call.
            locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        }
        // GPS不可用
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            // 弹出Dialog提醒用户是否打开GPS
            act.showDialog(getResources().getString(R.string.tip), getResources().getString(R.string.tip_open_gps), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                    // Request code 0 must match the check in onActivityResult, which checks GPS
                    // again on return.
                    startActivityForResult(myIntent, 0);
                }
            });
        }else{
            // GPS is already on, so the trace screen opens directly with travel_id 0.
            Intent intent = new Intent(act, TraceActivity.class);
            intent.putExtra("travel_id", 0);
            startActivity(intent);
        }
    }
}
