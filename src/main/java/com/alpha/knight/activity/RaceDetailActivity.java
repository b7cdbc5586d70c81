/*
 * Shows one race's details: it reads the race id and cover URL from the launching intent, fetches
 * the race from the API off the main thread, and fills the views once the reply arrives. A loading
 * layout around the scroll view switches between loading, error and content states, and its error
 * button retries the same request. After a successful load, the screen sets the title, the text
 * fields, a share menu and an auto-scrolling photo carousel. The carousel's auto-scroll is stopped
 * in onPause and restarted in onResume.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.race.RaceBean;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.ScaleRelativeLayout;
import com.alpha.knight.view.UnSlideScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 赛事详情
 */
public class RaceDetailActivity extends BaseActivity {


    @BindView(R.id.sv)
    UnSlideScrollView sv;
    @BindView(R.id.layout_top)
    ScaleRelativeLayout layout_top;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_vote)
    TextView tv_vote;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_raiders)
    TextView tv_raiders;
    /**
     * Loaded race; stays null until a reply with status 1 arrives, so the share handler checks it
     * before use.
     */
    private RaceInfo info;
    private LoadingViewLayout loadingView;
    /**
     * Race id from the "id" extra; it falls back to 1 when the extra is absent, and is used for
     * the request, the share link and the photo gallery.
     */
    private int raceid;

    /**
     * Full image URLs for the carousel, rebuilt on each load.
     */
    private List<String> picUrls = new ArrayList<>();
    private ShareUtils shareUtils;
    /**
     * Cover path from the intent, used only as the share thumbnail.
     */
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_detail);
        ButterKnife.bind(this);
        // Read the extras before the request, because getRaceData sends raceid.
        raceid = getIntent().getIntExtra("id", 1);
        cover = getIntent().getStringExtra("cover");
        loadingView = new LoadingViewLayout(this, sv);
        // On error the retry button shows the spinner again and repeats the same request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getRaceData();
            }
        });
        getRaceData();
        loadingView.showLoading();
    }


    private void initView() {
        // Runs only after a successful reply; it fills each field straight from info.
        setTitle(info.name);
        tv_vote.setText(getString(R.string.vote_all, MyUtils.subZeroAndDot(info.score + "")));
        tv_time.setText(getString(R.string.race_work_time, info.starttime + ""));
        tv_phone.setText(getString(R.string.race_tel, info.mobile));
        tv_location.setText(info.address);
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address passes its text and coordinates to MyUtils.locationPosition.
                MyUtils.locationPosition(RaceDetailActivity.this, info.address, info.latitude, info.longitude);    //到这里去
            }
        });
        tv_introduce.setText(info.remark);
        // Strategy text is HTML and is set only when non-empty; otherwise the view keeps its
        // layout text.
        if (!StringUtils.isEmpty(info.raiders)) {
            tv_raiders.setText(Html.fromHtml(info.raiders));
        }
        if (info.photourl != null) {
            initViewpager(info.photourl);   //轮播图
        }
        if (info == null) return;
        initMenu();
    }


    private void initMenu() {
        // Any menu item click opens the share dialog and returns true, so the click counts as
        // handled.
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (info != null) {
                    shareUtils = new ShareUtils(RaceDetailActivity.this);
                    // The share link is shareurl + share_race_url + raceid.
                    shareUtils.showShareDialog(info.name, info.address, MyUtils.getThumbUrl(cover, 3),
                            null, KnightConstans.shareurl + KnightConstans.share_race_url + raceid, 1);
                }
                return true;
            }
        });
    }


    //初始化轮播图
    private void initViewpager(List<String> pictures) {
        // With no photos the adapter is never set and the carousel stays empty.
        if (pictures == null || pictures.size() == 0) return;
        // Clearing first stops a second load from appending duplicate URLs.
        picUrls.clear();
        for (String s : pictures) {
            // Each photo path from the server is prefixed with picUrl to form the URL.
            picUrls.add(KnightConstans.picUrl + s);
        }
        PicturePlayAdapter pagerAdapter = new PicturePlayAdapter(this, picUrls);
        picturePlayer.setAdapter(pagerAdapter);
        if (picUrls.size() > 1) {
            indicator.setViewPager(picturePlayer);  //两张以上才显示指示点
        }
        picturePlayer.setInterval(2000);
        picturePlayer.startAutoScroll();

        // A tap on any page opens the gallery for the race id; the page position is not passed.
        pagerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RaceDetailActivity.this, PicturesHorseActivity.class);
                intent.putExtra("id", raceid);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        picturePlayer.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts scrolling on every resume, including the first one before any data has loaded.
        picturePlayer.startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        picUrls.clear();
        sv.removeAllViews();
        info = null;
    }

    /**
     * 获取比赛详情
     */
    private void getRaceData() {
        // Params map is built here but the request receives only raceid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", raceid + "");
        // addSubscription hands the subscription to BaseActivity; the network call runs on the io
        // scheduler and the callbacks run on the main thread, where the views can be touched.
        addSubscription(ApiRequest.getRaceInfoDetail(raceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RaceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(RaceBean raceBean) {
                        // Status 1 means success; any other status shows the error state and
                        // passes the server's code and message to handleErrorStatus.
                        if (raceBean.status == 1) {
                            info = raceBean.data;
                            loadingView.showContentView();
                            initView();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(raceBean.status, raceBean.message, false);
                        }
                    }
                })
        );
    }
}
