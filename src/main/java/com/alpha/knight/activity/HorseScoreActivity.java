/*
 * Shows the paged list of scores left for one coach, whose id comes from the intent, with
 * pull-to-refresh and load-more at the bottom. Both gestures and the error button lead into
 * getScore, which resets or advances the shared page counter and isFull flag. It then sends an Rx
 * request and handles the result on the main thread. A refresh clears the adapter before
 * appending, while load-more only appends. The LoadingViewLayout switches between the loading,
 * empty, error and content states.
 */
package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.user.GetCoachScore;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.view.LoadingFooter;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorseScoreActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;//下拉刷新、加载更多

    private LoadingViewLayout loadingView;
    private MyAdapter adapter;//数据适配器
    private int page = 1;
    //是否全部加载数据
    private boolean isFull = false;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_score);
        ButterKnife.bind(this);
        setTitle(R.string.user_score);
        id = getIntent().getStringExtra("id");
        // Adds the load-more footer; getScore reads its state and sets it to keep page loads from
        // overlapping.
        swipeRl.addLoadMoreFootView(listView);
        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScore(true);
            }
        });
        swipeRl.setOnMoreListener(new SwipeRefreshMoreLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getScore(false);
            }
        });
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        loadingView = new LoadingViewLayout(this, swipeRl);
        // Retrying from the error view shows the loading state again and restarts from the first
        // page.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getScore(true);
            }
        });
        loadingView.showLoading();
        getScore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getScore(final boolean isRefresh) {
        // A load-more in flight sets the footer to Loading, so a refresh or another load-more that
        // arrives meanwhile is dropped. The refresh spinner is stopped here because no request
        // will end it.
        if (swipeRl.getFootViewState() == LoadingFooter.State.Loading) {
            //防止重复加载
            swipeRl.setRefreshing(false);
            return;
        }
        // A refresh starts over: page goes back to 1 and isFull is cleared, so later load-more
        // calls are allowed again.
        if (isRefresh) {
            page = 1;
            isFull = false;
        } else {
            // Once a short page has been seen, load-more only resets the footer and sends no
            // request.
            if (isFull) {
                //没有更多数据了
                swipeRl.setFootViewState(LoadingFooter.State.Idle);
                return;
            } else {
                swipeRl.setFootViewState(LoadingFooter.State.Loading);
            }
        }

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id + "");
        params.put("pageindex", page + "");
        params.put("pagesize", KnightConstans.PAGE_SIZE + "");
        // The request runs on the io scheduler, and all callbacks run on the main thread, where
        // the views may be touched.
        addSubscription(ApiRequest.getCoachScore(
                params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCoachScore>() {
                    @Override
                    public void onCompleted() {
                        swipeRl.setFootViewState(LoadingFooter.State.Idle);
                        swipeRl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        swipeRl.setFootViewState(LoadingFooter.State.Idle);
                        swipeRl.setRefreshing(false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetCoachScore getRandRewardBean) {
                        if (getRandRewardBean.status == 1) {
                            if (getRandRewardBean.data != null) {
                                // On refresh, an empty first page shows the empty state and
                                // returns before the adapter is cleared or page advances. A
                                // non-empty page switches to content and clears the old rows so
                                // the new page replaces them.
                                if (isRefresh) {
                                    //滑到底部加载更多的时候不检测数据
                                    if (getRandRewardBean.data.size() == 0) {
                                        loadingView.showEmpty();
                                        return;
                                    } else {
                                        loadingView.showContentView();
                                    }
                                    adapter.clearAll();
                                }
                                // A page shorter than PAGE_SIZE marks the end. With a page size of
                                // 10, receiving 7 rows sets isFull, so the next load-more stops
                                // early.
                                isFull = getRandRewardBean.data == null || getRandRewardBean.data.size()
                                        < KnightConstans.PAGE_SIZE;
                                adapter.addAll(getRandRewardBean.data);
                                // page advances only after rows were added, so a failed or
                                // error-status response requests the same page again next time.
                                page++;
                            }
                        } else {
                            // A status other than 1 shows the error view only on refresh; during
                            // load-more the rows already shown stay.
                            if (isRefresh) {
                                loadingView.showError();
                            }
                            handleErrorStatus(getRandRewardBean.status, getRandRewardBean.message);
                        }
                    }
                })
        );
    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Rows build up across pages; only clearAll, called on a non-empty refresh, empties them.
         */
        List<GetCoachScore.ScoreInfo> values = new ArrayList<GetCoachScore.ScoreInfo>();

        public void addAll(List<GetCoachScore.ScoreInfo> values) {
            this.values.addAll(values);
            notifyDataSetChanged();
        }

        public void clearAll() {
            this.values.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row view is inflated only when no recycled view is offered. Its holder is kept
            // as the view's tag so later calls reuse the bound fields.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coach_score, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            GetCoachScore.ScoreInfo scoreInfo = values.get(position);
            holder.tv_name.setText(scoreInfo.username);
            // Each 'T' in the time string becomes a space before DateUtil.friendly_time formats
            // it.
            holder.tv_time.setText(DateUtil.friendly_time(scoreInfo.time.replace("T", " ")));
            holder.ratingBar.setRating(scoreInfo.score);
            holder.tv_content.setText(scoreInfo.remark);

            return view;
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
