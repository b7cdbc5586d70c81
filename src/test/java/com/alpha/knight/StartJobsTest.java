package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alpha.knight.activity.LoginActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.NewsDetailActivity;
import com.alpha.knight.activity.SplashActivity;
import com.alpha.knight.okhttp.DataRetrofit;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.PreferenceOperateUtils;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** The start, logging in with phone and password, the main screen. */
public class StartJobsTest extends KnightTestBase {

    @Test
    public void firstStartGoesFromSplashToLoginChoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        grantStartPermissions();
        launch(launcherIntent());
        next(LoginChoiceActivity.class);
        // the next splash picture was fetched and kept for the next start
        waitUntil("splash picture saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String path = new PreferenceOperateUtils(app()).getString("splash_pic", null);
                return path != null && new java.io.File(path).length() > 0;
            }
        });
    }

    @Test
    public void startWithStoredLoginLogsInAgainAndOpensMain() throws Exception {
        PreferenceOperateUtils pou = new PreferenceOperateUtils(app());
        pou.setInt("login_flag", 1);
        pou.setString("login_name", "13800000001");
        pou.setString("login_psd", Md5.MD5("123456"));
        grantStartPermissions();
        launch(launcherIntent());
        next(MainActivity.class);
        assertTrue(MyApplication.getInstance().isLogin());
        assertEquals("骑士小明", MyApplication.getInstance().getUserInfo().nickname);
    }

    @Test
    public void storedLoginThatFailsGoesToLoginChoice() throws Exception {
        PreferenceOperateUtils pou = new PreferenceOperateUtils(app());
        pou.setInt("login_flag", 1);
        pou.setString("login_name", "13800000001");
        pou.setString("login_psd", Md5.MD5("wrong"));
        grantStartPermissions();
        launch(launcherIntent());
        next(LoginChoiceActivity.class);
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void viewLinkOpensItsPageFromMain() throws Exception {
        PreferenceOperateUtils pou = new PreferenceOperateUtils(app());
        pou.setInt("login_flag", 1);
        pou.setString("login_name", "13800000001");
        pou.setString("login_psd", Md5.MD5("123456"));
        grantStartPermissions();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("alphaknight://open?type=2&typeid=3&title=news")));
        next(MainActivity.class);
        NewsDetailActivity news = next(NewsDetailActivity.class);
        assertEquals(3, news.getIntent().getIntExtra("id", 0));
        // started again while logged in, by a link without a type: the main screen opens once, no page
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("alphaknight://open?type=news")));
        next(MainActivity.class);
        for (int n = 0; n < 40; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheLoginPageOpens() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        grantStartPermissions();
        launch(launcherIntent());
        waitForToast(app().getString(R.string.wrong_no_network));
        next(LoginChoiceActivity.class);
    }

    @Test
    public void missingPermissionsAreAskedForInTheAppThenThroughTheSettingsPage() throws Exception {
        SplashActivity splash = launch(launcherIntent());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下一步", ((TextView) dialog.findViewById(R.id.tv_next)).getText().toString());
        dialog.findViewById(R.id.tv_next).performClick();
        // the user refuses, and no rationale is due: the next dialog points to the settings page
        PermissionActivity ask = next(PermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's request
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                shadowOf(ask).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("去打开", ((TextView) dialog.findViewById(R.id.tv_next)).getText().toString());
        dialog.findViewById(R.id.tv_next).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grantStartPermissions();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        next(LoginChoiceActivity.class);
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        logIn("13800000001", "123456");
        PreferenceOperateUtils pou = new PreferenceOperateUtils(app());
        assertEquals(1, pou.getInt("login_flag", 0));
        assertEquals(Md5.MD5("123456"), pou.getString("login_psd", ""));
        assertEquals("骑士小明", MyApplication.getInstance().getUserInfo().nickname);
    }

    @Test
    public void loginChecksItsFieldsAndTheServerAnswer() throws Exception {
        grantStartPermissions();
        launch(launcherIntent());
        next(LoginChoiceActivity.class).findViewById(R.id.bt_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_telNum);
        EditText password = login.findViewById(R.id.et_password);
        login.findViewById(R.id.bt_login).performClick();
        waitForToast(app().getString(R.string.login_phone));
        phone.setText("13800000001");
        login.findViewById(R.id.bt_login).performClick();
        waitForToast(app().getString(R.string.login_password));
        password.setText("654321");
        login.findViewById(R.id.bt_login).performClick();
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void expiredSessionIsRenewedByLoggingInAgain() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        resetServer(); // the server forgets every session
        main.findViewById(R.id.rb4).performClick();
        waitForText(main, "骑士小明");
        waitUntil("balance shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) main.findViewById(R.id.tv_income)).getText().length() > 0;
            }
        });
    }

    @Test
    public void sessionCookieIsKeptAcrossAppStarts() throws Exception {
        logIn("13800000001", "123456");
        DataRetrofit.getInstance().quiteOut(); // what leaving the app does
        new PreferenceOperateUtils(app()).setString("login_psd", ""); // no logging in again
        assertEquals(1, ApiRequest.getPersonalInfo().toBlocking().first().status);
    }

    @Test
    public void mainScreenTabsShowWhatTheServerHolds() throws Exception {
        final MainActivity main = logIn("13800000001", "123456");
        waitForText(main, "北京星光马术俱乐部");
        main.findViewById(R.id.rb2).performClick();
        waitForText(main, "锡林郭勒草原骑马五日游"); // the discovery start page's travel offers
        main.findViewById(R.id.rb3).performClick();
        waitForText(main, "第一次跳过六十公分的横杆");
        main.findViewById(R.id.rb4).performClick();
        waitForText(main, "骑士小明");
        // the unread dot follows the server's new-message count
        waitUntil("unread dot", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.iv_tip_msg).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Level-up dialogs the app has shown so far. */
    private static int levelUpDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_share1) != null) n++;
        return n;
    }

    @Test
    public void aLevelUpIsCongratulatedOnceOnTheMainScreen() throws Exception {
        logIn("13800000001", "123456");
        Map<String, Object> ride = new HashMap<>();
        ride.put("travelid", 0);
        ride.put("km", 120);
        ride.put("seconds", 18 * 3600); // 12.5 + 18 riding hours: the next level starts at 30
        assertTrue(ApiRequest.CommitRideLog(ride).toBlocking().first().isupgrade);
        for (int start = 1; start <= 2; start++) {
            MyApplication.getInstance().setUserInfo(null); // the app was left: a later start logs in again
            DataRetrofit.getInstance().quiteOut();
            launch(launcherIntent());
            next(MainActivity.class);
            final long settled = System.currentTimeMillis() + 2000;
            waitUntil("the main screen settled", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return System.currentTimeMillis() > settled;
                }
            });
            assertEquals("level-up dialogs after start " + start, 1, levelUpDialogs());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        main.onBackPressed();
        waitForToast(app().getString(R.string.double_click));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
