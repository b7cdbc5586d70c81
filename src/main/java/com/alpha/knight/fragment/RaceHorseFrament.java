/*
 * Shows a race's horses in a two-column refreshable grid that can be sorted by five keys chosen
 * from tabs, and opens a detail screen when a horse is tapped. Creating the view reads the race id
 * and feature flags from the arguments and builds the view once; building it sets up the tabs, the
 * list and the loading view, then makes the first request. Each tab tap sets the shared sort key
 * and direction fields, and getHorseList reads them to build its request. The results replace the
 * adapter's rows, and MyAdapter draws each horse according to whether it is a match entry and what
 * its group is.
 */
package com.alpha.knight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.HorseMatchDetailActivity;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.ExRecyclerView.VerticalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.RightTabView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RaceHorseFrament extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRl)
    SwipeRefreshLayout swipeLayout;

    private RaceHorseFrament.MyAdapter mAdapter;
    private LoadingViewLayout loadingView;

    private int raceid;
    private boolean seatEnable;
    private boolean crowdfundingEnable;
    private boolean appointmentEnable;
    /**
     * Holds 1 while the selected tab's view is not activated and 0 while it is; selectTab keeps it
     * in step with that state.
     */
    private int orderby = 1;
    private String type = "groupid";
    /**
     * types and resTitles are parallel lists: the tab at position i shows resTitles[i] and sorts
     * by types[i], so both lists must keep the same length and order.
     */
    final List<String> types = Arrays.asList("groupid", "price", "score", "parisecount", "income");
    final List<Integer> resTitles = Arrays.asList(R.string.grade, R.string.price, R.string.score, R.string.love, R.string.income2);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments are read on every call, even when the cached view is reused, so
        // getArguments() must not be null; race_id falls back to 1 when it is missing.
        raceid = getArguments().getInt("race_id", 1);
        seatEnable = getArguments().getBoolean("seatEnable");
        crowdfundingEnable = getArguments().getBoolean("crowdfundingEnable");
        appointmentEnable = getArguments().getBoolean("appointmentEnable");

        // mView survives view recreation, so initView runs only once; the first bind has to come
        // before it because initView uses the bound tabLayout, rv and swipeLayout.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_race_horse, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    private void initView() {
        initSort();
        // Wraps rv so that loading, error, empty and content states can replace the list; the
        // error button shows the spinner again and repeats the request.
        loadingView = new LoadingViewLayout(act, rv);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getHorseList();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHorseList();
            }
        });

        // Two columns, with 8dp white horizontal dividers and 4dp white vertical dividers, each
        // including a last divider.
        GridLayoutManager layoutManager = new GridLayoutManager(act, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive only through setNewData in getHorseList.
        mAdapter = new MyAdapter(null);
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .showLastDivider()
                .color(ContextCompat.getColor(act, R.color.white))
                .size(MyUtils.dip2px(act, 8))
                .build());
        rv.addItemDecoration(new VerticalDividerItemDecoration.Builder(act)
                .showLastDivider()
                .color(ContextCompat.getColor(act, R.color.white))
                .size(MyUtils.dip2px(act, 4))
                .build());

        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i;
                HorseInfo info = mAdapter.getItem(position);
                // Match entries open their own detail screen and receive only the id; other horses
                // also get type 0, the race id and the seat and crowdfunding flags.
                if (info.ismatch) {
                    i = new Intent(act, HorseMatchDetailActivity.class);
                } else {
                    i = new Intent(act, HorseDetailActivity.class);
                    i.putExtra("type", 0);
                    i.putExtra("raceid", raceid);
                    i.putExtra("seatEnable", seatEnable);
                    i.putExtra("crowdfundingEnable", crowdfundingEnable);
                }
                i.putExtra("id", info.id);
                startActivity(i);
            }
        });

        loadingView.showLoading();
        getHorseList();
    }

    private void initSort() {
        // Tabs are added in resTitles order, so a tab's position is the index that selectTab looks
        // up in types.
        for (int title : resTitles) {
            RightTabView rtv = new RightTabView(act);
            rtv.setText(getString(title));
            tabLayout.addTab(tabLayout.newTab().setCustomView(rtv));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab, true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab, false);
            }

            // A new selection keeps the tab's stored activated state, while a reselection toggles
            // it first. For example, tapping "price" the first time gives type "price" with
            // orderby 1, tapping it again activates it and gives 0, and a third tap gives 1 again.
            private void selectTab(TabLayout.Tab tab, boolean forceAsc) {
                type = types.get(tab.getPosition());
                RightTabView rtv = (RightTabView) tab.getCustomView();
                if (!forceAsc)
                    rtv.setActivated(!rtv.isActivated());
                orderby = !rtv.isActivated()
                        ? 1 : 0;
                getHorseList();
            }
        });
    }

    private void getHorseList() {
        // LinkedHashMap keeps the parameters in insertion order: raceid, orderKey, orderby.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("raceid", raceid);
        params.put("orderKey", type);
        params.put("orderby", orderby);
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // views can be touched.
        Subscription subscription = ApiRequest.getHorseList(3, params).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<HorseListBean>() {
            @Override
            public void onCompleted() {
                // Both completion and error stop the pull-to-refresh spinner, so it cannot stay
                // spinning after a response or failure.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeLayout.setRefreshing(false);
                loadingView.showError();
            }

            @Override
            public void onNext(HorseListBean bean) {
                // Only status 1 counts as success; any other status shows the error view. The old
                // rows are always replaced by the new list, even when it is empty.
                if (bean.status == 1) {
                    loadingView.showContentView();
                    if (bean.data.size() > 0) {
                        mAdapter.setNewData(bean.data);
                    } else {
                        mAdapter.setNewData(bean.data);
                        loadingView.showEmpty();
                    }
                } else {
                    loadingView.showError();
                }
            }
        });
        // The subscription is handed to the host activity instead of being kept here.
        act.addSubscription(subscription);
    }

    /**
     * Returns a new list holding the adapter's current rows in display order; the list is
     * separate, but the HorseInfo objects are the same ones the adapter shows.
     */
    public ArrayList<HorseInfo> prepareData() {
        ArrayList<HorseInfo> array = new ArrayList();
        for (HorseInfo horseInfo : mAdapter.getData()){
            array.add(horseInfo);
        }
        return array;
    }

    // InnerClass==============================================================


    class MyAdapter extends BaseQuickAdapter<HorseInfo, BaseViewHolder> {
        public MyAdapter(List<HorseInfo> data) {
            // Every row uses the item_race_horse layout.
            super(R.layout.item_race_horse, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HorseInfo item) {
            // Passing the fragment ties the thumbnail load to this fragment.
            GlideImageLoader.loadImageDefault(RaceHorseFrament.this,
                    MyUtils.getThumbUrl(item.headurl),
                    (ImageView)helper.getView(R.id.img_icon));

            if (item.ismatch) {
                // For match entries, tv_score appears only when sign is 1 and then shows the owner
                // label; the name is always formatted with horse_rank_senior3.
                helper.setVisible(R.id.tv_score, item.sign == 1);
                helper.setText(R.id.tv_score, R.string.horse_owner)
                        .setText(R.id.tv_name, Html.fromHtml(getString(R.string.horse_rank_senior3, item.horsename)));
            } else {
                helper.setVisible(R.id.tv_score, true);
                // For other horses the score is always visible, and sign 1 puts the owner label
                // together with the score.
                helper.setText(R.id.tv_score, item.sign == 1 ? getString(R.string.horse_owner_and_score, item.score) : item.score);
                // Groups 0 and 1 show the plain name, groups 2 and 3 show HTML-formatted rank
                // strings, and any other groupid sets no name text.
                switch (item.groupid) {
                    case 0:
                    case 1:
                        helper.setText(R.id.tv_name, item.horsename);
                        break;
                    case 2:
                        helper.setText(R.id.tv_name, Html.fromHtml(getString(R.string.horse_rank_midle, item.horsename)));
                        break;
                    case 3:
                        helper.setText(R.id.tv_name, Html.fromHtml(getString(R.string.horse_rank_senior, item.horsename)));
                        break;
                }
            }
        }
    }
}
