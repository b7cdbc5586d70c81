/*
 * Builds the home screen: a toolbar rank badge and level labels from the cached user info, an arc
 * gauge and a number that animate up to the user's hr values, and a tabbed pager whose trip tab
 * exists only while the trip index request returns a travel entry. onCreateView builds the view
 * once, and initView wires the listeners and fires the first getTrips call. The request's
 * completion and its error both run initTabList, which builds every tab on first load and on a
 * refresh adds, updates or removes only the trip tab. onResume, the request callback and
 * finishLoading all start runAnimator, and the isRunning flag is shared between them.
 */
package com.alpha.knight.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.ScribeMoreActivity;
import com.alpha.knight.activity.TraceGoActivity;
import com.alpha.knight.activity.TraceRankActivity;
import com.alpha.knight.adapter.ViewPagerAdapter;
import com.alpha.knight.bean.trip.GetTripIndex;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.view.ArcProgress;
import com.alpha.knight.view.LoadingViewLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainIndexFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @BindView(R.id.smooth_app_bar_layout)
    AppBarLayout appbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_anshi)
    RelativeLayout layout_anshi;
    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;
    @BindView(R.id.progress)
    ArcProgress progress;
    @BindView(R.id.tv_anshi)
    TextView tv_anshi;
    @BindView(R.id.tv_anshi2)
    TextView tv_anshi2;
    @BindView(R.id.tv_grade_detail)
    TextView tv_grade_detail;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.tv_level1)
    TextView tv_level1;
    @BindView(R.id.tv_level2)
    TextView tv_level2;
    /**
     * Null whenever the adapter holds no trip tab; initTabList uses this to choose between adding,
     * updating or removing the tab at index 0.
     */
    private IndexTripFragment tripFragment;
    private IndexRaceFragment raceFragment;
    private IndexImageFragment imageFragment;
    private IndexTxFragment txFragment;
    private ViewPagerAdapter mViewPagerAdapter;
    LoadingViewLayout loadingView;

    /** 动画跑步的标识（防止结果condition有问题让动画重复执行） **/
    private boolean isRunning = false;
    /**
     * The user's hr after keepDecimalPoint1. It is the end value of the number animation, and when
     * it is above zero onResume replays the animation.
     */
    private float hr;
    /**
     * hrProgress scaled to the gauge's 0..10000 range; for example 0.4567 becomes 4567.
     */
    private int hr_progress;
    private LoginBean.UserInfo userInfo;
    /**
     * Last response of the trip index request, null until onNext delivers one.
     */
    private GetTripIndex tripBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned again later, so binding, toolbar setup
        // and the first request run only once per fragment.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_index, container, false);
            ButterKnife.bind(this, mView);
            initToolbar();
            // The adapter must exist before initView, because the refresh listener and initTabList
            // both use it.
            mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            mViewPagerAdapter.onRestoreInstanceState(savedInstanceState);
            initView();
        }
        return mView;
    }

    private void initView() {
        userInfo = MyApplication.getInstance().getUserInfo();
        toolbar.setNavigationIcon(R.drawable.icon_scribe);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ScribeMoreActivity.class);
                startActivity(intent);
            }
        });

        setTitle(R.string.app_name_english);
        setTitleColor(act, R.color.blue_4);

        // Rank badge on the right of the toolbar. It is given the id content_layout so the shared
        // onClick sends its taps to the rank screen.
        View customView = LayoutInflater.from(act).inflate(R.layout.layout_rank, null);
        customView.setId(R.id.content_layout);
        TextView tvNo = (TextView) customView.findViewById(R.id.tv_no);
        ImageView ivHead = (ImageView) customView.findViewById(R.id.iv_head);
        GlideImageLoader.loadCircleHeadDefault(act, MyUtils.getThumbUrl(userInfo.headurl), ivHead);
        tvNo.setText(getString(R.string.order_no, String.valueOf(userInfo.ranking)));
        toolbar.addRightView(customView);

        tv_go.setOnClickListener(this);
        progress.setOnClickListener(this);
        customView.setOnClickListener(this);

        // A max of 10000 matches the scaling of hrProgress in runAnimator.
        progress.setMax(10000);
        layout_anshi.setOnClickListener(this);

        tv_level1.setOnClickListener(this);
        tv_level2.setOnClickListener(this);
        tv_level1.setText(userInfo.gradeName);
        tv_level2.setText(userInfo.nextgradename);
        //设置值
        hr = NumberUtils.keepDecimalPoint1(userInfo.hr);
        runAnimator();
        // The tab strip stays hidden until the first trip request ends and initTabList shows it.
        rl_tab.setVisibility(View.GONE);


        // The loading overlay covers the pager, and its error button retries the request as a
        // first load.
        loadingView = new LoadingViewLayout(act, viewPager);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getTrips(true);
            }
        });
        // Results are delivered on the main thread only after this method returns, so showLoading
        // below takes effect before the callbacks call showContentView.
        getTrips(true);
        loadingView.showLoading();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            /**
             * @param verticalOffset 列表向上滑动，verticalOffset逐渐变小，向下滑动逐渐变大，等于0时最大
             */
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0),
                // so a pull with the header collapsed scrolls instead.
                if (verticalOffset >= 0) {
                    swipeRl.setEnabled(true);
                } else {
                    swipeRl.setEnabled(false);
                }
            }
        });
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the selected tab is refreshed. The trip request also runs when there is no
                // trip tab but an earlier response exists, so a trip that has appeared since then
                // can be added as a new tab.
                Fragment fragment = mViewPagerAdapter.getItem(tabLayout.getSelectedTabPosition());
                if (fragment instanceof IndexTripFragment || (tripFragment == null && tripBean != null)) {
                    getTrips(false);
                }
                if (fragment instanceof IndexRaceFragment) {
                    raceFragment.getData(true);
                }
                if (fragment instanceof IndexImageFragment) {
                    imageFragment.getData(true);
                }
                if (fragment instanceof IndexTxFragment) {
                    txFragment.getData(true);
                }
            }
        });
    }

    /** 初始化 Tab 视图 **/
    private void initTabList(boolean isFirst) {
        rl_tab.setVisibility(View.VISIBLE);
        if (tripBean != null) {
            // On first load the trip tab, if any, is added before the three fixed tabs, so it
            // always sits at index 0.
            if (isFirst) {
                if (tripBean.travel != null) {
                    tripFragment = IndexTripFragment.newInstance(tripBean.travel, tripBean.todayCount);
                    mViewPagerAdapter.addFragment(getString(R.string.index_trip), tripFragment);
                }
            } else {
                // Refresh path: only index 0 can change, and each branch returns before the fixed
                // tabs, which already exist. A trip that has gone away is removed, and
                // tripFragment is reset to null.
                if (tripFragment != null && tripBean.travel == null) {
                    mViewPagerAdapter.remove(0);//删除"行程"Tab项
                    mViewPagerAdapter.notifyDataSetChanged();
                    tripFragment = null;
                    return;
                } else if (tripFragment != null && tripBean.travel != null) {
                    //以前已有行程，更新数据
                    tripFragment.update(tripBean.travel, tripBean.todayCount);
                    return;
                } else if (tripBean.travel != null) {
                    tripFragment = IndexTripFragment.newInstance(tripBean.travel, tripBean.todayCount);
                    mViewPagerAdapter.addFragment(0, getString(R.string.index_trip), tripFragment);
                    mViewPagerAdapter.notifyDataSetChanged();
                    return;
                }
                // There was no trip before and there is none now, so nothing changes.
                return;
            }
        }
        raceFragment = IndexRaceFragment.newInstance();
        imageFragment = IndexImageFragment.newInstance();
        txFragment = IndexTxFragment.newInstance();
        mViewPagerAdapter.addFragment(getString(R.string.title_horse_house), raceFragment);
        mViewPagerAdapter.addFragment(getString(R.string.photo), imageFragment);
        mViewPagerAdapter.addFragment(getString(R.string.title_tx), txFragment);
        viewPager.setAdapter(mViewPagerAdapter);
        // Keeps every page alive; for example, four tabs give a limit of 4, so switching tabs
        // never destroys a page the refresh listener calls into.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the animation when the fragment comes back, but only if there is an hr value to
        // show and no run is in progress.
        if (hr > 0 && !isRunning) {
            runAnimator();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the level labels, the toolbar badge, the gauge and the go button,
        // routed by view id.
        switch (view.getId()) {
            case R.id.layout_anshi:
            case R.id.tv_level1:
            case R.id.tv_level2:
                startActivity(NewLevelDetailActivity.class);
                break;
            case R.id.content_layout:
                startActivity(TraceRankActivity.class);
                break;
            case R.id.progress:
            case R.id.tv_go:
                startActivity(new Intent(act, TraceGoActivity.class));
                break;
        }
    }

    public void getTrips(final boolean isFirst) {

        // The request runs on the io scheduler and delivers on the main thread. The subscription
        // is handed to the activity through addSubscription.
        Subscription s = ApiRequest.getTripIndex().subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTripIndex>() {

                    @Override
                    public void onCompleted() {
                        // Completion and error take the same path, so the overlay clears and the
                        // tabs are built even when the request fails. On a failed first load,
                        // tripBean is still null, and only the fixed tabs are created.
                        loadingView.showContentView();
                        initTabList(isFirst);
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showContentView();
                        initTabList(isFirst);
                        swipeRl.setRefreshing(false);
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(GetTripIndex getTripIndexReult) {
                        // Stores the response for initTabList and starts the animation if none is
                        // running.
                        tripBean = getTripIndexReult;
                        if (!isRunning) {
                            runAnimator();
                        }
                    }
                });
        act.addSubscription(s);
    }

    /**
     * Public hook that stops the refresh spinner and, when hasTrip is true, replays the animation
     * if none is running.
     */
    public void finishLoading(boolean hasTrip) {
        swipeRl.setRefreshing(false);
        if (!isRunning && hasTrip) {
            runAnimator();
        }
    }

    /**
     * 开始动画跑步
     */
    private void runAnimator() {
        // The flag is set at once, so calls that arrive during the one-second run skip it. Only
        // the progress listener clears it, when the final value is reached.
        isRunning = true;
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null)
            return;
        // User info is read again so the animation reflects the current values; for example, an
        // hrProgress of 0.25 animates the gauge to 2500.
        hr_progress = (int) (userInfo.hrProgress * 10000.0);
        hr = NumberUtils.keepDecimalPoint1(userInfo.hr);

        // The go button and the grade labels stay hidden while the gauge fills and reappear on its
        // last frame.
        tv_go.setVisibility(View.INVISIBLE);
        tv_anshi2.setVisibility(View.INVISIBLE);
        tv_grade_detail.setVisibility(View.INVISIBLE);

        // Both animators run for 1000 ms, so the gauge and the number reach their targets
        // together.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, hr_progress);
        progressAnimator.setDuration(1000);//动画时间
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progress.setProgress(value);
                // The last frame carries the end value, so the labels are shown once per run.
                // Nothing is touched while the activity is finishing.
                if (value == hr_progress && !act.isFinishing()) {
                    tv_go.setVisibility(View.VISIBLE);
                    tv_anshi2.setVisibility(View.VISIBLE);
                    tv_grade_detail.setVisibility(View.VISIBLE);
                    // Shows the top-grade text, or the hr needed for the next grade when one
                    // exists; otherwise the detail line stays hidden.
                    if (userInfo.topgrade) {
                        //已是顶级等级
                        tv_grade_detail.setText(R.string.top_grade);
                    } else if (userInfo.nextgradename != null) {//有下一等级
                        tv_grade_detail.setText(getString(R.string.next_up, NumberUtils.dealHR(userInfo.nextgradehr)+""));
                    } else {
                        tv_grade_detail.setVisibility(View.INVISIBLE);
                    }
                    isRunning = false;
                }
            }
        });
        progressAnimator.start();

        ValueAnimator mFloatEvaluator = ValueAnimator.ofFloat(0, hr);
        mFloatEvaluator.setDuration(1000);
        mFloatEvaluator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float hr = (float) animation.getAnimatedValue();
                // Each frame value is rounded to one decimal place, and the check keeps the
                // displayed number from going above the target hr.
                float hr_ = NumberUtils.keepDecimalPoint1(hr);
                if (hr_ <= MainIndexFragment.this.hr) {
                    tv_anshi.setText("" + hr_);
                }
            }
        });
        mFloatEvaluator.start();

    }
}
