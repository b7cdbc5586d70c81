/*
 * Lists summer camps for the location stored in the application object, in a pull-to-refresh list.
 * A row tap opens either a race cover page or the camp detail page. onCreate binds the views,
 * points both pull-to-refresh and the retry button at one loader, and starts the first load.
 * getTravels queries the API on an IO thread and handles the reply on the main thread. It switches
 * the loading overlay between empty, error and content states, and on success it replaces the
 * adapter's rows.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.SummerCampListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SummerCampListActivity extends BaseActivity {

    private MyAdapter activityAdapter;
    /**
     * Overlay wrapped around the swipe layout. It shows the loading, error, empty or content
     * state, and its error button restarts the load.
     */
    private LoadingViewLayout loadingView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        // Binding has to come before initView, which uses the bound swipe layout and list right
        // away.
        ButterKnife.bind(this);
        setTitle(R.string.title_summercamp);
                initView();
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTravels();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getTravels();
            }
        });
        activityAdapter = new MyAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The list's own size does not depend on its contents, so adapter updates need not
        // relayout the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(activityAdapter);
        // Only the first load and a retry show the full loading state. A pull-to-refresh relies on
        // the swipe spinner alone.
        loadingView.showLoading();
        getTravels();
    }

    /**
     * Sends the current latitude and longitude as request parameters. The subscription is
     * registered through addSubscription.
     */
    private void getTravels() {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", MyApplication.getInstance().latitude);
        map.put("longitude", MyApplication.getInstance().longitude);
        addSubscription(ApiRequest.getSummerCampList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SummerCampListBean>() {
                    @Override
                    public void onCompleted() {
                        // The swipe spinner is stopped on completion and on error, whichever one
                        // ends the stream.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                        handleError(e);
                    }

                    @Override
                    public void onNext(SummerCampListBean bean) {
                        // A positive status counts as success. Zero or a negative value shows the
                        // error view and passes the status and message to handleErrorStatus.
                        if (bean.status > 0) {
                            if (bean.data == null || bean.data.size() == 0) {
                                loadingView.showEmpty();
                            } else {
                                loadingView.showContentView();
                                // Clearing before adding makes a refresh replace the rows instead
                                // of appending a second copy.
                                activityAdapter.list.clear();
                                activityAdapter.addAll(bean.data);
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Rows on screen. The loader clears this list directly and then refills it through addAll.
         */
        private List<SummerCampListBean.SummercampData> list = new ArrayList<>();

        /**
         * Appends and redraws only for a non-null, non-empty list. Otherwise nothing changes and
         * no notification is sent.
         */
        public void addAll(List<SummerCampListBean.SummercampData> list) {
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * Removes by index and redraws the whole list. An index outside 0 to size-1 throws from
         * the list.
         */
        public void remove(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_activity_off, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SummerCampListBean.SummercampData info = list.get(position);
            GlideImageLoader.loadImageDefault(SummerCampListActivity.this,
                    MyUtils.getThumbUrl(info.summerurl, 2), holder.image_big);
            GlideImageLoader.loadImageDefault(SummerCampListActivity.this,
                    MyUtils.getThumbUrl(info.iconurl, 2), holder.img_icon);
            holder.tv_title.setText(info.summertitle);
            // Each date string is cut at its first "T" and only the part before it is kept. The
            // start and end parts then fill the time_to string.
            holder.tv_time.setText(getString(R.string.time_to, info.startdate.split("T")[0], info.enddate.split("T")[0]));
            // The type label is hidden on every row of this list.
            holder.tv_type.setVisibility(View.GONE);
            // Distance text is the race name, then the length passed as a string through
            // subZeroAndDot, then a km suffix.
            holder.tv_distance.setText(info.racename + MyUtils.subZeroAndDot(info.length + "") + "km");
            // Tapping the icon opens the race cover page for this row's race id.
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SummerCampListActivity.this, RaceDetailCoverActivity.class);
                    intent.putExtra("id", info.raceid);
                    startActivity(intent);
                }
            });
            // Tapping the row body opens the detail page in SUMMER mode, passing the camp id,
            // image URL, payment amount and ticket. The big image animates into it as a shared
            // element under the transitionName_image name.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SummerCampListActivity.this, ExActivityActivity.class);
                    intent.putExtra("id", info.summerid);
                    intent.putExtra("url", MyUtils.getThumbUrl(info.summerurl, 2));
                    intent.putExtra("payment_amount", info.payment_amount);
                    intent.putExtra("ticket", info.ticket);
                    intent.putExtra("page", ExActivityActivity.SUMMER);
                    ActivityCompat.startActivity(SummerCampListActivity.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                            SummerCampListActivity.this, holder.image_big, getString(R.string.transitionName_image)).toBundle());
                }
            });
            // Rows are recycled, so the divider is set both ways on each bind. With three rows,
            // position 2 hides it and positions 0 and 1 show it.
            if (position == list.size() - 1) {
                holder.divide.setVisibility(View.GONE);
            } else {
                holder.divide.setVisibility(View.VISIBLE);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon)
            public ImageView img_icon;
            @BindView(R.id.image_big)
            public ImageView image_big;
            @BindView(R.id.tv_title)
            public TextView tv_title;
            @BindView(R.id.tv_time)
            public TextView tv_time;
            @BindView(R.id.tv_type)
            public TextView tv_type;
            @BindView(R.id.tv_distance)
            public TextView tv_distance;
            @BindView(R.id.ll)
            public LinearLayout ll;
            @BindView(R.id.divide)
            public View divide;

            /**
             * Fills the annotated fields from the inflated row view.
             */
            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
