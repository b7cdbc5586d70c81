package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alpha.knight.activity.LoginActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.PayCheckActivity;
import com.alpha.knight.activity.SplashActivity;
import com.alpha.knight.fragment.MainIndexChildFragment;

import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.server.KnightServer;
import com.alpha.knight.server.Stored;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app's screens under Robolectric against the replacement server (stubs/server), which
 * the tests start themselves on a free loopback port; every test begins with the seeded store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KnightTestBase {
    private static KnightServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = KnightServer.start(0);
            // read by KnightConstans when this sandbox first loads it
            System.setProperty("knight.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @Before
    public void freshServerState() throws Exception {
        resetServer();
        DataRetrofit.getInstance().quiteOut();
    }

    /** Closes the screens a test opened, so that their requests end with them. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
        }
        screens.clear();
    }

    /** Brings a screen up from its intent, as the system does. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /** The rows that the server keeps in a table. */
    protected static List<JsonObject> stored(String table) {
        return Stored.table(server, table);
    }

    /** Back to the seeded store; every session ends. */
    protected static void resetServer() throws Exception {
        server.reset();
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 20 s. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next screen the app starts, checks its class and brings it up. */
    protected static <T extends Activity> T next(final Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return start(expected, started[0]);
    }

    /**
     * On the payment screen the order check opened with the app's total: pays with the platform balance (pay
     * type 4; nothing is chosen when nothing is due), then waits until the main screen has reloaded the app's
     * balance (marked unknown, -1, until then), so that this answer does not come in a later test. Returns the
     * intent of the screen shown after payment.
     */
    static Intent payWithBalance(double total) throws Exception {
        PayCheckActivity pay = next(PayCheckActivity.class);
        assertEquals(total, pay.getIntent().getDoubleExtra("money", -1), 0.001);
        ShadowToast.reset();
        MyApplication.getInstance().getUserInfo().balance = -1;
        pay.findViewById(R.id.layout_yuepay).performClick();
        pay.findViewById(R.id.btn_post_order).performClick();
        waitForToast(pay.getString(R.string.pay_success));
        waitUntil("the balance reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getInstance().getUserInfo().balance >= 0;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the latest toast shows the given text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    static SplashActivity launch(Intent intent) {
        return start(SplashActivity.class, intent);
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** Logs in through the login screens, as a user does after the first start. */
    static MainActivity logIn(String phone, String password) throws Exception {
        grantStartPermissions();
        launch(launcherIntent());
        LoginChoiceActivity choice = next(LoginChoiceActivity.class);
        choice.findViewById(R.id.bt_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_telNum)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return next(MainActivity.class);
    }

    /** The main user logged in, on the home tab once it shows his club. */
    protected static MainActivity home() throws Exception {
        final MainActivity main = logIn("13800000001", "123456");
        waitUntil("my club on the club tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View clubs = main.findViewById(R.id.rv_race); // a trip tab may name the club before this tab has loaded
                return clubs != null && shows(clubs, "北京星光马术俱乐部");
            }
        });
        return main;
    }

    /** Whether the view has the visibility, for waitUntil. */
    protected static Callable<Boolean> visibility(final View v, final int visibility) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.getVisibility() == visibility;
            }
        };
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        waitUntil("text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(activity.getWindow().getDecorView(), text);
            }
        });
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first item of the screen's toolbar menu. */
    protected static void menu(BaseActivity a) {
        MenuBuilder menu = (MenuBuilder) a.toolbar.getMenu();
        menu.performItemAction(menu.getItem(0), 0);
    }

    /** Waits until the list under root has at least n rows laid out, and returns it. */
    protected static RecyclerView rows(View root, int id, final int n) throws Exception {
        final RecyclerView rv = root.findViewById(id);
        waitUntil(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n && rv.findViewHolderForLayoutPosition(n - 1) != null;
            }
        });
        return rv;
    }

    /** Taps the row at the layout position, as a finger does. */
    protected static void tapRow(RecyclerView rv, int position) {
        View row = rv.findViewHolderForLayoutPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tab's fragment of the main screen, once its view is there. */
    protected static Fragment mainTab(final MainActivity main, int button, final String tag) throws Exception {
        click(main, button);
        final Fragment[] tab = new Fragment[1];
        waitUntil(tag, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tab[0] = main.getSupportFragmentManager().findFragmentByTag(tag);
                return tab[0] != null && tab[0].getView() != null;
            }
        });
        return tab[0];
    }

    /** The start page (first tab) of the discovery tab, once its two sections are there. */
    protected static View startPage(final Fragment discovery) throws Exception {
        final View[] page = new View[1];
        waitUntil("the start page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : discovery.getChildFragmentManager().getFragments())
                    if (f instanceof MainIndexChildFragment && f.getView() != null) page[0] = f.getView();
                return page[0] != null && ((ViewGroup) page[0].findViewById(R.id.ll_sections)).getChildCount() == 2;
            }
        });
        return page[0];
    }
}
