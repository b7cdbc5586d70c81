package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK entry point (com.umeng.socialize.UMShareAPI): the sign-in
 * service is not available here, so every sign-in ends in onError; no user is ever made up.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the platform's own app is installed on this device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg;
        switch (platform) {
            case QQ:
                pkg = "com.tencent.mobileqq";
                break;
            case SINA:
                pkg = "com.sina.weibo";
                break;
            default:
                pkg = "com.tencent.mm";
                break;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signInUnavailable(platform, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signInUnavailable(platform, listener);
    }

    /** No sign-in or share page of the SDK ever returns a result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    // Answers later on the main thread, as the real sign-in does.
    private void signInUnavailable(final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, 0, new UnsupportedOperationException("第三方登录服务在此不可用"));
            }
        });
    }
}
