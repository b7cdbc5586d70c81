/*
 * Shows a paged, pull-to-refresh list of activities fetched through ApiRequest for one type and
 * race id, and keeps it in step with results from screens it launches. onCreateView builds the
 * view once, and initView wires refresh, retry and load-more to getActivitys, which either
 * restarts from page 1 or fetches the page held in page. Each response updates the adapter, the
 * loading view and the footer state on the main thread, and page, mAdapter and mLoadingView are
 * shared by all these callbacks. onActivityResult removes one row or reloads the whole list,
 * depending on the request code.
 */
package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.adapter.ActivityAdapter;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the type parameter of every list request; read from the arguments in onCreateView.
     */
    private int type;
    /**
     * Row removed when a request-1 result reports a delete: the row of the result's activityId.
     */
    private int selectPosition = -1;
    private LoadingViewLayout mLoadingView;
    private ActivityAdapter mAdapter;
    /**
     * Page index sent with the next request; a refresh resets it to 1 and each non-empty
     * successful page raises it by one.
     */
    private int page = 1;
    /**
     * Sent as raceid with every list request; read from the arguments in onCreateView.
     */
    private int id;

    /**
     * putSerializable stores both ints boxed as Integer, which getInt in onCreateView reads back,
     * so the keys "id" and "type" must match there.
     */
    public static ActivityListFragment create(int id,int type) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putSerializable("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls reuse mView, so the arguments are
        // read and the first request is made only on the first call.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.layout_recyclerview_refresh, container, false);
            ButterKnife.bind(this, mView);
            type = getArguments().getInt("type");
            id = getArguments().getInt("id");
            initView();
        } else {
            // A reused view may still sit in its previous parent, and Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivitys(true);
            }
        });
        mLoadingView = new LoadingViewLayout(act,recyclerView);
        // Retry shows the loading state again and restarts from page 1.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.showLoading();
                getActivitys(true);
            }
        });
        // The adapter must exist before the first request, since every response callback writes to
        // mAdapter.
        initAdapter();
        mLoadingView.showLoading();
        getActivitys(true);
    }

    private void initAdapter(){
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Starts with no rows; the first successful refresh fills it.
        mAdapter = new ActivityAdapter(this,null);
        recyclerView.setAdapter(mAdapter);

        // Lets the adapter call onLoadMoreRequested on this fragment to fetch the next page.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and super is called only for RESULT_OK
        // results.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 1:
                    boolean isRemove = data.getBooleanExtra("delete",false);
                    if(isRemove){
                        // The detail returns its launch intent, so its activityId names the row.
                        int activityId = data.getIntExtra("activityId", 0);
                        // Scans every row, so if several rows share the id the last match wins.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().get(i).activityid == activityId) selectPosition = i;
                        }
                        mAdapter.remove(selectPosition);
                    }
                    break;
                // Request 2 reports an update; the list is reloaded from page 1 rather than
                // patched in place.
                case 2:
                    boolean isUpdate = data.getBooleanExtra("update",false);
                    if(isUpdate){
                        getActivitys(true);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 分页加载活动列表
     */
    private void getActivitys(final boolean isRefresh) {
        // A refresh restarts paging; a load-more keeps the current page value.
        if (isRefresh) {
            page = 1;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("pageindex",page);
        map.put("latitude",MyApplication.getInstance().latitude);
        map.put("longitude",MyApplication.getInstance().longitude);
        map.put("pagesize", KnightConstans.PAGE_SIZE);
        map.put("type",type);
        map.put("raceid",id);
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // swipe layout, loading view and adapter are touched.
        Subscription subscription = ApiRequest.getActivitys(0,map)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<ActivityListBean>() {
                   @Override
                   public void onCompleted() {
                       // Both completion and error stop the refresh indicator.
                       swipeLayout.setRefreshing(false);
                   }

                   @Override
                   public void onError(Throwable e) {
                       swipeLayout.setRefreshing(false);
                       // Only a failed refresh replaces the list with the error view. A failed
                       // load-more marks the footer as failed.
                       if(isRefresh){
                           mLoadingView.showError();
                       }else{
                           mAdapter.loadMoreFail();
                       }
                   }

                   @Override
                   public void onNext(ActivityListBean bean) {
                       // Status 1 counts as success; any other status goes to the host's
                       // handleErrorStatus, whose third argument is true for a load-more.
                       if (bean.status == 1) {
                           if (isRefresh) {
                               mAdapter.getData().clear();
                               // On an empty first page the empty view is shown and the method
                               // returns before page changes or the footer state is set.
                               if(bean.data == null || bean.data.size() == 0){
                                   mLoadingView.showEmpty(R.string.tip_null);
                                   return;
                               }else{
                                   // Resets the adapter's list before the new page is appended
                                   // below.
                                   mAdapter.setNewData(null);
                                   mLoadingView.showContentView();
                               }
                           }
                           // Example: a refresh sends pageindex 1; a non-empty reply sets page to
                           // 2, so the next load-more sends pageindex 2.
                           if(bean.data.size() > 0){
                               ++page;
                           }
                           // A page shorter than PAGE_SIZE means no more data, so the footer is
                           // ended; a full page leaves load-more open for the next request.
                           if(bean.data.size() < KnightConstans.PAGE_SIZE){
                               mAdapter.loadMoreEnd(true);
                           }else{
                               mAdapter.loadMoreComplete();
                           }
                           // Rows are appended after the footer state is set; on a refresh the
                           // list was emptied above, so it then holds just this page.
                           mAdapter.addData(bean.data);
                       } else {
                           act.handleErrorStatus(bean.status,bean.message,!isRefresh);
                           if(isRefresh){
                               mLoadingView.showError();
                           }else{
                               mAdapter.loadMoreFail();
                           }
                       }
                   }
               });
        // The subscription is handed to the host's addSubscription.
        act.addSubscription(subscription);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops any refresh spinner, then fetches the next page without resetting page.
        swipeLayout.setRefreshing(false);
        getActivitys(false);
    }
}
