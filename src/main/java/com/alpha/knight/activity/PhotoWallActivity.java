/*
 * Shows a race's on-site activities as a vertical list under a fixed header, each row giving a
 * date and up to three photo thumbnails, and opens a picture screen for the tapped activity. The
 * race id from the launching intent goes into every request and every row click. getData runs at
 * start, on pull-to-refresh and on the error button's retry. Its result either replaces the
 * adapter's whole list or switches the loading view to its error state. The loading view wraps the
 * swipe layout and must exist before the first getData call, since the callbacks show or hide it.
 */
package com.alpha.knight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.activity.GetOffActivity;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:比赛现场活动列表
 */
public class PhotoWallActivity extends BaseActivity {

    /**
     * These three views are filled by ButterKnife.bind in onCreate, so they are null before that
     * call and after unbinding.
     */
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private MyAdapter mAdapter;
    private LoadingViewLayout loadingView;
    /**
     * Read from the "id" extra and 0 when the extra is absent; sent as "raceid" in each request
     * and passed on to the picture screen.
     */
    private int id;//比赛id
    private LayoutInflater localLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raceactivity_photowall);
        ButterKnife.bind(this);
        setTitle(R.string.activity_photo_wall);
        id = getIntent().getIntExtra("id", 0);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mAdapter = new MyAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        localLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter places the header itself as its first row.
        View localView = localLayoutInflater.inflate(R.layout.part_head_photo_wall, recyclerView, false);
        mAdapter.addHeaderView(localView);
        recyclerView.setAdapter(mAdapter);
        // Hands the tapped item's date and title, plus the race id, to the picture screen under
        // the keys it reads.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                Intent goHorse = new Intent(PhotoWallActivity.this, PicturesHorseActivity.class);
                goHorse.putExtra("activitydate", mAdapter.getItem(position).date);
                goHorse.putExtra("raceid", id);
                goHorse.putExtra("title", mAdapter.getItem(position).activitytitle);
                startActivity(goHorse);
            }
        });
        // A pull-to-refresh reloads without showing the loading view; the spinner is stopped by
        // onCompleted or onError.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        // Retry first puts the loading view back so the error state does not stay on screen during
        // the new request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Insertion order is kept, so request parameters go out in the order they are put.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("raceid", id);
        // The request runs on the IO scheduler and its callbacks come on the main thread, where
        // the views may be touched; addSubscription hands the subscription to the base activity.
        addSubscription(ApiRequest.getOffActivity(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetOffActivity>() {
            @Override
            public void onCompleted() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                loadingView.showError();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onNext(GetOffActivity result) {
                // Status 1 is the success case; any other status shows the error view and passes
                // status and message on, and onCompleted still stops the spinner.
                if (result.status == 1) {
                    loadingView.showContentView();
                    // setNewData replaces the list rather than appending, so each refresh shows
                    // only the latest response.
                    mAdapter.setNewData(result.data.activity);
                    // An empty list keeps the content view, with its header, visible and only adds
                    // the empty-state text.
                    if (result.data.activity.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                } else {
                    loadingView.showError();
                    handleErrorStatus(result.status, result.message);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        swipeLayout.removeAllViews();
    }

    /**
     * Binds each activity item into a row inflated from item_activity_photowall; the header added
     * in initView sits above these rows.
     */
    public class MyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetOffActivity.OffActivityItem, com.chad.library.adapter.base.BaseViewHolder> {

        List<GetOffActivity.OffActivityItem> list = new ArrayList<>();

        public MyAdapter() {
            super(R.layout.item_activity_photowall);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, GetOffActivity.OffActivityItem item) {
            // Only the text before the first "T" is shown, so a date with no "T" appears whole; an
            // empty or null date leaves the text view as it was.
            if (!TextUtils.isEmpty(item.date)) {
                helper.setText(R.id.tv_name, item.date.split("T")[0]);
            }
            if (item.photourl != null) {
                ImageView iv_1 = helper.getView(R.id.iv_1);
                ImageView iv_2 = helper.getView(R.id.iv_2);
                ImageView iv_3 = helper.getView(R.id.iv_3);
                // Caps the thumbnail count at three, e.g. 5 photos give 3 and 2 photos give 2. An
                // empty list falls to default and hides all three views.
                int i = item.photourl.size() < 4 ? item.photourl.size() : 3;
                switch (i) {
                    case 1:
                        // Unused slots are made INVISIBLE rather than GONE, so they keep their
                        // space and thumbnails stay in the same columns from row to row.
                        iv_1.setVisibility(View.VISIBLE);
                        iv_2.setVisibility(View.INVISIBLE);
                        iv_3.setVisibility(View.INVISIBLE);
                        // Each photo is loaded through MyUtils.getThumbUrl, so list rows load the
                        // thumbnail URL derived from it rather than the raw path.
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(0)), iv_1);
                        break;
                    case 2:
                        iv_1.setVisibility(View.VISIBLE);
                        iv_2.setVisibility(View.VISIBLE);
                        iv_3.setVisibility(View.INVISIBLE);
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(1)), iv_2);
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(0)), iv_1);
                        break;
                    case 3:
                        iv_1.setVisibility(View.VISIBLE);
                        iv_2.setVisibility(View.VISIBLE);
                        iv_3.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(2)), iv_3);
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(1)), iv_2);
                        GlideImageLoader.loadImageDefault(PhotoWallActivity.this, MyUtils.getThumbUrl(item.photourl.get(0)), iv_1);
                        break;
                    default:
                        iv_1.setVisibility(View.INVISIBLE);
                        iv_2.setVisibility(View.INVISIBLE);
                        iv_3.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                // A null photo list is treated like an empty one and hides all three slots.
                helper.getView(R.id.iv_1).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_2).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_3).setVisibility(View.INVISIBLE);
            }
        }
    }
}
