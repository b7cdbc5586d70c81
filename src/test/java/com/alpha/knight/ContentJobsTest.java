package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.knight.activity.AboutActivity;
import com.alpha.knight.activity.ActivityDetailActivity;
import com.alpha.knight.activity.ApplyOffActivityActivity;
import com.alpha.knight.activity.ExActivityActivity;
import com.alpha.knight.activity.ExpoTypeListActivity;
import com.alpha.knight.activity.FeedbackActivity;
import com.alpha.knight.activity.InitiateActivityActivity;
import com.alpha.knight.activity.KnightPhotoActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.activity.PayCheckActivity;
import com.alpha.knight.activity.PhotoViewActivity;
import com.alpha.knight.activity.PicturesChooseActivity;
import com.alpha.knight.activity.RaceDetailCoverActivity;
import com.alpha.knight.activity.SummerCampListActivity;
import com.alpha.knight.activity.SystemConfigActivity;
import com.alpha.knight.activity.ThemeActivity;
import com.alpha.knight.activity.TravelListActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.activity.ActivityListBean;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.view.AutoScrollViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Settings, news and the discovery start page, travel offers and summer camps, starting a members' activity, the
 * riders' photo wall.
 */
public class ContentJobsTest extends KnightTestBase {




    /** A tap of a finger at (x, y) of the view. */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }


    /** The settings page, behind the toolbar icon of the "me" tab. */
    private static SystemConfigActivity settings() throws Exception {
        ViewGroup toolbar = mainTab(logIn("13800000001", "123456"), R.id.rb4, "MainUserFragment").getView().findViewById(R.id.toolbar);
        for (int n = 0; n < toolbar.getChildCount(); n++) {
            if (toolbar.getChildAt(n) instanceof ImageButton) toolbar.getChildAt(n).performClick();
        }
        return next(SystemConfigActivity.class);
    }

    @Test
    public void settingsPage() throws Exception {
        File cached = new File(app().getCacheDir(), "picture.cache");
        Files.write(cached.toPath(), new byte[2048]);
        SystemConfigActivity settings = settings();
        assertEquals("2.00KB", text(settings, R.id.tv_cachesize));
        click(settings, R.id.ll_clear_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(settings, "0B");
        assertFalse(cached.exists());
        click(settings, R.id.ll_use_help);
        WebViewActivity help = next(WebViewActivity.class);
        assertEquals(KnightConstans.shareurl + KnightConstans.help_url, help.getIntent().getStringExtra("url"));
        click(settings, R.id.ll_about_knight);
        AboutActivity about = next(AboutActivity.class);
        assertEquals(about.getString(R.string.current_version, MyUtils.getVersionName(about)), text(about, R.id.tv_version));
        click(settings, R.id.ll_about_value);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(settings, R.id.ll_contact_us);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
    }

    @Test
    public void sendFeedback() throws Exception {
        click(settings(), R.id.ll_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        menu(feedback);
        waitForToast(feedback.getString(R.string.please_input_feedback));
        EditText et = feedback.findViewById(R.id.et);
        char[] many = new char[70];
        Arrays.fill(many, '马');
        et.setText(new String(many));
        assertEquals("0", text(feedback, R.id.tv_count));
        et.setSelection(70); // typing one more at the end
        et.append("!");
        waitForToast(feedback.getString(R.string.input_limit));
        assertEquals(70, et.getText().length());
        et.append("!!"); // pasting two more over the limit
        assertEquals(70, et.getText().length());
        et.setText("希望增加夜间骑乘的预约时段");
        assertEquals("57", text(feedback, R.id.tv_count));
        menu(feedback);
        waitForToast(feedback.getString(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
    }

    /** The news list of a category on the discovery tab. */
    private static RecyclerView newsOf(final Fragment discovery, final int type, int n) throws Exception {
        final View[] page = new View[1];
        waitUntil("news of type " + type, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : discovery.getChildFragmentManager().getFragments())
                    if (f.getArguments().getInt("type") == type && f.getView() != null) page[0] = f.getView();
                return page[0] != null;
            }
        });
        return rows(page[0], R.id.recyclerView, n);
    }


    /** The start page's nth section, with its title checked. */
    private static View section(View page, int n, String title) {
        View section = ((ViewGroup) page.findViewById(R.id.ll_sections)).getChildAt(n);
        assertEquals(title, ((TextView) section.findViewById(R.id.tv_title)).getText().toString());
        return section;
    }

    @Test
    public void readNewsByCategory() throws Exception {
        Fragment discovery = mainTab(logIn("13800000001", "123456"), R.id.rb2, "MainDiscoveryFragment");
        startPage(discovery); // the first type's tab is the start page, every other type's a news list
        TabLayout tabs = discovery.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(1).select();
        RecyclerView races = newsOf(discovery, 2, 2);
        assertTrue(shows(races, "全国场地障碍联赛北京站落幕"));
        assertFalse(shows(races, "如何读懂马的耳朵"));
        races.findViewHolderForLayoutPosition(1).itemView.performClick();
        NewsDetailActivity article = next(NewsDetailActivity.class);
        assertEquals(3, article.getIntent().getIntExtra("id", 0));
        waitForText(article, "青少年盛装舞步邀请赛报名开始");
        final View web = article.findViewById(R.id.webView);
        waitUntil("the article", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) web).getLastLoadDataWithBaseURL();
                return page != null && page.data.contains("报名截止到月底。");
            }
        });
        waitForText(article, "暂无留言");
        click(article, R.id.tv_comment);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("我家孩子想报名");
        input.findViewById(R.id.tv_send).performClick();
        waitForText(article, "我家孩子想报名");
        waitForText(article, article.getString(R.string.knight_note, 1));
        NewsDetailActivity again = start(NewsDetailActivity.class, new Intent(app(), NewsDetailActivity.class).putExtra("id", 3));
        waitForText(again, "骑士小明");
        waitForText(again, "我家孩子想报名");
    }

    /** Ticks the project in the row of the offer's project list. */
    private static void tick(ExActivityActivity offer, final int row) throws Exception {
        final ListView projects = offer.findViewById(R.id.list_travel_project);
        waitUntil("project rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return projects.getChildCount() > row;
            }
        });
        projects.getChildAt(row).findViewById(R.id.cb).performClick();
    }

    @Test
    public void lookAtATravelOfferAndSignUp() throws Exception {
        View travels = section(startPage(mainTab(logIn("13800000001", "123456"), R.id.rb2, "MainDiscoveryFragment")), 0, "马术旅行");
        assertTrue(shows(travels, "锡林郭勒草原骑马五日游"));
        travels.findViewById(R.id.tv_more).performClick();
        TravelListActivity list = next(TravelListActivity.class);
        RecyclerView offers = rows(list.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertTrue(shows(offers, "锡林郭勒草原骑马五日游"));
        assertTrue(shows(offers, "￥3980"));
        offers.findViewHolderForLayoutPosition(0).itemView.performClick();
        ExActivityActivity offer = next(ExActivityActivity.class);
        waitForText(offer, "内蒙古锡林郭勒盟正蓝旗");
        assertEquals("￥3980起", text(offer, R.id.tv_price));
        assertEquals("13人关注", text(offer, R.id.tv_attention_nos)); // this look counts too
        assertTrue(shows(offer.findViewById(R.id.list_travel_project), "五日游（单人间）"));
        click(offer, R.id.btn_join);
        waitForToast("请选择旅游项目");
        tick(offer, 0);
        click(offer, R.id.btn_join);
        ApplyOffActivityActivity apply = next(ApplyOffActivityActivity.class);
        assertEquals(ApplyOffActivityActivity.TRAVEL, apply.getIntent().getIntExtra("page", 0));
        assertEquals(1, apply.getIntent().getIntExtra("activityId", 0));
        assertEquals(LocalDate.now().plusDays(15).toString(), apply.getIntent().getStringExtra("date"));
        assertEquals(apply.getString(R.string.total_money, "3980"), text(apply, R.id.tv_total));
        click(apply, R.id.btn_submit);
        PayCheckActivity pay = next(PayCheckActivity.class); // the order check (OrderApi) agrees on the price
        assertEquals(3980.0, pay.getIntent().getDoubleExtra("money", 0), 0.001);
    }

    @Test
    public void summerCampAtMyClubAtTheMemberPrice() throws Exception {
        View section = section(startPage(mainTab(logIn("13800000001", "123456"), R.id.rb2, "MainDiscoveryFragment")), 1, "夏令营");
        section.findViewById(R.id.tv_more).performClick();
        RecyclerView camps = rows(next(SummerCampListActivity.class).getWindow().getDecorView(), R.id.recyclerView, 1);
        assertTrue(shows(camps, "星光青少年马术夏令营"));
        assertTrue(shows(camps, "北京星光马术俱乐部"));
        ((ViewGroup) section.findViewById(R.id.ll)).getChildAt(0).performClick(); // the camp on the start page
        ExActivityActivity camp = next(ExActivityActivity.class);
        assertEquals(ExActivityActivity.SUMMER, camp.getIntent().getIntExtra("page", 0));
        assertEquals(50, camp.getIntent().getDoubleExtra("ticket", 0), 0.001);
        waitForText(camp, "星光青少年马术夏令营");
        assertEquals(camp.getString(R.string.member_use_tip), text(camp, R.id.tv_project_introduce));
        assertTrue(shows(camp.findViewById(R.id.list_travel_project), camp.getString(R.string.money_with_member, "2380")));
        assertEquals("骑友小红", text(camp, R.id.tv_high_name)); // who signed up
        tick(camp, 0);
        click(camp, R.id.btn_join);
        ApplyOffActivityActivity apply = next(ApplyOffActivityActivity.class);
        assertTrue(apply.getIntent().getBooleanExtra("isMember", false));
        assertEquals(apply.getString(R.string.total_money, "2380"), text(apply, R.id.tv_total));
    }

    private static void tapBanner(ViewPager banners, int n) {
        banners.setCurrentItem(n, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the page out
        tap(banners, banners.getWidth() / 2f, banners.getHeight() / 2f);
    }

    private static void tapTile(RecyclerView tiles, int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // apart from the last tap: no double tap
        tapRow(tiles, n);
    }

    @Test
    public void startPageBannersAndTiles() throws Exception {
        View page = startPage(mainTab(logIn("13800000001", "123456"), R.id.rb2, "MainDiscoveryFragment"));
        AutoScrollViewPager banners = page.findViewById(R.id.viewPlayer);
        assertEquals(4, banners.getAdapter().getCount());
        banners.stopAutoScroll(); // the banner stays on the page the test turns to
        tapBanner(banners, 0);
        NewsDetailActivity news = next(NewsDetailActivity.class);
        assertEquals(1, news.getIntent().getIntExtra("id", 0));
        waitForText(news, "春季骑乘季开启，各俱乐部推出体验课");
        tapBanner(banners, 2);
        assertEquals(2, next(RaceDetailCoverActivity.class).getIntent().getIntExtra("id", 0)); // a club
        // the function tiles: horse trade, start an activity, cover people, riders' photo wall
        RecyclerView tiles = rows(page, R.id.recyclerView, 4);
        tapTile(tiles, 0);
        next(ExpoTypeListActivity.class);
        tapTile(tiles, 1);
        next(InitiateActivityActivity.class);
        tapTile(tiles, 2);
        WebViewActivity cover = next(WebViewActivity.class); // the newest cover
        assertEquals("王教练", cover.getIntent().getStringExtra("title"));
        assertTrue(cover.getIntent().getStringExtra("url").endsWith("share/cover?id=2"));
        tapTile(tiles, 3);
        next(KnightPhotoActivity.class);
    }

    /** Taps the day in the date dialog's calendar, turning its months with the arrows until the day's month shows. */
    private static void pickDay(Dialog dialog, LocalDate day) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out
        ViewGroup picker = dialog.findViewById(R.id.datePicker), header = (ViewGroup) picker.getChildAt(0);
        String title = day.getYear() + "年" + day.getMonthValue() + "月";
        for (int n = 0; n < 2 && !title.equals(((TextView) header.getChildAt(1)).getText().toString()); n++) {
            header.getChildAt(day.isBefore(LocalDate.now()) ? 0 : 2).performClick(); // '‹' or '›'
        }
        View month = picker.getChildAt(2);
        int first = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7; // Sunday first
        int cell = first + day.getDayOfMonth() - 1, lines = (first + day.lengthOfMonth() + 6) / 7;
        tap(month, (cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / lines);
    }

    @Test
    public void startAMembersActivity() throws Exception {
        logIn("13800000001", "123456");
        final InitiateActivityActivity form = start(InitiateActivityActivity.class, new Intent(app(), InitiateActivityActivity.class)
                .putExtra("id", 1).putExtra("racename", "北京星光马术俱乐部"));
        menu(form);
        waitForToast(form.getString(R.string.please_input_activity_title));
        click(form, R.id.tv_theme);
        ThemeActivity themes = next(ThemeActivity.class);
        tapRow(rows(themes.getWindow().getDecorView(), R.id.recyclerView, 2), 0);
        shadowOf(form).receiveResult(themes.getIntent(), shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        assertEquals("周末郊外骑行", text(form, R.id.et));
        assertEquals("约上骑友一起去郊外骑马，新手也欢迎。", text(form, R.id.et_content));
        menu(form);
        waitForToast(form.getString(R.string.tip_select_data));
        click(form, R.id.tv_jia);
        click(form, R.id.tv_jia);
        assertEquals("3人", text(form, R.id.tv_people));
        click(form, R.id.tv_data);
        Dialog dates = ShadowDialog.getLatestDialog();
        pickDay(dates, LocalDate.now().minusDays(1));
        waitForToast(form.getString(R.string.tip_today));
        final LocalDate day = LocalDate.now().plusDays(1);
        pickDay(dates, day);
        assertFalse(dates.isShowing());
        assertEquals(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()), text(form, R.id.tv_data));
        ((ViewGroup) form.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img).performClick();
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicturesChooseActivity.class.getName(), choose.getComponent().getClassName());
        File picture = new File(app().getCacheDir(), "ride.png");
        Files.copy(new File("stubs/server/files/race/photo1.png").toPath(), picture.toPath());
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture.getPath()));
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, new Intent().putStringArrayListExtra("listSelectPath", chosen));
        menu(form);
        ActivityDetailActivity detail = next(ActivityDetailActivity.class);
        waitForToast("活动发起成功");
        waitForText(detail, "约上骑友一起去郊外骑马，新手也欢迎。");
        // the club's coming activities (home tab) now start with it, its picture as cover
        Map<String, Object> query = new HashMap<>();
        query.put("raceid", 1);
        query.put("pagesize", 2);
        ActivityListBean.ActivityInfo first = ApiRequest.getActivitys(3, query).toBlocking().first().data.get(0);
        assertEquals(detail.getIntent().getIntExtra("activityId", 0), first.activityid);
        assertEquals("周末郊外骑行", first.activitytitle);
        assertEquals(day + "T00:00:00", first.startdate);
        assertTrue(first.img.startsWith("upload/"));
    }

    @Test
    public void ridersPhotoWallKeepAndSaveAPhoto() throws Exception {
        // KnightConstans fixed its folders in the sandbox's first test: use that storage again
        ShadowEnvironment.setExternalStorageDirectory(new File(KnightConstans.savePath).getParentFile().getParentFile().toPath());
        logIn("13800000001", "123456");
        KnightPhotoActivity wall = start(KnightPhotoActivity.class, new Intent(app(), KnightPhotoActivity.class));
        RecyclerView photos = rows(wall.getWindow().getDecorView(), R.id.recyclerView, 3);
        tapRow(photos, 1);
        PhotoViewActivity viewer = next(PhotoViewActivity.class);
        assertEquals(PhotoViewActivity.PAGE_KNIGHT_PHOTO, viewer.getIntent().getIntExtra("page", 0));
        assertEquals(Arrays.asList(KnightConstans.picUrl + "race/photo1.png?size=3", KnightConstans.picUrl + "race/race1.png?size=3",
                KnightConstans.picUrl + "race/photo2.png?size=3"), viewer.getIntent().getStringArrayListExtra("urls")); // newest first
        assertEquals(1, viewer.getIntent().getIntExtra("position", 0));
        assertEquals(viewer.getString(R.string.add_to_personal), text(viewer, R.id.tv_delete));
        click(viewer, R.id.tv_delete);
        waitForToast("已添加到个人相册");
        click(viewer, R.id.tv_delete);
        waitForToast("照片已在相册中");
        Map<String, Object> me = new HashMap<>();
        me.put("userid", 1);
        assertEquals("race/race1.png", ApiRequest.getPersonalPhoto(me).toBlocking().first().data.list.get(0).imgurl); // my album
        File saved = new File(KnightConstans.savePath + "race1.png?size=3");
        saved.delete(); // the storage folder outlives a test: another job may have saved this photo
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(viewer, R.id.tv_save);
        waitForToast(viewer.getString(R.string.no_sdcard));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(viewer, R.id.tv_save);
        waitForToast(viewer.getString(R.string.save_path, KnightConstans.savePath));
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/files/race/race1.png").toPath()), Files.readAllBytes(saved.toPath())));
    }

    // ---- rules and error branches of these jobs ----

    @Test
    public void readingNeedsNoLoginButWritingDoes() throws Exception {
        NewsDetailActivity article = start(NewsDetailActivity.class, new Intent(app(), NewsDetailActivity.class).putExtra("id", 1).putExtra("commentcount", 1));
        waitForText(article, "已经报名体验课了！");
        waitForText(article, "骑友小红");
        click(article, R.id.tv_comment);
        next(LoginChoiceActivity.class);
        ExActivityActivity offer = start(ExActivityActivity.class, new Intent(app(), ExActivityActivity.class).putExtra("page", 0).putExtra("id", 1));
        waitForText(offer, "锡林郭勒草原骑马五日游");
        tick(offer, 0);
        click(offer, R.id.btn_join);
        next(LoginChoiceActivity.class);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(KnightConstans.picUrl + "race/photo2.png"));
        PhotoViewActivity viewer = start(PhotoViewActivity.class, new Intent(app(), PhotoViewActivity.class).putExtra("page", 4).putStringArrayListExtra("urls", urls));
        click(viewer, R.id.tv_delete);
        next(LoginChoiceActivity.class);
    }

    @Test
    public void anUnknownOfferAndTheActivityFormChecks() throws Exception {
        // a summer camp's id asked as a travel offer
        ExActivityActivity offer = start(ExActivityActivity.class, new Intent(app(), ExActivityActivity.class).putExtra("page", 0).putExtra("id", 2));
        waitForToast("该旅游已下架");
        assertEquals(View.GONE, offer.findViewById(R.id.ll_bottom).getVisibility());
        logIn("13800000001", "123456");
        InitiateActivityActivity form = start(InitiateActivityActivity.class, new Intent(app(), InitiateActivityActivity.class));
        ((EditText) form.findViewById(R.id.et)).setText("夜骑");
        menu(form);
        waitForToast(form.getString(R.string.please_input_activity_content));
        ((EditText) form.findViewById(R.id.et_content)).setText("一起夜骑");
        menu(form);
        waitForToast(form.getString(R.string.tip_select_race));
    }
}
