package com.alpha.knight.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring (API 21+).
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Colours the status bar, darkened by alpha (0 = the colour itself, 255 = black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float a = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a),
                (int) (Color.blue(color) * a)));
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * Lets the content (a CoordinatorLayout with a collapsing header) draw under the status bar,
     * which is covered by black of the given alpha.
     */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }
}
