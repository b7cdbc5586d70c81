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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.ActivityPhotoActivity;
import com.alpha.knight.activity.ApplyOffActivityActivity;
import com.alpha.knight.activity.AssociationApplyActivity;
import com.alpha.knight.activity.AssociationNewsActivity;
import com.alpha.knight.activity.BecomeHostActivity;
import com.alpha.knight.activity.ExpoMyTradeActivity;
import com.alpha.knight.activity.ExpoPublishTradeActivity;
import com.alpha.knight.activity.ExpoTradeDetailActivity;
import com.alpha.knight.activity.ExpoTypeDetailActivity;
import com.alpha.knight.activity.ExpoTypeListActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.HorseDetailPreActivity;
import com.alpha.knight.activity.HorseMatchDetailActivity;
import com.alpha.knight.activity.HorseMatchListActivity;
import com.alpha.knight.activity.HorseMatchNewsListActivity;
import com.alpha.knight.activity.HorsePhotoActivity;
import com.alpha.knight.activity.HorseRewardActivity;
import com.alpha.knight.activity.HorseScoreActivity;
import com.alpha.knight.activity.HotActvityActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.PicturesChooseActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.RgListActivity;
import com.alpha.knight.activity.RyDetailActivity;
import com.alpha.knight.activity.RyListActivity;
import com.alpha.knight.activity.SelectHorseRyActivity;
import com.alpha.knight.bean.activity.ActivityDetailBean;
import com.alpha.knight.bean.horse.GetAllMyHorses;
import com.alpha.knight.bean.horse.HorseBean;
import com.alpha.knight.bean.rengou.CrowdfundingData;
import com.alpha.knight.fragment.IndexTxFragment;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Horses, club activities, co-owning, seats, the horse market and associations. */
public class HorseJobsTest extends KnightTestBase {


    /** A screen started with the one extra its callers give it. */
    private static <T extends Activity> T open(Class<T> type, String extra, int value) {
        return start(type, new Intent(app(), type).putExtra(extra, value));
    }

    /** Writes a comment through the page's comment button. */
    private static void comment(Activity page, String text) throws Exception {
        click(page, R.id.btn_addmessage);
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }

    /** The shown view holding exactly the text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View found = find(((ViewGroup) view).getChildAt(n), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog dialog() throws Exception {
        waitUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a list whose rows react to touches only. */
    private static void tap(final RecyclerView list, final int row) throws Exception {
        waitUntil("row " + row, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > row;
            }
        });
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void confirm() throws Exception {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static ActivityDetailBean activity(int id) {
        return ApiRequest.getActivitiMessage(id).toBlocking().first();
    }

    private static HorseBean.HorseData horse(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return ApiRequest.getHorseDetail(map).toBlocking().first().data;
    }

    @Test
    public void viewHorseCollectRewardAndRatings() throws Exception {
        logIn("13800000001", "123456");
        final HorseDetailActivity page = open(HorseDetailActivity.class, "id", 1);
        waitForText(page, "用户评分：4.7");
        waitForText(page, "1人喜欢 | 已获打赏1次");
        // the heart collects the horse; a later read shows it
        page.findViewById(R.id.iv_love).performClick();
        waitForToast(app().getString(R.string.success_collect));
        assertTrue(horse(1).horseinfo.iscollect);
        // a gift: nothing chosen is refused, then the apple (10) is sent from the balance
        click(page, R.id.tv_dashang);
        Dialog gifts = dialog();
        gifts.findViewById(R.id.btn_send).performClick();
        waitForToast(app().getString(R.string.tip_reward));
        gifts.findViewById(R.id.layout2).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        waitForToast("打赏成功，闪电谢谢你");
        assertEquals(10118.5, MyApplication.getInstance().getUserInfo().balance, 0.001);
        assertEquals(2, horse(1).horseinfo.rewardcount);
        waitForText(page, "2人喜欢 | 已获打赏2次");
        waitUntil("a second giver's head", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) page.findViewById(R.id.img2)).getDrawable() != null;
            }
        });
        click(page, R.id.layout_reward);
        HorseRewardActivity rewards = next(HorseRewardActivity.class);
        waitForText(rewards, "骑士小明");
        waitForText(rewards, "王教练");
        click(page, R.id.layout_score);
        HorseScoreActivity scores = next(HorseScoreActivity.class);
        waitForText(scores, "很温顺，第一次骑就很放心");
        // the breed tag opens the horses for sale of that breed
        ((TagFlowLayout) page.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        ExpoTypeDetailActivity breed = next(ExpoTypeDetailActivity.class);
        assertEquals(1, breed.getIntent().getIntExtra("id", 0));
        waitForText(breed, "八岁温血骟马出售");
    }

    @Test
    public void racingHorseMatchesNewsPhotosAndARewardBeyondTheBalance() throws Exception {
        logIn("13800000004", "123456");
        HorseMatchDetailActivity page = open(HorseMatchDetailActivity.class, "id", 7);
        waitForText(page, "春季速度赛马邀请赛");
        assertFalse(shows(page.getWindow().getDecorView(), "新马速度赛")); // the page holds the latest three
        click(page, R.id.tv_match_more);
        HorseMatchListActivity matches = next(HorseMatchListActivity.class);
        waitForText(matches, "春季速度赛马邀请赛");
        ((RecyclerView) matches.findViewById(R.id.recyclerView)).scrollToPosition(3);
        waitForText(matches, "新马速度赛");
        click(page, R.id.tv_matchnews_more);
        waitForText(next(HorseMatchNewsListActivity.class), "速度赛马公开赛赛后采访");
        click(page, R.id.img_horse_image);
        final HorsePhotoActivity photos = next(HorsePhotoActivity.class);
        waitUntil("horse photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) photos.findViewById(R.id.recyclerView)).getChildCount() == 1;
            }
        });
        click(page, R.id.tv_dashang);
        Dialog gifts = dialog();
        gifts.findViewById(R.id.layout5).performClick(); // oats, 50 coins; the rider has 20
        gifts.findViewById(R.id.btn_send).performClick();
        waitForToast("余额不足，请先充值");
        assertEquals(0, horse(7).horseinfo.rewardcount);
    }

    @Test
    public void browseAClubsActivitiesFromTheHomeTab() throws Exception {
        final MainActivity main = logIn("13800000001", "123456");
        waitUntil("more activities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View more = main.findViewById(R.id.tv_more_activity); // shown with the club's activities, after the trips request
                return more != null && more.isShown();
            }
        });
        click(main, R.id.tv_more_activity);
        HotActvityActivity list = next(HotActvityActivity.class);
        waitForText(list, "周末亲子骑乘体验");
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitForText(list, "周末郊外骑行");
        assertFalse(shows(list.getWindow().getDecorView(), "春季场地障碍赛")); // another club's
        View row = find(list.getWindow().getDecorView(), "周末郊外骑行");
        while (row.getId() != R.id.ll) row = (View) row.getParent();
        row.performClick();
        assertEquals(4, next(ActivityDetailActivity.class).getIntent().getIntExtra("activityId", 0));
        // cancelling one I organised takes its row off the list
        row = find(list.getWindow().getDecorView(), "会员马术沙龙");
        while (row.getId() != R.id.ll) row = (View) row.getParent();
        row.performClick();
        ActivityDetailActivity mine = next(ActivityDetailActivity.class);
        waitForText(mine, "聊聊马具保养，带上你的马鞍。");
        mine.toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        confirm();
        waitForToast("活动已取消");
        shadowOf(list).receiveResult(mine.getIntent(), shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        final View page = list.getWindow().getDecorView();
        waitUntil("the row gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(page, "会员马术沙龙");
            }
        });
        assertTrue(shows(page, "周末郊外骑行"));
    }

    @Test
    public void officialActivityPhotosCommentsAndSignUp() throws Exception {
        logIn("13800000001", "123456");
        ActivityDetailActivity page = open(ActivityDetailActivity.class, "activityId", 1);
        waitForText(page, "亲子骑乘，教练一对一指导。");
        waitForText(page, "孩子五岁可以参加吗？");
        page.toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        final ActivityPhotoActivity photos = next(ActivityPhotoActivity.class);
        waitUntil("activity photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) photos.findViewById(R.id.recyclerView)).getChildCount() == 2;
            }
        });
        // a comment, then the list read again shows it
        comment(page, "可以带自己的头盔吗？");
        waitForText(page, "可以带自己的头盔吗？");
        waitForText(page, app().getString(R.string.knight_note, 2));
        // signing up needs a project; the member price applies
        click(page, R.id.btn_join);
        waitForToast("请选择活动选项");
        ListView projects = page.findViewById(R.id.list_activity_project);
        projects.getChildAt(0).findViewById(R.id.cb).performClick();
        click(page, R.id.btn_join);
        ApplyOffActivityActivity apply = next(ApplyOffActivityActivity.class);
        assertEquals(1, apply.getIntent().getIntExtra("activityId", 0));
        assertTrue(apply.getIntent().getBooleanExtra("isMember", false));
        waitForText(apply, app().getString(R.string.total_money, "179"));
        click(apply, R.id.btn_submit);
        payWithBalance(179);
        assertTrue(activity(1).data.activityinfo.isout); // signed up
    }

    @Test
    public void joinAMembersActivity() throws Exception {
        logIn("13800000004", "123456");
        ActivityDetailActivity page = open(ActivityDetailActivity.class, "activityId", 2);
        waitForText(page, "聊聊马具保养，带上你的马鞍。");
        waitForText(page, "已报名0人 / 限10人");
        click(page, R.id.btn_join);
        find(dialog().getWindow().getDecorView(), "确定").performClick(); // one person
        waitForToast(app().getString(R.string.normal_activity_join_success));
        waitForText(page, "已报名1人 / 限10人");
        assertEquals(app().getString(R.string.quit_activity), page.toolbar.getMenu().findItem(R.id.action_1).getTitle());
        assertTrue(activity(2).data.activityinfo.isout);
    }

    @Test
    public void quitOneActivityAndCancelOneIOrganised() throws Exception {
        logIn("13800000001", "123456");
        ActivityDetailActivity joined = open(ActivityDetailActivity.class, "activityId", 4);
        waitForText(joined, "已报名3人 / 限6人");
        assertEquals(app().getString(R.string.quit_activity), joined.toolbar.getMenu().findItem(R.id.action_1).getTitle());
        joined.toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        confirm();
        waitForToast("已退出活动");
        waitForText(joined, "已报名1人 / 限6人");
        assertFalse(activity(4).data.activityinfo.isout);

        ActivityDetailActivity mine = open(ActivityDetailActivity.class, "activityId", 2);
        waitForText(mine, "聊聊马具保养，带上你的马鞍。");
        assertEquals(app().getString(R.string.cancle_activity), mine.toolbar.getMenu().findItem(R.id.action_1).getTitle());
        mine.toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        confirm();
        waitForToast("活动已取消");
        assertTrue(mine.isFinishing());
        assertTrue(shadowOf(mine).getResultIntent().getBooleanExtra("delete", false));
        assertEquals(0, activity(2).status);
    }

    /** My club's page, opened from its card on the home tab; taps the row once the page has loaded. */
    private static void fromMyClubPage(int row) throws Exception {
        click(home(), R.id.layout_race);
        RaceDetailCoverActivity club = next(RaceDetailCoverActivity.class);
        waitForText(club, "北京星光马术俱乐部"); // the page has loaded
        assertEquals(View.VISIBLE, club.findViewById(row).getVisibility());
        click(club, row);
    }

    @Test
    public void clubPageShowsTheCoOwnAndSponsorRowsOnlyWhereTheClubOffersThem() throws Exception {
        RaceDetailCoverActivity seatsOnly = open(RaceDetailCoverActivity.class, "id", 2);
        waitUntil("no co-own row", visibility(seatsOnly.findViewById(R.id.layout_rg), View.GONE));
        assertEquals(View.VISIBLE, seatsOnly.findViewById(R.id.layout_ry).getVisibility());
        waitUntil("neither row", visibility(open(RaceDetailCoverActivity.class, "id", 3).findViewById(R.id.layout_service), View.GONE));
    }

    @Test
    public void coOwnAHorse() throws Exception {
        fromMyClubPage(R.id.layout_rg);
        RgListActivity list = next(RgListActivity.class);
        waitForText(list, "闪电 温血马");
        CrowdfundingData offer = ApiRequest.getCrowdfundingList(1).toBlocking().first().crowdfundings.get(0);
        waitForText(list, app().getString(R.string.horse_shares, offer.split_count - offer.order_count));
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        HorseDetailPreActivity horse = next(HorseDetailPreActivity.class);
        waitForText(horse, "马主每月获得四张马牌，可预约骑乘或转让。");
        click(horse, R.id.btn_become);
        BecomeHostActivity buy = next(BecomeHostActivity.class);
        click(buy, R.id.btn_jia);
        waitForText(buy, "￥1000.0"); // two shares at a deposit of 500
        click(buy, R.id.btn_submit);
        payWithBalance(1000);
        assertEquals(offer.order_count + 2, ApiRequest.getCrowdfundingList(1).toBlocking().first().crowdfundings.get(0).order_count);
    }

    @Test
    public void sponsorASeatAndChooseItsHorse() throws Exception {
        fromMyClubPage(R.id.layout_ry);
        RyListActivity list = next(RyListActivity.class);
        final ListView rows = list.findViewById(R.id.listView);
        waitUntil("two seats", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        RyDetailActivity seat = next(RyDetailActivity.class);
        waitForText(seat, "席位有效期一年，押金到期退还。");
        click(seat, R.id.btn_become);
        SelectHorseRyActivity choose = next(SelectHorseRyActivity.class);
        waitForText(choose, "XG003  追风");
        waitForText(choose, "XG001  闪电");
        RecyclerView horses = choose.findViewById(R.id.recyclerView);
        click(choose, R.id.btn_pay); // no horse chosen: nothing happens
        horses.getChildAt(1).findViewById(R.id.img_select).performClick();
        click(choose, R.id.btn_pay);
        payWithBalance(2000); // the seat's deposit
        GetAllMyHorses.HorsesBean mine = ApiRequest.getSeatHorse().toBlocking().first().horses.get(1);
        assertEquals(1, mine.seatid);
        assertEquals("追风", mine.horse.name);
    }

    /** From the app's start: the discovery tab's horse-trade tile opens the breeds. */
    private static ExpoTypeListActivity breeds() throws Exception {
        View start = startPage(mainTab(logIn("13800000001", "123456"), R.id.rb2, "MainDiscoveryFragment"));
        tapRow(rows(start, R.id.recyclerView, 4), 0);
        return next(ExpoTypeListActivity.class);
    }

    /** The first breed's horses for sale. */
    private static ExpoTypeDetailActivity warmbloods(ExpoTypeListActivity breeds) throws Exception {
        rows(breeds.getWindow().getDecorView(), R.id.recyclerView, 2).findViewHolderForLayoutPosition(0).itemView.performClick();
        ExpoTypeDetailActivity breed = next(ExpoTypeDetailActivity.class);
        assertEquals("温血马", breed.getIntent().getStringExtra("name"));
        waitForText(breed, "温血母马寻新家");
        return breed;
    }

    @Test
    public void horsesForSaleByBreedAndCollectTheBreed() throws Exception {
        final ExpoTypeDetailActivity breed = warmbloods(breeds());
        waitForText(breed, "温血马性情稳定，适合场地障碍与盛装舞步。");
        click(breed, R.id.rb3); // with a video
        waitUntil("video listings only", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(breed.getWindow().getDecorView(), "温血母马寻新家");
            }
        });
        assertTrue(shows(breed.getWindow().getDecorView(), "八岁温血骟马出售"));
        breed.toolbar.getChildAt(breed.toolbar.getChildCount() - 1).performClick(); // the heart
        waitUntil("breed collected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Map<String, Object> map = new HashMap<>();
                map.put("variId", "1");
                return ApiRequest.getTradeListByAll(map).toBlocking().first().details.isCollection;
            }
        });
        tap((RecyclerView) breed.findViewById(R.id.recyclerView), 0);
        ExpoTradeDetailActivity trade = next(ExpoTradeDetailActivity.class);
        waitForText(trade, "参加过一米二障碍赛，脾气好。");
        waitForText(trade, "可以去马场试骑吗？");
        comment(trade, "能看看比赛视频吗？");
        waitForText(trade, "能看看比赛视频吗？");
        // the listing's heart collects it; a later read shows it collected
        trade.toolbar.getChildAt(trade.toolbar.getChildCount() - 1).performClick();
        waitForToast(app().getString(R.string.success_collect));
        assertTrue(ApiRequest.getTradeDetailsById(1).toBlocking().first().data.details.isCollections);
    }

    @Test
    public void sellAHorseFindItInItsBreedAndMyTradesThenTakeItDown() throws Exception {
        ExpoTypeListActivity breeds = breeds();
        ExpoTypeDetailActivity breed = warmbloods(breeds);
        find(breed.toolbar, app().getString(R.string.expo_sell_horse)).performClick();
        ExpoPublishTradeActivity sell = next(ExpoPublishTradeActivity.class);
        menu(sell);
        waitForToast(app().getString(R.string.expo_input_title));
        type(sell, R.id.et_title, "六岁温血马转让");
        type(sell, R.id.et_price, "80000");
        type(sell, R.id.et_tel, "13800000001");
        GridView pictures = sell.findViewById(R.id.gridView);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.img).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"horse/horse1.png", "race/photo1.png"}) {
            File copy = File.createTempFile("horse", ".png");
            Files.copy(new File("stubs/server/files/" + name).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            chosen.add(copy.getPath());
        }
        shadowOf(sell).receiveResult(new Intent(sell, PicturesChooseActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("listSelectPath", chosen));
        menu(sell);
        waitForToast(app().getString(R.string.publish_dyna_sucess));
        shadowOf(breed).receiveResult(sell.getIntent(), Activity.RESULT_OK, shadowOf(sell).getResultIntent());
        waitForText(breed, "六岁温血马转让"); // in its breed's list
        // my trades (the breeds' menu): the horses I published
        menu(breeds);
        ExpoMyTradeActivity mine = next(ExpoMyTradeActivity.class);
        waitForText(mine, "六岁温血马转让");
        View row = find(mine.getWindow().getDecorView(), "六岁温血马转让");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        ExpoTradeDetailActivity own = next(ExpoTradeDetailActivity.class);
        waitForText(own, "13800000001");
        find(own.toolbar, app().getString(R.string.delete)).performClick();
        confirm();
        waitForToast(app().getString(R.string.tip_delete));
        Map<String, Object> published = new HashMap<>();
        published.put("type", 2);
        assertTrue(ApiRequest.getTradeListByUserId(published).toBlocking().first().data.isEmpty());
    }

    @Test
    public void onlyTheSellerOrTheAuthorMayDeleteAListingOrAComment() throws Exception {
        logIn("13800000001", "123456");
        assertEquals("只能删除自己发布的信息", ApiRequest.delTradeById(1).toBlocking().first().message); // 王教练's
        assertEquals("只能删除自己的评论", DataRetrofit.getInstance().getService().delTradeComment(1).toBlocking().first().message); // 骑友小红's
        assertEquals(1, ApiRequest.getTradeDetailsById(1).toBlocking().first().data.details.commentCount);
    }

    @Test
    public void associationNewsMembershipAndJoining() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        waitForText(main, app().getString(R.string.title_tx));
        ((View) find(main.getWindow().getDecorView(), app().getString(R.string.title_tx)).getParent()).performClick();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("MainIndexFragment");
        for (Fragment tab : home.getChildFragmentManager().getFragments())
            if (tab instanceof IndexTxFragment) tap((RecyclerView) tab.getView().findViewById(R.id.rv), 0);
        AssociationNewsActivity news = next(AssociationNewsActivity.class);
        waitForText(news, "推广马术运动，组织全国赛事。");
        waitForText(news, "全国场地障碍联赛北京站落幕");
        click(news, R.id.btn_join);
        AssociationApplyActivity apply = next(AssociationApplyActivity.class);
        waitForText(apply, "青少年会员");
        click(apply, R.id.btn_submit);
        waitForToast(app().getString(R.string.association_select_year));
        tap((RecyclerView) apply.findViewById(R.id.rv_as_year), 1);
        waitForText(apply, app().getString(R.string.total_money, "500"));
        click(apply, R.id.btn_submit);
        waitForToast(app().getString(R.string.association_input_name));
        ((EditText) apply.findViewById(R.id.et_name)).setText("骑士小明");
        ((EditText) apply.findViewById(R.id.et_address)).setText("北京市朝阳区");
        click(apply, R.id.btn_submit);
        payWithBalance(500);
        waitForText(open(AssociationNewsActivity.class, "id", 1), app().getString(R.string.member_type, "个人会员"));
        // a member sees the membership instead
        AssociationNewsActivity member = open(AssociationNewsActivity.class, "id", 2);
        waitForText(member, app().getString(R.string.member_type, "个人会员"));
        waitForText(member, "ID: 000001");
    }
}
