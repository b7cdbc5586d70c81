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
import com.alpha.knight.adapter.ActivityAdapter;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activities I started or joined, paged. A detail screen that reports "delete" (quit or
 * cancelled) reloads the list.
 */
public class MyActivityActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;
    private ActivityAdapter mAdapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        setTitle(R.string.my_activity);
        swipeLayout = findViewById(R.id.swipeRl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivitys(true);
            }
        });
        mLoadingView = new LoadingViewLayout(this, recyclerView);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.showLoading();
                getActivitys(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivityAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mLoadingView.showLoading();
        getActivitys(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("delete", false)) {
            getActivitys(true);
        }
    }

    private void getActivitys(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getActivitys(1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityListBean>() {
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
                    public void onNext(ActivityListBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                if (bean.data.size() == 0) {
                                    mLoadingView.showEmpty(R.string.tip_null);
                                    return;
                                }
                                mLoadingView.showContentView();
                            }
                            page++;
                            if (bean.data.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(bean.data);
                        } else {
                            handleErrorStatus(bean.status, bean.message, !isRefresh);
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
        getActivitys(false);
    }
}
