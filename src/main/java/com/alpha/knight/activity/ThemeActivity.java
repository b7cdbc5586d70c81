package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.activity.ActivityThemeBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks an activity theme. Returns "select" = true and "theme" = the tapped ThemeInfo, or null
 * when the theme already chosen (extra "theme") is tapped again.
 */
public class ThemeActivity extends BaseActivity {

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout loadingView;
    private ThemeAdapter mAdapter;
    private ActivityThemeBean.ThemeInfo checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        setTitle(R.string.activity_theme);
        checked = (ActivityThemeBean.ThemeInfo) getIntent().getSerializableExtra("theme");
        swipeLayout = findViewById(R.id.swipeRl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getThemes();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getThemes();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ThemeAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityThemeBean.ThemeInfo info = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("select", true);
                intent.putExtra("theme", isChecked(info) ? null : info);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadingView.showLoading();
        getThemes();
    }

    private boolean isChecked(ActivityThemeBean.ThemeInfo info) {
        return checked != null && info != null && checked.id == info.id;
    }

    private void getThemes() {
        addSubscription(ApiRequest.getThemeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityThemeBean>() {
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
                    public void onNext(ActivityThemeBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            mAdapter.setNewData(bean.data);
                            if (bean.data.size() == 0) {
                                loadingView.showEmpty(R.string.tip_null);
                            } else {
                                loadingView.showContentView();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message, false);
                        }
                    }
                }));
    }

    class ThemeAdapter extends BaseQuickAdapter<ActivityThemeBean.ThemeInfo, BaseViewHolder> {

        ThemeAdapter() {
            super(R.layout.item_theme, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityThemeBean.ThemeInfo item) {
            helper.setText(R.id.tv_title, item.themetitle)
                    .setText(R.id.tv_name, item.themename)
                    .setImageResource(R.id.iv_check, isChecked(item) ? R.drawable.icon_selected : R.drawable.icon_unselect);
            GlideImageLoader.loadImageDefault(ThemeActivity.this, MyUtils.getThumbUrl(item.themeurl, 3), (ImageView) helper.getView(R.id.iv_theme));
        }
    }
}
