package com.alpha.knight;

import android.content.Intent;
import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends KnightTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.alpha.knight", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        LoginChoiceActivity choice = next(LoginChoiceActivity.class);
    }
}
