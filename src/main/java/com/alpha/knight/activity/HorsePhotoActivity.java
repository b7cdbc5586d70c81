package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.horse.GetHorsePhoto;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.RatioImageView;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 马匹相册: a horse's pictures as a paged waterfall; a tap opens the viewer.
 */
public class HorsePhotoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshMoreLayout swipeRl;
    private PhotoAdapter mAdapter;
    private LoadingViewLayout mLoadingView;
    private int horseId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_waterfall);
        setTitle(R.string.horse_photo);
        horseId = getIntent().getIntExtra("id", 0);
        swipeRl = (SwipeRefreshMoreLayout) findViewById(R.id.swipeRl);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        mAdapter = new PhotoAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                for (GetHorsePhoto.HorsePhoto photo : mAdapter.getData()) {
                    urls.add(MyUtils.getThumbUrl(photo.imgurl, 3));
                    ids.add(photo.id);
                }
                Intent intent = new Intent(HorsePhotoActivity.this, PhotoViewActivity.class);
                intent.putExtra("page", PhotoViewActivity.PAGE_HORSE_PHOTO);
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
        params.put("horseid", horseId);
        params.put("pageindex", page);
        params.put("pagesize", KnightConstans.PAGE_SIZE);
        addSubscription(ApiRequest.getHorsePhotoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetHorsePhoto>() {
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
                    public void onNext(GetHorsePhoto response) {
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

    private static class PhotoAdapter extends BaseQuickAdapter<GetHorsePhoto.HorsePhoto, BaseViewHolder> {

        PhotoAdapter() {
            super(R.layout.item_knight_photo);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetHorsePhoto.HorsePhoto item) {
            RatioImageView iv = helper.getView(R.id.iv);
            iv.setOriginalSize(item.width, item.height);
            GlideImageLoader.loadImageDefault(mContext, MyUtils.getThumbUrl(item.imgurl), iv);
        }
    }
}
