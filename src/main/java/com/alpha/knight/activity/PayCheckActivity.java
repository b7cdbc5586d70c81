/*
 * Runs the checkout screen for an order. It reads the total, discounts, coupon lists and balances
 * from the launching intent, and updateMoney recomputes the amount still due whenever a selection
 * changes. The submit button either creates an order through createOrder or continues paying an
 * existing one through pay. Payment takes any stored-value deduction in payByChuzhi first and
 * sends the remainder to PayUtil.payOther. Completion arrives through the PayFinishedListener
 * callbacks, or in onResume for a payment response held on MyApplication. Both paths end in
 * paySuccess or finishPay, which pick the next screen and broadcast a main-screen update.
 */
package com.alpha.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.BaseBean;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.race.RideCardCoupons;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.user.BalanceBean;
import com.alpha.knight.listener.PayFinishedListener;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.PayUtil;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Serves as the click handler for every tappable row and as the PayFinishedListener passed to
 * PayUtil in onCreate.
 */
public class PayCheckActivity extends BaseActivity implements View.OnClickListener
        , PayFinishedListener {

    /**
     * On PAGE_RY the total is labelled as a deposit and a per-unit price from xwMoney is shown; on
     * PAGE_CHONGZHI the coupon row is hidden.
     */
    public static final int PAGE_RY = 1;
    public static final int PAGE_CHONGZHI = 2;

    @BindView(R.id.img_wxpay_check)
    ImageView img_wxpay_check;
    @BindView(R.id.img_alipay_check)
    ImageView img_alipay_check;
    @BindView(R.id.img_ylpay_check)
    ImageView img_ylpay_check;
    @BindView(R.id.layout_alipay)
    RelativeLayout layout_alipay;
    @BindView(R.id.layout_wxpay)
    RelativeLayout layout_wxpay;
    @BindView(R.id.layout_ylpay)
    RelativeLayout layout_ylpay;
    @BindView(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @BindView(R.id.layout_coupon_mp)
    LinearLayout layout_coupon_mp;
    @BindView(R.id.layout_coupon_ridecard)
    LinearLayout layout_coupon_ridecard;
    @BindView(R.id.layout_coupon_mh)
    LinearLayout layout_coupon_mh;
    @BindView(R.id.layout_coupon_delete)
    LinearLayout layout_coupon_delete;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_money_coupon)
    TextView tv_money_coupon;
    @BindView(R.id.tv_money_mp)
    TextView tv_money_mp;
    @BindView(R.id.tv_money_mhcoupon)
    TextView tv_money_mhcoupon;
    @BindView(R.id.tv_money_ridecard)
    TextView tv_money_ridecard;
    @BindView(R.id.layout_pay_chuzhi)
    RelativeLayout layout_pay_chuzhi;
    @BindView(R.id.cb_use_chuzhi)
    CheckBox cb_use_chuzhi;
    @BindView(R.id.tv_chuzhi_choose)
    TextView tv_chuzhi_choose;
    @BindView(R.id.tv_chuzhi_money)
    TextView tv_chuzhi_money;
    @BindView(R.id.btn_post_order)
    AutoButtonView btn_post_order;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_price_tip)
    TextView tv_price_tip;
    @BindView(R.id.tv_money_all)
    TextView tv_money_need_pay;
    @BindView(R.id.cb)
    AppCompatCheckBox cb_notify_tip;
    @BindView(R.id.tv_pay_tip)
    TextView tv_pay_tip;
    @BindView(R.id.tv_pay_notify2)
    TextView tv_pay_notify2;
    @BindView(R.id.tv_pay_notify4)
    TextView tv_pay_notify4;
    @BindView(R.id.layout_yuepay)
    RelativeLayout layout_yuepay;
    @BindView(R.id.img_yuepay_check)
    ImageView img_yuepay_check;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.line_coupon)
    View line_coupon;
    @BindView(R.id.line_mh)
    View line_mh;
    @BindView(R.id.line_mp)
    View line_mp;
    @BindView(R.id.line_ridecard)
    View line_ridecard;

    /**
     * When non-empty, a successful payment opens CrowdfoudingPayOkActivity with extra + ";" +
     * orderId instead of the order detail page.
     */
    private String extra;
    private int page = 0;// 支付页码
    /**
     * Only controls whether the mp coupon row and its divider are shown.
     */
    private boolean haseMp = false;
    private double totalMoney = 0;// 总价
    /**
     * Amount left for the chosen external method after every discount and the stored-value
     * deduction, clamped at zero; when it is 0, no payment method is required.
     */
    private double realMoney;
    private double xwMoney = 0;
    /**
     * An empty orderId means no order exists yet, so the submit button creates one; after creation
     * it holds the first comma-separated part of the server's orderid.
     */
    private String orderId, ordercode;
    private String guid;
    /**
     * -1 means no method chosen; rows set 1 to 4, and 4 is reset to -1 when the platform balance
     * no longer covers the amount due.
     */
    private int pay_type = -1;
    private ArrayList<CouponsInfo> listCoupons = new ArrayList<>();//用户优惠券列表
    private ArrayList<CouponsInfo> listSelectCoupons = new ArrayList<>();// 选择的优惠券列表
    private ArrayList<RideCardInfo> listSelectRideCard = new ArrayList<>();// 选择的骑行卡列表
    /**
     * Supplies the ride card list that decides the row's visibility, and the per-card amount used
     * in updateMoney.
     */
    private RideCardCoupons rideCardCoupons;
    private PayUtil payUtil = null;
    /**
     * A positive value triggers a balance request for this race in onCreate.
     */
    private int raceid;
    /**
     * Subtracted from the total in updateMoney; a positive value also shows the mh row with this
     * amount.
     */
    private double clubdiscount;
    /**
     * Set from the order detail screen's result; when true, finish leaves orderId out of the
     * result.
     */
    private boolean isCancleOrder;//是否取消订单
    /**
     * Sent as payable_amount when the order is created.
     */
    private double ybpay = 0;
    private double couponsMoney;//优惠券总金额
    private double czTotalMoney = 0.00;//储值余额
    private double czCanPayMoney = 0.00;//储值可用余额
    private double payChuzhiMoney;//本次支付储值金额
    private double platMoney = 0.00;//平台余额
    /**
     * Built in initView and opened by the tv_pay_notify2 link.
     */
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_check);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);
        setTitle(R.string.pay_title);
        // Read once at creation; updateMoney compares it with the remaining amount to enable or
        // disable the balance row.
        platMoney=MyApplication.getInstance().getUserInfo().balance;
        // The activity is passed twice; the second argument is the PayFinishedListener that
        // PayUtil reports back to.
        payUtil = new PayUtil(PayCheckActivity.this, PayCheckActivity.this);
        page = getIntent().getIntExtra("page", 0);
        totalMoney = getIntent().getDoubleExtra("money", 0);
        czCanPayMoney = getIntent().getDoubleExtra("maxMemberBalanceAmount", 0.00);// 储值可用余额
        orderId = getIntent().getStringExtra("orderid");
        extra = getIntent().getStringExtra("extra");
        ordercode = getIntent().getStringExtra("ordercode");
        raceid = getIntent().getIntExtra("raceid", 0);
        clubdiscount = getIntent().getDoubleExtra("clubdiscount", 0);
        couponsMoney = getIntent().getDoubleExtra("couponsMoney", 0);// 优惠券
        czTotalMoney = getIntent().getDoubleExtra("memberBalance", 0.00);// 储值余额
        xwMoney = getIntent().getDoubleExtra("xwMoney", 0);
        guid = getIntent().getStringExtra("guid");
        // May be null when the extra is absent; notifyCoupons treats null as an empty list.
        listCoupons = getIntent().getParcelableArrayListExtra("coupons");
        haseMp = getIntent().getBooleanExtra("haseMp", false);
        rideCardCoupons = getIntent().getParcelableExtra("rideCardCoupons");
        // A ride card row is shown only when the object, its list, and at least one card are all
        // present.
        boolean hasRideCard = rideCardCoupons != null && rideCardCoupons.rideCards != null
                && rideCardCoupons.rideCards.size() > 0;

        resetCouponView(clubdiscount > 0, layout_coupon_mh, line_mh);
        resetCouponView(hasRideCard, layout_coupon_ridecard, line_ridecard);
        resetCouponView(haseMp, layout_coupon_mp, line_mp);
        if (clubdiscount > 0)
            tv_money_mhcoupon.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(clubdiscount)));

        // The balance request is asynchronous; until it answers, the memberBalance value from the
        // intent is shown and used.
        if (raceid > 0) {
            getBalanceMoney();
        }
        // Runs after all extras are read, because initView and its final updateMoney call depend
        // on page, the totals and the lists.
        initView();
    }

    private void initView() {
        if (page == PAGE_RY) {
            tv_price_tip.setText("￥" + MyUtils.formatDouble(xwMoney) + "/份");
        }
        // Link target for the payment notice opened from tv_pay_notify2.
        url=KnightConstans.shareurl + KnightConstans.pay_notify_url;
        tv_chuzhi_money.setText(getString(R.string.chuzhi_yue, MyUtils.subZeroAndDot(czTotalMoney)));
        tv_chuzhi_choose.setText(getString(R.string.money_with, MyUtils.subZeroAndDot(czCanPayMoney)));
        // Builds the tip from three strings, with the middle one rendered in bold red through
        // Html.fromHtml.
        tv_pay_tip.setText(Html.fromHtml(getString(R.string.pay_tip1)
                + "<font color='#f63d29'><b>" + getString(R.string.pay_tip2)
                + "</b></font>" + getString(R.string.pay_tip3)));

        // The balance row gets its listener in updateMoney, only when the balance covers the
        // amount; the coupon row gets one below, only when there is no order yet.
        layout_pay_chuzhi.setOnClickListener(this);
        layout_alipay.setOnClickListener(this);
        layout_wxpay.setOnClickListener(this);
        layout_ylpay.setOnClickListener(this);
        tv_pay_notify2.setOnClickListener(this);
        tv_pay_notify4.setOnClickListener(this);
        layout_coupon_ridecard.setOnClickListener(this);
        layout_coupon_mp.setOnClickListener(this);
        btn_post_order.setOnClickListener(this);

        // Placeholder showing the full total; the updateMoney call at the end overwrites it.
        tv_money_need_pay.setText(MyUtils.subZeroAndDot(totalMoney));
        tv_total.setText((page == PAGE_RY ? "定金：￥" : "￥") + MyUtils.formatDouble(totalMoney));

        // For an existing order the coupon amount is fixed, so the row is display-only, has no
        // click listener, and is shown only when couponsMoney is positive.
        if (!StringUtils.isEmpty(orderId)) {
            if (couponsMoney > 0) {
                tv_money_coupon.setText(getString(R.string.money_with_jian, MyUtils.subZeroAndDot(couponsMoney)));
                tv_coupon.setHint(null);
                resetCouponView(true, layout_coupon, line_coupon);
            } else {
                resetCouponView(false, layout_coupon, line_coupon);
            }
        } else {
            notifyCoupons();
            layout_coupon.setOnClickListener(this);
        }
        // Applied after the branches above, so a recharge page never shows the coupon row.
        if (page == PAGE_CHONGZHI) {
            resetCouponView(false, layout_coupon, line_coupon);
        }
        // Final step, so the displayed amount due already reflects every discount.
        updateMoney();
    }

    /**
     * Shows the coupon row and enables it only when the list has entries; a null list hides the
     * row.
     */
    public void notifyCoupons() {
        boolean hasCoupons = listCoupons != null && listCoupons.size() != 0;
        if (hasCoupons) {
            tv_coupon.setText(R.string.coupon_ture);
            layout_coupon_delete.setBackgroundResource(R.drawable.bg_corners_red_small);
            tv_coupon.setHint(null);
            layout_coupon.setEnabled(true);
            resetCouponView(true, layout_coupon, line_coupon);
        } else {
            resetCouponView(false, layout_coupon, line_coupon);
        }
    }

    private void createOrder() {
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("payable_amount", ybpay);
        map.put("guid", guid);

        // Joins the ids and strips the trailing comma, so ids 7 and 9 give "7,9". The size check
        // keeps substring from receiving -1 on an empty list.
        if (listSelectCoupons != null && listSelectCoupons.size() > 0) {
            StringBuffer couponsId = new StringBuffer();
            for (CouponsInfo selectCoupon : listSelectCoupons) {
                couponsId.append(selectCoupon.id);
                couponsId.append(",");
            }
            map.put("userCouponsIds", couponsId.substring(0, couponsId.length() - 1));
        }

        if (listSelectRideCard != null && listSelectRideCard.size() > 0) {
            StringBuffer couponsId = new StringBuffer();
            for (RideCardInfo rideCardInfo : listSelectRideCard) {
                couponsId.append(rideCardInfo.id);
                couponsId.append(",");
            }
            map.put("useRideCardCouponsIds", couponsId.substring(0, couponsId.length() - 1));
        }

        // The earlier subscribeOn(io) keeps the request on the io scheduler. The later
        // subscribeOn(mainThread) runs the doOnSubscribe action, which shows the progress dialog,
        // on the main thread.
        addSubscription(ApiRequest.createOrder(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {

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
                    public void onNext(BaseBean obj) {
                        if (obj.status == 1) {
                            // The response orderid is comma-separated. For "123,ABC", orderId
                            // becomes "123" (later parsed as an int in finishPay) and "ABC" is
                            // passed to pay as the order code.
                            orderId = obj.orderid.split(",")[0];
                            // Nothing is left to charge when both the external amount and the
                            // stored-value deduction are zero, so the order counts as paid at
                            // once.
                            if (realMoney == 0 && payChuzhiMoney == 0) {
                                paySuccess();
                            } else {
                                pay(obj.orderid.split(",")[1]);
                            }
                        } else {
                            // Any status other than 1 ends with the server message and no payment
                            // attempt.
                            removeProgressDialog();
                            handleErrorStatus(obj.status, obj.message);
                        }
                    }
                }));
    }

    /**
     * 订单已存在,继续支付
     */
    private void pay(String ordercode) {
        // 是否选择使用储值
        if (cb_use_chuzhi.isChecked() && payChuzhiMoney > 0) {
            // Stored value is used only when its checkbox is ticked and the deduction is positive;
            // otherwise the whole realMoney goes to the chosen pay_type.
            payByChuzhi(ordercode);
        } else {
            payUtil.payOther(ordercode, realMoney, pay_type);
        }
    }

    /**
     * 调用接口使用储值金额支付,剩余金额再用所选支付方式支付
     *
     * @param ordercode 订单号
     */
    private void payByChuzhi(final String ordercode) {
        // Deducts payChuzhiMoney from the stored balance for ordercode on the server. Only a
        // success response continues to the external payment.
        addSubscription(ApiRequest.userRaceBalancePayout(ordercode,
                payChuzhiMoney).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        // A network failure is treated as a failed payment, and finishPay(false)
                        // navigates to the order detail page or closes the screen.
                        finishPay(false);
                    }

                    @Override
                    public void onNext(BaseBean obj) {
                        if (obj.status == 1) {
                            // 需要继续用支付方式支付
                            if (realMoney > 0) {
                                payUtil.payOther(ordercode, realMoney, pay_type);
                            } else {
                                // realMoney already excludes the stored-value deduction, so zero
                                // means the deduction covered the whole amount.
                                paySuccess();
                            }
                        } else {
                            removeProgressDialog();
                            handleErrorStatus(obj.status, obj.message);
                            // A rejected deduction both shows the server message and leaves the
                            // screen through finishPay(false).
                            finishPay(false);
                        }
                    }
                }));
    }

    /**
     * Refreshes the stored-value balance for raceid. Errors and non-1 statuses only close the
     * dialog and keep the value from the intent.
     */
    private void getBalanceMoney() {
        addSubscription(ApiRequest.getRacebalance(raceid).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BalanceBean>() {

                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                    }

                    @Override
                    public void onNext(BalanceBean obj) {
                        if (obj.status == 1) {
                            // Only the total balance is replaced; czCanPayMoney stays as passed
                            // in, and updateMoney deducts the smaller of the two.
                            czTotalMoney = obj.data;
                            tv_chuzhi_money.setText(getString(R.string.chuzhi_yue, MyUtils.subZeroAndDot(czTotalMoney)));
                            updateMoney();
                        }
                    }
                }));
    }

    /**
     * 显示或隐藏优惠券布局及其分割线
     *
     * @param visible 是否显示
     * @param layout  布局
     * @param line    分割线
     */
    private void resetCouponView(boolean visible, LinearLayout layout, View line) {
        // GONE rather than INVISIBLE, so hidden rows take no space.
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still open from before the user left for an external payment
        // screen.
        removeProgressDialog();
        // finishPay clears this stored response with setResp(null), so the same response is not
        // handled again on a later resume.
        BaseResp baseResp = MyApplication.getInstance().getResp();
        if (baseResp != null) {
            KLog.d("WXPay", "onResume, wx pay success and errCode = "
                    + baseResp.errCode);
            // 5: 微信支付响应类型
            if (baseResp.getType() == 5) {
                // errCode 0 passes the stored pay order number to
                // ApiRequest.updateOrderInfoErrorCode and then completes as success; any other
                // code is a failed payment.
                if (baseResp.errCode == 0) {
                    ApiRequest.updateOrderInfoErrorCode(MyApplication
                            .getInstance().getPayOrderNo());
                    paySuccess();
                } else {
                    finishPay(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_post_order:
                // The notice checkbox must be ticked before anything is submitted.
                if (!cb_notify_tip.isChecked()) {
                    ToastUtils.showToast(this, R.string.pay_notify_tip);
                    return;
                }
                // A method is required only when an external amount remains; with realMoney 0 the
                // order goes through without one.
                if (realMoney > 0 && pay_type < 0) {
                    ToastUtils.showToast(this, getString(R.string.tip_choose_pay));
                    return;
                }
                // 尚无订单,先创建订单
                if (StringUtils.isEmpty(orderId)) {
                    createOrder();
                } else {// 已有订单,继续支付
                    // Continues with the ordercode received in the intent, not one from a create
                    // response.
                    pay(ordercode);
                }
                break;
            // Each method row sets its own pay_type (1 here, then 2, 4 and 3 below) and redraws
            // all four check icons, so exactly one appears selected.
            case R.id.layout_alipay:
                pay_type = 1;
                img_alipay_check.setImageResource(R.drawable.icon_selected);
                img_wxpay_check.setImageResource(R.drawable.icon_unselect);
                img_ylpay_check.setImageResource(R.drawable.icon_unselect);
                img_yuepay_check.setImageResource(R.drawable.icon_unselect);
                break;
            case R.id.layout_wxpay:
                pay_type = 2;
                img_wxpay_check.setImageResource(R.drawable.icon_selected);
                img_alipay_check.setImageResource(R.drawable.icon_unselect);
                img_ylpay_check.setImageResource(R.drawable.icon_unselect);
                img_yuepay_check.setImageResource(R.drawable.icon_unselect);
                break;
            case R.id.layout_yuepay:
                pay_type = 4;
                img_yuepay_check.setImageResource(R.drawable.icon_selected);
                img_alipay_check.setImageResource(R.drawable.icon_unselect);
                img_wxpay_check.setImageResource(R.drawable.icon_unselect);
                img_ylpay_check.setImageResource(R.drawable.icon_unselect);
                break;
            case R.id.layout_ylpay:
                pay_type = 3;
                img_ylpay_check.setImageResource(R.drawable.icon_selected);
                img_wxpay_check.setImageResource(R.drawable.icon_unselect);
                img_alipay_check.setImageResource(R.drawable.icon_unselect);
                img_yuepay_check.setImageResource(R.drawable.icon_unselect);
                break;
            // Sends the full coupon list and the current selection; the result comes back under
            // request code 3.
            case R.id.layout_coupon:
                intent = new Intent(PayCheckActivity.this, CouponsActivity.class);
                intent.putExtra("page", CouponsActivity.PAGE_SELECT_COUPONS);
                intent.putParcelableArrayListExtra("coupons", listCoupons);
                intent.putParcelableArrayListExtra("selectcoupons", listSelectCoupons);
                startActivityForResult(intent, 3);
                break;
            // Sends the ride card data and the current selection; the result comes back under
            // request code 4.
            case R.id.layout_coupon_ridecard:
                intent = new Intent(PayCheckActivity.this, SelectRideCardActivity.class);
                intent.putExtra("rideCardCoupons", rideCardCoupons);
                intent.putParcelableArrayListExtra("selectcoupons", listSelectRideCard);
                startActivityForResult(intent, 4);
                break;
            // Tapping anywhere on the row toggles the checkbox, then the amounts are recomputed
            // because the deduction depends on it.
            case R.id.layout_pay_chuzhi:
                if (cb_use_chuzhi.isChecked()) {
                    cb_use_chuzhi.setChecked(false);
                } else {
                    cb_use_chuzhi.setChecked(true);
                }
                updateMoney();
                break;
            case R.id.tv_pay_notify2:
                // page 1 and the notice url built in initView; the disclaimer link below passes a
                // title instead.
                intent = new Intent(PayCheckActivity.this, WebViewActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_pay_notify4:
                intent = new Intent(PayCheckActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.pay_notify3));
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.disclaimer);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 更新支付价格 和 储值抵扣金额
     */
    private void updateMoney() {
        // Starts from the total minus the fixed coupon amount and the club discount: total 100
        // with clubdiscount 10 and no fixed coupons gives 90.
        double money = totalMoney - couponsMoney - clubdiscount;
        if (listSelectCoupons != null && listSelectCoupons.size() > 0) {
            // This local couponsMoney shadows the field within the block. Only coupon types 1 and
            // 2 subtract their sale; other types leave money unchanged. For example, coupons of 5
            // and 3 take 90 to 82 and label the row "-8".
            int couponsMoney = 0;
            for (CouponsInfo coupon : listSelectCoupons) {
                switch (coupon.type) {
                    case 1:
                    case 2:
                        money -= coupon.sale;
                        couponsMoney += coupon.sale;
                        break;
                }
                // Set inside the loop, so after the last coupon the label shows the full running
                // total.
                tv_money_coupon.setText(getString(R.string.money_with_jian, MyUtils.subZeroAndDot(couponsMoney)));
            }
        } else {
            // With no selection, the coupon amount from the intent is shown when positive;
            // otherwise the label is cleared.
            if (couponsMoney > 0) {// 无选择,但设置过优惠券金额
                tv_money_coupon.setText(getString(R.string.money_with_jian, MyUtils.subZeroAndDot(couponsMoney)));
            } else {
                tv_money_coupon.setText(null);
            }
        }

        if (listSelectRideCard != null && listSelectRideCard.size() > 0) {
            // Ride card deduction is the card count times the per-card amount: 2 cards at 15 take
            // 30 off. Selections can only come from the row, which is shown only when
            // rideCardCoupons holds cards.
            double rideCardMoney = listSelectRideCard.size() * rideCardCoupons.rideCardCouponsAmount;
            tv_money_ridecard.setText(getString(R.string.money_with_jian, MyUtils.subZeroAndDot(rideCardMoney)));
            money -= rideCardMoney;
        } else {
            tv_money_ridecard.setText(null);
        }

        if (cb_use_chuzhi.isChecked()) {
            // The deduction is the smaller of the usable amount and the balance: usable 30 with
            // balance 20 deducts 20. It is also capped by the amount still due.
            payChuzhiMoney = czCanPayMoney > czTotalMoney ? czTotalMoney : czCanPayMoney;
            // When discounts already bring money to zero or below, the cap makes the stored-value
            // deduction 0.
            payChuzhiMoney = Math.min(payChuzhiMoney, money > 0 ? MyUtils.formatDouble(money) : 0);
        } else {
            payChuzhiMoney = 0;
        }

        // Can be negative when discounts exceed the total; the clamp below handles that.
        money = money - payChuzhiMoney;
        // 更新平台余额是否可用标识
        if (platMoney >= money) {
            layout_yuepay.setBackgroundResource(R.drawable.bg_ripple_white);
            tv_yue.setText(getString(R.string.yuepay_tip_yes,MyUtils.subZeroAndDot(platMoney)));
            layout_yuepay.setOnClickListener(this);
        } else {
            // When the balance falls short, the row loses its listener. A previously chosen
            // pay_type 4 is also cleared, so a new method must be picked before submitting.
            layout_yuepay.setBackgroundResource(R.color.gray_dust2);
            tv_yue.setText(getString(R.string.yuepay_tip_no,MyUtils.subZeroAndDot(platMoney)));
            layout_yuepay.setOnClickListener(null);
            if (pay_type == 4) {
                pay_type = -1;
                img_yuepay_check.setImageResource(R.drawable.icon_unselect);
            }
        }
        // Negative remainders become 0: money -5 gives realMoney 0, which skips the external
        // payment.
        realMoney = MyUtils.formatDouble(money < 0 ? 0 : money);
        tv_money_need_pay.setText(MyUtils.subZeroAndDot(realMoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super.onActivityResult is reached only in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // The returned list replaces the selection entirely; an empty or missing list
                    // restores the default label and red background.
                    listSelectCoupons = data.getParcelableArrayListExtra("coupons");
                    if (listSelectCoupons != null && listSelectCoupons.size() > 0) {
                        tv_coupon.setText(getString(R.string.order_coupons_num, listSelectCoupons.size()));
                        layout_coupon_delete.setBackgroundResource(R.drawable.bg_corners_blue_small);
                    } else {
                        tv_coupon.setText(R.string.coupon_ture);
                        layout_coupon_delete.setBackgroundResource(R.drawable.bg_corners_red_small);
                        tv_coupon.setHint(null);
                    }
                    updateMoney();
                    break;
                case 4:
                    // Replaces the ride card selection with the returned list, then recomputes the
                    // deduction.
                    listSelectRideCard = data.getParcelableArrayListExtra("rideCards");
                    updateMoney();
                    break;
                // Code 5 is the success screen opened by finishPay; returning from it closes this
                // screen.
                case 5:
                    finish();
                    break;
                case 6:
                    // Code 6 is the order detail page opened by finishPay; its cancel flag is kept
                    // so finish can leave orderId out of the result.
                    isCancleOrder = data.getBooleanExtra("isCancleOrder", false);
                    finish();
                    break;
                default:
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess() {
        // PayUtil reports external success here; this shares the same completion path as onResume
        // and the zero-amount cases.
        paySuccess();
    }

    /**
     * 支付失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    @Override
    public void onPayFailed(int errCode, String errMsg) {
        // Navigation through finishPay(false) happens even when no message is supplied; a null
        // errMsg only suppresses the error display.
        removeProgressDialog();
        finishPay(false);
        if (errMsg != null) {
            handleErrorStatus(errCode, errMsg);
        }
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        removeProgressDialog();
        ToastUtils.showToast(this, R.string.pay_success);
        // Reuses the launching intent as result data, marking pay true before navigating.
        Intent data = getIntent();
        data.putExtra("pay", true);
        data.putExtra("orderId ", orderId);
        setResult(RESULT_OK, data);
        // Routes to the next screen as a success.
        finishPay(true);
    }

    /**
     * 支付页面跳转
     *
     * @param isYes 是否支付成功
     */
    public void finishPay(boolean isYes) {
        // Clears the stored payment response so onResume does not act on it again.
        MyApplication.getInstance().setResp(null);
        // When opened from an order detail page, only closes the screen. super.finish() bypasses
        // this class's finish override, so the setResult made in paySuccess stays as the result.
        if (getIntent().getBooleanExtra("orderDetail", false)) {
            super.finish();
            return;
        }
        Intent intent;
        // 是否直接返回订单详情页面
        if (StringUtils.isEmpty(extra)) {
            intent = new Intent(PayCheckActivity.this, OrderDetailActivity.class);
            // orderId must be numeric here; Integer.parseInt throws on an empty or non-numeric
            // value.
            intent.putExtra("orderid", Integer.parseInt(orderId));
            startActivityForResult(intent, 6);
        } else {
            if (isYes) {
                intent = new Intent(PayCheckActivity.this, CrowdfoudingPayOkActivity.class);
                intent.putExtra("extra", extra + ";" + orderId);
                startActivityForResult(intent, 5);
            } else {
                intent = new Intent(PayCheckActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", Integer.parseInt(orderId));
                startActivityForResult(intent, 6);
            }
        }
        // 发送广播更新界面
        intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        // The broadcast is sent after the next screen starts; this screen stays open until that
        // screen returns code 5 or 6.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 5);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Always returns RESULT_OK with an order flag that is true whenever an orderId exists.
        // orderId itself is included only when the order was not cancelled.
        Intent data = getIntent();
        data.putExtra("order", !TextUtils.isEmpty(orderId));
        if (!isCancleOrder) {
            data.putExtra("orderId", orderId);
            data.putExtra("order", !TextUtils.isEmpty(orderId));
        }
        data.putExtra("isCancleOrder", isCancleOrder);
        setResult(RESULT_OK, data);
        super.finish();
    }

}
