package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.knight.activity.CaptureActivity;
import com.alpha.knight.activity.ChooseFriendSendActivity;
import com.alpha.knight.activity.DynamicInitiateActivity;
import com.alpha.knight.activity.ExchangeActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.IntegralMineActivity;
import com.alpha.knight.activity.KnightCreditActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MyIncomeActivity;
import com.alpha.knight.activity.MyInviteCodeActivity;
import com.alpha.knight.activity.MyQrcActivity;
import com.alpha.knight.activity.PhoneBookActivity;
import com.alpha.knight.activity.RideCardOperateActivity;
import com.alpha.knight.activity.RideCardsMineActivity;
import com.alpha.knight.activity.ScribeMoreActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.GetMyIntegralLogs;
import com.alpha.knight.bean.race.RideCardInfo;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.Md5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.aigestudio.datepicker.views.DatePicker;
import cn.aigestudio.datepicker.views.MonthView;

/** Ride cards, wallet and points jobs, driven through the app's screens. */
public class WalletJobsTest extends KnightTestBase {

    /** Taps the view; a second apart, as the app ignores quicker repeated taps. */
    protected static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }



    private static void waitShows(final View view, final String text) throws Exception {
        waitUntil("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isAttachedToWindow() && shows(view, text);
            }
        });
    }

    /** The "me" tab of the main screen. */
    private static View meTab(String phone) throws Exception {
        final MainActivity main = logIn(phone, "123456");
        click(main, R.id.rb4);
        waitUntil("me tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment me = main.getSupportFragmentManager().findFragmentByTag("MainUserFragment");
                return me != null && me.getView() != null;
            }
        });
        return main.getSupportFragmentManager().findFragmentByTag("MainUserFragment").getView();
    }

    /** "me" tab → my ride cards, with the page of the first club shown. */
    private static RideCardsMineActivity myCards() throws Exception {
        meTab("13800000001").findViewById(R.id.ll_myticket).performClick();
        final RideCardsMineActivity mine = next(RideCardsMineActivity.class);
        waitUntil("club page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.findViewById(R.id.ll_use) != null;
            }
        });
        return mine;
    }

    /** The row at the position, once the list shows it. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        waitUntil("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity a, int listId, int position) throws Exception {
        row((RecyclerView) a.findViewById(listId), position).performClick();
    }

    /** The dialog on top once it is another than besides and holds the view (id 0: any). */
    private static Dialog dialog(final Dialog besides, final int id) throws Exception {
        waitUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != besides && d.isShowing() && (id == 0 || d.findViewById(id) != null);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the day in the calendar dialog, turning to its month first. */
    private static void pickDay(Dialog calendar, LocalDate day) {
        DatePicker picker = (DatePicker) calendar.findViewById(R.id.datePicker);
        picker.setDate(day.getYear(), day.getMonthValue());
        MonthView month = (MonthView) picker.getChildAt(2);
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        touch(month, (cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / month.getLineCount());
    }

    /** A tap at (x, y) of the view, as a finger does it. */
    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first view under the root of the type (with the text, unless null). */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return root;
        if (root instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                View v = find(((ViewGroup) root).getChildAt(n), type, text);
                if (v != null) return v;
            }
        return null;
    }

    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int n = 0; n < kv.length; n += 2) map.put((String) kv[n], kv[n + 1]);
        return map;
    }

    private static List<RideCardInfo> cards(int raceId, int status) {
        return ApiRequest.getRideCoupons(form("raceid", raceId, "status", status)).toBlocking().first().datas;
    }

    private static void logInOnServer(String phone) {
        ApiRequest.login(1, form("mobile", phone, "password", Md5.MD5("123456"), "md5", "true")).toBlocking().first();
    }

    @Test
    public void useRideCardsToBookARide() throws Exception {
        RideCardsMineActivity mine = myCards();
        click(mine, R.id.ll_use);
        final RideCardOperateActivity use = next(RideCardOperateActivity.class);
        // the calendar opens by itself once the days the cards cover are known
        Dialog calendar = dialog(null, R.id.datePicker);
        calendar.dismiss();
        click(use, R.id.btn_submit);
        waitForToast(use.getString(R.string.tip_select_data));
        assertTrue(calendar.isShowing());
        pickDay(calendar, LocalDate.now());
        waitForToast(use.getString(R.string.tip_today2));
        pickDay(calendar, LocalDate.now().plusDays(25));
        waitForToast(use.getString(R.string.tip_today_unarrive));
        pickDay(calendar, LocalDate.now().plusDays(1));
        assertFalse(calendar.isShowing());
        click(use, R.id.btn_submit);
        waitForToast(use.getString(R.string.reserve_arrive_time_tip));
        find(dialog(calendar, 0).getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("9:00", text(use, R.id.tv_arrive_date));
        click(use, R.id.btn_submit);
        waitForToast(use.getString(R.string.select_ride_card_tip));
        tapRow(use, R.id.rcy_ride_card, 0);
        click(use, R.id.btn_submit);
        payWithBalance(0); // own cards cost nothing to use
        assertEquals(2, cards(1, 4).size()); // booked for that day, besides the card booked before
    }

    @Test
    public void sellRideCards() throws Exception {
        RideCardsMineActivity mine = myCards();
        click(mine, R.id.ll_sell);
        RideCardOperateActivity sell = next(RideCardOperateActivity.class);
        click(sell, R.id.btn_submit);
        waitForToast(sell.getString(R.string.sell_price_tip));
        type(sell, R.id.et_price, "150");
        click(sell, R.id.btn_submit);
        waitForToast(sell.getString(R.string.select_ride_card_tip));
        tapRow(sell, R.id.rcy_ride_card, 1);
        click(sell, R.id.layout_share); // and share the sale
        click(sell, R.id.btn_submit);
        waitForToast(sell.getString(R.string.sell_success));
        assertTrue(sell.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sell).getResultCode());
        // back on the list page the sale is shared
        shadowOf(mine).receiveResult(sell.getIntent(), Activity.RESULT_OK, shadowOf(sell).getResultIntent());
        assertTrue(shows(dialog(null, 0).getWindow().getDecorView(), "朋友圈"));
        List<RideCardInfo> onSale = cards(1, 1);
        assertEquals(2, onSale.size());
        assertEquals(150, onSale.get(onSale.get(0).id == 3 ? 1 : 0).price, 0.001);
    }

    @Test
    public void giveRideCardsToAFriend() throws Exception {
        RideCardsMineActivity mine = myCards();
        click(mine, R.id.ll_send);
        RideCardOperateActivity give = next(RideCardOperateActivity.class);
        click(give, R.id.btn_submit);
        waitForToast(give.getString(R.string.select_friend_tip));
        click(give, R.id.layout_send);
        ChooseFriendSendActivity pick = next(ChooseFriendSendActivity.class);
        waitForText(pick, "骑友小红");
        RecyclerView friends = (RecyclerView) pick.findViewById(R.id.recyclerView);
        View her = row(friends, 1); // the people I follow: 王教练, 骑友小红
        touch(friends, her.getWidth() / 2f, her.getTop() + her.getHeight() / 2f);
        ((AlertDialog) dialog(null, android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(give).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        waitForText(give, "骑友小红");
        click(give, R.id.btn_submit);
        waitForToast(give.getString(R.string.select_ride_card_tip));
        tapRow(give, R.id.rcy_ride_card, 0);
        click(give, R.id.btn_submit);
        waitForToast("赠送成功");
        assertEquals(1, cards(1, 3).size()); // mine, given away
        logInOnServer("13800000004");
        assertEquals("星光骑行卡", cards(1, 0).get(0).title); // hers, usable
    }

    @Test
    public void buyARideCardAFriendSells() throws Exception {
        logIn("13800000001", "123456"); // follows 骑友小红
        FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent(app(), FriendDetailActivity.class).putExtra("id", 4));
        waitForText(friend, "星光骑行卡");
        row((RecyclerView) friend.findViewById(R.id.recyclerView_ticket), 0).findViewById(R.id.tv_buy).performClick();
        payWithBalance(160);
        assertEquals(5, cards(1, 0).get(2).id); // mine now, with my two usable cards
    }

    @Test
    public void redeemAnExchangeCode() throws Exception {
        logIn("13800000001", "123456");
        ExchangeActivity exchange = start(ExchangeActivity.class, new Intent(app(), ExchangeActivity.class));
        click(exchange, R.id.btn_submit);
        waitForToast(exchange.getString(R.string.tip_input_exchange));
        type(exchange, R.id.et_input, "KNUSED0001");
        click(exchange, R.id.btn_submit);
        Dialog failed = dialog(null, R.id.tv_error);
        waitShows(failed.getWindow().getDecorView(), "兑换码已被使用");
        failed.findViewById(R.id.btn_confirm).performClick();
        type(exchange, R.id.et_input, " knride2025 ");
        click(exchange, R.id.btn_submit);
        dialog(failed, R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        RideCardsMineActivity mine = next(RideCardsMineActivity.class);
        waitForText(mine, "可用5张"); // two new cards at 北京星光马术俱乐部
    }

    @Test
    public void seeMyIncomeAndWithdrawCash() throws Exception {
        View me = meTab("13800000001");
        waitShows(me.findViewById(R.id.tv_income), "10128.5");
        me.findViewById(R.id.ll_income).performClick();
        MyIncomeActivity income = next(MyIncomeActivity.class);
        waitForText(income, "余额充值");
        assertTrue(shows(income.getWindow().getDecorView(), "累计收益：￥10138.5"));
        withdraw(income, "20000");
        waitForToast(income.getString(R.string.withdraw_hint));
        withdraw(income, "28.5");
        waitForToast("提现申请已提交");
        waitForText(income, "提现到支付宝 xiaoming@example.com");
        assertTrue(shows(income.getWindow().getDecorView(), "账户余额：￥10100"));
        assertEquals(10100, DataRetrofit.getInstance().getService().getBalance().toBlocking().first().data, 0.001);
    }

    /** The withdrawal dialog, filled in and confirmed. */
    private static void withdraw(MyIncomeActivity income, String amount) throws Exception {
        click(income, R.id.btn_withdraw);
        AlertDialog ask = (AlertDialog) dialog(null, android.R.id.button1);
        assertTrue(shows(ask.getWindow().getDecorView(), "xiaoming@example.com 王小明"));
        ((EditText) find(ask.getWindow().getDecorView(), EditText.class, null)).setText(amount);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void seeMyPointsAndDoPointTasks() throws Exception {
        meTab("13800000001").findViewById(R.id.ll_time).performClick();
        IntegralMineActivity points = next(IntegralMineActivity.class);
        waitForText(points, "积分商城兑换：马术手套");
        waitForText(points, "+20");
        View screen = points.getWindow().getDecorView();
        assertTrue(shows(screen, "总积分：320") && shows(screen, "-10") && shows(screen, "+5"));
        waitShows(points.findViewById(R.id.tv_done_ziliao), points.getString(R.string.finish_ziliao_done)); // the tasks come apart from the log
        assertEquals(points.getString(R.string.publish_dyna_task), text(points, R.id.tv_publish_dyna));
        click(points, R.id.view_3); // finished: nothing opens
        assertEquals(null, shadowOf(points).getNextStartedActivity());
        click(points, R.id.view_1);
        assertEquals(DynamicInitiateActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spendPointsInTheMall() throws Exception {
        meTab("13800000001").findViewById(R.id.ll_market).performClick();
        KnightCreditActivity mall = next(KnightCreditActivity.class);
        String url = mall.getIntent().getStringExtra("url");
        assertEquals(url, shadowOf((WebView) mall.findViewById(R.id.webView)).getLastLoadedUrl());
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            String html = page.useDelimiter("\\A").next();
            assertTrue(html.contains("积分商城") && html.contains("我的积分：<b>320</b>"));
        }
    }

    /** Home tab → the toolbar's pay-code icon. */
    private static ScribeMoreActivity payCode() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        View home = main.getSupportFragmentManager().findFragmentByTag("MainIndexFragment").getView();
        find(home.findViewById(R.id.toolbar), ImageButton.class, null).performClick();
        return next(ScribeMoreActivity.class);
    }

    /** The next pay code the screen shows after the one before. */
    private static String nextCode(final TextView number, final String before) throws Exception {
        waitUntil("a pay code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return number.getText().toString().matches("\\d{4} \\d{4} \\d{4} \\d{4}") && !number.getText().toString().equals(before);
            }
        });
        return number.getText().toString();
    }

    @Test
    public void showMyPayCodeOrScanACode() throws Exception {
        ScribeMoreActivity code = payCode();
        TextView number = (TextView) code.findViewById(R.id.tv_no);
        String first = nextCode(number, "");
        click(code, R.id.tv_fresh);
        nextCode(number, first);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(code, R.id.tv_1);
        next(CaptureActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showShareAndScanMyQrCard() throws Exception {
        click(payCode(), R.id.tv_2);
        MyQrcActivity card = next(MyQrcActivity.class);
        assertEquals("骑士小明", text(card, R.id.tv_name));
        click(card, R.id.btn_share);
        assertTrue(shows(dialog(null, 0).getWindow().getDecorView(), "朋友圈"));
        // the menu opens the scanner; it reads the card's code from a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Toolbar toolbar = (Toolbar) card.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        CaptureActivity scan = next(CaptureActivity.class);
        File picture = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrc)).getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals(MyApplication.getInstance().getUserInfo().qrc, page.getIntent().getStringExtra("url"));
    }

    @Test
    public void enterAFriendsInvitationCodeShareMine() throws Exception {
        meTab("13800000001").findViewById(R.id.rl_myinvite).performClick();
        MyInviteCodeActivity invite = next(MyInviteCodeActivity.class);
        assertTrue(text(invite, R.id.tv_code).endsWith("KN0001"));
        assertEquals("好友填写你的邀请码，双方各得 5 时光\n时光可在积分商城兑换礼品", text(invite, R.id.tv_tip));
        click(invite, R.id.tv_copy);
        waitForToast(invite.getString(R.string.copy_success));
        assertEquals("KN0001", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        type(invite, R.id.et_code, "KN0001");
        click(invite, R.id.tv_confirm);
        waitForToast("不能填写自己的邀请码");
        type(invite, R.id.et_code, "kn0004");
        click(invite, R.id.tv_confirm);
        waitForToast(invite.getString(R.string.use_success));
        assertEquals(View.GONE, invite.findViewById(R.id.ll_top).getVisibility());
        LoginBean.UserInfo me = ApiRequest.getPersonalInfo().toBlocking().first().data;
        assertTrue(me.fillcode);
        assertEquals(325, me.smriti, 0.001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(invite, R.id.iv_share4);
        assertEquals(PhoneBookActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules and refusals these jobs rest on ----

    @Test
    public void serverRefusesWhatTheRulesForbid() throws Exception {
        assertEquals(-201, ApiRequest.getRideCoupons(form("raceid", 0, "status", -1)).toBlocking().first().status);
        logInOnServer("13800000001");
        // only my own usable cards can be sold or given
        assertEquals(0, ApiRequest.upRideCoupons(form("items", "[{\"id\":5,\"price\":\"10\"}]")).toBlocking().first().status);
        assertEquals(0, ApiRequest.sendRideCoupons(form("ids", "3", "touser", "4")).toBlocking().first().status);
        // an invitation code is entered once
        assertEquals(1, ApiRequest.useCode(form("code", "KN0003")).toBlocking().first().status);
        assertEquals("您已填写过邀请码", ApiRequest.useCode(form("code", "KN0004")).toBlocking().first().message);
        // the points log pages by the last id seen
        List<GetMyIntegralLogs.IntegralLog> logs = ApiRequest.getMyIntegralLogs(form("pageSize", 2, "lastId", 0)).toBlocking().first().datas;
        assertEquals(2, logs.size());
        assertEquals("填写好友邀请码", logs.get(0).remark);
        int last = logs.get(1).id;
        assertEquals(2, ApiRequest.getMyIntegralLogs(form("pageSize", 2, "lastId", last)).toBlocking().first().datas.size());
        assertEquals(0, ApiRequest.getMyIntegralLogs(form("pageSize", 2, "lastId", 1)).toBlocking().first().datas.size());
        // withdrawing needs an Alipay account on file
        logInOnServer("13800000004");
        assertEquals("请先绑定支付宝账号", ApiRequest.checkBind().toBlocking().first().message);
        // every pay code asked for is a new one
        assertFalse(ApiRequest.getAuthCode().toBlocking().first().data.auth_code.equals(ApiRequest.getAuthCode().toBlocking().first().data.auth_code));
    }
}
