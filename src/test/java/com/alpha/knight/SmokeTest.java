package com.alpha.knight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import com.alpha.knight.activity.LoginActivity;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.MainActivity;
import com.alpha.knight.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SmokeTest extends KnightTestBase {
    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.alpha.knight", SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        LoginChoiceActivity choice = next(LoginChoiceActivity.class);
        choice.findViewById(R.id.bt_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_telNum)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = next(MainActivity.class);
        for (int id : new int[]{R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb1}) {
            main.findViewById(id).performClick();
            waitUntil("idle", new java.util.concurrent.Callable<Boolean>() { int n; public Boolean call() { return ++n > 40; } });
        }
    }
}
