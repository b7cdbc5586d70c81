/*
 * Runs the booking screen for one course session. The user picks a date on a month calendar
 * (mirrored by a collapsing week strip), then time slots, then a coach, and may add tickets before
 * submitting an order. getCoureseRulesData loads a month's schedule, which fills showDateList with
 * bookable dates and nowTime with the server time. A picked date passes through handlerDate to
 * getTimesData, and choosing slots calls back updateCoachByTime, which in free-choice mode fetches
 * coaches for those slots. updateState and checkOrder both depend on selectDate, the selected
 * slots and selectCoach, and the calendar listener callbacks keep the two calendar views in step.
 */
package com.alpha.knight.activity;

import android.annotation.TargetApi;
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.alpha.knight.bean.course.CourseRulesBean;
import com.alpha.knight.bean.user.CoachInfo;
import com.alpha.knight.listener.UpdateCoachListener;
import com.alpha.knight.utils.DateUtil;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.StringUtils;
import com.alpha.knight.view.ExRecyclerView.FullyLinearLayoutManager;
import com.alpha.knight.view.LoadingViewLayout;
import com.alpha.knight.view.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseReserveActivity extends BaseActivity implements MonthView.OnDatePickedListener,
        MonthView.OnDateChangeListener, MonthView.OnLineCountChangeListener, MonthView.OnLineChooseListener,
        MonthView.OnMonthViewChangeListener, WeekView.OnWeekViewChangeListener, WeekView.OnWeekDateClick, MonthView.OnMonthDateClick, UpdateCoachListener {

	/**
	 * Bound views are only valid after ButterKnife.bind in onCreate, so nothing before that call
	 * may touch them.
	 */
	@BindView(R.id.appbar) AppBarLayout appbar;
	@BindView(R.id.cordinatorLayout) CoordinatorLayout cordinatorLayout;
	@BindView(R.id.layout_bottom) LinearLayout layout_bottom;
	@BindView(R.id.btn_submit) Button btn_submit;
	@BindView(R.id.layout_main) LinearLayout layout_main;
	@BindView(R.id.layout_ticket) LinearLayout layout_ticket;
	@BindView(R.id.rv_project) RecyclerView rv_project;
	@BindView(R.id.rv_coach) RecyclerView rv_coach;
	@BindView(R.id.sv2) NestedScrollView sv2;
	@BindView(R.id.tv_select_coach) TextView tv_select_coach;
	@BindView(R.id.tv_ticket) TextView tv_ticket;
	@BindView(R.id.tv_time_length) TextView tv_time_length;
	@BindView(R.id.tv_money_ticket) TextView tv_money_ticket;
	@BindView(R.id.tv_total) TextView tv_total;
	@BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;
	@BindView(R.id.month_calendar) MonthView monthView;
	@BindView(R.id.week_calendar) WeekView weekView;

	/**
	 * Wraps the coordinator layout and switches between loading, error and content states for the
	 * month schedule request.
	 */
	private LoadingViewLayout loadingView;
	/**
	 * Holds the slots for selectDate; its getIfSelectTime, getSelectNum and getSelectUserTimes
	 * supply the slot choice used for pricing, the coach lookup and the order.
	 */
	private ReserveTimesAdapter mTimesAdapter = null;
	/**
	 * The adapter tracks the chosen row, and a position of -1 means no coach is selected.
	 */
	private CoachAdapter mCoachAdpter;
	
	private boolean hasticket;
	/**
	 * Price of one extra ticket taken from the intent, 0 when absent.
	 */
	private double ticketPrice;
	/**
	 * Last value computed by updateState and handed to checkBeforeCreateOrder, so it is only
	 * current after updateState has run.
	 */
	private double totalPrice;
	/**
	 * Ticket count picked in the dialog; the picker index equals the count, so index 3 means 3
	 * tickets.
	 */
	private int tickets;
	/**
	 * Set in onCreate from whether a coach extra was passed, and switched to 0 when the month
	 * schedule returns a coach.
	 */
	private int type;//1-自由选教练，0-指定教练
	/**
	 * Starts from the intent and is overwritten with selectCoach.id before each month request.
	 */
	private int coachid;
	private int courseid;
	private int raceid;
	/**
	 * Sent as "id" in the slot request and as OrderJson.id in the order.
	 */
	private int id;

	/**
	 * Month is stored 1-based (Calendar.MONTH + 1) and joined as year + "-" + month with no zero
	 * padding, e.g. March gives "-3".
	 */
	private int nowYear;
	private int nowMonth;

	/**
	 * Enabled dates minus disabled dates for the loaded month, and null until a month with enabled
	 * dates arrives. handlerDate matches selectDate against it by exact string, so both must use
	 * the same yyyy-MM-dd form.
	 */
	private ArrayList<String> showDateList;
	/**
	 * When null, updateState shows a zero total and checkOrder refuses to submit.
	 */
	private CoachInfo selectCoach;//选择的教练

	/**
	 * Picked date in yyyy-MM-dd form; setDisableTime resets it to null when the date is rejected.
	 */
	private String selectDate;
	/**
	 * Holds the server time with the "T" replaced by a space. Only its date part is read, in
	 * handlerDate, and it stays null until a month load succeeds.
	 */
	private String nowTime;//当前时间
	/**
	 * How far the app bar must collapse before the week strip replaces the month grid; recomputed
	 * whenever the month's row count changes.
	 */
	private int monthDistance;

	/**
	 * Serialized by Gson into the "orderInfo" parameter, so its public field names are the JSON
	 * keys sent to the server.
	 */
	public class OrderJson {
		public int id;
		public int coachid;
		public String appointdate;
		public String timeids;
		public int tickets;
	}

	/**
	 * Reads the booking context from the intent, wires the views and starts the first month load.
	 */
	@Override
	@TargetApi(23)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_course_reserve);
		ButterKnife.bind(this);

		Calendar calendar = Calendar.getInstance();
		nowYear = calendar.get(Calendar.YEAR);
		nowMonth = (calendar.get(Calendar.MONTH) + 1);
		setTitle(getString(R.string.title_date, nowYear, nowMonth));


		courseid = getIntent().getIntExtra("courseid", -1);
		coachid = getIntent().getIntExtra("coachid", -1);
		raceid = getIntent().getIntExtra("raceid", -1);
		id = getIntent().getIntExtra("id", -1);
		ticketPrice = getIntent().getDoubleExtra("ticketPrice", 0.00);
		hasticket = getIntent().getBooleanExtra("hasticket", false);
		selectCoach = getIntent().getParcelableExtra("coach");

		// A coach passed in fixes the coach (type 0); otherwise the user chooses one after picking
		// slots (type 1).
		type = selectCoach != null ? 0 : 1;

		layout_bottom.setVisibility(View.GONE);

		
		// Retry reloads the month from onCreate (nowYear/nowMonth), not whichever month the
		// calendar shows now.
		loadingView = new LoadingViewLayout(this, cordinatorLayout);
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingView.showLoading();
				getCoureseRulesData(nowYear + "-" + nowMonth);
			}
		});

		rv_coach.setNestedScrollingEnabled(false);
		rv_project.setNestedScrollingEnabled(false);
		
		// Shows the week strip only once the bar has scrolled past monthDistance; for example,
		// offset -300 with monthDistance 250 shows it, and offset -200 hides it.
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

			@Override
			public void onOffsetChanged(AppBarLayout mAppBarLayout, int offset) {
				if (Math.abs(offset) > monthDistance) {
					weekView.setVisibility(View.VISIBLE);
				} else {
					weekView.setVisibility(View.GONE);
				}
			}
		});
		sv2.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rv_project.setOverScrollMode(View.OVER_SCROLL_NEVER);
		rv_coach.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// initView must run after type and selectCoach are set, and the calendars are configured
		// before the request so its refresh calls reach configured views.
		initView();

		initDatePickerView();
		loadingView.showLoading();
		getCoureseRulesData(nowYear + "-" + nowMonth);
	}

	/**
	 * Sets up the ticket row, the submit button, the slot list and the coach list, then prices the
	 * initial state.
	 */
	private void initView() {
		layout_bottom.setVisibility(View.VISIBLE);
		if(hasticket){
			layout_ticket.setVisibility(View.VISIBLE);
			layout_ticket.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showChoiceDialog(tv_ticket, R.string.order_people_title);
				}
			});
		}else {
			layout_ticket.setVisibility(View.GONE);
		}
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkOrder();
			}
		});
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_project.setLayoutManager(layoutManager);
		// Passing the activity as UpdateCoachListener makes every slot change call
		// updateCoachByTime.
		mTimesAdapter = new ReserveTimesAdapter(this, null);
		mTimesAdapter.setUpdateCoachListener(this);
		rv_project.setAdapter(mTimesAdapter);
		rv_project.setNestedScrollingEnabled(false);

		FullyLinearLayoutManager coachLayoutManager = new FullyLinearLayoutManager(this);
		coachLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_coach.setLayoutManager(coachLayoutManager);
		rv_coach.setHasFixedSize(true);

		mCoachAdpter = new CoachAdapter(this, null, type == 0 ? 3 : 2);

        // The reserve button toggles the choice: tapping the selected row again clears the coach.
        // Slots must be chosen first, because coaches depend on them.
        rv_coach.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.btn_reserve) {
                    if (!mTimesAdapter.getIfSelectTime()) {
                        Snackbar.make(layout_main, R.string.tip_not_date, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    if (mCoachAdpter.getSelectPosition() == position) {
                        selectCoach = null;
                        mCoachAdpter.setSelectPosition(-1);
                    } else {
                        selectCoach = (CoachInfo) mCoachAdpter.getItem(position);
                        mCoachAdpter.setSelectPosition(position);
                    }
                    updateState();
                }
            }
        });
        // A tap elsewhere on a row opens that coach's detail screen by coach id.
        rv_coach.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CourseReserveActivity.this, CoachDetailActivity.class);
                intent.putExtra("id", ((CoachInfo) mCoachAdpter.getItem(position)).id);
				startActivity(intent);
            }
        });
		rv_coach.setAdapter(mCoachAdpter);
		
		// A fixed coach is shown as the single pre-selected row; in free mode the list stays
		// hidden until getCoachData fills it.
		if (type == 0) {// 指定教练
			tv_select_coach.setVisibility(View.GONE);
			selectCoach.isSelectCoach = true;//指定教练，保存为当前选中状态
			mCoachAdpter.add(selectCoach);
		}else{
			tv_select_coach.setVisibility(View.GONE);//隐藏
			rv_coach.setVisibility(View.GONE);
		}

		updateState();
	}
	
	/**
	 * Fetches the schedule for a year-month key such as year + "-" + 3, on an io thread, and
	 * handles the result on the main thread.
	 */
	private void getCoureseRulesData(String yearMonth) {
		if(selectCoach != null){
			coachid = selectCoach.id;
		}

		addSubscription(ApiRequest.getCourseSchedule(raceid, coachid, courseid, yearMonth)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CourseRulesBean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						loadingView.showError();
						handleError(e, false);
					}

					@Override
					public void onNext(CourseRulesBean courseRulesBean) {
						// Status 1 means success; any other status shows the error view and passes
						// the server message to handleErrorStatus.
						if (courseRulesBean.status == 1) {
							loadingView.showContentView();
							nowTime = courseRulesBean.time.replace("T", " ");

							// A coach returned by the server switches the screen to fixed-coach
							// mode.
							if(courseRulesBean.coachInfo != null){
								selectCoach = courseRulesBean.coachInfo;
								type = 0;
							}

							if (courseRulesBean.enableDates != null && courseRulesBean.enableDates.size() > 0) {
								showDateList = new ArrayList<String>();
								String currentDate = courseRulesBean.time.split("[T]]")[0];
								// Keeps each enabled day not also listed as disabled; enabled [a,
								// b, c] with disabled [b] gives [a, c].
								for (int i = 0; i < courseRulesBean.enableDates.size(); i++) {
									String day = courseRulesBean.enableDates.get(i);
									if (!courseRulesBean.disableDates.contains(day)) {
										showDateList.add(day);
									}
								}
								// These days get the blue background drawn by the decor set in
								// initDatePickerView.
								DPCManager.getInstance().setDecorBG(showDateList);
							}
							weekView.refresh();
							monthView.refresh();
							monthView.postInvalidate();
						} else {
							loadingView.showError();
							handleErrorStatus(courseRulesBean.status, courseRulesBean.message, false);
						}
						monthView.refresh();
					}
				}));
	}

	/**
	 * Offers counts "0" to "99". The chosen index becomes tickets, and the ticket cost is
	 * ticketPrice * tickets, e.g. 3 at 25.5 gives ￥76.5; updateState then recomputes the total.
	 */
	private void showChoiceDialog(final TextView tv, int resId) {
		final ArrayList<String> item = new ArrayList<>();
		for (int i = 0; i < 100; i++) {
			item.add(i + "");
		}

		//选择器
		OptionPicker picker = new OptionPicker(this, item);
		picker.setLabel(getResources().getString(R.string.ren));
		picker.setWidth(picker.getScreenWidthPixels());
		picker.setCycleDisable(true);//禁用循环
		picker.setDividerVisible(true);
		picker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.gray_normal));
		picker.setSubmitTextColor(getResources().getColor(R.color.blue_index));
		picker.setCancelTextColor(getResources().getColor(R.color.blue_index));
		picker.setDividerColor(getResources().getColor(R.color.gray_dust));
		picker.setTopLineColor(getResources().getColor(R.color.gray_dust));
		picker.setTitleTextColor(getResources().getColor(R.color.tv_normal));
		picker.setTextSize(18);
		picker.setTitleTextSize(18);
		picker.setTitleText(resId);

		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String option) {
				tv.setText(item.get(index) + getResources().getString(R.string.ren));
				tickets = index;
				tv_money_ticket.setText("￥" + MyUtils.formatDouble(ticketPrice * tickets));
				updateState();
			}
		});
		picker.setAnimationStyle(R.style.AnimBottom);
		picker.show();
	}

	/**
	 * Offers the same 0 to 99 ticket choice through a WheelView in a bottom dialog, and updates
	 * tickets, the ticket cost and the total the same way.
	 */
	private void showChoiceDialog1(final TextView tv, int resId) {
		final ArrayList<String> item = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			item.add(i + getResources().getString(R.string.ren));
		}

		final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Widens the dialog window to the full screen width and pins it to the bottom.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		lp.width = width;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true); //点击外部可消失

		dialog.show();

		TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
		TextView btn_cancel = (TextView)view.findViewById(R.id.btnCancel);
		TextView btn_submit = (TextView)view.findViewById(R.id.btnSubmit);
		final WheelView wheelView = (WheelView)view.findViewById(R.id.wheelView);
		wheelView.setData(item);
		wheelView.setDefault(0);
		tv_title.setText(resId);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int selectIndex = wheelView.getSelected();
				tv.setText(item.get(selectIndex));
				tickets = selectIndex;
				tv_money_ticket.setText("￥" + MyUtils.formatDouble(ticketPrice * tickets));
				updateState();
			}
		});
	}

	/**
	 * Both calendars use single-date picking and share one decor, and the activity listens to each
	 * so it can mirror paging, row and date choices between them.
	 */
	private void initDatePickerView() {
		monthView.setDPMode(DPMode.SINGLE);
		monthView.setDate(nowYear, nowMonth);
		monthView.setFestivalDisplay(true);
		monthView.setTodayDisplay(true);
		monthView.setOnDatePickedListener(CourseReserveActivity.this);
		monthView.setOnDateChangeListener(CourseReserveActivity.this);
		monthView.setOnLineChooseListener(CourseReserveActivity.this);
		monthView.setOnLineCountChangeListener(CourseReserveActivity.this);
		monthView.setOnMonthDateClickListener(this);
		monthView.setOnMonthViewChangeListener(CourseReserveActivity.this);
		// Initial collapse threshold; onLineCountChange refreshes it when the grid height changes.
		monthDistance = monthView.getTopMovableDistance();

		weekView.setDPMode(DPMode.SINGLE);
		weekView.setDate(nowYear, nowMonth);
		weekView.setFestivalDisplay(true);
		weekView.setTodayDisplay(true);
		weekView.setOnDatePickedListener(CourseReserveActivity.this);
		weekView.setOnWeekViewChangeListener(CourseReserveActivity.this);
		weekView.setOnWeekClickListener(this);

		DPDecor decor = new DPDecor() {
			@Override
			public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(getResources().getColor(R.color.blue_calendar));
				canvas.drawRect(rect, paint);
			}
		};

		monthView.setDPDecor(decor);
		weekView.setDPDecor(decor);
	}

	@Override
	public void onDateChange(int year, int month) {
		setTitle(getString(R.string.title_date, year, month));
		resetData();
		getCoureseRulesData(year + "-" + month);
	}

	@Override
	public void onDatePicked(String date) {
		// Normalizes the calendar's unpadded date so it matches showDateList, e.g. month 4 becomes
		// "04".
		selectDate = DateUtil.getStringByFormat(date, "yyyy-M-d", "yyyy-MM-dd");
		handlerDate();
	}

	@Override
	public void onLineChange(int line) {
		weekView.setLine(line);
	}

	@Override
	public void onLineCountChange(int lineCount) {
		monthDistance = monthView.getTopMovableDistance();
		collapsing_toolbar.setMinimumHeight(weekView.getHeight());
		if (lineCount == 6) {
			weekView.setCount(lineCount);
		}
	}

	@Override
	public void onMonthViewChange(boolean isForward) {
		if (isForward) {
			weekView.moveForwad();
		} else {
			weekView.moveBack();
		}
	}

	@Override
	public void onMonthDateClick(int index, int y) {
		weekView.changeChooseDate(index, y - monthView.getHeight() * monthView.getLine() / monthView.getLineCount());
	}

	@Override
	public void onWeekDateClick(int index, int y) {
		monthView.changeChooseDate(index, y + monthView.getHeight() * monthView.getLine() / monthView.getLineCount());
	}

	@Override
	public void onWeekViewChange(boolean isForward) {
		if (isForward) {
			monthView.moveForwad();
		} else {
			monthView.moveBack();
		}
	}

	/**
	 * Clears the slots, blocks reserving and drops the coach in free mode; a fixed coach is kept.
	 */
	private void resetData() {
		mTimesAdapter.clearData();
		mTimesAdapter.setCanReserve(false);
		tv_time_length.setText("");
		tv_select_coach.setVisibility(View.GONE);
		resetCoach();
	}

	private void resetCoach(){
		// Only free-choice mode drops the coach, because there the coach list depends on the
		// chosen slots.
		if(type == 1){
			mCoachAdpter.clearAll();
			selectCoach = null;
		}
		updateState();
	}

	/**
	 * Rejects the picked date in two steps, each showing a snackbar and clearing selectDate: first
	 * against the server's date, then against the bookable list. Only a date that passes both
	 * loads its slots.
	 */
	private void handlerDate() {
		resetData();
		// 判断选择的时间是否过期

		if (!DateUtil.compare2Date(selectDate + " 00:00:00", nowTime.split("[ ]")[0] + " 00:00:00", true)) {
			Snackbar.make(layout_main, R.string.tip_already, Snackbar.LENGTH_SHORT).show();
			setDisableTime();
			return;
		}
		if(showDateList == null || !showDateList.contains(selectDate)){
			Snackbar.make(layout_main, R.string.tip_notrun, Snackbar.LENGTH_SHORT).show();
			setDisableTime();
			return;
		}
		getTimesData();
	}

	/**
	 * Clearing selectDate keeps updateState and checkOrder from accepting a rejected date.
	 */
	private void setDisableTime(){
		selectDate = null;
		mTimesAdapter.setCanReserve(false);
	}

	/**
	 * Loads the slots for selectDate, sending coachid 0 when no coach is chosen.
	 */
	private void getTimesData() {
		mTimesAdapter.setCanReserve(true);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("raceid", raceid);
		params.put("appointdate", selectDate);
		params.put("coachid", selectCoach != null ? selectCoach.id : 0);

		addSubscription(ApiRequest.getCourseSchedule(params, 1)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ScheduleTimesBean>() {
					@Override
					public void onCompleted() {
						removeProgressDialog();
					}

					@Override
					public void onError(Throwable e) {
						removeProgressDialog();
						handleError(e, true);
					}

					@Override
					public void onNext(ScheduleTimesBean bean) {

						if (bean.status == 1) {
							if(bean.data != null){
								mTimesAdapter.clearData();
								if (bean.data.times != null) {
									//判断初始化时间（当天时间是否可选）
									if(DateUtil.isSameDay(selectDate, DateUtil.getCurrentDate(DateUtil.dateFormatYMD))){
										for(int i = 0; i < bean.data.times.size(); i++){
											if (bean.data.closed != null) {
												if (bean.data.closed.contains(bean.data.times.get(i))) {
													continue;
												} else {
													mTimesAdapter.addData(bean.data.times.get(i));
												}
											} else {
												mTimesAdapter.addData(bean.data.times);
												break;
											}
										}
									}else {
										mTimesAdapter.addData(bean.data.times);
									}
								}
								// timelength sets how many slots the adapter lets the user pick,
								// and usedTimes marks slots already taken.
								if (mTimesAdapter.getData().size() > 0) {//如果存在时间段
									tv_time_length.setText(getString(R.string.anshi_length, bean.data.timelength));
									mTimesAdapter.setSelectNum(bean.data.timelength);
									mTimesAdapter.setOtherUsedTimes(bean.data.usedTimes);
								}else {
									tv_time_length.setText("");
								}
								// In fixed mode the server's copy of the coach replaces the local
								// one and becomes the only row.
								if (type == 0 && bean.data.coachInfo != null) {
									selectCoach = bean.data.coachInfo;
									mCoachAdpter.clearAll();
									mCoachAdpter.add(bean.data.coachInfo);
								}
							}
						}
					}
				}));
	}
	
	/**
	 * Asks for coaches free on the selected date and slots. Success with coaches collapses the app
	 * bar and fills the list. An empty answer shows a snackbar and leaves the list cleared by the
	 * earlier resetCoach.
	 */
	private void getCoachData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("timeids", mTimesAdapter.getSelectUserTimes());
		params.put("courseid", courseid);
		params.put("appointdate", selectDate);
		params.put("raceid", raceid);
		
		addSubscription(ApiRequest.getCourseCoachByTime(params)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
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
						handleError(e, true);
					}

					@Override
					public void onNext(CourseCoachBean bean) {
						if (bean.status == 1) {
							if (bean.coach == null || bean.coach.size() == 0) {
								Snackbar.make(layout_main, R.string.tip_no_coach, Snackbar.LENGTH_SHORT).show();
							} else {
								appbar.setExpanded(false, true);
								mCoachAdpter.clearAll();
								mCoachAdpter.addAll(bean.coach);
								if(type == 1){
									tv_select_coach.setVisibility(View.VISIBLE);
								}
								rv_coach.setVisibility(View.VISIBLE);
							}
						}
					}
				}));
	}

	/**
	 * Checks date, slots and coach in that order and stops at the first gap. It then builds the
	 * order parameters, with orderType 16 and the order details as JSON, and hands them and the
	 * last total to checkBeforeCreateOrder.
	 */
	private void checkOrder(){
		if(StringUtils.isEmpty(selectDate)){
			Snackbar.make(layout_main, R.string.tip_date_first, Snackbar.LENGTH_SHORT).show();
			return;
		}
		if(!mTimesAdapter.getIfSelectTime()){
			Snackbar.make(layout_main, R.string.tip_not_date, Snackbar.LENGTH_SHORT).show();
			return;
		}
		if(selectCoach == null){
			Snackbar.make(layout_main, R.string.tip_select_coach, Snackbar.LENGTH_SHORT).show();
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("raceid", raceid);
		params.put("orderType", 16);

		OrderJson orderJson = new OrderJson();
		orderJson.id = id;
		orderJson.coachid = selectCoach.id;
		orderJson.appointdate = selectDate;
		orderJson.timeids = mTimesAdapter.getSelectUserTimes();
		orderJson.tickets = tickets;
		Gson gson = new Gson();
		params.put("orderInfo", gson.toJson(orderJson));
		ApiRequest.checkBeforeCreateOrder(this, totalPrice, params);
	}

	//时间选择
	@Override
	public void updateCoachByTime() {
		// A fixed coach stays valid for any slots, so only the price is refreshed. In free mode
		// the old coach is dropped and the coaches for the new slots are fetched.
		if(type == 0){
			updateState();
		}else{
			resetCoach();
			getCoachData();
		}
	}

	/**
	 * Enables the submit look and prices the order only when date, slots and coach are all set.
	 * Total = appointmentPrice * getSelectNum + tickets * ticketPrice; for example 100 * 2 + 3 *
	 * 20 = 260.
	 */
	private void updateState(){
		if(!StringUtils.isEmpty(selectDate) && mTimesAdapter.getIfSelectTime() && selectCoach != null){//当选择教练时
			btn_submit.setBackgroundResource(R.color.blue_index);
			btn_submit.setPadding(MyUtils.dip2px(this, 20), 0, MyUtils.dip2px(this, 20), 0);
			totalPrice = selectCoach.appointmentPrice * mTimesAdapter.getSelectNum() + tickets * ticketPrice;
			tv_total.setText(MyUtils.subZeroAndDot(totalPrice));
		}else{
			btn_submit.setBackgroundResource(R.color.gray);
			tv_total.setText("0.0");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results and results without data are ignored.
		if (resultCode == RESULT_OK) {// 判断是否成功
			if (data == null) {
				return;
			}
			// Request 1 puts orderId into this activity's own intent, and finish() returns that
			// intent to the caller. OrderDetailActivity.ORDER_CANCEL reloads slots because a
			// cancelled order frees them.
			switch (requestCode) {
			case 1:
				String orderid = data.getStringExtra("orderId");
				if (orderid != null) {
					getIntent().putExtra("orderId", orderid);
					finish();
				}
				break;
			case OrderDetailActivity.ORDER_CANCEL:
				boolean isCancleOrder = data.getBooleanExtra("isCancleOrder", false);
				if (isCancleOrder) {
					getTimesData();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void finish() {
		// The decor lives in the shared DPCManager singleton, so it is cleared to keep these
		// highlights off other calendars. This activity's intent, carrying any orderId set in
		// onActivityResult, is returned as the result.
		DPCManager.getInstance().clearDecor();
		setResult(RESULT_OK, getIntent());
		super.finish();
	}

}
