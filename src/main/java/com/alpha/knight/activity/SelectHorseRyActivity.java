/*
 * Shows the horses that can be ordered for one seat and lets the user sort them by one of four
 * keys. The user picks a single horse, the order is checked with the server, and the payment
 * screen opens. onCreate reads the seat from the intent extras, then initView builds the sort
 * tabs, the loading view and a two-column list before the first fetch. Each fetch sends the seat
 * id with the current type and orderby fields, which the tab listener changes before refetching.
 * The adapter and checkOrder share selectHorse: the row select icon sets or clears it, and the pay
 * button proceeds only when it and seat are set.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.horse.HorseListBean;
import com.alpha.knight.bean.pay_order.OrderCheckBean;
import com.alpha.knight.bean.rengou.GetSeatList;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.RightTabView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 选择马匹
 */

public class SelectHorseRyActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private MyAdapter mAdapter;
    private HorseInfo selectHorse;
    private LoadingViewLayout loadingView;
    private GetSeatList.SeatData seat;
    /**
     * Sort direction, sent as orderby. It is 1 when the current tab view is not activated and 0
     * when it is.
     */
    private int orderby = 1;
    /**
     * Sort key, sent as orderKey. It starts at the first entry of types, which matches the first
     * tab.
     */
    private String type = "groupid";
    /**
     * Sort keys indexed by tab position. selectTab looks up this list with the tab position, so it
     * must keep the same order and count as resTitles.
     */
    final List<String> types = Arrays.asList("groupid", "feedamount", "score", "income");
    /**
     * Tab titles. initSort adds one tab per entry, in this order.
     */
    final List<Integer> resTitles = Arrays.asList(R.string.grade, R.string.price_feed, R.string.score, R.string.income2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_horse_ry);
        ButterKnife.bind(this);
        setTitle(R.string.order_horse_title);
        // Seat chosen on the previous screen. getHorseList reads seat.id without a null check, so
        // the starting intent has to carry this extra.
        seat = (GetSeatList.SeatData) getIntent().getSerializableExtra("seat");
        initView();
    }

    private void initView() {
        initSort();
        // Switches ll_all between the loading, content, empty and error states. Its error button
        // shows loading again and retries the fetch.
        loadingView = new LoadingViewLayout(this,ll_all);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getHorseList();
            }
        });
        loadingView.showLoading();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        // The first fetch uses the defaults: type "groupid" and orderby 1.
        getHorseList();
    }
    private void initSort() {
        // Adds one custom tab view per title, so a tab's index maps straight to its key in types.
        for (Integer integer : resTitles) {
            RightTabView tabView = new RightTabView(this);
            tabView.setText(getString(integer));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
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
            // Choosing a new tab keeps that tab view's current activated state, while reselecting
            // the same tab toggles it and so flips the direction. For example, the first tap on
            // the score tab, not activated, sends orderby 1. Tapping it again activates it and
            // sends 0, and a third tap sends 1 again.
            private void selectTab(TabLayout.Tab tab, boolean isSelect) {
                type = types.get(tab.getPosition());
                RightTabView tabView = (RightTabView) tab.getCustomView();
                if (!isSelect) {
                    tabView.setActivated(!tabView.isActivated());
                }
                orderby = !tabView.isActivated() ? 1 : 0;
                getHorseList();
            }
        });
    }
    private void getHorseList() {
        // The request body carries the seat id, the sort key and the direction.
        Map<String, Object> map = new HashMap<>();
        map.put("seatid", seat.id);
        map.put("orderKey", type);
        map.put("orderby", orderby);
        // The call runs on the io scheduler and its results are delivered on the main thread,
        // where the views are touched. The subscription is handed to addSubscription.
        addSubscription(ApiRequest.getHorseList(2, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HorseListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingView.showError();
                handleError(e, false);

            }

            @Override
            public void onNext(HorseListBean bean) {
                // Status 1 means success. Any other status shows the error state and passes the
                // server message to handleErrorStatus.
                if (bean.status == 1) {
                    if (bean.horses.size() > 0) {
                        loadingView.showContentView();
                        // addAll clears before adding, so each sort change shows only the fresh
                        // result, not an appended one.
                        mAdapter.addAll(bean.horses);
                    } else {
                        loadingView.showEmpty();
                    }
                } else {
                    loadingView.showError();
                    handleErrorStatus(bean.status, bean.message, false);
                }
            }
        }));
    }

    private void checkOrder() {
        // Without a chosen horse or a seat, the pay button does nothing.
        if (selectHorse == null||seat==null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // raceid is sent as a string, and orderType is fixed at "9".
        map.put("raceid", "" + seat.raceid);
        map.put("orderType", "9");
        // The seat and horse ids are sent as a JSON string inside the orderInfo field, for example
        // {"seatid":12,"horseid":34}.
        OrderJson json = new OrderJson();
        json.seatid = seat.id;
        json.horseid = selectHorse.id;
        map.put("orderInfo", new Gson().toJson(json));
        // doOnSubscribe shows the progress dialog when the call starts. Both onCompleted and
        // onError remove it.
        addSubscription(ApiRequest.checkBeforeCreateOrderOwn(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderCheckBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        SelectHorseRyActivity.this.handleError(e);
                    }

                    @Override
                    public void onNext(OrderCheckBean bean) {
                        // On status 1, the server's guid and coupons go to PayCheckActivity. For a
                        // taste seat the amount is the horse's minPayFeedamount, otherwise it is
                        // the seat deposit. money and real_amount always carry the same value, and
                        // xwMoney always carries the seat price.
                        if (bean.status == 1) {
                            Intent intent = new Intent(SelectHorseRyActivity.this, PayCheckActivity.class);
                            intent.putExtra("guid", bean.guid);
                            if (seat.taste) {
                                intent.putExtra("money", selectHorse.minPayFeedamount);
                                intent.putExtra("real_amount", selectHorse.minPayFeedamount);
                            } else {
                                intent.putExtra("money", seat.deposit);
                                intent.putExtra("real_amount", seat.deposit);
                            }
                            intent.putExtra("xwMoney", seat.price);
                            intent.putExtra("page", 1);
                            intent.putParcelableArrayListExtra("coupons",bean.coupons);
                            // Started for a result with request code 1.
                            startActivityForResult(intent, 1);
                        } else {
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    /**
     * Gson serializes this in checkOrder, and the field names become the JSON keys.
     */
    public class OrderJson {
        public int seatid;
        public int horseid;
    }

    /**
     * Horse list adapter. It reads and writes the activity's selectHorse, so the selection lives
     * in the activity, not in the adapter.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ArrayList<HorseInfo> listHorse = new ArrayList<>();

        /**
         * Replaces rather than appends: it clears the list, copies in the new items and redraws
         * every row.
         */
        public void addAll(List<HorseInfo> list) {
            listHorse.clear();
            listHorse.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horse_select_ry, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final HorseInfo info = listHorse.get(position);
            // The horse code and the name are joined with two spaces.
            holder.tv_name.setText(info.horsecode + "  " + info.horsename);
            holder.tv_score.setText(info.score + "");
            // feedamount is passed through MyUtils.subZeroAndDot as a string before it is
            // formatted into the syf2 resource.
            holder.tv_money.setText(getString(R.string.syf2, MyUtils.subZeroAndDot("" + info.feedamount)));
            GlideImageLoader.loadImageDefault(SelectHorseRyActivity.this, MyUtils.getThumbUrl(info.headurl), holder.img_icon);
            // Selection is compared by id, not by object, so a horse stays marked after a refetch
            // returns new objects with the same id.
            if (selectHorse != null && selectHorse.id == info.id) {
                holder.img_select.setImageResource(R.drawable.icon_selected);
            } else {
                holder.img_select.setImageResource(R.drawable.icon_unselect);
            }
            // groupid 1, 2 and 3 each get their own label and color. Any other value falls back to
            // the same label and color as 1.
            switch (info.groupid) {
                case 1:
                    holder.tv_level.setText("[普通]");
                    holder.tv_level.setTextColor(getResources().getColor(R.color.tv_normal));
                    break;
                case 2:
                    holder.tv_level.setText("[中级]");
                    holder.tv_level.setTextColor(getResources().getColor(R.color.blue_index));
                    break;
                case 3:
                    holder.tv_level.setText("[高级]");
                    holder.tv_level.setTextColor(getResources().getColor(R.color.red_5));
                    break;
                default:
                    holder.tv_level.setText("[普通]");
                    holder.tv_level.setTextColor(getResources().getColor(R.color.tv_normal));
                    break;
            }
            // Tapping the selected horse's icon clears the selection, and tapping another horse
            // moves it there. notifyDataSetChanged redraws every row, so the previously selected
            // row's icon is reset too.
            holder.img_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectHorse != null && selectHorse.id == info.id) {
                        selectHorse = null;
                    } else {
                        selectHorse = info;
                    }
                    notifyDataSetChanged();
                }
            });
            // Opens this horse's detail screen with its id and a type extra of 2.
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectHorseRyActivity.this, HorseDetailActivity.class);
                    intent.putExtra("id", info.id);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listHorse.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_money)
            TextView tv_money;
            @BindView(R.id.tv_score)
            TextView tv_score;
            @BindView(R.id.tv_level)
            TextView tv_level;
            @BindView(R.id.img_icon)
            ImageView img_icon;
            @BindView(R.id.img_select)
            ImageView img_select;

            public ViewHolder(View view) {
                super(view);
                // Fills the row view fields by id through the matching ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
