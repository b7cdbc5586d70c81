/*
 * Shows race photos in a paged three-column grid, with pull-to-refresh, load-more and a
 * full-screen viewer on tap. The launching intent picks one of two query modes. A non-empty
 * "activitydate" queries by date and raceid, with three tabs: the whole day, up to 14:00:00, and
 * from 14:00:00. Otherwise photos are queried by "id". Every fetch goes through getData, which
 * shares the page counter with the adapter's load-more state and the loading/error/empty overlay,
 * all updated on the main thread when the response arrives.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RacePhotoBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.VerticalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicturesHorseActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Next page index to request: reset to 1 by a refresh and advanced only after a successful
     * response, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    private int id;
    private int raceid;
    private String activitydate;
    /**
     * True when a non-empty activitydate arrived; it selects the date query, API type 1 instead of
     * 0, and viewer page 3 instead of 1.
     */
    private boolean isActivity;
    /**
     * Parallel buffers rebuilt on every tap: index i in listPics and listId describes the same
     * photo, and both are sent to the viewer.
     */
    private ArrayList<String> listPics = new ArrayList<>();
    private ArrayList<Integer> listId = new ArrayList<>();

    private LoadingViewLayout loadingViewLayout;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_horse);
        setTitle(R.string.pictures_wall);
        ButterKnife.bind(this);
        // Both ids fall back to 1 when the extra is missing.
        id = getIntent().getIntExtra("id", 1);
        raceid = getIntent().getIntExtra("raceid", 1);
        activitydate = getIntent().getStringExtra("activitydate");
        if (!TextUtils.isEmpty(activitydate)) {
            isActivity = true;
            // Keeps only the text before the first "T", so a date-time such as "<date>T<time>"
            // becomes "<date>", which is then used as the first tab label and in the query.
            activitydate = activitydate.split("T")[0];
            tabLayout.setVisibility(View.VISIBLE);
            // Must run after the trim above, because the first tab shows activitydate.
            initTab();
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // A "title" extra overrides the default title set earlier.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        initView();
    }

    private void initView() {
        loadingViewLayout = new LoadingViewLayout(this, swipeLayout);
        loadingViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error state shows loading again and reloads from page 1.
                loadingViewLayout.showLoading();
                getData(true);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The adapter starts empty, and getData fills it.
        mAdapter = new MyAdapter(new ArrayList<RacePhotoBean.RacePhoto>());
        rv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).
                        color(ContextCompat.getColor(this, R.color.white)).
                        size(getResources().getDimensionPixelSize(R.dimen.divider4)).
                        showLastDivider().
                        build());
        rv.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this).
                        color(ContextCompat.getColor(this, R.color.white)).
                        size(getResources().getDimensionPixelSize(R.dimen.divider4)).
                        showLastDivider().
                        build());
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        rv.setAdapter(mAdapter);

        // A tap sends every loaded photo to the viewer, not just the tapped one, and position
        // points into those lists.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //显示大图
                listPics.clear();
                listId.clear();
                Intent intent = new Intent(PicturesHorseActivity.this, PhotoViewActivity.class);
                intent.putExtra("page", isActivity ? 3 : 1);
                for (RacePhotoBean.RacePhoto temp : mAdapter.getData()) {
                    listPics.add(MyUtils.getThumbUrl(temp.imgurl, 3));
                    listId.add(temp.id);
                }
                intent.putStringArrayListExtra("urls", listPics);
                intent.putIntegerArrayListExtra("ids", listId);
                intent.putExtra("position", position);
                // The viewer scales up from the centre of the tapped cell, starting at zero size.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                        view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                ActivityCompat.startActivity(PicturesHorseActivity.this, intent, options.toBundle());
            }
        });

        mAdapter.setOnLoadMoreListener(this, rv);
        swipeLayout.setOnRefreshListener(this);

        // The response is delivered asynchronously on the main thread, so the loading state shown
        // next is in place before any result replaces it.
        getData(true);
        loadingViewLayout.showLoading();
    }

    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText(activitydate));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.clock_before_2));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.clock_after_2));

        // The listener is attached after the three tabs are added, so selecting the first tab
        // while adding them starts no request; later selections refresh with that tab's filter.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the query from the current mode, tab and page, and then either replaces the list
     * (isRefresh) or appends the next page.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> params = new HashMap<>();
        if (isActivity) {
            // Tab 0 sends no time bound, tab 1 sends endTime "<date> 14:00:00", and tab 2 sends
            // startTime with the same value.
            int position = tabLayout.getSelectedTabPosition();
            params.put("date", activitydate);
            params.put("raceid", raceid);
            if (position == 1) {
                params.put("endTime", activitydate + " 14:00:00");
            }
            if (position == 2) {
                params.put("startTime", activitydate + " 14:00:00");
            }
        } else {
            params.put("id", id);
        }
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        // Type 1 is the date query and 0 the id query; the request runs on the io scheduler and
        // results come back on the main thread.
        addSubscription(ApiRequest.getPhotoList(isActivity ? 1 : 0, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RacePhotoBean>() {
                    @Override
                    public void onCompleted() {
                        // Ends the refresh spinner and re-enables swipe, which onLoadMoreRequested
                        // disables.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        mAdapter.loadMoreFail();
                        handleError(e, !isRefresh);
                        // Only a failed refresh replaces the grid with the error state; a failed
                        // load-more keeps the items already shown.
                        if (isRefresh) {
                            loadingViewLayout.showError();
                        }
                    }

                    @Override
                    public void onNext(RacePhotoBean bean) {
                        if (bean.status == 1) {
                            if (isRefresh) {
                                // On a refresh, old items are cleared before the new first page is
                                // added.
                                mAdapter.getData().clear();
                                // An empty first page shows the empty state and returns early, so
                                // page stays 1 and load-more is neither ended nor re-armed.
                                if (bean.data.size() == 0) {
                                    loadingViewLayout.showEmptyNoImage(R.string.tip_null);
                                    return;
                                } else {
                                    // Resets the adapter's data before the first page is appended
                                    // below.
                                    mAdapter.setNewData(null);
                                    loadingViewLayout.showContentView();
                                }
                            }
                            // Fewer than PAGE_SIZE items means this was the last page, so load-more is
                            // ended instead of re-armed.
                            if (bean.data.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(bean.data);
                            // For example, after refresh page is 1, the first success makes it 2,
                            // and the next load-more requests pageindex 2.
                            page++;
                        } else {
                            // Any status other than 1 is handled as a failure, like onError.
                            handleErrorStatus(bean.status, bean.message, !isRefresh);
                            mAdapter.loadMoreFail();
                            if (isRefresh) {
                                loadingViewLayout.showError();
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-refresh is disabled while a page loads so a refresh cannot start at the same time;
        // onCompleted or onError re-enables it.
        swipeLayout.setEnabled(false);
        getData(false);
    }

    /**
     * Binds each photo into item_pic_wall, loading getThumbUrl(imgurl) into the img view; the
     * viewer gets getThumbUrl(imgurl, 3) instead.
     */
    public class MyAdapter extends BaseQuickAdapter<RacePhotoBean.RacePhoto, BaseViewHolder> {

        public MyAdapter(List<RacePhotoBean.RacePhoto> listPhoto) {
            super(R.layout.item_pic_wall, listPhoto);
        }

        @Override
        protected void convert(BaseViewHolder helper, RacePhotoBean.RacePhoto item) {
            GlideImageLoader.loadImageDefault(PicturesHorseActivity.this, MyUtils.getThumbUrl(item.imgurl),
                    (ImageView) helper.getView(R.id.img));
        }
    }
}
