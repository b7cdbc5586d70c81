/*
 * Shows one course the user owns. onCreate reads the record id, race id, chain id and an optional
 * cover url from the Intent, then getCourseData fetches the detail and initView fills the screen.
 * initClassValue chooses the action buttons and progress from the expiry flag, sale status and
 * booked-class count. initProjectAdapter lists the booked classes horizontally, and
 * updateProjectData fills the coach, review and order panel for the selected class. Buttons open
 * order, appointment, give, sell and share flows; onActivityResult reloads or closes on their
 * results, and finish hands status and remaining-count extras back to the caller.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.course.CourseChainList;
import com.alpha.knight.bean.course.CourseDetailBean;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StatusBarUtil;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.ExRecyclerView.VerticalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 我的课程详情
 */
public class CourseMineDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_order_detail)
    AutoButtonView btn_order_detail;
    @BindView(R.id.btn_pay)
    AutoButtonView btn_pay;
    @BindView(R.id.btn_dail)
    AutoButtonView btn_dail;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.recyclerView_project)
    RecyclerView recyclerView_project;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.layout_project)
    LinearLayout layout_project;
    @BindView(R.id.layout_coach)
    LinearLayout layout_coach;
    @BindView(R.id.img_coach)
    ImageView img_coach;
    @BindView(R.id.tv_coach_info)
    TextView tv_coach_info;
    @BindView(R.id.tv_coach_name)
    TextView tv_coach_name;

    @BindView(R.id.layout_user)
    LinearLayout layout_user;
    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;
    @BindView(R.id.ratingBarUser)
    RatingBar ratingBarUser;

    @BindView(R.id.tv_market_count)
    TextView tv_market_count;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.fr_empty)
    LinearLayout fr_empty;
    @BindView(R.id.img_race)
    ImageView img_race;
    @BindView(R.id.tv_goodvote_num)
    TextView tv_goodvote_num;
    @BindView(R.id.tv_racename)
    TextView tv_racename;
    @BindView(R.id.webView)
    MyWebView mWebView;
    @BindView(R.id.layout_btn)
    LinearLayout layout_btn;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.bar)
    ProgressBar bar;

    @BindView(R.id.btn_cancel_sell)
    AutoButtonView btn_cancel_sell;
    @BindView(R.id.btn_give)
    AutoButtonView btn_give;
    @BindView(R.id.btn_sell)
    AutoButtonView btn_sell;
    @BindView(R.id.tv_project_time)
    TextView tv_project_time;
    @BindView(R.id.line_location)
    View line_location;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.btn_class)
    AutoButtonView btn_class;
    @BindView(R.id.tv_course_num)
    TextView tv_course_num;
    @BindView(R.id.tv_coach_num)
    TextView tv_coach_num;
    @BindView(R.id.line_raceInfo)
    View line_raceInfo;
    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.ll_d_1)
    LinearLayout ll_d_1;
    @BindView(R.id.ll_d_2)
    LinearLayout ll_d_2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rl_raceInfo)
    RelativeLayout rl_raceInfo;

    /**
     * Course record id from the Intent; it is sent with the detail, cancel-sale, give and sell
     * requests and put into the appointment intents.
     */
    private int id;
    /**
     * Race id from the Intent, sent together with id in the detail request.
     */
    private int raceid;
    /**
     * Any value above 0 switches initView to the chain layout and the class button in onClick to
     * the race picker.
     */
    private int chainId;//连锁mid
    private int chainRaceCount;//在连锁中覆盖马场的数量
    /**
     * List position handed in by the caller; it is returned only when the course is given away, in
     * request 2 of onActivityResult.
     */
    private int itemPosition;
    /**
     * Optional cover url; when present the image loads in onCreate before the detail arrives,
     * otherwise initView loads it from the course data.
     */
    private String url;

    /**
     * Latest detail, replaced on each successful getCourseData; initView, updateProjectData and
     * share read it without a null check, so they run only after a load.
     */
    private CourseDetailBean.CourseDetailInfo detailInfo;
    /**
     * Both flags are set from request-code-1 results; if either is true, finish adds update and
     * updatenum extras for the caller.
     */
    private boolean isCreateOrder;
    private boolean isOrderStateChanged;
    /**
     * Created once in initProjectAdapter and reused on every later reload.
     */
    private ProjectAdapter mAdpter;
    private LoadingViewLayout loadingView;
    private ShareUtils shareUtils;
    /**
     * Chain races from getChainInfo; it stays null until that request succeeds, and while it is
     * null the chain branch of the class button does nothing.
     */
    private List<RaceInfo> raceList;
    /**
     * The race in raceList nearest to the app's stored location; its fields fill the race info
     * block and its click targets.
     */
    private RaceInfo chainInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursemine_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTransition();
            }
        });
        // Missing extras default to 0, or null for url, so a launch without chainId gets the
        // single-race layout.
        chainId = getIntent().getIntExtra("chainId", 0);
        chainRaceCount = getIntent().getIntExtra("chainRaceCount", 0);
        id = getIntent().getIntExtra("id", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        url = getIntent().getStringExtra("url");
        itemPosition = getIntent().getIntExtra("itemPosition", 0);
        // A cover passed by the caller shows at once; initView skips its own cover load in that
        // case.
        if (url != null)
            GlideImageLoader.loadImageDefault(this, url, img);
        // The loading view wraps fl. Its error button retries the first load with isUpdate false,
        // so listeners and web content still get set up.
        loadingView = new LoadingViewLayout(this, fl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getCourseData(false);
            }
        });
        btn_give.setOnClickListener(this);
        btn_sell.setOnClickListener(this);
        btn_cancel_sell.setOnClickListener(this);
        // The class button stays hidden until initClassValue decides its role from the loaded
        // status.
        btn_class.setVisibility(View.GONE);
        loadingView.showLoading();
        getCourseData(false);
    }

    /**
     * Runs after each successful detail load. With isUpdate true, after a cancelled sale, an order
     * change or a sale, only the buttons and class list are refreshed, because listeners, the
     * WebView content and the chain block were already set on the first load.
     */
    private void initView(boolean isUpdate) {
        initClassValue();
        if (isUpdate) return;
        tv_location.setOnClickListener(this);
        // Tab rb1 shows the class list, or the empty placeholder when lstclass is null or empty;
        // tab rb2 hides both and shows the WebView with the course details.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        mWebView.setVisibility(View.GONE);
                        if (detailInfo.lstclass == null || detailInfo.lstclass.size() == 0) {
                            layout_project.setVisibility(View.GONE);
                            fr_empty.setVisibility(View.VISIBLE);
                        } else {
                            layout_project.setVisibility(View.VISIBLE);
                            fr_empty.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb2:
                        layout_project.setVisibility(View.GONE);
                        fr_empty.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        if (url == null) GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(detailInfo.courseurl, 2), img);
        tv_title.setText(detailInfo.coursetitle);
        tv_location.setText(detailInfo.address);
        // The server date has its T separator turned into a space before DateUtil reformats it to
        // the year-month-day pattern for the validity text.
        if (!StringUtils.isEmpty(detailInfo.validdate)) {
            tv_time.setText(getString(R.string.course_date_validate, DateUtil.getStringByFormat(detailInfo.validdate.replace("T", " "), DateUtil.dateFormatYMD)));
        }
        tv_location.setText(detailInfo.racename);
        if (mWebView != null) {
            final WebSettings settings = mWebView.getSettings();
            // JavaScript, automatic windows and plugins are switched on before loading, so scripts
            // in the detail HTML can run.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDefaultFontSize(15);
            settings.setLoadWithOverviewMode(true);
            // The detail HTML is wrapped in a styled div: text is justified at 1.5 line height in
            // a dark grey, and images are centred and stretched to the full page width.
            mWebView.loadDataWithBaseURL(null, "<html><style>.divtest1 { line-height:1.5;letter-spacing:1.0px;text-align:justify;color:#333333} " +
                            ".divtest1 img {  margin:auto;max-width:100%;min-width:100%;vertical-align:middle;}}</style>" +
                            "<div class=\"divtest1\">" + detailInfo.details + "</div></html>",
                    "text/html", "UTF-8", null);
        }
        // Chain courses hide the single address row and show the nearest-race block and the
        // available-races row, which getChainInfo fills in afterwards; other courses show the
        // reverse.
        if (chainId > 0) {
            tv_market_count.setText(getString(R.string.course_chain_num, chainRaceCount));
            line_location.setVisibility(View.GONE);
            tv_location.setVisibility(View.GONE);
            ll_d_1.setVisibility(View.VISIBLE);
            ll_d_2.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.VISIBLE);
            line_raceInfo.setVisibility(View.VISIBLE);
            rl_raceInfo.setVisibility(View.VISIBLE);
            ll_d_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseMineDetailActivity.this, AvailableRaceActivity.class);
                    intent.putExtra("courseId", detailInfo.courseid);
                    startActivity(intent);
                }
            });
            getChainInfo();
        } else {
            line_location.setVisibility(View.VISIBLE);
            tv_location.setVisibility(View.VISIBLE);
            ll_d_1.setVisibility(View.GONE);
            ll_d_2.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_raceInfo.setVisibility(View.GONE);
            rl_raceInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every race in the course's chain on an IO thread and handles the result on the main
     * thread. It keeps the list for the class picker, picks the nearest race, and binds that
     * race's icon, distance, score, name and counts, with click targets to the map, coach list,
     * course list and race page. Errors and non-1 statuses go to handleError and
     * handleErrorStatus, and the content view stays up.
     */
    private void getChainInfo() {
        Subscription mSubscription = ApiRequest.getChainRaceList(detailInfo.courseid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseChainList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(CourseChainList data) {
                        // Status 1 marks success; an empty or null race list leaves the race block
                        // unfilled without an error.
                        if (data.status == 1) {
                            if (data.data != null && data.data.size() > 0) {
                                raceList = data.data;
                                double length = 0;
                                // Straight-line distance in metres from the stored app location to
                                // each race; the loop keeps the smallest. For example, races at
                                // 5200 m and then 1800 m leave the second race as chainInfo, with
                                // length 1800.
                                for (RaceInfo course : data.data) {
                                    float dis = AMapUtils.calculateLineDistance(new LatLng(MyApplication.getInstance().latitude, MyApplication.getInstance().longitude),
                                            new LatLng(course.latitude, course.longitude));
                                    if (length == 0) {
                                        length = dis;
                                        chainInfo = course;
                                    } else {
                                        if (length > dis) {
                                            chainInfo = course;
                                            length = dis;
                                        }
                                    }
                                }
                                // The listener reads chainInfo when tapped, so it always opens the
                                // map at the race chosen by the last load.
                                ll_d_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyUtils.locationPosition(CourseMineDetailActivity.this, chainInfo.address, chainInfo.latitude, chainInfo.longitude);
                                    }
                                });
                                GlideImageLoader.loadImageDefault(CourseMineDetailActivity.this, MyUtils.getThumbUrl(chainInfo.iconurl, 2), img_race);
                                // The cast binds before the division, so 2650.7 m becomes 2650 and
                                // then 2 by integer division, shown as whole kilometres.
                                tv_length.setText(getString(R.string.race_distance1, "" + (int) length / 1000));
                                tv_goodvote_num.setText(getString(R.string.course_goodvote_num, MyUtils.subZeroAndDot(chainInfo.score)));
                                tv_racename.setText(chainInfo.name);
                                tv_coach_num.setText(getString(R.string.course_coach_num, chainInfo.coachCount));
                                tv_course_num.setText(getString(R.string.course_num, chainInfo.courseCount));
                                // The coach count opens CoachAndHorseActivity with selectPageID 1,
                                // and the course count opens the course list filtered to this
                                // race.
                                tv_coach_num.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CourseMineDetailActivity.this, CoachAndHorseActivity.class);
                                        intent.putExtra("id", chainInfo.id);
                                        intent.putExtra("selectPageID", 1);
                                        startActivity(intent);
                                    }
                                });
                                tv_course_num.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CourseMineDetailActivity.this, CourseListActivity.class);
                                        intent.putExtra("raceid", chainInfo.id);
                                        intent.putExtra("racename", chainInfo.name);
                                        startActivity(intent);
                                    }
                                });
                                img_race.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CourseMineDetailActivity.this, RaceDetailCoverActivity.class);
                                        intent.putExtra("id", chainInfo.id);
                                        intent.putExtra("name", chainInfo.name);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            handleErrorStatus(data.status, data.message, false);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * 更新训练项目
     */
    private void updateProjectData(int position) {
        // Fills the panel under the class list for lstclass[position]. A finished class shows the
        // coach's comment or a prompt, the user's own review when it has text, and the
        // order-detail and call buttons. An unfinished class depends on status: 0 hides the panels
        // and buttons, 1 shows a pay button and 2 shows order detail. Order ids and the coach
        // phone travel in view tags under R.id.action_1 to onClick.
        CourseDetailBean.CourseMineProject project = detailInfo.lstclass.get(position);
        if (!StringUtils.isEmpty(project.appointdatetitle)) {//预约此条课程的时间值，供前台直接显示
            tv_project_time.setVisibility(View.VISIBLE);
            tv_project_time.setText(project.appointdatetitle);
        } else {
            tv_project_time.setVisibility(View.GONE);
        }
        if (project.isfinish) {//课程已完成
            if (project.coach != null) {
                layout_coach.setVisibility(View.VISIBLE);
                // Head images load with the application context, so the request is not tied to
                // this activity.
                GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(project.coach.headurl), img_coach);
                if (!StringUtils.isEmpty(project.coach.content)) {
                    tv_coach_info.setText(project.coach.content);
                    // With a coach comment the name line is formatted together with the comment
                    // time; without one, a question prompt and the bare nickname are shown.
                    tv_coach_name.setText(getString(R.string.course_coach_info, project.coach.nickname, project.coach.time));
                } else {
                    tv_coach_info.setText(R.string.course_tip_question);
                    tv_coach_name.setText(project.coach.nickname);
                }
            }
            if (project.user != null && !StringUtils.isEmpty(project.user.content)) {
                layout_user.setVisibility(View.VISIBLE);
                GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(project.user.headurl), img_user);
                tv_user_info.setText(project.user.content);
                ratingBarUser.setRating(project.user.score);
            } else {
                layout_user.setVisibility(View.GONE);
            }
            if (project.coach == null && project.user == null) {
                layout_coach.setVisibility(View.GONE);
                layout_user.setVisibility(View.GONE);
            }
            layout_btn.setVisibility(View.VISIBLE);
            // The order id stored in this tag is parsed back by onClick to open
            // OrderDetailActivity.
            btn_order_detail.setTag(R.id.action_1, project.orderid);
            btn_order_detail.setVisibility(View.VISIBLE);
            if (project.coach != null) {
                btn_dail.setTag(R.id.action_1, project.coach.mobile);
            }
            btn_dail.setVisibility(View.VISIBLE);
            btn_dail.setOnClickListener(this);
            btn_order_detail.setOnClickListener(this);
            btn_pay.setVisibility(View.GONE);
        } else {
            // Status 0 is a class that is not yet booked, matching the status > 0 test in
            // onBindViewHolder.
            if (project.status == 0) {
                layout_btn.setVisibility(View.GONE);
                layout_coach.setVisibility(View.GONE);
                layout_user.setVisibility(View.GONE);
            }
            if (project.status == 1 || project.status == 2) {
                layout_coach.setVisibility(View.VISIBLE);
                layout_user.setVisibility(View.GONE);
                if (project.coach != null) {
                    GlideImageLoader.loadCircleHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(project.coach.headurl), img_coach);
                    tv_coach_name.setText(project.coach.nickname);
                    btn_dail.setTag(R.id.action_1, project.coach.mobile);
                }
                layout_btn.setVisibility(View.VISIBLE);
                // Status 1 swaps order detail for pay. The pay button carries the order id and
                // leads to the same OrderDetailActivity under request code 1.
                if (project.status == 1) {//课程待支付
                    tv_coach_info.setText(R.string.course_tip_pay);
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_pay.setTag(R.id.action_1, project.orderid);
                    btn_pay.setOnClickListener(this);
                    btn_order_detail.setVisibility(View.GONE);
                }
                if (project.status == 2) {//待评价
                    tv_coach_info.setText(R.string.course_tip_question);
                    btn_pay.setVisibility(View.GONE);
                    btn_order_detail.setTag(R.id.action_1, project.orderid);
                    btn_order_detail.setVisibility(View.VISIBLE);
                    btn_order_detail.setOnClickListener(this);
                }
                btn_dail.setVisibility(View.VISIBLE);
                // Reads the phone back from the tag, using an empty string when no number has been
                // stored, and passes it with the call button to
                // MPermissionUtils.checkPhonePermission.
                Object phoneTag = btn_dail.getTag(R.id.action_1);
                String phone = phoneTag == null ? "" : phoneTag.toString();
                MPermissionUtils.checkPhonePermission(this, btn_dail, phone);
            }
        }
    }

    /**
     * Index of the highlighted class; it is -1 until initProjectAdapter selects the last class,
     * and onBindViewHolder shows the arrow only on this position.
     */
    private int selectProject = -1;

    /**
     * 初始化项目课程
     */
    private void initClassValue() {
        // Resets to the class tab. On the first load the tab listener is not yet attached; on
        // updates, if rb2 was checked, the change fires it.
        rg.check(R.id.rb1);
        List<CourseDetailBean.CourseMineProject> classList = detailInfo.lstclass;
        // A null lstclass counts as 0 booked. With totalcount 10 and 3 classes, the bar shows 3 of
        // 10 and the text reads 3/10.
        int classsize = classList == null ? 0 : detailInfo.lstclass.size();//已预约课程
        bar.setMax(detailInfo.totalcount);
        bar.setProgress(classsize);
        tv_progress.setText(classsize + "/" + detailInfo.totalcount);
        // An expired course loses give, sell and class actions but still lists any classes already
        // booked.
        if (detailInfo.isexpired) {//已过期
            btn_give.setVisibility(View.GONE);
            btn_sell.setVisibility(View.GONE);
            btn_class.setVisibility(View.GONE);
            if (classsize > 0) {//有已上课程
                tv_empty.setVisibility(View.GONE);
                layout_project.setVisibility(View.VISIBLE);
                initProjectAdapter();
            } else {//无已上课程
                layout_project.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("\u6682\u65e0\u8bb0\u5f55");
            }
        } else {
            // Status 1 means the course is on sale: progress is hidden, the sale price shows, and
            // the class button becomes a share button.
            if (detailInfo.status == 1) {//已在出售状态
                btn_cancel_sell.setVisibility(View.VISIBLE);
                btn_class.setVisibility(View.VISIBLE);
                btn_give.setVisibility(View.GONE);
                btn_sell.setVisibility(View.GONE);
                layout_progress.setVisibility(View.GONE);
                tv_empty.setText(R.string.tip_course_cancle_sell);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(detailInfo.sale_amount)));
                btn_class.setText(R.string.share_course);
                // onClick checks status 1 first, so in this state the class button shares the sale
                // page instead of booking.
                btn_class.setOnClickListener(this);
            } else if (detailInfo.status == 2 || detailInfo.status == 3) {//课程已出售或已赠送
                btn_class.setVisibility(View.VISIBLE);
                btn_class.setText(detailInfo.status == 2 ? "\u5df2\u51fa\u552e" : "\u5df2\u8d60\u9001");
                layout_progress.setVisibility(View.GONE);
                layout_project.setVisibility(View.GONE);
                btn_cancel_sell.setVisibility(View.GONE);
                btn_give.setVisibility(View.GONE);
                btn_sell.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("\u6682\u65e0\u8bb0\u5f55");
            } else {
                // With nothing booked, sell and give appear only when canSellOrPresent is set, and
                // the class button becomes the join-class entry.
                if (classsize == 0) {
                    layout_progress.setVisibility(View.VISIBLE);
                    fr_empty.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.VISIBLE);
                    if (detailInfo.canSellOrPresent) {
                        btn_sell.setVisibility(View.VISIBLE);
                        btn_give.setVisibility(View.VISIBLE);
                        tv_empty.setText(R.string.tip_course_sell);
                    } else {
                        btn_sell.setVisibility(View.GONE);
                        btn_give.setVisibility(View.GONE);
                        tv_empty.setText(R.string.tip_null);
                    }
                    btn_cancel_sell.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                    btn_class.setVisibility(View.VISIBLE);
                    btn_class.setText(R.string.course_join_class);
                    btn_class.setOnClickListener(this);
                } else {
                    // Once every class is booked, for example 10 of 10, the class button hides; at
                    // 9 of 10 it stays visible for the next appointment.
                    btn_class.setVisibility(classsize == detailInfo.totalcount ? View.GONE : View.VISIBLE);
                    btn_class.setOnClickListener(this);
                    fr_empty.setVisibility(View.GONE);
                    initProjectAdapter();
                }
            }
        }
    }

    /**
     * Only called with a non-empty lstclass, so size() - 1 below is a valid index.
     */
    private void initProjectAdapter() {
        layout_project.setVisibility(View.VISIBLE);
        // The layout manager, divider and adapter are attached once; later calls only reload the
        // data, so dividers do not stack.
        if (mAdpter == null) {
            mAdpter = new ProjectAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A transparent divider four times divider8 wide spaces the class items apart.
            recyclerView_project.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).
                    color(getResources().getColor(R.color.transparent)).size(getResources().getDimensionPixelSize(R.dimen.divider8) * 4).build());
            recyclerView_project.setLayoutManager(manager);
            recyclerView_project.setHasFixedSize(true);
            recyclerView_project.setAdapter(mAdpter);
            // Nested scrolling is off so the horizontal list does not take scroll events from the
            // outer NestedScrollView.
            recyclerView_project.setNestedScrollingEnabled(false);
            recyclerView_project.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Scrolls to and selects the newest class. selectProject is set before addAll, so the
        // rebind draws the arrow on that class.
        recyclerView_project.scrollToPosition(detailInfo.lstclass.size() - 1);
        selectProject = detailInfo.lstclass.size() - 1;
        updateProjectData(selectProject);
        mAdpter.addAll(detailInfo.lstclass);

        // Measures the list and sets view_line to the list's measured width.
        ViewUtil.measureView(recyclerView_project);
        int w = recyclerView_project.getMeasuredWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_line.getLayoutParams();
        params.width = w;
        view_line.setLayoutParams(params);
    }

    /**
     * Horizontal adapter over the booked classes. It keeps its own list, filled by addAll, and
     * item clicks write the outer selectProject and refresh the outer detail panel.
     */
    public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {
        private List<CourseDetailBean.CourseMineProject> list = new ArrayList<>();

        /**
         * Replaces the list instead of appending, so reloads after updates do not duplicate
         * classes.
         */
        public void addAll(List<CourseDetailBean.CourseMineProject> data) {
            this.list.clear();
            this.list.addAll(data);
            notifyDataSetChanged();
        }

        public CourseDetailBean.CourseMineProject getData(int i) {
            return list.get(i);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coursemine_class, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A finished class gets a filled badge with its date. An unfinished one gets an
            // outlined badge, with its date when booked (status > 0) and the course_dw text
            // otherwise.
            CourseDetailBean.CourseMineProject group = list.get(position);
            if (group.isfinish) {//课程完成
                holder.tv_title.setText(DateUtil.getStringByFormat(group.setdate.replace("T", " "), DateUtil.dateFormatMD));
                holder.tv_value.setBackgroundResource(R.drawable.round_blue);
                holder.tv_value.setTextColor(ContextCompat.getColor(CourseMineDetailActivity.this, R.color.white));
            } else {//课程未上
                holder.tv_value.setBackgroundResource(R.drawable.oval_blue);
                holder.tv_value.setTextColor(ContextCompat.getColor(CourseMineDetailActivity.this, R.color.blue_index));
                if (group.status > 0) {//课程已预约
                    holder.tv_title.setText(DateUtil.getStringByFormat(group.setdate.replace("T", " "), DateUtil.dateFormatMD));
                } else {
                    holder.tv_title.setText(R.string.course_dw);
                }
            }
            // The badge number is 1-based, so position 0 shows 1.
            holder.tv_value.setText(String.valueOf(position + 1));
            // position is captured as final; a click selects that class, refreshes the panel and
            // rebinds every row so the arrow moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProject = position;
                    updateProjectData(position);
                    notifyDataSetChanged();
                }
            });
            if (selectProject == position) {
                holder.img_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.img_arrow.setVisibility(View.GONE);
            }
        }

        /**
         * Its fields are filled by ButterKnife.bind through the generated ViewHolder_ViewBinding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.tv_value)
            TextView tv_value;

            @BindView(R.id.img_arrow)
            ImageView img_arrow;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Handles the screen's buttons. Results return through onActivityResult by request code: 1 for
     * order detail, pay and appointments, 2 for giving, 3 for selling.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_order_detail://订单详情
            case R.id.btn_pay://去支付
                // Both buttons carry the order id tag set in updateProjectData, read back as a
                // string and parsed with Integer.valueOf.
                int orderId = Integer.valueOf(v.getTag(R.id.action_1).toString());
                intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderid", orderId);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_location://地址
                MyUtils.locationPosition(this, detailInfo.address, detailInfo.latitude, detailInfo.longitude);
                break;
            case R.id.btn_give:
                //跳转至选择赠送对象页面
                intent = new Intent(this, ChooseFriendSendActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_sell://出售
                intent = new Intent(this, CourseSellAcitivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_class://上课
                // Returns without action if the detail has not loaded yet.
                if (detailInfo == null) return;
                if (detailInfo.status == 1) {//在出售状态
                    share(1);
                    return;
                }
                // Chain courses first ask which race to attend. The picked index maps back into
                // raceList for the race id, while other courses use detailInfo.raceid.
                if (chainId > 0) {
                    // Without a loaded race list there is nothing to pick, so the tap is ignored.
                    if (raceList == null) return;
                    String[] raceNames = new String[raceList.size()];
                    for (int i = 0; i < raceList.size(); i++) {
                        raceNames[i] = raceList.get(i).name;
                    }
                    // The picker starts on the first race, does not wrap around, and is not
                    // dismissed by touches outside it.
                    OptionPicker picker = new OptionPicker(this, raceNames);
                    picker.setCanceledOnTouchOutside(false);
                    picker.setSelectedIndex(0);
                    picker.setCycleDisable(true);
                    picker.setTitleText("\u9009\u62e9\u9a6c\u573a");
                    picker.setTextSize(15);
                    picker.setTitleTextSize(16);
                    picker.setSubmitText("\u786e\u8ba4");
                    picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
                    picker.setTopBackgroundColor(getResources().getColor(R.color.gray_dust));
                    picker.setTextColor(getResources().getColor(R.color.tv_normal), getResources().getColor(R.color.gray_normal));
                    picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
                    picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
                    picker.setDividerColor(getResources().getColor(R.color.gray_little));
                    picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            Intent intent;
                            if (detailInfo.coachid > 0) {//教练坐班预约
                                intent = new Intent(CourseMineDetailActivity.this, CourseReserveActivity.class);
                                intent.putExtra("coachid", detailInfo.coachid);
                            } else {
                                intent = new Intent(CourseMineDetailActivity.this, CourseAppointActivity.class);
                            }
                            // Both target screens get the same course, race, record and ticket
                            // extras, and reply through request code 1.
                            intent.putExtra("courseid", detailInfo.courseid);
                            intent.putExtra("raceid", raceList.get(index).id);
                            intent.putExtra("id", id);
                            intent.putExtra("ticketPrice", detailInfo.ticketprice);
                            intent.putExtra("hasticket", detailInfo.hasticket);
                            startActivityForResult(intent, 1);
                        }
                    });
                    picker.setAnimationStyle(R.style.AnimBottom);
                    picker.show();
                    return;
                }
                // Same routing as the picker callback: a positive coachid opens
                // CourseReserveActivity with that coach, otherwise CourseAppointActivity.
                if (detailInfo.coachid > 0) {//教练坐班预约
                    intent = new Intent(CourseMineDetailActivity.this, CourseReserveActivity.class);
                    intent.putExtra("coachid", detailInfo.coachid);
                } else {
                    intent = new Intent(this, CourseAppointActivity.class);
                }
                intent.putExtra("courseid", detailInfo.courseid);
                intent.putExtra("raceid", detailInfo.raceid);
                intent.putExtra("id", id);
                intent.putExtra("ticketPrice", detailInfo.ticketprice);
                intent.putExtra("hasticket", detailInfo.hasticket);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_cancel_sell:
                cancleSellCourse();
                break;
        }
    }

    /**
     * 取消出售课程
     */
    private void cancleSellCourse() {
        // Cancels the sale of this course record. doOnSubscribe followed by subscribeOn on the
        // main thread shows the progress dialog there before the IO request starts, and
        // onCompleted removes the dialog. Success reloads with isUpdate true, so only the buttons
        // and class list refresh.
        Subscription subscription = ApiRequest.cancleCourse(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.status == 1) {
                            getCourseData(true);
                        } else {
                            handleErrorStatus(data.status, data.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 获取课程详情
     */
    private void getCourseData(final boolean isUpdate) {
        // Fetches the detail for id and raceid on an IO thread and handles it on the main thread.
        // Status 1 stores the detail, shows the content and runs initView. Any other status, or a
        // network error, shows the loading view's error state, whose button calls this again with
        // isUpdate false.
        Subscription subscription = ApiRequest.getCourseMineDetail(id, raceid)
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
                    public void onNext(CourseDetailBean data) {
                        if (data.status == 1) {
                            detailInfo = data.data;
                            loadingView.showContentView();
                            initView(isUpdate);
                        } else {
                            loadingView.showErrorNoImage();
                            handleErrorStatus(data.status, data.message, false);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are acted on; a cancelled child screen leaves this page
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1://预约课程、订单详情
                    // A returned orderId means an appointment produced an order. Either flag
                    // triggers a reload and later makes finish report the change.
                    isCreateOrder = data.getStringExtra("orderId") != null;
                    isOrderStateChanged = data.getBooleanExtra("isOrderStateChanged", false);
                    if (isCreateOrder || isOrderStateChanged) {
                        getCourseData(true);
                    }
                    break;
                case 2://赠送课程
                    boolean send = data.getBooleanExtra("send", false);
                    if (send) {
                        // Writes send and itemPosition onto the launching Intent and calls
                        // super.finish directly, skipping this class's finish, so no status or
                        // update extras are added.
                        Intent intent = getIntent();
                        intent.putExtra("send", true);
                        intent.putExtra("itemPosition", itemPosition);
                        setResult(RESULT_OK, intent);
                        CourseMineDetailActivity.super.finish();
                    }
                    break;
                case 3://出售课程
                    boolean issell = data.getBooleanExtra("sell", false);
                    boolean isShareWx = data.getBooleanExtra("sharewx", false);
                    // A sale reloads the detail; sharewx also shares straight to WeChat Moments
                    // through share(0).
                    if (issell) {
                        getCourseData(true);
                    }
                    if (isShareWx) {//分享微信
                        share(0);
                    }
                    break;
            }
        }
    }

    /**
     * 分享
     *
     * @param opertype 1弹出分享面板，其他直接分享到微信朋友圈
     */
    private void share(int opertype) {
        // Created on first use and reused for later shares.
        if (shareUtils == null)
            shareUtils = new ShareUtils(this);
        String shareTitle = getString(R.string.share_course_sell, detailInfo.coursetitle);
        // The link joins the configured share url, the sale path, a userid parameter when logged
        // in, and the race and record ids.
        String loginParam = MyApplication.getInstance().isLogin() ? "userid=" + MyApplication.getInstance().getUserInfo().id : null;
        String shareUrl = KnightConstans.shareurl + KnightConstans.share_course_sell + loginParam + "&raceid=" + detailInfo.raceid + "&id=" + id;
        if (opertype == 1) {
            // Both paths use the course title and a size-3 thumbnail of the cover; only the panel
            // path lets the user choose the target.
            shareUtils.showShareDialog(shareTitle, detailInfo.coursetitle, MyUtils.getThumbUrl(detailInfo.courseurl, 3), null, shareUrl, 1);
        } else {
            shareUtils.share(MyUtils.getThumbUrl(detailInfo.courseurl, 3), null, shareTitle, detailInfo.coursetitle, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    @Override
    public void finish() {
        // Hands the caller the loaded detail's status. When an order was made or changed, it also
        // hands update true and updatenum = bar max minus progress; for example, totalcount 10
        // with 3 booked gives 7.
        Intent intent = getIntent();
        if (isCreateOrder || isOrderStateChanged) {
            intent.putExtra("updatenum", bar.getMax() - bar.getProgress());
            intent.putExtra("update", true);
        }
        // status is left out when the detail never loaded, so the caller then receives only the
        // original Intent extras.
        if (detailInfo != null) intent.putExtra("status", detailInfo.status);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
