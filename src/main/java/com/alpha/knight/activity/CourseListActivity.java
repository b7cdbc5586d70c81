/*
 * Lists courses in three sort orders, one per tab, optionally narrowed to a single race. onCreate
 * binds the views, reads the race id and name from the intent, builds the tabs, list and listeners
 * in initView, and adds a race picker to the toolbar only when no race id was passed. getData
 * builds the request from the selected tab, the race id and the location held by MyApplication,
 * runs it on the io scheduler and handles the result on the main thread. The result updates the
 * loading view and the adapter, and the subscription is registered through addSubscription.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MyCourseAdapter;
import com.alpha.knight.bean.course.CourseListBean;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseListActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;

    /**
     * Not bound by id; initView builds it around swipeRl, and it must exist before getData runs
     * because each response callback uses it.
     */
    LoadingViewLayout loadingView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyCourseAdapter mAdpter;

    /**
     * Tab labels, each matched by index to the sort key in typesid; getData uses the selected tab
     * position to index typesid, so both arrays must keep the same length and order.
     */
    String[] types = new String[]{"距离", "价格", "热度"};
    String[] typesid = new String[]{"length", "pay_amount", "browsecount"};

    /**
     * Set to -1 when the intent carries no raceid; getData sends a race filter only for values
     * above 0.
     */
    private int raceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ButterKnife.bind(this);
        raceId = getIntent().getIntExtra("raceid", -1);
        setTopRightValue(getIntent().getStringExtra("racename"));
        initView();
        initMenu();
    }

    private void initMenu() {
        // The race picker appears only when the activity was opened without a race id; its result
        // comes back to onActivityResult with request code 1.
        if (raceId == -1) {
            toolbar.inflateMenu(R.menu.menu_select_race);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(CourseListActivity.this, SelectRaceActivity.class);
                    intent.putExtra("page", 5);
                    startActivityForResult(intent, 1);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A missing id defaults to 0, which getData treats as no race filter. The list
                    // is reloaded whether or not the id changed.
                    int id = data.getIntExtra("id", 0);
                    setTopRightValue(data.getStringExtra("racename"));
                    if (raceId != id) {
                        raceId = id;
                    }
                    getData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setTopRightValue(String name) {
        // An empty or absent race name falls back to the default course list title.
        if (StringUtils.isEmpty(name)) {
            setTitle(R.string.course_list_title);
        } else {
            setTitle(name);
        }
    }

    private void initView() {
        // Wraps swipeRl so loading, empty and error states can be shown in its place; the error
        // button shows loading again and retries the request.
        loadingView = new LoadingViewLayout(this, swipeRl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        List<String> tabList = new ArrayList<>();
        for (String s : types) {
            tabList.add(s);
            // TabLayout selects the first tab added, so position 0 ("距离", sorted by length) is
            // active at start.
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        // The listener is attached after the tabs are added, so the automatic first selection does
        // not trigger a load; the explicit call at the end of initView does that.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getData();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        mAdpter = new MyCourseAdapter(this);
        recyclerView.setAdapter(mAdpter);


        loadingView.showLoading();
        getData();

    }

    private void getData() {

        Map<String, Object> object = new HashMap<>();
        // Picks the sort key for the tab, for example tab 1 gives "pay_amount".
        object.put("orderkey", typesid[tabLayout.getSelectedTabPosition()]);
        if (raceId > 0) {
            object.put("raceid", raceId);
        }
        // The third tab (browsecount) sends orderby 1 and the other two send 0.
        if (tabLayout.getSelectedTabPosition() == 2) {
            object.put("orderby", 1);
        } else {
            object.put("orderby", 0);
        }
        object.put("longitude", MyApplication.getInstance().longitude);
        object.put("latitude", MyApplication.getInstance().latitude);
        Subscription subscription = ApiRequest.getCourseList(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseListBean>() {
                    @Override
                    public void onCompleted() {
                        // Stops the pull-to-refresh indicator on success; onError stops it as
                        // well, because onCompleted does not run after an error.
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                        loadingView.showError();
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onNext(CourseListBean result) {
                        // A status of 1 means the request succeeded; a null or empty data list
                        // then shows the empty state instead of the list.
                        if (result.status == 1) {
                            if (result.data != null && result.data.size() > 0) {
                                loadingView.showContentView();
                                mAdpter.addAll(result.data);
                            } else {
                                loadingView.showEmpty();
                            }
                        } else {
                            // Any other status shows the error state and passes the status and
                            // message to handleErrorStatus.
                            loadingView.showError();
                            handleErrorStatus(result.status, result.message, false);
                        }

                    }
                });
        // Registers the subscription with the base activity.
        addSubscription(subscription);

    }


}
