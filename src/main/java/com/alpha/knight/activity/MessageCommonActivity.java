package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.MessageCommonAdapter;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.MsgLsitBean;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * New comments (extra "type" 2) or new followers (type 1) of the message page. The whole list
 * comes in one reply; showing it marks that kind as read.
 */
public class MessageCommonActivity extends BaseActivity {

    private SwipeRefreshMoreLayout swipeLayout;
    private RecyclerView recyclerView;
    private LoadingViewLayout loadingView;
    private MessageCommonAdapter mAdapter;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        type = getIntent().getIntExtra("type", MessageCommonAdapter.NEW_COMMENT);
        setTitle(type == MessageCommonAdapter.NEW_FANS ? R.string.new_fans : R.string.new_comment);
        swipeLayout = findViewById(R.id.swipeRl);
        recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgList();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getMsgList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.gray_little)).size(1).build());
        mAdapter = new MessageCommonAdapter(this, type);
        recyclerView.setAdapter(mAdapter);
        loadingView.showLoading();
        getMsgList();
    }

    private void getMsgList() {
        addSubscription(ApiRequest.getMsgList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgLsitBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        handleError(e, false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(MsgLsitBean response) {
                        if (response.status > 0 && response.data != null) {
                            // A new adapter drops the rows of the previous load.
                            mAdapter = new MessageCommonAdapter(MessageCommonActivity.this, type);
                            recyclerView.setAdapter(mAdapter);
                            if (response.data.size() == 0) {
                                loadingView.showEmpty();
                            } else {
                                loadingView.showContentView();
                                mAdapter.addAll(response.data);
                                setIsRead();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(response.status, response.message, false);
                        }
                    }
                }));
    }

    private void setIsRead() {
        // the read types: 1 new fans, 3 comments (2 is the praises of MessageZanFragment)
        addSubscription(ApiRequest.settinghasRead(type == MessageCommonAdapter.NEW_FANS ? 1 : 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                    }
                }));
    }
}
