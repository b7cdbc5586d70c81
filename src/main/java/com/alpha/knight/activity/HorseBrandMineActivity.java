/*
 * Shows a list for one horse id taken from the launching Intent, filled from
 * ApiRequest.GetMyUseableHorseBrands into a RecyclerView with sticky headers and dividers. A
 * toolbar menu opens HorseBrandHistoryActivity for the same id. onCreate binds views, wraps the
 * list in a LoadingViewLayout, builds the list, starts the request and then installs the menu. The
 * request runs on the IO scheduler and its result is handled on the main thread, where it fills
 * the adapter, shows the empty state or passes the error on; the loading view's error button
 * reruns the same request.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.HorseBrandAdapter;
import com.alpha.knight.bean.horse.HorseBrandInfo;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorseBrandMineActivity extends BaseActivity {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private HorseBrandAdapter adapter;
    private LoadingViewLayout loadingView;
    /**
     * Read once in onCreate; it is 0 when the Intent has no "horseid" extra, and that 0 is still
     * sent to the server and to the history screen.
     */
    private int horseid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_horsebrand);
        // Must run before the LoadingViewLayout is built below, because binding is what fills rlv;
        // otherwise the loading view would be given null.
        ButterKnife.bind(this);
        setTitle(getString(R.string.tv_mymp));
        horseid = getIntent().getIntExtra("horseid", 0);
        loadingView = new LoadingViewLayout(this, rlv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        initView();
        getData();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_horsebrand_history);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(HorseBrandMineActivity.this, HorseBrandHistoryActivity.class);
                intent.putExtra("horseid", horseid);
                startActivity(intent);

                return true;
            }
        });
    }

    private void initView() {
        rlv.setHasFixedSize(true);
        adapter = new HorseBrandAdapter(this);
        rlv.setAdapter(adapter);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // The decoration takes its header views from the adapter, so HorseBrandAdapter has to
        // supply the sticky headers for its rows.
        rlv.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).
                color(ContextCompat.getColor(this,R.color.gray_little))
                .size(2)
                .build());
    }

    private void getData(){
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("horseid", horseid);

        // subscribeOn(Schedulers.io()) keeps the request off the main thread, and
        // observeOn(mainThread) brings the callbacks back to it because they touch views; the
        // resulting Subscription is handed to addSubscription.
        addSubscription(ApiRequest.GetMyUseableHorseBrands(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HorseBrandInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(HorseBrandInfo response) {
                        loadingView.showLoading();
                        // Content is shown only when status is above 0 and horseBrands is
                        // non-null. For example, status 1 with 3 items fills the adapter; status 1
                        // with 0 items shows the content view and then the empty view; status 0
                        // goes to handleErrorStatus whatever the list holds.
                        if (response.status > 0 && response.horseBrands != null){
                            loadingView.showContentView();
                            if (response.horseBrands.size() > 0){
                                // The raw cast requires horseBrands to be an ArrayList at runtime;
                                // any other List type throws ClassCastException here.
                                adapter.addAllMyMapaiData((ArrayList)response.horseBrands);
                            }else{
                                loadingView.showEmpty();
                            }
                        }else{
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                }));
    }
}
