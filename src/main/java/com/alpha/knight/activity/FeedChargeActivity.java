package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.rengou.FeedChargeBean;
import com.alpha.knight.helper.OrderConstans;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.LoadingViewLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 饲养费充值: the feed balance of a co-owned horse (or of a sponsored seat when "isXw") and the
 * months that can be bought; paying goes through the order check and PayCheckActivity, and the
 * result "pay" is handed back to the caller.
 */
public class FeedChargeActivity extends BaseActivity {

    @BindView(R.id.btn_pay)
    AutoButtonView btn_pay;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_info1)
    TextView tv_info1;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_xw)
    TextView tv_xw;

    private boolean isXw;
    private int seatuserid;
    private int crowdfundinguserid;
    private int horseid;
    private int raceid;
    private boolean pay;

    private LoadingViewLayout loadingView;
    private ItemAdapter adapter;
    private FeedChargeBean.DataBean.BuyItemsBean selectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_charge);
        ButterKnife.bind(this);
        setTitle(R.string.feed_charge_title);
        isXw = getIntent().getBooleanExtra("isXw", false);
        seatuserid = getIntent().getIntExtra("seatuserid", 0);
        crowdfundinguserid = getIntent().getIntExtra("crowdfundinguserid", 0);
        horseid = getIntent().getIntExtra("horseid", 0);
        raceid = getIntent().getIntExtra("raceid", 0);
        tv_xw.setVisibility(isXw ? View.VISIBLE : View.GONE);

        adapter = new ItemAdapter();
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(adapter);
        rlv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                selectItem = adapter.getItem(position);
                adapter.notifyDataSetChanged();
                btn_pay.setEnabled(true);
                btn_pay.setText(getString(R.string.feed_charge_pay, MyUtils.subZeroAndDot(selectItem.price)));
            }
        });
        btn_pay.setEnabled(false);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });

        loadingView = new LoadingViewLayout(this, findViewById(R.id.sv));
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        loadingView.showLoading();
        Map<String, Object> map = new LinkedHashMap<>();
        if (isXw) {
            map.put("seatuserid", seatuserid);
        } else {
            map.put("crowdfundinguserid", crowdfundinguserid);
            map.put("horseid", horseid);
        }
        addSubscription(ApiRequest.getFeedChargeDetail(isXw ? FeedChargeBean.PAGE_RY : FeedChargeBean.PAGE_RG, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedChargeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.showError();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(FeedChargeBean bean) {
                        if (bean.status == 1 && bean.data != null) {
                            loadingView.showContentView();
                            showData(bean.data);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.status, bean.message);
                        }
                    }
                }));
    }

    private void showData(FeedChargeBean.DataBean data) {
        tv_yue.setText(getString(R.string.syf_yue, MyUtils.subZeroAndDot(data.feedbalance)));
        tv_date.setText(getString(R.string.tv_period_of_validity, DateUtil.getStringByFormat(data.validatetime, DateUtil.dateFormatYMD)));
        tv_date.setVisibility(TextUtils.isEmpty(data.validatetime) ? View.GONE : View.VISIBLE);
        tv_info.setText(getString(R.string.feed_money, MyUtils.subZeroAndDot(data.feed_month_price)));
        if (TextUtils.isEmpty(data.next_brand_resettime)) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tv_info1.setText(getString(R.string.tv_feed_special_time, DateUtil.getStringByFormat(data.next_brand_resettime, DateUtil.dateFormatYMD)));
        }
        selectItem = null;
        btn_pay.setEnabled(false);
        btn_pay.setText(R.string.go_pay);
        adapter.setNewData(data.buyItems);
    }

    private void checkOrder() {
        if (selectItem == null) {
            return;
        }
        OrderJson json = new OrderJson();
        json.seatuserid = seatuserid;
        json.crowdfundinguserid = crowdfundinguserid;
        json.horseid = horseid;
        json.month = selectItem.month;
        Map<String, Object> map = new HashMap<>();
        map.put("raceid", raceid);
        map.put("orderType", isXw ? OrderConstans.ORDER_RY_SY_CHARGE : OrderConstans.ORDER_RG_SY_CHARGE);
        map.put("orderInfo", new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this, selectItem.price, map);
    }

    /** Serialized into "orderInfo": the seat (seatuserid) or co-owned horse and the months bought. */
    public class OrderJson {
        public int seatuserid;
        public int crowdfundinguserid;
        public int horseid;
        public int month;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the payment screen; a payment reloads the balance.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("pay", false)) {
            pay = true;
            getData();
        }
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("pay", pay);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private class ItemAdapter extends BaseQuickAdapter<FeedChargeBean.DataBean.BuyItemsBean, BaseViewHolder> {

        ItemAdapter() {
            super(R.layout.item_feed_charge);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedChargeBean.DataBean.BuyItemsBean item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_price, getString(R.string.money_with, MyUtils.subZeroAndDot(item.price)));
            helper.getConvertView().setBackgroundResource(item == selectItem ? R.drawable.bg_frames_blue_small : R.drawable.bg_frames_gray_small);
        }
    }
}
