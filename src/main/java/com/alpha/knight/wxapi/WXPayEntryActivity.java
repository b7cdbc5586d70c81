/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to the API,
 * which calls back onResp. Pay responses are handed to the application object, and the activity
 * then closes.
 */
package com.alpha.knight.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alpha.knight.MyApplication;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    /**
     * Compared with resp.getType(); only responses of this type are stored.
     */
    int COMMAND_PAY_BY_WX = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the newest intent when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        KLog.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == COMMAND_PAY_BY_WX) {
            // 支付结果交给应用保存
            MyApplication.getInstance().setResp(resp);
        }
        // Finishes after every response, paid or not.
        finish();
    }
}
