/*
 * Lists news items for a single id received through the intent, supporting pull-to-refresh and an
 * error view with a retry button. onCreate sets and binds the layout, then initView installs the
 * listeners, the NewsAdapter and starts the first load. getMatch is the single load path for all
 * three triggers: it requests news for id off the main thread and, on the main thread, fills the
 * adapter or shows the error view.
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
import com.alpha.knight.adapter.NewsAdapter;
import com.alpha.knight.bean.horse.HorseMatchNewsListBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorseMatchNewsListActivity extends BaseActivity {

    private NewsAdapter mAdapter;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LoadingViewLayout loadingView;
    /**
     * Taken from the "id" extra in onCreate, with 0 if the extra is absent; every request uses
     * this value.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        // Views are bound only after setContentView has inflated them, and before initView touches
        // swipeLayout and recyclerView.
        ButterKnife.bind(this);
        setTitle(R.string.title_matchnews);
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
        // Created before the first showLoading call at the end of initView, which would otherwise
        // have no view to show.
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from the error view back to loading before the retry request starts.
                loadingView.showLoading();
                getMatch();
            }
        });
        mAdapter = new NewsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).showLastDivider().color(ContextCompat.getColor(this, R.color.gray_little)).size(1).build());
        // First load shows the loading view; a pull-to-refresh reload skips that and relies only
        // on the spinner.
        loadingView.showLoading();
        getMatch();
    }

    private void getMatch() {
        // subscribeOn runs the request on an IO thread; observeOn delivers the results on the main
        // thread so the callbacks can update views.
        addSubscription(ApiRequest.getMoreHorseNews(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseMatchNewsListBean>() {
                    @Override
                    public void onCompleted() {
                        // Ends the refresh spinner on success; onError ends it on failure, as only
                        // one of the two is called.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(HorseMatchNewsListBean data) {
                        // Only a status greater than 0 is taken as success; any other value shows
                        // the error view and reports the status and message.
                        if (data.status > 0) {
                            loadingView.showContentView();
                            // The adapter's list is emptied before the new items are added, so a
                            // reload replaces the contents rather than appending to them.
                            mAdapter.getData().clear();
                            mAdapter.addData(data.data);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(data.status,data.message);
                        }
                    }
                }));
    }
}
