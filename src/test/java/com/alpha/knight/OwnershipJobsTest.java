package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.alpha.knight.activity.ChangeHorseActivity;
import com.alpha.knight.activity.FeedChargeActivity;
import com.alpha.knight.activity.FeedWayActivity;
import com.alpha.knight.activity.HorseBrandHistoryActivity;
import com.alpha.knight.activity.HorseBrandMineActivity;
import com.alpha.knight.activity.HorseBrandOperateActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.HorseDetailAfterActivity;
import com.alpha.knight.activity.HorseDetailXwActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MasterReserveActivity;
import com.alpha.knight.activity.MyHorseActivity;
import com.alpha.knight.activity.OrderEvaluationActivity;
import com.alpha.knight.activity.PayCheckActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.aigestudio.datepicker.views.MonthView;

/**
 * Horse ownership jobs: my horses, running and feeding votes, horse brands, feed top-up, the
 * sponsored seat and booking rides. Seed: 骑士小明 co-owns 闪电 (with 骑友小红, 3 usable brands and 1 on sale)
 * and 踏雪 (votes opened by 骑友小红), sponsors a seat on 黑珍珠 and collected 白雪.
 */
@Config(qualifiers = "h1600dp")
public class OwnershipJobsTest extends KnightTestBase {
    private YearMonth shownMonth;

    private static MainActivity logIn() throws Exception {
        return logIn("13800000001", "123456");
    }

    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(app(), type);
        for (int n = 0; n + 1 < extras.length; n += 2) {
            if (extras[n + 1] instanceof Boolean) intent.putExtra((String) extras[n], (Boolean) extras[n + 1]);
            else intent.putExtra((String) extras[n], (Integer) extras[n + 1]);
        }
        return start(type, intent);
    }

    /** The owner's page of a co-owned horse, once loaded. */
    private static HorseDetailAfterActivity ownerPage(int horseId) throws Exception {
        HorseDetailAfterActivity page = open(HorseDetailAfterActivity.class, "horseId", horseId);
        waitForText(page, "在售马牌");
        return page;
    }

    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> form = new HashMap<>();
        for (int n = 0; n + 1 < kv.length; n += 2) form.put((String) kv[n], kv[n + 1]);
        return form;
    }


    /** The next screen the app starts, without bringing it up. */
    private static Intent started(Class<?> expected) throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The row of the list that shows the text, once it does. */
    private static View row(final RecyclerView list, final String text) throws Exception {
        final View[] row = new View[1];
        waitUntil("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int n = 0; n < list.getChildCount() && row[0] == null; n++) {
                    if (shows(list.getChildAt(n), text)) row[0] = list.getChildAt(n);
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** A finger tap at (x, y) of the view. */
    private static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view inside a list row, as the list receives it. */
    private static void tapIn(RecyclerView list, View child) {
        int[] l = new int[2], c = new int[2];
        list.getLocationOnScreen(l);
        child.getLocationOnScreen(c);
        tapAt(list, c[0] - l[0] + child.getWidth() / 2f, c[1] - l[1] + child.getHeight() / 2f);
    }

    /** A tap on a view the user can see. */
    private static void click(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Confirms (or agrees in) the dialog just shown. */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }


    /** The reservation calendar, once the month's bookable days came. */
    private MasterReserveActivity reservation(final MasterReserveActivity page) throws Exception {
        shownMonth = YearMonth.now();
        waitUntil("bookable days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.appointableDates != null;
            }
        });
        return page;
    }

    /** Turns the calendar to the day's month as a swipe does, then taps the day. */
    private void pickDay(final MasterReserveActivity page, LocalDate day) throws Exception {
        MonthView month = (MonthView) page.findViewById(R.id.month_calendar);
        while (!shownMonth.equals(YearMonth.from(day))) {
            final Object before = page.appointableDates;
            boolean forward = shownMonth.isBefore(YearMonth.from(day));
            if (forward) month.moveForwad();
            else month.moveBack();
            shownMonth = shownMonth.plusMonths(forward ? 1 : -1);
            waitUntil("days of " + shownMonth, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.appointableDates != before;
                }
            });
        }
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        tapAt(month, (cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / month.getLineCount());
    }

    /** Picks the slot of the hour and the first free coach. */
    private static void pickSlotAndCoach(final MasterReserveActivity page, int hour) throws Exception {
        click(row((RecyclerView) page.findViewById(R.id.recyclerView), hour + ":00-"));
        RecyclerView coaches = (RecyclerView) page.findViewById(R.id.rv_coach);
        tapIn(coaches, row(coaches, "王教练").findViewById(R.id.btn_reserve));
    }

    /** Whether 王教练 is booked at 14:00 today (a later read of the coaches free to ride 闪电 then). */
    private static boolean coachBookedAtTwo() {
        String today = LocalDate.now().toString();
        return ApiRequest.getMasterReserveCoach(form("horseid", 1, "appointdate", today, "timeids", "14,15,")).toBlocking().first().coach.isEmpty();
    }

    @Test
    public void myHorsesShowsCoOwnedSponsoredAndCollectedHorses() throws Exception {
        MainActivity main = logIn();
        click(main.findViewById(R.id.rb4));
        shadowOf(Looper.getMainLooper()).idle();
        click(main.getSupportFragmentManager().findFragmentByTag("MainUserFragment").getView().findViewById(R.id.my_horse));
        RecyclerView list = (RecyclerView) next(MyHorseActivity.class).findViewById(R.id.recyclerView);
        View lightning = row(list, "闪电");
        assertTrue(shows(lightning, "运营中"));
        assertTrue(shows(row(list, "踏雪"), "认购"));
        assertTrue(shows(row(list, "黑珍珠"), "席位"));
        assertTrue(shows(row(list, "白雪"), "寄养马场：北京金鞍马术中心"));
        click(lightning.findViewById(R.id.fl));
        assertEquals(1, started(HorseDetailAfterActivity.class).getIntExtra("horseId", 0));
        click(lightning.findViewById(R.id.ll_yuyue));
        Intent reserve = started(MasterReserveActivity.class);
        assertEquals(24, reserve.getIntExtra("type", 0));
        assertEquals(11, reserve.getIntExtra("crowdfundingid", 0));
        click(row(list, "黑珍珠").findViewById(R.id.fl));
        assertEquals(11, started(HorseDetailXwActivity.class).getIntExtra("seatuserid", 0));
        click(row(list, "白雪").findViewById(R.id.ll));
        assertEquals(6, started(HorseDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void ownersVoteOnRunningTheHorse() throws Exception {
        logIn();
        HorseDetailAfterActivity lightning = ownerPage(1);
        assertEquals("3", text(lightning, R.id.tv_mapai1));
        assertEquals("停止运营", text(lightning, R.id.tv_title_running));
        click(lightning.findViewById(R.id.layout_running));
        confirmDialog();
        waitForText(lightning, "投票已提交");
        // the vote waits for the other owner: a later read still shows it, the horse still runs
        waitForText(ownerPage(1), "投票已提交");
        HorseDetailAfterActivity snow = ownerPage(5);
        assertEquals("待投票", text(snow, R.id.tv_title_running));
        click(snow.findViewById(R.id.layout_running));
        confirmDialog();
        waitForText(snow, "投票已提交");
        // every owner agreed: 踏雪 runs now
        waitForText(ownerPage(5), "停止运营");
        assertEquals("已有进行中的运营投票", ApiRequest.changeRunning(1, true).toBlocking().first().message);
    }

    @Test
    public void rateTheHorsesCoach() throws Exception {
        logIn();
        click(ownerPage(1).findViewById(R.id.btn_pj_coach));
        OrderEvaluationActivity rate = next(OrderEvaluationActivity.class);
        assertEquals("王教练", text(rate, R.id.tv_name));
        ((RatingBar) rate.findViewById(R.id.pbr_coach)).setRating(4);
        click(rate.findViewById(R.id.cb1));
        click(rate.findViewById(R.id.btn_submit));
        waitForToast("评价成功");
        assertTrue(rate.isFinishing());
        assertEquals("教练不存在", ApiRequest.evaluateCoach(form("coachid", 99, "score", 5)).toBlocking().first().message);
    }

    @Test
    public void myBrandsTheirHistoryAndPuttingThemOnSale() throws Exception {
        logIn();
        HorseDetailAfterActivity lightning = ownerPage(1);
        click(lightning.findViewById(R.id.ll_my_mapai));
        HorseBrandMineActivity mine = next(HorseBrandMineActivity.class);
        waitForText(mine, "已上架");
        waitForText(mine, "未使用");
        menu(mine);
        HorseBrandHistoryActivity history = next(HorseBrandHistoryActivity.class);
        waitForText(history, "已过期");
        waitForText(history, "已出售");
        waitForText(history, "已使用");
        click(lightning.findViewById(R.id.layout_mp));
        HorseBrandOperateActivity operate = next(HorseBrandOperateActivity.class);
        waitForText(operate, "确定(1)");
        click(operate.findViewById(R.id.ll_select));
        assertEquals("确定(4)", text(operate, R.id.tv_confirm));
        click(operate.findViewById(R.id.ll_confirm));
        waitForToast("马牌上架成功");
        HorseDetailAfterActivity again = ownerPage(1);
        waitForText(again, "在售马牌4张");
        assertEquals("0", text(again, R.id.tv_mapai1));
    }

    @Test
    public void sellingNeedsBrandsAndOnlyMine() throws Exception {
        logIn();
        HorseBrandOperateActivity operate = open(HorseBrandOperateActivity.class, "horseid", 5);
        waitForText(operate, "暂无数据");
        click(operate.findViewById(R.id.ll_confirm));
        waitForToast("请选择马牌");
        // a brand of the other owner
        assertEquals("马牌不可操作", ApiRequest.toggleHorseBrandSell(form("sells", "9", "unsells", "")).toBlocking().first().message);
    }

    @Test
    public void proposeAFeedingPlan() throws Exception {
        logIn();
        click(ownerPage(1).findViewById(R.id.ll_change_cost));
        FeedWayActivity feeding = next(FeedWayActivity.class);
        waitForText(feeding, "合计：￥450.0");
        click(row((RecyclerView) feeding.findViewById(R.id.recyclerView), "进阶套餐").findViewById(R.id.ll));
        assertEquals("合计：￥850.0", text(feeding, R.id.tv_total));
        click(feeding.findViewById(R.id.tv_vote));
        waitForToast("发起投票成功");
        // a later read: the plan under vote, voted by me, not yet by the other owner
        click(ownerPage(1).findViewById(R.id.ll_change_cost));
        FeedWayActivity vote = next(FeedWayActivity.class);
        waitForText(vote, "进阶套餐 - 苜蓿、进口燕麦加补剂");
        waitForText(vote, "已投票");
        waitForText(vote, "未投票");
        assertEquals("已有进行中的饲养投票", ApiRequest.changeFeedWay(1, "10_0,1_0,2_0").toBlocking().first().message);
    }

    @Test
    public void agreeToTheOtherOwnersFeedingPlan() throws Exception {
        logIn();
        HorseDetailAfterActivity snow = ownerPage(5);
        assertEquals("基础套餐", text(snow, R.id.tv_feed_way));
        click(snow.findViewById(R.id.ll_change_cost));
        FeedWayActivity vote = next(FeedWayActivity.class);
        waitForText(vote, "进阶套餐 - 苜蓿、进口燕麦加补剂");
        click(vote.findViewById(R.id.tv_agree));
        waitForToast("投票成功");
        // both owners agreed: the plan is the horse's feeding now
        assertEquals("进阶套餐", text(ownerPage(5), R.id.tv_feed_way));
    }

    @Test
    public void topUpTheFeedBalanceOfACoOwnedHorseOrASeat() throws Exception {
        logIn();
        HorseDetailXwActivity seat = open(HorseDetailXwActivity.class, "horseId", 2, "seatuserid", 11);
        waitForText(seat, "马牌：1");
        click(seat.findViewById(R.id.btn_pay_feed));
        FeedChargeActivity seatFeed = next(FeedChargeActivity.class);
        waitForText(seatFeed, "饲养费余额：￥800");
        assertTrue(seatFeed.findViewById(R.id.tv_xw).isShown());
        RecyclerView seatMonths = (RecyclerView) seatFeed.findViewById(R.id.rlv);
        tapIn(seatMonths, row(seatMonths, "1个月"));
        click(seatFeed.findViewById(R.id.btn_pay));
        payWithBalance(1200);
        waitForText(start(FeedChargeActivity.class, seatFeed.getIntent()), "饲养费余额：￥2000");
        click(ownerPage(1).findViewById(R.id.layout_recharge));
        FeedChargeActivity feed = next(FeedChargeActivity.class);
        waitForText(feed, "饲养费余额：￥3000");
        assertEquals("饲养费：￥1500/月", text(feed, R.id.tv_info));
        RecyclerView months = (RecyclerView) feed.findViewById(R.id.rlv);
        tapIn(months, row(months, "12个月"));
        click(feed.findViewById(R.id.btn_pay));
        PayCheckActivity tooMuch = next(PayCheckActivity.class); // 18000: more than the balance
        assertTrue(text(tooMuch, R.id.tv_yue).startsWith("余额不足"));
        assertFalse(tooMuch.findViewById(R.id.layout_yuepay).hasOnClickListeners());
        tooMuch.finish();
        tapIn(months, row(months, "3个月"));
        assertEquals("支付￥4500", text(feed, R.id.btn_pay));
        click(feed.findViewById(R.id.btn_pay));
        payWithBalance(4500);
        waitForText(start(FeedChargeActivity.class, feed.getIntent()), "饲养费余额：￥7500");
    }

    @Test
    public void changeTheSeatsHorse() throws Exception {
        logIn();
        HorseDetailXwActivity seat = open(HorseDetailXwActivity.class, "horseId", 2, "seatuserid", 11);
        waitForText(seat, "马牌：1");
        assertTrue(text(seat, R.id.tv_descr).startsWith("有效期至"));
        click(seat.findViewById(R.id.ll_change_horse));
        ChangeHorseActivity change = next(ChangeHorseActivity.class);
        RecyclerView horses = (RecyclerView) change.findViewById(R.id.recyclerView);
        assertTrue(shows(row(horses, "黑珍珠"), "剩余席位：2"));
        click(row(horses, "白雪").findViewById(R.id.ll));
        menu(change);
        waitForToast("更换成功");
        // a later read: the seat is on 白雪, with its unused brand
        HorseDetailXwActivity again = open(HorseDetailXwActivity.class, "horseId", 6, "seatuserid", 11);
        waitForText(again, "白雪");
        assertEquals("马牌：1", text(again, R.id.tv_mapai1));
        assertEquals("该马匹没有空余席位", ApiRequest.changeRyHorse(11, 1).toBlocking().first().message);
    }

    @Test
    public void bookARideOnMyCoOwnedHorse() throws Exception {
        logIn();
        click(ownerPage(1).findViewById(R.id.btn_reserve));
        MasterReserveActivity page = reservation(next(MasterReserveActivity.class));
        click(page.findViewById(R.id.btn_submit));
        waitForText(page, "请选择时间");
        pickDay(page, LocalDate.now());
        waitForText(page, "马牌：3");
        // 9 and 11 o'clock are booked by others; a ride takes two slots in a row
        click(row((RecyclerView) page.findViewById(R.id.recyclerView), "10:00-"));
        waitForToast("最多可选择2个鞍时");
        pickSlotAndCoach(page, 14);
        assertEquals("600", text(page, R.id.tv_total));
        click(page.findViewById(R.id.btn_submit));
        Intent order = payWithBalance(600);
        assertTrue(coachBookedAtTwo());
        assertEquals("2", text(ownerPage(1), R.id.tv_mapai1)); // a brand used
        // a refund gives the slot and the brand back
        String code = ApiRequest.getMyOrderById(form("orderid", order.getIntExtra("orderid", 0))).toBlocking().first().data.orderInfo.ordercode;
        assertEquals(1, ApiRequest.refundConfirm(form("ordercode", code)).toBlocking().first().status);
        assertFalse(coachBookedAtTwo());
        assertEquals("3", text(ownerPage(1), R.id.tv_mapai1));
    }

    @Test
    public void daysThatCannotBeBooked() throws Exception {
        logIn();
        MasterReserveActivity page = reservation(open(MasterReserveActivity.class, "horseId", 1, "crowdfundingid", 11));
        pickDay(page, LocalDate.now().plusDays(25));
        waitForText(page, "马牌不足，无法预约");
        pickDay(page, LocalDate.now().plusDays(40));
        waitForText(page, "该日期不可预约");
        pickDay(page, LocalDate.now().minusMonths(1).withDayOfMonth(1));
        waitForText(page, "该日期已过，请重新选择");
    }

    @Test
    public void bookAFriendsCoOwnedHorseOrMySeatsHorse() throws Exception {
        logIn();
        MasterReserveActivity friends = reservation(open(MasterReserveActivity.class, "horseId", 1, "crowdfundingid", 12,
                "canReserve", true, "type", 14));
        pickDay(friends, LocalDate.now());
        pickSlotAndCoach(friends, 14);
        // the day's fee of the horse and two coach slots
        assertEquals("800", text(friends, R.id.tv_total));
        click(friends.findViewById(R.id.btn_submit));
        payWithBalance(800);
        assertTrue(coachBookedAtTwo());
        MasterReserveActivity stopped = reservation(open(MasterReserveActivity.class, "horseId", 5, "crowdfundingid", 14,
                "canReserve", false, "type", 14));
        pickDay(stopped, LocalDate.now());
        waitForText(stopped, "该日期不可预约");
        HorseDetailXwActivity seat = open(HorseDetailXwActivity.class, "horseId", 2, "seatuserid", 11);
        waitForText(seat, "马牌：1");
        click(seat.findViewById(R.id.btn_reserve));
        MasterReserveActivity seats = reservation(next(MasterReserveActivity.class));
        assertEquals(25, seats.getIntent().getIntExtra("type", 0));
        pickDay(seats, LocalDate.now());
        waitForText(seats, "马牌：1");
    }
}
