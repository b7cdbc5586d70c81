package com.alpha.knight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.alpha.knight.activity.LoginActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * The app's start on this machine (README): starts the replacement server, launches SplashActivity
 * from the launcher intent, follows the app to the screen it reaches and saves a screenshot of it as
 * target/screenshots/start.png. With -Dknight.login=phone:password it then logs in on the login
 * screens and saves the main screen as target/screenshots/main.png.
 * Run with: mvn -B test -Dtest=StartApp [-Dknight.login=13800000001:123456]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends KnightTestBase {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grantStartPermissions();
        start(com.alpha.knight.activity.SplashActivity.class, launcherIntent());
        LoginChoiceActivity choice = next(LoginChoiceActivity.class);
        settle();
        screenshot(choice, "start.png");
        String login = System.getProperty("knight.login");
        if (login != null && login.contains(":")) {
            choice.findViewById(R.id.bt_login).performClick();
            LoginActivity page = next(LoginActivity.class);
            ((EditText) page.findViewById(R.id.et_telNum)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) page.findViewById(R.id.et_password)).setText(login.substring(login.indexOf(':') + 1));
            page.findViewById(R.id.bt_login).performClick();
            MainActivity main = next(MainActivity.class);
            settle();
            screenshot(main, "main.png");
        }
    }

    /** Lets pictures and lists arrive for a few seconds. */
    private static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 3000;
        waitUntil("pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + out.getAbsolutePath());
    }
}
