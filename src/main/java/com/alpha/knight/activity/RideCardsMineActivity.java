/*
 * Shows the user's ride cards as a carousel with one page per race, loaded through
 * ApiRequest.getRideCoupons. onCreate reads the "temp" and "raceid" extras and calls init(true),
 * while onNewIntent re-reads only "temp" and calls init(false). init builds a new
 * LoadingViewLayout, starts getRideCards and adds the help menu once. A successful, non-empty
 * reply reaches initPage, which groups the cards by raceid, installs a new pager adapter and
 * selects page temp. The isRefresh flag passes from init through getRideCards into initPage, where
 * it decides whether the circle indicator is attached.
 */
package com.alpha.knight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.race.RideCardInfoBean;
import com.alpha.knight.fragment.RideCardFragment;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.view.LoadingViewLayout;
import com.nineoldandroids.view.ViewHelper;
import com.pixplicity.multiviewpager.MultiViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 我的跑力券页面
 */
public class RideCardsMineActivity extends BaseActivity {

    private View mRightView;
    /**
     * Cleared after the first init, so a later init from onNewIntent does not add a second help
     * view to the toolbar.
     */
    private boolean canAddMenu = true;
    @BindView(R.id.pager)
    public MultiViewPager pager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.root)
    RelativeLayout root;
    private LoadingViewLayout loadingView;
    /**
     * Page index selected after each load, taken from the "temp" extra and 0 when that extra is
     * absent; it is used as given, with no check against the number of pages.
     */
    private int temp = 0;
    /**
     * Race filter sent as the "raceid" parameter; it is read only in onCreate, so onNewIntent
     * keeps the earlier value.
     */
    private int raceid;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the next line reads the new "temp"
        // value rather than the launch value.
        setIntent(intent);
        temp = getIntent().getIntExtra("temp", 0);
        init(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ride_card);
        ButterKnife.bind(this);
        setTitle(R.string.my_ride_coupons);
        temp = getIntent().getIntExtra("temp", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        init(true);
    }

    /**
     * Must run after ButterKnife.bind, because LoadingViewLayout is built around pager.
     * loadingView must also exist before getRideCards, because its doOnSubscribe calls showLoading
     * on it. The retry button reuses the same isRefresh value.
     */
    private void init(final boolean isRefresh) {
        loadingView = new LoadingViewLayout(this, pager);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRideCards(isRefresh);
            }
        });
        getRideCards(isRefresh);
        if (!canAddMenu)
            return;
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRightView = inflate.inflate(R.layout.menu_help, null);
        toolbar.addRightView(mRightView);
        canAddMenu = false;

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RideCardsMineActivity.this, WebViewActivity.class);
                intent.putExtra("page", 12);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.ride_card_problem);
                startActivity(intent);
            }
        });
    }


    /**
     * Wraps the first card of a race in a new mutable list, so that initPage can append later
     * cards of the same race to it.
     */
    private ArrayList<RideCardInfo> getList(RideCardInfo cardInfo) {
        ArrayList<RideCardInfo> rideCardInfoList = new ArrayList<>();
        rideCardInfoList.add(cardInfo);
        return rideCardInfoList;
    }

    /**
     * Groups cards by raceid in a LinkedHashMap, so pages follow the order in which each race
     * first appears: cards with raceid 3, 5, 3 give two pages, [first, third] and [second]. Cards
     * that fail the DateUtil check on their end date get status and sort 999 before grouping.
     */
    private void initPage(List<RideCardInfo> rideCardInfos, boolean isRefresh) {
        Map<Integer, ArrayList<RideCardInfo>> maps = new LinkedHashMap<>();
        for (RideCardInfo cardInfo : rideCardInfos) {
            // The "T" between the date and time parts is turned into a space before the string is
            // passed to compare2NowDate2.
            if (!DateUtil.compare2NowDate2(cardInfo.enddate.replace("T", " "))) {
                cardInfo.status = 999;
                cardInfo.sort = 999;
            }
            if (!maps.containsKey(cardInfo.raceid)) {
                maps.put(cardInfo.raceid, getList(cardInfo));
            } else {
                maps.get(cardInfo.raceid).add(cardInfo);
            }
        }
        final ArrayList<ArrayList<RideCardInfo>> arrayLists = new ArrayList<>(maps.values());
        // Pages shrink as they move away from the centre, with scale = 0.75 + 0.25 × (1 −
        // |position|): position 0 gives 1.0, ±0.5 gives 0.875, and anything beyond ±1 stays at
        // 0.75.
        pager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private static final float MIN_SCALE = 0.75f;

            @Override
            public void transformPage(View view, float position) {
                if (position < -1) {
                    // This page is way off-screen to the left.
                    ViewHelper.setScaleX(view, MIN_SCALE);
                    ViewHelper.setScaleY(view, MIN_SCALE);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                    ViewHelper.setScaleX(view, scaleFactor);
                    ViewHelper.setScaleY(view, scaleFactor);


                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    ViewHelper.setScaleX(view, MIN_SCALE);
                    ViewHelper.setScaleY(view, MIN_SCALE);
                }
            }
        });
        // A new adapter is made on every load, and getItem builds one RideCardFragment from each
        // race's card list.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return arrayLists.size();
            }

            @Override
            public Fragment getItem(int position) {
                return RideCardFragment.create(arrayLists.get(position));
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        // The indicator is bound only on the load started from onCreate, and only when there are
        // at least two race pages.
        if (arrayLists.size() > 1 && isRefresh) {
            indicator.setViewPager(pager);
        }
        // Runs after setAdapter, so the index refers to the new pages.
        pager.setCurrentItem(temp);

    }


    /**
     * Transport errors and non-positive status values show the error view, a positive status with
     * no cards shows the empty view on white, and cards are paged by initPage on a blue_4
     * background.
     */
    public void getRideCards(final boolean isRefresh) {

        Map<String, Object> params = new HashMap<>();
        params.put("raceid", raceid);

        params.put("status", -1);

        addSubscription(
                ApiRequest.getRideCoupons(params)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // doOnSubscribe runs on the scheduler of the later subscribeOn,
                                // which is the main thread, so showLoading changes views there;
                                // the earlier subscribeOn still sends the request itself to io.
                                loadingView.showLoading();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RideCardInfoBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                handleError(e);
                                loadingView.showError();
                                root.setBackgroundColor(ContextCompat.getColor(RideCardsMineActivity.this, R.color.white));
                            }

                            @Override
                            public void onNext(RideCardInfoBean rideCardInfoBean) {
                                List<RideCardInfo> rideCardInfos = rideCardInfoBean.datas;
                                if (rideCardInfoBean.status > 0) {
                                    if (rideCardInfos == null || rideCardInfos.size() == 0) {
                                        loadingView.showEmpty();
                                        root.setBackgroundColor(ContextCompat.getColor(RideCardsMineActivity.this, R.color.white));
                                        return;
                                    }

                                    // initPage runs before showContentView, so the pager already
                                    // holds the new adapter when it becomes visible.
                                    initPage(rideCardInfos, isRefresh);

                                    loadingView.showContentView();
                                    root.setBackgroundColor(ContextCompat.getColor(RideCardsMineActivity.this, R.color.blue_4));
                                } else {
                                    handleErrorStatus(rideCardInfoBean.status, rideCardInfoBean.message);
                                    loadingView.showError();
                                }
                            }
                        })
        );


    }


}
