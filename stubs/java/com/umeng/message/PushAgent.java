package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): no push service is reachable
 * here, so nothing is ever delivered; turning push on or off succeeds at once.
 */
public class PushAgent {

    private static PushAgent instance;

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
