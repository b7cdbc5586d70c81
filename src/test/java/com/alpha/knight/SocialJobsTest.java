package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alpha.knight.activity.CoachDetailActivity;
import com.alpha.knight.activity.DynamicDetailActivity;
import com.alpha.knight.activity.FriendDetailActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.fragment.DynamicListFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Jobs J64-J72: the dynamic feed, posts and their comments, followers, finding friends, profiles, messages. */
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
    public void j64BrowseTheFeedLikeAndFollow() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        Fragment tab = dynamicTab(main);
        View header = tab.getView();
        View square = feed(tab, 0);
        row(square, "第一次跳过六十公分的横杆！");
        assertEquals("3", ((TextView) header.findViewById(R.id.tv_user_fans)).getText().toString());
        assertEquals("2", ((TextView) header.findViewById(R.id.tv_user_guanzhu)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_user_dongtai)).getText().toString());
        // like 骑友小红's post
        View post = row(square, "第一次跳过六十公分的横杆！");
        post.findViewById(R.id.ll_zan).performClick();
        waitForText(post, R.id.tv_zan_num, "1");
        // follow 新手骑士 from his post: the following count rises, his post joins the friends tab
        View newbie = row(square, "今天第一次上马");
        assertEquals(View.VISIBLE, newbie.findViewById(R.id.bt_guanzhu).getVisibility());
        newbie.findViewById(R.id.bt_guanzhu).performClick();
        waitForText(header, R.id.tv_user_guanzhu, "3");
        ((DynamicListFragment) tab.getChildFragmentManager().getFragments().get(1)).getData(true);
        row(feed(tab, 1), "今天第一次上马");
        // a later load shows the like
        ((DynamicListFragment) tab.getChildFragmentManager().getFragments().get(0)).getData(true);
        waitForText(row(square, "第一次跳过六十公分的横杆！"), R.id.tv_zan_num, "1");
        // own head: a toast; a rider at the top: the friend page, a coach: the coach page
        tap(row(square, "周末的马场").findViewById(R.id.iv_user_img));
        waitForToast("亲，这是你自己啊");
        header.findViewById(R.id.dv1).performClick();
        assertEquals(2, next(FriendDetailActivity.class).getIntent().getIntExtra("id", 0));
        header.findViewById(R.id.dv2).performClick();
        assertEquals(1, next(CoachDetailActivity.class).getIntent().getIntExtra("id", 0));
        // a row opens the post
        row(square, "今天带学员完成了第一次野外骑乘").performClick();
        assertEquals(1, next(DynamicDetailActivity.class).getIntent().getIntExtra("broadid", 0));
    }
}
