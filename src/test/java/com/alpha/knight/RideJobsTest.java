package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alpha.knight.activity.ContributeActivity;
import com.alpha.knight.activity.LookSettingActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.PersonalHeightActivity;
import com.alpha.knight.activity.PersonalInfoEditActivity;
import com.alpha.knight.activity.PersonalSettingActivity;
import com.alpha.knight.activity.PhotoViewActivity;
import com.alpha.knight.activity.PicturesChooseActivity;
import com.alpha.knight.activity.PicturesHorseActivity;
import com.alpha.knight.activity.PicturesPersonalActivity;
import com.alpha.knight.activity.ReplyPublishWithImageActivity;
import com.alpha.knight.activity.SelectPicActivity;
import com.alpha.knight.activity.SystemConfigActivity;
import com.alpha.knight.activity.TraceActivity;
import com.alpha.knight.activity.TraceGoActivity;
import com.alpha.knight.activity.TraceRankActivity;
import com.alpha.knight.activity.TraceReplyActivity;
import com.alpha.knight.activity.TraceScoreActivity;
import com.alpha.knight.activity.TraceScoreMapActivity;
import com.alpha.knight.activity.TripActivity;
import com.alpha.knight.activity.TripEvaluateActivity;
import com.alpha.knight.activity.TripHistoryActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.trip.TripEvaluateDetail;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.bean.user.PersonalPhotoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** GPS rides, the ranking, donated hours, trips and their evaluation, the profile, the album and its privacy. */
@Config(qualifiers = "w360dp-h1200dp")
public class RideJobsTest extends KnightTestBase {
    private LocationManager locations;

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- helpers ----


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** Taps the first item of the screen's toolbar menu (save, confirm, publish). */
    private static void menu(Activity a) {
        Menu m = ((BaseActivity) a).toolbar.getMenu();
        m.performIdentifierAction(m.getItem(0).getItemId(), 0);
    }

    /** Waits until the probe gives a value (not null, not false) and returns it. */
    private static <T> T await(String what, final Callable<T> probe) throws Exception {
        final Object[] value = new Object[1];
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                value[0] = probe.call();
                return value[0] != null && !Boolean.FALSE.equals(value[0]);
            }
        });
        @SuppressWarnings("unchecked") T t = (T) value[0];
        return t;
    }

    /** The dialog shown now, once it shows the text. */
    private static Dialog dialog(final String text) throws Exception {
        return await("a dialog " + text, new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text) ? d : null;
            }
        });
    }

    private static void confirm() throws Exception {
        // the start-up update dialog may come up late: wait for the app's question
        AlertDialog question = await("a question", new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
                }
                return null;
            }
        });
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent the app starts for another app (picker, settings, dialer), not brought up. */
    private static Intent started() throws Exception {
        return await("an intent", new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void back(final Activity from, Activity to) throws Exception {
        await(from.getClass().getSimpleName() + " finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return from.isFinishing();
            }
        });
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The row of the list that shows the text. */
    private static View row(final ViewGroup list, final String what) throws Exception {
        return await("row " + what, new Callable<View>() {
            @Override
            public View call() {
                for (int n = 0; n < list.getChildCount(); n++) if (shows(list.getChildAt(n), what)) return list.getChildAt(n);
                return null;
            }
        });
    }

    /** Waits until the view has the visibility, or (for a grid) the count of cells. */
    private static void state(final View view, final int value) throws Exception {
        await("state " + value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (view instanceof GridView ? ((GridView) view).getAdapter().getCount() : view.getVisibility()) == value;
            }
        });
    }

    /** A tap on the view inside the list, as a finger gives it (the quick-adapter lists read touches). */
    private static void touch(RecyclerView list, View target) {
        int[] l = new int[2], t = new int[2];
        list.getLocationOnScreen(l);
        target.getLocationOnScreen(t);
        float x = t[0] - l[0] + target.getWidth() / 2f, y = t[1] - l[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View tab(final MainActivity main, int button, final String tag) throws Exception {
        click(main, button);
        return await(tag, new Callable<View>() {
            @Override
            public View call() {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                return f == null ? null : f.getView();
            }
        });
    }

    private static TraceGoActivity rides(MainActivity main) throws Exception {
        tab(main, R.id.rb1, "MainIndexFragment").findViewById(R.id.tv_go).performClick();
        return next(TraceGoActivity.class);
    }

    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int n = 0; n < kv.length; n += 2) map.put((String) kv[n], kv[n + 1]);
        return map;
    }

    /** Rides north at 10 m/s: a GPS fix every 3 s, each 30 m further on. */
    private void ride(int fixes) {
        for (int n = 0; n < fixes; n++) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(39.97 + n * 0.00027);
            l.setLongitude(116.55);
            l.setSpeed(10);
            l.setAccuracy(8);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(l);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    private static int rideCount() {
        return ApiRequest.getRideLog().toBlocking().first().user.ridecount;
    }

    // ---- rides ----

    @Test
    public void recordAGpsRide() throws Exception {
        TraceGoActivity go = rides(logIn("13800000001", "123456"));
        waitForText(go, "骑行5.2公里，获得1.2鞍时");
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(go, R.id.fab);
        confirm(); // GPS is off: to the location settings, and from there on to the ride
        Intent settings = started();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(go).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TraceActivity trace = next(TraceActivity.class);
        ride(6);
        waitForText(trace, "150.0 m");
        resetServer(); // the session ended while riding: the app logs in again and sends the ride
        click(trace, R.id.tv_stopTrace);
        confirm();
        waitForToast("记录成功，时光+5");
        ShadowDialog.getLatestDialog().dismiss();
        TraceScoreActivity score = next(TraceScoreActivity.class);
        waitForText(score, "0.2km");
        String records = ApiRequest.getTraceScore(form("id", score.getIntent().getIntExtra("id", 0))).toBlocking().first().data.records;
        assertTrue(records.startsWith("[[[39.97,116.55],[39.97027,116.55]"));
        assertEquals(3, rideCount());
        score.finish(); // leaving the score of a new ride goes on to the charity class
        next(ContributeActivity.class);
    }

    @Test
    public void aRideShorterThan100mIsDiscarded() throws Exception {
        logIn("13800000001", "123456");
        TraceActivity trace = start(TraceActivity.class, new Intent(app(), TraceActivity.class).putExtra("travel_id", 0));
        ride(3);
        waitForText(trace, "60.0 m");
        click(trace, R.id.tv_stopTrace);
        dialog("骑行距离太短");
        confirm();
        assertTrue(trace.isFinishing());
        assertEquals(2, rideCount());
    }

    @Test
    public void aRefusedRideAsksToSubmitAgain() throws Exception {
        logIn("13800000001", "123456");
        // a trip row's "go" for a trip the server no longer has
        TraceActivity trace = start(TraceActivity.class, new Intent(app(), TraceActivity.class).putExtra("travel_id", 99));
        ride(5);
        click(trace, R.id.tv_stopTrace);
        confirm();
        dialog("行程不存在").dismiss();
        waitForToast(trace.getString(R.string.commit_again));
        assertEquals(2, rideCount());
    }

    @Test
    public void lookAtARideAndCommentOnIt() throws Exception {
        TraceGoActivity go = rides(logIn("13800000001", "123456"));
        row((RecyclerView) go.findViewById(R.id.recyclerView_trace), "第一次独立完成快步").performClick();
        TraceScoreActivity score = next(TraceScoreActivity.class);
        waitForText(score, "5.2km");
        click(score, R.id.mapView);
        assertEquals("12.5km/h", next(TraceScoreMapActivity.class).getIntent().getStringExtra("maxSpeed"));
        click(score, R.id.fab);
        ReplyPublishWithImageActivity publish = next(ReplyPublishWithImageActivity.class);
        type(publish, R.id.et_content, "快步越来越稳了");
        menu(publish);
        waitForToast("发表成功");
        back(publish, score);
        waitForText(score, "快步越来越稳了");
        click(score, R.id.ll_project);
        TraceReplyActivity reply = next(TraceReplyActivity.class);
        waitForText(reply, "快步越来越稳了");
        reply.toolbar.getChildAt(reply.toolbar.getChildCount() - 1).performClick(); // delete
        confirm();
        waitForToast("删除成功");
        back(reply, score);
        state(score.findViewById(R.id.ll_project), View.GONE);
        assertTrue(!ApiRequest.getTraceScore(form("id", 1)).toBlocking().first().data.iscomment);
    }

    @Test
    public void seeTheRankingAndPraiseARider() throws Exception {
        tab(logIn("13800000001", "123456"), R.id.rb1, "MainIndexFragment").findViewById(R.id.content_layout).performClick();
        RecyclerView list = next(TraceRankActivity.class).findViewById(R.id.recyclerView);
        row(list, "王教练");
        assertTrue(shows(list.getChildAt(0), "骑士小明")); // my own place comes first
        assertEquals("3", text(list.getChildAt(0), R.id.tv_sort));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_zan));
        touch(list, row(list, "骑友小红").findViewById(R.id.iv_zan));
        final RecyclerView rows = list;
        await("the praise counted", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return text(row(rows, "骑友小红"), R.id.tv_zan).equals("1");
            }
        });
        assertEquals(1, ApiRequest.getRideRank(form("orderkey", 2, "pageindex", 1, "pagesize", 10)).toBlocking().first().data.get(1).week_parise);
    }

    @Test
    public void donateMyRidingHours() throws Exception {
        click(rides(logIn("13800000001", "123456")), R.id.iv_commonweal);
        ContributeActivity give = next(ContributeActivity.class);
        waitForText(give, "可贡献鞍时：2.5");
        waitForText(give, "累计贡献鞍时：50");
        click(give, R.id.bt_contribute);
        waitForText(give, "我已贡献2.5鞍时");
        waitForText(give, "2人已贡献");
        waitForText(give, "累计贡献鞍时：52.5");
        waitForText(give, "鞍时已全部贡献"); // after 3 s
        ContributeActivity again = start(ContributeActivity.class, new Intent(app(), ContributeActivity.class));
        waitForText(again, "暂无可贡献的鞍时");
        click(again, R.id.bt_contribute_no);
        next(TraceGoActivity.class);
        assertEquals("可贡献鞍时不足", ApiRequest.ContributeHr(form("contributehr", 1)).toBlocking().first().mesage);
    }

    // ---- trips ----

    @Test
    public void followMyTrips() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        tab(main, R.id.rb1, "MainIndexFragment");
        waitForText(main, "星光马术俱乐部骑乘"); // today's trip is the first sub-tab of the home tab
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_go).getVisibility());
        click(main, R.id.fl_notify);
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith(KnightConstans.safe_url));
        click(main, R.id.fl_loc);
        assertEquals("geo", started().getData().getScheme());
        click(main, R.id.fl_tel);
        assertEquals("tel:010-80000001", started().getData().toString());
        click(main, R.id.fl_go);
        assertEquals(0, started().getIntExtra("travel_id", -1));
        click(main, R.id.tv_more_trip);
        TripActivity trips = next(TripActivity.class);
        RecyclerView list = trips.findViewById(R.id.recyclerView);
        View today = row(list, "请提前15分钟到达，穿长裤。");
        assertTrue(shows(list, "北京金鞍马术中心") && text(today, R.id.tv_pj).equals("评价"));
        today.findViewById(R.id.layout_go).performClick();
        Intent go = started();
        assertTrue(go.getComponent().getClassName().endsWith("TraceActivity") && go.getIntExtra("travel_id", 0) == 1);
        menu(trips);
        View past = row((RecyclerView) next(TripHistoryActivity.class).findViewById(R.id.recyclerView), "林间外乘");
        assertTrue(shows(past, "已评价") && shows(past, "骑士小明的骑行记录") && shows(past, "备注：骑行3.2公里，获得1.0鞍时"));
        past.findViewById(R.id.tv_see_photo).performClick();
        assertEquals(LocalDate.now().minusDays(1).toString(), next(PicturesHorseActivity.class).getIntent().getStringExtra("activitydate"));
        past.findViewById(R.id.tv_map).performClick();
        waitForText(next(TraceScoreActivity.class), "3.2km");
    }

    @Test
    public void evaluateATripAndReadTheEvaluation() throws Exception {
        logIn("13800000001", "123456");
        TripActivity trips = start(TripActivity.class, new Intent(app(), TripActivity.class));
        RecyclerView list = trips.findViewById(R.id.recyclerView);
        row(list, "请提前15分钟到达，穿长裤。").findViewById(R.id.tv_pj).performClick();
        TripEvaluateActivity form = next(TripEvaluateActivity.class);
        state(form.findViewById(R.id.layout_room), View.GONE); // the club's aspects came
        ((RatingBar) form.findViewById(R.id.pbr_coach)).setRating(2);
        assertEquals(form.getString(R.string.teach_nogood), text(form.getWindow().getDecorView(), R.id.tv_comment));
        click(form, R.id.ll_comment);
        ((RatingBar) form.findViewById(R.id.pbr_teach)).setRating(4);
        type(form, R.id.et_content, "马有点急躁");
        click(form, R.id.bt_commit);
        waitForToast("评价成功");
        back(form, trips);
        assertEquals("已评价", text(row(list, "请提前15分钟到达，穿长裤。"), R.id.tv_pj));
        TripEvaluateDetail.EvaluateDetail saved = ApiRequest.getTravelAssessDetail(1).toBlocking().first().data;
        assertTrue(saved.coach.unteach && !saved.coach.teach && saved.coach.score == 2 && saved.race.teach == 4 && saved.race.food == 0);
        assertEquals("该行程不能评价", ApiRequest.travelsEvaluate(1, "{}").toBlocking().first().message);
        // an evaluated trip opens read-only
        TripEvaluateActivity read = start(TripEvaluateActivity.class, new Intent(app(), TripEvaluateActivity.class)
                .putExtra("travelid", 3).putExtra("status", 2).putExtra("racename", "北京星光马术俱乐部"));
        waitForText(read, "讲解细致，外乘路线很美。");
        assertEquals(5, ((RatingBar) read.findViewById(R.id.pbr_coach)).getRating(), 0);
        assertTrue(read.findViewById(R.id.bt_commit).getVisibility() == View.GONE && read.findViewById(R.id.layout_food).getVisibility() == View.GONE);
    }

    // ---- profile and album ----

    /** The gallery's index: a picture's content URI gives its file. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picture.getPath()});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A picture in the phone's gallery. */
    private static File picture() throws Exception {
        // the storage KnightConstans took its folders from (FileProvider keeps the roots it saw first)
        ShadowEnvironment.setExternalStorageDirectory(new File(KnightConstans.savePathFile).getParentFile().getParentFile().toPath());
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/horse.png");
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/files/head/user1.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    @Test
    public void editMyProfile() throws Exception {
        tab(logIn("13800000001", "123456"), R.id.rb4, "MainUserFragment").findViewById(R.id.ll_head).performClick();
        PersonalSettingActivity profile = next(PersonalSettingActivity.class);
        for (String name : new String[]{" ", "骑士大明"}) {
            click(profile, R.id.ll_nickName);
            PersonalInfoEditActivity nick = next(PersonalInfoEditActivity.class);
            type(nick, R.id.et, name);
            menu(nick);
            back(nick, profile);
            if (name.trim().isEmpty()) {
                menu(profile);
                waitForToast("昵称不能为空");
            }
        }
        click(profile, R.id.ll_weight_height);
        PersonalHeightActivity size = next(PersonalHeightActivity.class);
        type(size, R.id.et_height, "180");
        type(size, R.id.et_weight, "");
        menu(size);
        waitForToast("请填入身高和体重！");
        type(size, R.id.et_weight, "70");
        menu(size);
        back(size, profile);
        waitForText(profile, "180cm/70kg");
        click(profile, R.id.ll_sex);
        dialog("女").findViewById(R.id.tv_nv).performClick();
        // head picture: from the gallery, then the system's crop
        Gallery.picture = picture();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        click(profile, R.id.ll_header);
        SelectPicActivity select = next(SelectPicActivity.class);
        click(select, R.id.btnPick);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = started();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Gallery.picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent());
        back(select, profile);
        menu(profile);
        waitForToast("记录成功");
        assertTrue(profile.isFinishing());
        LoginBean.UserInfo saved = ApiRequest.getPersonalInfo().toBlocking().first().data;
        assertEquals("骑士大明 0 180", saved.nickname + " " + saved.sex + " " + saved.height);
        assertTrue(saved.headurl.startsWith("upload/"));
        assertEquals("骑士大明", MyApplication.getInstance().getUserInfo().nickname);
    }

    @Test
    public void manageMyAlbum() throws Exception {
        tab(logIn("13800000001", "123456"), R.id.rb4, "MainUserFragment").findViewById(R.id.iv_top).performClick();
        PicturesPersonalActivity album = next(PicturesPersonalActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        state(grid, 3); // "add" and two pictures
        assertEquals(View.VISIBLE, album.findViewById(R.id.layout_no_cover).getVisibility());
        grid.performItemClick(null, 1, 1);
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        click(photo, R.id.tv_frontcover);
        waitForToast("已设为封面");
        photo.finishActivity();
        back(photo, album);
        state(album.findViewById(R.id.img_cover), View.VISIBLE);
        grid.performItemClick(null, 2, 2);
        photo = next(PhotoViewActivity.class);
        click(photo, R.id.tv_delete);
        confirm();
        state(photo.findViewById(R.id.tv_num), View.GONE); // one picture left
        photo.finishActivity();
        back(photo, album);
        state(grid, 2);
        grid.performItemClick(null, 0, 0);
        PicturesChooseActivity choose = next(PicturesChooseActivity.class);
        RecyclerView tiles = choose.findViewById(R.id.recyclerView);
        state(tiles, View.VISIBLE);
        tiles.getChildAt(0).findViewById(R.id.img).performClick(); // the "add" tile opens the picture chooser
        ArrayList<String> nine = new ArrayList<>();
        for (int n = 0; n < 9; n++) nine.add("/sdcard/DCIM/p" + n + ".png");
        shadowOf(choose).receiveResult(started(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("listSelectPath", nine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // at the limit there is no "add" tile; a deletion brings it back, and the tiles behind move up
        tiles.getChildAt(0).findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(9, tiles.getChildCount());
        assertEquals(View.GONE, tiles.getChildAt(8).findViewById(R.id.img_delete).getVisibility());
        tiles.getChildAt(1).findViewById(R.id.img).performClick();
        assertEquals(1, started().getIntExtra("position", -1));
        tiles.getChildAt(8).findViewById(R.id.img).performClick();
        shadowOf(choose).receiveResult(started(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("listSelectPath", new ArrayList<>(Collections.singletonList(picture().getPath()))));
        menu(choose);
        back(choose, album);
        state(grid, 3);
        PersonalPhotoBean.PersonalPhoto mine = ApiRequest.getPersonalPhoto(form("userid", 1)).toBlocking().first().data;
        assertTrue(mine.coverPhoto.id == 2 && mine.list.get(0).imgurl.startsWith("upload/"));
        assertTrue(MyApplication.getInstance().getUserInfo().iscoverurl.startsWith("dynamic/dyn1.png"));
    }

    @Test
    public void chooseWhoMaySeeMyPhotos() throws Exception {
        ViewGroup toolbar = (ViewGroup) tab(logIn("13800000001", "123456"), R.id.rb4, "MainUserFragment").findViewById(R.id.toolbar);
        for (int n = 0; n < toolbar.getChildCount(); n++) if (toolbar.getChildAt(n) instanceof ImageButton) toolbar.getChildAt(n).performClick();
        click(next(SystemConfigActivity.class), R.id.ll_private_setting);
        LookSettingActivity look = next(LookSettingActivity.class);
        assertEquals(View.VISIBLE, look.findViewById(R.id.iv_2).getVisibility()); // only me
        assertTrue(shows(look.findViewById(R.id.layout_3), "仅关注的人可见"));
        click(look, R.id.layout_3);
        state(look.findViewById(R.id.iv_3), View.VISIBLE);
        assertEquals(1, ApiRequest.getPersonalInfo().toBlocking().first().data.privacysettings);
        ApiRequest.specialLogin(form("mobile", "13800000002")).toBlocking().first();
        ApiRequest.addAttention(1, 2).toBlocking().first(); // stops following 骑士小明
        assertEquals("对方设置了隐私权限", ApiRequest.getPersonalPhoto(form("userid", 1)).toBlocking().first().message);
        ApiRequest.specialLogin(form("mobile", "13800000004")).toBlocking().first(); // follows 骑士小明
        assertEquals(2, ApiRequest.getPersonalPhoto(form("userid", 1)).toBlocking().first().data.list.size());
    }
}
