/*
 * Lists a horse's brand history in a paged RecyclerView, fetching more rows from the server
 * whenever the user scrolls to the bottom. onCreate reads the horse id from the intent and calls
 * initView, which sets up the adapter, sticky headers, dividers, the bottom-scroll listener and
 * the error retry, then shows the loading view and requests the first page. getData with startId 0
 * and brush true replaces the list, while a startId taken from the last loaded row appends the
 * next page. The isLoading and isFull flags, updated by getData's callbacks, decide whether
 * reaching the bottom starts another request.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.HorseBrandAdapter;
import com.alpha.knight.bean.horse.HorseBrandInfo;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingViewLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorseBrandHistoryActivity extends BaseActivity {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    private HorseBrandAdapter adapter;
    /**
     * Set when a reply has no list or fewer than 20 rows. After that, scrolling to the bottom
     * requests nothing more.
     */
    private boolean isFull;
    /**
     * True while a request is in flight, so repeated bottom events do not start overlapping page
     * loads.
     */
    private boolean isLoading;
    private LoadingViewLayout loadView;

    /**
     * Read from the intent extra horseid, 0 when it is absent, and sent with every page request.
     */
    private int horseid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horsebrand_history);
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_horsebrand_history));
        horseid = getIntent().getIntExtra("horseid", 0);
        initView();
    }

    private void initView() {
        loadView = new LoadingViewLayout(this, rlv);
        loadView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the start and replaces the whole list.
                getData(0, true);
            }
        });
        rlv.setHasFixedSize(true);
        adapter = new HorseBrandAdapter(this, 1);
        rlv.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv.setLayoutManager(layoutManager);
        // The sticky-header decoration takes its header data from the adapter itself, so the
        // adapter supplies the headers as well as the rows.
        rlv.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.gray_little))
                .size(2)
                .build());

        rlv.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // For example, after a first page of 20 rows whose last id is 350, this requests
                // startId 350. A reply of 12 rows then sets isFull and stops further requests.
                if (!isFull && !isLoading) {
                    int startId = ((HorseBrandInfo.HorseBrandsBean) adapter.getValue().get(adapter.getValue().size() - 1)).id;//集合中的最后一条id
                    getData(startId, false);
                }
            }
        });
        loadView.showLoading();
        getData(0, true);
    }


    private void getData(int startId, final boolean brush) {
        Map<String, Object> map = new HashMap<>();
        map.put("startId", startId);
        map.put("horseid", horseid);
        // Set before subscribing and cleared in both onNext and onError.
        isLoading = true;

        addSubscription(ApiRequest.GetMyHistoryHorseBrands(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HorseBrandInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isLoading = false;
                handleError(e, false);
                // Any failure, whether on the first page or a later one, replaces the list with
                // the error view.
                loadView.showError();
            }

            @Override
            public void onNext(HorseBrandInfo horseBrandInfo) {
                isLoading = false;
                if (horseBrandInfo.status > 0) {
                    // On refresh the old rows are cleared before the reply is checked, so an empty
                    // first page shows the empty view with no stale rows behind it.
                    if (brush) {
                        adapter.clear();
                        if (horseBrandInfo.horseBrands == null || horseBrandInfo.horseBrands.size() == 0) {
                            loadView.showEmpty();
                            return;
                        }
                    }

                    if (horseBrandInfo.horseBrands != null && horseBrandInfo.horseBrands.size() > 0) {//可能需要提示没有更多数据了
                        adapter.addAllMyMapaiData((ArrayList<HorseBrandInfo.HorseBrandsBean>) horseBrandInfo.horseBrands);
                        loadView.showContentView();
                    }
                    // A null list or fewer than 20 rows marks the end. Exactly 20 rows leaves
                    // paging on, so a further request may return zero rows, which adds nothing and
                    // then sets isFull.
                    isFull = horseBrandInfo.horseBrands == null || horseBrandInfo.horseBrands.size() < 20;
                } else {
                    // A non-positive status leaves the list and isFull unchanged.
                    handleErrorStatus(horseBrandInfo.status, horseBrandInfo.message);
                }
            }
        }));
    }


}
