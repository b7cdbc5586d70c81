package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.TripAdapter;
import com.alpha.knight.bean.trip.TripBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My past trips (menu of TripActivity), paged. The rows are TripAdapter's history rows (type 1:
 * no "go" button); an evaluation done from a row marks it evaluated.
 */
public class TripHistoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;
    private TripAdapter mAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        setTitle(R.string.trip_history);
        swipeLayout = findViewById(R.id.swipeRl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(true);
            }
        });
        mLoadingView = new LoadingViewLayout(this, recyclerView);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getDatas(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_dust)).size(getResources().getDimensionPixelSize(R.dimen.divider12))
                .build());
        mAdapter = new TripAdapter(this, 1, null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mLoadingView.showLoading();
        getDatas(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TripActivity.EVALUATE && resultCode == RESULT_OK && data != null) {
            int id = data.getIntExtra("travelid", 0);
            if (id > 0) {
                mAdapter.updateDate(id);
            }
        }
    }

    private void getDatas(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getHistoryTravels(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TripBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e, !isRefresh);
                        if (isRefresh) {
                            mLoadingView.showError();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(TripBean o) {
                        if (o.status == 1 && o.travels != null) {
                            if (isRefresh) {
                                mAdapter.clearAll();
                                if (o.travels.size() == 0) {
                                    mLoadingView.showEmpty(R.string.tip_null);
                                    return;
                                }
                                mLoadingView.showContentView();
                            }
                            page++;
                            if (o.travels.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addAll(o.travels);
                        } else {
                            handleErrorStatus(o.status, o.message, !isRefresh);
                            if (isRefresh) {
                                mLoadingView.showError();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setRefreshing(false);
        getDatas(false);
    }
}
