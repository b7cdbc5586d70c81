package com.alpha.knight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.bean.race.RaceListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SwipeRefreshMoreLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The club list of SelectRaceActivity (its extras are the arguments). Page 9 switches my current
 * club: without a search it lists my clubs (PersonalInfo/GetMyRaces), a tap makes the club
 * current (PersonalInfo/ChangeMyRace) and closes the picker, which reports isUpdate(). Other pages
 * pick a club: the host closes with "id" and "racename". A city or a typed name searches all
 * clubs by distance (RaceInfo/NewGetRaceList, paged).
 */
public class RaceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SWITCH = 9;

    private SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout mLoadingView;
    private RaceAdapter mAdapter;
    private Subscription request;
    private int page;
    private int raceId;
    private int pageIndex = 1;
    private String city = "";
    private String keyword = "";
    private boolean isUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.layout_recyclerview_refresh, container, false);
            Bundle args = getArguments();
            page = args == null ? PAGE_SWITCH : args.getInt("page", PAGE_SWITCH);
            raceId = args == null ? 0 : args.getInt("race_id", 0);
            initView();
        }
        return mView;
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeRl);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        mLoadingView = new LoadingViewLayout(act, recyclerView);
        mLoadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .color(ContextCompat.getColor(act, R.color.gray_little)).size(1).build());
        mAdapter = new RaceAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RaceInfo info = mAdapter.getItem(position);
                if (page == PAGE_SWITCH) {
                    changeMyRace(info.id);
                } else {
                    Intent intent = act.getIntent();
                    intent.putExtra("id", info.id);
                    intent.putExtra("racename", info.name);
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                }
            }
        });
        getData(true);
    }

    /** City from ChooseCityActivity ("" = nationwide). */
    public void getNewRaceData(String city) {
        this.city = city == null ? "" : city;
        getData(true);
    }

    /** Called on every edit of the search box. */
    public void updateSearch(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
        getData(true);
    }

    /** true once the current club was switched. */
    public boolean isUpdate() {
        return isUpdate;
    }

    private void getData(final boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // A newer search replaces an answer still on its way.
        if (request != null) {
            request.unsubscribe();
        }
        if (isRefresh) {
            pageIndex = 1;
            mLoadingView.showLoading();
        }
        final boolean mine = page == PAGE_SWITCH && StringUtils.isEmpty(city) && StringUtils.isEmpty(keyword);
        MyApplication app = MyApplication.getInstance();
        rx.Observable<RaceListBean> observable;
        if (mine) {
            observable = ApiRequest.getMyRaces(app.longitude + "," + app.latitude);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("longitude", app.longitude);
            map.put("latitude", app.latitude);
            map.put("orderkey", "length");
            map.put("orderby", 0);
            map.put("pageindex", pageIndex);
            map.put("pagesize", KnightConstans.PAGE_SIZE);
            map.put("type", 6);
            map.put("city", city);
            map.put("name", keyword);
            observable = ApiRequest.getRaceList(map);
        }
        request = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RaceListBean>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        act.handleError(e, !isRefresh);
                        if (isRefresh) {
                            mLoadingView.showError();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(RaceListBean bean) {
                        if (bean.status > 0 && bean.data != null) {
                            if (isRefresh) {
                                mAdapter.setNewData(null);
                                if (bean.data.size() == 0) {
                                    mLoadingView.showEmpty(R.string.tip_null);
                                    return;
                                }
                                mLoadingView.showContentView();
                            }
                            pageIndex++;
                            // My clubs come in one reply.
                            if (mine || bean.data.size() < KnightConstans.PAGE_SIZE) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.addData(bean.data);
                        } else {
                            act.handleErrorStatus(bean.status, bean.message, !isRefresh);
                            if (isRefresh) {
                                mLoadingView.showError();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
        act.addSubscription(request);
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setRefreshing(false);
        getData(false);
    }

    private void changeMyRace(final int id) {
        if (id == raceId) {
            act.finish();
            return;
        }
        act.showProgressDialog();
        act.addSubscription(ApiRequest.changeMyRace(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        act.removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        act.removeProgressDialog();
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.status > 0) {
                            isUpdate = true;
                            raceId = id;
                            act.finish();
                        } else {
                            act.handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    class RaceAdapter extends BaseQuickAdapter<RaceInfo, BaseViewHolder> {

        RaceAdapter() {
            super(R.layout.item_races_vip, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, RaceInfo item) {
            String name = item.id == raceId ? item.name + getString(R.string.race_current) : item.name;
            helper.setText(R.id.tv_race_name, name)
                    .setText(R.id.tv_add_distance, getString(R.string.race_add_distance, StringUtils.isEmpty(item.area) ? "" : item.area,
                            item.length > 0 ? MyUtils.subZeroAndDot(MyUtils.formatDouble1(item.length)) + "km" : ""));
            GlideImageLoader.loadImageWithAll(act, MyUtils.getThumbUrl(item.iconurl, 3), (ImageView) helper.getView(R.id.iv_race),
                    R.drawable.icon_race_default, R.drawable.icon_race_default);
        }
    }
}
