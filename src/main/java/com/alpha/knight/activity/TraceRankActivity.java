package com.alpha.knight.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.trace.GetTraceRankList;
import com.alpha.knight.bean.trace.TraceRankInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Riding ranking. Row 0 is the current user's own entry, then the ranking. The list comes in the
 * extra "rankInfos" (already in that order) or, without it, from RidingRecord/GetRidingRecordTop.
 * The heart likes or unlikes a rider.
 */
public class TraceRankActivity extends BaseActivity {

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout loadingView;
    private RankAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        setTitle(R.string.trace_rank);
        swipeLayout = findViewById(R.id.swipeRl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRideRank();
            }
        });
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getRideRank();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RankAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TraceRankInfo info = mAdapter.getItem(position);
                MyUtils.jumpToFriedDetailOrCoachDetail(TraceRankActivity.this, info.coachid, info.userid);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                like(mAdapter.getItem(position));
            }
        });
        ArrayList<TraceRankInfo> list = getIntent().getParcelableArrayListExtra("rankInfos");
        if (list != null) {
            mAdapter.setNewData(list);
        } else {
            loadingView.showLoading();
            getRideRank();
        }
    }

    private void getRideRank() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orderkey", 2);
        map.put("pageindex", 1);
        map.put("pagesize", 1000);
        addSubscription(ApiRequest.getRideRank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTraceRankList>() {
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
                    public void onNext(GetTraceRankList response) {
                        if (response.status > 0 && response.data != null) {
                            loadingView.showContentView();
                            mAdapter.setNewData(withOwnEntry(response));
                        } else {
                            loadingView.showError();
                            handleErrorStatus(response.status, response.message, false);
                        }
                    }
                }));
    }

    /** The ranking with the current user's entry put first: the listed one, the server's, or one ranked last. */
    private List<TraceRankInfo> withOwnEntry(GetTraceRankList response) {
        List<TraceRankInfo> list = new ArrayList<>(response.data);
        LoginBean.UserInfo me = MyApplication.getInstance().getUserInfo();
        TraceRankInfo own = null;
        for (TraceRankInfo info : list) {
            if (info.userid == me.id) {
                own = info;
                break;
            }
        }
        if (own == null) {
            own = response.userinfo != null && response.userinfo.sort != 0 ? response.userinfo
                    : new TraceRankInfo(me.headurl, me.nickname, me.id, me.iscoverurl, list.size() + 1);
        }
        list.add(0, own);
        return list;
    }

    private void like(final TraceRankInfo info) {
        if (!MyApplication.getInstance().isLoginAndJumpTologin(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", info.userid);
        map.put("status", info.isparise ? 2 : 1);
        addSubscription(ApiRequest.likeSome(BaseBean.LIKE_TRACE, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status == 1) {
                            // The same rider may be in the list twice (row 0 and their place), so
                            // every row of that rider is updated.
                            boolean liked = !info.isparise;
                            for (TraceRankInfo row : mAdapter.getData()) {
                                if (row.userid == info.userid) {
                                    row.isparise = liked;
                                    row.week_parise += liked ? 1 : -1;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    class RankAdapter extends BaseQuickAdapter<TraceRankInfo, BaseViewHolder> {

        RankAdapter() {
            super(R.layout.item_trace_rank, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TraceRankInfo item) {
            boolean own = helper.getAdapterPosition() == 0;
            helper.getConvertView().setBackgroundColor(ContextCompat.getColor(TraceRankActivity.this, own ? R.color.blue_little : R.color.white));
            helper.setText(R.id.tv_sort, item.sort > 0 ? String.valueOf(item.sort) : "-")
                    .setText(R.id.tv_name, item.nickname)
                    .setText(R.id.tv_info, getString(R.string.trace_rank_info, DateUtil.formatDuring((long) item.totalHr),
                            MyUtils.subZeroAndDot(MyUtils.formatDouble(item.TotalKm))))
                    .setText(R.id.tv_zan, String.valueOf(item.week_parise))
                    .setImageResource(R.id.iv_zan, item.isparise ? R.drawable.icon_like_on : R.drawable.icon_like)
                    .addOnClickListener(R.id.iv_zan);
            GlideImageLoader.loadCircleHeadDefault(TraceRankActivity.this, MyUtils.getThumbUrl(item.headurl), (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
