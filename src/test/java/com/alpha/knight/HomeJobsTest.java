package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alpha.knight.activity.AnnounceActivity;
import com.alpha.knight.activity.BuyVipWithRaceActivity;
import com.alpha.knight.activity.ChooseCityActivity;
import com.alpha.knight.activity.CoachAndHorseActivity;
import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.activity.CouponsChooseActivity;
import com.alpha.knight.activity.HorseDetailActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.NewLevelDetailActivity;
import com.alpha.knight.activity.PhotoViewActivity;
import com.alpha.knight.activity.PhotoWallActivity;
import com.alpha.knight.activity.PicturesChooseActivity;
import com.alpha.knight.activity.PicturesHorseActivity;
import com.alpha.knight.activity.RaceBillActivity;
import com.alpha.knight.activity.RaceDetailActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.ReplyImageCommentDetailActivity;
import com.alpha.knight.activity.ReplyPublishWithImageActivity;
import com.alpha.knight.activity.ReserveProjectActivity;
import com.alpha.knight.activity.SelectPicActivity;
import com.alpha.knight.activity.SelectRaceActivity;
import com.alpha.knight.bean.CityInfo;
import com.alpha.knight.bean.CommentImageInfo;
import com.alpha.knight.bean.horse.HorseInfo;
import com.alpha.knight.fragment.IndexImageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Home-tab jobs, driven through the app's screens against the replacement server. */
public class HomeJobsTest extends KnightTestBase {




    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The intent of the next screen the app opens, checked but not brought up. */
    private static Intent opened(final Class<?> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static List<?> rowsOf(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Waits until a view has the visibility, a list the number of rows (-1: an activity is finishing). */
    private static void waitFor(final Object what, final int n) throws Exception {
        waitUntil(what + " at " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return what instanceof Activity ? ((Activity) what).isFinishing() : what instanceof RecyclerView
                        ? rowsOf((RecyclerView) what).size() == n : ((View) what).getVisibility() == n;
            }
        });
    }

    /** Waits until a view (a row, a label) shows the text. */
    private static void waitForText(final View view, final String text) throws Exception {
        waitUntil("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(view, text);
            }
        });
    }

    private static File picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.copy(new File("stubs/server/files/race/photo1.png").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    private static <T extends Activity> T club(Class<T> type, int id) {
        return start(type, new Intent(app(), type).putExtra("id", id));
    }

    @Test
    public void homeHeaderShowsMyHoursAndLevelAndOpensTheLevelPage() throws Exception {
        final MainActivity main = logIn("13800000001", "123456");
        waitForText(main, "距下一等级还需17.5鞍时");
        assertEquals("12.5", ((TextView) main.findViewById(R.id.tv_anshi)).getText().toString());
        assertEquals("初级骑士", ((TextView) main.findViewById(R.id.tv_level1)).getText().toString());
        assertEquals("中级骑士", ((TextView) main.findViewById(R.id.tv_level2)).getText().toString());
        click(main, R.id.tv_level1);
        NewLevelDetailActivity level = next(NewLevelDetailActivity.class);
        waitForText(level, "下一等级：中级骑士（30鞍时）");
        waitForText(level, "骑龄：730天"); // days since registration, as on a rider's page
        waitForText(level, "鞍时：12.5（积分125）");
        waitForText(level, "Lv.5 骑士大师 100积分"); // aapt folds the spaces of the row format
        assertEquals(13, ((ProgressBar) level.findViewById(R.id.pb_level)).getProgress());
    }

    @Test
    public void homeClubCardShowsMyClubAndOpensItsShortcuts() throws Exception {
        MainActivity main = home();
        waitForText(main, "公告：本周六上午场地维护，暂停骑乘。");
        waitForText(main, "周末亲子骑乘体验");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_more_activity).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_add_race).getVisibility());
        main.findViewById(R.string.horse_reserve).performClick();
        Intent reserve = opened(ReserveProjectActivity.class);
        assertEquals(1, reserve.getIntExtra("id", 0));
        assertEquals("北京星光马术俱乐部", reserve.getStringExtra("racename"));
        main.findViewById(R.id.index_vip).performClick();
        assertEquals(1, opened(BuyVipWithRaceActivity.class).getIntExtra("raceId", 0));
        click(main, R.id.layout_race);
        assertEquals(1, opened(RaceDetailCoverActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void switchToAClubFoundBySearchThenAddItToMyClubs() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_control_race);
        SelectRaceActivity select = next(SelectRaceActivity.class);
        waitForText(select, "北京星光马术俱乐部（当前）");
        waitForText(select, "北京金鞍马术中心");
        click(select, R.id.iv_search);
        waitForToast(app().getString(R.string.search_hint));
        type(select, R.id.input, "金鞍");
        RecyclerView races = select.findViewById(R.id.recyclerView);
        waitFor(races, 1);
        type(select, R.id.input, "");
        click(select, R.id.gps);
        ChooseCityActivity city = next(ChooseCityActivity.class);
        waitForText(city, "上海");
        GridView hot = city.findViewById(R.id.public_hotcity_list);
        for (int n = 0; n < hot.getAdapter().getCount(); n++)
            if ("上海".equals(((CityInfo) hot.getAdapter().getItem(n)).getCityName())) hot.performItemClick(null, n, n);
        assertTrue(city.isFinishing());
        shadowOf(select).receiveResult(new Intent(select, ChooseCityActivity.class), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        waitForText(select, "上海浦江马术俱乐部");
        tapRow(rows(select.getWindow().getDecorView(), R.id.recyclerView, 1), 0);
        waitFor(select, -1);
        shadowOf(main).receiveResult(new Intent(main, SelectRaceActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitForText(main, "上海浦江马术俱乐部");
        View add = main.findViewById(R.id.btn_add_race);
        waitFor(add, View.VISIBLE);
        add.performClick();
        waitFor(main.findViewById(R.id.layout_model), View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.btn_add_race).getVisibility());
        assertEquals(3, ApiRequest.getMyRaces("").toBlocking().first().data.size());
    }

    @Test
    public void memberAccountShowsStoredValueBadgesAndTakesAnIdPhoto() throws Exception {
        MainActivity main = home();
        click(main, R.id.fr_user);
        RaceBillActivity bill = next(RaceBillActivity.class);
        waitForText(bill, "￥860");
        waitForText(bill, "会员：星光金卡");
        waitForText(bill, "骑乘消费");
        waitForText(bill, "-140");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(bill, R.id.tv_upload);
        opened(SelectPicActivity.class);
        shadowOf(bill).receiveResult(new Intent(bill, SelectPicActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("path", picture().getPath()));
        waitForText(bill, app().getString(R.string.under_review));
        waitUntil("photo under review", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiRequest.getRaceUserDetail(1).toBlocking().first().data.identityImageStatus == 1;
            }
        });
    }

    @Test
    public void photoWallDayPhotosCanBeSavedAndKeptInMyAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(tabs.getTabCount() - 2).select();
        View photosTab = null;
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("MainIndexFragment").getChildFragmentManager().getFragments())
            if (f instanceof IndexImageFragment) photosTab = f.getView();
        tapRow(rows(photosTab, R.id.rv, 2), 0);
        PhotoWallActivity wall = next(PhotoWallActivity.class);
        tapRow(rows(wall.getWindow().getDecorView(), R.id.recyclerView, 2), 1); // under the header
        PicturesHorseActivity day = next(PicturesHorseActivity.class);
        RecyclerView grid = rows(day.getWindow().getDecorView(), R.id.rv, 2);
        ((TabLayout) day.findViewById(R.id.tabLayout)).getTabAt(1).select(); // before 14:00
        waitFor(grid, 1);
        tapRow(rows(day.getWindow().getDecorView(), R.id.rv, 1), 0);
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        assertTrue(photo.getIntent().getStringArrayListExtra("urls").get(0).contains("race/race1.png"));
        click(photo, R.id.tv_save);
        waitForToast(app().getString(R.string.save_path, KnightConstans.savePath));
        click(photo, R.id.tv_save);
        waitForToast(app().getString(R.string.save_already));
        click(photo, R.id.tv_delete);
        waitForToast("已添加到个人相册");
        click(photo, R.id.tv_delete);
        waitForToast("照片已在相册中");
    }

    @Test
    public void clubPageShowsNoticeCouponsActivitiesCommentsAndDetails() throws Exception {
        home();
        RaceDetailCoverActivity page = club(RaceDetailCoverActivity.class, 1);
        waitForText(page, "本周六上午场地维护，暂停骑乘。");
        waitForText(page, "新会员骑乘券");
        waitForText(page, "课程立减券");
        waitForText(page, "会员马术沙龙");
        waitForText(page, "场地很大，教练很耐心。");
        menu(page);
        RaceDetailActivity details = next(RaceDetailActivity.class);
        waitForText(details, "北京市朝阳区马场路1号");
        waitForText(details, "京郊室内外场地齐全");
        ((View) details.findViewById(R.id.image).getParent()).performClick(); // the banner opens all the club's photos
        rows(next(PicturesHorseActivity.class).getWindow().getDecorView(), R.id.rv, 2);
        click(page, R.id.layout_race);
        waitForText(next(AnnounceActivity.class), "本周六上午场地维护");
    }

    @Test
    public void commentOnAClubWithAPictureThenReplyLikeAndDeleteIt() throws Exception {
        home();
        RaceDetailCoverActivity page = club(RaceDetailCoverActivity.class, 1);
        waitForText(page, "场地很大，教练很耐心。");
        click(page, R.id.btn_addmessage);
        ReplyPublishWithImageActivity publish = next(ReplyPublishWithImageActivity.class);
        menu(publish);
        waitForToast(app().getString(R.string.hint_comment));
        GridView pictures = publish.findViewById(R.id.gridView);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.img).performClick();
        opened(PicturesChooseActivity.class);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture().getPath());
        shadowOf(publish).receiveResult(new Intent(publish, PicturesChooseActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("listSelectPath", chosen));
        type(publish, R.id.et_content, "周末带孩子来体验，很满意");
        menu(publish);
        waitForToast(app().getString(R.string.publish_comment_success));
        shadowOf(page).receiveResult(new Intent(page, ReplyPublishWithImageActivity.class), Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        waitForText(page, "周末带孩子来体验，很满意");
        click(page, R.id.ll_comment); // the newest comment comes first
        ReplyImageCommentDetailActivity detail = next(ReplyImageCommentDetailActivity.class);
        type(detail, R.id.input, "下次一起来");
        click(detail, R.id.tv_confirm);
        waitForText(detail, "下次一起来");
        click(detail, R.id.ll_zan);
        waitForText(detail.findViewById(R.id.tv_zan_num), "1");
        menu(detail); // my own comment: delete, after a confirmation
        confirm();
        waitFor(detail, -1);
        RaceDetailCoverActivity again = club(RaceDetailCoverActivity.class, 1);
        waitForText(again, "场地很大，教练很耐心。");
        assertFalse(shows(again.getWindow().getDecorView(), "周末带孩子来体验"));
    }

    @Test
    public void commentOnAHorseAndAnswerAReplyAndReportOthersComments() throws Exception {
        home();
        ReplyPublishWithImageActivity publish = club(ReplyPublishWithImageActivity.class, 1);
        type(publish, R.id.et_content, "闪电今天状态很好");
        menu(publish);
        waitForToast(app().getString(R.string.publish_comment_success));
        Map<String, Object> query = new HashMap<>();
        query.put("id", 1);
        query.put("pageindex", 1);
        query.put("pagesize", 10);
        List<CommentImageInfo> comments = ApiRequest.getHorseComment(query).toBlocking().first().data;
        assertEquals("闪电今天状态很好", comments.get(0).title);
        ReplyImageCommentDetailActivity detail = start(ReplyImageCommentDetailActivity.class,
                new Intent(app(), ReplyImageCommentDetailActivity.class).putExtra("pos", 1).putExtra("message", comments.get(1)).putExtra("page", 4));
        waitForText(detail, "闪电很温顺，第一次骑也不怕。");
        type(detail, R.id.input, "谢谢分享");
        click(detail, R.id.tv_confirm);
        waitForText(detail.findViewById(R.id.recyclerView), "谢谢分享"); // in the list, not just in the input
        click(detail, R.id.rl_comment); // answer that reply
        type(detail, R.id.input, "不客气");
        click(detail, R.id.tv_confirm);
        waitForText(detail, "@骑士小明:不客气");
        menu(detail); // someone else's comment: report
        waitForToast(app().getString(R.string.report_success));
    }

    @Test
    public void takeAClubCouponOnlyOnce() throws Exception {
        home();
        RaceDetailCoverActivity page = club(RaceDetailCoverActivity.class, 1);
        waitForText(page, "新会员骑乘券");
        click(page, R.id.ll_coupon);
        CouponsChooseActivity coupons = next(CouponsChooseActivity.class);
        waitForText(coupons, "新会员骑乘券");
        click(coupons, R.id.layout);
        waitForToast(app().getString(R.string.success_receive));
        ShadowToast.reset();
        CouponsChooseActivity again = start(CouponsChooseActivity.class, coupons.getIntent());
        waitForText(again, "新会员骑乘券");
        click(again, R.id.layout); // taken: no request, just the notice
        waitForToast(app().getString(R.string.success_receive2));
        Map<String, Object> take = Collections.<String, Object>singletonMap("couponsid", "1");
        assertEquals("您已领取过该优惠券", ApiRequest.receiveCoupon(take).toBlocking().first().message);
    }

    @Test
    public void clubCoachesAndSortedHorsesOpenTheirPages() throws Exception {
        home();
        RaceDetailCoverActivity page = club(RaceDetailCoverActivity.class, 1);
        waitForText(page, "北京星光马术俱乐部");
        click(page, R.id.layout_coach);
        CoachAndHorseActivity both = next(CoachAndHorseActivity.class);
        View root = both.getWindow().getDecorView();
        tapRow(rows(root, R.id.listView, 1), 0);
        assertEquals(1, opened(CoachDetailActivity.class).getIntExtra("id", 0));
        ((ViewPager) both.findViewById(R.id.viewPage)).setCurrentItem(0);
        final RecyclerView horses = rows(root, R.id.rv, 2);
        assertEquals("追风", ((HorseInfo) rowsOf(horses).get(0)).horsename); // highest grade first
        TabLayout sort = both.findViewById(R.id.tabLayout);
        sort.getTabAt(1).select(); // price, low to high (the selected tab's arrow points up)
        waitUntil("dearest last", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "闪电".equals(((HorseInfo) rowsOf(horses).get(rowsOf(horses).size() - 1)).horsename);
            }
        });
        sort.getTabAt(1).select(); // again: high to low
        waitUntil("dearest first", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "闪电".equals(((HorseInfo) rowsOf(horses).get(0)).horsename);
            }
        });
        tapRow(rows(root, R.id.rv, 2), 0);
        Intent horse = opened(HorseDetailActivity.class);
        assertEquals(1, horse.getIntExtra("id", 0));
        assertEquals(1, horse.getIntExtra("raceid", 0));
    }

    @Test
    public void coachPageShowsCoursesAndReviewsAndFollowsHim() throws Exception {
        home();
        CoachDetailActivity coach = club(CoachDetailActivity.class, 1);
        waitForText(coach, "马术入门十课时");
        waitForText(coach, "讲解清楚，纠正动作很到位。");
        waitForText(coach, "北京星光马术俱乐部");
        assertEquals(View.GONE, coach.findViewById(R.id.btn_add_attention).getVisibility()); // followed already
        menu(coach); // unfollow, after a confirmation
        confirm();
        waitFor(coach.findViewById(R.id.btn_add_attention), View.VISIBLE);
        CoachDetailActivity again = club(CoachDetailActivity.class, 1);
        waitFor(again.findViewById(R.id.btn_add_attention), View.VISIBLE);
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_user_fans)).getText().toString());
        click(again, R.id.btn_add_attention);
        waitFor(again.findViewById(R.id.btn_add_attention), View.GONE);
    }

    @Test
    public void withoutLoginClubPagesShowButTheirActionsAskToLogIn() throws Exception {
        RaceDetailCoverActivity page = club(RaceDetailCoverActivity.class, 1);
        waitForText(page, "新会员骑乘券");
        click(page, R.id.ll_coupon);
        opened(LoginChoiceActivity.class);
    }
}
