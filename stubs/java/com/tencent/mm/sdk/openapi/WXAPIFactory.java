package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat Pay is
 * not rebuilt: a pay request always comes back unpaid (errCode -1) through the app's own
 * wxapi.WXPayEntryActivity (started by class name), the way the real SDK answers.
 */
public final class WXAPIFactory {

    private static final String EXTRA_PAY_RESULT = "wxapi_standin_pay_result";
    private static final String EXTRA_TRANSACTION = "wxapi_standin_transaction";
    private static final String EXTRA_PREPAY_ID = "wxapi_standin_prepayid";
    private static final String EXTRA_EXT_DATA = "wxapi_standin_extdata";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_PAY_RESULT, true);
                intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
                intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
                intent.putExtra(EXTRA_EXT_DATA, pay.extData);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_PAY_RESULT)) {
                    return false;
                }
                PayResp resp = new PayResp();
                // Never paid: no extra can turn the answer into a success.
                resp.errCode = -1;
                resp.errStr = "微信支付在此不可用";
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

