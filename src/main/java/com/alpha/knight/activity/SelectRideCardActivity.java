/*
 * Lets the user pick up to a set number of ride cards from a list sent by the caller, and returns
 * the picks. onCreate reads the card group and any earlier picks from the intent. initView lines
 * those picks up with the list's own objects. The adapter draws each card with a selected or
 * unselected mark and toggles it on tap. The confirm menu item sends the selection back with
 * RESULT_OK. The selection list is state shared by the adapter and the menu handler.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RideCardCoupons;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.SwipeRefreshMoreLayout;

import java.util.ArrayList;

import rx.functions.Action1;

public class SelectRideCardActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    private MyAdapter mAdapter;
    /**
     * Cards currently picked; the adapter's contains, add and remove calls and the confirm handler
     * all work on this one list.
     */
    private ArrayList<RideCardInfo> listSelectCoupons = new ArrayList<>();
    /**
     * Every card shown, one row per entry.
     */
    private ArrayList<RideCardInfo> listCoupons = new ArrayList<>();

    /**
     * Card group from the caller; it supplies the full card list, the amount shown on every row
     * and the maximum number of picks.
     */
    private RideCardCoupons rideCardCoupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        rideCardCoupons = getIntent().getParcelableExtra("rideCardCoupons");
        // Missing picks or a missing card list fall back to empty lists, so the adapter and the
        // selection checks work on a list rather than null.
        listSelectCoupons = getIntent().getParcelableArrayListExtra("selectcoupons");
        if (listSelectCoupons == null) {
            listSelectCoupons = new ArrayList<>();
        }
        listCoupons = rideCardCoupons.rideCards;
        if (listCoupons == null) {
            listCoupons = new ArrayList<>();
        }
        setTitle(R.string.tv_myticket);
        initView();
        initMenu();
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu_confirm);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = getIntent();
                // The result extra is named rideCards, not selectcoupons as on input.
                intent.putParcelableArrayListExtra("rideCards", listSelectCoupons);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }
        });
    }

    private void initView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off; the list holds only what the caller passed.
        swipeLayout.setEnabled(false);
        // replace preselected cards with the matching instances from the full list
        for (RideCardInfo ride : listCoupons) {
            for (RideCardInfo rideCardInfo : listSelectCoupons) {
                // A selected card is matched to a list card by id, and the list's own object
                // replaces it. The later contains and remove calls go through equals, so they then
                // find the very objects the rows are bound to. For example, a preselected card
                // with id 5 is swapped for the list's card with id 5, and break stops after the
                // first match.
                if (rideCardInfo.id == ride.id) {
                    listSelectCoupons.set(listSelectCoupons.indexOf(rideCardInfo), ride);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_mine)
        TextView tv_mine;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_invalidate)
        TextView tv_invalidate;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.tv_state_sell)
        TextView tv_state_sell;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_card_state)
        TextView tv_card_state;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rows are read straight from the activity's listCoupons, so any change to that list needs a
     * notify call to reach the screen.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        public void addAll(ArrayList<RideCardInfo> list) {
            listCoupons.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride_card
                    , parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final RideCardInfo info = listCoupons.get(position);
            // Every row shows the group's single amount, not a price of its own; the amount passes
            // through MyUtils.subZeroAndDot before it goes into the HTML string.
            holder.tv_price.setText(Html.fromHtml(getString(R.string.small_money, MyUtils
                    .subZeroAndDot(rideCardCoupons.rideCardCouponsAmount))));
            holder.tv_mine.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space of the state label in the row, while GONE on the sell,
            // cancel and share views removes theirs.
            holder.tv_card_state.setVisibility(View.INVISIBLE);
            holder.tv_mine.setText(R.string.my_ride_card);
            holder.tv_title.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
            try {
                // Both dates have their T separator replaced with a space before DateUtil.getYMD2.
                // If either date is null or the call throws, the catch hides the validity line
                // instead of failing the bind.
                String timeStr = getString(R.string.valid_time2, DateUtil
                        .getYMD2(info.startdate.replace("T", " ")), DateUtil.getYMD2(info
                        .enddate.replace("T", " ")));
                holder.tv_invalidate.setText(TextUtils.isEmpty(timeStr) ? "" : timeStr);
                holder.tv_invalidate.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                holder.tv_invalidate.setVisibility(View.INVISIBLE);
            }
            holder.tv_state_sell.setVisibility(View.GONE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.iv_share.setVisibility(View.GONE);
            holder.iv_select.setVisibility(View.VISIBLE);
            // Each bind redraws the mark from the selection list; otherwise a recycled holder
            // would keep an earlier row's icon.
            if (listSelectCoupons.contains(info)) {
                holder.iv_select.setImageResource(R.drawable.icon_selected);
            } else {
                holder.iv_select.setImageResource(R.drawable.icon_unselect);
            }
            // The tap handler captures this row's info object, not its position.
            click(holder.itemView, new Action1() {
                @Override
                public void call(Object o) {
                    // A picked card is dropped. An unpicked one is added only while fewer than
                    // rideCardCouponsCount are picked. With a limit of 2 and two cards picked, a
                    // third tap shows the tip with that limit instead.
                    if (listSelectCoupons.contains(info)) {
                        listSelectCoupons.remove(info);
                        notifyDataSetChanged();
                    } else {
                        if (listSelectCoupons.size() < rideCardCoupons.rideCardCouponsCount) {
                            listSelectCoupons.add(info);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(SelectRideCardActivity.this, getString
                                    (R.string.order_ridecard_select_tip, rideCardCoupons
                                            .rideCardCouponsCount));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listCoupons.size();
        }
    }
}
