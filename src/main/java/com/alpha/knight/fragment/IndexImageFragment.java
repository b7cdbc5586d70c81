/*
 * Shows a vertical list of image entries fetched for the device's stored longitude and latitude,
 * and opens a photo wall for the tapped entry. The view is inflated and bound once and kept in
 * mView, so initView and the first getData(false) run only on the first onCreateView. getData
 * subscribes on an IO thread, delivers on the main thread, and replaces the adapter's rows when
 * the status is 1. It reports the end of each load to the parent fragment, which must be a
 * MainIndexFragment, and hands its subscription to the host activity.
 */
package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.activity.PhotoWallActivity;
import com.alpha.knight.adapter.IndexImageAdapter;
import com.alpha.knight.bean.IndexImageBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexImageFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv_image;
    /**
     * Created in initView; the click listener and getData's onNext both use it, so both assume
     * initView has already run.
     */
    private IndexImageAdapter mAdapter;

    public IndexImageFragment() {
    }

    public static IndexImageFragment newInstance() {
        IndexImageFragment fragment = new IndexImageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView and mInflater come from BaseFragment; reusing mView means returning to this
        // fragment does not reinflate, rebind or refetch.
        if (mView == null) {
            // Inflated without a parent, so the container argument is not used here.
            mView = mInflater.inflate(R.layout.fragment_index_image, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_image.setLayoutManager(manager);
        // Starts empty; rows arrive only through getData's onNext.
        mAdapter = new IndexImageAdapter(act, new ArrayList<>());
        // Puts white gaps, sized by the divider8 dimension, between rows.
        rv_image.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .color(ContextCompat.getColor(act, R.color.white))
                .size(getResources().getDimensionPixelSize(R.dimen.divider8)).build());
        rv_image.setAdapter(mAdapter);
        rv_image.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from mAdapter rather than the adapter argument, and the cast
                // assumes every row is an IndexImageBean.ImageInfo.
                IndexImageBean.ImageInfo imageInfo = (IndexImageBean.ImageInfo) mAdapter.getItem(position);
                Intent intent = new Intent(act, PhotoWallActivity.class);
                intent.putExtra("id", imageInfo.id);
                startActivity(intent);
            }
        });
        // The first load passes false, so a failure is not shown to the user through handleError.
        getData(false);
    }


    /**
     * isRefresh separates a reload from the first load; it decides whether errors are shown and is
     * passed unchanged to the parent's finishLoading.
     */
    public void getData(final boolean isRefresh) {
        // Location is sent as one "longitude,latitude" string built from MyApplication; unlike
        // IndexRaceFragment, zero coordinates are not left out here.
        Subscription subscription = ApiRequest.getImagedRaceList(MyApplication.getInstance().longitude + "," + MyApplication.getInstance().latitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IndexImageBean>() {
                    @Override
                    public void onCompleted() {
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only refreshes show the error, and the parent is told here too because
                        // RxJava does not call onCompleted after onError.
                        if (isRefresh)
                            act.handleError(e, false);
                        ((MainIndexFragment) getParentFragment()).finishLoading(isRefresh);
                    }

                    @Override
                    public void onNext(IndexImageBean bean) {
                        // A status of 1 means success; clearing before adding makes a reload
                        // replace the rows rather than append to them.
                        if (bean.status == 1) {
                            mAdapter.getData().clear();
                            mAdapter.addData(bean.datas);
                        } else {
                            // Other statuses go to the activity's status handler with the server
                            // message, and the rows already shown stay.
                            act.handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                });
        // The subscription is kept by the host activity rather than by the fragment.
        act.addSubscription(subscription);
    }
}
