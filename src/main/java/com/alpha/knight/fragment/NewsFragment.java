/*
 * Shows one category of news as a paged list. The category's typeid comes from the arguments, and
 * every page requested holds KnightConstans.PAGE_SIZE items. initView, pull-to-refresh and the
 * error retry all call getNews(true), which loads page 1 again, while the adapter's load-more
 * callback calls getNews(false) for the next page. The page field is shared by these paths: a
 * refresh resets it, and each successful reply advances it. On a refresh, the first item is
 * flagged isup, which the comment there calls pinned to the top.
 */
package com.alpha.knight.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.alpha.knight.adapter.NewsAdapter;
import com.alpha.knight.bean.NewsListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private NewsAdapter mAdapter;
    private LoadingViewLayout mLoadingView;
    /**
     * Holds the next page to request. A refresh sets it back to 1, and only a successful reply
     * increments it.
     */
    private int page = 1;
    private int typeid;
    public NewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.layout_recyclerview_refresh, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        // The fragment needs an arguments bundle. A missing "type" key gives typeid 0.
        typeid = getArguments().getInt("type");
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNews(true);
            }
        });

        // The loading view covers the RecyclerView, showing loading, error, empty or the content.
        mLoadingView = new LoadingViewLayout(act, recyclerView);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getNews(true);
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(act);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .color(ContextCompat.getColor(act, R.color.gray_dust))
                .size(MyUtils.dip2px(act, 8))
                .build());

        mAdapter = new NewsAdapter(act);
        recyclerView.setAdapter(mAdapter);
        // Registers this fragment as the load-more listener, so the adapter calls
        // onLoadMoreRequested when the end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        mLoadingView.showLoading();
        getNews(true);
    }

    /**
     * Builds the query, subscribes on the io scheduler and handles the reply on the main thread.
     * isRefresh chooses whether a failure shows the full error view or only marks the load-more
     * footer as failed.
     */
    private void getNews(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        // A LinkedHashMap keeps the parameters in the order they are put.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        params.put("typeid", typeid);
        Subscription subscription = ApiRequest.getInfomationList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsListBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The second argument is true only for load-more.
                        act.handleError(e, !isRefresh);
                        swipeLayout.setRefreshing(false);
                        if (isRefresh) {
                            mLoadingView.showError();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(NewsListBean response) {
                        if (response.status == 1 && response.data != null) {
                            if (isRefresh) {
                                // A refresh removes the old items first; when the reply is empty,
                                // the method returns before any load-more state is set.
                                mAdapter.getData().clear();
                                if (response.data == null || response.data.size() == 0) {
                                    mLoadingView.showEmpty();
                                    return;
                                } else {
                                    //第一条置顶
                                    response.data.get(0).isup = true;
                                    // Gives the adapter a fresh empty list; the comment at
                                    // onLoadMoreRequested relies on this to reset the load-more
                                    // footer before addData appends the page.
                                    mAdapter.setNewData(null);
                                    mLoadingView.showContentView();
                                }
                            }
                            // A page shorter than PAGE_SIZE is taken as the last one. For example,
                            // with a PAGE_SIZE of 10, 7 items end paging, while 10 items complete
                            // this load and leave more to fetch.
                            if (response.data.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(response.data);
                            // The page advances only after success, so a failed load-more asks for
                            // the same page again.
                            page++;
                        } else {
                            // Non-success statuses go to the activity's status handler, and the UI
                            // shows the failure the same way as onError does.
                            act.handleErrorStatus(response.status, response.message);
                            if (isRefresh) {
                                mLoadingView.showError();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
        act.addSubscription(subscription);
    }


    @Override
    public void onLoadMoreRequested() {
        // A pull-to-refresh still in flight reloads page 1; load-more waits until it is done.
        // The footer stays loading until the refresh reply resets it through setNewData.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        getNews(false);
    }
}
