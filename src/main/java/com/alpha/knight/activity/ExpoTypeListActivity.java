/*
 * Shows a two-column grid of horse breeds fetched from the server, with an auto-scrolling image
 * banner above it. onCreate binds the views, connects pull-to-refresh and the error-retry button
 * to getHorses, and starts the first load. getHorses runs the request on an I/O thread and
 * delivers the result on the main thread, where onNext fills the banner and the adapter.
 * HorseAdapter binds each breed to a grid cell and opens ExpoTypeDetailActivity on tap, while the
 * toolbar menu opens ExpoMyTradeActivity.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.adapter.PicturePlayAdapter;
import com.alpha.knight.bean.HomePage;
import com.alpha.knight.bean.expotrade.ExpoTypeBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoScrollViewPager;
import com.alpha.knight.view.ExRecyclerView.FullyGridLayoutManager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpoTypeListActivity extends BaseActivity {

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewPlayer)
    AutoScrollViewPager picturePlayer;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Wraps swipeLayout to switch between the loading, content, empty and error states; it is
     * created in initView.
     */
    private LoadingViewLayout loadingView;
    private HorseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated fields
        // among the window's views; initView and initMenu then rely on those bound fields.
        setContentView(R.layout.activity_expo_type_list);
        ButterKnife.bind(this);
        setTitle(R.string.title_horse_browse);
        initView();
        initMenu();
    }

    private void initMenu(){
        // Uses the inherited toolbar. Any item of this menu, whatever its id, opens
        // ExpoMyTradeActivity, and returning true marks the click as handled.
        toolbar.inflateMenu(R.menu.menu_my_trade);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(ExpoMyTradeActivity.class);
                return true;
            }
        });
    }


    /**
     * A swipe and the error button both reload with isRefresh true, so each reload replaces the
     * grid rather than appending to it.
     */
    private void initView() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHorses(true);
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getHorses(true);
            }
        });
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        layoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new HorseAdapter();
        recyclerView.setAdapter(mAdapter);
        // The loading state is shown before the first request so the screen is not blank while it
        // runs.
        loadingView.showLoading();
        getHorses(true);
    }

    /**
     * Builds the banner only once. It returns early when the pager already has child pages or when
     * the image list is null or empty, so later refreshes keep the first banner.
     */
    private void initViewpager(final List<HomePage> list){
        if (picturePlayer.getChildCount() > 0 || list == null || list.size() == 0){
            return;
        }
        if (picturePlayer == null){
            return;
        }
        List<String> urls = new ArrayList<>();
        for (HomePage a : list){
            // Each image URL is the shared picture base plus the item's imgurl. URLs are built in
            // list order, so page positions match list indexes.
            urls.add(KnightConstans.picUrl+a.imgurl);
        }
        PicturePlayAdapter adapter = new PicturePlayAdapter(this,urls);
        picturePlayer.setAdapter(adapter);
        // The dot indicator is attached only when there are at least two images; a single image
        // gets no dots.
        if (urls.size() > 1){
            indicator.setViewPager(picturePlayer);
        }
        adapter.notifyDataSetChanged();
        picturePlayer.setInterval(3000);
        picturePlayer.startAutoScroll();
        // The click position indexes back into list. For example, tapping the second page opens
        // list.get(1).shareurl in WebViewActivity with that item's title.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpoTypeListActivity.this, WebViewActivity.class);
                intent.putExtra("url", list.get(position).shareurl);
                intent.putExtra("title", list.get(position).title);
                intent.putExtra("page", WebViewActivity.PAGE_EXPO);
                startActivity(intent);
            }
        });

    }


    /**
     * isRefresh decides whether a success clears the grid and sets up the banner, and whether an
     * error or null data switches the screen to the error or empty view. Every caller in this
     * class passes true.
     */
    private void getHorses(final boolean isRefresh) {
        addSubscription(ApiRequest.getVarietiesList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<ExpoTypeBean>() {
            @Override
            public void onCompleted() {
                // Stops the pull-to-refresh spinner after a successful stream. onError does the
                // same, because onCompleted is not called after an error.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e,false);
                swipeLayout.setRefreshing(false);
                if (isRefresh){
                    loadingView.showError();
                }
            }

            @Override
            public void onNext(ExpoTypeBean typeBean) {
                // A status of 1 counts as success; any other status goes to handleErrorStatus and
                // then the error view.
                if (typeBean.status == 1) {
                    loadingView.showContentView();
                    // A non-null but empty data list takes this branch and leaves an empty grid
                    // under the content view rather than showing the empty view.
                    if (typeBean.data != null) {
                        // Clearing before addAll makes a refresh replace the rows; without it,
                        // each refresh would append a second copy of the list.
                        if (isRefresh) {
                            initViewpager(typeBean.imglist);
                            mAdapter.clearAll();
                        }
                        mAdapter.addAll(typeBean.data);
                    } else {
                        if (isRefresh){
                            loadingView.showEmpty();
                        }
                    }
                } else {
                    handleErrorStatus(typeBean.status,typeBean.message,false);
                    loadingView.showError();
                }
            }
        }));
    }

    /**
     * Holds the breed rows in list. clearAll and addAll are the only ways getHorses changes that
     * list, and each call tells the RecyclerView that all data changed.
     */
    public class HorseAdapter extends RecyclerView.Adapter<HorseAdapter.ViewHolder> {
        List<ExpoTypeBean.ExpoTypeInfo> list = new ArrayList<>();
        /**
         * Shared scratch field: each bind overwrites it with that row's heart icon before using
         * it.
         */
        Drawable drawable;
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon)
            ImageView img_icon;
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_zan)
            TextView tv_zan;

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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expo_horse_browse,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ExpoTypeBean.ExpoTypeInfo info = list.get(position);

            // The thumbnail URL comes from MyUtils.getThumbUrl with the cover URL and 2, and is
            // loaded into the row's icon with the default loader settings.
            GlideImageLoader.loadImageDefault(ExpoTypeListActivity.this, MyUtils.getThumbUrl(info.cover_url,2),holder.img_icon);
            holder.tv_name.setText(info.varieties);
            // Formats the liked count into the horse_love string resource.
            holder.tv_zan.setText(getString(R.string.horse_love,info.liked));
            if (info.is_collection){
                drawable = getResources().getDrawable(R.drawable.icon_love);
            }else {
                drawable = getResources().getDrawable(R.drawable.icon_love0);
            }
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not be drawn.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.tv_zan.setCompoundDrawables(drawable,null,null,null);
            // A new listener is set on every bind, so a click always uses the info of the row's
            // current position and sends its name and id to ExpoTypeDetailActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExpoTypeListActivity.this,ExpoTypeDetailActivity.class);
                    intent.putExtra("name",info.varieties);
                    intent.putExtra("id",info.id);
                    startActivity(intent);
                }
            });

        }



        @Override
        public int getItemCount() {
            return list.size();
        }
    }


}
