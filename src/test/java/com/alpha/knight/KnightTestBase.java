package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.server.KnightServer;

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

    /** Waits until the latest toast shows the given text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
