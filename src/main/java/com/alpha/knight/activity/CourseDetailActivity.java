/*
 * Shows one course in detail, either a regular course picked by project or a resale listing, and
 * lets the user share it, redeem coupons, buy membership or place an order. onCreate reads
 * identifiers from the launching intent and calls getCourseData, which fetches on an IO thread
 * and, on status 1, stores detailInfo and calls initView on the main thread. initView fills every
 * view and registers most click handlers, so those handlers only run once detailInfo exists.
 * Buying goes through createOrder or createOrderForSell, which put a Gson-serialized OrderJson
 * into a request map for ApiRequest.checkBeforeCreateOrder. onActivityResult reacts to a finished
 * membership purchase or payment.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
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
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.course.CourseDetailBean;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StatusBarUtil;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_joined)
    TextView tv_joined;

    @BindView(R.id.ll_d_1)
    LinearLayout ll_d_1;
    @BindView(R.id.ll_buy_member)
    LinearLayout ll_buy_member;
    @BindView(R.id.img_race)
    ImageView img_race;
    @BindView(R.id.tv_racename)
    TextView tv_racename;
    @BindView(R.id.tv_goodvote_num)
    TextView tv_goodvote_num;
    @BindView(R.id.tv_coach_num)
    TextView tv_coach_num;
    @BindView(R.id.tv_course_num)
    TextView tv_course_num;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.ll_d_2)
    LinearLayout ll_d_2;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.tv_market_count)
    TextView tv_market_count;

    @BindView(R.id.layout_projects)
    LinearLayout layout_projects;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price)
    TextView tv_price;


    @BindView(R.id.layout_coupons)
    LinearLayout layout_coupons;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;

    @BindView(R.id.tv_project_introduce)
    TextView tv_project_introduce;

    @BindView(R.id.line_coupons)
    View line_coupons;
    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_location)
    View line_location;

    @BindView(R.id.webView)
    MyWebView mWebView;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.btn_buy)
    AutoButtonView btn_buy;
    @BindView(R.id.recyclerView_project)
    RecyclerView recyclerView_project;

    /**
     * Course identifier from the intent; used for the fetch when status is 0, and it also ends the
     * share link.
     */
    private int courseid;
    /**
     * Only copied into OrderJson when a regular or single-session order is built.
     */
    private int coachid;
    /**
     * Null until the first fetch with status 1 succeeds; the share menu checks for null, and the
     * other handlers are registered in initView only after this is set.
     */
    private CourseDetailBean.CourseDetailInfo detailInfo;
    /**
     * Set in initView from groupid == 1; the share link, the buy button and createOrder all branch
     * on it.
     */
    private boolean isPublicClass;//单次课

    private LoadingViewLayout loadingView;
    private ShareUtils shareUtils;
    /**
     * Optional image address from the caller; when present the header image loads at once, and
     * initView then skips loading the course thumbnail so this image is kept.
     */
    private String url;
    /**
     * status 0 means a regular course fetched by courseid; any other value fetches by id. A value
     * of 1 also selects resale ordering and hour-only project labels, and id becomes OrderJson.id
     * for a resale order.
     */
    private int status, id;
    /**
     * Race nearest to the stored user position among useableRaces; set by the distance loop in
     * initView and read later by the multi-race click handlers.
     */
    private RaceInfo chainInfo;
    /**
     * Index into detailInfo.courseproject; starting at 0 means the first project is highlighted
     * and ordered unless the user taps another.
     */
    private int selectProject = 0;//选择的项目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTransition();
            }
        });
        // Missing extras default to 0 for the ints and to null for url, so a bare launch fetches
        // with courseid 0 and status 0.
        courseid = getIntent().getIntExtra("courseid", 0);
        coachid = getIntent().getIntExtra("coachid", 0);
        id = getIntent().getIntExtra("id", 0);
        status = getIntent().getIntExtra("status", 0);
        url = getIntent().getStringExtra("url");
        if (url != null) {
            GlideImageLoader.loadImageDefault(this, url, img);
        }
        // The loading layout switches the scroll view between loading, content and error states;
        // its error button shows loading again and repeats the same fetch.
        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getCourseData();
            }
        });
        loadingView.showLoading();
        getCourseData();

        initMenu();
    }

    /**
     * The share handler does nothing until details have loaded. HTML in details is reduced to
     * plain text for the share body, and empty details give a null body. The link is shareurl,
     * then the single or serial course path, then courseid and "&raceid=" with the race id; for
     * example, courseid 12 and raceid 5 end the link with "12&raceid=5".
     */
    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_share_white);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (detailInfo != null) {
                    shareUtils = new ShareUtils(CourseDetailActivity.this);
                    String content = detailInfo.details;
                    if (!StringUtils.isEmpty(content)) {
                        content = Html.fromHtml(detailInfo.details).toString();
                    } else {
                        content = null;
                    }
                    shareUtils.showShareDialog(getString(R.string.share_course_sell, detailInfo.coursetitle), content,
                            MyUtils.getThumbUrl(detailInfo.courseurl), null, KnightConstans.shareurl +
                                    (isPublicClass ? KnightConstans.shareSingleCourse : KnightConstans.shareSerialCourse) +
                                    courseid + "&raceid=" + detailInfo.raceid, 1);
                }
                return true;
            }
        });
    }

    private void initView() {
        // The bottom buy bar shows whenever status is above 0, even if canBuy is false; with
        // status 0 it depends on canBuy alone.
        layout_bottom.setVisibility(status > 0 || detailInfo.canBuy ? View.VISIBLE : View.GONE);

        tv_location.setOnClickListener(this);
        btn_buy.setOnClickListener(this);

        // Loads the course thumbnail only when the caller passed no image, so a passed image is
        // never replaced.
        if (url == null) {
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(detailInfo.courseurl, 2), img);
        }
        tv_title.setText(detailInfo.coursetitle);
        tv_location.setText(detailInfo.address);
        tv_joined.setText(getString(R.string.course_joined_num, detailInfo.browsecount));

        // starttime carries a "T" between date and time, and it is replaced by a space before
        // DateUtil parses it. A single session has no project picker and shows pay_amount with its
        // start time as month-day hour:minute.
        isPublicClass = detailInfo.groupid == 1;
        if (isPublicClass) {
            layout_projects.setVisibility(View.GONE);
            tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(detailInfo.pay_amount)));
            tv_time.setText(DateUtil.getStringByFormat(detailInfo.starttime.replace("T", " "), DateUtil.dateFormatMDHM));
        } else {
            // With status 0 the price reads as starting from the first project's real_amount, so
            // courseproject must hold at least one entry here, or get(0) throws
            // IndexOutOfBoundsException.
            if (status == 0) {
                tv_time.setText(getString(R.string.course_start, DateUtil.getMD(detailInfo.starttime.replace("T", " "))));
                tv_price.setText(getString(R.string.money_with_begin, MyUtils.subZeroAndDot(detailInfo.courseproject.get(0).real_amount)));
            } else {
                // Other statuses show the validity date as year-month-day and the resale price
                // sale_amount instead.
                tv_time.setText(getString(R.string.course_date_validate, DateUtil.getStringByFormat(detailInfo.validdate.replace("T", " "), DateUtil.dateFormatYMD)));
                tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(detailInfo.sale_amount)));
            }
            layout_projects.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_project.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the outer NestedScrollView receives vertical
            // scrolling while the list scrolls only sideways.
            recyclerView_project.setNestedScrollingEnabled(false);
            ProjectAdapter adapter = new ProjectAdapter();
            recyclerView_project.setAdapter(adapter);
            adapter.addAll(detailInfo.courseproject);
        }
        // Replaces the address set above with the race name; the address is still what a tap on
        // this label sends to the map.
        tv_location.setText(detailInfo.racename);

        //优惠券
        if (detailInfo.couponsinfo != null && detailInfo.couponsinfo.size() != 0) {
            layout_coupons.setVisibility(View.VISIBLE);
            line_coupons.setVisibility(View.VISIBLE);
            layout_coupons.setOnClickListener(this);
            StringBuilder str = new StringBuilder();
            int i = 0;
            for (CouponsInfo couponsInfo : detailInfo.couponsinfo) {
                if (i < 3) {
                    str.append(couponsInfo.couponsname).append("、");
                }
                i++;
            }
            tv_coupons.setText(str.subSequence(0, str.length() - 1));
        } else {
            layout_coupons.setVisibility(View.GONE);
            line_coupons.setVisibility(View.GONE);
        }

        //webview
        if (mWebView != null) {
            //基础设置
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);//接受JS交互
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS打开窗口
            settings.setPluginState(WebSettings.PluginState.ON);//允许使用插件
            settings.setDefaultFontSize(15);
            settings.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
            // Wraps the details HTML in a styled div with 1.5 line height, justified text, and
            // images stretched to full width. The base URL is null, so relative links in details
            // have no origin to resolve against.
            mWebView.loadDataWithBaseURL(null, "<html><style>.divtest1 { line-height:1.5;letter-spacing:1.0px;text-align:justify;color:#333333} .divtest1 img {  margin:auto;max-width:100%;min-width:100%;vertical-align:middle;}}</style><div class=\"divtest1\">"
                    + detailInfo.details + "</div></html>", "text/html", "UTF-8", null);
        }

        //权限
        if (detailInfo.ismembership) {//你已是会员，可享受会员折扣
            tv_project_introduce.setText(R.string.member_use_tip);
            tv_project_introduce.setVisibility(View.VISIBLE);
        } else if (detailInfo.hasvip) {
            ll_buy_member.setVisibility(View.VISIBLE);
            ll_buy_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, BuyVipWithRaceActivity.class);
                    intent.putExtra("raceId", detailInfo.raceid);
                    startActivityForResult(intent, 3);
                }
            });
        }

        // With more than one usable race, the single address row is hidden and a card for the
        // nearest race is shown, plus a row that lists all races for this course.
        if (detailInfo.useableRaces != null && detailInfo.useableRaces.size() > 1) {
            //多马场链
            tv_market_count.setText(getString(R.string.course_chain_num, detailInfo.useableRaces.size()));
            line_location.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
            ll_d_1.setVisibility(View.VISIBLE);
            ll_d_2.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            ll_d_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, AvailableRaceActivity.class);
                    intent.putExtra("courseId", detailInfo.id);
                    startActivity(intent);
                }
            });
            //找距离最近的
            float distance = 0;
            for (RaceInfo raceInfo : detailInfo.useableRaces) {
                double l1 = Double.parseDouble(raceInfo.location.split(",")[1]);
                double l2 = Double.parseDouble(raceInfo.location.split(",")[0]);
                float dis = AMapUtils.calculateLineDistance(new LatLng(MyApplication.getInstance().latitude,
                        MyApplication.getInstance().longitude), new LatLng(l1, l2));
                if (distance == 0) {
                    distance = dis;
                    chainInfo = raceInfo;
                } else if (distance > dis) {
                    chainInfo = raceInfo;
                    distance = dis;
                }
            }
            ll_d_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens map navigation to the nearest race, parsing its coordinates again in
                    // the same latitude-then-longitude order as the loop above.
                    MyUtils.locationPosition(CourseDetailActivity.this, chainInfo.address,
                            Double.parseDouble(chainInfo.location.split(",")[1]),
                            Double.parseDouble(chainInfo.location.split(",")[0]));
                }
            });
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(chainInfo.iconurl, 2), img_race);
            // The cast applies before the division, so meters become whole kilometers truncated
            // downward: 1500 m shows as 1, and 999 m shows as 0.
            tv_length.setText(getString(R.string.race_distance1, (int) distance / 1000 + ""));
            tv_racename.setText(chainInfo.name);
            tv_goodvote_num.setText(getString(R.string.course_goodvote_num, MyUtils.subZeroAndDot(chainInfo.score)));
            tv_coach_num.setText(getString(R.string.course_coach_num, chainInfo.coachCount));
            tv_course_num.setText(getString(R.string.course_num, chainInfo.courseCount));
            // These handlers use chainInfo's id and name, so coaches, courses and the race page
            // open for the nearest race rather than detailInfo.raceid.
            tv_coach_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, CoachAndHorseActivity.class);
                    intent.putExtra("id", chainInfo.id);
                    intent.putExtra("selectPageID", 1);
                    startActivity(intent);
                }
            });
            tv_course_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, CourseListActivity.class);
                    intent.putExtra("raceid", chainInfo.id);
                    intent.putExtra("racename", chainInfo.name);
                    startActivity(intent);
                }
            });

            img_race.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, RaceDetailCoverActivity.class);
                    intent.putExtra("id", chainInfo.id);
                    intent.putExtra("name", chainInfo.name);
                    startActivity(intent);
                }
            });
        } else {
            //单马场链
            tv_coach_num.setText(getString(R.string.course_coach_num, detailInfo.coachcount));
            tv_course_num.setText(getString(R.string.course_num, detailInfo.coursecount));
            tv_goodvote_num.setText(getString(R.string.course_goodvote_num, MyUtils.subZeroAndDot(detailInfo.score)));
            tv_racename.setText(detailInfo.racename);
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(detailInfo.iconurl, 2), img_race);
            line_location.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            ll_d_1.setVisibility(View.GONE);
            ll_d_2.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);

            tv_coach_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, CoachAndHorseActivity.class);
                    intent.putExtra("id", detailInfo.raceid);
                    intent.putExtra("selectPageID", 1);
                    startActivity(intent);
                }
            });
            tv_course_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, CourseListActivity.class);
                    intent.putExtra("raceid", detailInfo.raceid);
                    intent.putExtra("racename", detailInfo.racename);
                    startActivity(intent);
                }
            });

            img_race.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDetailActivity.this, RaceDetailCoverActivity.class);
                    intent.putExtra("id", detailInfo.raceid);
                    intent.putExtra("name", detailInfo.racename);
                    startActivity(intent);
                }
            });
        }


    }

    /**
     * Handles the taps registered in initView. Each case either builds an intent, started once at
     * the end if not null, or acts directly. When the login check fails it may send the user to
     * log in, and the intent stays null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_race:
                intent = new Intent(this, RaceDetailCoverActivity.class);
                intent.putExtra("id", detailInfo.raceid);
                intent.putExtra("name", detailInfo.racename);
                break;
            case R.id.layout_coupons:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
                    intent = new Intent(this, CouponsChooseActivity.class);
                    intent.putExtra("id", detailInfo.raceid);
                }
                break;
            // A single session opens ApplyCourseActivity with its price and ticket data. Otherwise
            // status 0 places a product order and status 1 a resale order, and any other status
            // does nothing.
            case R.id.btn_buy:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
                    if (isPublicClass) {
                        intent = new Intent(this, ApplyCourseActivity.class);
                        intent.putExtra("courseid", detailInfo.id);
                        intent.putExtra("raceid", detailInfo.raceid);
                        intent.putExtra("title", detailInfo.coursetitle);
                        intent.putExtra("hasticket",detailInfo.hasticket);
                        intent.putExtra("ticketprice",detailInfo.ticketprice);
                        intent.putExtra("price", detailInfo.pay_amount);
                    } else {
                        if (status == 0) {
                            createOrder();
                        } else if (status == 1) {
                            createOrderForSell();
                        }
                    }

                }
                break;

            case R.id.tv_location:
                // Uses the course's own address and coordinates, not those of the nearest chain
                // race.
                MyUtils.locationPosition(this, detailInfo.address, detailInfo.latitude, detailInfo.longitude);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 下单
     */
    private void createOrder() {
        // Stops with a toast when no project index is chosen; a single session needs no project.
        if (!isPublicClass && selectProject < 0) {
            ToastUtils.showToast(this, R.string.course_select_project);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", detailInfo.raceid);
        map.put("orderType", isPublicClass ? 17 : 4);//17--公开课，4--产品
        OrderJson json = new OrderJson();
        json.courseid = detailInfo.id;
        json.coachid = coachid;
        // The price sent with the check is pay_amount for a single session. Otherwise it is the
        // selected project's membership_amount, parsed from text, when the user is a member and
        // that text is non-empty, or else real_amount; a member with "180" against 200 is charged
        // 180.
        double price;
        if (isPublicClass) {//17--公开课
            price = detailInfo.pay_amount;
        } else {
            // packageid carries the selected project's projectid, so selectProject must be a valid
            // index into courseproject.
            json.packageid = detailInfo.courseproject.get(selectProject).projectid;
            //判断会员
            if (detailInfo.ismembership && !TextUtils.isEmpty(detailInfo.courseproject.get(selectProject).membership_amount)) {
                price = Double.valueOf(detailInfo.courseproject.get(selectProject).membership_amount);
            } else {
                price = detailInfo.courseproject.get(selectProject).real_amount;
            }
        }
        // Gson writes every public int field of OrderJson, so the fields left unset go out as 0.
        map.put("orderInfo", new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this, price, map);
    }

    /**
     * 创建二手课购买订单
     */
    private void createOrderForSell() {
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", detailInfo.raceid);
        map.put("orderType", 22);//二手课程订单
        OrderJson json = new OrderJson();
        json.id = id;
        map.put("orderInfo", new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this, detailInfo.sale_amount, map);
    }

    /**
     * 获取课程详情
     */
    private void getCourseData() {
        // The fetch key is courseid when status is 0 and id otherwise, with status also sent; both
        // network failure and a response status other than 1 end on the error view, whose button
        // retries.
        addSubscription(ApiRequest.getCourseDetail(status == 0 ? courseid : id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showErrorNoImage();
                    }

                    @Override
                    public void onNext(CourseDetailBean result) {
                        if (result.status == 1) {
                            // detailInfo must be assigned before initView runs, since initView
                            // reads it at nearly every step.
                            detailInfo = result.data;
                            loadingView.showContentView();
                            initView();

                        } else {
                            loadingView.showErrorNoImage();
                            handleErrorStatus(result.status, result.message, false);
                        }
                    }
                }));
    }

    /**
     * Horizontal list of the course's projects that highlights the row at selectProject; a tap
     * makes that row the selection and rebinds every row, so the old highlight is cleared.
     */
    public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {
        private List<CourseDetailBean.CourseProject> list = new ArrayList<>();
        private int padding;

        public ProjectAdapter() {
            // 8 dp converted to pixels; rows use three times this horizontally and once
            // vertically, so 24 dp by 8 dp.
            padding = MyUtils.dip2px(CourseDetailActivity.this, 8);
        }

        /**
         * Replaces the whole list instead of appending, then redraws.
         */
        public void addAll(List<CourseDetailBean.CourseProject> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_project, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            CourseDetailBean.CourseProject project = list.get(position);
            if (position == selectProject) {
                holder.tv_title.setBackgroundResource(R.color.blue_index);
                holder.tv_title.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.white));
            } else {
                holder.tv_title.setBackgroundResource(R.drawable.bg_frame_white);
                holder.tv_title.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.tv_normal));
            }
            holder.tv_title.setPadding(padding * 3, padding, padding * 3, padding);
            // Status 1 shows hours only. Otherwise the label shows price and hours, plus the
            // member price through an HTML-formatted string when membership_amount is non-empty.
            if (status == 1) {
                holder.tv_title.setText(getString(R.string.course_project_only_data, project.hr));
            } else {
                if (!TextUtils.isEmpty(project.membership_amount)) {
                    holder.tv_title.setText(Html.fromHtml(getString(R.string.course_project, MyUtils.subZeroAndDot(project.real_amount), project.hr, MyUtils.subZeroAndDot(project.membership_amount))));
                } else {
                    holder.tv_title.setText(getString(R.string.course_project2, MyUtils.subZeroAndDot(project.real_amount), project.hr));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the bound position as the order's project, then redraws all rows so
                    // only the new selection is highlighted.
                    selectProject = position;
                    notifyDataSetChanged();
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tv_title;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // After a successful payment in resale mode, the original intent goes back to the
            // caller as the result with the pay flag, and this screen closes.
            case 1:
                boolean needRefresh = data.getBooleanExtra("pay", false);
                if (needRefresh && status == 1) {
                    Intent intent = getIntent();
                    intent.putExtra("pay", needRefresh);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // After a membership purchase the flags are updated locally without a new fetch, so
            // createOrder uses member prices from now on; the tip appears and the buy-membership
            // row is hidden and disabled.
            case 3:
                //购买vip跳转过来
                if (data.getBooleanExtra("pay", false)) {
                    detailInfo.hasvip = true;
                    detailInfo.ismembership = true;
                    tv_project_introduce.setText(R.string.member_use_tip);
                    tv_project_introduce.setVisibility(View.VISIBLE);
                    ll_buy_member.setVisibility(View.GONE);
                    ll_buy_member.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Fields serialized by Gson into orderInfo. courseid, coachid and packageid are filled for
     * regular and single-session orders, and id only for a resale order.
     */
    public class OrderJson {
        public int courseid;
        public int coachid;
        public int id;//二手课创建订单才需要传id
        public int packageid;//projectid
    }

}
