/*
 * Shows the user's crowdfunding orders as a paged list with pull-to-refresh, and opens an order's
 * detail screen when a row is tapped. initView wires the error-retry button, the swipe refresh and
 * the bottom-of-list scroll listener, and all three call getData. getData(true) restarts at page 1
 * and getData(false) asks for the next page. The footer's Loading state works as an in-flight
 * guard for both paths, while page and isFull track paging progress. Results go into MyAdapter,
 * whose rows are filled by ViewHolder, and returning from the detail screen with RESULT_OK reloads
 * the first page.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alpha.knight.bean.crowdfunding.CrowdfundingInfo;
import com.alpha.knight.bean.rengou.GetCrowdfundingOrders;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.ExRecyclerView.OnRcvScrollListener;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能:我的众筹订单列表
 */
public class CrowdfundingOredrListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * Rows per request; a page shorter than this marks the list as complete.
     */
    private int pagesize = 12;
    /**
     * 1-based index sent as pageindex, advanced only when a page brings back rows.
     */
    private int page = 1;
    /**
     * Set once the server returns fewer than pagesize rows; blocks load-more calls until a refresh
     * resets it.
     */
    private boolean isFull=false;
    /**
     * Its state also serves as the guard in getData that stops a second request while one is
     * running.
     */
    private LoadingFooter mLoadingFooter;//加载

    private MyAdapter mAdpter;
    LoadingViewLayout loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding_order_list);
        setTitle(R.string.my_crowdfunding);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            // Request code 1 is the one ViewHolder uses to open the detail screen, so an order
            // changed there reloads the list from page 1.
            if (requestCode == 1) {//刷新
                getData(true);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Builds the overlay, refresh, list and footer wiring, then starts the first load; the footer
     * must exist before getData runs because getData reads its state first.
     */
    private void initView() {
        loadingView=new LoadingViewLayout(this,swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading overlay again before reloading page 1.
                loadingView.showLoading();
                getData(true);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });

        mLoadingFooter=new LoadingFooter(this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdpter = new MyAdapter();
        // The wrapper places the loading footer's view beneath the adapter's rows, so paging
        // progress is shown at the end of the list.
        ExRcvAdapterWrapper exRcvAdapterWrapper=new ExRcvAdapterWrapper(mAdpter, mLayoutManager);
        exRcvAdapterWrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(exRcvAdapterWrapper);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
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
        loadingView.showLoading();
        getData(true);
    }
    /*获取*/
    private void getData(boolean isRefresh) {
        // Any call made while a request is in flight is dropped, including a pull-to-refresh, and
        // the refresh spinner is stopped so it does not stay visible.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            swipeLayout.setRefreshing(false);
            return;
        }
        // A refresh resets paging before the request so the server is asked for page 1 and a
        // previous isFull no longer blocks loading.
        if (isRefresh) {
            page = 1;
            isFull=false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // Once everything is loaded, a bottom scroll only resets the footer and sends no
            // request.
            if (isFull) {//已经全部加载完毕
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageindex",page);
        params.put("pagesize",pagesize);
        // Final copy so the callbacks know whether this request was a refresh or a load-more.
        final boolean isRefresh1=isRefresh;
        // The request runs on the io scheduler and its callbacks on the main thread, where they
        // can touch views.
        Subscription subscription = ApiRequest.getMyCrowdfundingList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCrowdfundingOrders>() {
                    @Override
                    public void onCompleted() {
                        // After a successful stream the footer goes back to Idle, which lets
                        // getData accept new calls again.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        // Only a failed refresh replaces the screen with the error overlay; a
                        // failed load-more keeps the rows shown, and the footer leaves Loading so
                        // the next bottom scroll can retry.
                        if(isRefresh1){
                            loadingView.showError();
                        }
                        mLoadingFooter.setState(isFull? LoadingFooter.State.Full: LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(GetCrowdfundingOrders data) {
                        // A positive status with a non-null list counts as success; anything else
                        // goes to handleErrorStatus.
                        if (data.status > 0 && data.data!=null) {
                            loadingView.showContentView();
                            if(isRefresh1){
                                // A refresh clears the old rows before page 1 is added, so the
                                // list is replaced rather than extended.
                                mAdpter.list.clear();
                            }
                            // The empty overlay is shown only when the first page has no rows,
                            // overriding the content view shown just above.
                            if(data.data.size()==0&&isRefresh1){
                                loadingView.showEmpty(R.string.loadingView_empty_crowdfunding);
                            }
                            // With pagesize 12, a page of 12 rows leaves isFull false and moves
                            // page from 1 to 2. A page of 5 sets isFull and moves page to 3, after
                            // which bottom scrolls stop. An empty load-more page sets isFull and
                            // leaves page unchanged.
                            isFull=data.data!=null&&data.data.size()<pagesize;
                            mAdpter.addAll(data.data);
                            if(data.data.size()>0) {
                                page++;
                            }
                        }else{
                            handleErrorStatus(data.status,data.message);
                            if(isRefresh1){
                                loadingView.showError();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     * Keeps the orders in arrival order; each change redraws the whole list through
     * notifyDataSetChanged.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder>{
        private List<CrowdfundingInfo> list = new ArrayList<>();
        public void addAll(List<CrowdfundingInfo> appinfos){
            list.addAll(appinfos);
            notifyDataSetChanged();
        }
        /**
         * Returns Object, so onBindViewHolder casts the row back to CrowdfundingInfo.
         */
        public Object getItem(int position) {
            return list.get(position);
        }
        //删除指定位置的元素
        public void deleteItem(int index) {
            // Removing the last remaining row switches the screen to the empty overlay.
            list.remove(index);
            notifyDataSetChanged();
            if(list==null||list.size()==0){
                loadingView.showEmpty();
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowdfunding_order,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindData((CrowdfundingInfo) getItem(position));
        }


        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Inner, non-static class so bindData can use the activity's getString and
     * startActivityForResult; its fields are filled by the generated binding called from the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_race)
        TextView tv_race;
        @BindView(R.id.tv_detail)
        TextView tv_detail;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_state)
        TextView tv_state;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        private void bindData(final CrowdfundingInfo info) {
            // Empty or null text fields are shown as empty strings rather than left with a
            // recycled row's text.
            tv_title.setText(TextUtils.isEmpty(info.CrowdfundingTitle)?"":info.CrowdfundingTitle);
            // Loads a thumbnail URL built by MyUtils.getThumbUrl with argument 2, passing
            // R.drawable.image_default as the error image.
            GlideImageLoader.loadImageWithError(CrowdfundingOredrListActivity.this,MyUtils.getThumbUrl(info.imgurl,2),img, R.drawable.image_default);
            tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(info.price)));
            tv_race.setText(TextUtils.isEmpty(info.racename)?"":info.racename);
            tv_detail.setText(TextUtils.isEmpty(info.CrowdfundingDetails)?"":info.CrowdfundingDetails);
            // The "T" separator in payed_time is replaced with a space, so a value like
            // yyyy-MM-ddTHH:mm:ss displays as yyyy-MM-dd HH:mm:ss.
            tv_time.setText(TextUtils.isEmpty(info.payed_time)?"":info.payed_time.replace("T"," "));
            // State text is stepMsg followed by statusMsg, with empty parts skipped. When step is
            // 2 and stepStatus is 2, stepMsg is dropped and only statusMsg is shown.
            tv_state.setText(((info.step==2&&info.stepStatus==2)?"":TextUtils.isEmpty(info.stepMsg)?"":info.stepMsg)+(TextUtils.isEmpty(info.statusMsg)?"":info.statusMsg));
            //跳转详情

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set on every bind so it captures this row's info; request
                    // code 1 ties the result back to onActivityResult.
                    Intent intent=new Intent(CrowdfundingOredrListActivity.this,CrowdfundingOrderdetailActivity.class);
                    intent.putExtra("orderid",info.orderid);
                    intent.putExtra("id",info.CrowdfundingOrderId);
                    startActivityForResult(intent,1);
                }
            });
        }


    }

}
