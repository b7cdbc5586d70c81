/*
 * Lets the user pick ride cards for one race and then use, sell or give them away, with the mode
 * taken from the page extra. onCreate loads the user's unused, unexpired cards through
 * getRideCards, which rebuilds the list adapter. Row clicks put cards into changeList, the shared
 * selection that every mode submits. The submit button checks the inputs for the current mode,
 * then either books an order through checkOrder, posts sale prices through upRideCards, or sends
 * the cards to a friend through sendRideCards. A successful sale or transfer, or an order result
 * in onActivityResult, sets isChange, and finish then returns the selected cards with the order id
 * and the share flag.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;
import cn.aigestudio.datepicker.views.MonthView;
import cn.qqtheme.framework.picker.DoublePicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.race.RideCardInfoBean;
import com.alpha.knight.bean.race.RideCardsOperateBean;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.NumberUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.ExRecyclerView.ExRcvAdapterWrapper;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.SuperEditText;
import com.alpha.knight.view.VerticalScrollView;
import com.alpha.knight.view.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 骑行券出售、使用、转赠界面
 */

public class RideCardOperateActivity extends BaseActivity {
    /**
     * Values of the page extra. A missing extra defaults to 1, so the screen opens in use mode.
     */
    public static final int USE = 1;
    public static final int SELL = 2;
    public static final int SEND = 3;
    @BindView(R.id.layout_use)
    LinearLayout layout_use;
    @BindView(R.id.layout_sell)
    LinearLayout layout_sell;
    @BindView(R.id.layout_send)
    LinearLayout layout_send;
    @BindView(R.id.rcy_ride_card)
    RecyclerView rcy_ride_card;
    @BindView(R.id.btn_submit)
    AutoButtonView btn_submit;
    @BindView(R.id.et_price)
    SuperEditText et_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_weixin)
    ImageView img_weixin;
    @BindView(R.id.layout_share)
    LinearLayout layout_share;
    @BindView(R.id.layout_use_date)
    LinearLayout layout_use_date;
    @BindView(R.id.tv_use_date)
    TextView tv_use_date;
    @BindView(R.id.layout_arrive)
    LinearLayout layout_arrive;
    @BindView(R.id.tv_arrive_date)
    TextView tv_arrive_date;
    @BindView(R.id.rcy_title_sec)
    TextView rcy_title_sec;

    @BindView(R.id.sv)
    VerticalScrollView sv;
    /**
     * Current mode. The row holder reads it as well, to choose the price label for each card.
     */
    private int page;
    private Dialog mDialog;
    /**
     * Booking date picked in the calendar dialog, already reformatted to zero-padded
     * year-month-day. It is also sent as the appointdate filter on reloads and retries.
     */
    private String use_date;
    /**
     * Arrival time from the time picker. The hour is not zero-padded, so picking the first hour
     * and the second minute gives "9:30".
     */
    private String selectTime;
    private int raceId;
    /**
     * Gates finish: the selected cards are only put into the result when this is true.
     */
    private boolean isChange = false;
    /**
     * Cards the user has ticked. It is cleared on every successful reload, because the rebuilt
     * rows start unticked.
     */
    ArrayList<RideCardInfo> changeList = new ArrayList<>();
    private LoadingViewLayout loadingView;
    private String price;
    private String friendName, friendId;
    /**
     * Stamped onto every returned card in finish. It stays 0 unless an order result supplies a
     * value.
     */
    private int orderId;

    /**
     * Results are handled only when resultCode is RESULT_OK, and super is called only in that case
     * too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // If the order was paid or placed, the caller's result is set right away,
                    // carrying the order and cancel flags. isChange is true only when the order
                    // was not cancelled, so a cancelled order returns these flags without the card
                    // list.
                    boolean isPay = data.getBooleanExtra("pay", false);
                    boolean isOrder = data.getBooleanExtra("order", false);
                    boolean isCancelOrder = data.getBooleanExtra("isCancleOrder", false);
                    if (isPay || isOrder) {
                        Intent intent = getIntent();
                        isChange = !isCancelOrder;
                        intent.putExtra("order", isPay || isOrder);
                        intent.putExtra("isCancleOrder", isCancelOrder);
                        // The order id arrives as a string extra and is parsed before finish
                        // copies it onto the cards.
                        orderId = Integer.parseInt(data.getStringExtra("orderId"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                // Friend chosen on the screen started from layout_send. A non-empty friendName is
                // what unlocks submitting in send mode.
                case 3:
                    friendName = data.getStringExtra("friendName");
                    tv_name.setText(friendName);
                    friendId = data.getStringExtra("friendId");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ride_card_operate);
        ButterKnife.bind(this);
        // A missing raceId is sent to the server as 0.
        raceId = getIntent().getIntExtra("raceId", 0);
        // A page value outside 1 to 3 shows no section and loads no cards, though init still wires
        // up the buttons.
        page = getIntent().getIntExtra("page", 1);
        switch (page) {
            case USE:
                setTitle(R.string.title_ride_card_use);
                layout_use.setVisibility(View.VISIBLE);
                btn_submit.setText(R.string.submit_use);
                rcy_title_sec.setVisibility(View.VISIBLE);
                getRideCards(raceId, null);
                break;
            case SELL:
                setTitle(R.string.title_ride_card_sell);
                layout_sell.setVisibility(View.VISIBLE);
                btn_submit.setText(R.string.submit_sell);
                rcy_title_sec.setText(R.string.ride_card_sell_tip);
                rcy_title_sec.setVisibility(View.VISIBLE);
                getRideCards(raceId, null);
                break;
            case SEND:
                setTitle(R.string.title_ride_card_send);
                layout_send.setVisibility(View.VISIBLE);
                btn_submit.setText(R.string.submit_send);
                getRideCards(raceId, null);
                break;

        }
        init();

    }

    /**
     * Wraps the list in a loading view and wires every click handler. The retry button reloads
     * with the current use_date, so a failed reload after a date was picked keeps the same filter.
     */
    private void init() {
        loadingView = new LoadingViewLayout(this, rcy_ride_card);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRideCards(raceId, use_date);
            }
        });
        // Each mode checks its inputs in a fixed order and stops at the first one missing. In use
        // mode a missing date or time also reopens the matching picker.
        click(btn_submit, new Action1() {
            @Override
            public void call(Object o) {
                switch (page) {
                    case USE:
                        if (TextUtils.isEmpty(use_date)) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.tip_select_data));
                            showDataDialog();
                            return;
                        }
                        if (TextUtils.isEmpty(selectTime)) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.reserve_arrive_time_tip));
                            showSelectTimeDialog();
                            return;
                        }
                        if (changeList.size() <= 0) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.select_ride_card_tip));
                            return;
                        }
                        // Joins the card ids with commas: ids 4 and 7 build ",4,7", and dropping
                        // the first character gives "4,7". This is only reached with at least one
                        // card selected, so the substring always has a leading comma to remove.
                        String rcIds = "";
                        for (RideCardInfo info : changeList) {
                            rcIds += "," + info.id;
                        }
                        rcIds = rcIds.substring(1, rcIds.length());
                        checkOrder(changeList, rcIds);
                        break;
                    case SELL:
                        // The price is taken as typed, trimmed, and the same text is used for
                        // every selected card.
                        price = et_price.getText().toString().trim();
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.sell_price_tip));
                            return;
                        }
                        if (changeList.size() <= 0) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.select_ride_card_tip));
                            return;
                        }
                        ArrayList<CardJson> cardJsons = new ArrayList<>();
                        for (RideCardInfo info : changeList) {
                            cardJsons.add(new CardJson(info.id, price));
                            // Each selected card's local price is updated before the request. When
                            // the sale succeeds, finish returns cards that already carry the new
                            // price.
                            info.price = NumberUtils.keepDecimalPoint1(Double.valueOf(price));
                        }
                        upRideCards(cardJsons);
                        break;
                    case SEND:
                        if (TextUtils.isEmpty(friendName)) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.select_friend_tip));
                            return;
                        }
                        if (changeList.size() <= 0) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.select_ride_card_tip));
                            return;
                        }
                        // The same comma join as in use mode, so cards 4 and 7 are sent as "4,7".
                        String ids = "";
                        for (RideCardInfo info : changeList) {
                            ids += "," + info.id;
                        }
                        ids = ids.substring(1, ids.length());
                        sendRideCards(ids);
                        break;
                }
            }
        });
        click(layout_send, new Action1() {
            @Override
            public void call(Object o) {
                Intent friendListIntent = new Intent(RideCardOperateActivity.this, ChooseFriendSendActivity.class);
                friendListIntent.putExtra("type", ChooseFriendSendActivity.TYPE_RIDE_CARD);
                startActivityForResult(friendListIntent, 3);
            }
        });
        click(layout_share, new Action1() {
            @Override
            public void call(Object o) {
                if (img_weixin.isSelected()) {
                    img_weixin.setImageResource(R.drawable.check_off);
                } else {
                    img_weixin.setImageResource(R.drawable.check_on);
                }
                // The ticked state of this image is returned as "isShare" by finish.
                img_weixin.setSelected(!img_weixin.isSelected());
            }
        });
        click(layout_use_date, new Action1() {
            @Override
            public void call(Object o) {
                //选择预约到达日期
                showDataDialog();
            }
        });
        click(layout_arrive, new Action1() {
            @Override
            public void call(Object o) {
                //选择预约时间
                showSelectTimeDialog();
            }
        });
    }

    /**
     * Called on each successful non-empty load. It builds a new layout manager and a new adapter,
     * so the list always shows only the latest response instead of appending to the old rows.
     */
    private void initRcy(List<RideCardInfo> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_ride_card.setLayoutManager(layoutManager);
        rcy_ride_card.setHasFixedSize(true);
        adapter = new MyAdapter();
        ExRcvAdapterWrapper rcvAdapterWrapper = new ExRcvAdapterWrapper<>(adapter, layoutManager);
        rcy_ride_card.setAdapter(rcvAdapterWrapper);
        adapter.addAll(list);
    }

    private void upRideCards(ArrayList<CardJson> items) {
        Map request = new HashMap();
        // Gson turns the list into a JSON array of objects with id and price. For example, one
        // card 4 at "10" is sent as [{"id":4,"price":"10"}].
        request.put("items", new Gson().toJson(items));
        // The progress dialog appears when the request is subscribed and is removed in
        // onCompleted.
        addSubscription(ApiRequest.upRideCoupons(request).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgressDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideCardsOperateBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(RideCardsOperateBean response) {
                        // The sale counts as done only when status is positive and result is true.
                        // Any other response goes to handleErrorStatus and the screen stays open.
                        if (response.status > 0 && response.result) {
                            ToastUtils.showToast(RideCardOperateActivity.this, getString(R.string.sell_success));
                            isChange = true;
                            finish();
                        } else {
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                })
        );
    }

    /**
     * Asks for cards with status 0 and notExpired 1 for this race. The date filter is added only
     * once a date has been picked.
     */
    private void getRideCards(int raceId, String appointdate) {
        final Map request = new HashMap();
        request.put("raceid", raceId);
        request.put("status", 0);
        request.put("notExpired", 1);
        if (appointdate != null) {
            request.put("appointdate", appointdate);
        }
        addSubscription(ApiRequest.getRideCoupons(request).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideCardInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(final RideCardInfoBean response) {
                        final List<RideCardInfo> rideCardInfos = response.datas;
                        if (response.status > 0) {
                            // An empty list clears the selection and shows the empty state. The
                            // adapter built by the previous load is left as it was.
                            if (rideCardInfos == null || rideCardInfos.size() == 0) {
                                changeList.clear();
                                loadingView.showEmpty();
                            } else {
                                initRcy(rideCardInfos);
                                // Done after initRcy, because the new rows work out their ticks
                                // from changeList.
                                changeList.clear();
                                // In USE mode the usable dates are computed only while
                                // showDateList is empty; once it is filled, later reloads skip
                                // this step.
                                if (page == USE && (showDateList == null || showDateList.size() == 0)) {
                                    for (RideCardInfo info : rideCardInfos) {
                                        if (info.status == 0) {
                                            getAvailableDates(info.startdate, info.enddate);
                                        }
                                    }
                                    // The dialog built before any dates existed is dropped, so
                                    // showDataDialog rebuilds it with the highlighted dates and
                                    // the starting month just computed.
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                        mDialog = null;
                                    }
                                    showDataDialog();
                                    loadingView.showContentView();
                                } else {
                                    loadingView.showContentView();
                                }
                            }
                        } else {
                            handleErrorStatus(response.status, response.message);
                            loadingView.showError();
                        }
                    }
                })
        );
    }

    /**
     * Gives the selected cards to the friend chosen earlier. ids is the comma-joined list, and
     * friendId comes from onActivityResult.
     */
    private void sendRideCards(String ids) {
        final Map request = new HashMap();
        request.put("ids", ids);
        request.put("touser", friendId);
        addSubscription(ApiRequest.sendRideCoupons(request).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showProgressDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideCardsOperateBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(RideCardsOperateBean response) {
                        // On success isChange is set, so finish returns the given cards to the
                        // caller.
                        if (response.status > 0 && response.result) {
                            ToastUtils.showToast(RideCardOperateActivity.this, "赠送成功");
                            isChange = true;
                            finish();
                        } else {
                            handleErrorStatus(response.status, response.message);
                        }
                    }
                })
        );
    }

    /**
     * Earliest day for the calendar's first month. It starts from the same DateUtil value as
     * nowDate, and getAvailableDates may replace it with a card's start date.
     */
    private String minStartDate;
    /**
     * Days shown highlighted in the calendar and accepted as booking dates. getAvailableDates
     * fills it in use mode.
     */
    private ArrayList<String> showDateList = new ArrayList<>();
    /**
     * Fixed lower bound for the date ranges: getAvailableDates may move a card's start up to this
     * value.
     */
    private final String nowDate = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, 5, 1) + " 00:00:00";

    {
        minStartDate = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, 5, 1) + " 00:00:00";
    }

    /**
     * The dialog is reused, and rebuilt only once the usable dates are computed; later calls only show it again, so the decor and
     * listener set here stay fixed. It is skipped while the activity is finishing.
     */
    private void showDataDialog() {
        // The isFinishing check stops a dialog from being shown on an activity that is closing.
        if (isFinishing()) return;
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        mDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_data, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 90% of the screen width: a 1080 px screen gives 972 px.
        lp.width = (int) (MyUtils.getScreenWidth(this) * 0.9);
        window.setAttributes(lp);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        int month;
        if (TextUtils.isEmpty(minStartDate)) {
            Calendar calendar = Calendar.getInstance();
            month = calendar.get(Calendar.MONTH);
            datePicker.setDate(calendar.get(Calendar.YEAR), month + 1); //month + 1 是修正月份显示
        } else {
            // minStartDate is split on "-", with the year taken from the first part and the month
            // from the second. The text month is already 1-based, so unlike the Calendar branch it
            // needs no +1.
            month = Integer.parseInt((minStartDate.split("-"))[1]);
            datePicker.setDate(Integer.parseInt((minStartDate.split("-"))[0]), month);
        }
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.blue_calendar));
                canvas.drawRect(rect, paint);
            }
        });
        // DPCManager is a shared instance, so the old highlights are cleared before this dialog's
        // dates are set, and stale days from an earlier dialog do not stay marked.
        DPCManager.getInstance().clearDecor();
        DPCManager.getInstance().setDecorBG(showDateList);
        datePicker.refresh();
        datePicker.setOnDatePickedListener(new MonthView.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picker reports unpadded dates, which are reformatted to zero-padded form so
                // they can match today's date and the entries in showDateList.
                String pickedDate = DateUtil.getStringByFormat(date, "yyyy-M-d", "yyyy-MM-dd");
                if (pickedDate.equals(DateUtil.getCurrentDate(DateUtil.dateFormatYMD))) {
                    ToastUtils.showToast(RideCardOperateActivity.this, R.string.tip_today2);
                    return;
                }
                // With no highlighted dates, any day except today is accepted.
                if (showDateList != null && showDateList.size() > 0) {
                    if (!showDateList.contains(pickedDate)) {
                        ToastUtils.showToast(RideCardOperateActivity.this, R.string.tip_today_unarrive);
                        return;
                    }
                }
                use_date = pickedDate;

                // hide keeps the dialog for reuse. The reload then fetches only the cards valid on
                // the picked date.
                mDialog.hide();
                tv_use_date.setText(DateUtil.getMD(date));
                getRideCards(raceId, use_date);
            }
        });
    }




    /**
     * Builds a new picker on every call, with hours 9 to 18 and minutes 00 or 30. That gives
     * half-hour slots from 9:00 to 18:30.
     */
    private void showSelectTimeDialog() {
        final ArrayList<String> hours = new ArrayList<>();
        for (int i=9 ; i < 19; i++) {
            hours.add(i+"");
        }
        final ArrayList<String> minutes = new ArrayList<>();
        minutes.add("00");
        minutes.add("30");
        DoublePicker picker = new DoublePicker(this, hours, minutes);
        picker.setFirstLabel(null, "时");
        picker.setSecondLabel(null, "分");
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setDividerVisible(true);
        picker.setCycleDisable(true);
        picker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
        picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
        picker.setDividerColor(getResources().getColor(R.color.gray_dust));
        picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
        picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
        picker.setTextSize(18);
        picker.setTitleTextSize(18);
        picker.setTitleText(R.string.reserve_arrive_time);
        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                   // The indices map straight into the two lists: indices 3 and 1 give "12:30".
                   selectTime = hours.get(selectedFirstIndex) + ":" + minutes.get(selectedSecondIndex);
                   tv_arrive_date.setText(selectTime);
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();
    }

      //自定义的触发从底部弹出的对话框
    private void showSelectTimeDialog1() {
        // The hours and minutes are the same lists as in showSelectTimeDialog, shown here in two
        // wheels in a dialog pinned to the bottom at full screen width.
        final ArrayList<String> hours = new ArrayList<>();
        for (int i=9 ; i < 19; i++) {
            hours.add(i+"");
        }
        final ArrayList<String> minutes = new ArrayList<>();
        minutes.add("00");
        minutes.add("30");
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        final WheelView hourWheelView = (WheelView) view.findViewById(R.id.wheelView1);
        final WheelView MinuteWheelView = (WheelView) view.findViewById(R.id.wheelView2);
        hourWheelView.setData(hours);
        // Both wheels start at their first entry, so submitting without scrolling gives "9:00".
        hourWheelView.setDefault(0);
        MinuteWheelView.setData(minutes);
        MinuteWheelView.setDefault(0);
        tvTitle.setText(R.string.reserve_arrive_time);
        // Cancel only closes the dialog and leaves the previous selectTime and label as they were.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int hour = hourWheelView.getSelected();
                int minute = MinuteWheelView.getSelected();
                selectTime = hours.get(hour) + ":" + minutes.get(minute);
                tv_arrive_date.setText(selectTime);
            }
        });
    }


    /**
     * Totals what the user still has to pay and hands the booking to
     * ApiRequest.checkBeforeCreateOrder. Nothing is sent if no arrival time has been picked.
     */
    private void checkOrder(ArrayList<RideCardInfo> cards, String ids) {
        if (selectTime == null) {
            ToastUtils.showToast(this, R.string.reserve_arrive_time_tip);
            return;
        }
        double totalAmount = 0;
        for (RideCardInfo card : cards) {
            // Only cards received from another user whose race income is still unpaid cost money.
            // Such a card with price 10 and raceIncome 5 adds 15, and the user's own cards add 0.
            if (card.sourceUserid != card.userid && !card.raceIncomePayed) {
                totalAmount += card.price + card.raceIncome;
            }
            // Each selected card's local appointdate is set to the picked date followed by "T".
            // These are the same objects that finish may return.
            card.appointdate = use_date + "T";
        }
        Map request = new HashMap();
        request.put("raceid", raceId);
        request.put("orderType", 21);
        OrderJson orderJson = new OrderJson();
        orderJson.ids = ids;
        orderJson.appointdate = use_date;
        orderJson.arrivetime = selectTime;
        // Gson uses the OrderJson field names as keys. For cards 4 and 7 at 9:30 this gives
        // {"ids":"4,7","appointdate":…,"arrivetime":"9:30"}.
        request.put("orderInfo", new Gson().toJson(orderJson));
        ApiRequest.checkBeforeCreateOrder(RideCardOperateActivity.this, totalAmount, request);
    }


    /**
     * When isChange is set, the selected cards are stamped with orderId and returned as "changes",
     * along with the share tick. Otherwise the result is left as it was before finishing.
     */
    @Override
    public void finish() {
        if (isChange) {
            Intent intent = getIntent();
            for (RideCardInfo info : changeList) {
                info.orderid = orderId;
            }
            intent.putParcelableArrayListExtra("changes", changeList);
            intent.putExtra("isShare", img_weixin.isSelected());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Appends every day from a card's start to its end, both included, so a degree of 2 adds 3
     * days. Overlapping cards add the same day again, which does not affect contains() lookups. It
     * runs on the UI thread.
     */
    private void getAvailableDates(String startDate, String endDate) {
        int degree;
        // Everything from "T" on is dropped and midnight is appended, so both ends are compared as
        // whole days.
        String sDate = startDate.split("T")[0] + " 00:00:00";
        String eDate = endDate.split("T")[0] + " 00:00:00";
        // The start may be replaced with nowDate, depending on DateUtil.compare2Date. The
        // highlighted range then begins from that fixed bound instead of the card's own start.
        if (DateUtil.compare2Date(nowDate, sDate)) {
            sDate = nowDate;
        }
        // The number of days between the two midnights sets how many days the loop below adds.
        degree = DateUtil.get2DateDegree(eDate, sDate);
        for (int i = 0; i <= degree; i++) {
            String date = DateUtil.getCurrentDateByOffset(sDate, DateUtil.dateFormatYMD, i);
            showDateList.add(date);
        }
        // minStartDate is changed to this card's start when compare2Date holds. The calendar then
        // opens on that start date's month.
        if (DateUtil.compare2Date(minStartDate, sDate)) {
            minStartDate = sDate;
        }
    }

    /**
     * Dismisses the reused date dialog so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Order details that Gson serialises by these field names into the orderInfo request value.
     */
    class OrderJson {
        public String ids;
        public String appointdate;
        public String arrivetime;
    }

    private MyAdapter adapter;

    /**
     * One sale entry per card. The price stays the text as typed.
     */
    public class CardJson {
        public CardJson(int id, String price) {
            this.id = id;
            this.price = price;
        }

        public int id;
        public String price;
    }

    /**
     * An inner class, so each row reads the activity's page and changeList directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every visibility is reset on each bind, because recycled holders keep whatever the last
         * card set.
         */
        private void bindData(final RideCardInfo info, final int position) {
            double price = 0;
            switch (page) {
                case USE:
                    // In use mode the row shows only the unpaid race income, and only for cards
                    // received from another user. Every other card shows 0.
                    if (info.sourceUserid != info.userid && !info.raceIncomePayed) {
                        price = info.raceIncome;
                    }
                    tv_price.setText(Html.fromHtml(getString(R.string.small_money,
                            "" + NumberUtils.keepDecimalPoint1(price))));
                    break;
                case SELL:
                    tv_price.setText(R.string.to_sell);
                    break;
                case SEND:
                    tv_price.setText(R.string.to_send);
                    break;
            }
            // Own cards get the "mine" label. Received cards with paid income get the income
            // label. Received cards with unpaid income hide both texts and show the price text in
            // tv_card_state instead.
            tv_mine.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            tv_card_state.setVisibility(View.INVISIBLE);
            if (info.sourceUserid == info.userid) {
                tv_mine.setText(R.string.my_ride_card);
            } else {
                if (info.raceIncomePayed) {
                    tv_mine.setText(R.string.contain_race_income);
                } else {
                    tv_mine.setVisibility(View.INVISIBLE);
                    tv_price.setVisibility(View.INVISIBLE);
                    tv_card_state.setVisibility(View.VISIBLE);
                    // Copies the text already set above. In use mode with raceIncome 5, for
                    // example, tv_card_state shows the formatted 5 amount.
                    tv_card_state.setText(tv_price.getText().toString());
                }
            }

            tv_title.setText(TextUtils.isEmpty(info.title) ? "" : info.title);

            tv_invalidate.setVisibility(View.VISIBLE);
            // The "T" in the start and end values is replaced with a space before formatting. Any
            // exception, such as from a missing date, hides the validity line instead of failing
            // the bind.
            try {
                String invalidTime = getString(R.string.valid_time2,
                        DateUtil.getYMD2(info.startdate.replace("T", " ")),
                        DateUtil.getYMD2(info.enddate.replace("T", " ")));
                tv_invalidate.setText(TextUtils.isEmpty(invalidTime) ? "" : invalidTime);
            } catch (Exception e) {
                tv_invalidate.setVisibility(View.INVISIBLE);
            }
            tv_state_sell.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_select.setVisibility(View.VISIBLE);
            // The tick comes from changeList, so a recycled row shows the right state for its
            // card.
            iv_select.setSelected(changeList.contains(info));
            iv_select.setImageResource(iv_select.isSelected() ? R.drawable.icon_selected : R.drawable.icon_unselect);


            // Each click flips the tick. An untick removes the card only if it is listed, and a
            // tick adds it.
            click(itemView, new Action1() {
                @Override
                public void call(Object o) {
                    iv_select.setSelected(!iv_select.isSelected());
                    if (!iv_select.isSelected()) {
                        iv_select.setImageResource(R.drawable.icon_unselect);
                        if (changeList.contains(info)) {
                            changeList.remove(info);
                        }
                    } else {
                        iv_select.setImageResource(R.drawable.icon_selected);
                        changeList.add(info);
                    }
                }
            });
        }
    }

    /**
     * Holds the cards of one load. It is recreated by initRcy on every reload.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<RideCardInfo> list = new ArrayList<>();

        /**
         * Appends the cards and redraws every row.
         */
        public void addAll(List<RideCardInfo> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ride_card, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // getItem returns Object, so the card is cast back before binding.
            holder.bindData((RideCardInfo) getItem(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
