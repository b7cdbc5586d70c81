/*
 * Shows a paged list of crowdfunding entries and opens the detail screen when a row is tapped.
 * Each row has an optional race badge, funding progress, and either a cover image or an inline
 * video player. Pages come from ApiRequest.getRaceCrowdfundingList, fetched on an IO thread and
 * delivered on the main thread. getData is the single entry for the first load, pull-to-refresh,
 * retry, reaching the list bottom and returning from the detail screen with RESULT_OK. The fields
 * page, isFull and refreshing, together with the footer state, decide whether a request is sent
 * and how its result merges into the adapter's list. Videos are released on refresh, on pause and
 * when a playing row scrolls off.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.crowdfunding.CrowdfoundingInfo;
import com.alpha.knight.bean.crowdfunding.CrowdfoundinglistBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrowdfundingListActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    private LoadingFooter mLoadingFooter;
    private LoadingViewLayout loadingView;
    private MyAdapter mAdapter;

    /**
     * Rows requested per page; a page shorter than this marks the list as full.
     */
    private int pagesize = 12;
    /**
     * One-based index of the next page to request; reset to 1 on refresh and advanced only when a
     * page returned at least one row.
     */
    private int page = 1;
    /**
     * Set once a page came back shorter than pagesize; after that, load-more sends nothing until
     * the next refresh.
     */
    private boolean isFull = false;
    /**
     * True from the start of a refresh request until it completes or fails; while true, reaching
     * the bottom sends no request.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfoundinglist);
        ButterKnife.bind(this);

        setTitle(R.string.title_crowdfoundinglist);

        init();
    }

    /**
     * Builds the loading overlay, the refresh and scroll listeners, and the adapter with its
     * footer, then fires the first page load. mLoadingFooter must exist before the first getData
     * call because getData reads its state.
     */
    private void init() {
        loadingView = new LoadingViewLayout(this,swipeLayout);
        // Retry uses the refresh path, so the first page replaces the list on success.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData(true);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Playback is stopped before reloading because the rows holding the players are
                // about to be cleared and redrawn.
                JCVideoPlayer.releaseAllVideos();
                    getData(true);
            }
        });
        mLoadingFooter=new LoadingFooter(this);
        loadingView.showLoading();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyAdapter();
        // The wrapper adds the loading footer below the rows; the RecyclerView gets the wrapper,
        // while data changes go through mAdapter.
        ExRcvAdapterWrapper mAdapterWrapper = new ExRcvAdapterWrapper<>(mAdapter, layoutManager);
        mAdapterWrapper.setFooterView(mLoadingFooter.getView());

        mRecyclerView.setAdapter(mAdapterWrapper);
        // Only onBottom acts: reaching the end of the list asks for the next page.
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                getData(false);
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });
        // Rows are separated by a 4dp divider converted to pixels for the screen density.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this,R.color.gray_dust2))
                .size(MyUtils.dip2px(this,4)).build());
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window stops its video only when it is playing; rows without a
                // player give null and are skipped.
                JCVideoPlayer player = (JCVideoPlayer) view.findViewById(R.id.videoplayer);
                if (player != null && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    player.release();
                }
            }
        });
        // First page load; the loading overlay shown above stays until the response arrives.
        getData(true);
    }

    /**
     * Sends one page request. With isRefresh true it restarts from page 1; with false it asks for
     * the page after the last one received. A load-more is also skipped once the list is full or a
     * refresh is pending.
     */
    private void getData(final boolean isRefresh) {
        // The footer marks a load-more in flight. A refresh attempted during a load-more is
        // dropped and its spinner stopped.
        if (mLoadingFooter.getState()== LoadingFooter.State.Loading){//let loading return
            swipeLayout.setRefreshing(false);
            return;
        }
        if (isRefresh){//if refresh reset data
            page=1;
            isFull=false;
            refreshing=true;
        }else {//load more
            if (isFull || refreshing){ //if has get full data set footer idle
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            // Marking the footer Loading is what makes later calls return early until this request
            // ends.
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        // Both values are sent as strings; with pagesize 12, the third page request carries
        // pageindex "3" and pagesize "12".
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageindex",page+"");
        params.put("pagesize", pagesize+"");

        addSubscription(ApiRequest.getRaceCrowdfundingList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrowdfoundinglistBean>() {
                    @Override
                    public void onCompleted() {
                        // Success clears every in-flight marker: footer back to Idle, refresh flag
                        // off, spinner stopped.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        refreshing=false;
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        // Only a failed refresh replaces the list with the error view; a failed
                        // load-more keeps the rows already shown.
                        if (isRefresh) {
                            loadingView.showError();
                        }
                        // The footer shows Full when the last good page was short, otherwise Idle
                        // so reaching the bottom can try again.
                        mLoadingFooter.setState(isFull?LoadingFooter.State.Full:LoadingFooter.State.Idle);
                        refreshing=false;
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(CrowdfoundinglistBean bean) {
                        // A non-positive status or missing data is handled like a failure: status
                        // and message go to handleErrorStatus, and a refresh falls back to the
                        // error view.
                        if (bean.status <= 0 || bean.data==null) {
                            handleErrorStatus(bean.status, bean.message);
                            if (isRefresh) {
                                loadingView.showError();
                            }
                        }else {
                            loadingView.showContentView();
                            // On refresh the old rows are dropped before the new page is appended;
                            // addAll below then notifies the adapter of both changes at once.
                            if (isRefresh) {
                                mAdapter.list.clear();
                            }
                            // An empty first page switches to the empty-state view, overriding
                            // showContentView above.
                            if (bean.data.size()==0 && isRefresh){
                                loadingView.showEmpty(R.string.loadingView_empty_crowdfundings);
                            }
                            // Example: with pagesize 12, a page of 12 rows leaves isFull false so
                            // another page may follow, while a page of 5 sets it true.
                            isFull = bean.data != null && bean.data.size()
                                    < pagesize;
                            mAdapter.addAll(bean.data);
                            // An empty page leaves page unchanged; since it also sets isFull, no
                            // load-more follows until a refresh.
                            if (bean.data.size() > 0){
                                page++;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request code 1 is the one a tapped row uses to open the
        // detail screen, and that return reloads from page 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        getData(true);
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Holds the rows in display order; getData appends each page through addAll and clears the
     * list on refresh.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        List<CrowdfoundingInfo> list=new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,int pos) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_crowdfunding_video, parent,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CrowdfoundingInfo info=  list.get(position);
            holder.bindData(info);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        /**
         * Appends a page and redraws the whole list, which also shows any clear done just before.
         */
        public void addAll(List<CrowdfoundingInfo> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }


        /**
         * Declared on the activity rather than inside the adapter, so bindData can call the
         * activity's getString, startActivity and startActivityForResult. ButterKnife fills its
         * fields in the constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.race_name)
            TextView race_name;
            @BindView(R.id.bar)
            ProgressBar bar;
            @BindView(R.id.tv_item_title)
            TextView tv_item_title;
            @BindView(R.id.tv_item_detail)
            TextView tv_item_detail;
            @BindView(R.id.tv_people)
            TextView tv_people;
            @BindView(R.id.tv_price_target)
            TextView tv_price_target;
            @BindView(R.id.tv_price_already)
            TextView tv_price_already;
            @BindView(R.id.tv_progress)
            TextView tv_progress;
            @BindView(R.id.tv_last_time)
            TextView tv_last_time;
            @BindView(R.id.iv_race)
            ImageView iv_race;
            @BindView(R.id.iv_cover)
            ImageView iv_cover;
            @BindView(R.id.ll_race)
            LinearLayout ll_race;
            @BindView(R.id.videoplayer)
            JCVideoPlayerStandard jcVideoPlayer;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
            /**
             * Fills every view for one entry. Visibility is set in both branches and listeners are
             * reattached on each call, because a recycled holder otherwise keeps the state of the
             * entry it showed before.
             */
            public void bindData(final CrowdfoundingInfo info) {
                // Without a race name the whole race block is hidden, along with its icon and its
                // click target.
                if(TextUtils.isEmpty(info.racename)){
                    ll_race.setVisibility(View.GONE);
                }else {
                    ll_race.setVisibility(View.VISIBLE);
                    race_name.setText(TextUtils.isEmpty(info.racename)?"":info.racename);
                    GlideImageLoader.loadImageWithAll(CrowdfundingListActivity.this,MyUtils.getThumbUrl(info.iconurl,2),iv_race,
                            R.drawable.icon_race_default, R.drawable.icon_race_default);
                    iv_race.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(CrowdfundingListActivity.this, RaceDetailCoverActivity.class);
                            intent.putExtra("id", info.raceid);
                            startActivity(intent);
                        }
                    });
                }
                // A positive surday shows the remaining days; zero or negative shows the ended
                // text.
                if (info.surday>0){
                    tv_last_time.setText(getString(R.string.last_days,info.surday));
                }else {
                    tv_last_time.setText(R.string.tv_crowdfunding_end);
                }
                tv_item_title.setText(TextUtils.isEmpty(info.CrowdfundingTitle)?"":info.CrowdfundingTitle);
                // Details get two full-width spaces in front as a first-line indent; empty details
                // show nothing, without the indent.
                tv_item_detail.setText(TextUtils.isEmpty(info.CrowdfundingDetails)?"":"　　"+info.CrowdfundingDetails);
                tv_people.setText(getString(R.string.some_in,info.personcount));
                // Percent funded is totalPrice*100/targetPrice; for example, 250 of 1000 gives
                // 25.0, which goes through MyUtils.subZeroAndDot. A target of 0 shows "0" instead
                // of dividing by zero.
                tv_progress.setText(getString(R.string.percents,info.targetPrice==0.0?"0":MyUtils.subZeroAndDot(info.totalPrice*100/info.targetPrice)));
                // With no target, both amount labels are hidden.
                if (info.targetPrice==0.0){
                    tv_price_target.setVisibility(View.GONE);
                    tv_price_already.setVisibility(View.GONE);
                }else {
                    tv_price_target.setVisibility(View.VISIBLE);
                    tv_price_already.setVisibility(View.VISIBLE);
                    tv_price_target.setText(getString(R.string.crowdfunding_target_price,MyUtils.subZeroAndDot(info.targetPrice)));

                    tv_price_already.setText(getString(R.string.crowdfunding_already_price, MyUtils.subZeroAndDot(info.totalPrice)));
                }
                // The bar works in whole units because both amounts are truncated; for example, a
                // target of 99.9 and a total of 50.5 become max 99 and progress 50.
                bar.setMax((int)(info.targetPrice));
                bar.setProgress((int)info.totalPrice);
                // Entries without a media URL show a static cover in iv_cover. Entries with one
                // show the player, whose URL is KnightConstans.picUrl plus mideaurl and whose
                // thumbnail loads into the player's own image view.
                if (TextUtils.isEmpty(info.mideaurl)){
                    jcVideoPlayer.setVisibility(View.GONE);
                    GlideImageLoader.loadImageDefault(CrowdfundingListActivity.this,MyUtils.getThumbUrl(info.imgurl,2),iv_cover);
                }else {
                    jcVideoPlayer.setVisibility(View.VISIBLE);
                    jcVideoPlayer.setUp(KnightConstans.picUrl+info.mideaurl
                            , JCVideoPlayer.SCREEN_LAYOUT_LIST
                            , "");
                    GlideImageLoader.loadImageWithAll(CrowdfundingListActivity.this,MyUtils.getThumbUrl(info.imgurl,2),jcVideoPlayer.thumbImageView,
                            R.color.top_color, R.color.top_color);
                }

                // Tapping a row opens the detail screen with the race id and entry id, using
                // request code 1 so onActivityResult can reload the list on RESULT_OK.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CrowdfundingListActivity.this, CrowdfundingDetailActivity.class);
                        intent.putExtra("raceId", info.raceid);
                        intent.putExtra("id", info.id);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }
