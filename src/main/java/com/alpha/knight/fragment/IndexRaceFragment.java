/*
 * Shows the user's own race, the first activity of that race and nearby services around the race's
 * coordinates, or a prompt to enable location when there is neither a race nor location
 * permission. onCreateView binds views and runs initView, which starts getData(false). getData's
 * success path fills the race adapter and, when a race exists, calls getActivitys, whose first
 * result feeds initRaceActivity. Once location permission is granted, either directly through
 * openPermission or on return in onActivityResult, getLocationPermissionsNext fetches a location
 * and reloads with getData(true). race_id and isLocationPermission are set by these callbacks and
 * read by the click handlers and later loads.
 */
package com.alpha.knight.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.HotActvityActivity;
import com.alpha.knight.activity.SelectRaceActivity;
import com.alpha.knight.adapter.IndexRaceAdapter;
import com.alpha.knight.bean.MainIndexBean;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.listener.GdLocationListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.LocationUtils;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.utils.rxpermissions.RxPermissions;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.NearRaceServiceView;
import com.amap.api.location.AMapLocation;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexRaceFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.nested_scroll_view)
    NestedScrollView sv;
    @BindView(R.id.rv_race)
    RecyclerView rv_race;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.tv_more_activity)
    TextView tv_more_activity;
    @BindView(R.id.tv_race_title)
    TextView tv_race_title;
    @BindView(R.id.layout_gps)
    LinearLayout layout_gps;
    @BindView(R.id.btn_open_gps)
    AutoButtonView btn_open_gps;
    @BindView(R.id.tv_control_race)
    TextView tv_control_race;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    /**
     * The clickable frame around the activity card; initRaceActivity replaces its listener each
     * time an activity is shown.
     */
    @BindView(R.id.fl)
    FrameLayout fl_race_activity;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.nearview)
    NearRaceServiceView nearview;
    private IndexRaceAdapter indexAdapter;
    /**
     * Created in onCreateView after initView, so openPermission and onActivityResult expect
     * onCreateView to have run first.
     */
    private RxPermissions rxPermissions;
    /**
     * Id of the last race loaded; it stays 0 until a race arrives and keeps its old value when a
     * later load returns no race.
     */
    private int race_id;
    /**
     * False until checked; getData reads it to decide whether to show the GPS prompt.
     */
    private boolean isLocationPermission;

    public IndexRaceFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On return from the REQ_LOCATION request the coarse location permission is checked again,
        // and only a grant goes on to locating and reloading.
        if (requestCode == MPermissionUtils.REQ_LOCATION) {
            isLocationPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (isLocationPermission) {
                getLocationPermissionsNext();
            }
        }

        // Request codes 1 and 2 both reload when the result carries update=true; code 2 is the
        // race selection opened in onClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    boolean isUpdate = intent.getBooleanExtra("update", false);
                    if (isUpdate) {
                        getData(true);
                    }
                    break;
            }
        }
    }

    public static IndexRaceFragment newInstance() {
        IndexRaceFragment fragment = new IndexRaceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is reused, so binding, setup and the first load happen once per fragment instance.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_index_race, null);
            ButterKnife.bind(this, mView);
            initView();
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(act);
            }
        }
        return mView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_race.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes do not change its own size.
        rv_race.setHasFixedSize(true);
        // The adapter calls update to ask for a full reload; tel receives a number but does
        // nothing here.
        indexAdapter = new IndexRaceAdapter(act, new IndexRaceAdapter.RaceUpdateListener() {
            @Override
            public void update() {
                getData(true);
            }

            @Override
            public void tel(String tel) {
            }
        });
        rv_race.setAdapter(indexAdapter);
        // tv_more_activity gets no listener here; getActivitys attaches or removes it depending on
        // how many activities exist.
        btn_open_gps.setOnClickListener(this);
        tv_control_race.setOnClickListener(this);
        getData(false);
    }

    /**
     * Stores the current permission state, then asks MPermissionUtils to check or request it; its
     * success callback goes on to locating. Results that come back under REQ_LOCATION are handled
     * in onActivityResult.
     */
    public void openPermission() {
        isLocationPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        MPermissionUtils.checkLocationPermission(this, new MPermissionUtils.SucessListener() {
            @Override
            public void onSucess() {
                getLocationPermissionsNext();
            }
        });
    }

    /**
     * The flag is set before locating, so the reload that follows no longer shows the GPS prompt
     * even when no race comes back. A failed fix is ignored and no reload happens.
     */
    private void getLocationPermissionsNext() {
        isLocationPermission = true;
        LocationUtils.getLocation(new GdLocationListener() {
            @Override
            public void onSuccess(AMapLocation amapLocation) {
                getData(true);
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    public void getData(final boolean isRefresh) {
        // latlng stays empty when both coordinates are zero, which is taken as no known location;
        // if either is nonzero, for example longitude 121.5 and latitude 31.2, it becomes
        // "121.5,31.2".
        String latlng = "";
        if (MyApplication.getInstance().longitude != 0 || MyApplication.getInstance().latitude != 0)
            latlng = MyApplication.getInstance().longitude + "," + MyApplication.getInstance().latitude;

        Subscription subscription = ApiRequest.getMyRace(latlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainIndexBean>() {
                    @Override
                    public void onCompleted() {
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only refreshes show the error, and the parent's loading state ends on
                        // both paths because onCompleted does not follow onError.
                        if (isRefresh)
                            act.handleError(e, false);
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onNext(MainIndexBean indexBean) {

                        if (indexBean.status == 1) {
                            // The adapter is cleared on every successful response before deciding
                            // what to show, so an earlier race does not stay listed.
                            indexAdapter.clearAll();
                            // Without permission and without a race, the GPS prompt appears and
                            // the method stops; ll_activity and nearview keep whatever they showed
                            // before.
                            if (!isLocationPermission && (indexBean.race == null)) {
                                layout_gps.setVisibility(View.VISIBLE);
                                return;
                            }

                            // With permission but no race, the GPS prompt and activity block are hidden.
                            if (indexBean.race != null) {
                                layout_gps.setVisibility(View.GONE);
                                tv_race_title.setText(R.string.race_mine);
                                indexAdapter.addRace(indexBean.race);
                                // Saved for the race selection and more-activities screens opened
                                // from onClick.
                                race_id = indexBean.race.id;
                                // Starts a separate request for this race's activities; its result
                                // arrives on its own and fills the activity block.
                                getActivitys(race_id);
                                // The nearby view is centred on the race's coordinates, not the
                                // device's.
                                nearview.initData(indexBean.race.longitude, indexBean.race.latitude);
                            } else {
                                layout_gps.setVisibility(View.GONE);
                                ll_activity.setVisibility(View.GONE);
                            }

                        } else {
                            act.handleErrorStatus(indexBean.status, indexBean.message, false);
                        }
                    }
                });
        act.addSubscription(subscription);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_gps:
                openPermission();
                break;
            // Opens race selection with page 9 and the current race_id; request code 2 lets its
            // update result reload this fragment in onActivityResult.
            case R.id.tv_control_race: {
                Intent intent = new Intent(act, SelectRaceActivity.class);
                intent.putExtra("page", 9);
                intent.putExtra("race_id", race_id);
                startActivityForResult(intent, 2);
            }
            break;
            // Reachable only after getActivitys has set this fragment as the listener, which it
            // does when count is above 1.
            case R.id.tv_more_activity: {
                Intent intent1 = new Intent(act, HotActvityActivity.class);
                intent1.putExtra("id", race_id);
                startActivity(intent1);
            }
            break;
        }
    }

    /**
     * Asks for page 1 with a page size of 2 for raceId; the LinkedHashMap keeps the parameters in
     * the order they are put.
     */
    public void getActivitys(final int raceId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("raceid", raceId);
        map.put("pageindex", 1);
        map.put("pagesize", 2);
        Subscription subscription = ApiRequest.getActivitys(3, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityListBean>() {
                    // Completion is ignored. An error hides the activity block.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ll_activity.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ActivityListBean bean) {
                        if (bean.status == 1) {
                            // Only the first entry is shown; a count above 1, such as 2, shows the
                            // more link and makes it clickable, while 1 or less hides it and
                            // removes its listener.
                            if (bean.data != null && bean.data.size() > 0) {
                                ll_activity.setVisibility(View.VISIBLE);
                                initRaceActivity(bean.data.get(0));
                                if (bean.count > 1) {
                                    tv_more_activity.setVisibility(View.VISIBLE);
                                    tv_more_activity.setOnClickListener(IndexRaceFragment.this);
                                } else {
                                    tv_more_activity.setVisibility(View.GONE);
                                    tv_more_activity.setOnClickListener(null);
                                }
                            } else {
                                ll_activity.setVisibility(View.GONE);
                            }
                        } else {
                            ll_activity.setVisibility(View.GONE);
                        }
                    }
                });
        act.addSubscription(subscription);
    }


    /**
     * Fills the activity card from one entry; a null entry hides the whole block instead.
     */
    private void initRaceActivity(final ActivityListBean.ActivityInfo info){
        if(info == null){
            ll_activity.setVisibility(View.GONE);
            return;
        }

        // The default drawable is set as the background before the thumbnail URL from
        // MyUtils.getThumbUrl is loaded into img.
        img.setBackgroundResource(R.drawable.image_default);
        GlideImageLoader.loadImageDefault(act, MyUtils.getThumbUrl(info.img),img);
        tv_title.setText(info.activitytitle);
        // Only the text before the first 'T' is passed to DateUtil.getMD; an empty startdate
        // leaves tv_date with its previous text.
        if (!StringUtils.isEmpty(info.startdate))
            tv_date.setText(DateUtil.getMD(info.startdate.split("T")[0]));
        // The listener captures this info, so each later call replaces it with the newer activity.
        fl_race_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, ActivityDetailActivity.class);
                intent.putExtra("activityId", info.activityid);
                startActivity(intent);
            }
        });

    }
}
