/*
 * Lists one user's posts in a paged, pull-to-refresh list and opens a detail screen when a post is
 * tapped. initView reads the user id, wires the refresh, retry, load-more and tap listeners, and
 * then starts the first load. Every load goes through getDynamicPerson, which shares the page
 * counter and the adapter with those listeners. A refresh resets to page 1 and replaces the rows,
 * while a load-more appends the next page. The tapped row's position is kept so that a result from
 * the detail screen can remove that row.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.DynamicAdapter;
import com.alpha.knight.bean.dynamic.DynamicBean;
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

public class DynamicPersonalActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private DynamicAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private int mId;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;
    /**
     * Request code for the detail screen. onActivityResult only acts on this code, and the third
     * branch of the click handler passes the same value 1 as a literal.
     */
    int RESULE_OK = 1;
    int mMPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalnews);
        ButterKnife.bind(this);
        setTitle(getString(R.string.dynamic_person));
        initView();
    }

    private void initView() {
        // Id of the user whose posts are listed; it is -1 when the intent has no "id" extra, and
        // it is sent to the server unchanged.
        mId = getIntent().getIntExtra("id", -1);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDynamicPerson(true);
            }
        });

        mLoadingView = new LoadingViewLayout(this, swipeLayout);
        // Retrying after a failed load shows the spinner again and repeats a full refresh from
        // page 1.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getDynamicPerson(true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new DynamicAdapter(this, null);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.gray_dust)).size(getResources().getDimensionPixelSize(R.dimen.divider8)).build());
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row position is parsed from the clicked view's tag as text, so the tag must
                // hold the row index as a number.
                mMPosition = Integer.valueOf(v.getTag().toString());
                DynamicBean.DataBean dataBean = mAdapter.getItem(mMPosition);

                // broadtype 0, and any value other than 1, opens the detail screen for a result
                // with the post's extras, so a deletion there can remove the row here. broadtype 1
                // passes only broadid and expects no result, so its row is never removed.
                if (dataBean.broadtype == 0) {
                    Intent intent = new Intent(DynamicPersonalActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("broadid", dataBean.broadid);
                    intent.putExtra("iscoach", dataBean.coachid != 0);
                    intent.putExtra("horse_owner", dataBean.horse_owner);
                    intent.putExtra("grade", dataBean.grade);
                    intent.putExtra("commentcount", dataBean.commentcount);
                    startActivityForResult(intent, RESULE_OK);
                } else if (dataBean.broadtype == 1) {
                    Intent intent = new Intent(DynamicPersonalActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("broadid", dataBean.broadid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DynamicPersonalActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("broadid", dataBean.broadid);
                    intent.putExtra("iscoach", dataBean.coachid != 0);
                    intent.putExtra("horse_owner", dataBean.horse_owner);
                    intent.putExtra("grade", dataBean.grade);
                    intent.putExtra("commentcount", dataBean.commentcount);
                    startActivityForResult(intent, 1);
                }
            }
        });
        mLoadingView.showLoading();
        getDynamicPerson(true);
    }


    /**
     * Next page index to request. It starts at 1, is reset to 1 on refresh, and only advances
     * after a successful page that has items.
     */
    private int page = 1;

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is appended, so a refresh cannot start
        // alongside it; onCompleted or onError turns it back on.
        swipeLayout.setEnabled(false);
        getDynamicPerson(false);
    }

    private void getDynamicPerson(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userid", mId);
        map.put("pageindex", page);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        // The request runs on the IO scheduler, while every callback below runs on the main thread
        // because they touch views and the adapter.
        Subscription hkBalance = ApiRequest.getDynamicPerson(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DynamicBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        mAdapter.loadMoreFail();
                        // The flag is true for a load-more and false for a refresh; only a failed
                        // refresh also swaps the list for the error view.
                        handleError(e, !isRefresh);
                        if (isRefresh) {
                            mLoadingView.showError();
                        }

                    }

                    @Override
                    public void onNext(DynamicBean dynamicBean) {
                        if (dynamicBean.status == 1) {
                            if (isRefresh) {
                                // On refresh the old rows are dropped first. An empty first page
                                // shows the empty view and returns before page advances.
                                mAdapter.getData().clear();
                                if (dynamicBean.data.size() == 0) {
                                    mLoadingView.showEmpty();
                                    return;
                                } else {
                                    mAdapter.setNewData(null);
                                    mLoadingView.showContentView();
                                }
                            }
                            // A page with fewer than 20 items is taken as the last one. For
                            // example, if page 2 returns 7 items, loadMoreEnd(true) is called, the
                            // 7 rows are appended and page becomes 3. A full page calls
                            // loadMoreComplete so that another page can be requested.
                            if (dynamicBean.data.size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(dynamicBean.data);
                            page++;
                        } else {
                            // A status other than 1 is handled like a failure: the load-more
                            // footer reports failure, and on refresh the error view is shown.
                            handleErrorStatus(dynamicBean.status, dynamicBean.message, !isRefresh);
                            mAdapter.loadMoreFail();
                            if (isRefresh) {
                                mLoadingView.showError();
                            }

                        }
                    }
                });
        addSubscription(hkBalance);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen returns the extra "delete" when the opened item was deleted; that row
        // is removed from the list.
        if (requestCode == RESULE_OK && resultCode == RESULT_OK && data.getBooleanExtra("delete", false)) {
            // mMPosition still holds the row tapped before the detail screen opened, so that row
            // is the one removed.
            mAdapter.remove(mMPosition);
        }
    }
}
