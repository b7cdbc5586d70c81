/*
 * Lets the user book sessions for one horse: pick a day on paired month and week calendars, choose
 * time slots, optionally a coach and a number of tickets, then submit an order. onCreate reads the
 * horse, rider, crowdfunding ids and the order type from the intent, and initView wires the
 * calendars and loads the current month through getData. getData stores the schedule, server time,
 * horse and race data and marks bookable days. Picking a day runs setData, which checks that day
 * and loads its slots with getTimesData. Slot changes reported by the slot adapter trigger
 * getCoachData, updateState reprices the order, and appointByMp builds the order request.
 */
package com.alpha.knight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.aigestudio.datepicker.views.MonthView;
import cn.aigestudio.datepicker.views.WeekView;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alpha.knight.ApiRequest;
import com.alpha.knight.BaseActivity;
import com.alpha.knight.R;
import com.alpha.knight.adapter.CoachAdapter;
import com.alpha.knight.adapter.ReserveTimesAdapter;
import com.alpha.knight.bean.ScheduleTimesBean;
import com.alpha.knight.bean.course.CourseCoachBean;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.bean.rengou.GetHorseSchedule;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.listener.UpdateCoachListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.AutoButtonView;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 预约
 */
public class MasterReserveActivity extends BaseActivity implements View.OnClickListener , MonthView.OnDatePickedListener , MonthView.OnDateChangeListener,
        MonthView.OnLineCountChangeListener,MonthView.OnLineChooseListener,MonthView.OnMonthViewChangeListener, WeekView.OnWeekViewChangeListener , WeekView.OnWeekDateClick ,
        MonthView.OnMonthDateClick , UpdateCoachListener {

    /**
     * Full month grid; its callbacks keep the week strip on the same month, row and chosen cell.
     */
    @BindView(R.id.month_calendar)
    MonthView monthView;

    /**
     * One-row strip that is shown instead of the month grid once the app bar has collapsed far
     * enough.
     */
    @BindView(R.id.week_calendar)
    WeekView weekView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_submit)
    AutoButtonView btn_submit;
    @BindView(R.id.tv_mp_num) TextView tv_mp_num;
    @BindView(R.id.cordinatorLayout) CoordinatorLayout cordinatorLayout;
    @BindView(R.id.layout_main) LinearLayout layout_main;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;
    /**
     * How far the month grid can move up, in pixels; the app bar offset listener compares against
     * it. It is recomputed whenever the row count changes.
     */
    private int monthDistance;

    @BindView(R.id.tv_total) TextView tv_total;
    @BindView(R.id.tv_select_coach) TextView tv_select_coach;
    @BindView(R.id.rv_coach) RecyclerView rv_coach;
    @BindView(R.id.sv2)NestedScrollView sv2;

    @BindView(R.id.tv_time_length) TextView tv_time_length;

    @BindView(R.id.layout_ticket) LinearLayout layout_ticket;
    @BindView(R.id.tv_ticket) TextView tv_ticket;
    @BindView(R.id.tv_money_ticket) TextView tv_money_ticket;

    /**
     * Selected day as yyyy-MM-dd, matched against the date part of schedule entries and sent in
     * requests; null until a day is picked.
     */
    private String selectDate;
    /**
     * Server time from the last schedule response with "T" replaced by a space; empty until then,
     * which makes onDatePicked skip setData.
     */
    private String nowTime;
    private int horseId;

    /**
     * From the "canReserve" extra; when false, no day is marked and schedule error statuses are
     * not shown.
     */
    private boolean reserveable = true;// true 可点击，无预约显示

    /**
     * Days returned for the loaded month; never null once a schedule response succeeds, because
     * null is replaced by an empty list.
     */
    public ArrayList<GetHorseSchedule.ScheduleHorseDate> appointableDates;

    @Override
    public void onDatePicked(String date) {
        // The calendar reports unpadded month and day; reformatting pads them so the string
        // compares equal to the date part of schedule entries.
        selectDate = DateUtil.getStringByFormat(date, "yyyy-M-d", "yyyy-MM-dd");
        // setData splits nowTime, so a pick made before the first schedule response only records
        // the day.
        if (!TextUtils.isEmpty(nowTime)) {
            setData();
        }
    }

    @Override
    public void onDateChange(int year, int month) {
        setTitle(getString(R.string.title_date,year,month));
        // The month is passed unpadded, as year-month, and becomes the "date" query parameter.
        getData(year+"-"+month);
    }

    @Override
    public void onLineChange(int line) {
        weekView.setLine(line);
    }

    @Override
    public void onLineCountChange(int lineCount) {
        // A five- or six-row month changes how far the grid can scroll, so the distance used by
        // the app bar listener is refreshed here.
        monthDistance=monthView.getTopMovableDistance();
        // Setting the toolbar minimum height to one row means the collapsed app bar still shows
        // one row, e.g. a 600 px grid with 5 rows keeps 120 px.
        collapsing_toolbar .setMinimumHeight(monthView.getHeight()/lineCount);
        if (lineCount == 6) {
            weekView.setCount(lineCount);
        }
    }

    @Override
    public void onMonthViewChange(boolean isMonthViewNext) {
        if (isMonthViewNext) {
            weekView.moveForwad();
        } else {
            weekView.moveBack();
        }
    }

    @Override
    public void onMonthDateClick(int x, int y) {
        // Converts a touch on the month grid into week-strip coordinates by subtracting the top of
        // the chosen row; e.g. height 600, 5 rows, row 2 gives an offset of 240, so y 260 becomes
        // 20.
        weekView.changeChooseDate(x, y - monthView.getHeight() * monthView.getLine() / monthView.getLineCount());
    }
    @Override
    public void onWeekDateClick(int x, int y) {
        // Reverse of onMonthDateClick: adds the chosen row's top offset so the month grid selects
        // the same cell.
        monthView.changeChooseDate(x, y + monthView.getHeight() * monthView.getLine() / monthView.getLineCount());
    }
    @Override
    public void onWeekViewChange(boolean isWeekViewNext) {
        // Paging the week strip pages the month grid in step.
        if (isWeekViewNext) {
            monthView.moveForwad();
        } else {
            monthView.moveBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                appointByMp();
                break;
            case  R.id.layout_ticket:
                // The ticket row only gets this activity as click listener when the race has
                // tickets, so this case is reached only then.
                showChoiceDialog(tv_ticket,R.string.order_people_title);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_reserve);
        ButterKnife.bind(this);
        // Missing extras fall back to 0, true and type 24; the type decides which id getData sends
        // and which order fields are filled.
        horseId = getIntent().getIntExtra("horseId", 0);
        seatuserid = getIntent().getIntExtra("seatuserid",0);
        crowdfundingid = getIntent().getIntExtra("crowdfundingid",0);
        reserveable = getIntent().getBooleanExtra("canReserve", true);
        type=getIntent().getIntExtra("type",24);
        // Both lists sit in a scrolling parent, so their own nested scrolling is turned off and
        // the parent scrolls them.
        rv_coach.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        initView();
    }

    private void initView(){
        btn_submit.setOnClickListener(this);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative as the app bar collapses; once it moves past
                // the grid's movable distance the week strip takes over.
                if (Math.abs(verticalOffset) > monthDistance) {
                    weekView.setVisibility(View.VISIBLE);
                } else {
                    weekView.setVisibility(View.GONE);
                }
            }
        });

        if (type==14){//众筹不显示mp数量
            tv_mp_num.setVisibility(View.GONE);
        }

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get the month the calendars and the
        // title expect.
        int mMonth = calendar.get(Calendar.MONTH) + 1;

        setTitle(getString(R.string.title_date,mYear,mMonth));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no slots; getTimesData fills it, and the adapter calls updateCoachByTime on
        // this activity.
        mTimesAdapter = new ReserveTimesAdapter(this, null);
        mTimesAdapter.setUpdateCoachListener(this);
        recyclerView.setAdapter(mTimesAdapter);

        rv_coach.setNestedScrollingEnabled(false);
        rv_coach.setOverScrollMode(View.OVER_SCROLL_NEVER);
        initCourse();

        monthView.setDPMode(DPMode.SINGLE);
        monthView.setDate(mYear, mMonth);
        monthView.setFestivalDisplay(true);//显示农历节日
        monthView.setTodayDisplay(true);
        monthView.setOnDatePickedListener(this);//日期点击监听
        monthView.setOnDateChangeListener(this);//日历移动监听
        monthView.setOnLineChooseListener(this);//行切换监听
        monthView.setOnLineCountChangeListener(this);//行数切换监听
        monthView.setOnMonthDateClickListener(this);
        monthView.setOnMonthViewChangeListener(this);//日历移动监听 weekview 跟随月份移动
        // Initial value only; onLineCountChange replaces it once the grid knows its row count.
        monthDistance=monthView.getTopMovableDistance();
        //--------------------------------
        weekView.setDPMode(DPMode.SINGLE);
        weekView.setDate(mYear, mMonth);
        weekView.setFestivalDisplay(true);//显示农历节日
        weekView.setTodayDisplay(true);
        weekView.setOnDatePickedListener(this);
        weekView.setOnWeekViewChangeListener(this);
        weekView.setOnWeekClickListener(this);

        // One decorator shared by both calendars, so marked days look the same in each. Colour
        // depends on the horse, not the day: blue when the horse is running or sign is 1, grey
        // otherwise, and nothing is drawn before horse data arrives.
        final DPDecor decor = new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                if (horseInfo!=null) {
                    if (horseInfo.running||horseInfo.sign==1){
                        paint.setColor(ContextCompat.getColor(MasterReserveActivity.this,R.color.blue_calendar));
                        canvas.drawRect(rect, paint);
                    }else{
                        paint.setColor(ContextCompat.getColor(MasterReserveActivity.this,R.color.gray_little));
                        canvas.drawRect(rect, paint);
                    }
                }
            }
        };
        monthView.setDPDecor(decor);
        weekView.setDPDecor(decor);
        getData(mYear+"-"+mMonth);
    }

    /**
     * Ticket count picked in a dialog, 0 to 99; it is priced into updateState and sent in the
     * order.
     */
    private int tickets;
    /**
     * Set only for type 14 in setData; for other types it stays 0 and adds nothing to the total.
     */
    private double mpprice;//马票单价
    private  double ticketPrice;//门票单价
    /**
     * Race id from the last schedule response that carried race data; sent when loading slots.
     */
    private  int raceid;
    private  boolean hasticket;
    /**
     * Set from onActivityResult and reported by finish as the "order" result extra.
     */
    private boolean isCreateOrder;
    private boolean isCancleOrder;
    private HorseInfo horseInfo;
    private int type;
    private int seatuserid;
    private int crowdfundingid;

    /**
     * Recomputed by updateState and passed to checkBeforeCreateOrder; it is not reset when the
     * selection is cleared.
     */
    private double totalPrice;//总计
    private ReserveTimesAdapter mTimesAdapter = null;
    /**
     * Day strings handed to DPCManager for background marking; reused and cleared on each schedule
     * response.
     */
    private List<String> tmpBg = new ArrayList<>();
    /**
     * Schedule entry for the selected day, or null when the day has none; set by setData.
     */
    GetHorseSchedule.ScheduleHorseDate tmpScheduleData = null;
    private CoachAdapter mCoachAdpter;
    /**
     * Coach whose reserve button is toggled on, or null; its price per slot enters the total.
     */
    private CoachInfo selectCoach;

    private void initCourse() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_coach.setLayoutManager(manager);
        rv_coach.setHasFixedSize(true);

        mCoachAdpter = new CoachAdapter(this, null,4);
        // Tapping the reserve button of the already selected coach clears the choice (position
        // -1); tapping another coach moves the selection. Either way the total is repriced.
        rv_coach.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                if (id == R.id.btn_reserve){
                    if (mCoachAdpter.getSelectPosition()==position){
                        selectCoach = null;
                        mCoachAdpter.setSelectPosition(-1);
                    }else{
                        selectCoach = mCoachAdpter.getItem(position);
                        mCoachAdpter.setSelectPosition(position);
                    }
                    updateState();
                }
            }
        });

        // A tap elsewhere on a coach row opens that coach's detail page, passing the coach id.
        rv_coach.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MasterReserveActivity.this,CoachDetailActivity.class);
                intent.putExtra("id",mCoachAdpter.getItem(position).id);
                startActivity(intent);
            }
        });
        rv_coach.setAdapter(mCoachAdpter);
    }

    private void updateState(){
        // The total is only computed when a day is picked and the slot adapter reports a
        // selection; otherwise the button turns grey and the total shows 0.0.
        if (!StringUtils.isEmpty(selectDate) && mTimesAdapter.getIfSelectTime()){
            if (mTimesAdapter.getIfSelectTime()){
                btn_submit.setBackgroundResource(R.color.blue_index);
                // Only the coach price is multiplied by the slot count; mpprice is added once.
                // E.g. mpprice 0, coach 200, 2 slots, 3 tickets at 50 gives 0 + 400 + 150 = 550.
                totalPrice = mpprice + (selectCoach==null?0:selectCoach.appointmentPrice) * mTimesAdapter.getSelectNum()+ tickets * ticketPrice;
                tv_total.setText(MyUtils.subZeroAndDot(totalPrice));
            }
        }else{
            btn_submit.setBackgroundResource(R.color.gray);
            tv_total.setText("0.0");
        }
        btn_submit.setPadding(MyUtils.dip2px(this,20f),0,MyUtils.dip2px(this,20f),0);
        // Slot selection is re-enabled after each repricing, whichever branch ran.
        mTimesAdapter.setCanReserve(true);
    }

    private void resetData(){
        // Clears slots, horse ticket count and coach choice before a new day is shown, so nothing
        // from the previous day can be submitted.
        mTimesAdapter.clearData();
        tv_mp_num.setText(null);
        mTimesAdapter.setCanReserve(false);
        tv_select_coach.setVisibility(View.GONE);
        resetCoach();
    }

    private void resetCoach(){
        mCoachAdpter.clearAll();
        selectCoach = null;
    }

    private void setData() {

        resetData();

        tmpScheduleData = null;
        // The first entry whose date part, before "T", equals the selected day wins. The loop is
        // safe because nowTime and appointableDates are set together in getData.
        for (GetHorseSchedule.ScheduleHorseDate horseSchedule : appointableDates){
            if (horseSchedule.date.split("T")[0].equals(selectDate)){
                tmpScheduleData = horseSchedule;
                break;
            }
        }

        if (tmpScheduleData!=null) {
            // Slot length from the schedule entry is shown at once; the slot response in
            // getTimesData replaces it.
            tv_time_length.setText(getString(R.string.anshi_length,tmpScheduleData.timelength));
            mTimesAdapter.setSelectNum(tmpScheduleData.timelength);
        }

        // Both values are taken at midnight so only the day part is compared; nowTime holds a
        // space where the server sent "T", so splitting on a space gives its date.
        if (DateUtil.compare2Date(selectDate + " 00:00:00", nowTime.split("[ ]")[0] + " 00:00:00", true)) {
            if (tmpScheduleData==null){
                Snackbar.make(layout_main,R.string.tip_notrun,Snackbar.LENGTH_SHORT).show();
            }else{
                // A day with no horse tickets left blocks booking except for type 14; types 24 and
                // 25 still show the zero count.
                if (tmpScheduleData.count < 1 && type!=14) {//众筹可预约
                    Snackbar.make(layout_main,R.string.tip_notmp,Snackbar.LENGTH_SHORT).show();
                    if (type==24||type==25) {//不是众筹
                        tv_mp_num.setText(getString(R.string.mp)+tmpScheduleData.count);
                    }
                } else {
                    updateState();
                    tv_select_coach.setVisibility(View.GONE);
                    if (type==24||type==25) {//不是众筹
                        tv_mp_num.setText(getString(R.string.mp)+tmpScheduleData.count);
                    }

                    if (type==14){//众筹
                        // For type 14 the day's own price becomes the base of the total.
                        mpprice = tmpScheduleData.price;
                    }
                    // Slots are requested only after the day passed every check above, so rejected
                    // days keep an empty slot list.
                    getTimesData();
                }
            }
        } else {
            Snackbar.make(layout_main,R.string.tip_already,Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Serialized with Gson into the "orderInfo" string, so field names are the JSON keys; ints not
     * set for this type go out as 0.
     */
    public class OrderJson{
        int horseid;//马的id 必填
        String appointdate;//预约 时间
        int coachid;
        String timeids;
        int tickets;
        int horseowner;//所有人
        int seatuserid;//马坐的人
        int crowdfundingid;
    }

    private void appointByMp(){
        // Requires at least one selected slot; otherwise only a hint is shown.
        if (mTimesAdapter.getIfSelectTime()) {
            // Keeps raceid, orderType and orderInfo in insertion order in the request.
            Map<String,Object> map= new LinkedHashMap<>();
            // horseInfo comes from the schedule response; submitting needs a selection, which
            // needs a loaded day, so a response has arrived by then.
            map.put("raceid",horseInfo.raceid);
            map.put("orderType",type);//类型，是马坐还是众筹
            OrderJson json= new OrderJson();
            // Each type fills one different id field: 14 puts the crowdfunding id into horseowner,
            // 24 into crowdfundingid, 25 the seat user into seatuserid.
            if (type==14){//众筹传 crowdfundingid 作为 horseowner
                json.horseowner=crowdfundingid;
            }
            if (selectCoach!=null) {
                json.coachid = selectCoach.id;
            }
            if (type==24){
                json.crowdfundingid=crowdfundingid;
            }
            if (type==25){
                json.seatuserid = seatuserid;
            }
            json.tickets=tickets;
            json.horseid = horseId;
            json.appointdate = selectDate;
            // Selected slot ids as one string from the adapter, the same value getCoachData sends.
            json.timeids = mTimesAdapter.getSelectUserTimes();
            map.put("orderInfo",new Gson() .toJson(json));
            // The total passed here is the one last computed by updateState.
            ApiRequest.checkBeforeCreateOrder(this,totalPrice,map);
        } else {
            Snackbar.make(layout_main,R.string.tip_not_date,Snackbar.LENGTH_SHORT).show();
        }
    }


    private void getData(String data) {
        Map<String, Object> map = new HashMap<>();// 1，获取马匹信息：
        // The id sent depends on the order type; for any other type the request carries only the
        // date.
        if (type==24){//众筹跟骑
            map.put("horseid", horseId);
        }else if (type==25){//马坐
            map.put("seatuserid",seatuserid);
        }else if (type==14){//众筹
            map.put("ownerid",crowdfundingid);
        }

        map.put("date", data);

        addSubscription(ApiRequest.getHorseSchedule(type,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetHorseSchedule>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown according to reserveable, the same flag that hides
                        // error statuses below.
                        handleError(e,reserveable);
                    }

                    @Override
                    public void onNext(GetHorseSchedule getHorseSchedule) {
                        if (getHorseSchedule.status == 1) {
                            // Race data is optional; when it is absent, raceid, ticket price and
                            // hasticket keep the values of the previous response.
                            if (getHorseSchedule.raceInfo!=null) {
                                raceid=getHorseSchedule.raceInfo.id;
                                ticketPrice=getHorseSchedule.raceInfo.ticketprice;
                                hasticket=getHorseSchedule.raceInfo.hasticket;
                            }
                            appointableDates = getHorseSchedule.appointableDates;
                            if (appointableDates==null) {
                                appointableDates = new ArrayList<>();
                            }
                            // The ticket row is shown and made clickable only when the race sells
                            // tickets.
                            if (hasticket) {
                                layout_ticket.setVisibility(View.VISIBLE);
                                layout_ticket.setOnClickListener(MasterReserveActivity.this);
                            }else{
                                layout_ticket.setVisibility(View.GONE);
                            }
                            // Replacing "T" lets setData split the server time on a space.
                            nowTime = getHorseSchedule.time.replace("T", " ");
                            horseInfo = getHorseSchedule.horse;
                            // DPCManager is a singleton, so old marks are cleared before this
                            // month's days are set.
                            DPCManager.getInstance().clearDecor();
                            if (reserveable) {//可预约
                                tmpBg.clear();
                                // Types 24 and 25 mark only days with tickets left; type 14 marks
                                // every returned day; other types mark none.
                                for (GetHorseSchedule.ScheduleHorseDate horseSchedule : appointableDates) {
                                    if ((type==24||type==25)&&horseSchedule.count>0){//跟骑或者马坐，并且有马票
                                        tmpBg.add(horseSchedule.date.split("T")[0]);
                                    }
                                    if (type==14){//众筹
                                        tmpBg.add(horseSchedule.date.split("T")[0]);
                                    }
                                }
                                DPCManager.getInstance().setDecorBG(tmpBg);
                            } else {//不可预约
                                DPCManager.getInstance().setDecorBG(new ArrayList<String>());
                            }

                            // Both calendars are redrawn so the new marks and horse colour appear.
                            weekView.refresh();
                            monthView.refresh();
                            monthView.postInvalidate();

                            if (!StringUtils.isEmpty(selectDate)) {
                                // setData runs again only when the loaded month is the month of
                                // the selected day, so the booking panel follows fresh data for
                                // that day.
                                if (data.equals(DateUtil.getStringByFormat(selectDate,DateUtil.dateFormatYMD,DateUtil.dateFormatYM))) {//等于当前月
                                    setData();
                                }
                            }

                        }else{
                            if (reserveable) {
                                handleErrorStatus(getHorseSchedule.status, getHorseSchedule.message);
                            }
                        }
                    }
                }));
    }

    private void getTimesData() {
        // Slot selection is enabled before the request, so the list can be used as soon as slots
        // arrive.
        mTimesAdapter.setCanReserve(true);
        Map<String, Object> map = new HashMap<>();//获取预约马匹信息：

        map.put("raceid", raceid);
        map.put("appointdate", selectDate);
        map.put("horseid", horseId);
        // Service argument is 3 for type 25 and 2 for the other types.
        addSubscription(ApiRequest.getCourseSchedule(map,type==25?3:2)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScheduleTimesBean>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is removed on completion and on error, so it cannot stay open
                        // after a failed call.
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e,true);
                    }

                    @Override
                    public void onNext(ScheduleTimesBean bean) {
                        if (bean.status == 1) {
                            if (bean.data!=null){
                                // Replaces the previous slots rather than appending to them.
                                mTimesAdapter.clearData();

                                if (bean.data.times!=null) {
                                    mTimesAdapter.addData(bean.data.times);
                                }
                                tv_time_length.setText(getString(R.string.anshi_length,bean.data.timelength));
                                // The slot count from this response sets how many slots the
                                // adapter selects and how many coach charges updateState adds.
                                mTimesAdapter.setSelectNum(bean.data.timelength);
                                // Slots used by other users are passed on so the adapter can tell
                                // them apart.
                                mTimesAdapter.setOtherUsedTimes(bean.data.usedTimes);
                            }
                        }
                    }
                }));
    }

    private void getCoachData() {
        Map<String, Object> map = new HashMap<>();//获取可预约教练

        map.put("horseid",horseId);
        map.put("appointdate", selectDate);
        // Coaches are requested for the currently selected slots, so the list changes with each
        // slot selection.
        map.put("timeids", mTimesAdapter.getSelectUserTimes());

        addSubscription(ApiRequest.getMasterReserveCoach(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseCoachBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e,true);
                    }

                    @Override
                    public void onNext(CourseCoachBean bean) {
                        if (bean.status == 1) {
                            // A non-empty list replaces the old coaches, reprices and collapses
                            // the app bar with animation to bring the list into view; an empty
                            // list hides the coach section.
                            if (bean.coach!=null&&bean.coach.size()>0){
                                mCoachAdpter.clearAll();
                                mCoachAdpter.addAll(bean.coach);
                                tv_select_coach.setVisibility(View.VISIBLE);
                                rv_coach.setVisibility(View.VISIBLE);
                                updateState();
                                appbar.setExpanded(false,true);
                            }else{
                                tv_select_coach.setVisibility(View.GONE);
                                rv_coach.setVisibility(View.GONE);
                            }
                        }
                    }
                }));

    }

    @Override
    public void updateCoachByTime() {
        resetCoach();
        getCoachData();
    }

    private void showChoiceDialog(final TextView tv , int titleId){
        final ArrayList<String> options1Items = new ArrayList<>();
        // Offers 0 to 99; the picked index is used directly as the ticket count.
        for (int i = 0; i < 100; i++) {
            options1Items.add(i +"");
        }

        final OptionPicker picker = new OptionPicker(this, options1Items);
        picker.setLabel(getResources().getString(R.string.ren));
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setDividerVisible(true);
        picker.setCycleDisable(true);
        picker.setTextColor(getResources().getColor(R.color.black),getResources().getColor(R.color.gray_normal));
        picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
        picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
        picker.setDividerColor(getResources().getColor(R.color.gray_dust));
        picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
        picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
        picker.setTextSize(18);
        picker.setTitleTextSize(18);
        picker.setTitleText(titleId);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String item) {
                tv.setText(options1Items.get(i)+ getResources().getString(R.string.ren));
                tickets = i;
                // Ticket cost shown is ticketPrice times count, e.g. 3 tickets at 50 shows 150
                // after formatDouble.
                tv_money_ticket.setText("￥"+MyUtils.formatDouble(ticketPrice*tickets));
                updateState();
            }
        });
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.show();
    }

    /**
     * Same ticket choice as showChoiceDialog but built on a bottom-anchored full-width dialog with
     * a wheel; its items already carry the person label.
     */
    private void showChoiceDialog1(final TextView tv , int titleId) {
        final ArrayList<String> options1Items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            options1Items.add(i + getResources().getString(R.string.ren));
        }
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Width is set to the full screen width so the sheet spans the bottom edge.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.btnCancel);
        TextView tv_submit = (TextView) contentView.findViewById(R.id.btnSubmit);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
        wheelView.setData(options1Items);
        wheelView.setDefault(0);

        tv_title.setText(titleId);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int index = wheelView.getSelected();
                tv.setText(options1Items.get(index));
                // Wheel index equals the count because the items start at 0.
                tickets = index;
                tv_money_ticket.setText("￥"+MyUtils.formatDouble(ticketPrice*tickets));
                updateState();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data!=null){

            // Request 1 is order creation and counts only when an orderId comes back.
            // OrderDetailActivity.ORDER_CANCEL reports cancellation. Either one reloads the selected
            // month.
            if (requestCode == 1) {//创建
                // The flag also feeds the "order" extra written in finish.
                isCreateOrder = data.getStringExtra("orderId") != null;
                if (isCreateOrder){
                    getData(DateUtil.getStringByFormat(selectDate,DateUtil.dateFormatYMD,DateUtil.dateFormatYM));
                }
            } else if (requestCode == OrderDetailActivity.ORDER_CANCEL) {
                isCancleOrder = data.getBooleanExtra("isCancleOrder",false);
                if (isCancleOrder){
                    getData(DateUtil.getStringByFormat(selectDate,DateUtil.dateFormatYMD,DateUtil.dateFormatYM));
                }
            }
        }
    }

    @Override
    public void finish() {
        // The decor marks live in the DPCManager singleton, so they are cleared here to keep them
        // from showing on later calendars.
        DPCManager.getInstance().clearDecor();
        horseInfo = null;
        tmpScheduleData = null;

        Intent intent = getIntent();
        // Result is always OK; "order" is true when an order was created or cancelled while this
        // screen was open.
        intent.putExtra("order",isCreateOrder || isCancleOrder);
        setResult(RESULT_OK,intent);
        super.finish();
    }
}
