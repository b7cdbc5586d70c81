/*
 * Whenever any broadcast reaches this receiver, it builds a WeChat API object and registers the
 * fixed app ID with it; the intent is never read.
 */
package com.alpha.knight.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 向微信注册
 */
public class AppRegister extends BroadcastReceiver {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(APP_ID);
    }
}
