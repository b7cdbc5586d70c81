/*
 * Shows one order fetched by id and lets the user pay for it, evaluate it, cancel it or take a
 * refund. getData loads the order, its race and its project list, and derives a detail id per
 * order type. initPublic then lays out prices, status, the title link and the cancel menu from
 * that state. Cancel, refund confirmation, payment return and evaluation return all end in
 * refreshCurrentActivity, which tells the main screen to update and reloads through getData. A
 * Handler drives a per-second payment countdown from server time, and finish reports back to the
 * caller whether the order changed.
 */
package com.alpha.knight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.GlideImageLoader;
import com.alpha.knight.KnightConstans;
import com.alpha.knight.R;
import com.alpha.knight.bean.pay_order.GetMyOrderById;
import com.alpha.knight.bean.pay_order.GetMyOrders;
import com.alpha.knight.bean.pay_order.GetRefundInfo;
import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.bean.race.RaceInfo;
import com.alpha.knight.boardcast.ScreenObserver;
import com.alpha.knight.helper.OrderStateEnum;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.MyListView;
import com.alpha.knight.view.VerticalScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {

    public static final int ORDER_CANCEL = 1000;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int REQ_EVALUATE = 1;
    private final int REQ_PAYSUCCESS = 3;
    /**
     * Public so a launcher can pass it as the page extra; finish compares the launch intent's page
     * against it to decide whether to open the ride-card list.
     */
    public static final int REQ_RIDE_CARD = 4;
    /**
     * Message codes for mHandler: one reload, one countdown tick, and a refund amount update for
     * the open popup.
     */
    private final int FRESH_CURRENT_ACTIVITY = 10;
    private final int COUNTDOWN_START = 11;
    private final int FRESH_POPUP = 12;
    @BindView(R.id.iv_race)
    ImageView iv_race;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.civ_order_state_finish)
    ImageView civ_order_state_finish;
    @BindView(R.id.tv_order_state1)
    TextView tv_order_state1;
    @BindView(R.id.tv_order_state2)
    TextView tv_order_state2;
    @BindView(R.id.tv_poundage)
    TextView tv_poundage;
    @BindView(R.id.tv_refunded)
    TextView tv_refunded;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_activity_time)
    TextView tv_activity_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;
    @BindView(R.id.tv_price_coupons)
    TextView tv_price_coupons;
    @BindView(R.id.tv_mine_money)
    TextView tv_mine_money;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.order_add_time)
    TextView order_add_time;
    @BindView(R.id.bt_order)
    Button bt_order;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.divide_listView)
    View divide_listView;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.ll_unMarket)
    LinearLayout ll_unMarket;
    @BindView(R.id.ll_countdown)
    LinearLayout ll_countdown;
    @BindView(R.id.line_divide)
    View line_divide;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    /**
     * Amount label inside the refund popup; it is set each time showPopupWindow runs and updated
     * by FRESH_POPUP messages.
     */
    private TextView tv_refunds;
    @BindView(R.id.rl_main)
    VerticalScrollView rl_main;
    /**
     * Order loaded by getData; it is null until the first successful response, and cancelOrder,
     * getRefund and refundConfirm return early while it is.
     */
    private OrderInfo info;
    /**
     * Cancel menu view added to the toolbar the first time an order allows cancelling; null before
     * that.
     */
    private View rightView;
    private PopupWindow popupWindow;
    /**
     * Server time string from the last order response, used instead of the device clock to compute
     * the countdown.
     */
    private String currentTime;
    /**
     * Seconds left before the unpaid order expires, lowered by one on each countdown tick. A
     * successful cancel sets it to -1 so the countdown ends without a second reload, and a payment
     * sets it to 0 so the next tick reloads.
     */
    private int diff;
    /**
     * Order id from the launch intent, 0 when absent; it is sent to the order lookup and returned
     * in the result.
     */
    private int orderid;
    private List<GetMyOrderById.Projects> appointInfos;
    private double exActivityPrice;//旅行/暑假活动报名支付金额
    private double ticketPrice;//旅行/暑假活动车票支付金额
    private RaceInfo raceInfo;
    private LoadingViewLayout loadingView;
    /**
     * Both flags are read by finish to build the result, and this class only ever sets them to
     * true.
     */
    private boolean isOrderStateChanged = false;
    private boolean isCancleOrder = false;
    /**
     * List position from the launch intent, returned unchanged in the result.
     */
    private int currentPosition;
    /**
     * Watches screen on and off while the refund popup is open, so the refund amount can be
     * fetched again when the screen comes back on.
     */
    private ScreenObserver mScreenObserver;
    /**
     * All messages are handled on the main thread; COUNTDOWN_START reposts itself every second
     * while diff is positive.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FRESH_CURRENT_ACTIVITY:
                    refreshCurrentActivity();
                    break;
                case COUNTDOWN_START:
                    // Example: diff 1470 shows "24:30". Minutes are padded to width 2, so diff 65
                    // shows " 1:05". The next tick is queued before diff is lowered, so the label
                    // shows the value from before the decrement.
                    if (diff > 0) {
                        int minutes = diff / 60;
                        int seconds = diff % 60;
                        String countdown = String.format("%2d:%02d", minutes, seconds);
                        ll_countdown.setVisibility(View.VISIBLE);
                        tv_countdown.setText(countdown);
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_START, 1000L);
                        diff--;
                    } else {
                        // At 0 the order has expired or was just paid, so the screen reloads one
                        // second later. At -1 a cancel has already reloaded it, so the countdown
                        // just stops.
                        if (diff != -1) {
                            mHandler.sendEmptyMessageDelayed(FRESH_CURRENT_ACTIVITY, 1000L);
                        }
                    }
                    break;
                case FRESH_POPUP:
                    // obj holds a boxed Double that getRefund posts after a screen-on refetch.
                    double refund_amount = (double) msg.obj;
                    tv_refunds.setText(getString(R.string.order_cancel_fees, "" + MyUtils.formatDouble(refund_amount)));
                    break;
            }
        }
    };
    /**
     * Keeps the cancel menu from being added to the toolbar more than once, since initPublic runs
     * again on every reload.
     */
    private boolean canAddMenu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle(R.string.order_detail);
        ButterKnife.bind(this);
        orderid = getIntent().getIntExtra("orderid", 0);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        preInit();
    }

    private void preInit() {
        // The loading view wraps the scroll content, and its error button shows the loader again
        // and retries the fetch.
        loadingView = new LoadingViewLayout(this, rl_main);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        getData();
        mScreenObserver = new ScreenObserver(this);
    }

    private void initView() {
        // A response without an order or without a status message is shown as an error, because
        // the whole layout below depends on both.
        if (info == null || info.stepStatusMsg == null) {
            loadingView.showError();
            return;
        }
        initPublic();
    }

    private void initPublic() {
        // Every optional view is hidden first so that a reload after a state change starts from a
        // clean layout; the state switch below shows only what applies.
        hideView(line_divide);
        hideView(tv5);
        hideView(tv_poundage);
        hideView(tv6);
        hideView(tv_refunded);
        hideView(tv_order_state2);
        hideView(tv_order_state1);
        hideView(civ_order_state_finish);
        hideView(bt_order);
        tv_order_num.setText(getString(R.string.order_no, TextUtils.isEmpty(info.ordercode) ? "" : info.ordercode));
        tv_price_total.setText(getString(R.string.money2, info.price));
        tv_price_coupons.setText(getString(R.string.money2, info.totalCouponsAmount));
        tv_mine_money.setText(getString(R.string.money2, info.raceBalanceUsedAmount));
        // The amount to pay is the price minus the member balance used and minus coupons. For
        // example, price 100 with balance 20 and coupons 10 shows 70.
        tv_price.setText(getString(R.string.money2, info.price - info.raceBalanceUsedAmount - info.totalCouponsAmount));
        // Server timestamps put a "T" between date and time, which is replaced by a space before
        // parsing; invalidtime and currentTime get the same treatment below.
        order_add_time.setText(DateUtil.getStringByFormat(info.create_on.replace("T", " "), DateUtil.dateFormatYMD));
        if (raceInfo != null) {
            // The race icon falls back to a default drawable on error, and a tap opens the race
            // detail screen only when the race id is positive.
            GlideImageLoader.loadImageWithError(getApplicationContext(), MyUtils.getThumbUrl(raceInfo.iconurl, 3), iv_race, R.drawable.logo_horse);
            iv_race.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (raceInfo.id > 0) {
                        Intent intent = new Intent(OrderDetailActivity.this, RaceDetailCoverActivity.class);
                        intent.putExtra("id", raceInfo.id);
                        startActivity(intent);
                    }
                }
            });
            if (!TextUtils.isEmpty(raceInfo.name)) {
                tv_address.setText(getString(R.string.address3,
                        TextUtils.isEmpty(raceInfo.name) ? getString(R.string.nothing) : raceInfo.name));
            } else {
                hideView(tv_address);
            }
        } else {
            hideView(tv_address);
        }
        // The block holding the date and address is hidden only when there is neither an
        // appointment date nor a race name.
        if (TextUtils.isEmpty(info.appointdate)) {
            if (raceInfo == null || TextUtils.isEmpty(raceInfo.name)) {
                hideView(ll_unMarket);
            }
        }
        tv_order_state1.setText(info.stepStatusMsg);
        // The status decides which badge and button are shown. EVALUATE has no break, so it also
        // shows the FINISH stamp, and any state not listed gets a gray status badge.
        final OrderStateEnum orderState = OrderStateEnum.valueOf(info.stepStatus);
        switch (orderState) {
            case REFUND_DONE:
                tv_order_state2.setBackgroundResource(R.drawable.bg_corners_blue1);
                tv_order_state2.setVisibility(View.VISIBLE);
                tv_order_state2.setText(info.stepStatusMsg);
                line_divide.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                tv_poundage.setVisibility(View.VISIBLE);
                tv6.setVisibility(View.VISIBLE);
                tv_refunded.setVisibility(View.VISIBLE);
                tv_poundage.setText(getString(R.string.money2, info.deduct_amount));
                tv_refunded.setText(getString(R.string.money2, info.refund_amount));
                break;
            case PAY:
                bt_order.setVisibility(View.VISIBLE);
                break;
            case TOUSE:
                tv_order_state1.setBackgroundResource(R.drawable.bg_corners_blue1);
                tv_order_state1.setVisibility(View.VISIBLE);
                break;
            case EVALUATE:
                bt_order.setText(R.string.trip_pj);
                bt_order.setVisibility(View.VISIBLE);
            case FINISH:
                civ_order_state_finish.setVisibility(View.VISIBLE);
                break;
            default:
                tv_order_state1.setVisibility(View.VISIBLE);
                tv_order_state1.setBackgroundResource(R.drawable.bg_corners_gray2);
                break;
        }
        // The same button pays in the PAY state and opens the evaluation in the EVALUATE state; in
        // other states it stays hidden and a click does nothing.
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int page = 1;
                switch (orderState) {
                    case PAY:
                        Intent intent = new Intent(OrderDetailActivity.this, PayCheckActivity.class);
                        intent.putExtra("orderDetail", true);
                        intent.putExtra("orderid", "" + orderid);
                        intent.putExtra("ordercode", info.ordercode);
                        // The payment screen receives the amounts still due. For example, price
                        // 100 with 30 already paid and 10 in ride-card coupons passes 70, and a
                        // usable balance cap of 50 with 20 already used passes 30.
                        intent.putExtra("money", info.price - info.payedAmount - info.rideCardCouponsAmount);
                        intent.putExtra("maxMemberBalanceAmount", info.maxRaceBalanceUseableAmount - info.raceBalanceUsedAmount);
                        intent.putExtra("raceid", raceInfo == null ? 0 : raceInfo.id);
                        // page comes from the order type: type 6 gives 2, types 9, 10 and 12 give
                        // 1, and all other types give 0.
                        switch (info.typeid) {
                            case 6:
                                page = 2;//充值
                                break;
                            case 9:
                            case 10:
                            case 12:
                                page = 1;
                                break;
                            default:
                                page = 0;
                                break;
                        }
                        intent.putExtra("page", page);
                        startActivityForResult(intent, REQ_PAYSUCCESS);
                        break;
                    case EVALUATE:
                        // The evaluation screen needs the race name and icon, so nothing happens
                        // when there is no race.
                        if (raceInfo == null) {
                            return;
                        }
                        intent = new Intent(getApplicationContext(), TripEvaluateActivity.class);
                        intent.putExtra("travelid", info.travelid);
                        intent.putExtra("racename", raceInfo.name);
                        intent.putExtra("icon", raceInfo.iconurl);
                        startActivityForResult(intent, REQ_EVALUATE);
                        break;
                }
            }
        });
        // The countdown runs only for an unpaid order that has both an expiry time and a server
        // time. diff is the expiry minus the server time in whole seconds. A value in (0, 2400],
        // meaning up to 40 minutes, starts the ticks. Any other value, whether expired or too far
        // off, hides the pay button and shows a closed status badge instead.
        if (!TextUtils.isEmpty(info.invalidtime) && orderState == OrderStateEnum.PAY && !TextUtils.isEmpty(currentTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d_end = sdf.parse(info.invalidtime.replace("T", " "));
                Date d = sdf.parse(currentTime.replace("T", " "));
                diff = (int) (d_end.getTime() / 1000 - d.getTime() / 1000);
                if (diff > 0 && diff <= 40 * 60) {
                    mHandler.sendEmptyMessage(COUNTDOWN_START);
                } else {
                    bt_order.setVisibility(View.INVISIBLE);
                    tv_order_state1.setVisibility(View.VISIBLE);
                    tv_order_state1.setBackgroundResource(R.drawable.bg_corners_gray2);
                    tv_order_state1.setText("交易关闭");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The right arrow marks titles that open a detail screen. Its bounds must be set, or
        // setCompoundDrawables will not draw it.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the part before "T", the date, is shown.
        if (!TextUtils.isEmpty(info.appointdate)) {
            tv_activity_time.setText(getString(R.string.activity_time2,
                    TextUtils.isEmpty(info.appointdate.split("T")[0]) ? getString(R.string.nothing) : info.appointdate.split("T")[0]));
        } else {
            tv_activity_time.setVisibility(View.GONE);
        }
        // The order type chooses the title text. For the branches that add the arrow and the blue
        // colour, it also chooses a click target, whose detailId getData filled in for the same
        // type.
        switch (info.typeid) {
            case 1:
            case 30://预约
                tv_order_name.setText(getString(R.string.order_title_appoint,
                        TextUtils.isEmpty(info.ordercode) ? "" : info.ordercode));
                break;
            case 2://活动
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setText(getString(R.string.order_title_activity,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), ActivityDetailActivity.class);
                        i.putExtra("activityId", info.detailId);
                        startActivity(i);
                    }
                });
                break;
            case 3:
                break;
            case 4://课程
            case 16:
            case 17:
            case 22://课程
            case 26://课程
                // For these types the date line is relabelled with the course-time text, replacing
                // the text set above.
                if (!TextUtils.isEmpty(info.appointdate)) {
                    tv_activity_time.setText(getString(R.string.course_time_open,
                            TextUtils.isEmpty(info.appointdate.split("T")[0]) ? getString(R.string.nothing) : info.appointdate.split("T")[0]));
                }
                tv_order_name.setText(getString(R.string.order_title_course_appoint,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                info.typeid == 26 ? CourseKkDetailActivity.class : CourseDetailActivity.class);
                        intent.putExtra("courseid", info.detailId);
                        intent.putExtra("appointdate", info.appointdate);
                        startActivity(intent);
                    }
                });
                break;
            case 5://vip
                tv_order_name.setText(getString(R.string.order_title_vip,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                break;
            case 18:
                tv_order_name.setText(getString(R.string.order_title_travel,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), ExActivityActivity.class);
                        i.putExtra("id", info.detailId);
                        // Both amounts were copied from the travel or summer section in getData,
                        // and they are passed on together with the detail id.
                        i.putExtra("payment_amount", exActivityPrice);
                        i.putExtra("ticket", ticketPrice);
                        i.putExtra("page", ExActivityActivity.TRAVEL);
                        startActivity(i);
                    }
                });
                break;
            case 19:
                tv_order_name.setText(getString(R.string.order_title_summer,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), ExActivityActivity.class);
                        i.putExtra("id", info.detailId);
                        i.putExtra("payment_amount", exActivityPrice);
                        i.putExtra("ticket", ticketPrice);
                        i.putExtra("page", ExActivityActivity.SUMMER);
                        startActivity(i);
                    }
                });
                break;
            case 20://购买骑行卡
            case 21:
                tv_order_name.setText(info.ordertitle);
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(OrderDetailActivity.this, RideCardsMineActivity.class);
                        startActivity(i);
                    }
                });
                break;
            case 23://会员账号
                tv_order_name.setText(R.string.order_title_member);
                break;
            case 6://充值
                tv_order_name.setText(getString(R.string.order_title_charge));
                break;
            case 31://平台充值
                tv_order_name.setText(getString(R.string.order_charge_platform));
                break;
            case 32:
                tv_order_name.setText(getString(R.string.order_charge_race));
                break;
            case 7:
            case 8:
            case 11:
            case 13://认购
                tv_order_name.setText(TextUtils.isEmpty(info.ordertitle) ? "" : "认购: " + info.ordertitle);

                break;
            case 9:
            case 10:
            case 12:
                tv_order_name.setText(TextUtils.isEmpty(info.ordertitle) ? "" : "认购: " + info.ordertitle);
                break;
            case 14:
            case 24:
            case 25:
                tv_order_name.setText(TextUtils.isEmpty(info.ordertitle) ? "" : "马牌支付: " + info.ordertitle);
                break;
            case 27://众筹
                tv_order_name.setText(getString(R.string.order_title_crowdfunding,
                        TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle));
                tv_order_name.setCompoundDrawables(null, null, drawable, null);
                tv_order_name.setTextColor(ContextCompat.getColor(this, R.color.blue_index));
                tv_order_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(OrderDetailActivity.this, CrowdfundingDetailActivity.class);
                        i.putExtra("id", info.detailId);
                        startActivity(i);
                    }
                });
                break;
            case 29:
            default:
                tv_order_name.setText(TextUtils.isEmpty(info.ordertitle) ? "" : info.ordertitle);
                break;
        }
        // The project list is shown only when the response carried at least one project.
        if (appointInfos != null && appointInfos.size() > 0) {
            dealProject();
        }
        // The cancel menu exists only for orders that can be refunded or are still unpaid; for any
        // other order, a menu added on an earlier load is hidden.
        if (!info.canRefund && orderState != OrderStateEnum.PAY) {
            if (rightView != null) {
                rightView.setVisibility(View.GONE);
            }
        } else {
            // On reloads the menu is already in the toolbar with its listener, so everything after
            // this is skipped. This is the last step of initPublic, so nothing else is cut short.
            if (!canAddMenu) {
                return;
            }
            //设置右布局
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rightView = mInflater.inflate(R.layout.menu_cancel, null);
            toolbar.addRightView(rightView);
            canAddMenu = false;
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getResources().getString(R.string.tip),
                            getResources().getString(R.string.tip_cancel_order),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only after the user confirms the dialog.
                                    cancelOrder();
                                }
                            });
                }
            });
        }
    }

    private void dealProject() {
        // A new adapter is built on each reload, and it reads appointInfos directly.
        AppointAdapter appointAdapter = new AppointAdapter();
        listView.setAdapter(appointAdapter);
        listView.setVisibility(View.VISIBLE);
        divide_listView.setVisibility(View.VISIBLE);
        // The divider is 1 pixel high, with an 18dp top margin converted to pixels for this
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, MyUtils.dip2px(this, 18), 0, 0);
        divide_listView.setLayoutParams(params);
    }

    private void getData() {
        final Map<String, Object> params = new HashMap<>();
        // The request is registered through addSubscription; its onStart shows the loader before
        // the request runs, and results arrive on the main thread.
        params.put("orderid", orderid);
        addSubscription(ApiRequest.getMyOrderById(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyOrderById>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the error view, whose button retries.
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(GetMyOrderById response) {
                        // A positive status with data fills the fields that initView reads, and a
                        // positive status without data shows the empty state. Any other status
                        // shows the error view and passes the status to the shared handler.
                        if (response.status > 0) {
                            if (response.data != null) {
                                info = response.data.orderInfo;
                                currentTime = response.time;
                                appointInfos = response.data.projects;
                                raceInfo = response.data.raceInfo;
                                if (raceInfo != null) {
                                    // Copies the race name onto the order, which goes back to the
                                    // caller in the info extra that finish sets.
                                    info.racename = raceInfo.name;
                                }
                                // Each linked order type takes its detail id from its own section
                                // of the response: the activity id, the course id or courseid
                                // depending on type, or the travel, summer or crowdfunding id.
                                // Types 18 and 19 also keep the payment and ticket amounts for
                                // their link. Other types leave detailId as received.
                                switch (info.typeid) {
                                    case 2://活动
                                        info.detailId = response.data.activityInfo.id;
                                        break;
                                    case 16:
                                    case 17:
                                    case 4://课程
                                        info.detailId = response.data.courseInfo.id;
                                        break;
                                    case 22://课程
                                        info.detailId = response.data.courseInfo.courseid;
                                        break;
                                    case 18:
                                        info.detailId = response.data.travelInfo.id;
                                        exActivityPrice = response.data.travelInfo.payment_amount;
                                        ticketPrice = response.data.travelInfo.ticket;
                                        break;
                                    case 19:
                                        info.detailId = response.data.summerInfo.id;
                                        exActivityPrice = response.data.summerInfo.payment_amount;
                                        ticketPrice = response.data.summerInfo.ticket;
                                        break;
                                    case 26://课程
                                        info.detailId = response.data.courseInfo.courseid;
                                        break;
                                    case 27://众筹
                                        info.detailId = response.data.RaceCrowdfunding.id;
                                        break;
                                }
                                initView();
                                loadingView.showContentView();
                            } else {
                                loadingView.showEmpty();
                            }
                        } else {
                            loadingView.showError();
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                }));
    }

    private void cancelOrder() {
        if (info == null) {
            return;
        }
        // An order with stepStatus 0 is cancelled directly, while any other status goes through
        // the refund quote and the confirmation popup.
        if (info.stepStatus == 0) {
            final Map<String, Object> params = new HashMap<>();
            params.put("ordercode", info.ordercode);
            addSubscription(ApiRequest.cancelOrder(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetMyOrders>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // A progress dialog covers the cancel request until it completes or
                            // fails.
                            showProgressDialog();
                        }

                        @Override
                        public void onCompleted() {
                            removeProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(e);
                            removeProgressDialog();
                        }

                        @Override
                        public void onNext(GetMyOrders response) {
                            if (response.status > 0) {
                                // A successful cancel marks the order as changed and cancelled for
                                // finish. It also sets diff to -1 so that a running countdown
                                // stops without a second reload.
                                isOrderStateChanged = true;
                                isCancleOrder = true;
                                diff = -1;
                                refreshCurrentActivity();
                            } else {
                                handleErrorStatus(response.status, response.message);
                            }
                        }
                    }));
        } else {
            getRefund(true);
        }
    }

    /**
     * With isFirst true it shows the refund popup and starts watching the screen; with false it
     * only pushes the new amount into the open popup through mHandler.
     */
    private void getRefund(final boolean isFirst) {
        if (info == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("ordercode", info.ordercode);
        addSubscription(ApiRequest.getRefundInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRefundInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetRefundInfo response) {
                        // Only status 1 counts as success here, whereas getData accepts any
                        // positive status.
                        if (response.status == 1) {
                            // The shown amount is payable_amount plus refund_amount; for example,
                            // 80 plus 15 shows 95.
                            double refund_amount = response.result.payable_amount + response.result.refund_amount;
                            String remark = response.result.refundConfig.remark;
                            if (isFirst) {
                                // Screen watching starts together with the popup and is stopped in
                                // the popup's dismiss listener.
                                mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
                                    @Override
                                    public void onScreenOn() {
                                        doSomethingOnScreenOn();
                                    }

                                    @Override
                                    public void onScreenOff() {
                                        doSomethingOnScreenOff();
                                    }
                                });
                                showPopupWindow(refund_amount, remark);
                            } else {
                                Message msg = mHandler.obtainMessage();
                                msg.what = FRESH_POPUP;
                                msg.obj = refund_amount;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                }));
    }

    /**
     * Builds a full-screen, focusable popup over the root layout that shows the refund amount and
     * the server's remark. Confirming dismisses it and calls refundConfirm. The help link
     * dismisses it and opens the refund rules page in a web view.
     */
    private void showPopupWindow(double refund_amount, String remark) {
        //设置弹窗口控件
        final View popView = LayoutInflater.from(this).inflate(R.layout.popup_order_cancel, null);
        //实例化popupWindow
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        View bt_cancel = popView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                refundConfirm();
            }
        });
        popView.findViewById(R.id.tv_order_cancel_tip2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(OrderDetailActivity.this, WebViewActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("url", KnightConstans.shareurl + KnightConstans.pay_notify_url);
                intent.putExtra("title", getString(R.string.refund_introduce));
                startActivity(intent);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Returning false lets every touch reach the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Kept in a field so that FRESH_POPUP messages can update the amount while the popup stays
        // open.
        tv_refunds = (TextView) popView.findViewById(R.id.tv_refunds);
        final TextView order_cancel_tip1 = (TextView) popView.findViewById(R.id.order_cancel_tip1);
        order_cancel_tip1.setText(remark);
        tv_refunds.setText(getString(R.string.order_cancel_fees, "" + MyUtils.formatDouble(refund_amount)));
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every way of closing the popup ends here: screen watching stops and the window is set
        // fully opaque again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mScreenObserver.stopScreenStateUpdate();
                setBackgroundAlpha();
            }
        });
        // Tapping the popup's own background closes it and drops the reference, so
        // doSomethingOnScreenOn no longer fetches the refund amount again.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirms the refund quoted in the popup; on status 1 it marks the order as changed and
     * cancelled, then reloads.
     */
    public void refundConfirm() {
        if (info == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("ordercode", info.ordercode);
        addSubscription(ApiRequest.refundConfirm(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMyOrders>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(GetMyOrders response) {
                        if (response.status == 1) {
                            isOrderStateChanged = true;
                            isCancleOrder = true;
                            refreshCurrentActivity();
                        } else {
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                }));
    }

    /**
     * Shared reload after any change. It hides the countdown, button and project list at once,
     * tells the main screen to update its orders through a local broadcast, and then fetches
     * again, so the new response rebuilds the layout through initPublic.
     */
    private void refreshCurrentActivity() {
        tv_order_state1.setVisibility(View.VISIBLE);
        ll_countdown.setVisibility(View.INVISIBLE);
        bt_order.setVisibility(View.INVISIBLE);
        divide_listView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        Intent intent = new Intent(KnightConstans.ACTION_NOTIFY_MAIN_UPDATE);
        Bundle bundle = new Bundle();
        bundle.putInt("type", MainActivity.UPDATE_ORDER);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        getData();
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Lists the order's projects under a title row. Position 0 is the header, so the count is the
     * number of projects plus one and position n shows project n-1. Every row is disabled, so taps
     * are ignored.
     */
    private class AppointAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appointInfos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_project, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows may carry another row's drawable or visibility, so each branch sets
            // both explicitly.
            if (position == 0) {
                holder.tv_title.setText(R.string.appoint_project_title);
                holder.tv_title.setCompoundDrawables(null, null, null, null);
                holder.tv_detail.setVisibility(View.GONE);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.dian_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(drawable, null, null, null);
                // A count above 1 with a non-empty title shows "title × count", such as "Lesson ×
                // 2"; otherwise only the title is shown.
                if (appointInfos.get(position - 1).count > 1 && !TextUtils.isEmpty(appointInfos.get(position - 1).title)) {
                    holder.tv_title.setText(appointInfos.get(position - 1).title + " \u00d7 " + appointInfos.get(position - 1).count);
                } else {
                    holder.tv_title.setText(appointInfos.get(position - 1).title);
                }
                if (TextUtils.isEmpty(appointInfos.get(position - 1).timeids)) {
                    holder.tv_detail.setVisibility(View.GONE);
                } else {
                    holder.tv_detail.setVisibility(View.VISIBLE);
                    // timeids is comma-separated. The first piece uses the parentheses format and
                    // each later piece the parentheses2 format, with the piece passed as both
                    // arguments. For "a,b" the text is parentheses(a, a) followed by
                    // parentheses2(b, b).
                    String[] split = appointInfos.get(position - 1).timeids.split(",");
                    StringBuffer tv_detail_result = new StringBuffer();
                    for (String time : split) {
                        if (TextUtils.isEmpty(tv_detail_result)) {
                            tv_detail_result.append(getString(R.string.parentheses, time, time));
                        } else {
                            tv_detail_result.append(getString(R.string.parentheses2, time, time));
                        }
                    }
                    holder.tv_detail.setText(tv_detail_result);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds a row's two TextViews, bound by ButterKnife and stored as the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_detail)
        TextView tv_detail;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Sets the window alpha back to fully opaque; the popup's dismiss listener calls it.
     */
    public void setBackgroundAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Fetches the refund amount again when the screen comes back on, but only while the popup is
     * still open.
     */
    private void doSomethingOnScreenOn() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                getRefund(false);
            }
        }
    }

    private void doSomethingOnScreenOff() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns that carry result data are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQ_EVALUATE:
                    // An evaluation changes the order state, so the order is flagged for finish
                    // and reloaded right away.
                    isOrderStateChanged = true;
                    refreshCurrentActivity();
                    break;
                case REQ_PAYSUCCESS:
                    boolean pay = data.getBooleanExtra("pay", false);
                    if (pay) {
                        // diff 0 lets a running countdown end on its next tick, which posts the
                        // refresh. Without a running countdown the refresh is posted here.
                        isOrderStateChanged = true;
                        diff = 0;
                        if (!mHandler.hasMessages(COUNTDOWN_START)) {
                            mHandler.sendEmptyMessage(FRESH_CURRENT_ACTIVITY);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Dismissing the popup keeps its window from outliving the activity, and clearing the handler
     * stops countdown ticks and pending reloads from running after destroy.
     */
    @Override
    protected void onDestroy() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // If the order changed, the launch intent itself is returned with the order, position and
        // flags, and a cancelled order gets a null orderid extra. Otherwise the launch intent goes
        // back unchanged, also with RESULT_OK.
        if (isOrderStateChanged) {
            Intent intent = getIntent();
            intent.putExtra("orderid", isCancleOrder ? null : orderid);
            intent.putExtra("currentPosition", currentPosition);
            intent.putExtra("isCancleOrder", isCancleOrder);
            intent.putExtra("isOrderStateChanged", isOrderStateChanged);
            intent.putExtra("info", info);
            setResult(Activity.RESULT_OK, intent);
            int page = intent.getIntExtra("page", 0);
            // When launched with page REQ_RIDE_CARD, leaving this screen also opens the ride-card
            // list and passes the launch's temp extra through.
            if (page == REQ_RIDE_CARD) {
                Intent intent2 = new Intent(this, RideCardsMineActivity.class);
                int temp = intent.getIntExtra("temp", 0);
                intent2.putExtra("temp", temp);
                startActivity(intent2);
            }
        } else {
            setResult(Activity.RESULT_OK, getIntent());
        }
        super.finish();
    }

}
