package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.ExpoTradeDetailActivity;
import com.alpha.knight.adapter.ExpoTradeAdapter;
import com.alpha.knight.bean.expotrade.ExpoDetailBean;
import com.alpha.knight.listener.OnRecyclerViewClickListener;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My trades in ExpoMyTradeActivity: type 2 the horses I published, type 1 those I collected.
 */
public class ExpoTradeFragment extends BaseFragment {

    private int type;
    private int page = 1;
    private boolean isFull;
    private boolean isLoading;
    private SwipeRefreshMoreLayout swipeRl;
    private ExpoTradeAdapter mAdapter;
    private LoadingViewLayout loadingView;

    public static ExpoTradeFragment newInstance(int type) {
        ExpoTradeFragment fragment = new ExpoTradeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_expo_trade, null);
            type = getArguments().getInt("type", 2);
            swipeRl = (SwipeRefreshMoreLayout) mView.findViewById(R.id.swipeRl);
            RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            mAdapter = new ExpoTradeAdapter(act, new OnRecyclerViewClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(act, ExpoTradeDetailActivity.class);
                    intent.putExtra("id", mAdapter.getValue(position).id);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onLongClick(int position) {
                }
            });
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnScrollListener(new OnRcvScrollListener() {
                @Override
                public void onBottom() {
                    if (!isFull) {
                        getData(false);
                    }
                }

                @Override
                public void onScrollUp() {
                }

                @Override
                public void onScrollDown() {
                }

                @Override
                public void onScrolled(int dx, int dy) {
                }
            });
            swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getData(true);
                }
            });
            loadingView = new LoadingViewLayout(act, recyclerView);
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    getData(true);
                }
            });
            loadingView.showLoading();
            getData(true);
        }
        return mView;
    }

    private void getData(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isRefresh) page = 1;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("pageindex", page);
        map.put("pageSize", KnightConstans.PAGE_SIZE);
        act.addSubscription(ApiRequest.getTradeListByUserId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExpoDetailBean>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        swipeRl.setRefreshing(false);
                        act.handleError(e, !isRefresh);
                        if (isRefresh) {
                            loadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(ExpoDetailBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            if (isRefresh) {
                                mAdapter.clearAll();
                                if (bean.data.isEmpty()) {
                                    loadingView.showEmpty();
                                    return;
                                }
                                loadingView.showContentView();
                            }
                            isFull = bean.data.size() < KnightConstans.PAGE_SIZE;
                            mAdapter.addAll(bean.data);
                            page++;
                        } else {
                            act.handleErrorStatus(bean.status, bean.message, !isRefresh);
                            if (isRefresh) {
                                loadingView.showError();
                            }
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A deleted, collected or uncollected trade changes this list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("update", false)) {
            getData(true);
        }
    }
}
