/*
 * Shows a paged list of coaches for one race, with pull-to-refresh and loading more at the bottom.
 * getCoachList is the single loader: a refresh restarts from page 1, and reaching the bottom
 * fetches the next page. The footer's Loading state keeps two requests from running at once. page
 * and isFull carry the paging state between calls, and tapping an item opens CoachDetailActivity
 * with that coach's id.
 */
package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.adapter.CoachAdapter;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.bean.user.CoachListBean;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 赛事教练Fragment
 */

public class RaceCoachFrament extends BaseFragment {
    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeLayout;
    /**
     * The next page index to request. It starts at 1, goes back to 1 on refresh, and advances only
     * after a non-empty page arrives.
     */
    private int page = 1;
    private CoachAdapter coachAdapter;
    private LoadingFooter mLoadingFooter;
    private LoadingViewLayout loadingView;
    /**
     * Becomes true once a page comes back shorter than PAGE_SIZE, which stops further load-more
     * calls until the next refresh.
     */
    private boolean isFull = false;
    private int raceid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The race id is read from "race_id" on every call and defaults to 1 when absent.
        raceid = getArguments().getInt("race_id", 1);
        // The inflated view is cached in the inherited mView, so initView runs only once per
        // instance.
        if(mView==null){
            mView=mInflater.inflate(R.layout.fragment_race_coach,null);
            ButterKnife.bind(this,mView);
            initView();
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    private void initView() {
        mLoadingFooter = new LoadingFooter(act);
        // The error button shows the loading state and reloads from the first page.
        loadingView = new LoadingViewLayout(act, swipeLayout);
        //加载失败时点击重新加载的点击事件
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getCoachList(true);
            }
        });
        //下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCoachList(true);
            }
        });

        coachAdapter = new CoachAdapter(act,null);
        LinearLayoutManager goodsLinearLayoutManager = new LinearLayoutManager(act);
        goodsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(goodsLinearLayoutManager);
        listView.setHasFixedSize(true);
        listView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(act, CoachDetailActivity.class);
                // The tapped position is used to look up the coach in coachAdapter.
                intent.putExtra("id", ((CoachInfo) coachAdapter.getItem(position)).id);
                startActivity(intent);
            }
        });
        ExRcvAdapterWrapper mAdapter = new ExRcvAdapterWrapper<>(coachAdapter,goodsLinearLayoutManager);
        mAdapter.setFooterView(mLoadingFooter.getView());
        // Reaching the bottom asks for the next page; getCoachList drops the call if a load is
        // running or the list is full.
        listView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                getCoachList(false);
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
        listView.setAdapter(coachAdapter);

        // The first load starts with the loading view showing.
        loadingView.showLoading();
        getCoachList(true);
    }
    /**
     * 获取赛事教练列表
     */

    private void getCoachList(final boolean refreshb) {

        // While a request is running, both refresh and load-more are dropped, and the refresh
        // spinner is stopped so that a pull does not leave it spinning.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }
        if (refreshb) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // A load-more after a short page only puts the footer back to Idle.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        // The request sends the race id, the page index and the page size.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("raceid", raceid);
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        Subscription subscription = ApiRequest.getCoachList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CoachListBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both set the footer back to Idle, which lets the
                        // next getCoachList call through the guard above.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after an error, so reset the loading state here
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                        act.handleError(e);
                        // The error view is shown only for a refresh, so a failed load-more leaves
                        // the items already shown in place.
                        if (refreshb) {
                            loadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(CoachListBean existItemsEntity) {
                        if (existItemsEntity.status == 1 && existItemsEntity.data != null) {
                            // If PAGE_SIZE were 10 and 7 coaches came back, isFull becomes true,
                            // page still advances, and the next onBottom stops. With exactly 10,
                            // another request is made; if it returns nothing, isFull is set and
                            // the list stays as it is.
                            isFull = existItemsEntity.data.size() < KnightConstans.PAGE_SIZE;
                            if (existItemsEntity.data.size() > 0) {
                                loadingView.showContentView();
                                // On refresh the old items are cleared just before the new page is
                                // added. An empty refresh shows the empty view instead.
                                if (refreshb)
                                    coachAdapter.getData().clear();
                                page++;
                                coachAdapter.addAll(existItemsEntity.data);
                            } else {
                                //当数据为空时
                                if (refreshb)
                                    loadingView.showEmpty();
                            }
                        } else {
                            //当获取数据出错时
                            act.handleErrorStatus(existItemsEntity.status, existItemsEntity.message, !refreshb);
                            // A failed status shows the error view only for a refresh; for
                            // load-more it goes only to handleErrorStatus.
                            if (refreshb) {
                                loadingView.showError();
                            }
                        }


                    }
                });
        act.addSubscription(subscription);
    }
}
