/*
 * Shows a two-column staggered grid of photos loaded page by page from ApiRequest.getKnightPhoto,
 * with pull-to-refresh, load-more and tap-to-view. onCreate wires the views and makes the first
 * getData(true) call. Pull-to-refresh and the error-view retry button also call getData(true),
 * which restarts at page 1, while the adapter's load-more callback calls getData(false) for the
 * next page. The page counter, the adapter's data and the loading view are shared by all of these
 * paths, and each response decides whether the loading view shows content, empty or error, or
 * whether the adapter footer shows end or failure.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.WaterfallAdapter;
import com.alpha.knight.bean.GetKnightPhoto;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 骑迹照片
 */
public class KnightPhotoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Index of the next page to request: reset to 1 on every refresh and incremented only after a
     * page has been appended.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WaterfallAdapter mAdapter;
    private LoadingViewLayout mLoadingView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knight_photo);
        ButterKnife.bind(this);

        setTitle(R.string.knight_show);

        // Two columns laid out vertically; items of different heights stagger instead of lining up
        // in rows.
        final StaggeredGridLayoutManager lay = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lay);
        recyclerView.setHasFixedSize(true);

        mAdapter = new WaterfallAdapter(this);
        recyclerView.setAdapter(mAdapter);
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(3);
        //点击图片查看图片
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds parallel lists of thumbnail URLs and ids over every loaded item, so index
                // i in both lists matches adapter position i and the viewer can open at the tapped
                // position.
                ArrayList<String> list = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                Intent intent = new Intent(KnightPhotoActivity.this, PhotoViewActivity.class);
                intent.putExtra("page", 4);
                for (GetKnightPhoto.KnightPhoto photo : mAdapter.getData()) {
                    list.add(MyUtils.getThumbUrl(photo.imgurl, 3));
                    ids.add(photo.id);
                }
                intent.putStringArrayListExtra("urls", list);
                intent.putIntegerArrayListExtra("ids", ids);
                intent.putExtra("position", position);
                //放大缩小动画
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                ActivityCompat.startActivity(KnightPhotoActivity.this, intent, options.toBundle());
            }
        });
        //下拉刷新
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        //loading
        mLoadingView = new LoadingViewLayout(this, swipeRl);
        // Retry shows the loading state again and restarts from the first page.
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getData(true);
            }
        });
        // The first load shows both the loading state and the refresh spinner until a response or
        // error arrives.
        mLoadingView.showLoading();

        swipeRl.setRefreshing(true);
        getData(true);
    }

    /**
     * Builds the paging request and runs it on the io scheduler, then handles the result on the
     * main thread. isRefresh picks where failures are shown and whether the old data is cleared.
     */
    private void getData(final boolean isRefresh) {
        // A refresh always asks for the first page again, whatever was loaded before.
        if (isRefresh) page = 1;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", "1");
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getKnightPhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetKnightPhoto>() {
                    @Override
                    public void onCompleted() {
                        // Stops the spinner once the stream finishes normally; onError stops it
                        // separately because onCompleted is not called after an error.
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRl.setRefreshing(false);
                        // A failed refresh replaces the screen with the error view; a failed
                        // load-more only marks the adapter footer as failed, so loaded items stay
                        // visible and page is unchanged for the retry.
                        handleError(e);
                        //如果是第一加载数据就展示错误信息
                        if (isRefresh)
                            mLoadingView.showError();
                        else
                            mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(GetKnightPhoto response) {
                        // Only status 1 with a non-null data list counts as success; anything else
                        // goes to handleErrorStatus below.
                        if (response.status == 1 && response.data != null) {
                            //如果是下拉刷新，清空之前的数据 设置新数据
                            if (isRefresh) {
                                // On refresh the old items are dropped first. An empty first page
                                // shows the empty view and returns before page is incremented, so
                                // the next refresh again asks for page 1.
                                mAdapter.getData().clear();
                                if (response.data == null || response.data.size() == 0) {
                                    mLoadingView.showEmpty();
                                    return;
                                } else {
                                    mAdapter.setNewData(null);
                                    mLoadingView.showContentView();
                                }
                            }
                            //不足一页时不再加载更多
                            if (response.data.size() < KnightConstans.PAGE_SIZE)
                                mAdapter.loadMoreEnd(true);
                            else
                                mAdapter.loadMoreComplete();

                            // The page is appended before page advances, so a failure never skips
                            // a page: the next request asks again for the page that failed.
                            mAdapter.addData(response.data);
                            page++;//页码自加1
                        } else {
                            // Non-success status: same split as onError between the full error
                            // view on refresh and the footer failure on load-more.
                            handleErrorStatus(response.status, response.message);
                            //如果是第一加载数据就展示错误信息
                            if (isRefresh)
                                mLoadingView.showError();
                            else
                                mAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多时停止下拉刷新动画
        swipeRl.setRefreshing(false);
        // The refresh spinner is cleared first so it does not run alongside the load-more footer.
        getData(false);
    }
}
