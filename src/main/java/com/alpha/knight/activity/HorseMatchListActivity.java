/*
 * Shows the list of horse matches fetched for one id passed in the starting intent, with
 * pull-to-refresh and an error view that can retry. onCreate inflates and binds the layout, then
 * initView wires the listeners, the adapter and the first load. Each load goes through getMatch,
 * which fetches on an IO thread and, back on the main thread, either swaps the adapter's contents
 * or shows the error state.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.HorseMatchAdapter;
import com.alpha.knight.bean.horse.HorseMatchListBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看更多赛事
 */

public class HorseMatchListActivity extends BaseActivity {

    private HorseMatchAdapter mAdapter;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LoadingViewLayout loadingView;
    /**
     * Read once in onCreate; defaults to 0 when the intent carries no "id" extra, and that 0 is
     * then sent with every request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        // Must follow setContentView so the bound views exist, and precede initView, which uses
        // them at once.
        ButterKnife.bind(this);
        setTitle(R.string.title_match);
        id = getIntent().getIntExtra("id", 0);
        initView();
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMatch();
            }
        });
        // Built after the refresh listener but before the first showLoading call below, which
        // needs it.
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading state before retrying, since the error view is
                // what's showing at this point.
                loadingView.showLoading();
                getMatch();
            }
        });
        mAdapter = new HorseMatchAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).showLastDivider().color(ContextCompat.getColor(this, R.color.gray_little)).size(1).build());
        // The initial load shows the loading view; pull-to-refresh instead calls getMatch directly
        // and relies on the refresh spinner.
        loadingView.showLoading();
        getMatch();
    }

    private void getMatch() {
        // The request runs on an IO thread while every callback below runs on the main thread,
        // where touching views is allowed.
        addSubscription(ApiRequest.getMoreHorseMatch(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseMatchListBean>() {
                    @Override
                    public void onCompleted() {
                        // Stops the spinner after a normal finish; onError does the same, because
                        // only one of the two is called.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(HorseMatchListBean data) {
                        // A status above 0 counts as success; 0 or below shows the error view and
                        // passes the status and message on.
                        if (data.status > 0) {
                            loadingView.showContentView();
                            // Clearing before adding makes each refresh replace the list rather
                            // than append a duplicate copy.
                            mAdapter.clear();
                            mAdapter.addAll(data.data);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(data.status,data.message);
                        }
                    }
                }));
    }
}
