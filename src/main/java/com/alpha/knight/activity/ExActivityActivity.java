/*
 * Shows a travel or summer-camp activity and lets the user pick a date and projects before signing
 * up. onCreate reads page, url and id from the intent. getTravelData loads mData, and for summer
 * pages it copies the summer fields into the travel fields so the rest of the class reads only
 * travelinfo and travelitems. initView then fills the header, four web-view tabs, coupons,
 * participants and the date and project lists. The date adapter, project adapter and join button
 * share currentDateSelected and listSelectProject; the join button sends the selection to
 * ApplyOffActivityActivity, and onActivityResult applies the outcome.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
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
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.bean.activity.ActivityProject;
import com.alpha.knight.bean.activity.ExActivityBean;
import com.alpha.knight.bean.activity.TravelChoice;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ShareUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.utils.ViewUtil;
import com.alpha.knight.utils.rxpermissions.MPermissionUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyGridView;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.MyNotifyingScrollView;
import com.alpha.knight.view.MyWebView;
import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnScrollViewOnScrollChangedListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener only for the join button, which initButton registers with this
 * activity; page is compared against SUMMER and TRAVEL wherever behaviour differs by activity
 * type.
 */
public class ExActivityActivity extends BaseActivity implements View.OnClickListener {
    //夏令营
    public static final int SUMMER = 1;
    //旅游
    public static final int TRAVEL = 0;
    /**
     * The page's scroll view drives the quick-return footer and is scrolled to the bottom when the
     * user tries to join with nothing ticked.
     */
    @BindView(R.id.sv)
    MyNotifyingScrollView sv;
    @BindView(R.id.layout_scroll)
    LinearLayout layout_scroll;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.divide_coupons)
    View divide_coupons;
    @BindView(R.id.layout_coupons)
    LinearLayout layout_coupons;
    @BindView(R.id.layout_coupons2)
    LinearLayout layout_coupons2;
    @BindView(R.id.divide_coupons2)
    View divide_coupons2;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    @BindView(R.id.tv_coupons2)
    TextView tv_coupons2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_attention_nos)
    TextView tv_attention_nos;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * The four web views hold feature, plans, expense and notes in that order, matching the four
     * entries of choices_list; the choice tabs switch which one is visible.
     */
    @BindView(R.id.webView1)
    MyWebView mWebView1;
    @BindView(R.id.webView2)
    MyWebView mWebView2;
    @BindView(R.id.webView3)
    MyWebView mWebView3;
    @BindView(R.id.webView4)
    MyWebView mWebView4;
    @BindView(R.id.recyclerView_choice)
    RecyclerView recyclerView_choice;
    //选择主要项目的
    @BindView(R.id.recyclerView_project)
    RecyclerView recyclerView_project;
    @BindView(R.id.list_travel_project)
    MyListView list_travel_project;
    /**
     * btn_join sits in ll_bottom; its background colour shows whether the current date has a
     * joinable project, but it is clickable in both cases.
     */
    @BindView(R.id.btn_join)
    TextView btn_join;
    @BindView(R.id.ll_buy_member)
    LinearLayout ll_buy_member;

    @BindView(R.id.iv_high_head)
    ImageView iv_high_head;
    @BindView(R.id.tv_high_name)
    TextView tv_high_name;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_high_level)
    TextView tv_high_level;
    @BindView(R.id.gridView)
    MyGridView gridView;

    @BindView(R.id.layout_highter)
    LinearLayout layout_highter;
    @BindView(R.id.layout_joined)
    LinearLayout layout_joined;
    @BindView(R.id.view_higher)
    View view_higher;
    @BindView(R.id.view_joined)
    View view_joined;
    private GvAdapter gvAdapter;

    private LoadingViewLayout loadingView;
    /**
     * Set only by a successful getTravelData response; the share menu checks it for null, while
     * initView and the listeners assume it is already set.
     */
    private ExActivityBean.ExActivityData mData;
    /**
     * Projects the user has ticked for the current date, sent to the sign-up screen; it is cleared
     * whenever the date changes, and contains and remove go through ActivityProject.equals.
     */
    private ArrayList<ActivityProject> listSelectProject = new ArrayList<>();
    //项目的日期选择
    private int currentDateSelected = 0;
    //特色，安排，费用，须知  选择
    private ArrayList<TravelChoice> choices_list;
    /**
     * Index into choices_list of the visible tab; it starts at 0 to match the first entry, which
     * is created selected.
     */
    int currentPostion = 0;
    private ShareUtils shareUtils;

    //进去的是旅游还是夏令营界面
    private int page;
    /**
     * Header image url from the intent; when present the image loads at once in onCreate and is
     * not replaced when the data arrives.
     */
    private String url;
    /**
     * Width in pixels of each date cell, computed in initProject before the date adapter's rows
     * are bound.
     */
    private int itemWidth;
    @BindView(R.id.ll_consult)
    LinearLayout ll_consult;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.tv_project_introduce)
    TextView tv_project_introduce;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private double payment_amount;

    /**
     * Request code 2 is the sign-up screen and 3 is the membership purchase; both act only when
     * the result carries pay=true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2://报名
                    if (data.getBooleanExtra("pay", false)) {
                        // Records styleid 3 on the current date entry, then initButton refreshes
                        // the bottom bar.
                        mData.travelitems.get(currentDateSelected).styleid = 3;
                        initButton();
                    }
                    break;
                case 3://购买会员
                    if (data.getBooleanExtra("pay", false)) {
                        // After a membership purchase the page shows the member tip and hides the
                        // buy bar, matching initProject's ismembership branch; removing the
                        // listener keeps the hidden bar from starting another purchase.
                        mData.travelinfo.hasvip = true;
                        mData.travelinfo.ismembership = true;
                        tv_project_introduce.setText(R.string.member_use_tip);
                        tv_project_introduce.setVisibility(View.VISIBLE);
                        ll_buy_member.setVisibility(View.GONE);
                        ll_buy_member.setOnClickListener(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exactivity);
        ButterKnife.bind(this);
        // page defaults to 0, which is TRAVEL, when the intent has no such extra.
        page = getIntent().getIntExtra("page", 0);
        url = getIntent().getStringExtra("url");
        // The bottom bar stays hidden until data arrives; initView and initButton show it again.
        ll_bottom.setVisibility(View.GONE);
        if (url != null) {
            GlideImageLoader.loadImageDefault(this, url, iv_top);
        }
        if (page == TRAVEL) {
            setTitle(R.string.travel_detail);
        } else {
            setTitle(R.string.summer_detail);
        }
        // The loading view is built over layout_scroll when a header url was passed, and over the
        // whole scroll view otherwise.
        loadingView = new LoadingViewLayout(this, url != null ? layout_scroll : sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                // Retry reuses the intent's id, which falls back to 0 when the extra is missing.
                getTravelData(getIntent().getIntExtra("id", 0));
            }
        });
        getTravelData(getIntent().getIntExtra("id", 0));
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu clicks before the data has loaded are consumed and do nothing.
                if (mData != null) {
                    shareUtils = new ShareUtils(ExActivityActivity.this);
                    // The share link is the base url plus the travel or summer path plus the
                    // activity id; &userid=<id> is appended only for a logged-in user.
                    String id = MyApplication.getInstance().isLogin() ? "&userid=" + MyApplication.getInstance().getUserInfo().id : "";
                    String feature1 = null;
                    // The HTML feature text is flattened to plain text for the share description,
                    // and null is passed when it is empty.
                    if (!StringUtils.isEmpty(mData.travelinfo.feature)) {
                        feature1 = Html.fromHtml(mData.travelinfo.feature).toString();
                    }
                    shareUtils.showShareDialog(mData.travelinfo.traveltitle, feature1, MyUtils.getThumbUrl(mData.travelinfo.travelurl, 3), null, KnightConstans.shareurl + (page == TRAVEL ? KnightConstans.travel_share : KnightConstans.summer_share) + mData.travelinfo.id + id, 1);
                }
                return true;
            }
        });
    }

    private void initView() {
        ll_bottom.setVisibility(View.VISIBLE);
        // The footer must be visible and measured first, because its measured height becomes the
        // footer translation limit of the quick-return listener attached to sv.
        ViewUtil.measure(ll_bottom);
        int measuredHeight = ll_bottom.getMeasuredHeight();
        QuickReturnScrollViewOnScrollChangedListener listener = new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER)
                .footer(ll_bottom)
                .minFooterTranslation(measuredHeight)

                .build();
        sv.setOnScrollChangedListener(listener);
        sv.setOverScrollEnabled(false);

        // Each web view gets one HTML section, and this order must match choices_list and the tab
        // switch in ChoiceAdapter.
        MyUtils.setWebView(mWebView1, mData.travelinfo.feature);
        MyUtils.setWebView(mWebView2, mData.travelinfo.plans);
        MyUtils.setWebView(mWebView3, mData.travelinfo.expense);
        MyUtils.setWebView(mWebView4, mData.travelinfo.notes);
        initChoice();
        initParticipant();

        // The group discount line appears only when salestype is on and both person counts are
        // positive; otherwise that row and its divider are hidden.
        if (mData.travelinfo.salestype && mData.travelinfo.fillpersoncount > 0 && mData.travelinfo.reducepersoncount > 0) {
            tv_coupons.setText(getString(R.string.travel_coupons_introduce, mData.travelinfo.fillpersoncount, mData.travelinfo.reducepersoncount));
        } else {
            layout_coupons.setVisibility(View.GONE);
            divide_coupons.setVisibility(View.GONE);
        }

        if (mData.couponslist != null && mData.couponslist.size() != 0) {
            layout_coupons2.setVisibility(View.VISIBLE);
            layout_coupons2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coupon choice for the race id of the first coupon, only when
                    // isLoginAndJumpTologin returns true.
                    if (MyApplication.getInstance().isLoginAndJumpTologin(ExActivityActivity.this)) {
                        Intent intent = new Intent(ExActivityActivity.this, CouponsChooseActivity.class);
                        intent.putExtra("id", mData.couponslist.get(0).raceid);
                        startActivity(intent);
                    }
                }
            });
            // At most the first three coupon names are joined with "、" and the trailing separator
            // is dropped, so five coupons A to E give A、B、C. The list is non-empty in this branch,
            // so there is always a separator to drop.
            StringBuilder builder = new StringBuilder();
            int i = 0;

            for (CouponsInfo info : mData.couponslist) {
                if (i < 3) {
                    builder.append(info.couponsname).append("、");
                }
                i++;
            }
            tv_coupons2.setText(builder.subSequence(0, builder.length() - 1));
        } else {
            layout_coupons2.setVisibility(View.GONE);
            divide_coupons2.setVisibility(View.GONE);
        }

        tv_location.setText(mData.travelinfo.address);
        tv_title.setText(mData.travelinfo.traveltitle);
        // The header price is the response's payment_amount passed through MyUtils.subZeroAndDot
        // into money_with_begin.
        tv_price.setText(getString(R.string.money_with_begin, MyUtils.subZeroAndDot(mData.travelinfo.payment_amount)));
        tv_attention_nos.setText(getString(R.string.travel_attention_numbers, mData.travelinfo.browncount));
        // With no intent url, the header image comes from the response, through
        // MyUtils.getThumbUrl with argument 2.
        if (url == null) {
            GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(mData.travelinfo.travelurl, 2), iv_top);
        }
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.locationPosition(ExActivityActivity.this, mData.travelinfo.address, mData.travelinfo.latitude, mData.travelinfo.longitude);
            }
        });
        // initProject runs last and hides the bottom bar again when there are no dates.
        initProject();
    }


    private void initParticipant() {
        gvAdapter = new GvAdapter();
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid cell click opens the friend or coach detail for that participant, using
                // its coachid and id.
                MyUtils.jumpToFriedDetailOrCoachDetail(ExActivityActivity.this, gvAdapter.list.get(position).coachid, gvAdapter.list.get(position).id);
            }
        });
        // highjoin, when present, gets its own row with level icon, head, name and grade name;
        // otherwise the row and its divider are hidden.
        if (mData.highjoin != null) {
            layout_highter.setVisibility(View.VISIBLE);
            view_higher.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageDefault(getApplicationContext(), MyUtils.getLevleRes(mData.highjoin.grade), iv_level);
            GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(mData.highjoin.headurl), iv_high_head);
            tv_high_name.setText(mData.highjoin.nickname);
            tv_high_level.setText(mData.highjoin.gradeName);
            iv_high_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().isLoginAndJumpTologin(ExActivityActivity.this)) {
                        // Clicking the user's own head does nothing; the check compares the
                        // logged-in user's id with highjoin.id.
                        if (MyApplication.getInstance().getUserInfo().id != mData.highjoin.id) {
                            MyUtils.jumpToFriedDetailOrCoachDetail(ExActivityActivity.this, mData.highjoin.coachid, mData.highjoin.id);
                        }
                    }
                }
            });
        } else {
            layout_highter.setVisibility(View.GONE);
            view_higher.setVisibility(View.GONE);
        }
        // The joined grid shows only when join is non-empty; the adapter is new on each call, so
        // its appending addAll starts from an empty list.
        if (mData.join != null && mData.join.size() > 0) {
            layout_joined.setVisibility(View.VISIBLE);
            view_joined.setVisibility(View.VISIBLE);
            gvAdapter.addAll(mData.join);
        } else {
            layout_joined.setVisibility(View.GONE);
            view_joined.setVisibility(View.GONE);
        }

    }

    private void initChoice() {
        choices_list = new ArrayList<>();
        // Entry 0 starts selected, matching currentPostion's initial 0; the four entries map to
        // webView1 through webView4.
        choices_list.add(new TravelChoice("特色", true, R.drawable.icon_feature_selected, R.drawable.icon_feature_unselected));
        choices_list.add(new TravelChoice("安排", false, R.drawable.icon_plan_selected, R.drawable.icon_plan_unselected));
        choices_list.add(new TravelChoice("费用", false, R.drawable.icon_fee_selected, R.drawable.icon_fee_unselected));
        choices_list.add(new TravelChoice("须知", false, R.drawable.icon_notice_selected, R.drawable.icon_notice_unselected));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_choice.setLayoutManager(manager);
        recyclerView_choice.setAdapter(new ChoiceAdapter());
    }

    private void initProject() {
        // With no dates the whole project section and the bottom bar are hidden, so nothing can be
        // joined.
        if (mData.travelitems == null || mData.travelitems.size() == 0) {
            recyclerView_project.setVisibility(View.GONE);
            list_travel_project.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            tv_project_introduce.setVisibility(View.GONE);
            tv_project_title.setVisibility(View.GONE);
        } else {
            int size = mData.travelitems.size();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_project.setLayoutManager(manager);
            projectDateAdatper = new DateAdapter();
            // Up to four dates share the full screen width; with more, 40dp is subtracted and four
            // cells fit on screen while the rest scroll. For example, three dates on a 1080px
            // screen give 360px each, and six give (1080 - dip2px(40)) / 4.
            int dataWidth = size <= 4 ? 0 : 20 + 20;
            itemWidth = (MyUtils.getScreenWidth(this) - MyUtils.dip2px(this, dataWidth)) / (size > 4 ? 4 : size);
            recyclerView_project.setAdapter(projectDateAdatper);
            projectDateAdatper.addAll(mData.travelitems);
            projectAdapter = new ProjectAdapter();
            list_travel_project.setAdapter(projectAdapter);
            // The project list starts with the projects of currentDateSelected, which is 0 on
            // first load.
            projectAdapter.addAll(mData.travelitems.get(currentDateSelected).lstitem);
            //判断按钮的颜色状态
            initButton();
            // Summer members see the member tip. Summer non-members with hasvip get a buy bar that
            // opens BuyVipWithRaceActivity with request code 3, handled in onActivityResult.
            if (page == SUMMER) {
                if (mData.travelinfo.ismembership) {
                    tv_project_introduce.setText(R.string.member_use_tip);
                } else if (mData.travelinfo.hasvip) {
                    tv_project_introduce.setVisibility(View.GONE);
                    ll_buy_member.setVisibility(View.VISIBLE);
                    ll_buy_member.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ExActivityActivity.this, BuyVipWithRaceActivity.class);
                            intent.putExtra("raceId", mData.travelinfo.raceid);
                            startActivityForResult(intent, 3);
                        }
                    });
                }
            }
        }
    }

    private void initButton() {
        // canJoin is true when any project of the current date has style 0 or 1, the same styles
        // ProjectAdapter lets the user tick. Styles {2,1} give blue; {2,3}, an empty list or a
        // null list give gray.
        boolean canJoin = false;
        List<ActivityProject> lstitem = mData.travelitems.get(currentDateSelected).lstitem;
        if (lstitem != null && lstitem.size() > 0) {
            for (ActivityProject project : lstitem) {
                if (project.style == 1 || project.style == 0) {
                    canJoin = true;
                    break;
                }
            }
        }
        // The bar is shown and the listener is set whatever canJoin is; only the background colour
        // differs.
        ll_bottom.setVisibility(View.VISIBLE);
        btn_join.setOnClickListener(this);
        if (canJoin) {
            btn_join.setBackgroundResource(R.color.blue_index);
        } else {
            btn_join.setBackgroundResource(R.color.gray);
        }
        // On each refresh, passes the consult layout and the activity's mobile number to
        // MPermissionUtils.checkPhonePermission.
        MPermissionUtils.checkPhonePermission(this, ll_consult, mData.travelinfo.mobile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_join:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
                    // With nothing ticked, a toast asks for a travel or summer project depending
                    // on page, and the page scrolls to the bottom.
                    if (listSelectProject.size() < 1) {
                        ToastUtils.showToast(this, page == TRAVEL ? "请选择旅游项目" : "请选择夏令营项目");
                        sv.fullScroll(View.FOCUS_DOWN);
                        return;
                    }
                    Intent intent = new Intent(this, ApplyOffActivityActivity.class);
                    // isMember can only be true on summer pages.
                    intent.putExtra("isMember", page == SUMMER && mData.travelinfo.ismembership);
                    intent.putExtra("page", page == TRAVEL ? ApplyOffActivityActivity.TRAVEL : ApplyOffActivityActivity.SUMMER);
                    intent.putExtra("raceId", mData.travelinfo.raceid);
                    intent.putExtra("ticket_price", mData.travelinfo.ticket);
                    intent.putExtra("activityId", mData.travelinfo.id);//该条赛事的ID
                    // The date sent is the part of the entry's date string before the first T.
                    intent.putExtra("date", mData.travelitems.get(currentDateSelected).date.split("[T]")[0]);
                    // fillpersoncount is sent as 0 when salestype is off, while reducepersoncount
                    // is always sent as is.
                    intent.putExtra("fillpersoncount", mData.travelinfo.salestype ? mData.travelinfo.fillpersoncount : 0);
                    intent.putExtra("reducepersoncount", mData.travelinfo.reducepersoncount);
                    intent.putParcelableArrayListExtra("project", listSelectProject);
                    // Request code 2 routes the result to onActivityResult, which reacts to a
                    // completed payment.
                    startActivityForResult(intent, 2);
                }
                break;
            default:
                break;
        }
    }

    //项目的日期
    private DateAdapter projectDateAdatper;
    /**
     * Both list adapters are created in initProject and stay null when there are no dates.
     */
    private ProjectAdapter projectAdapter;

    public void getTravelData(int id) {
        // The request runs on the io scheduler. doOnSubscribe shows the loading state, and results
        // arrive on the main thread, so onNext and onError may touch views.
        addSubscription(ApiRequest.getExActivity(page, id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExActivityBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, true);
                    }

                    @Override
                    public void onNext(ExActivityBean bean) {
                        // Success needs status 1 and non-null data; anything else shows the error
                        // view and passes status and message to handleErrorStatus.
                        if (bean.status == 1 && bean.data != null) {
                            loadingView.showContentView();
                            mData = bean.data;
                            if (page == SUMMER) {
                                // Summer responses carry summerinfo and summeritems. Copying them,
                                // plus the title and image url, into the travel fields lets every
                                // later method read only the travel names.
                                mData.travelinfo = mData.summerinfo;
                                mData.travelitems = mData.summeritems;
                                mData.travelinfo.traveltitle = mData.travelinfo.summertitle;
                                mData.travelinfo.travelurl = mData.travelinfo.summerurl;
                            }
                            // initView dereferences mData throughout, so it may only run after
                            // mData is assigned.
                            initView();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroll view's children are removed first; then each web view is emptied and
        // destroyed, and null views are skipped.
        sv.removeAllViews();
        clearWebview(mWebView1);
        clearWebview(mWebView2);
        clearWebview(mWebView3);
        clearWebview(mWebView4);
    }

    private void clearWebview(MyWebView webView) {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Horizontal tab strip over choices_list; each tab swaps which of the four web views is
     * visible.
     */
    private class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return choices_list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_choice, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.tv = (TextView) view.findViewById(R.id.tv);
            holder.tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            // The position is read from the holder, and the click below reads getAdapterPosition
            // again at click time, so a rebound holder acts on its current row.
            TravelChoice choice = choices_list.get(viewHolder.getAdapterPosition());
            viewHolder.tv.setText(choice.text);
            if (choice.isSelected) {
                viewHolder.iv.setImageResource(choice.iv_select);
                viewHolder.tv.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.blue_index));
                viewHolder.tv_bottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv.setImageResource(choice.iv_un_select);
                viewHolder.tv.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.tv_normal));
                viewHolder.tv_bottom.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the tab already shown does nothing. Otherwise exactly one web view
                    // is made visible, the old and new entries swap their isSelected flags, and
                    // every tab rebinds.
                    if (currentPostion == viewHolder.getAdapterPosition()) return;
                    switch (viewHolder.getAdapterPosition()) {
                        case 0:
                            mWebView1.setVisibility(View.VISIBLE);
                            mWebView2.setVisibility(View.GONE);
                            mWebView3.setVisibility(View.GONE);
                            mWebView4.setVisibility(View.GONE);
                            break;
                        case 1:
                            mWebView1.setVisibility(View.GONE);
                            mWebView2.setVisibility(View.VISIBLE);
                            mWebView3.setVisibility(View.GONE);
                            mWebView4.setVisibility(View.GONE);
                            break;
                        case 2:
                            mWebView1.setVisibility(View.GONE);
                            mWebView2.setVisibility(View.GONE);
                            mWebView3.setVisibility(View.VISIBLE);
                            mWebView4.setVisibility(View.GONE);
                            break;
                        case 3:
                            mWebView1.setVisibility(View.GONE);
                            mWebView2.setVisibility(View.GONE);
                            mWebView3.setVisibility(View.GONE);
                            mWebView4.setVisibility(View.VISIBLE);
                            break;
                    }
                    choices_list.get(currentPostion).isSelected = false;
                    choices_list.get(viewHolder.getAdapterPosition()).isSelected = true;
                    currentPostion = viewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;
            TextView tv_bottom;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Horizontal strip of the dates in travelitems; picking one changes currentDateSelected and
     * reloads ProjectAdapter.
     */
    private class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

        private List<ActivityDetailBean.ActivityDate> list;

        public DateAdapter() {
            list = new ArrayList<>();
        }

        public void addAll(List<ActivityDetailBean.ActivityDate> l) {
            list.clear();
            list.addAll(l);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offactivity_date, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout);
            holder.img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_week = (TextView) view.findViewById(R.id.tv_week);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ActivityDetailBean.ActivityDate date = list.get(position);
            // Each cell is itemWidth wide and 75dp tall.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, MyUtils.dip2px(ExActivityActivity.this, 75)));
            // A cell is highlighted only when it is the selected date and there is more than one
            // date, so a single date always shows the plain style.
            if (position == currentDateSelected && list.size() > 1) {
                holder.layout.setBackgroundResource(R.color.blue_index);
                holder.tv_date.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.white));
                holder.tv_week.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.white));
                holder.img_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_frame_white);
                holder.tv_date.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.tv_normal));
                holder.tv_week.setTextColor(ContextCompat.getColor(ExActivityActivity.this, R.color.tv_normal));
                holder.img_arrow.setVisibility(View.GONE);
            }
            // Only the part before T is compared with today and tomorrow; any other day shows
            // DateUtil.getMD of that string.
            String day = date.date.split("[T]")[0];
            if (DateUtil.degreeNowDay(day, 0)) {//今天
                holder.tv_date.setText(R.string.today);
            } else if (DateUtil.degreeNowDay(day, 1)) {//明天
                holder.tv_date.setText(R.string.tomorrow);
            } else {
                holder.tv_date.setText(DateUtil.getMD(day));
            }
            holder.tv_week.setText(date.week);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changing date clears the ticked projects before the button refresh and the
                    // project reload, so a selection never mixes dates; the strip is then rebound
                    // to move the highlight.
                    if (currentDateSelected == position) return;
                    currentDateSelected = position;
                    listSelectProject.clear();
                    //判断按钮颜色
                    initButton();
                    projectAdapter.addAll(mData.travelitems.get(currentDateSelected).lstitem);
                    projectDateAdatper.notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView img_arrow;
            TextView tv_date;
            TextView tv_week;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Lists the projects of the selected date with checkboxes that add to and remove from
     * listSelectProject.
     */
    class ProjectAdapter extends BaseAdapter {
        List<ActivityProject> list;

        public ProjectAdapter() {
            list = new ArrayList<>();
        }

        /**
         * A null list clears the rows.
         */
        public void addAll(List<ActivityProject> l) {
            list.clear();
            if (l != null) {
                list.addAll(l);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Rows are inflated without a parent and reused through the view tag, which holds
                // their ViewHolder.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_project, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ActivityProject project = list.get(i);
            holder.tv_money.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(project.price)));

            // The member price line is hidden when membership_amount is empty; otherwise it is
            // formatted like the normal price.
            if (TextUtils.isEmpty(project.membership_amount)) {
                holder.tv_money_member.setVisibility(View.GONE);
            } else {
                holder.tv_money_member.setVisibility(View.VISIBLE);
                holder.tv_money_member.setText(getString(R.string.money_with_member, MyUtils.subZeroAndDot(project.membership_amount)));
            }
            // The title holds time and name separated by $. Only a split into exactly two parts
            // sets them, so "A$B" gives tv_time "A" and tv_name "B".
            String[] zzz = project.title.split("[$]");
            if (zzz.length == 2) {
                holder.tv_time.setText(zzz[0]);
                holder.tv_name.setText(zzz[1]);
            }
            holder.cb.setVisibility(View.VISIBLE);
            // The listener is removed before the box is reset, so resetting a recycled row does
            // not add or remove a project through the previous row's listener.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(false);
            // A row starts ticked when the server marked it ischoice or the user has already
            // ticked it.
            if (project.ischoice || listSelectProject.contains(project)) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
            holder.cb.setEnabled(true);
            // Only styles 0 and 1 are selectable; any other style hides and disables the box.
            if (project.style == 1 || project.style == 0) {
                holder.cb.setVisibility(View.VISIBLE);
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            listSelectProject.add(project);
                            // Ticking sets the footer's translation back to 0, returning the
                            // bottom bar to place if scrolling had moved it.
                            ll_bottom.setTranslationY(0f);
                        } else {
                            listSelectProject.remove(project);
                        }
                    }
                });
                // An ischoice project joins the selection as soon as its row is shown, without a
                // click.
                if (holder.cb.isChecked() && !listSelectProject.contains(project)) {
                    listSelectProject.add(project);
                }
            } else {
                holder.cb.setVisibility(View.GONE);
                holder.cb.setEnabled(false);
            }
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            @BindView(R.id.tv_money_member)
            TextView tv_money_member;
            @BindView(R.id.cb)
            AppCompatCheckBox cb;
            @BindView(R.id.tv_money)
            TextView tv_money;
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_time)
            TextView tv_time;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Grid of the users in mData.join, showing head image, owner badge and join count.
     */
    private class GvAdapter extends BaseAdapter {
        List<LoginBean.UserInfo> list = new ArrayList<>();

        public void addAll(List<LoginBean.UserInfo> l) {
            // Appends without clearing; initParticipant builds a new adapter each time, so the
            // list starts empty.
            list.addAll(l);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder2 holder2;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_normal_activity_head, null);
                holder2 = new ViewHolder2(view);
                view.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) view.getTag();
            }
            LoginBean.UserInfo data = list.get(i);
            // The owner badge follows horse_owner.
            if (data.horse_owner) {
                holder2.iv_owner.setVisibility(View.VISIBLE);
            } else {
                holder2.iv_owner.setVisibility(View.GONE);
            }
            GlideImageLoader.loadHeadDefault(ExActivityActivity.this, MyUtils.getThumbUrl(data.headurl), holder2.iv_head);
            // The count badge appears only when joincount is above 1 and is capped at 99, so 5
            // shows "5" and 150 shows "99".
            if (data.joincount > 1) {
                holder2.tv_count.setVisibility(View.VISIBLE);
                holder2.tv_count.setText((data.joincount < 100 ? data.joincount : 99) + "");
            } else {
                holder2.tv_count.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Holds one participant cell's views, bound by ButterKnife in the constructor and tagged on
     * the cell for reuse.
     */
    class ViewHolder2 {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.iv_owner)
        ImageView iv_owner;
        @BindView(R.id.tv_count)
        TextView tv_count;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
