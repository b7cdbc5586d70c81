package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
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
 * 活动相册: the photos of one activity, paged; when the activity allows it ("isupload") the menu
 * uploads more through PicturesChooseActivity.
 */
public class ActivityPhotoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int REQUEST_UPLOAD = 1;

    private SwipeRefreshMoreLayout swipeRl;
    private RecyclerView recyclerView;
    private WaterfallAdapter mAdapter;
    private LoadingViewLayout mLoadingView;
    private int activityId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_waterfall);
        setTitle(R.string.activity_photo);
        activityId = getIntent().getIntExtra("activityId", 0);
        swipeRl = (SwipeRefreshMoreLayout) findViewById(R.id.swipeRl);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        if (getIntent().getBooleanExtra("isupload", false)) {
            toolbar.getMenu().add(0, R.id.action_1, 0, R.string.pictures_upload).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (MyApplication.getInstance().isLoginAndJumpTologin(ActivityPhotoActivity.this)) {
                        Intent intent = new Intent(ActivityPhotoActivity.this, PicturesChooseActivity.class);
                        intent.putStringArrayListExtra("listSelectPath", new ArrayList<String>());
                        intent.putExtra("chooseType", 1);
                        intent.putExtra("activityId", activityId);
                        startActivityForResult(intent, REQUEST_UPLOAD);
                    }
                    return true;
                }
            });
        }

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        mAdapter = new WaterfallAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                for (GetKnightPhoto.KnightPhoto photo : mAdapter.getData()) {
                    urls.add(MyUtils.getThumbUrl(photo.imgurl, 3));
                    ids.add(photo.id);
                }
                Intent intent = new Intent(ActivityPhotoActivity.this, PhotoViewActivity.class);
                intent.putExtra("page", PhotoViewActivity.PAGE_ACTIVITY);
                intent.putStringArrayListExtra("urls", urls);
                intent.putIntegerArrayListExtra("ids", ids);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        mLoadingView = new LoadingViewLayout(this, swipeRl);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading();
                getData(true);
            }
        });
        mLoadingView.showLoading();
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) page = 1;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("activityid", activityId);
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getActivityPhoto(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetKnightPhoto>() {
                    @Override
                    public void onCompleted() {
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRl.setRefreshing(false);
                        handleError(e, !isRefresh);
                        if (isRefresh) {
                            mLoadingView.showError();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(GetKnightPhoto response) {
                        if (response.status == 1 && response.data != null) {
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                if (response.data.size() == 0) {
                                    mLoadingView.showEmpty();
                                    return;
                                }
                                mLoadingView.showContentView();
                            }
                            if (response.data.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(response.data);
                            page++;
                        } else {
                            handleErrorStatus(response.status, response.message, !isRefresh);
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
        swipeRl.setRefreshing(false);
        getData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPLOAD && resultCode == RESULT_OK && data != null && data.getBooleanExtra("fresh", false)) {
            getData(true);
        }
    }
}
