/*
 * Confirmation screen for buying a ride card. It reads a RideCardInfo from the launching intent,
 * shows the price lines and the total, and makes the user pick an arrival date and an arrival
 * time. The calendar dialog highlights its allowed days through the shared DPCManager singleton
 * and writes selectData; the hour/minute picker writes selectTime. checkOrder needs both before it
 * sends the order request with the computed money. A pay or order result on request code 1 is
 * passed back to the caller and closes the screen.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.alpha.knight.MyApplication;
import com.alpha.knight.R;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 确认骑行卡
 */

public class RideCardConfigAcitivity extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tv_date;//到场日期
    @BindView(R.id.tv_time)
    TextView tv_time;//到场时段
    @BindView(R.id.btn_post_order)
    AutoButtonView btn_post_order;
    @BindView(R.id.tv_money_all)
    TextView tv_money_all;
    @BindView(R.id.layout_arrive_date)
    LinearLayout layout_arrive_date;
    @BindView(R.id.layout_arrive_time)
    LinearLayout layout_arrive_time;
    @BindView(R.id.tv_project)
    TextView tv_project;//购买项目
    @BindView(R.id.tv_price)
    TextView tv_price;//价格
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Amount charged, fixed in onCreate: either the card price alone or the price plus raceIncome.
     */
    private double money;
    /**
     * Card being bought, from the "info" parcelable extra; it is dereferenced without null checks,
     * so the launching intent must carry it.
     */
    private RideCardInfo info;
    /**
     * Chosen arrival date as yyyy-MM-dd; null until a valid day is picked, which blocks
     * checkOrder.
     */
    private String selectData;
    /**
     * Chosen arrival time such as "9:30" (hour not zero-padded); null until the time picker
     * confirms.
     */
    private String selectTime;
    /**
     * Days the calendar highlights and accepts, rebuilt each time the date dialog opens.
     */
    private ArrayList<String> showDateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ricecard_config);
        ButterKnife.bind(this);
        setTitle(R.string.order_submit);
        info = getIntent().getParcelableExtra("info");
        // raceIncome is left out when the current user is the card's source user or the fee is
        // already paid. Otherwise it is added as a second line, and the project, count and price
        // views each get two lines. Example: price 100 and raceIncome 20 give money 120.
        if (info.sourceUserid == MyApplication.getInstance().getUserInfo().userid || info.raceIncomePayed){
            //骑行卡持有者或者非卖家
            money = info.price;
            tv_project.setText(info.title);
            tv_num.setText("x1");
            tv_price.setText(getString(R.string.money_with,MyUtils.subZeroAndDot(money)));
        }else{
            money = info.price + info.raceIncome;
            tv_project.setText(info.title + "\n场地费");
            tv_num.setText("x1\nx1");
            String moneyRide = getString(R.string.money_with,MyUtils.subZeroAndDot(info.price));
            moneyRide = moneyRide + "\n" + getString(R.string.money_with,MyUtils.subZeroAndDot(info.raceIncome));
            tv_price.setText(moneyRide);
        }
        tv_money_all.setText(MyUtils.subZeroAndDot(money));

        layout_arrive_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataDialog();
            }
        });
        layout_arrive_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeDialog();
            }
        });
        btn_post_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        // Opens the date dialog by itself 300 ms after creation, on the main thread; errors are
        // ignored.
        addSubscription(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                showDataDialog();
            }
        }));
    }

    /**
     * Shows a single-selection calendar at 90% of screen width. The first offered day is a
     * DateUtil offset date, or the card's start date when compare2Date returns false for that
     * pair. Days from there to the card's end date are painted blue_calendar. Picking an accepted
     * day stores it in selectData, shows it as month/day and closes the dialog.
     */
    private void showDataDialog() {
        final Dialog mDialog = new Dialog(this, R.style.dialog);
        View mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_data, null);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        int width = MyUtils.getScreenWidth(this);
        mParams.width = (int) (width * 0.9);
        window.setAttributes(mParams);
        DatePicker picker = mDialogView.findViewById(R.id.datePicker);
        picker.setMode(DPMode.SINGLE);
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.blue_calendar));
                canvas.drawRect(rect, paint);
            }
        });
        String current = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, 5, 1) + " 00:00:00";
        // startdate and enddate are split at "T", so only their date part is used, set to
        // midnight.
        String[] daoCang = info.startdate.split("T");
        String daoCangStart = daoCang[0] + " 00:00:00";
        if (!DateUtil.compare2Date(current, daoCangStart)) {
            current = daoCangStart;
        }
        // Year and month come from splitting current on "-", so current must begin with yyyy-MM;
        // the calendar opens on that month.
        String Y = current.split("-")[0];
        String M = current.split("-")[1];
        picker.setDate(Integer.parseInt(Y), Integer.parseInt(M));
        // day is get2DateDegree of the end date and current; the loop lists day + 1 dates starting
        // at current, e.g. day 3 gives current plus the next three. A negative day leaves the list
        // empty, which disables the membership check below.
        int day = DateUtil.get2DateDegree(info.enddate.split("T")[0] + " 00:00:00", current);
        showDateList = new ArrayList<>();
        for (int i = 0; i <= day; i++) {
            String showDate = DateUtil.getCurrentDateByOffset(current, DateUtil.dateFormatYMD, i);
            showDateList.add(showDate);
        }
        // DPCManager is a singleton, so earlier highlights are cleared before the new list is set;
        // refresh redraws with them.
        DPCManager.getInstance().clearDecor();
        DPCManager.getInstance().setDecorBG(showDateList);
        picker.refresh();
        picker.setOnDatePickedListener(new MonthView.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picker's yyyy-M-d string is reformatted to yyyy-MM-dd so it can match
                // showDateList entries.
                String picked = DateUtil.getStringByFormat(date, "yyyy-M-d", "yyyy-MM-dd");
                // Today is refused with a toast, comparing the raw picker string with today's date
                // in dateFormatYMD.
                if (date.equals(DateUtil.getCurrentDate(DateUtil.dateFormatYMD))) {
                    ToastUtils.showToast(RideCardConfigAcitivity.this, R.string.tip_today2);
                    return;
                }
                // A non-empty list acts as a whitelist; on a refused day the dialog stays open.
                if (showDateList != null && showDateList.size() > 0 && !showDateList.contains(picked)) {
                    ToastUtils.showToast(RideCardConfigAcitivity.this, R.string.tip_today_unarrive);
                    return;
                }
                selectData = picked;
                mDialog.dismiss();
                tv_date.setText(DateUtil.getMD(selectData));
            }
        });
    }

    /**
     * Offers hours 9 through 18 (ten entries) and minutes 00 or 30, so choices run from 9:00 to
     * 18:30. Cycling is off, so the wheels stop at their ends.
     */
    private void showSelectTimeDialog() {
        final ArrayList<String> hours = new ArrayList<>();
        for (int i = 9; i < 19; i++) {
            hours.add("" + i);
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
                // Indices map back into the same lists, e.g. 3 and 1 give "12:30".
                selectTime = hours.get(selectedFirstIndex) + ":" + minutes.get(selectedSecondIndex);
                tv_time.setText(selectTime);
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();
    }

    /**
     * Offers the same choices through a full-width bottom Dialog with two WheelViews, both
     * starting at index 0 (9:00). Submit dismisses, then stores the selected time the same way;
     * cancel leaves selectTime unchanged.
     */
    private void showSelectTimeDialog1() {
        final ArrayList<String> hours = new ArrayList<>();
        for (int i = 9; i < 19; i++) {
            hours.add("" + i);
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
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);
        final WheelView wheelView1 = view.findViewById(R.id.wheelView1);
        final WheelView wheelView2 = view.findViewById(R.id.wheelView2);
        wheelView1.setData(hours);
        wheelView1.setDefault(0);
        wheelView2.setData(minutes);
        wheelView2.setDefault(0);
        tv_title.setText(R.string.reserve_arrive_time);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                dialog.dismiss();
                int selectHour = wheelView1.getSelected();
                int selectMinute = wheelView2.getSelected();
                selectTime = hours.get(selectHour) + ":" + minutes.get(selectMinute);
                tv_time.setText(selectTime);
            }
        });
    }

    /**
     * Toasts for a missing date first, then for a missing time. The map carries raceid, orderType
     * 20 and orderInfo, a Gson string of OrderJson with the card id, appointment true, the date
     * and the time. It is passed with money to ApiRequest.checkBeforeCreateOrder.
     */
    private void checkOrder() {
        if (selectData == null) {
            ToastUtils.showToast(this, R.string.reserve_arrive_date_tip);
            return;
        }
        if (selectTime == null) {
            ToastUtils.showToast(this, R.string.reserve_arrive_time_tip);
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("raceid",info.raceid);
        map.put("orderType",20);
        FriendDetailActivity.OrderJson json = new FriendDetailActivity.OrderJson();
        json.ids = info.id;
        json.appointment = true;
        json.appointdate = selectData;
        json.arrivetime = selectTime;
        map.put("orderInfo",new Gson().toJson(json));
        ApiRequest.checkBeforeCreateOrder(this,money,map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's highlighted days from the shared DPCManager so they do not carry
        // over to other calendars.
        DPCManager.getInstance().clearDecor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data on request code 1 counts. If "pay" or "order" is true, the
        // launching intent gets "order" = true and is returned as this screen's OK result.
        // Anything else keeps the user here.
        if (resultCode == RESULT_OK && data != null){
            if (requestCode == 1){
                boolean pay = data.getBooleanExtra("pay",false);
                boolean order = data.getBooleanExtra("order",false);
                if (pay || order){
                    Intent intent = getIntent();
                    intent.putExtra("order",pay || order);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }
    }
}
