/*
 * Runs a feed vote for one horse: loads vote info for horseId and feed_vote_id, then either lets
 * the user pick a package plus add-on feeds and levels to start a vote, or lists feeds already
 * chosen with agree and disagree buttons or a finished mark. getData fills topList, bottomList and
 * dataMap; setChoice derives choiceItems, topIdMap and the total from the selected package; the
 * two dialogs edit those same lists and the total, then refresh both adapters. Feeds are keyed by
 * id_level strings such as 3_1. vote and agree post to the server and close the screen on status
 * 1.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.rengou.FeedVoteInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.LoadingViewLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 投餐
 */

public class FeedWayActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_top)
    FrameLayout fl_top;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Shares MyAdapter with listView; getData hides this grid and shows the list when the response
     * already has selected feeds.
     */
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.ll_intro)
    LinearLayout ll_intro;
    @BindView(R.id.tv_vote)
    TextView tv_vote;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_type)
    TextView tv_type;
    private int horseId;    //赛马id
    private int feed_vote;  //是否已投票
    private int feed_vote_id;  //投餐组id(为0则发起投餐)
    /**
     * Loading and error overlay over ll_all; its retry button reloads through getData.
     */
    private LoadingViewLayout loadingView;
    private MyAdapter adapter;
    private GalleryAdapter mAdapter;
    private List<FeedVoteInfo.FeedVoteData> topList = new ArrayList<>();  //顶部数据
    private List<Double> priceList = new ArrayList<>();  //顶部价格
    private List<Double> prePriceList = new ArrayList<>();  //顶部原价
    private List<FeedVoteInfo.FeedVoteData> bottomList = new ArrayList<>();  //底部数据
    /**
     * Every level of each non-package feed id, sorted by ascending level. Lookups elsewhere use a
     * level as an index into these lists, which holds when an id's levels run 0, 1, 2 without
     * gaps.
     */
    private Map<Integer, List<FeedVoteInfo.FeedVoteData>> dataMap = new HashMap<>();
    /**
     * Feed ids already taken: in the pick flow each add-on id once, in bottomList order; in the
     * voted flow the ids of the selected feeds.
     */
    private List<Integer> idList = new ArrayList<>();
    private List<String> choiceItems = new ArrayList<>();    //当前选中项
    /**
     * Maps feed id to the level the current package includes, parsed from an items string such as
     * 3_1,5_0 into {3=1, 5=0}; an id present here marks a row as part of the package.
     */
    private Map<Integer, Integer> topIdMap = new HashMap<>();
    /**
     * Last items string split on commas; getData's price loop overwrites it for each package
     * before setChoice sets it to the chosen one.
     */
    private List<String> items;    //当前项
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_head1)
    LinearLayout ll_head1;
    @BindView(R.id.ll_head2)
    LinearLayout ll_head2;
    @BindView(R.id.ll_head3)
    LinearLayout ll_head3;
    @BindView(R.id.ll_head4)
    LinearLayout ll_head4;
    @BindView(R.id.ll_head5)
    LinearLayout ll_head5;
    @BindView(R.id.iv_head1)
    ImageView iv_head1;
    @BindView(R.id.iv_head2)
    ImageView iv_head2;
    @BindView(R.id.iv_head3)
    ImageView iv_head3;
    @BindView(R.id.iv_head4)
    ImageView iv_head4;
    @BindView(R.id.iv_head5)
    ImageView iv_head5;
    @BindView(R.id.tv_isvote1)
    TextView tv_isvote1;
    @BindView(R.id.tv_isvote2)
    TextView tv_isvote2;
    @BindView(R.id.tv_isvote3)
    TextView tv_isvote3;
    @BindView(R.id.tv_isvote4)
    TextView tv_isvote4;
    @BindView(R.id.tv_isvote5)
    TextView tv_isvote5;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;
    @BindView(R.id.tv_vote_finish)
    TextView tv_vote_finish;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_disagree)
    TextView tv_disagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedway);
        // Views must be bound before init, which sets visibility and listeners on them.
        ButterKnife.bind(this);
        setTitle(R.string.feedway_vote);
        // Missing extras default to 0, and a feed_vote_id of 0 puts the screen into the
        // start-a-vote layout.
        horseId = getIntent().getIntExtra("horseId", 0);
        feed_vote = getIntent().getIntExtra("feed_vote", 0);
        feed_vote_id = getIntent().getIntExtra("feed_vote_id", 0);
        init();
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        listView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new GalleryAdapter();
        recyclerView.setAdapter(mAdapter);
        // Set before getData's reply can bind any tile, so each tile is a quarter of the screen
        // width and four fit across.
        itemWidth = MyUtils.getScreenWidth(this) / 4;

        loadingView = new LoadingViewLayout(this, ll_all);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();
        getData();
    }


    /**
     * Pixel width of one package tile, read when GalleryAdapter binds a tile.
     */
    private int itemWidth;

    /**
     * Chooses one of three bottom layouts: feed_vote_id 0 shows the package strip, the intro and
     * the start button; otherwise a nonzero feed_vote shows the finished mark and zero shows agree
     * and disagree. All three listeners are set whatever is visible.
     */
    private void init() {
        if (feed_vote_id == 0) { //投餐
            tv_bottom_tip.setTextColor(getResources().getColor(R.color.white));
            fl_top.setVisibility(View.VISIBLE);
            ll_intro.setVisibility(View.VISIBLE);
            ll_bottom.setBackgroundResource(R.color.blue_index);
            ll_vote.setVisibility(View.GONE);
            tv_vote.setVisibility(View.VISIBLE);
            tv_vote_finish.setVisibility(View.GONE);
        } else {
            fl_top.setVisibility(View.GONE);
            ll_intro.setVisibility(View.GONE);
            tv_vote.setVisibility(View.GONE);
            if (feed_vote == 0) {   //未投餐
                tv_bottom_tip.setTextColor(getResources().getColor(R.color.white));
                ll_bottom.setBackgroundResource(R.color.blue_index);
                ll_vote.setVisibility(View.VISIBLE);
                tv_vote_finish.setVisibility(View.GONE);
            } else {   //已投餐
                tv_bottom_tip.setTextColor(getResources().getColor(R.color.blue_index));
                ll_bottom.setBackgroundResource(R.color.transparent);
                ll_vote.setVisibility(View.GONE);
                tv_vote_finish.setVisibility(View.VISIBLE);
            }
        }
        tv_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote();
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agree(true);
            }
        });
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agree(false);
            }
        });
    }

    private void vote() {
        // Request string is the chosen package key followed by every key in choiceItems, e.g.
        // package 7 at level 0 with choices 3_1 and 5_0 gives 7_0,3_1,5_0; choiceItems also holds
        // the package's own items, as setChoice copies them in.
        String str = "" + topList.get(topChoice).id + "_" + topList.get(topChoice).level;
        for (String feed : choiceItems) {
            str = str + "," + feed;
        }
        // The first subscribeOn picks the network thread; the later one on the main thread is
        // where doOnSubscribe runs, so the progress dialog is shown from the UI thread.
        addSubscription(ApiRequest.changeFeedWay(horseId, str).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // On success a local broadcast with
                        // ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER lets listeners reload, then the
                        // screen closes; any other status goes to handleErrorStatus with the
                        // server message.
                        if (baseBean.status == 1) {
                            feed_vote_id = 1;
                            feed_vote = 1;
                            adapter.notifyDataSetChanged();
                            LocalBroadcastManager.getInstance(FeedWayActivity.this).sendBroadcast(new Intent(KnightConstans.ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER));
                            ToastUtils.showToast(FeedWayActivity.this, "发起投票成功");
                            finish();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    private void agree(boolean b) {
        // Sends the yes or no answer for the existing vote group feed_vote_id, with the same
        // thread and dialog handling as vote.
        addSubscription(ApiRequest.runningFeedVote(feed_vote_id, b).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.status == 1) {
                            feed_vote = 1;
                            adapter.notifyDataSetChanged();
                            LocalBroadcastManager.getInstance(FeedWayActivity.this).sendBroadcast(new Intent(KnightConstans.ACTION_NOTIFY_REFRESH_HOSRE_DETAIL_AFTER));
                            ToastUtils.showToast(FeedWayActivity.this, "投票成功");
                            finish();
                        } else {
                            handleErrorStatus(baseBean.status, baseBean.message);
                        }
                    }
                }));
    }

    private void getData() {
        // Status 1 fills either the read-only voted view or the package picker; any other status
        // or a thrown error shows the retry view instead.
        addSubscription(ApiRequest.getFeedVoteInfo(horseId, feed_vote_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedVoteInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(FeedVoteInfo feedVoteInfo) {
                        if (feedVoteInfo.status == 1) {
                            loadingView.showContentView();
                            tv_intro.setText(feedVoteInfo.voteInstruction);
                            // Voter heads are drawn before either branch, so both layouts show
                            // them.
                            initVote(feedVoteInfo.votes);
                            topList.clear();
                            bottomList.clear();
                            // Non-empty selectedFeeds means feeds were already chosen for this
                            // vote group, so rows show without prices or click handlers.
                            if (feedVoteInfo.selectedFeeds != null && feedVoteInfo.selectedFeeds.size() > 0) {  //已投票
                                gridView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                isVote = true;
                                // The first selected feed is taken as the package; its items
                                // string, e.g. 3_1,5_0, gives the included levels, parsed into
                                // topIdMap so rows above them get the arrow.
                                items = Arrays.asList(feedVoteInfo.selectedFeeds.get(0).items.split("[,]"));
                                topIdMap.clear();
                                for (String str : items) {
                                    topIdMap.put(Integer.parseInt(str.split("[_]")[0]), Integer.parseInt(str.split("[_]")[1]));
                                }
                                for (FeedVoteInfo.FeedVoteData data : feedVoteInfo.selectedFeeds) {
                                    idList.add(data.id);
                                }
                                // Rows are the package's included feeds whose ids are not among
                                // the selected ones, then the selected feeds after the package.
                                // With items 3_1,5_0 and a selected 3_2, the list is 5_0 then 3_2,
                                // so an upgraded feed appears once, at its selected level.
                                List<FeedVoteInfo.FeedVoteData> newList = new ArrayList<>();
                                for (FeedVoteInfo.FeedVoteData data : feedVoteInfo.feeds) {
                                    if (items.contains(data.id + "_" + data.level) && !idList.contains(data.id)) {
                                        newList.add(data);
                                    }
                                }
                                List<FeedVoteInfo.FeedVoteData> subList = feedVoteInfo.selectedFeeds.subList(1, feedVoteInfo.selectedFeeds.size());
                                newList.addAll(subList);
                                adapter.add(newList);
                                tv_type.setText(feedVoteInfo.selectedFeeds.get(0).title + " - " + feedVoteInfo.selectedFeeds.get(0).description);
                                // The shown total sums the upgrade values of all selected feeds,
                                // the package included.
                                int total = 0;
                                for (FeedVoteInfo.FeedVoteData data : feedVoteInfo.selectedFeeds) {
                                    total += data.upgrade;
                                }
                                tv_total.setText(getString(R.string.total_money, "" + total));
                            } else {  //未投票
                                // Feeds with an items string are packages; every other feed is one
                                // level of an add-on, and only the first-seen level of each id
                                // enters bottomList, giving one row per id.
                                for (FeedVoteInfo.FeedVoteData data : feedVoteInfo.feeds) {
                                    if (!TextUtils.isEmpty(data.items)) {
                                        topList.add(data);
                                        priceList.add(data.totalPrice);
                                    } else {
                                        if (!idList.contains(data.id)) {
                                            idList.add(data.id);
                                            bottomList.add(data);
                                        }
                                    }
                                }
                                // Groups every level per add-on id and sorts by level ascending,
                                // so dataMap.get(id).get(0) is the lowest level.
                                for (int id : idList) {
                                    List<FeedVoteInfo.FeedVoteData> list = new ArrayList<>();
                                    for (FeedVoteInfo.FeedVoteData data : feedVoteInfo.feeds) {
                                        if (id == data.id) {
                                            list.add(data);
                                        }
                                    }
                                    Collections.sort(list, new Comparator() {
                                        @Override
                                        public int compare(Object o, Object t1) {
                                            FeedVoteInfo.FeedVoteData data1 = (FeedVoteInfo.FeedVoteData) o;
                                            FeedVoteInfo.FeedVoteData data2 = (FeedVoteInfo.FeedVoteData) t1;
                                            return data1.level - data2.level;
                                        }
                                    });
                                    dataMap.put(id, list);
                                }
                                // A package's original price is the sum of totalPrice over the
                                // feeds its items name, e.g. items 3_1,5_0 priced 15 and 8 give
                                // 23, shown under the package price.
                                for (FeedVoteInfo.FeedVoteData data : topList) {
                                    double price = 0;
                                    items = Arrays.asList(data.items.split("[,]"));
                                    for (FeedVoteInfo.FeedVoteData data1 : feedVoteInfo.feeds) {
                                        if (items.contains(data1.id + "_" + data1.level)) {
                                            price = price + data1.totalPrice;
                                        }
                                    }
                                    prePriceList.add(price);
                                }
                                mAdapter.addAll(topList);
                                // Applies the package at topChoice, which starts at 0, so this
                                // path needs topList to hold at least one entry.
                                setChoice();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(feedVoteInfo.status, feedVoteInfo.message, false);
                        }
                    }
                }));
    }

    private void initVote(List<LoginBean.UserInfo> voteList) {
        // Shows up to five voter heads with a voted or not voted label; slot n shows voteList
        // entry n-1, and a null or empty list hides the whole row.
        if (voteList != null && voteList.size() > 0) {
            ll_head.setVisibility(View.VISIBLE);
            ll_head1.setVisibility(View.GONE);
            ll_head2.setVisibility(View.GONE);
            ll_head3.setVisibility(View.GONE);
            ll_head4.setVisibility(View.GONE);
            ll_head5.setVisibility(View.GONE);
            int count = voteList.size() <= 5 ? voteList.size() : 5;
            // The cases have no break, so a count of 3 fills slots 3, 2 and 1 and leaves 4 and 5
            // hidden.
            switch (count) {
                case 5:
                    ll_head5.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(voteList.get(4).headurl), iv_head5);
                    tv_isvote5.setText(voteList.get(4).feed_vote > 0 ? getString(R.string.hasVote) : getString(R.string.unVote));
                    tv_isvote5.setTextColor(voteList.get(4).feed_vote > 0 ? getResources().getColor(R.color.blue_index) : getResources().getColor(R.color.tv_normal));
                case 4:
                    ll_head4.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(voteList.get(3).headurl), iv_head4);
                    tv_isvote4.setText(voteList.get(3).feed_vote > 0 ? getString(R.string.hasVote) : getString(R.string.unVote));
                    tv_isvote4.setTextColor(voteList.get(3).feed_vote > 0 ? getResources().getColor(R.color.blue_index) : getResources().getColor(R.color.tv_normal));
                case 3:
                    ll_head3.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(voteList.get(2).headurl), iv_head3);
                    tv_isvote3.setText(voteList.get(2).feed_vote > 0 ? getString(R.string.hasVote) : getString(R.string.unVote));
                    tv_isvote3.setTextColor(voteList.get(2).feed_vote > 0 ? getResources().getColor(R.color.blue_index) : getResources().getColor(R.color.tv_normal));
                case 2:
                    ll_head2.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(voteList.get(1).headurl), iv_head2);
                    tv_isvote2.setText(voteList.get(1).feed_vote > 0 ? getString(R.string.hasVote) : getString(R.string.unVote));
                    tv_isvote2.setTextColor(voteList.get(1).feed_vote > 0 ? getResources().getColor(R.color.blue_index) : getResources().getColor(R.color.tv_normal));
                case 1:
                    ll_head1.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadHeadDefault(getApplicationContext(), MyUtils.getThumbUrl(voteList.get(0).headurl), iv_head1);
                    tv_isvote1.setText(voteList.get(0).feed_vote > 0 ? getString(R.string.hasVote) : getString(R.string.unVote));
                    tv_isvote1.setTextColor(voteList.get(0).feed_vote > 0 ? getResources().getColor(R.color.blue_index) : getResources().getColor(R.color.tv_normal));
                default:
                    break;
            }
        } else {
            ll_head.setVisibility(View.GONE);
        }
    }

    /**
     * Rows of feed items; callers replace the contents with clear followed by add, which notifies
     * once.
     */
    class MyAdapter extends BaseAdapter {
        List<FeedVoteInfo.FeedVoteData> list = new ArrayList<>();

        public void add(List<FeedVoteInfo.FeedVoteData> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
        public void clear() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(FeedWayActivity.this).inflate(R.layout.item_feedway, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final FeedVoteInfo.FeedVoteData data = list.get(position);
            holder.tv_1.setText(data.title + " - " + data.description);
            holder.tv_2.setText("￥" + data.totalPrice);
            // Voted rows show only the wrapped title: no price button and no click handler.
            if (isVote) {
                holder.tv_1.setSingleLine(false);
                holder.tv_1.setTextColor(getResources().getColor(R.color.tv_normal));
                holder.tv_2.setVisibility(View.GONE);
            } else {
                holder.tv_1.setSingleLine();
                holder.tv_2.setVisibility(View.VISIBLE);
                // Picked keys draw in the normal color, all others gray.
                if (choiceItems.contains(data.id + "_" + data.level)) {
                    holder.tv_1.setTextColor(getResources().getColor(R.color.tv_normal));
                    holder.tv_2.setTextColor(getResources().getColor(R.color.tv_normal));
                } else {
                    holder.tv_1.setTextColor(getResources().getColor(R.color.gray));
                    holder.tv_2.setTextColor(getResources().getColor(R.color.gray));
                }
                // A package feed with a single level has nothing to upgrade or price, so the price
                // button hides.
                if (dataMap.get(data.id).size() == 1 && topIdMap.containsKey(data.id)) {
                    holder.tv_2.setVisibility(View.GONE);
                } else {
                    holder.tv_2.setVisibility(View.VISIBLE);
                    if (topIdMap.containsKey(data.id)) {
                        if (dataMap.get(data.id).size() > 1) {
                            // Row at the package's own level: hidden at the top level, else an
                            // upgrade button; with levels 0 to 2, a package level of 2 hides it
                            // and 1 shows 升级.
                            if (data.level == topIdMap.get(data.id)) {
                                if (data.level == dataMap.get(data.id).size() - 1) {
                                    holder.tv_2.setVisibility(View.GONE);
                                } else {
                                    holder.tv_2.setVisibility(View.VISIBLE);
                                    holder.tv_2.setText("升级");
                                    holder.tv_2.setBackgroundResource(R.drawable.bg_login_whiteframe);
                                }
                            } else {
                                holder.tv_2.setVisibility(View.VISIBLE);
                                // Row above the package level shows the extra cost over the
                                // package level, e.g. levels priced 10, 15, 25 with package level
                                // 1 and row level 2 show ￥10.0.
                                holder.tv_2.setText("￥" + (data.totalPrice - dataMap.get(data.id).get(topIdMap.get(data.id)).totalPrice));
                                holder.tv_2.setTextColor(getResources().getColor(R.color.white));
                                holder.tv_2.setBackgroundResource(R.drawable.bg_corners_blue1);
                            }
                        }
                    } else {
                        // Add-on outside the package: a picked level shows its price on blue, an
                        // unpicked one shows an open button.
                        if (choiceItems.contains(data.id + "_" + data.level)) {
                            holder.tv_2.setBackgroundResource(R.drawable.bg_corners_blue1);
                            holder.tv_2.setTextColor(getResources().getColor(R.color.white));
                            holder.tv_2.setText("￥" + data.totalPrice);
                        } else {
                            holder.tv_2.setBackgroundResource(R.drawable.bg_login_whiteframe);
                            holder.tv_2.setText("开启");
                        }
                    }
                }

                // Package feeds open the level dialog only while a level above the package's
                // exists; other feeds open the choice dialog to close a picked level or open one.
                holder.tv_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (topIdMap.containsKey(data.id)) {   //套餐内项目:选择升级级别
                            if (dataMap.get(data.id).size() > 1 && topIdMap.get(data.id) < dataMap.get(data.id).size() - 1) {
                                showLevelDialog(data, position);
                            }
                        } else {
                            if (choiceItems.contains(data.id + "_" + data.level)) {
                                showChoiceDialog(data, true);
                            } else {
                                showChoiceDialog(data, false);
                            }
                        }
                    }
                });
            }

            // Runs in both modes, so voted rows above the package level also get the arrow.
            if (topIdMap.get(data.id) != null && data.level > topIdMap.get(data.id)) {    //高于套餐等级的项显示箭头
                holder.tv_arrow.setVisibility(View.VISIBLE);
            } else {
                holder.tv_arrow.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        class ViewHolder {
            @BindView(R.id.tv_1)
            TextView tv_1;
            @BindView(R.id.tv_2)
            TextView tv_2;
            @BindView(R.id.tv_arrow)
            TextView tv_arrow;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Horizontal strip of package tiles; the tile at topChoice is highlighted and drawn larger.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private List<FeedVoteInfo.FeedVoteData> list = new ArrayList<>();

        public void addAll(List<FeedVoteInfo.FeedVoteData> newData) {
            list.addAll(newData);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(FeedWayActivity.this).inflate(R.layout.item_feed_top, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            FeedVoteInfo.FeedVoteData data = list.get(position);
            holder.ll.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            holder.tv1.setText(data.title);
            holder.tv2.setText(data.totalPrice + "￥");
            // prePriceList is filled in topList order by getData, so the tile position indexes it
            // directly.
            holder.tv_3.setText("原价" + prePriceList.get(position));
            if (topChoice == position) {
                holder.fl.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.ll.setBackgroundResource(R.color.blue_index);
                holder.tv1.setTextSize(18);
                holder.tv2.setTextSize(20);
            } else {
                holder.fl.setVisibility(View.GONE);
                holder.iv.setVisibility(View.GONE);
                holder.ll.setBackgroundResource(R.color.transparent);
                holder.tv1.setTextSize(15);
                holder.tv2.setTextSize(15);
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping another tile reapplies that package through setChoice, which resets
                    // picks and total, then redraws to move the highlight.
                    if (topChoice != position) {
                        topChoice = position;
                        setChoice();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_1)
            TextView tv1;
            @BindView(R.id.tv_2)
            TextView tv2;
            @BindView(R.id.tv_3)
            TextView tv_3;
            @BindView(R.id.ll)
            LinearLayout ll;
            @BindView(R.id.fl)
            FrameLayout fl;
            @BindView(R.id.iv)
            ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Index into topList, priceList and prePriceList of the selected package.
     */
    private int topChoice = 0;
    /**
     * Running total shown in tv_total: the package price, raised or lowered as the dialogs change
     * picks.
     */
    private double totalPrice = 0;
    /**
     * Set once getData finds selected feeds; switches MyAdapter rows to the read-only look.
     */
    private boolean isVote;

    private void setChoice() {
        // The total restarts from the package price and choiceItems from its items, so add-on
        // picks made under the previous package drop out.
        totalPrice = priceList.get(topChoice);
        tv_total.setText(getString(R.string.total_money, totalPrice + ""));
        items = Arrays.asList(topList.get(topChoice).items.split("[,]"));
        choiceItems.clear();
        choiceItems.addAll(items);
        topIdMap.clear();
        for (String str : items) {
            topIdMap.put(Integer.parseInt(str.split("[_]")[0]), Integer.parseInt(str.split("[_]")[1]));
        }

        // Rows for ids the package includes are swapped to the variant at the package's level,
        // using the level as an index: with topIdMap {3=1}, the row for id 3 becomes
        // dataMap.get(3).get(1).
        for (int i = 0; i < bottomList.size(); i++) {
            FeedVoteInfo.FeedVoteData data = bottomList.get(i);
            if (topIdMap.containsKey(data.id)) {
                bottomList.set(i, dataMap.get(data.id).get(topIdMap.get(data.id)));
            }
        }
        tv_type.setText(topList.get(topChoice).description);
        adapter.clear();
        adapter.add(bottomList);
    }

    /**
     * Level checked in whichever dialog is open; each dialog sets it to the row's level on opening
     * so that row starts checked.
     */
    private int dialogChoose = 0;  //当前弹出选择框的等级

    /**
     * Offers the package's level and every higher one; confirming replaces the row at position
     * with the checked variant, swaps its key in choiceItems and moves the total by the price
     * difference.
     */
    private void showLevelDialog(final FeedVoteInfo.FeedVoteData chooseData, final int position) {  //选择升级级别Dialog
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_level, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Button btn = (Button) view.findViewById(R.id.btn_send);
        final DialogAdapter dialogAdapter = new DialogAdapter();
        listView.setAdapter(dialogAdapter);
        dialogChoose = chooseData.level;
        dialogAdapter.chooseData = chooseData;
        // Lists from the package level to the end, e.g. levels 0 to 3 with package level 1 list 1,
        // 2 and 3; the first listed level is then the zero point for the dialog's prices.
        dialogAdapter.add(dataMap.get(chooseData.id).subList(topIdMap.get(chooseData.id), dataMap.get(chooseData.id).size()));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is MyAdapter's row index, which matches bottomList because the adapter
                // is always refilled from bottomList in order.
                bottomList.set(position, dialogAdapter.chooseData);
                choiceItems.remove(chooseData.id + "_" + chooseData.level);
                choiceItems.add(dialogAdapter.chooseData.id + "_" + dialogAdapter.chooseData.level);
                adapter.clear();
                adapter.add(bottomList);
                dialog.dismiss();
                // Difference against the row as it stood, so moving from a level priced 15 to one
                // priced 25 adds 10, and confirming without a change adds 0.
                totalPrice = totalPrice + (dialogAdapter.chooseData.totalPrice - chooseData.totalPrice);
                tv_total.setText(getString(R.string.total_money, totalPrice + ""));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lists every level of the feed. The button removes chooseData as passed in, or adds the
     * checked level in its row's place, and adjusts the total by its price.
     */
    private void showChoiceDialog(final FeedVoteInfo.FeedVoteData chooseData, final boolean isChoose) {  //选择底部类型对话框
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_level, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Button btn = (Button) view.findViewById(R.id.btn_send);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final DialogAdapter dialogAdapter = new DialogAdapter();
        listView.setAdapter(dialogAdapter);
        dialogChoose = chooseData.level;
        dialogAdapter.chooseData = chooseData;
        // All levels of the feed are listed, so prices in the dialog are relative to level 0.
        dialogAdapter.add(dataMap.get(chooseData.id));
        tv_title.setText(chooseData.title);
        if (isChoose) {
            btn.setText("关闭");
        } else {
            btn.setText("开启");
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only removes the key and its price; the row stays in bottomList and
                // redraws gray with the open button.
                if (isChoose) {
                    choiceItems.remove(chooseData.id + "_" + chooseData.level);
                    totalPrice = totalPrice - chooseData.totalPrice;
                } else {
                    // Opening puts the checked level in the row's place, found by indexOf, and
                    // adds that level's full price.
                    FeedVoteInfo.FeedVoteData picked = dialogAdapter.chooseData;
                    bottomList.set(bottomList.indexOf(chooseData), picked);
                    choiceItems.add(picked.id + "_" + picked.level);
                    totalPrice = totalPrice + picked.totalPrice;
                }
                tv_total.setText(getString(R.string.total_money, totalPrice + ""));
                mAdapter.notifyDataSetChanged();
                adapter.clear();
                adapter.add(bottomList);
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-choice list of levels for one feed; chooseData holds the checked entry and is read by
     * the dialog's button when confirmed.
     */
    class DialogAdapter extends BaseAdapter {
        List<FeedVoteInfo.FeedVoteData> list = new ArrayList<>();
        FeedVoteInfo.FeedVoteData chooseData;

        public void add(List<FeedVoteInfo.FeedVoteData> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(FeedWayActivity.this).inflate(R.layout.item_choose_upgrade, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final FeedVoteInfo.FeedVoteData data = list.get(position);
            holder.tv_1.setText(data.description);
            // The first listed level shows no price and each other shows its extra over the first,
            // e.g. prices 15 and 25 show blank and ￥10.0.
            if (position == 0) {
                holder.tv_money.setText("");
            } else {
                holder.tv_money.setText("￥" + (data.totalPrice - list.get(0).totalPrice));
            }
            // Checked state comes from dialogChoose rather than the box's own toggle, so after
            // each redraw only one row stays checked.
            holder.cb.setChecked(dialogChoose == data.level);
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the checked row again keeps the choice, and the redraw checks it
                    // once more.
                    if (dialogChoose != data.level) {
                        dialogChoose = data.level;
                        chooseData = data;
                    }
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        class ViewHolder {
            @BindView(R.id.tv_1)
            TextView tv_1;
            @BindView(R.id.tv_money)
            TextView tv_money;
            @BindView(R.id.cb)
            CheckBox cb;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
