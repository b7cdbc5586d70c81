/*
 * Shows a list of VIP packages for one race and lets the user start buying one. A host calls
 * setData after the view exists; it stores the display flag and host kind, then fetches the list
 * through ApiRequest on an IO thread and handles it on the main thread, where LoadingViewLayout
 * switches between loading, content, empty and error states. The inner adapter renders rows from
 * the fetched list. On a buy tap it builds order parameters and hands them to the host activity,
 * whose type is picked by the stored tag. A rightward swipe over the list closes the host's
 * drawer.
 */
package com.alpha.knight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseFragment;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.R;
import com.alpha.knight.activity.BuyVipAllActivity;
import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.bean.BuyVipInfo;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.ExRecyclerView.HorizontalDividerItemDecoration;
import com.alpha.knight.view.LoadingViewLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyVipFragment extends BaseFragment {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    /**
     * When false, the adapter reports three rows and binds no text into them, so fixed placeholder
     * rows show; setData sets it before each fetch.
     */
    private boolean isShow = false;
    private LoadingViewLayout loadingViewLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused on later calls, so initView and its
        // listeners run only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_buyvip, container, false);
            ButterKnife.bind(this, mView);
            initView();
        } else {
            // A reused view may still be attached to an earlier container, and Android refuses to
            // add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    private MyVipAdapter vipAdapter;

    private void initView() {
        // The loading layout wraps the list and must exist before setData triggers a fetch;
        // calling setData before onCreateView would reach a null field.
        loadingViewLayout = new LoadingViewLayout(act, rlv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);
        vipAdapter = new MyVipAdapter();
        rlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(act)
                .color(getResources().getColor(R.color.gray_dust))
                .size(16).build());
        rlv.setHasFixedSize(true);
        rlv.setAdapter(vipAdapter);
        rlv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        moveX = downX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = motionEvent.getX();
                        break;
                }

                // A drag of more than 250 pixels to the right of the touch-down point counts as a
                // swipe: down at x=100 and moved to x=400 gives 300. The touch is then consumed so
                // the list does not react, and it stays consumed until the next ACTION_DOWN resets
                // both values.
                if (moveX - downX > 250) {
                    if (getActivity() instanceof BuyVipAllActivity) {
                        ((BuyVipAllActivity) getActivity()).setDrawerLayoutClose();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Set only by the touch listener; moveX is reset to downX on each press so an old gesture
     * cannot trigger a close.
     */
    private float downX, moveX;
    /**
     * Selects the host activity type for the buy call: 1 means BuyVipWithRaceActivity, any other
     * value means BuyVipAllActivity.
     */
    private int tag = 0;

    /**
     * The imageID argument is passed on unchanged as the race id of the request.
     */
    public void setData(int imageID, boolean isShow, int tag) {
        this.isShow = isShow;
        this.tag = tag;
        getVipData(imageID);
    }

    private void getVipData(int raceid) {
        loadingViewLayout.showLoading();
        Subscription subscription = ApiRequest.GetVIPList(raceid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyVipInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingViewLayout.showError();
                        act.handleError(e);
                    }

                    @Override
                    public void onNext(BuyVipInfo buyVipInfo) {
                        // A positive status marks success; zero or negative shows the error view
                        // and passes the status to the host's handler with a fixed message.
                        if (buyVipInfo.status > 0) {
                            if (buyVipInfo.vips.size() > 0) {
                                loadingViewLayout.showContentView();
                                ll_name.setVisibility(View.VISIBLE);
                                // addList replaces rather than appends, so a repeated fetch does
                                // not duplicate rows; the header shows the race name of the first
                                // package.
                                vipAdapter.addList(buyVipInfo.vips);
                                tv_name.setText(buyVipInfo.vips.get(0).racename);
                            } else {
                                ll_name.setVisibility(View.GONE);
                                loadingViewLayout.showEmpty();
                            }
                        } else {
                            loadingViewLayout.showError();
                            act.handleErrorStatus(buyVipInfo.status, "网络异常");
                        }
                    }
                });
        // The host activity keeps the subscription, so its lifetime follows the activity rather
        // than this fragment.
        act.addSubscription(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class MyVipAdapter extends RecyclerView.Adapter<MyViewHoler> {

        List<BuyVipInfo.VipsBean> infos = new ArrayList<>();

        /**
         * Clears the adapter's own list, copies the given elements into it, then redraws all rows.
         */
        public void addList(List<BuyVipInfo.VipsBean> infos) {
            this.infos.clear();
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_vip, parent, false);
            return new MyViewHoler(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHoler holder, final int position) {
            if (isShow) {
                holder.tvVipName.setText(infos.get(position).name);
                holder.tvInfo1.setText(infos.get(position).remark);
                holder.tvMoney.setText("¥" + infos.get(position).price);
                holder.tvLevel.setText("V" + infos.get(position).level);

                GlideImageLoader.loadImageWithAll(act, MyUtils.getThumbUrl(infos.get(position).raceiconurl, 3), holder.ivLevel, R.drawable.icon_race_default, R.drawable.icon_race_default);
            }
            // The buy listener is attached even to placeholder rows that have no data behind them,
            // which is why the click checks the position first.
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With isShow false the adapter reports three rows while the list may be
                    // empty, so a tap on a row past the data is ignored.
                    if (position >= infos.size()) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("raceid", infos.get(position).raceid);
                    params.put("orderType", 23);

                    // Gson serializes OrderJson as a one-field object: id 42 becomes {"id":42}.
                    // That string travels as orderInfo next to raceid and order type 23.
                    OrderJson orderJson = new OrderJson();
                    orderJson.id = infos.get(position).id;

                    params.put("orderInfo", new Gson().toJson(orderJson));
                    // The cast must match the real host, so the caller of setData has to pass tag
                    // 1 only when this fragment sits in BuyVipWithRaceActivity.
                    if (tag == 1) {
                        ApiRequest.checkBeforeCreateOrder((BuyVipWithRaceActivity) getActivity(), infos.get(position).price,
                                params);
                    } else {
                        ApiRequest.checkBeforeCreateOrder((BuyVipAllActivity) getActivity(), infos.get(position).price,
                                params);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return isShow ? infos.size() : 3;
        }
    }

    public class MyViewHoler extends RecyclerView.ViewHolder {
        ImageView ivLevel;
        TextView tvVipName;
        TextView tvInfo1;
        TextView tvMoney;
        TextView tvBuy;
        TextView tvLevel;

        public MyViewHoler(View itemView) {
            super(itemView);
            tvVipName = (TextView) itemView.findViewById(R.id.tv_vip_name);
            tvInfo1 = (TextView) itemView.findViewById(R.id.tv_info1);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvBuy = (TextView) itemView.findViewById(R.id.tv_buy);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            ivLevel = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }

    /**
     * Serialized by Gson into the orderInfo parameter; only the package id is sent.
     */
    public class OrderJson {
        public int id;
    }

}
