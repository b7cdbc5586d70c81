/*
 * Shows one race's cover page by loading the race details and a paged list of its comments, then
 * routing taps to other screens. onCreate reads the race id from the "id" Intent extra (0 if
 * missing), binds the views, and calls initView, which wires the listeners and starts getRaceInfo
 * and getCommentData(true) together. raceInfo stays null until the first successful race response,
 * and the menu and several onClick branches do nothing until then. Comment paging shares page,
 * isFull and the loading footer's state, which also serves as the in-flight guard. Scrolling to
 * the bottom appends pages, and returning from the publish screen with "add" reloads from page 1.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MessageImageAdapter;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.adapter.RaceAcitivityAdapter;
import com.alpha.knight.bean.CommentImageBean;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.bean.race.RaceDetailBean;
import com.alpha.knight.listener.OnScrollToBottomListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.VerticalScrollView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick implementation serves every section layout registered in initView, plus tv_more and
 * ll_coupon, and switches on the view id.
 */
public class RaceDetailCoverActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_race_course)
    LinearLayout layout_race_course;
    @BindView(R.id.layout_coach)
    LinearLayout layout_coach;
    @BindView(R.id.layout_horse)
    LinearLayout layout_horse;
    @BindView(R.id.layout_race)
    LinearLayout layout_race;
    @BindView(R.id.layout_race_photowall)
    LinearLayout layout_race_photowall;

    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.layout_service)
    LinearLayout layout_service;
    @BindView(R.id.layout_rg)
    LinearLayout layout_rg;
    @BindView(R.id.layout_ry)
    LinearLayout layout_ry;

    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_coupon2)
    LinearLayout ll_coupon2;
    @BindView(R.id.ll_coupon3)
    LinearLayout ll_coupon3;
    @BindView(R.id.tv_couponsname1)
    TextView tv_couponsname1;//优惠券名称
    @BindView(R.id.tv_couponsname2)
    TextView tv_couponsname2;//优惠券名称
    @BindView(R.id.tv_couponsname3)
    TextView tv_couponsname3;//优惠券名称
    @BindView(R.id.tv_sale1)
    TextView tv_sale1;
    @BindView(R.id.tv_sale2)
    TextView tv_sale2;
    @BindView(R.id.tv_sale3)
    TextView tv_sale3;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_activity_head)
    TextView tv_activity_head;
    @BindView(R.id.tv_activity_some)
    TextView tv_activity_some;
    @BindView(R.id.gv)
    MyGridView gv;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.tv_race_evaluate)
    TextView tv_race_evaluate;
    @BindView(R.id.btn_addmessage)
    FloatingActionButton btn_addmessage;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.sv)
    VerticalScrollView sv;
    /**
     * Backs the activity grid gv, and its items are read back by position when a grid cell is
     * tapped.
     */
    private RaceAcitivityAdapter mAdapter;
    /**
     * Sent as "id" to both requests and to every screen onClick opens, and also sent to the course
     * list as "raceid".
     */
    private int race_id;

    private MessageImageAdapter msgAdapter;
    /**
     * Set only in the success branch of getRaceInfo's onNext, so a null value means no race data
     * has loaded yet.
     */
    private com.alpha.knight.bean.race.RaceDetailBean.RaceDetailInfo raceInfo;
    private LoadingViewLayout loadingView;
    /**
     * Its state is checked at the top of getCommentData: while it is Loading, new comment requests
     * are dropped.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Next comment page to request: reset to 1 on refresh and advanced after each response with
     * status 1.
     */
    private int page = 1;
    /**
     * True once a page comes back with null data or fewer than PAGE_SIZE items; it blocks scroll
     * loads until a refresh resets it.
     */
    private boolean isFull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_detail_new);
        race_id = getIntent().getIntExtra("id", 0);
        // Must run after setContentView, because the bound fields come from the inflated layout
        // and initView uses them right away.
        ButterKnife.bind(this);

        initView();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_race_introduce);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Taps before the race loads are ignored, but returning true still marks the click
                // as handled.
                if (raceInfo != null) {
                    Intent intent = new Intent(RaceDetailCoverActivity.this, RaceDetailActivity.class);
                    intent.putExtra("id", race_id);
                    intent.putExtra("name", raceInfo.name);
                    intent.putExtra("cover", raceInfo.imgurl);
                    startActivity(intent);
                }
                return true;
            }
        });
    }


    private void initView() {
        layout_race.setOnClickListener(this);
        layout_race_photowall.setOnClickListener(this);
        layout_race_course.setOnClickListener(this);
        layout_horse.setOnClickListener(this);
        layout_coach.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        layout_ry.setOnClickListener(this);
        layout_rg.setOnClickListener(this);

        // The loading layout wraps the scroll view, and its error button retries only the race
        // request, not the comments.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getRaceInfo();
            }
        });

        mAdapter = new RaceAcitivityAdapter(this);
        gv.setAdapter(mAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ActivityListBean.ActivityInfo info = mAdapter.getItem(position);
                // A null item from the adapter means there is nothing to open, so the tap is
                // dropped.
                if (info == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), ActivityDetailActivity.class);
                intent.putExtra("activityId", info.activityid);
                startActivity(intent);
            }
        });

        //发布悬浮按钮
        btn_addmessage.setColorNormal(getResources().getColor(R.color.blue_index));
        btn_addmessage.setColorPressed(getResources().getColor(R.color.blue_little));
        btn_addmessage.attachToScrollView(sv);
        btn_addmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RaceDetailCoverActivity.this, ReplyPublishWithImageActivity.class);
                intent.putExtra("page", 2);
                intent.putExtra("id", race_id);
                // Request code 3 is matched in onActivityResult, which reloads comments when the
                // result carries "add" set to true.
                startActivityForResult(intent, 3);
            }
        });

        // The list sits inside the scroll view, so paging is driven by the scroll view's bottom
        // callback rather than by RecyclerView scrolling.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(manager);
        rv_comment.setHasFixedSize(true);
        rv_comment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_dust)).size(16).build());

        msgAdapter = new MessageImageAdapter(this, 5);
        // The wrapper appends the loading footer's view below the comment items, and msgAdapter
        // itself still counts only comments.
        ExRcvAdapterWrapper wrapperAdapter = new ExRcvAdapterWrapper<>(msgAdapter, manager);
        mLoadingFooter = new LoadingFooter(this);
        wrapperAdapter.setFooterView(mLoadingFooter.getView());
        rv_comment.setAdapter(wrapperAdapter);

        sv.setOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                // A false argument means append: getCommentData returns early if a load is running
                // or isFull is set.
                getCommentData(false);
            }
        });


        // Both requests start at once, but only the race request drives the loading and error
        // views.
        getRaceInfo();
        getCommentData(true);
        loadingView.showLoading();
    }


    private void initViewpager(final List<HomePage> list) {
        // A null or empty banner list leaves the carousel without an adapter.
        if (list == null || list.size() == 0 || picturePlayer == null) return;

        List<String> urls = new ArrayList<>();
        for (HomePage homePage : list) {
            // The stored imgurl values are joined onto the KnightConstans.picUrl prefix to build
            // the full image address.
            urls.add(KnightConstans.picUrl + homePage.imgurl);
        }
        final PicturePlayAdapter adapter = new PicturePlayAdapter(this, urls);
        picturePlayer.setAdapter(adapter);
        // Dots are attached only when there are two or more images, so a single banner shows no
        // indicator.
        if (urls.size() > 1) {
            indicator.setViewPager(picturePlayer);
        }
        adapter.notifyDataSetChanged();
        picturePlayer.setInterval(3 * 1000);
        picturePlayer.startAutoScroll();

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into list, because urls was built in the same order.
                MyUtils.redictPage(RaceDetailCoverActivity.this, list.get(position));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取简介内容，优惠券数据，活动数据
     */
    private void getRaceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", race_id);

        addSubscription(ApiRequest.getRaceInfoCover(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RaceDetailBean>() {
                    // Set when onNext gets a bad status, so that the following onCompleted does
                    // not swap the error view for the content view; onError needs no flag because
                    // RxJava does not call onCompleted after it.
                    private boolean failed;

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        if (!failed) {
                            loadingView.showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(RaceDetailBean raceDetailBean) {

                        // Success needs a positive status and a non-null data block; anything else
                        // goes to the error view.
                        if (raceDetailBean.status > 0 && raceDetailBean.data != null) {
                            raceInfo = raceDetailBean.data;
                            initMyToolbar(raceInfo.name);

                            //优惠券
                            setCouponsData(raceDetailBean.data.couponslist);

                            //活动列表
                            mAdapter.addAll(raceDetailBean.data.activitylist);

                            //包场服务，单独处理
                            if (!raceInfo.hasseat && !raceInfo.hasbuyseat) {
                                layout_service.setVisibility(View.GONE);
                            } else {
                                layout_service.setVisibility(View.VISIBLE);
                                layout_ry.setVisibility(raceInfo.hasseat ? View.VISIBLE : View.GONE);
                                layout_rg.setVisibility(raceInfo.hasbuyseat ? View.VISIBLE : View.GONE);
                            }

                            //热门活动标题处理
                            if (raceInfo.activitylist != null) {
                                if (raceInfo.activitylist.size() == 0) {
                                    tv_activity_head.setVisibility(View.GONE);
                                    tv_activity_some.setVisibility(View.GONE);
                                    tv_more.setVisibility(View.GONE);
                                } else if (raceInfo.activitylist.size() <= 3) {
                                    tv_activity_head.setVisibility(View.VISIBLE);
                                    tv_activity_some.setVisibility(View.VISIBLE);
                                    tv_more.setVisibility(View.GONE);
                                } else {
                                    tv_activity_head.setVisibility(View.VISIBLE);
                                    tv_activity_some.setVisibility(View.VISIBLE);
                                    tv_more.setVisibility(View.VISIBLE);
                                }
                            }

                            //赛事简介
                            if (TextUtils.isEmpty(raceInfo.announcement)) {
                                layout_race.setVisibility(View.GONE);
                            } else {
                                tv_introduce.setText(raceInfo.announcement.trim().replace("\n", ""));
                            }

                            // Banner data comes from homepageinfo on the response itself, not from
                            // the data block.
                            initViewpager(raceDetailBean.homepageinfo);

                        } else {
                            failed = true;
                            loadingView.showError();
                            // Whatever is already on screen from an earlier load stays in place;
                            // only the error view and the status handling change.
                            handleErrorStatus(raceDetailBean.status, raceDetailBean.message);
                        }
                    }
                }));
    }


    /**
     * 获取赛事评论
     */
    private void getCommentData(final boolean isRefresh) {
        // This guard also drops refresh calls, so a refresh asked for while a scroll load is
        // running does not happen.
        if(mLoadingFooter!=null && mLoadingFooter.getState() == LoadingFooter.State.Loading){
            return;
        }

        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // With no pages left, the footer goes back to Idle and no request is sent.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }

        // A LinkedHashMap keeps the parameters in the order id, pageindex, pagesize.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", race_id);
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);

        addSubscription(ApiRequest.getRaceCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentImageBean>() {

                    @Override
                    public void onCompleted() {
                        // Both completion and error put the footer back to Idle, which reopens the
                        // guard at the top of this method.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onNext(CommentImageBean raceDetailBean) {
                        if (raceDetailBean.status == 1) {
                            // The old list is cleared only when the refresh succeeds, so existing
                            // comments stay visible until the new first page arrives.
                            if (isRefresh) {
                                msgAdapter.clearAll();
                            }

                            // If PAGE_SIZE is 10, then a page of 10 leaves isFull false and the
                            // next scroll asks for page 2, while a page of 4 sets isFull and stops
                            // further loading.
                            page++;
                            //虽然已经结束，不影响本次刷新
                            isFull = raceDetailBean.data == null
                                    || raceDetailBean.data.size() < KnightConstans.PAGE_SIZE;
                            if (raceDetailBean.data != null) {
                                msgAdapter.addAll(raceDetailBean.data);
                            }
                            // The heading depends on the total comments now held, not on the size
                            // of this page alone.
                            if (msgAdapter.getItemCount() > 0) {
                                tv_race_evaluate.setVisibility(View.VISIBLE);
                            } else {
                                tv_race_evaluate.setVisibility(View.GONE);
                            }
                        } else {
                            // A status other than 1 leaves page and isFull unchanged, so the next
                            // scroll asks for the same page again.
                            handleErrorStatus(raceDetailBean.status, raceDetailBean.message);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Stays null when raceInfo has not loaded or a login check returns false, and in that case
        // nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_coach:
                if (raceInfo == null) break;
                intent = new Intent(this, CoachAndHorseActivity.class);
                // Coach and horse open the same screen and differ only in selectPageID (1 for
                // coach, 0 for horse); both pass the three enable flags.
                intent.putExtra("seatEnable", raceInfo.seatEnable);
                intent.putExtra("crowdfundingEnable", raceInfo.crowdfundingEnable);
                intent.putExtra("appointmentEnable", raceInfo.appointmentEnable);
                intent.putExtra("selectPageID", 1);
                break;
            case R.id.layout_horse:
                if (raceInfo == null) break;
                intent = new Intent(this, CoachAndHorseActivity.class);
                intent.putExtra("selectPageID", 0);
                intent.putExtra("seatEnable", raceInfo.seatEnable);
                intent.putExtra("crowdfundingEnable", raceInfo.crowdfundingEnable);
                intent.putExtra("appointmentEnable", raceInfo.appointmentEnable);
                break;
            case R.id.layout_race:
                intent = new Intent(this, AnnounceActivity.class);
                break;
            case R.id.layout_race_course:
                if (raceInfo == null) break;
                intent = new Intent(this, CourseListActivity.class);
                intent.putExtra("racename", raceInfo.name);
                intent.putExtra("raceid", race_id);
                break;
            case R.id.layout_race_photowall:
                intent = new Intent(this, PhotoWallActivity.class);
                break;
            case R.id.tv_more:
                intent = new Intent(this, HotActvityActivity.class);
                break;
            case R.id.layout_rg:
                //判断登录状态
                if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
                    intent = new Intent(this, RgListActivity.class);
                }
                break;
            case R.id.layout_ry:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this))
                    intent = new Intent(this, RyListActivity.class);
                break;
            case R.id.ll_coupon:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this))
                    intent = new Intent(this, CouponsChooseActivity.class);
                break;
        }
        if (intent != null) {
            // Added after the switch, so every screen launched from here receives the race id as
            // "id".
            intent.putExtra("id", race_id);
            startActivity(intent);
        }

        // The slide-up animation is applied only when the coupon screen was actually started.
        if (view.getId() == R.id.ll_coupon) {
            if (intent != null) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
            }
        }
    }

    /**
     * dataList    优惠券列表详细信息，只显示部分
     * 例如：[{"sale":10,"couponsname":"新年优惠"}]
     */
    public void setCouponsData(ArrayList<CouponsInfo> dataList) {
        // No coupons hides the whole coupon strip. At most the first three coupons are shown, and
        // any further ones are ignored.
        if (dataList == null || dataList.size() == 0) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            tv_sale1.setText(dataList.get(0).sale + "");
            tv_sale1.setText(getString(R.string.money3, dataList.get(0).sale));
            tv_couponsname1.setText(dataList.get(0).couponsname);
            // One coupon makes slots 2 and 3 INVISIBLE, two coupons hides only slot 3, and three
            // or more fill all slots. INVISIBLE keeps each slot's space, so the row layout does
            // not shift.
            if (dataList.size() == 1) {
                ll_coupon2.setVisibility(View.INVISIBLE);
                ll_coupon3.setVisibility(View.INVISIBLE);
            } else if (dataList.size() == 2) {
                ll_coupon3.setVisibility(View.INVISIBLE);
                tv_sale2.setText(getString(R.string.money3, dataList.get(1).sale));
                tv_couponsname2.setText(dataList.get(1).couponsname);
            } else {
                tv_sale2.setText(getString(R.string.money3, dataList.get(1).sale));
                tv_couponsname2.setText(dataList.get(1).couponsname);
                tv_sale3.setText(getString(R.string.money3, dataList.get(2).sale));
                tv_couponsname3.setText(dataList.get(2).couponsname);
            }
        }
    }

    private void initMyToolbar(String title) {
        setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case 2:
                // Request code 2 carries an edited comment as "info", its list position as "pos"
                // and an "isDelete" flag.
                CommentImageInfo info = data.getParcelableExtra("info");
                int pos = data.getIntExtra("pos", -1);
                boolean isDelete = data.getBooleanExtra("isDelete", false);

                if (isDelete) {
                    msgAdapter.remove(pos);
                } else {
                    // An update is applied only when a real position came back, since -1 is the
                    // default when "pos" is missing.
                    if (pos > -1) {
                        msgAdapter.update(pos, info);
                    }
                }
                break;
            case 3:
                boolean isAdd = data.getBooleanExtra("add", false);
                if (isAdd) {
                    // A refresh reloads from page 1, so the new comment appears wherever the
                    // server orders it.
                    getCommentData(true);
                }
                break;
        }
    }
}
