/*
 * Shows the trips returned by ApiRequest.getMyTravels in a RecyclerView backed by TripAdapter,
 * with pull-to-refresh, a loading/error wrapper and a separate empty layout. onCreate sets up the
 * toolbar, binds the views, runs initView, which starts the first load, and adds a toolbar menu
 * that opens TripHistoryActivity. Results arriving with request code EVALUATE or TRACEGO patch the
 * matching trip in the adapter through onActivityResult instead of reloading the list.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.TripAdapter;
import com.alpha.knight.bean.trip.TripBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TripActivity extends BaseActivity {


    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;

    private TripAdapter mAdapter;
    /**
     * Request codes checked in onActivityResult. Any other code is ignored.
     */
    public static final int EVALUATE = 1;
    public static final int TRACEGO = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case EVALUATE:
                    // A missing travelid defaults to 0, and the ID > 0 check skips it.
                    int ID = data.getIntExtra("travelid", 0);
                    if (ID > 0) {
                        mAdapter.updateDate(ID);
                    }

                    break;
                case TRACEGO:
                    // This branch has no check, so missing extras reach updateDate2 as 0, 0 and
                    // null.
                    int TripID = data.getIntExtra("travelid", 0);
                    int traceID = data.getIntExtra("traceID", 0);
                    String trace_remark = data.getStringExtra("trace_remark");
                    mAdapter.updateDate2(TripID, traceID, trace_remark);

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        // initMenu uses the inherited toolbar field, so it runs last, after initToolbar.
        initToolbar();
        ButterKnife.bind(this);
        initView();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_trip_history);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every menu item opens TripHistoryActivity, and the click is reported as handled.
                startActivity(TripHistoryActivity.class);
                return true;
            }
        });
    }

    private void initView() {
        setTitle(R.string.index_trip);
        //下拉事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(true);
            }
        });
        //默认视图
        mLoadingView = new LoadingViewLayout(this, swipeLayout);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getDatas(true);
            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new TripAdapter(this, 0, null);

        // Draws a gray divider, divider12 thick, between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_dust)).size(getResources().getDimensionPixelSize(R.dimen.divider12))
                .build());

        recyclerView.setAdapter(mAdapter);

        // The first load shows the loading state, then fetches as a refresh.
        mLoadingView.showLoading();
        getDatas(true);

    }

    /**
     * When isRefresh is true, the loading view takes the error states and the adapter is cleared
     * before the new trips are added. When it is false, trips are appended and error display is
     * left to handleError and handleErrorStatus, which receive !isRefresh. Every call in this
     * class passes true.
     */
    public void getDatas(final boolean isRefresh) {

        Subscription subscription = ApiRequest.getMyTravels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TripBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, !isRefresh);
                        swipeLayout.setRefreshing(false);
                        if (isRefresh) {
                            mLoadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(TripBean o) {
                        // Only a status of exactly 1 counts as success.
                        if (o.status == 1) {
                            mLoadingView.showContentView();
                            // A null or empty travels list shows layout_empty and hides the list
                            // without clearing the adapter.
                            if (o.travels != null && o.travels.size() > 0) {
                                layout_empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // On refresh the old trips are removed first, so the new ones
                                // replace them instead of being appended.
                                if (isRefresh) {
                                    mAdapter.clearAll();
                                }
                                mAdapter.addAll(o.travels);
                            } else {
                                layout_empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            handleErrorStatus(o.status, o.message, !isRefresh);

                            if (isRefresh) {
                                mLoadingView.showError();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Only defers to BaseActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
