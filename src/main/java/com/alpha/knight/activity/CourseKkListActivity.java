package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ProjectDateAdapter;
import com.alpha.knight.bean.course.CourseKkDateBean;
import com.alpha.knight.bean.course.CourseKkListBean;
import com.alpha.knight.bean.project.ProjectSelectDate;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.alpha.knight.view.VerticalScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开课 (riding library) of a club: the days that have classes, and the classes of the chosen day
 * (paged); a class opens CourseKkDetailActivity.
 */
public class CourseKkListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.layout_main)
    LinearLayout layout_main;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.recyclerView)
    VerticalScrollRecyclerView recyclerView;

    private int raceid;
    private String selectDate;
    private int page = 1;
    private LoadingViewLayout loadingView;
    private ProjectDateAdapter dateAdapter;
    private CourseAdapter courseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_kk_list);
        ButterKnife.bind(this);
        raceid = getIntent().getIntExtra("raceid", 0);
        String racename = getIntent().getStringExtra("racename");
        if (TextUtils.isEmpty(racename)) {
            setTitle(R.string.course_kk_title);
        } else {
            setTitle(racename);
        }

        dateAdapter = new ProjectDateAdapter(this, new ArrayList<ProjectSelectDate>(), MyUtils.getScreenWidth(this) / 6);
        LinearLayoutManager dateManager = new LinearLayoutManager(this);
        dateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_data.setLayoutManager(dateManager);
        rv_data.setAdapter(dateAdapter);
        rv_data.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = dateAdapter.getItem(position).date;
                if (!date.equals(selectDate)) {
                    selectDate = date;
                    dateAdapter.updateDate(date);
                    loadingView.showLoading();
                    getCourses(true);
                }
            }
        });

        courseAdapter = new CourseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CourseKkListActivity.this, CourseKkDetailActivity.class);
                intent.putExtra("courseid", courseAdapter.getItem(position).id);
                intent.putExtra("appointdate", selectDate);
                startActivity(intent);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (selectDate == null) {
                    getDates();
                } else {
                    getCourses(true);
                }
            }
        });

        loadingView = new LoadingViewLayout(this, layout_main);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                if (selectDate == null) {
                    getDates();
                } else {
                    getCourses(true);
                }
            }
        });
        loadingView.showLoading();
        getDates();
    }

    private void getDates() {
        addSubscription(ApiRequest.getCourseDatekkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseKkDateBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(CourseKkDateBean bean) {
                        if (bean.status == 1) {
                            if (bean.data == null || bean.data.isEmpty()) {
                                swipeLayout.setRefreshing(false);
                                loadingView.showEmpty();
                                return;
                            }
                            List<ProjectSelectDate> dates = new ArrayList<>();
                            for (String day : bean.data) {
                                ProjectSelectDate date = new ProjectSelectDate();
                                date.date = DateUtil.getStringByFormat(day, DateUtil.dateFormatYMD);
                                dates.add(date);
                            }
                            dateAdapter.setNewData(dates);
                            selectDate = dates.get(0).date;
                            dateAdapter.updateDate(selectDate);
                            getCourses(true);
                        } else {
                            swipeLayout.setRefreshing(false);
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void getCourses(final boolean isRefresh) {
        if (isRefresh) page = 1;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("raceid", raceid);
        map.put("date", selectDate);
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getCoursekkList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseKkListBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e, !isRefresh);
                        if (isRefresh) {
                            loadingView.showError();
                        } else {
                            courseAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(CourseKkListBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            if (isRefresh) {
                                courseAdapter.setNewData(null);
                                if (bean.data.isEmpty()) {
                                    loadingView.showEmpty();
                                    return;
                                }
                                loadingView.showContentView();
                            }
                            if (bean.data.size() < KnightConstans.PAGE_SIZE) {
                                courseAdapter.loadMoreEnd(true);
                            } else {
                                courseAdapter.loadMoreComplete();
                            }
                            courseAdapter.addData(bean.data);
                            page++;
                        } else {
                            handleErrorStatus(bean.status, bean.message, !isRefresh);
                            if (isRefresh) {
                                loadingView.showError();
                            } else {
                                courseAdapter.loadMoreFail();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setRefreshing(false);
        getCourses(false);
    }

    /** "HH:mm" of a server time; a value that is not a date is shown as it is. */
    private static String hourMinute(String time) {
        String hm = DateUtil.getStringByFormat(time, "HH:mm");
        return TextUtils.isEmpty(hm) ? (time == null ? "" : time) : hm;
    }

    private class CourseAdapter extends BaseQuickAdapter<CourseKkListBean.CourseKkData, BaseViewHolder> {

        CourseAdapter() {
            super(R.layout.item_course_kk);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseKkListBean.CourseKkData item) {
            StringBuilder coaches = new StringBuilder();
            if (item.coach != null) {
                for (CoachInfo coach : item.coach) {
                    coaches.append(coaches.length() > 0 ? "、" : "").append(coach.nickname);
                }
            }
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_time, hourMinute(item.startTime) + "-" + hourMinute(item.endTime))
                    .setText(R.id.tv_coach, coaches.toString())
                    .setText(R.id.tv_price, getString(R.string.money_with, MyUtils.subZeroAndDot(item.price)))
                    .setText(R.id.tv_left, getString(R.string.course_kk_left, item.surCount));
            GlideImageLoader.loadImageDefault(CourseKkListActivity.this, MyUtils.getThumbUrl(item.imgurl, 2),
                    (ImageView) helper.getView(R.id.img));
        }
    }
}
