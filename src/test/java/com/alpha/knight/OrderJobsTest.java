package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.activity.ChooseFriendSendActivity;
import com.alpha.knight.activity.CouponsActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MyVipActivity;
import com.alpha.knight.activity.CrowdfundingDetailActivity;
import com.alpha.knight.activity.OrderDetailActivity;
import com.alpha.knight.activity.OrdersListActivity;
import com.alpha.knight.activity.PayCheckActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.activity.TripEvaluateActivity;
import com.alpha.knight.bean.CouponsInfo;
import com.alpha.knight.bean.VipInfo;
import com.alpha.knight.bean.pay_order.OrderCheckBean;
import com.alpha.knight.bean.pay_order.OrderInfo;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.trip.TripData;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Orders, payment, VIPs, coupons and ride cards, driven through the app's screens. */
public class OrderJobsTest extends KnightTestBase {


    /** The shown view of the screen that holds the text, once it is there. */
    private static View find(final Activity a, final String text) throws Exception {
        final View[] found = new View[1];
        waitUntil("view with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = search(a.getWindow().getDecorView(), text)) != null;
            }
        });
        return found[0];
    }

    private static View search(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
            View hit = search(((ViewGroup) v).getChildAt(n), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The list row holding the text. */
    private static View row(Activity a, String text) throws Exception {
        View v = find(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A finger's tap on a list row. */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static AlertDialog dialog() throws Exception {
        waitUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() throws Exception {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Opens the screen behind an entry of the "me" tab. */
    private static <T extends Activity> T fromMe(final MainActivity main, int entry, Class<T> screen) throws Exception {
        click(main, R.id.rb4);
        final Fragment[] me = new Fragment[1];
        waitUntil("me tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                me[0] = main.getSupportFragmentManager().findFragmentByTag("MainUserFragment");
                return me[0] != null && me[0].getView() != null;
            }
        });
        me[0].getView().findViewById(entry).performClick();
        return next(screen);
    }

    private static PayCheckActivity buyVip(BuyVipWithRaceActivity vips, String name) throws Exception {
        row(vips, name).findViewById(R.id.tv_buy).performClick();
        return next(PayCheckActivity.class);
    }


    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int n = 0; n < kv.length; n += 2) map.put((String) kv[n], kv[n + 1]);
        return map;
    }

    /** A session for the user, without the screens (password 123456). */
    private static void signIn(String phone) {
        ApiRequest.login(1, form("mobile", phone, "password", Md5.MD5("123456"), "md5", "true")).toBlocking().first();
    }

    private static double balance() {
        return DataRetrofit.getInstance().getService().getBalance().toBlocking().first().data;
    }

    private static String coupons() {
        StringBuilder names = new StringBuilder();
        for (CouponsInfo c : ApiRequest.getCoupons(form()).toBlocking().first().data) names.append(c.couponsname).append(';');
        return names.toString();
    }

    private static int cardStatus(int id) {
        for (RideCardInfo c : ApiRequest.getRideCoupons(form("raceid", 0, "status", -1)).toBlocking().first().datas)
            if (c.id == id) return c.status;
        return -1;
    }

    @Test
    public void buyAClubVipWithACouponAndTheBalance() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        waitUntil("VIP tile of my club", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.index_vip) != null;
            }
        });
        main.findViewById(R.id.index_vip).performClick();
        BuyVipWithRaceActivity vips = next(BuyVipWithRaceActivity.class);
        find(vips, "星光金卡");
        find(vips, "¥398.0");
        PayCheckActivity pay = buyVip(vips, "星光银卡");
        assertEquals("98", text(pay, R.id.tv_money_all));
        click(pay, R.id.layout_coupon);
        CouponsActivity coupons = next(CouponsActivity.class);
        row(coupons, "骑乘代金券").findViewById(R.id.img_select).performClick();
        coupons.toolbar.getMenu().performIdentifierAction(coupons.toolbar.getMenu().getItem(0).getItemId(), 0);
        returnResult(coupons, pay);
        assertEquals("78", text(pay, R.id.tv_money_all));
        click(pay, R.id.layout_yuepay);
        click(pay, R.id.btn_post_order);
        waitForToast(pay.getString(R.string.pay_success));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        find(detail, "会员账号");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.civ_order_state_finish).getVisibility()); // done
        assertEquals(10050.5, balance(), 0.001);
        assertEquals(3, orderOf(detail).stepStatus);
        String badges = "";
        for (VipInfo.VipData v : ApiRequest.GetPersonalVIPs(form("userid", 1, "raceid", 1)).toBlocking().first().vips) badges += v.vipname;
        assertTrue(badges.contains("星光银卡"));
        assertFalse(coupons().contains("骑乘代金券")); // used up
    }

    private static OrderInfo orderOf(OrderDetailActivity detail) {
        return ApiRequest.getMyOrderById(form("orderid", detail.getIntent().getIntExtra("orderid", 0))).toBlocking().first().data.orderInfo;
    }

    @Test
    public void payAnOrderWeChatAndAlipayStayUnpaidStoredValuePays() throws Exception {
        logIn("13800000001", "123456");
        BuyVipWithRaceActivity vips = start(BuyVipWithRaceActivity.class, new Intent(app(), BuyVipWithRaceActivity.class).putExtra("raceId", 1));
        PayCheckActivity pay = buyVip(vips, "星光金卡");
        assertEquals(pay.getString(R.string.yuepay_tip_yes, "10128.5"), text(pay, R.id.tv_yue)); // the balance covers 398
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(false);
        click(pay, R.id.btn_post_order);
        waitForToast(pay.getString(R.string.pay_notify_tip));
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        click(pay, R.id.btn_post_order);
        waitForToast(pay.getString(R.string.tip_choose_pay));
        click(pay, R.id.layout_wxpay);
        click(pay, R.id.btn_post_order);
        next(WXPayEntryActivity.class); // WeChat answers, unpaid
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        find(detail, "会员账号");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_order).getVisibility());
        assertTrue(text(detail, R.id.tv_countdown).matches("[ 23]\\d:\\d\\d")); // 30 minutes to pay

        click(detail, R.id.bt_order);
        PayCheckActivity again = next(PayCheckActivity.class);
        click(again, R.id.layout_alipay);
        click(again, R.id.btn_post_order);
        waitForToast("暂不支持支付宝支付，请选择其他支付方式");
        assertTrue(again.isFinishing());
        assertEquals(0, orderOf(detail).stepStatus);

        click(detail, R.id.bt_order);
        PayCheckActivity stored = next(PayCheckActivity.class);
        find(stored, stored.getString(R.string.chuzhi_yue, "860"));
        click(stored, R.id.layout_pay_chuzhi);
        assertEquals("0", text(stored, R.id.tv_money_all));
        click(stored, R.id.btn_post_order);
        waitForToast(stored.getString(R.string.pay_success));
        returnResult(stored, detail);
        waitUntil("paid order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.civ_order_state_finish).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(462, ApiRequest.getRacebalance(1).toBlocking().first().data, 0.001);
        assertEquals(10128.5, balance(), 0.001);
    }

    @Test
    public void seeMyOrdersByStateAndDeleteOne() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        OrdersListActivity unpaid = fromMe(main, R.id.ll_waitpay, OrdersListActivity.class);
        find(unpaid, unpaid.getString(R.string.order_un_pay));
        find(unpaid, "K250000001");
        assertTrue(search(unpaid.getWindow().getDecorView(), "K250000002") == null);
        OrdersListActivity refunds = fromMe(main, R.id.ll_refund, OrdersListActivity.class);
        find(refunds, refunds.getString(R.string.loadingView_empty_order));
        OrdersListActivity all = fromMe(main, R.id.ll_allorder, OrdersListActivity.class);
        find(all, "K250000001");
        RecyclerView list = all.findViewById(R.id.lv_myOrders);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View cancelled = row(all, "会员账号");
        assertTrue(shows(cancelled, "已取消"));
        cancelled.findViewById(R.id.delete_layout).performClick();
        confirm();
        waitForToast(all.getString(R.string.tip_delete));
        assertTrue(search(all.getWindow().getDecorView(), "会员账号") == null);
        for (OrderInfo o : ApiRequest.getMyOrders(form("pageindex", 1, "pagesize", 12, "ordertypeid", 0), 0).toBlocking().first().data)
            assertFalse(o.ordercode.equals("K250000013"));
        // a crowdfunding order's title opens the project it supported
        list.scrollToPosition(4); // newest first: the fifth
        row(all, "星光杯青少年马术赛 冠名赞助").findViewById(R.id.item_order).performClick();
        find(next(OrderDetailActivity.class), "众筹：星光杯青少年马术赛 冠名赞助").performClick();
        assertEquals(1, next(CrowdfundingDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    /** Cancels the order on the detail screen through its toolbar item and the confirmation. */
    private static void cancelOrder(OrderDetailActivity detail) throws Exception {
        find(detail, "取消订单").performClick();
        confirm();
    }

    private static void refundInPopup(String amount) throws Exception {
        waitUntil("refund pop-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(popup, "退款金额：￥" + amount));
        popup.findViewById(R.id.bt_cancel).performClick();
    }

    @Test
    public void viewAnOrderCancelItGetARefundEvaluate() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        OrdersListActivity all = fromMe(main, R.id.ll_allorder, OrdersListActivity.class);
        row(all, "K250000001").findViewById(R.id.item_order).performClick();
        OrderDetailActivity unpaid = next(OrderDetailActivity.class);
        find(unpaid, "交易关闭"); // its 30 minutes to pay are over
        cancelOrder(unpaid);
        find(unpaid, "已取消");

        Intent paid = new Intent(app(), OrderDetailActivity.class).putExtra("orderid", 2);
        OrderDetailActivity detail = start(OrderDetailActivity.class, paid);
        find(detail, "待使用");
        cancelOrder(detail);
        refundInPopup("300.0");
        find(detail, "已退款");
        assertEquals("￥300.0", text(detail, R.id.tv_refunded));
        assertEquals(10428.5, balance(), 0.001);

        OrderDetailActivity done = start(OrderDetailActivity.class, new Intent(app(), OrderDetailActivity.class).putExtra("orderid", 11));
        find(done, "K250000011");
        assertTrue(search(done.getWindow().getDecorView(), "取消订单") == null);
        assertEquals(done.getString(R.string.trip_pj), text(done, R.id.bt_order));
        click(done, R.id.bt_order);
        TripEvaluateActivity evaluate = next(TripEvaluateActivity.class);
        assertEquals(11, evaluate.getIntent().getIntExtra("travelid", 0));
    }

    @Test
    public void seeMyVipBadgesAndAnotherUsers() throws Exception {
        MyVipActivity mine = fromMe(logIn("13800000001", "123456"), R.id.rl_build, MyVipActivity.class);
        find(mine, mine.getString(R.string.tv_myvip));
        find(mine, "北京星光马术俱乐部");
        find(mine, "星光金卡");
        find(mine, "有效期至");
        MyVipActivity his = start(MyVipActivity.class, new Intent(app(), MyVipActivity.class).putExtra("userid", 3));
        find(his, his.getString(R.string.tv_hisvip));
        find(his, "星光银卡");
        assertTrue(search(his.getWindow().getDecorView(), "有效期至") == null);
    }

    @Test
    public void seeMyCouponsAndGiveOneToAFriend() throws Exception {
        CouponsActivity coupons = fromMe(logIn("13800000001", "123456"), R.id.rl_ticket, CouponsActivity.class);
        find(coupons, "骑乘代金券");
        row(coupons, "金鞍体验券").findViewById(R.id.tv_send).performClick();
        ChooseFriendSendActivity friends = next(ChooseFriendSendActivity.class);
        find(friends, "王教练");
        tap(row(friends, "骑友小红"));
        confirm();
        waitForToast(friends.getString(R.string.send_success));
        returnResult(friends, coupons);
        waitUntil("the given coupon leaves the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search(coupons.getWindow().getDecorView(), "金鞍体验券") == null;
            }
        });
        assertFalse(coupons().contains("金鞍体验券"));
        signIn("13800000004");
        assertTrue(coupons().contains("金鞍体验券"));
    }

    @Test
    public void seeMyRideCardsCancelASaleAndABookingShare() throws Exception {
        RideCardsMineActivity cards = fromMe(logIn("13800000001", "123456"), R.id.ll_myticket, RideCardsMineActivity.class);
        find(cards, "北京星光马术俱乐部");
        View onSale = row(cards, cards.getString(R.string.sell_cancle_course));
        onSale.findViewById(R.id.iv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share panel
        ShadowDialog.getLatestDialog().dismiss();
        onSale.findViewById(R.id.tv_cancel).performClick();
        confirm();
        waitForToast(cards.getString(R.string.cancel_ride_success));
        assertEquals(0, cardStatus(3));

        row(cards, cards.getString(R.string.cancel_appoint)).performClick();
        OrderDetailActivity booking = next(OrderDetailActivity.class);
        assertEquals(4, booking.getIntent().getIntExtra("page", 0));
        cancelOrder(booking);
        refundInPopup("0.0");
        find(booking, "已退款");
        assertEquals(0, cardStatus(7));
        booking.finish();
        next(RideCardsMineActivity.class);

        cards.pager.setCurrentItem(2);
        View club3 = find(cards, "上海浦江马术俱乐部"); // its only card was given away
        while (club3.findViewById(R.id.ll_use) == null) club3 = (View) club3.getParent();
        club3.findViewById(R.id.ll_use).performClick();
        waitForToast(cards.getString(R.string.none_ride_card_tip));
    }

    // ---- rules and refusals the jobs rest on ----

    private static Map<String, Object> vipOrder(int vipId) {
        return form("raceid", 1, "orderType", 23, "orderInfo", "{\"id\":" + vipId + "}");
    }

    @Test
    public void aCheckOpensPaymentOnlyForTheServersTotal() throws Exception {
        assertEquals(-201, ApiRequest.getMyOrders(form("pageindex", 1, "pagesize", 12), 0).toBlocking().first().status);
        BuyVipWithRaceActivity vips = start(BuyVipWithRaceActivity.class, new Intent(app(), BuyVipWithRaceActivity.class).putExtra("raceId", 1));
        signIn("13800000001");
        ApiRequest.checkBeforeCreateOrder(vips, 90, vipOrder(1)); // the app priced it 90, the server 98
        waitForToast(vips.getString(R.string.wrong_order_default));
        ApiRequest.checkBeforeCreateOrder(vips, 98, vipOrder(9));
        assertTrue(shows(dialog().getWindow().getDecorView(), "商品不存在或已下架"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void paymentsAreRefusedWhenTheyCannotBeMade() throws Exception {
        signIn("13800000004");
        assertEquals("订单不存在", ApiRequest.userBalancePayout("K250000001", 300).toBlocking().first().message); // not hers
        String hers = ApiRequest.checkBeforeCreateOrderOwn(vipOrder(1)).toBlocking().first().guid;
        String code = ApiRequest.createOrder(form("guid", hers, "payable_amount", 0.0)).toBlocking().first().orderid.split(",")[1];
        assertEquals("余额不足", ApiRequest.userBalancePayout(code, 98).toBlocking().first().message); // she has 20
        signIn("13800000001");
        assertEquals("订单已支付或已关闭", ApiRequest.userBalancePayout("K250000002", 300).toBlocking().first().message);
        assertEquals("已支付的订单请申请退款", ApiRequest.cancelOrder(form("ordercode", "K250000002")).toBlocking().first().message);
        assertEquals("该订单不可删除", ApiRequest.deleteOrder(form("ordercode", "K250000002")).toBlocking().first().message);
        String guid = ApiRequest.checkBeforeCreateOrderOwn(vipOrder(1)).toBlocking().first().guid;
        assertEquals(1, ApiRequest.createOrder(form("guid", guid, "payable_amount", 0.0)).toBlocking().first().status);
        assertEquals("订单已失效，请重新下单", ApiRequest.createOrder(form("guid", guid, "payable_amount", 0.0)).toBlocking().first().message);
        assertEquals(10128.5, balance(), 0.001);
    }
    @Test
    public void aFreeRideCardBookingIsPaidAtOnceAndBecomesATrip() throws Exception {
        signIn("13800000001");
        String info = "{\"ids\":\"1\",\"appointdate\":\"" + java.time.LocalDate.now() + "\",\"arrivetime\":\"9:30\"}";
        OrderCheckBean check = ApiRequest.checkBeforeCreateOrderOwn(form("raceid", 1, "orderType", 21, "orderInfo", info)).toBlocking().first();
        assertEquals(0, check.totalprice, 0.001); // my own card
        String orderid = ApiRequest.createOrder(form("guid", check.guid, "payable_amount", 0.0)).toBlocking().first().orderid;
        assertEquals(4, cardStatus(1));
        TripData trip = DataRetrofit.getInstance().getService().getTripIndex().toBlocking().first().travel;
        assertEquals(10, trip.travelType);
        assertEquals(orderid.split(",")[0], String.valueOf(trip.orderid));
        assertTrue(trip.startTime.endsWith("T09:30:00"));
    }
}
