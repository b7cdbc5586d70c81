package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.CoachAdapter;
import com.alpha.knight.bean.course.CourseKkDetailBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One 开课 class on a day ("courseid", "appointdate"): picture, price, time, club, coaches and
 * description; joining goes to ApplyCourseActivity (PAGE_COURSE_KK, at most the places left).
 */
public class CourseKkDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.ll_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_ride_card)
    TextView tv_ride_card;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.img_race)
    ImageView img_race;
    @BindView(R.id.tv_racename)
    TextView tv_racename;
    @BindView(R.id.tv_course_num)
    TextView tv_course_num;
    @BindView(R.id.tv_coach_num)
    TextView tv_coach_num;
    @BindView(R.id.tv_goodvote_num)
    TextView tv_goodvote_num;
    @BindView(R.id.tv_coach_info)
    TextView tv_coach_info;
    @BindView(R.id.tv_join)
    TextView tv_join;
    @BindView(R.id.rv_coach)
    RecyclerView rv_coach;
    @BindView(R.id.ll_contact)
    FrameLayout ll_contact;
    @BindView(R.id.ll_join)
    FrameLayout ll_join;
    @BindView(R.id.webView)
    MyWebView mWebView;

    private int courseid;
    private String appointdate;
    private CourseKkDetailBean.CourseKkDetailData detail;
    private LoadingViewLayout loadingView;
    private CoachAdapter coachAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_kk_detail);
        ButterKnife.bind(this);
        setTitle(R.string.course_kk_detail);
        courseid = getIntent().getIntExtra("courseid", 0);
        appointdate = DateUtil.getStringByFormat(getIntent().getStringExtra("appointdate"), DateUtil.dateFormatYMD);

        coachAdapter = new CoachAdapter(this, null);
        rv_coach.setLayoutManager(new LinearLayoutManager(this));
        rv_coach.setNestedScrollingEnabled(false);
        rv_coach.setAdapter(coachAdapter);
        rv_coach.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CourseKkDetailActivity.this, CoachDetailActivity.class);
                intent.putExtra("id", coachAdapter.getItem(position).id);
                startActivity(intent);
            }
        });
        tv_location.setOnClickListener(this);
        img_race.setOnClickListener(this);
        tv_racename.setOnClickListener(this);
        ll_contact.setOnClickListener(this);
        ll_join.setOnClickListener(this);

        loadingView = new LoadingViewLayout(this, sv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        loadingView.showLoading();
        layout_bottom.setVisibility(View.GONE);
        addSubscription(ApiRequest.getCoursekkDetail(courseid, appointdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseKkDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(CourseKkDetailBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            loadingView.showContentView();
                            detail = bean.data;
                            showDetail();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void showDetail() {
        GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(detail.imgurl, 3), img);
        tv_title.setText(detail.title);
        tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(detail.price)));
        tv_ride_card.setVisibility(detail.ridePrice > 0 ? View.VISIBLE : View.GONE);
        tv_ride_card.setText(getString(R.string.course_kk_ride_price, MyUtils.subZeroAndDot(detail.ridePrice)));
        tv_tip.setText(getString(R.string.course_kk_time, appointdate, hourMinute(detail.startTime),
                hourMinute(detail.endTime), MyUtils.subZeroAndDot(detail.length)));
        tv_location.setText(detail.address);
        GlideImageLoader.loadImageDefault(this, MyUtils.getThumbUrl(detail.iconurl, 2), img_race);
        tv_racename.setText(detail.racename);
        tv_course_num.setText(getString(R.string.course_num, detail.coursecount));
        tv_coach_num.setText(getString(R.string.course_coach_num, detail.coachcount));
        tv_goodvote_num.setText(getString(R.string.course_goodvote_num, MyUtils.subZeroAndDot(detail.score)));
        boolean hasCoach = detail.coaches != null && !detail.coaches.isEmpty();
        tv_coach_info.setVisibility(hasCoach ? View.VISIBLE : View.GONE);
        coachAdapter.setNewData(detail.coaches);
        MyUtils.setWebView(mWebView, detail.content);

        layout_bottom.setVisibility(View.VISIBLE);
        ll_contact.setVisibility(TextUtils.isEmpty(detail.mobile) ? View.GONE : View.VISIBLE);
        boolean full = detail.surCount <= 0;
        tv_join.setText(full ? getString(R.string.tv_crowfouding_people_full)
                : getString(R.string.course_kk_join, detail.surCount));
        ll_join.setEnabled(!full);
        ll_join.setBackgroundResource(full ? R.color.gray : R.color.blue_index);
    }

    /** "HH:mm" of a server time; a value that is not a date is shown as it is. */
    private static String hourMinute(String time) {
        String hm = DateUtil.getStringByFormat(time, "HH:mm");
        return TextUtils.isEmpty(hm) ? (time == null ? "" : time) : hm;
    }

    @Override
    public void onClick(View v) {
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_location:
                MyUtils.locationPosition(this, detail.address, detail.latitude, detail.longitude);
                break;
            case R.id.img_race:
            case R.id.tv_racename:
                Intent race = new Intent(this, RaceDetailCoverActivity.class);
                race.putExtra("id", detail.raceid);
                race.putExtra("name", detail.racename);
                startActivity(race);
                break;
            case R.id.ll_contact:
                MyUtils.callPhone(this, detail.mobile);
                break;
            case R.id.ll_join:
                if (MyApplication.getInstance().isLoginAndJumpTologin(this)) {
                    Intent intent = new Intent(this, ApplyCourseActivity.class);
                    intent.putExtra("page", ApplyCourseActivity.PAGE_COURSE_KK);
                    intent.putExtra("courseid", detail.courseid);
                    intent.putExtra("raceid", detail.raceid);
                    intent.putExtra("title", detail.title);
                    intent.putExtra("appointdate", appointdate);
                    intent.putExtra("hasticket", detail.hasticket);
                    intent.putExtra("ticketprice", detail.ticketprice);
                    intent.putExtra("price", detail.price);
                    intent.putExtra("maxPeople", detail.surCount);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid sign-up changes the places left.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("pay", false)) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
