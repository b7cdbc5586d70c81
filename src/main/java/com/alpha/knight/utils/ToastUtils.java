package com.alpha.knight.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A success text with the time points the action earned, e.g. "发布成功，时光+5".
     */
    public static void showToast(Context context, int rewardPoint, String text) {
        showToast(context, rewardPoint > 0 ? text + "，时光+" + rewardPoint : text);
    }
}
