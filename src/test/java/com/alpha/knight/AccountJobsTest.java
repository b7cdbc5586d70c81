package com.alpha.knight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alpha.knight.activity.ChangePasswordActivity;
import com.alpha.knight.activity.LoginActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.PersonalSettingActivity;
import com.alpha.knight.activity.RegisterActivity;
import com.alpha.knight.activity.ResetPasswordActivity;
import com.alpha.knight.activity.SpecialLogin;
import com.alpha.knight.activity.SystemConfigActivity;
import com.alpha.knight.activity.WebViewActivity;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.utils.Md5;
import com.alpha.knight.utils.download.DownloadServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs and the debug login, driven through the app's screens. */
public class AccountJobsTest extends KnightTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream console;

    /** The server prints the SMS codes it sends; keep a copy of what it prints, as its log. */
    @Before
    public void readServerLog() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                synchronized (serverLog) {
                    serverLog.write(b, off, len);
                }
            }
        }, true, "UTF-8"));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** The last code the server logged for the phone. */
    private String smsCode(String phone) throws Exception {
        final Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        final String[] code = new String[1];
        waitUntil("SMS code for " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                synchronized (serverLog) {
                    Matcher m = p.matcher(serverLog.toString("UTF-8"));
                    while (m.find()) code[0] = m.group(1);
                }
                return code[0] != null;
            }
        });
        return code[0];
    }



    private void toast(Activity a, int res) throws Exception {
        waitForToast(a.getString(res));
    }

    private LoginChoiceActivity launchApp() throws Exception {
        grantStartPermissions();
        launch(launcherIntent());
        return next(LoginChoiceActivity.class);
    }

    private LoginActivity loginScreen() throws Exception {
        click(launchApp(), R.id.bt_login);
        return next(LoginActivity.class);
    }

    /** The "me" tab of the main screen. */
    private Fragment meTab(final MainActivity main) throws Exception {
        click(main, R.id.rb4);
        final Fragment[] me = new Fragment[1];
        waitUntil("me tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                me[0] = main.getSupportFragmentManager().findFragmentByTag("MainUserFragment");
                return me[0] != null && me[0].getView() != null;
            }
        });
        return me[0];
    }

    /** The settings page, behind the toolbar icon of the "me" tab. */
    private SystemConfigActivity settings(MainActivity main) throws Exception {
        ViewGroup toolbar = (ViewGroup) meTab(main).getView().findViewById(R.id.toolbar);
        for (int n = 0; n < toolbar.getChildCount(); n++) {
            if (toolbar.getChildAt(n) instanceof ImageButton) toolbar.getChildAt(n).performClick();
        }
        return next(SystemConfigActivity.class);
    }

    private static Dialog shownDialog(final Dialog besides) throws Exception {
        waitUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != besides && d.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static LoginBean.UserInfo user() {
        return MyApplication.getInstance().getUserInfo();
    }

    private void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
    }


    @Test
    public void weChatLogin() throws Exception {
        LoginChoiceActivity choice = launchApp();
        click(choice, R.id.bt_login_weixin);
        toast(choice, R.string.please_install_weixin);
        installWeChat();
        click(choice, R.id.bt_login_weixin);
        waitForToast("授权失败");
        assertNull(user());
    }

    @Test
    public void register() throws Exception {
        LoginChoiceActivity choice = launchApp();
        click(choice, R.id.bt_register);
        RegisterActivity reg = next(RegisterActivity.class);
        click(reg, R.id.bt_getCode);
        toast(reg, R.string.login_phone);
        click(reg, R.id.tv_pro);
        WebViewActivity terms = next(WebViewActivity.class);
        assertTrue(terms.getIntent().getStringExtra("url").endsWith(KnightConstans.use_notify_url));
        type(reg, R.id.et_telNum, "13900000009");
        click(reg, R.id.bt_getCode);
        type(reg, R.id.et_code, smsCode("13900000009"));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_invitation, "KN0001");
        click(reg, R.id.bt_register);
        toast(reg, R.string.success_register);
        final MainActivity main = next(MainActivity.class);
        assertEquals("13900000009", user().mobile);
        assertTrue(user().fillcode);
        // no club yet and no position: the home tab asks to open GPS rather than showing a club
        waitUntil("the GPS prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View gps = main.findViewById(R.id.layout_gps);
                return gps != null && gps.isShown();
            }
        });
    }

    @Test
    public void smsLoginThenSetPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_sms_login);
        RegisterActivity sms = next(RegisterActivity.class);
        assertEquals(View.GONE, sms.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.VISIBLE, sms.findViewById(R.id.bt_getCode).getVisibility());
        type(sms, R.id.et_telNum, "13800000002");
        click(sms, R.id.bt_getCode);
        type(sms, R.id.et_code, smsCode("13800000002"));
        click(sms, R.id.bt_register);
        ChangePasswordActivity set = next(ChangePasswordActivity.class);
        click(set, R.id.btn_config); // blank fields set no empty password
        toast(set, R.string.reset_new_password);
        type(set, R.id.et_old, "pass22");
        type(set, R.id.et_new, "pass23");
        click(set, R.id.btn_config);
        toast(set, R.string.dif_password);
        type(set, R.id.et_new, "pass22");
        click(set, R.id.btn_config);
        next(MainActivity.class);
        assertEquals("新手骑士", user().nickname);
        assertEquals(Md5.MD5("pass22"), MyApplication.getInstance().getPou().getString("login_psd", ""));
    }

    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.bt_forgotPsd);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        click(reset, R.id.btn_config);
        toast(reset, R.string.login_phone);
        type(reset, R.id.et_telNum, "13800000001");
        click(reset, R.id.bt_getCode);
        type(reset, R.id.et_code, smsCode("13800000001"));
        click(reset, R.id.btn_config);
        toast(reset, R.string.reset_new_password);
        type(reset, R.id.et_password, "new456");
        click(reset, R.id.btn_config);
        toast(reset, R.string.success_reset_password);
        assertTrue(reset.isFinishing());
        type(login, R.id.et_telNum, "13800000001");
        type(login, R.id.et_password, "new456");
        click(login, R.id.bt_login);
        next(MainActivity.class);
        assertEquals("骑士小明", user().nickname);
    }

    @Test
    public void changePassword() throws Exception {
        SystemConfigActivity settings = settings(logIn("13800000001", "123456"));
        click(settings, R.id.ll_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        click(change, R.id.btn_config);
        toast(change, R.string.reset_old_password);
        type(change, R.id.et_old, "000000");
        type(change, R.id.et_new, "654321");
        click(change, R.id.btn_config);
        waitForToast("原密码错误");
        type(change, R.id.et_old, "123456");
        click(change, R.id.btn_config);
        toast(change, R.string.success_reset_password);
        assertEquals(Md5.MD5("654321"), MyApplication.getInstance().getPou().getString("login_psd", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", "13800000001");
        map.put("password", Md5.MD5("654321"));
        map.put("md5", "true");
        assertEquals(1, ApiRequest.login(1, map).toBlocking().first().status);
    }

    @Test
    public void logout() throws Exception {
        Fragment me = meTab(logIn("13800000001", "123456"));
        me.getView().findViewById(R.id.ll_head).performClick();
        PersonalSettingActivity settings = next(PersonalSettingActivity.class);
        click(settings, R.id.bt_logout);
        next(LoginChoiceActivity.class);
        assertNull(user());
        assertEquals(0, MyApplication.getInstance().getPou().getInt("login_flag", -1));
        assertEquals(-201, ApiRequest.getPersonalInfo().toBlocking().first().status);
    }

    @Test
    public void bindOrUnbindWeChat() throws Exception {
        Fragment me = meTab(logIn("13800000003", "123456"));
        me.getView().findViewById(R.id.ll_head).performClick();
        PersonalSettingActivity settings = next(PersonalSettingActivity.class);
        assertEquals("已绑定", text(settings, R.id.tv_bindWX)); // the state, not the action
        click(settings, R.id.ll_bindwx);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("您手机未安装微信客户端，请先安装");
        installWeChat();
        click(settings, R.id.ll_bindwx);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("授权失败");
        assertEquals("wx-openid-0003", user().weixinopenId);
    }

    @Test
    public void update() throws Exception {
        // KnightConstans fixed its download folder in the sandbox's first test: use that storage again
        ShadowEnvironment.setExternalStorageDirectory(new File(KnightConstans.savePathFile).getParentFile().getParentFile().toPath());
        final MainActivity main = logIn("13800000001", "123456");
        Dialog silent = shownDialog(null); // the check on start; it can be closed (minVersion 1)
        silent.findViewById(R.id.iv_down).performClick();
        assertTrue(!silent.isShowing());
        final SystemConfigActivity settings = settings(main);
        waitUntil("version label", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.knight_versionCode).contains("1.1");
            }
        });
        click(settings, R.id.ll_version_update);
        shownDialog(silent).findViewById(R.id.ll_update).performClick();
        toast(main, R.string.loading_update);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadServices.class.getName(), download.getComponent().getClassName());
        click(settings, R.id.ll_version_update);
        waitForToast("正在更新，请稍后！");
        Robolectric.buildIntentService(DownloadServices.class, download).create().handleIntent();
        final Intent[] install = new Intent[1];
        waitUntil("installer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.alpha.knight.fileprovider", install[0].getData().getAuthority());
        File apk = new File(KnightConstans.savePathFile + "/knight1.1.apk");
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/files/apk/knight-1.1.apk").toPath()), Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void specialLoginByPhone() throws Exception {
        Intent intent = new Intent(app, SpecialLogin.class).putExtra("uuid", "debug-uuid");
        SpecialLogin special = start(SpecialLogin.class, intent);
        click(special, R.id.bt_login);
        waitForToast("用户不存在");
        type(special, R.id.et_phone, "13800000004");
        click(special, R.id.bt_login);
        next(MainActivity.class);
        assertEquals("骑友小红", user().nickname);
        assertEquals("debug-uuid", user().uuid);
    }

    // ---- rules and error branches of these jobs ----

    private static Map<String, Object> form(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int n = 0; n < kv.length; n += 2) map.put((String) kv[n], kv[n + 1]);
        return map;
    }

    @Test
    public void smsCodesAreCheckedAndServeOnce() throws Exception {
        click(launchApp(), R.id.bt_register);
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_telNum, "13800000004");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.bt_getCode);
        type(reg, R.id.et_code, smsCode("13800000004"));
        click(reg, R.id.bt_register);
        waitForToast("该手机号已注册");
        type(reg, R.id.et_telNum, "13900000011");
        click(reg, R.id.bt_register); // the code was sent to another phone, and is used up
        waitForToast("验证码错误或已过期");
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, new Intent());
        type(reset, R.id.et_telNum, "13900000011");
        click(reset, R.id.bt_getCode);
        waitForToast("该手机号未注册");
        // a request not signed as the app signs it gets no code
        assertEquals("签名错误", ApiRequest.getCode(form("mobile", "13800000001", "timespan", "1", "verificationCodeType", "1", "sign", "x")).toBlocking().first().message);
    }

    @Test
    public void smsLoginWithPasswordGoesStraightIn() throws Exception {
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("type", 2);
        RegisterActivity sms = start(RegisterActivity.class, intent);
        type(sms, R.id.et_telNum, "13800000001");
        click(sms, R.id.bt_register);
        toast(sms, R.string.please_input_code);
        click(sms, R.id.bt_getCode);
        type(sms, R.id.et_code, smsCode("13800000001"));
        click(sms, R.id.bt_register);
        next(MainActivity.class);
        assertEquals(Md5.MD5("123456"), MyApplication.getInstance().getPou().getString("login_psd", ""));
    }

    @Test
    public void firstWeChatSignInBindsAPhone() throws Exception {
        assertTrue(ApiRequest.loginCheckWxToken(form("openid", "wx-openid-0003", "access_token", "t")).toBlocking().first().data.isRegistered);
        assertEquals(0, ApiRequest.login(2, form("openid", "wx-new", "access_token", "t")).toBlocking().first().status);
        assertTrue(!ApiRequest.loginCheckWxToken(form("openid", "wx-new", "access_token", "t")).toBlocking().first().data.isRegistered);
        // what LoginChoiceActivity opens for a WeChat user without an account
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("type", 1);
        RegisterActivity bind = start(RegisterActivity.class, intent);
        type(bind, R.id.et_telNum, "13900000012");
        click(bind, R.id.bt_getCode);
        type(bind, R.id.et_code, smsCode("13900000012"));
        type(bind, R.id.et_password, "abc123");
        click(bind, R.id.bt_register);
        next(MainActivity.class);
        assertEquals("13900000012", ApiRequest.login(2, form("openid", "wx-new", "access_token", "t")).toBlocking().first().data.mobile);
    }

    @Test
    public void bindingWeChatOnTheServer() throws Exception {
        assertEquals(1, ApiRequest.login(1, form("mobile", "13800000001", "password", Md5.MD5("123456"), "md5", "true")).toBlocking().first().status);
        assertEquals("该微信已绑定其他账号", ApiRequest.loginBindWxToken(form("openid", "wx-openid-0003", "status", 1)).toBlocking().first().message);
        assertEquals(1, ApiRequest.loginBindWxToken(form("openid", "wx-1", "access_token", "t", "status", 1)).toBlocking().first().status);
        assertEquals("13800000001", ApiRequest.login(2, form("openid", "wx-1", "access_token", "t")).toBlocking().first().data.mobile);
        assertEquals(1, ApiRequest.loginBindWxToken(form("openid", "wx-1", "access_token", "t", "status", 2)).toBlocking().first().status);
        assertEquals(0, ApiRequest.login(2, form("openid", "wx-1", "access_token", "t")).toBlocking().first().status);
    }
}
