/*
 * Lists the coaches for one course and race in a pull-to-refresh list and starts the reservation
 * flow. onCreate copies the course, race, id, ticket and position extras. initView builds a header
 * with a date link, wires up the clicks, and loads data through getData behind a
 * LoadingViewLayout. Both the date link and a row's reserve button open CourseReserveActivity with
 * request code 1, and the button also passes that coach. If that activity returns OK with a
 * non-empty orderId, finish returns this activity's own intent, now carrying the orderId and
 * itemPosition, as the result.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.CoachAdapter;
import com.alpha.knight.bean.course.CourseAppointBean;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseAppointActivity extends BaseActivity {

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CoachAdapter mAdpter;
    TextView tv_date;
    LoadingViewLayout loadingView;
    /**
     * Ids taken from the intent; any missing extra becomes -1.
     */
    private int courseid, raceid, id;
    private boolean hasticket;
    private double ticketPrice;
    /**
     * Position supplied by the caller and returned unchanged in the result; it defaults to 0.
     */
    private int itemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_appoint);
        ButterKnife.bind(this);
        courseid = getIntent().getIntExtra("courseid", -1);
        raceid = getIntent().getIntExtra("raceid", -1);
        id = getIntent().getIntExtra("id", -1);
        ticketPrice = getIntent().getDoubleExtra("ticketPrice", 0);
        hasticket = getIntent().getBooleanExtra("hasticket", false);
        itemPosition = getIntent().getIntExtra("itemPosition", 0);

        setTitle(R.string.course_appoint);
        initView();
    }

    private void initView() {
        // The header is inflated without a parent and added to the adapter below. Its tv_date is
        // the date shortcut.
        View headerView = LinearLayout.inflate(this, R.layout.layout_course_appoint_header, null);
        tv_date = (TextView) headerView.findViewById(R.id.tv_date);

        // Covers the swipe layout so the loading, empty, error and content states can replace the
        // list. The error button shows loading and fetches again.
        loadingView = new LoadingViewLayout(this, swipeRl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        // Pull-to-refresh calls getData directly, without showing the loading state. The spinner
        // stops in onCompleted or onError.
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with null data; its contents come from getData.
        mAdpter = new CoachAdapter(this, null, 1);
        recyclerView.setAdapter(mAdpter);
        mAdpter.addHeaderView(headerView);

        // Renders the course-date label in orange, followed by the appointment text, from HTML.
        tv_date.setText(Html.fromHtml("<font color='#f29400'>" + getString(R.string.course_date) + "</font>" + getString(R.string.course_appoint_date)));
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseAppointActivity.this, CourseReserveActivity.class);
                intent.putExtra("courseid", courseid);
                intent.putExtra("raceid", raceid);
                intent.putExtra("id", id);
                intent.putExtra("ticketPrice", ticketPrice);
                intent.putExtra("hasticket", hasticket);
                startActivityForResult(intent, 1);
            }
        });
        // Only btn_reserve is handled. The coach at that position is passed as a Parcelable, so
        // the item type must implement Parcelable.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_reserve:
                        Intent intent = new Intent(CourseAppointActivity.this, CourseReserveActivity.class);
                        intent.putExtra("courseid", courseid);
                        intent.putExtra("raceid", raceid);
                        intent.putExtra("id", id);
                        intent.putExtra("ticketPrice", ticketPrice);
                        intent.putExtra("hasticket", hasticket);
                        intent.putExtra("coach", (Parcelable) mAdpter.getItem(position));
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
        // A tap elsewhere on the row opens the coach's detail page using the coach's id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CourseAppointActivity.this, CoachDetailActivity.class);
                intent.putExtra("id", mAdpter.getItem(position).id);
                startActivity(intent);
            }
        });
        loadingView.showLoading();
        getData();
    }

    private void getData() {
        // Fetches on the io scheduler and delivers results on the main thread. Both onCompleted
        // and onError stop the refresh spinner.
        addSubscription(ApiRequest.getCourseAppoint(courseid, raceid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseAppointBean>() {
                    @Override
                    public void onCompleted() {
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showError();
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onNext(CourseAppointBean courseAppointBean) {
                        // Status 1 with items replaces the list (clearAll then addAll), so a
                        // refresh never duplicates rows. Status 1 with null or empty data shows
                        // the empty state. Any other status shows the error state and passes the
                        // status and message to handleErrorStatus.
                        if (courseAppointBean.status == 1) {
                            if (courseAppointBean.data != null && courseAppointBean.data.size() > 0) {
                                loadingView.showContentView();
                                mAdpter.clearAll();
                                mAdpter.addAll(courseAppointBean.data);
                            } else {
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(courseAppointBean.status, courseAppointBean.message, false);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK and data. A missing or empty orderId leaves
        // the activity open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                String orderId = data.getStringExtra("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    // The orderId is stored on this activity's own intent because finish returns
                    // that intent as the result.
                    getIntent().putExtra("orderId", orderId);
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Every finish, including back, returns RESULT_OK with itemPosition, plus the orderId if a
        // reservation was completed.
        Intent data = getIntent();
        data.putExtra("itemPosition", itemPosition);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
