/*
 * Lists travel entries fetched from the server in a vertical RecyclerView with pull-to-refresh.
 * initView wires up the swipe layout and a LoadingViewLayout with loading, empty, error and
 * content states, builds the adapter and starts the first getTravels. getTravels runs the request
 * on an IO thread and delivers the result on the main thread. It then either swaps the adapter's
 * data or switches the loading view to empty or error. Tapping a row opens ExActivityActivity with
 * that travel's details and a shared-element transition on its image.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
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
import com.alpha.knight.bean.activity.TravelListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelListActivity extends BaseActivity {


    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Wraps swipeLayout to switch between loading, empty, error and content states. It is created
     * in initView.
     */
    private LoadingViewLayout loadingView;
    private MyAdapter activityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(R.string.title_travel);
        initView();
    }

    private void initView() {
        //下拉事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTravels();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        // The retry button shows the loading state again before refetching, the same steps as the
        // first load.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getTravels();
            }
        });

        activityAdapter = new MyAdapter();

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(activityAdapter);
        // Draws a gray divider, divider8 thick, between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.gray_dust))
                .size(getResources().getDimensionPixelSize(R.dimen.divider8))
                .build());

        // The first load shows the loading state rather than the swipe spinner.
        loadingView.showLoading();
        getTravels();
    }

    /**
     * Pull-to-refresh, the error retry and the first load all call this. Each call starts a new
     * request and registers its Subscription through addSubscription.
     */
    private void getTravels() {
        final Subscription subscription = ApiRequest.getTravelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TravelListBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion and errors stop the pull-down spinner. onError also shows the
                        // error view and calls handleError.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(TravelListBean travelListBean) {
                        // A status above zero counts as success. Zero or a negative status shows
                        // the error state and passes the status and message to handleErrorStatus.
                        if (travelListBean.status > 0) {
                            // An empty list shows the empty state and returns before clear, so the
                            // adapter keeps the rows from any earlier load.
                            if (travelListBean.data.size() == 0) {
                                loadingView.showEmpty();
                                return;
                            }
                            loadingView.showContentView();
                            // Clearing before addAll replaces the rows rather than appending to
                            // them, so a refresh does not duplicate entries.
                            activityAdapter.list.clear();
                            activityAdapter.addAll(travelListBean.data);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(travelListBean.status, travelListBean.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Holds the travel rows. The activity fills list directly through clear and addAll.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<TravelListBean.TravelData> list = new ArrayList<>();

        /**
         * Null or empty input is ignored and causes no redraw. Otherwise the items are appended
         * and the whole list rebinds.
         */
        public void addAll(List<TravelListBean.TravelData> l) {
            if (l != null && l.size() > 0) {
                list.addAll(l);
                notifyDataSetChanged();
            }
        }

        /**
         * An index outside the list makes List.remove throw IndexOutOfBoundsException.
         */
        public void remove(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates item_travel with the parent for layout params but without attaching it,
            // since RecyclerView attaches the view itself.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each bind sets a new click listener, so a recycled holder opens the row it currently
            // shows.
            final TravelListBean.TravelData info = list.get(position);
            // The image shown here and the url extra passed on click both use the same
            // MyUtils.getThumbUrl(info.travelurl, 2) value.
            GlideImageLoader.loadImageDefault(TravelListActivity.this, MyUtils.getThumbUrl(info.travelurl, 2), holder.image_big);
            holder.tv_title.setText(info.traveltitle);
            // The price goes through MyUtils.subZeroAndDot and then the money_with format string.
            holder.tv_price.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(info.payment_amount)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TravelListActivity.this, ExActivityActivity.class);
                    intent.putExtra("id", info.travelid);
                    intent.putExtra("url", MyUtils.getThumbUrl(info.travelurl, 2));
                    intent.putExtra("payment_amount", info.payment_amount);
                    intent.putExtra("ticket", info.ticket);
                    intent.putExtra("page", ExActivityActivity.TRAVEL);
                    // The row image is the shared element. The target screen's image needs the
                    // same transition name for the animation to connect.
                    ActivityCompat.startActivity(TravelListActivity.this, intent,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(TravelListActivity.this, holder.image_big, getString(R.string.transitionName_image)).toBundle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        //自己定义的ViewHolder
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_big)
            ImageView image_big;
            @BindView(R.id.tv_title)
            TextView tv_title;
            @BindView(R.id.tv_price)
            TextView tv_price;

            /**
             * Binds the three row views through the generated MyViewHolder_ViewBinding.
             */
            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
