package com.alpha.knight.utils;

import android.view.View;

public final class ViewUtil {

    private ViewUtil() {
    }

    /** 布局前手动测量，之后 getMeasuredHeight/Width 可用 */
    public static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void measureView(View view) {
        measure(view);
    }
}
