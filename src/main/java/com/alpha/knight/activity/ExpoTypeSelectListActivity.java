/*
 * Shows the breed list as a single-column picker and returns the tapped breed to the screen that
 * started it. The caller's "id" extra marks the current choice with a check mark. getHorses loads
 * the list on an I/O thread and replaces the rows on the main thread. A row tap puts typename and
 * typeid into the starting intent, sets RESULT_OK and finishes.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.expotrade.ExpoTypeBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpoTypeSelectListActivity extends BaseActivity {

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadingViewLayout loadingView;
    private HorseAdapter mAdapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Id of the breed to mark as chosen; it is -1 when the starting intent has no "id" extra.
     */
    private int selectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo_select_type_list);
        ButterKnife.bind(this);
        setTitle(R.string.title_horse_type);
        // Read before initView, so it is set before any row is bound.
        selectId = getIntent().getIntExtra("id",-1);
        initView();
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh and the error button both reload the full list, which replaces the
                // current rows.
                getHorses();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getHorses();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Draws a divider of size 2 in the gray_little color between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.gray_little))
                .size(2)
                .build());
        mAdapter = new HorseAdapter();
        // The RecyclerView gets the wrapper rather than mAdapter, so the loading footer view
        // appears after the breed rows; mAdapter's own count covers only the breeds.
        ExRcvAdapterWrapper wrapper = new ExRcvAdapterWrapper(mAdapter,layoutManager);
        mLoadingFooter = new LoadingFooter(this);
        wrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(wrapper);
        loadingView.showLoading();
        getHorses();
    }


    /**
     * Every success clears the rows before adding, and every failure shows the error view; there
     * is no append mode here.
     */
    private void getHorses() {
        addSubscription(ApiRequest.getVarietiesList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<ExpoTypeBean>() {
            @Override
            public void onCompleted() {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e,false);
                swipeLayout.setRefreshing(false);
                loadingView.showError();
            }

            @Override
            public void onNext(ExpoTypeBean typeBean) {
                if (typeBean.status == 1) {
                    loadingView.showContentView();
                    // Non-null but empty data still shows the content view with no rows instead of
                    // the empty view.
                    if (typeBean.data != null) {
                        mAdapter.clearAll();
                        mAdapter.addAll(typeBean.data);
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    handleErrorStatus(typeBean.status,typeBean.message,false);
                    loadingView.showError();
                }
            }
        }));
    }

    public class HorseAdapter extends RecyclerView.Adapter<HorseAdapter.ViewHolder> {
        List<ExpoTypeBean.ExpoTypeInfo> list = new ArrayList<>();
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon)
            ImageView img_icon;
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.img_select)
            ImageView img_select;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

        public void clearAll(){
            list.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<ExpoTypeBean.ExpoTypeInfo> data){
            if (data != null){
                list.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expo_select,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ExpoTypeBean.ExpoTypeInfo info = list.get(position);
            GlideImageLoader.loadImageDefault(ExpoTypeSelectListActivity.this, MyUtils.getThumbUrl(info.cover_url),holder.img_icon);
            holder.tv_name.setText(info.varieties);
            // For example, if the caller passed id 7, only the row whose info.id equals 7 shows
            // img_select; with the default -1, no row is marked unless an item has id -1.
            if (info.id == selectId) {
                holder.img_select.setVisibility(View.VISIBLE);
            }else {
                holder.img_select.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the starting intent, so the caller also gets back its own extras,
                    // including the old id, alongside the new typename and typeid.
                    Intent intent = getIntent();
                    intent.putExtra("typename",info.varieties);
                    intent.putExtra("typeid",info.id);
                    // setResult runs before finish so the result is set when the activity closes
                    // and reaches the caller.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

}
