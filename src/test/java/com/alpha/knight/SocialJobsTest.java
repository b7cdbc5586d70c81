package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.knight.activity.AddFriendActivity;
import com.alpha.knight.activity.CaptureActivity;
import com.alpha.knight.activity.ChangeBeizhuActivity;
import com.alpha.knight.activity.ChooseAddressActivity;
import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.activity.CourseDetailActivity;
import com.alpha.knight.activity.DynamicAttentionActivity;
import com.alpha.knight.activity.DynamicDetailActivity;
import com.alpha.knight.activity.DynamicInitiateActivity;
import com.alpha.knight.activity.DynamicPersonalActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.LocalPicActivity;
import com.alpha.knight.activity.LocalPicPathActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.MasterReserveActivity;
import com.alpha.knight.activity.MessageActivity;
import com.alpha.knight.activity.MessageCommonActivity;
import com.alpha.knight.activity.MessageDetailActivity;
import com.alpha.knight.activity.PhoneBookActivity;
import com.alpha.knight.activity.PicturesPersonalActivity;
import com.alpha.knight.adapter.DynamicAdapter;
import com.alpha.knight.fragment.DynamicListFragment;
import com.duanqu.qupai.RecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The dynamic feed, posts and their comments, followers, finding friends, profiles, messages. */
public class SocialJobsTest extends KnightTestBase {

    /** The dynamic tab, once its feed has loaded. */
    private static Fragment dynamicTab(final MainActivity main) throws Exception {
        main.findViewById(R.id.rb3).performClick();
        final Fragment[] tab = new Fragment[1];
        waitUntil("dynamic tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tab[0] = main.getSupportFragmentManager().findFragmentByTag("MainDynamicFragment");
                return tab[0] != null && tab[0].getView() != null;
            }
        });
        return tab[0];
    }

    /** The list of one feed tab (0 square, 1 friends). */
    private static View feed(Fragment tab, int index) {
        return tab.getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.rlv);
    }

    /** The list of a feed tab after pulling it to refresh. */
    private static View reload(Fragment tab, int index) {
        ((DynamicListFragment) tab.getChildFragmentManager().getFragments().get(index)).getData(true);
        return feed(tab, index);
    }

    /** The row of a list (RecyclerView or ListView) under root that shows the text; a RecyclerView root is scrolled to it. */
    private static View row(final View root, final String text) throws Exception {
        final View[] found = new View[1];
        waitUntil("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findRow(root, text);
                if (found[0] == null && root instanceof RecyclerView) { // scroll down, from the top again at the end
                    if (root.canScrollVertically(1)) root.scrollBy(0, 300);
                    else ((RecyclerView) root).scrollToPosition(0);
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View findRow(View view, String text) {
        if (view instanceof TextView && shows(view, text)) {
            View child = view;
            for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
                if (p instanceof RecyclerView || p instanceof AbsListView) return child;
                child = (View) p;
            }
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View r = findRow(((ViewGroup) view).getChildAt(n), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A finger tap on the middle of a row's view, given to its list (which takes taps through touch events). */
    private static void tap(View v) {
        View list = v;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void waitForText(final View view, final int id, final String text) throws Exception {
        waitUntil(text + " in view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) view.findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void browseTheFeedLikeAndFollow() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        Fragment tab = dynamicTab(main);
        View header = tab.getView();
        View square = feed(tab, 0);
        // like 骑友小红's post
        View post = row(square, "第一次跳过六十公分的横杆！");
        assertEquals("3 2 1", text(header, R.id.tv_user_fans) + " " + text(header, R.id.tv_user_guanzhu) + " " + text(header, R.id.tv_user_dongtai));
        post.findViewById(R.id.ll_zan).performClick();
        waitForText(post, R.id.tv_zan_num, "1");
        // follow 新手骑士 from his post: the following count rises, his post joins the friends tab
        View newbie = row(square, "今天第一次上马");
        assertEquals(View.VISIBLE, newbie.findViewById(R.id.bt_guanzhu).getVisibility());
        newbie.findViewById(R.id.bt_guanzhu).performClick();
        waitForText(header, R.id.tv_user_guanzhu, "3");
        row(reload(tab, 1), "今天第一次上马");
        // a later load shows the like
        waitForText(row(reload(tab, 0), "第一次跳过六十公分的横杆！"), R.id.tv_zan_num, "1");
        // own head: a toast; riders at the top: the friend page, or a coach's page
        tap(row(square, "周末的马场").findViewById(R.id.iv_user_img));
        waitForToast("亲，这是你自己啊");
        header.findViewById(R.id.dv1).performClick();
        assertEquals(2, next(FriendDetailActivity.class).getIntent().getIntExtra("id", 0));
        header.findViewById(R.id.dv2).performClick();
        assertEquals(1, next(CoachDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    /** Answers queries of an authority Robolectric lacks (media store, contacts) with rows the test sets. */
    public static class Rows extends ContentProvider {
        static String[] columns = {};
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            if (selection == null) for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void menu(BaseActivity a, int index) {
        a.toolbar.getMenu().performIdentifierAction(a.toolbar.getMenu().getItem(index).getItemId(), 0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void returnResult(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void postTextPicturesAndPlace() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        Fragment tab = dynamicTab(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.getView().findViewById(R.id.fab).performClick();
        DynamicInitiateActivity post = next(DynamicInitiateActivity.class);
        menu(post, 0);
        waitForToast(app().getString(R.string.please_input_dynamic_content));
        // a video: the recorder records nothing and cancels, the picture area comes back
        post.findViewById(R.id.iv_addVideo).performClick();
        returnResult(post, next(RecordActivity.class));
        assertEquals(View.VISIBLE, post.findViewById(R.id.srl_add_pic).getVisibility());
        // pictures from an album of the phone: at most 6
        File album = new File(app().getCacheDir(), "Camera");
        album.mkdirs();
        Rows.columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Rows.rows.clear();
        for (int n = 1; n <= 7; n++) {
            File pic = new File(album, "IMG_" + n + ".png");
            Files.copy(new File("stubs/server/files/race/photo1.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Rows.rows.add(new Object[]{n, pic.getPath()});
        }
        Robolectric.setupContentProvider(Rows.class, MediaStore.AUTHORITY);
        post.findViewById(R.id.srl_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPick).performClick();
        LocalPicPathActivity albums = next(LocalPicPathActivity.class);
        row(albums.findViewById(R.id.listView), "Camera(7)").performClick();
        final LocalPicActivity pictures = next(LocalPicActivity.class);
        final RecyclerView grid = pictures.findViewById(R.id.recyclerView);
        waitUntil("7 pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 7;
            }
        });
        for (int n = 0; n < 7; n++) grid.getChildAt(n).performClick();
        waitForToast(app().getString(R.string.max_select_pic, 6));
        menu(pictures, 0);
        returnResult(albums, pictures);
        returnResult(post, albums);
        assertEquals(6, ((GridView) post.findViewById(R.id.gridView)).getAdapter().getCount());
        // the place: a spot near the last location fix
        MyApplication app = MyApplication.getInstance();
        app.latitude = 39.9151;
        app.longitude = 116.446;
        app.address = "北京市朝阳区";
        post.findViewById(R.id.layout_address).performClick();
        ChooseAddressActivity places = next(ChooseAddressActivity.class);
        row(places.findViewById(R.id.rlv), "日坛公园").performClick();
        returnResult(post, places);
        assertEquals("北京市朝阳区•日坛公园", text(post.getWindow().getDecorView(), R.id.tv_address));
        ((EditText) post.findViewById(R.id.et_content)).setText("新马鞍到了，周末试骑！");
        menu(post, 0);
        waitForToast("发布成功，时光+5");
        // back on the tab: one more post, on top of the feed with its place
        returnResult(main, post);
        waitForText(tab.getView(), R.id.tv_user_dongtai, "2");
        View mine = row(feed(tab, 0), "新马鞍到了，周末试骑！");
        assertEquals("北京市朝阳区•日坛公园", text(mine, R.id.tv_address));
    }

    @Test
    public void commentReplyLikeDeleteFollowAndReport() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        Fragment tab = dynamicTab(main);
        row(feed(tab, 0), "周末的马场").performClick();
        DynamicDetailActivity detail = next(DynamicDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        View list = detail.findViewById(R.id.recyclerView);
        View comment = row(list, "好想一起去！");
        detail.findViewById(R.id.tv_confirm).performClick();
        waitForToast(app().getString(R.string.hint_comment));
        comment.findViewById(R.id.layout_zan).performClick();
        waitForText(comment, R.id.tv_vote_num, "1");
        // a reply to 骑友小红's comment
        comment.performClick();
        assertEquals("回复骑友小红：", ((EditText) detail.findViewById(R.id.input)).getHint().toString());
        ((EditText) detail.findViewById(R.id.input)).setText("下次一起！");
        detail.findViewById(R.id.tv_confirm).performClick();
        row(list, "回复骑友小红：下次一起！");
        ((EditText) detail.findViewById(R.id.input)).setText("阳光真好");
        detail.findViewById(R.id.tv_confirm).performClick();
        waitForText(page, R.id.tv_comment_num, "  骑士留言 | 3条");
        // a long press on one's own comment deletes it
        row(list, "阳光真好").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_attention).performClick();
        waitForText(page, R.id.tv_comment_num, "  骑士留言 | 2条");
        // a long press on someone else's comment reports that comment
        row(list, "好想一起去！").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_attention).performClick();
        waitForToast("举报成功");
        assertEquals(5, stored("reports").get(0).get("targetid").getAsInt());
        detail.finish();
        returnResult(main, detail);
        waitForText(row(feed(tab, 0), "周末的马场"), R.id.tv_comment_num, "2");
        waitForText(row(reload(tab, 0), "周末的马场"), R.id.tv_comment_num, "2");
        // someone else's post: follow its author, report it
        DynamicDetailActivity newbie = start(DynamicDetailActivity.class, new Intent(app(), DynamicDetailActivity.class).putExtra("broadid", 4));
        waitForText(newbie, "今天第一次上马");
        newbie.findViewById(R.id.bt_guanzhu).performClick();
        waitUntil("followed", visibility(newbie.findViewById(R.id.bt_guanzhu), View.INVISIBLE));
        newbie.toolbar.getMenu().performIdentifierAction(R.id.item_set, 0);
        TextView report = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_attention);
        assertEquals("举报", report.getText().toString());
        ShadowToast.reset();
        report.performClick();
        waitForToast("举报成功");
    }

    @Test
    public void onesPostsAndDeletingOne() throws Exception {
        Fragment tab = dynamicTab(logIn("13800000001", "123456"));
        tab.getView().findViewById(R.id.ll_dongtai).performClick();
        DynamicPersonalActivity mine = next(DynamicPersonalActivity.class);
        View list = mine.findViewById(R.id.rv);
        row(list, "周末的马场").performClick();
        assertTrue(findRow(list, "今天带学员") == null);
        DynamicDetailActivity detail = next(DynamicDetailActivity.class);
        waitForText(detail, "周末的马场");
        detail.toolbar.getMenu().performIdentifierAction(R.id.item_set, 0);
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_attention);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitForToast("删除成功");
        returnResult(mine, detail);
        assertTrue(((DynamicAdapter) ((RecyclerView) list).getAdapter()).getData().isEmpty());
        reload(tab, 0); // the tab's count, from the server again
        waitForText(tab.getView(), R.id.tv_user_dongtai, "0");
    }

    /** The next intent the app starts, without bringing its screen up. */
    private static Intent nextIntent() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil("a started screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void followersAndFollowingFollowBack() throws Exception {
        View header = dynamicTab(logIn("13800000001", "123456")).getView();
        header.findViewById(R.id.ll_fensi).performClick();
        View fans = next(DynamicAttentionActivity.class).findViewById(R.id.rlv);
        View red = row(fans, "骑友小红");
        assertEquals("北京 · 28km " + View.GONE, text(red, R.id.tv_distance) + " " + red.findViewById(R.id.bt_guanzhu).getVisibility());
        View newbie = row(fans, "新手骑士");
        newbie.findViewById(R.id.bt_guanzhu).performClick();
        waitUntil("followed back", visibility(newbie.findViewById(R.id.bt_guanzhu), View.INVISIBLE));
        red.performClick();
        assertEquals(4, next(FriendDetailActivity.class).getIntent().getIntExtra("id", 0));
        row(fans, "王教练").performClick();
        assertEquals(1, next(CoachDetailActivity.class).getIntent().getIntExtra("id", 0));
        header.findViewById(R.id.ll_guanzhu).performClick();
        row(next(DynamicAttentionActivity.class).findViewById(R.id.rlv), "新手骑士");
    }

    @Test
    public void findFriendsByPhoneInviteAndScan() throws Exception {
        dynamicTab(logIn("13800000001", "123456")).getView().findViewById(R.id.rl_find).performClick();
        AddFriendActivity find = next(AddFriendActivity.class);
        EditText key = find.findViewById(R.id.et_search);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast(app().getString(R.string.input_search_key_error));
        key.setText("13900000000");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("没有找到该骑友");
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_result).getVisibility());
        key.setText("13800000002");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = find.findViewById(R.id.lv_result);
        View newbie = row(results, "新手骑士");
        results.performItemClick(newbie, 0, 0);
        assertEquals(2, next(FriendDetailActivity.class).getIntent().getIntExtra("id", 0));
        find.findViewById(R.id.rl_friende).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        find.findViewById(R.id.rl_tel_friend).performClick();
        next(PhoneBookActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu(find, 0);
        next(CaptureActivity.class);
        newbie.findViewById(R.id.btn_add).performClick();
        waitForToast("关注成功");
        assertTrue(find.isFinishing());
    }

    @Test
    public void matchPhoneContactsFollowAndInvite() throws Exception {
        logIn("13800000001", "123456");
        Rows.columns = new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        Rows.rows.clear();
        Collections.addAll(Rows.rows, new Object[]{1, "王教练", "138-0000-0003"}, new Object[]{2, "新手骑士", "+86 138 0000 0002"},
                new Object[]{3, "张三", "13900000099"});
        Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
        View book = start(PhoneBookActivity.class, new Intent(app(), PhoneBookActivity.class)).findViewById(R.id.lv_contacts);
        assertEquals("已关注", text(row(book, "王教练"), R.id.bt_guanzhu));
        View newbie = row(book, "新手骑士");
        newbie.findViewById(R.id.bt_guanzhu).performClick();
        waitForText(newbie, R.id.bt_guanzhu, "已关注");
        row(book, "张三").findViewById(R.id.bt_guanzhu).performClick();
        Intent sms = nextIntent();
        assertEquals(Intent.ACTION_SENDTO + " smsto:13900000099 骑士小明，我在用骑士马术，邀请你一起来骑马！",
                sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // a later look: followed
        View again = start(PhoneBookActivity.class, new Intent(app(), PhoneBookActivity.class)).findViewById(R.id.lv_contacts);
        waitForText(row(again, "新手骑士"), R.id.bt_guanzhu, "已关注");
    }

    @Test
    public void profileFollowAliasBlockAlbumAndHorses() throws Exception {
        logIn("13800000001", "123456");
        FriendDetailActivity friend = start(FriendDetailActivity.class, new Intent(app(), FriendDetailActivity.class).putExtra("id", 4));
        View page = friend.getWindow().getDecorView();
        waitForText(friend, "想学障碍");
        assertEquals("180天", text(page, R.id.tv_qiling));
        View horses = friend.findViewById(R.id.recyclerView);
        // what she sells: a course (opened as a course on sale) and a ride card
        assertTrue(shows(row(friend.findViewById(R.id.recyclerView_ticket), "星光骑行卡"), "160"));
        View course = row(friend.findViewById(R.id.recyclerView_class), "马术入门十课时");
        assertTrue(shows(course, "￥2000"));
        course.performClick();
        Intent sale = nextIntent();
        assertEquals(CourseDetailActivity.class.getName() + " 3 1", sale.getComponent().getClassName() + " "
                + sale.getIntExtra("id", 0) + " " + sale.getIntExtra("status", 0));
        // followed: her horse can be booked, her album and posts open
        row(horses, "黑珍珠").performClick();
        Intent book = nextIntent();
        assertEquals(MasterReserveActivity.class.getName() + " 2", book.getComponent().getClassName() + " " + book.getIntExtra("horseId", 0));
        friend.findViewById(R.id.ll_top).performClick();
        final GridView photos = start(PicturesPersonalActivity.class, nextIntent()).findViewById(R.id.gridView);
        waitUntil("her one photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos.getChildCount() == 1;
            }
        });
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertTrue(nextIntent().getStringArrayListExtra("urls").get(0).contains("race/photo2.png"));
        friend.findViewById(R.id.ll_dynamic).performClick();
        assertEquals(4, next(DynamicPersonalActivity.class).getIntent().getIntExtra("id", 0));
        // an alias
        ((BaseActivity) friend).toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        ChangeBeizhuActivity alias = next(ChangeBeizhuActivity.class);
        ((EditText) alias.findViewById(R.id.et)).setText("小红");
        menu(alias, 0);
        waitForToast(app().getString(R.string.success_change_beizhu));
        returnResult(friend, alias);
        assertEquals("小红", text(page, R.id.tv_name));
        // unfollowed: her horse is closed to me
        ((BaseActivity) friend).toolbar.getMenu().performIdentifierAction(R.id.action_2, 0);
        confirm();
        waitUntil("unfollowed", visibility(friend.findViewById(R.id.btn_add_attention), View.VISIBLE));
        row(horses, "黑珍珠").performClick();
        waitForToast(app().getString(R.string.tv_yuyue_tip));
        // follow again, then block
        friend.findViewById(R.id.btn_add_attention).performClick();
        waitUntil("followed", visibility(friend.findViewById(R.id.btn_add_attention), View.GONE));
        ((BaseActivity) friend).toolbar.getMenu().performIdentifierAction(R.id.action_4, 0);
        confirm();
        waitUntil("blocked", visibility(friend.findViewById(R.id.btn_add_attention), View.VISIBLE));
        // a later look: the alias stays; not followed, her album is closed to me
        FriendDetailActivity again = start(FriendDetailActivity.class, new Intent(app(), FriendDetailActivity.class).putExtra("id", 4));
        waitForText(again, "想学障碍");
        assertEquals("小红", text(again.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_add_attention).getVisibility());
        again.findViewById(R.id.ll_top).performClick();
        waitForToast(app().getString(R.string.private_set));
    }

    @Test
    public void readCommentsFansPraisesAndNotices() throws Exception {
        dynamicTab(logIn("13800000001", "123456")).getView().findViewById(R.id.img_msg).performClick();
        MessageActivity messages = next(MessageActivity.class);
        View page = messages.getWindow().getDecorView();
        waitForText(page, R.id.tv_newcomment_tip, "1");
        waitForText(page, R.id.tv_newfans_tip, "1");
        waitForText(page, R.id.tv_newzan_tip, "1");
        messages.findViewById(R.id.rl_comment).performClick();
        MessageCommonActivity comments = next(MessageCommonActivity.class);
        View comment = row(comments.findViewById(R.id.recyclerView), "好想一起去！");
        assertEquals("骑友小红回复了你", text(comment, R.id.tv_info1));
        comment.performClick();
        assertEquals(3, nextIntent().getIntExtra("broadid", 0));
        returnResult(messages, comments);
        waitUntil("comments read", visibility(messages.findViewById(R.id.tv_newcomment_tip), View.GONE));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_newzan_tip).getVisibility()); // that list alone
        messages.findViewById(R.id.rl_newfans).performClick();
        MessageCommonActivity fans = next(MessageCommonActivity.class);
        View fan = row(fans.findViewById(R.id.recyclerView), "骑友小红关注了你");
        assertEquals(View.GONE, fan.findViewById(R.id.bt_guanzhu).getVisibility());
        returnResult(messages, fans);
        waitUntil("fans read", visibility(messages.findViewById(R.id.tv_newfans_tip), View.GONE));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_newzan_tip).getVisibility());
        // praises: the post they praise; once seen, the counter is gone
        messages.findViewById(R.id.rl_zan).performClick();
        View praise = row(page, "赞了你的动态");
        assertEquals("周末的马场，阳光正好。", text(praise, R.id.tv_title));
        praise.performClick();
        assertEquals(3, nextIntent().getIntExtra("broadid", 0));
        messages.onBackPressed();
        waitUntil("praises read", visibility(messages.findViewById(R.id.tv_newzan_tip), View.GONE));
        // notices to me, official ones
        waitForText(page, R.id.tv_official_tip, "欢迎加入骑士，完善资料可获得时间奖励。");
        waitForText(page, R.id.tv_notice_tip, "系统将于周日凌晨维护一小时。");
        messages.findViewById(R.id.rl_notice).performClick();
        View notice = row(page, "维护通知");
        final ListView list = (ListView) notice.getParent();
        list.performItemClick(notice, 0, 0);
        waitForText(next(MessageDetailActivity.class), "系统将于周日凌晨维护一小时。");
        list.getOnItemLongClickListener().onItemLongClick(list, notice, 0, 0);
        confirm();
        waitUntil("notice deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 0;
            }
        });
        messages.onBackPressed();
        waitForText(page, R.id.tv_notice_tip, "");
        messages.findViewById(R.id.rl_sysInfo).performClick();
        row(page, "欢迎加入骑士");
    }
}
