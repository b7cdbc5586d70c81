package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alpha.knight.activity.*;
import com.alpha.knight.bean.course.CourseMineBean;
import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.bean.project.ReserveHCBean;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.PreferenceOperateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Courses and reservations and race crowdfunding. Purchases go through the
 * order check to the payment screen, are paid there with the platform balance and read back.
 */
public class CourseJobsTest extends KnightTestBase {
    /** My bought courses as "courseid:lessons left" (a later read of CourseInfo/GetMyCourse). */
    private static String myCourses() {
        StringBuilder l = new StringBuilder();
        for (CourseMineBean.CourseDataInfo c : ApiRequest.getMineCourseList(0).toBlocking().first().data)
            l.append(c.courseid).append(':').append(c.classesCount).append(' ');
        return l.toString().trim();
    }

    /** A tap (down and up) on the target, sent to the view that handles it (a list or the target itself). */
    private static void tap(View handler, View target, float dx) {
        int[] h = new int[2], t = new int[2];
        handler.getLocationOnScreen(h);
        target.getLocationOnScreen(t);
        tapAt(handler, t[0] - h[0] + (dx < 0 ? target.getWidth() + dx : target.getWidth() / 2f), t[1] - h[1] + target.getHeight() / 2f);
    }

    private static void tapAt(View handler, float x, float y) {
        long now = SystemClock.uptimeMillis();
        handler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        handler.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the text, once it is shown. */
    private static View row(final RecyclerView list, final String text) throws Exception {
        final View[] found = new View[1];
        waitUntil("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int n = 0; n < list.getChildCount(); n++) if (shows(list.getChildAt(n), text)) found[0] = list.getChildAt(n);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void clickView(final Activity a, final int id) throws Exception {
        waitUntil("view " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = a.findViewById(id);
                return v != null && v.isShown();
            }
        });
        a.findViewById(id).performClick();
    }


    /** Taps the dialog's button that shows the text (a picker's submit or a confirmation). */
    private static void inDialog(final String button) throws Exception {
        final View[] found = new View[1];
        waitUntil("dialog button " + button, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                found[0] = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), button) : null;
                return found[0] != null;
            }
        });
        found[0].performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
            View f = find(((ViewGroup) v).getChildAt(n), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the toolbar's (first) menu item, e.g. "save". */
    private static void save(BaseActivity a) {
        android.support.v7.view.menu.MenuBuilder menu = (android.support.v7.view.menu.MenuBuilder) a.toolbar.getMenu();
        menu.performItemAction(menu.getItem(0), 0);
    }

    private static void meTab(final MainActivity main, int entry) throws Exception {
        main.findViewById(R.id.rb4).performClick();
        waitUntil("me tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment me = main.getSupportFragmentManager().findFragmentByTag("MainUserFragment");
                return me != null && me.getView() != null;
            }
        });
        clickView(main, entry);
    }

    @Test
    public void browseClubCoursesAndOpenOne() throws Exception {
        clickView(home(), R.id.index_course);
        CourseListActivity list = next(CourseListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        row(rows, "2家马场通用");
        ((android.support.design.widget.TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        row(rows, "￥199");
        assertTrue(shows(rows.getChildAt(0), "周末亲子体验公开课"));
        tap(rows, row(rows, "马术入门十课时"), 0);
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        waitForText(detail, "￥2680起");
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_project)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_project_introduce).getVisibility());
    }

    @Test
    public void buyPackageAtMemberPriceAndSecondHandCourse() throws Exception {
        home();
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent(app(), CourseDetailActivity.class).putExtra("courseid", 1));
        waitForText(detail, "￥2680起");
        detail.findViewById(R.id.btn_buy).performClick();
        payWithBalance(2480);
        CourseDetailActivity sale = start(CourseDetailActivity.class,
                new Intent(app(), CourseDetailActivity.class).putExtra("id", 3).putExtra("status", 1));
        waitForText(sale, "￥2000");
        sale.findViewById(R.id.btn_buy).performClick();
        payWithBalance(2000);
        // a later read: the package's 10 lessons and the bought course are mine, the listing is gone
        assertEquals("1:9 2:8 1:10 1:10", myCourses());
        assertEquals("该课程已不在出售中", ApiRequest.getCourseDetail(3, 1).toBlocking().first().message);
    }

    @Test
    public void bookALessonWithTheCoursesCoach() throws Exception {
        meTab(home(), R.id.ll_myclass);
        CourseMineActivity mine = next(CourseMineActivity.class);
        View course = row((RecyclerView) mine.findViewById(R.id.recyclerView), "马术入门十课时");
        assertTrue(shows(course, "剩余9节课"));
        course.findViewById(R.id.layout_joining).performClick();
        CourseReserveActivity reserve = next(CourseReserveActivity.class);
        RecyclerView slots = pickToday(reserve);
        assertEquals("booked by another rider", View.GONE, row(slots, "9:00").findViewById(R.id.tv_add).getVisibility());
        row(slots, "11:00").performClick();
        reserve.findViewById(R.id.btn_submit).performClick();
        payWithBalance(0);
        assertEquals("1:8 2:8", myCourses()); // a lesson less to book
    }

    /** Taps today on the booking calendar and returns the list of its time slots. */
    private static RecyclerView pickToday(CourseReserveActivity reserve) throws Exception {
        final View month = reserve.findViewById(R.id.month_calendar);
        waitUntil("calendar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return month.getWidth() > 0;
            }
        });
        LocalDate today = LocalDate.now();
        int cell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1; // weeks start on Sunday
        int lines = ((cn.aigestudio.datepicker.views.MonthView) month).getLineCount();
        Thread.sleep(300); // the month's bookable days arrive first
        tapAt(month, (cell % 7 + 0.5f) * month.getWidth() / 7f, (cell / 7 + 0.5f) * month.getHeight() / lines);
        return (RecyclerView) reserve.findViewById(R.id.rv_project);
    }

    @Test
    public void chainCourseChoosesClubThenACoachFreeAtTheSlot() throws Exception {
        meTab(home(), R.id.ll_myclass);
        CourseMineActivity mine = next(CourseMineActivity.class);
        row((RecyclerView) mine.findViewById(R.id.recyclerView), "场地障碍进阶课").findViewById(R.id.layout_joining).performClick();
        inDialog("确认");
        CourseAppointActivity appoint = next(CourseAppointActivity.class);
        assertEquals(2, appoint.getIntent().getIntExtra("raceid", 0));
        waitForText(appoint, "李教练");
        clickView(appoint, R.id.tv_date);
        CourseReserveActivity reserve = next(CourseReserveActivity.class);
        reserve.findViewById(R.id.btn_submit).performClick();
        waitForText(reserve, reserve.getString(R.string.tip_date_first));
        RecyclerView slots = pickToday(reserve);
        row(slots, "10:00").performClick();
        RecyclerView coaches = (RecyclerView) reserve.findViewById(R.id.rv_coach);
        View coach = row(coaches, "李教练");
        reserve.findViewById(R.id.btn_submit).performClick();
        waitForText(reserve, reserve.getString(R.string.tip_select_coach));
        tap(coaches, coach.findViewById(R.id.btn_reserve), 0);
        reserve.findViewById(R.id.btn_submit).performClick();
        payWithBalance(100);
        assertEquals("1:9 2:7", myCourses());
    }

    @Test
    public void seeLessonsSellCancelSaleAndGiveAway() throws Exception {
        home();
        Intent lessons = new Intent(app(), CourseMineDetailActivity.class).putExtra("id", 1).putExtra("raceid", 1);
        CourseMineDetailActivity booked = start(CourseMineDetailActivity.class, lessons);
        waitForText(booked, "1/10");
        waitForText(booked, LocalDate.now().plusDays(2) + " 14:00-16:00");
        CourseMineDetailActivity detail = start(CourseMineDetailActivity.class,
                new Intent(app(), CourseMineDetailActivity.class).putExtra("id", 2).putExtra("raceid", 2));
        clickView(detail, R.id.btn_sell);
        CourseSellAcitivity sell = next(CourseSellAcitivity.class);
        sell.findViewById(R.id.btn_submit).performClick();
        waitForToast(sell.getString(R.string.sell_price_tip));
        type(sell, R.id.et_price, "1800");
        sell.findViewById(R.id.btn_submit).performClick();
        waitForToast("课程已发布出售");
        returnResult(sell, detail);
        waitForText(detail, "￥1800");
        clickView(detail, R.id.btn_cancel_sell);
        clickView(detail, R.id.btn_give);
        ChooseFriendSendActivity friends = next(ChooseFriendSendActivity.class);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.recyclerView);
        tap(list, row(list, "骑友小红"), 0);
        inDialog("确定");
        waitForToast(friends.getString(R.string.send_success));
        returnResult(friends, detail);
        CourseMineDetailActivity again = start(CourseMineDetailActivity.class,
                new Intent(app(), CourseMineDetailActivity.class).putExtra("id", 2).putExtra("raceid", 2));
        waitForText(again, "已赠送");
    }

    @Test
    public void signUpForAPublicClassAndARidingLibraryClass() throws Exception {
        MainActivity main = home();
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent(app(), CourseDetailActivity.class).putExtra("courseid", 3));
        waitForText(detail, "周末亲子体验公开课");
        detail.findViewById(R.id.btn_buy).performClick();
        ApplyCourseActivity apply = next(ApplyCourseActivity.class);
        apply.findViewById(R.id.btn_submit).performClick();
        int order = payWithBalance(199).getIntExtra("orderid", 0);
        Map<String, Object> form = new HashMap<>();
        form.put("orderid", order);
        assertEquals(1, ApiRequest.getMyOrderById(form).toBlocking().first().data.orderInfo.stepStatus); // paid, to use
        clickView(main, R.id.index_course_kk);
        CourseKkListActivity library = next(CourseKkListActivity.class);
        RecyclerView list = (RecyclerView) library.findViewById(R.id.recyclerView);
        tap(list, row(list, "周末小马课堂"), 0);
        CourseKkDetailActivity kk = next(CourseKkDetailActivity.class);
        waitForText(kk, "立即报名（剩余6个名额）");
        kk.findViewById(R.id.ll_join).performClick();
        ApplyCourseActivity join = next(ApplyCourseActivity.class);
        join.findViewById(R.id.btn_submit).performClick();
        payWithBalance(150);
        waitForText(start(CourseKkDetailActivity.class, kk.getIntent()), "立即报名（剩余5个名额）");
    }

    @Test
    public void reserveAProjectAndACoachSlotForToday() throws Exception {
        clickView(home(), R.string.horse_reserve);
        ReserveProjectActivity reserve = next(ReserveProjectActivity.class);
        waitForText(reserve, "骑乘体验30分钟");
        RecyclerView projects = (RecyclerView) reserve.findViewById(R.id.rv_reserve_goods);
        tap(row(projects, "骑乘体验30分钟").findViewById(R.id.asb), row(projects, "骑乘体验30分钟").findViewById(R.id.asb), -8);
        waitForText(reserve, "合计：￥180");
        row(projects, "预约教练").performClick();
        ReserveHCProjectActivity grid = next(ReserveHCProjectActivity.class);
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.rv_project);
        waitForText(grid, "王教练私教");
        row(cells, "￥300");
        assertTrue("slot 10 is another rider's", !shows(cells.getChildAt(1), "￥300"));
        tap(cells, cells.getChildAt(2), 0);
        waitForText(grid, "合计：￥300");
        grid.findViewById(R.id.btn_add_cart).performClick();
        inDialog("确定");
        returnResult(grid, reserve);
        waitForText(reserve, "合计：￥480");
        reserve.findViewById(R.id.btn_post_order).performClick();
        ReserveConfigAcitivity config = next(ReserveConfigAcitivity.class);
        config.findViewById(R.id.btn_post_order).performClick();
        waitForToast(config.getString(R.string.reserve_arrive_time_tip));
        inDialog("确定");
        config.findViewById(R.id.btn_post_order).performClick();
        payWithBalance(480);
        // a later read: the coach's 11:00 slot is mine
        ReserveHCBean.ProjectUser used = DataRetrofit.getInstance().getService().getCoachProjectList(1, 0, LocalDate.now().toString())
                .toBlocking().first().data.projects.get(0).usedTimes.get(1);
        assertEquals(1, used.userid);
        assertEquals(11, used.timeid);
    }

    @Test
    public void supportACrowdfundingPlan() throws Exception {
        home();
        CrowdfundingListActivity list = start(CrowdfundingListActivity.class, new Intent(app(), CrowdfundingListActivity.class));
        row((RecyclerView) list.findViewById(R.id.mRecyclerView), "星光杯青少年马术赛").performClick();
        CrowdfundingDetailActivity detail = next(CrowdfundingDetailActivity.class);
        waitForText(detail, "1000");
        clickView(detail, R.id.btn_support);
        CrowdfoudingSupportActivity plans = next(CrowdfoudingSupportActivity.class);
        waitForText(plans, "冠名赞助");
        row((RecyclerView) plans.findViewById(R.id.rlv), "铜牌支持").findViewById(R.id.btn_submit).performClick();
        CrowdfoudingInfoActivity info = next(CrowdfoudingInfoActivity.class);
        info.findViewById(R.id.btn_next).performClick();
        waitForToast(info.getString(R.string.tv_tip2));
        type(info, R.id.et_wechat, "xiaoming_wx");
        type(info, R.id.et_name, "小明");
        type(info, R.id.et_tel, "13800000001");
        info.findViewById(R.id.iv_add).performClick();
        CrowdfoudingMyAdsActivity ads = next(CrowdfoudingMyAdsActivity.class);
        clickView(ads, R.id.btn_add_ads);
        CrowdfoudingAddAdsActivity add = next(CrowdfoudingAddAdsActivity.class);
        type(add, R.id.et_receiver, "小明");
        type(add, R.id.et_tel, "1380000");
        type(add, R.id.et_province, "北京市顺义区");
        type(add, R.id.et_street, "金鞍路8号");
        save(add);
        waitForToast(add.getString(R.string.tv_cf_tip2));
        type(add, R.id.et_tel, "13800000001");
        save(add);
        waitForToast("保存成功");
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(ads); // the address book shows again: it reloads
        back.callActivityOnResume(ads);
        row((RecyclerView) ads.findViewById(R.id.rlv), "北京市顺义区金鞍路8号").findViewById(R.id.cb).performClick();
        returnResult(ads, info);
        info.findViewById(R.id.btn_next).performClick();
        assertEquals(CrowdfoudingPayOkActivity.class.getName(), payWithBalance(500).getComponent().getClassName());
        Map<String, Object> newest = new HashMap<>();
        newest.put("pageindex", 1);
        newest.put("pagesize", 1);
        OrderInfo order = ApiRequest.getMyOrders(newest, 0).toBlocking().first().data.get(0); // the order names and opens the project
        assertEquals("星光杯青少年马术赛 铜牌支持 1", order.ordertitle + " " + order.detailId);
        waitForText(start(CrowdfundingDetailActivity.class, detail.getIntent()), "1500"); // raised so far
        assertTrue(new PreferenceOperateUtils(app()).getString("localCrowfundingUser", "").contains("xiaoming_wx"));
    }

    @Test
    public void payTheBalanceByTransferAndEditTheContact() throws Exception {
        meTab(home(), R.id.rl_my_crowdFunding);
        CrowdfundingOredrListActivity orders = next(CrowdfundingOredrListActivity.class);
        waitForText(orders, "定金已付，待付尾款");
        row((RecyclerView) orders.findViewById(R.id.recyclerView), "星光杯青少年马术赛").performClick();
        CrowdfundingOrderdetailActivity detail = next(CrowdfundingOrderdetailActivity.class);
        waitForText(detail, "支付尾款");
        assertTrue("cancel offered while only the deposit is paid", shows(detail.toolbar, "申请退款"));
        detail.findViewById(R.id.bt_order).performClick();
        CrowdfundingPaySeconndActivity bank = next(CrowdfundingPaySeconndActivity.class);
        waitForText(bank, "6222020200001234567");
        clickView(bank, R.id.bt_confirm);
        waitForToast("已提交，等待俱乐部确认");
        returnResult(bank, detail);
        waitForText(detail, "待确认");
        clickView(detail, R.id.tv_edit_wx);
        CrowdfoudingAddAdsActivity edit = next(CrowdfoudingAddAdsActivity.class);
        type(edit, R.id.et_wx, "");
        save(edit);
        waitForToast(edit.getString(R.string.tv_cf_tip5));
        type(edit, R.id.et_wx, "ming_rider");
        save(edit);
        waitForToast("保存成功");
        CrowdfundingOrderdetailActivity again = start(CrowdfundingOrderdetailActivity.class, detail.getIntent());
        waitForText(again, "ming_rider");
    }
}
